/*
 * Shows keyword groups, each row holding a title, more and jiantou controls and a grid of that
 * group's keys filled by ItemKeyGridviewAdapter. Tapping a key opens HotelInfoActivity when the
 * key has a hotel id, otherwise it posts the key through EventHotKey. Taps are recorded in a
 * history loaded from DB in the constructor and written back after every change; only keys without
 * a hotel id tapped inside the history group are not recorded. The group whose name equals the
 * history key name gets a clear-records label instead of the fold toggle, and more() then empties
 * the history and removes the first group.
 */
package com.fendator.hotel.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendator.base.view.MyFullGridView;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.act.HotelInfoActivity;
import com.fendator.hotel.library.bean.BeanHotel;
import com.fendator.hotel.library.bean.BeanKey;
import com.fendator.hotel.library.event.EventHotKey;
import com.fendator.hotel.library.response.ResHotKey;
import com.fendator.hotel.library.utils.DB;

import java.util.ArrayList;

public class ItemKeySelectListviewAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private ArrayList<BeanKey> objects = new ArrayList<BeanKey>();
    /**
     * Passed unchanged to HotelInfoActivity.open when a key with a hotel id is tapped.
     */
    private String checkInDate,checkOutDate;
    public ItemKeySelectListviewAdapter(Context context, ArrayList<BeanKey> objects,String checkInDate,String checkOutDate) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.objects = objects;
        this.checkInDate=checkInDate;
        this.checkOutDate=checkOutDate;
        // Reloads the shared history each time an adapter is built, replacing whatever another
        // instance held.
        history= DB.getKeyHistory(context);
    }
    @Override
    public int getCount() {
        return objects.size();
    }
    @Override
    public BeanKey getItem(int position) {
        return objects.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_key_select_listview, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }
    protected class ViewHolder {
        private ImageView icon, jiantou;
        private TextView title, more;
        private MyFullGridView gridview;
        private LinearLayout linear;
        public ViewHolder(View view) {
            jiantou  = (ImageView) view.findViewById(R.id.jiantou);
            icon = (ImageView) view.findViewById(R.id.icon);
            title = (TextView) view.findViewById(R.id.title);
            more = (TextView) view.findViewById(R.id.more);
            gridview = (MyFullGridView) view.findViewById(R.id.gridview);
            linear=(LinearLayout) view.findViewById(R.id.linear);
        }
    }
    /**
     * Static, so every instance reads and writes the same history object; if DB gave none,
     * saveHistory creates it on the first recorded tap.
     */
    private static ResHotKey.DataBean history;
    private void initializeViews(final BeanKey object, final ViewHolder holder) {
        holder.title.setText(object.getName());
        boolean isHistory=false;
        //初始是展开
        holder.more.setText(object.isMore()?"折叠":"展开");
        // jiantou is turned 180 degrees while the group is expanded and back to 0 when folded.
        holder.jiantou.setRotation(object.isMore()?180:0);
        // For the history group the label becomes the clear-records text, and more() compares
        // against this exact text to decide between clearing and toggling.
        if("搜索历史".equals(object.getName())){
            holder.more.setText("清除记录");
            isHistory=true;
            holder.jiantou.setVisibility(View.INVISIBLE);
        }else{holder.jiantou.setVisibility(View.VISIBLE);}
        // A group with no keys is removed from the list once the layout that binds it is over, and
        // a redraw is requested. This bind still fills the current row, with an empty grid.
        if(object.getKeys().size()<=0){
            holder.gridview.post(new Runnable() {
                @Override
                public void run() {
                    objects.remove(object);
                    notifyDataSetChanged();
                }
            });
        }

        // A fresh grid adapter is built on each bind with this group's keys, its history flag and
        // current expansion, so a recycled row never shows another group's keys.
        final ItemKeyGridviewAdapter adapter = new ItemKeyGridviewAdapter(context, object.getKeys(),isHistory);
        adapter.setMore(object.isMore());
        holder.gridview.setAdapter(adapter);
        //显示箭头
        if (object.getKeys().size() > 8) {
            holder.more.setVisibility(View.VISIBLE);
            holder.jiantou.setVisibility(View.VISIBLE);
        }else{
            holder.more.setVisibility(View.INVISIBLE);
            holder.jiantou.setVisibility(View.INVISIBLE);
            if("搜索历史".equals(object.getName())) {
                holder.more.setVisibility(View.VISIBLE);
            }
        }

        // The label and jiantou both call more() with this row's group, holder and grid adapter.
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                more(object,holder,adapter);
            }
        });
        holder.jiantou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                more(object,holder,adapter);
            }
        });
        holder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //判断是搜索还是按条件查找，position酒店id是否为空
                if(object.getKeys().get(position).getHotelId()!=null){
                    //直接进入酒店详情界面
                    BeanHotel hotel=new BeanHotel();
                    // Only the id is set on the new hotel bean; the stay dates come from this
                    // adapter.
                    hotel.setHotelId(object.getKeys().get(position).getHotelId());
                    saveHistory(object,position,1);
                    HotelInfoActivity.open(context,hotel,checkInDate,checkOutDate);
                }else {
                    BeanKey key = object.getKeys().get(position);
                    // Keys tapped inside the history group are posted as stored, keeping their
                    // saved type and query type, and are not recorded again.
                    if(!"搜索历史".equals(object.getName())){
                        key.setType(object.getType());
                        key.setQueryType(2);
                        saveHistory(object,position,2);
                    }
                    EventHotKey.post(key);
                }
            }
        });
    }
    private void more(BeanKey object,ViewHolder holder,ItemKeyGridviewAdapter adapter){
        // Clearing empties the stored items, persists them, then drops index 0, so the history
        // group is expected to be the first group.
        if ("清除记录".equals(holder.more.getText().toString())) {
            history.getItems().clear();
            DB.putKeyHistory(context, history);
            objects.remove(0);
            notifyDataSetChanged();
        } else {
            // Otherwise the group's expansion flips and the grid adapter is told, so the label,
            // the jiantou rotation and the shown keys change together.
            object.setMore(!object.isMore());
            adapter.setMore(object.isMore());
            if (object.isMore()) {
                holder.more.setText("折叠");
                holder.jiantou.setRotation(180);
            } else {
                holder.more.setText("展开");
                holder.jiantou.setRotation(0);
            }
        }
        adapter.notifyDataSetChanged();
    }
    /**
     * type is the query type recorded with the entry: 1 from the hotel-id path and 2 from the
     * keyword path.
     */
    public void saveHistory(BeanKey object,int position,int type) {
        if (history == null) {
            history = new ResHotKey.DataBean();
            history.setKeyName("搜索历史");
        }
        ResHotKey.DataBean.ItemsBean bean = new ResHotKey.DataBean.ItemsBean();
        bean.setItemCode(object.getKeys().get(position).getCode());
        bean.setKeyWordType(object.getType());
        bean.setQueryType(type);
        bean.setHotelId(object.getKeys().get(position).getHotelId());
        bean.setItemName(object.getKeys().get(position).getName());
        bean.setItemType(object.getKeys().get(position).getType());
        bean.setLatitude(object.getKeys().get(position).getLatitude());
        bean.setLongitude(object.getKeys().get(position).getLongitude());
        // Entries with the same item name are removed before the new one is put at the front, so
        // history [A, B, C] with B tapped becomes [B, A, C].
        for (int i = 0; i < history.getItems().size(); i++) {
            if (bean.getItemName().equals(history.getItems().get(i).getItemName())) {
                history.getItems().remove(i);
            }
        }
        history.getItems().add(0, bean);
        DB.putKeyHistory(context, history);
    }
}
