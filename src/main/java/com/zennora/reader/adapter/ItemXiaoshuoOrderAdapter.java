/*
 * Lists novel orders, each row showing a cover, title, author, word count and three buttons.
 * getView inflates a row once, keeps a ViewHolder in its tag and hands the item and holder to
 * initializeViews. That method fills the text and rebinds the listeners on every call, so a
 * recycled row acts on its current item. The info button opens the order details, the read button
 * goes through novelInfo to the novel page, and the pay button opens the chapter list, all started
 * from the stored context.
 */
package com.zennora.reader.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lanvoro.ads.library.utils.BitmapUtils;
import com.fendator.base.view.MyImageView;
import com.zennora.reader.R;
import com.zennora.reader.act.NovelInfoActivity;
import com.zennora.reader.act.NovelJuanChapterActivity;
import com.zennora.reader.act.XiaoshuoOrderInfoActivity;
import com.zennora.reader.bean.BeanXiaoshuoOrder;

import java.util.ArrayList;

public class ItemXiaoshuoOrderAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Held by reference from the constructor; the adapter itself never adds or removes items.
     */
    ArrayList<BeanXiaoshuoOrder> datas;
    public ItemXiaoshuoOrderAdapter(Context context,ArrayList<BeanXiaoshuoOrder> datas) {
        this.context=context;
        layoutInflater=LayoutInflater.from(context);
        this.datas=datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public BeanXiaoshuoOrder getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if(convertView==null){
            convertView=layoutInflater.inflate(R.layout.item_xiaoshuo_order,null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(i), (ViewHolder) convertView.getTag());
        return convertView;
    }
    /**
     * Runs on every bind, new or recycled, so every text and listener is overwritten; the final
     * parameters let the anonymous listeners capture this row's item.
     */
    private void initializeViews(final BeanXiaoshuoOrder object, final ViewHolder holder) {
        BitmapUtils.show(context,object.getIconUrl(),holder.icon);
        holder.title.setText(object.getNodeTitle());
        holder.user.setText("作者:  "+object.getAuthorname());
        // The word count arrives as a string and is shown in units of ten thousand with two
        // decimals in the default locale, so 123456 becomes 12.35. Integer.parseInt throws
        // NumberFormatException on a null, empty or non-numeric value.
        holder.size.setText("字数："+String.format("%.2f",Integer.parseInt(object.getAllwords())/10000f)+"万字");
        holder.actionInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the node id and title under the extra keys nodeId and title.
                Intent intent=new Intent(context, XiaoshuoOrderInfoActivity.class);
                intent.putExtra("nodeId",object.getNodeId());
                intent.putExtra("title",object.getNodeTitle());
                context.startActivity(intent);
            }
        });
        holder.actionRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends a fixed type string and an empty name; only the node id depends on the
                // row.
                novelInfo("06ce9c6168594be0b71612c8f37beeb0",
                        object.getNodeId(),"");
            }
        });
        holder.actionPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chapter screen receives the node id under the key id, not nodeId as the
                // details screen does.
                Intent intent=new Intent(context, NovelJuanChapterActivity.class);
                intent.putExtra("id",object.getNodeId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Casts the stored context to Activity, so the adapter must be built with an Activity or a tap
     * on the read button throws ClassCastException.
     */
    public void novelInfo(String type, String nodeId, String name) {
        NovelInfoActivity.start((Activity) context, type, nodeId, name, false, 0);
    }


    static class ViewHolder {
        protected MyImageView icon;
        protected TextView title;
        protected TextView user;
        protected TextView size;
        protected Button actionInfo;
        protected Button actionRead;
        protected Button actionPay;
        ViewHolder(View rootView) {
            initView(rootView);
        }

        private void initView(View rootView) {
            icon = (MyImageView) rootView.findViewById(R.id.icon);
            title = (TextView) rootView.findViewById(R.id.title);
            user = (TextView) rootView.findViewById(R.id.user);
            size = (TextView) rootView.findViewById(R.id.size);
            actionInfo = (Button) rootView.findViewById(R.id.action_info);
            actionRead = (Button) rootView.findViewById(R.id.action_read);
            actionPay = (Button) rootView.findViewById(R.id.pay);
        }
    }
}
