/*
 * Adapts a list of strings to rows built from label_item, each showing one string; setadapter
 * supplies both the list and the Context and refreshes any attached view.
 */
package com.torlevio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlevio.R;

import java.util.List;

public class MyFlowViewGroupAdapter extends BaseAdapter {
    List<String> mStringList;
    Context context;
    public void setadapter(List<String> mStringList, Context context) {
        this.mStringList=mStringList;
        this.context=context;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mStringList.size();
    }

    @Override
    public Object getItem(int i) {
        return mStringList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so ids stay stable only while the list order is unchanged.
        return i;
    }

    @Override
    public View getView(int i, View Collview, ViewGroup viewGroup) {
        ViewHodle viewHodle;
        // Inflation and the view lookup happen only for new rows; recycled rows get their holder
        // back from the tag.
        if(Collview==null){
        viewHodle=new ViewHodle();
            Collview= View.inflate(context, R.layout.label_item,null);
            viewHodle.text=(TextView) Collview.findViewById(R.id.text);
            Collview.setTag(viewHodle);
        }else{
            viewHodle=(ViewHodle)Collview.getTag();
        }
        viewHodle.text.setText(mStringList.get(i));
        return Collview;
    }
    class ViewHodle{
        TextView text;
    }
}
