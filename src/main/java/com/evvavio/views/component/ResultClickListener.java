/*
 * Reports a tapped search result row to the adapter's listener by index, read from the tag that
 * SearchResultViewHolder.bind sets on the row's first child.
 */
package com.evvavio.views.component;

import android.view.View;
import android.widget.LinearLayout;

class ResultClickListener implements View.OnClickListener{
        final SearchResultViewHolder holder;
        ResultClickListener(SearchResultViewHolder holder)
        {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            LinearLayout layout = (LinearLayout)v;
            // The tag goes through String.valueOf and then parseInt, so an Integer tag 5 becomes
            // 5; a missing tag gives "null" and parseInt throws.
            int position =Integer.parseInt(String.valueOf(layout.getTag()));
            if(holder.adapter.listener !=null){
                holder.adapter.listener.onPointRowClick(position);
            }
        }
    }
