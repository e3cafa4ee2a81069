/*
 * Styles one search result row and wires its three child views to click listeners, using results
 * and selection state from a DXSearchResultAdapter. bind reads the result at a position from the
 * adapter's results, shows its name along with its distance and address, and picks colors by
 * comparing that position with the adapter's selected position. Each of the three children of
 * container gets the position as its tag, so its listener can report which row was clicked.
 */
package com.evvavio.views.component;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvavio.navigation.SearchResult;
import com.evvavio.utlis.ViewUtils;

class SearchResultViewHolder {
        public TextView title;
        public TextView detail;
        public LinearLayout container;
        final DXSearchResultAdapter adapter;
        public SearchResultViewHolder(DXSearchResultAdapter adapter, View container){
            this.adapter = adapter;
        }

        public void bind(int position){
           // Positions at or past the end of results are ignored, and the row keeps whatever it
           // showed before.
           if(position< this.adapter.results.size()) {
                SearchResult result = this.adapter.results.get(position);
               this.title.setText(result.getName());
               // The distance text comes first, then spaces and a tab, then the address.
               this.detail.setText(result.getDistanceText() + "    \t" + result.getAddress());
                // The selected row gets background-colored text on an accent background, with a
                // selected-button background on child 2; other rows get black and dark gray text
                // on the item background color.
                if (position == this.adapter.getSelectedPosition()) {
                    this.title.setTextColor(ViewUtils.backgroundColor);
                    this.detail.setTextColor(ViewUtils.backgroundColor);
                    GradientDrawable backgroundDrawable = ViewUtils.createRoundedDrawable(ViewUtils.accentColor,
                            (float) ViewUtils.dpToPx(6));
                    this.container.setBackground(backgroundDrawable);
                    GradientDrawable gd = ViewUtils.createRoundedDrawable(ViewUtils.selectedButtonColor,
                            (float) ViewUtils.dpToPx(20));
                    this.container.getChildAt(2).setBackground(gd);
                } else {
                    this.title.setTextColor(Color.BLACK);
                    this.detail.setTextColor(Color.DKGRAY);
                    GradientDrawable backgroundDrawable = ViewUtils.createRoundedDrawable(ViewUtils.itemBackgroundColor,
                            (float) ViewUtils.dpToPx(6));
                    this.container.setBackground(backgroundDrawable);
                    GradientDrawable gddrawable = ViewUtils.createRoundedDrawable(ViewUtils.buttonColor,
                            (float) ViewUtils.dpToPx(20));
                    this.container.getChildAt(2).setBackground(gddrawable);
                }
                // Tags and listeners are set again on each bind, so they follow the position the
                // row shows now.
                this.container.getChildAt(0).setTag(position);
               this.container.getChildAt(0).setOnClickListener(new ResultClickListener(this));
               this.container.getChildAt(1).setTag(position);
               this.container.getChildAt(1).setOnClickListener(new ItemSecondaryClickListener(this));
               this.container.getChildAt(2).setTag(position);
               this.container.getChildAt(2).setOnClickListener(new ItemPrimaryClickListener(this));
            }
        }
    }
