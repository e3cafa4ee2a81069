/*
 * Feeds a ListView with search result rows. setdata stores the context, the result list and the
 * search term, then tells the list to redraw. For each row, getView reuses a recycled view through
 * its ViewHold tag and writes the node name into the title, with the first match of the term
 * wrapped in red HTML. It then fills the cover, author and intro from the node's attribute list.
 * setdata must run before the list queries the adapter, because getCount and getView read the
 * fields it sets.
 */
package com.zennora.reader.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennora.reader.R;
import com.zennora.reader.bean.SouSuoBean;

import java.util.List;
import java.util.regex.Pattern;

public class SSListviewAdapter  extends BaseAdapter{
    /**
     * Search term that getView highlights in titles; it must be non-null, since contains is called
     * with it for every row.
     */
    String Bookename;
    Context context;
    List<SouSuoBean.DataBean> contentDATA;

    /**
     * Stores the caller's list reference rather than a copy, so later edits to that list show
     * after the next notifyDataSetChanged.
     */
    public void setdata(Context context, List<SouSuoBean.DataBean> contentDATA, String bookename ){
        this.context=context;
        this.contentDATA=contentDATA;
        this.Bookename=bookename;
        notifyDataSetChanged();

    }

    public int getCount() {
        return contentDATA.size();
    }

    public Object getItem(int position) {
        return contentDATA.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the index, so a row's id changes when items are inserted or removed
        // before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold viewHold;
        // Inflating and looking up the four views happens only for a new row; a recycled row gets
        // its holder back from the tag set below.
        if(convertView == null) {
            //获取到对象给convertView调用
            viewHold = new ViewHold();
            //将布局转化成对象
            convertView = LayoutInflater.from(context).inflate(R.layout.sousuo_listview_item, null);
            //获取到组件对象给viewhold
            viewHold.item_imageviwe =(ImageView) convertView.findViewById(R.id.item_imageviwe);
            viewHold.item_title =(TextView) convertView.findViewById(R.id.item_title);
            viewHold.item_title1 =(TextView) convertView.findViewById(R.id.item_title1);
            viewHold.item_title2 =(TextView) convertView.findViewById(R.id.item_title2);
            //把一个viewHold对象绑定在convertView
            convertView.setTag(viewHold);
        }else{
            viewHold = (ViewHold) convertView.getTag();
        }
        SouSuoBean.DataBean.NodeWithNodeAttributeBean.NodeBean node = contentDATA.get(position).getNodeWithNodeAttribute().getNode();
        // Splits at the first literal match (Pattern.quote, limit 2) and wraps one copy in red font
        // HTML. For "AxB" and "x", the split is ["A","B"], giving A, red x, B. For "Ax", the split
        // is ["A",""]. For a name equal to "x", the split is ["",""].
        if (node.getNodeName().contains(Bookename)){
            String[] split = node.getNodeName().split(Pattern.quote(Bookename), 2);
            if(split.length>1){
                String  content = (split[0]+"<font color='#FF0000'>"+Bookename+"</font>"+split[1]);
                viewHold.item_title.setText(Html.fromHtml(content));

            }else if(split.length==0){
                String  content="<font color='#FF0000'>"+Bookename+"</font>";
                viewHold.item_title.setText(Html.fromHtml(content));
            }else {
                String  content=(split[0]+"<font color='#FF0000'>"+Bookename+"</font>");
                viewHold.item_title.setText(Html.fromHtml(content));
            }
        }else{
            viewHold.item_title.setText(""+node.getNodeName());
        }

        List<SouSuoBean.DataBean.NodeWithNodeAttributeBean.NodeAttributesBean> nodeAttributes = contentDATA.get(position).getNodeWithNodeAttribute().getNodeAttributes();
        // Clears the recycled view's old cover and texts first, so a row whose attributes lack
        // coverurl, authorname or intro shows blanks instead of the previous row's data.
        Glide.with(context).load((String) null).into(viewHold.item_imageviwe);
        viewHold.item_title1.setText("");
        viewHold.item_title2.setText("");
        // Each attribute is matched by fieldCode, which must be non-null for the equals calls; if
        // a code appears twice, the later entry wins because each match overwrites the view.
        for (int i = 0; i < nodeAttributes.size(); i++) {
            if(nodeAttributes.get(i).getFieldCode().equals("coverurl")){
                String attributeValue = nodeAttributes.get(i).getAttributeValue();
              Glide.with(context).load(attributeValue).into(viewHold.item_imageviwe);
            }else if(nodeAttributes.get(i).getFieldCode().equals("authorname")){
                String attributeValue = nodeAttributes.get(i).getAttributeValue();
                viewHold.item_title1.setText(""+attributeValue);
            }else if(nodeAttributes.get(i).getFieldCode().equals("intro")){
                String attributeValue = nodeAttributes.get(i).getAttributeValue();
                viewHold.item_title2.setText(""+attributeValue);
            }
        }
        return convertView;
    }

    /**
     * Caches the views found once per inflated row and is attached as that row view's tag.
     */
    class  ViewHold{
        ImageView item_imageviwe;
        TextView item_title;
        TextView item_title1;
        TextView item_title2;

    }

}
