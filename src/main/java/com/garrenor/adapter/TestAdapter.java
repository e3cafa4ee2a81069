/*
 * Lays out two unrelated lists side by side in one ListView: each row shows a first title from
 * list in text and an item title from list1 in text1, and the row count follows the longer list.
 * When one list runs short, the shared cursor listxiabian walks through the shorter list again, so
 * which entry a surplus row shows depends on the order in which getView is called. Tapping text
 * opens the list entry's web page, and tapping text1 builds a help-page link for the list1 entry
 * and opens it in CordovaWebViewActivity.
 */
package com.garrenor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendator.base.utils.MyApk;
import com.fendator.change.library.activity.WebViewActivity;
import com.garrenor.R;
import com.garrenor.activity.BaseActivity;
import com.garrenor.activity.CordovaWebViewActivity;
import com.garrenor.bean.CiXunBean;
import com.garrenor.bean.ProblemBean;

import java.util.ArrayList;
import java.util.List;

public class TestAdapter extends BaseAdapter {
    /**
     * Tag used by the Log calls in the text1 click handler.
     */
    private static final String TAG = "ContentValues";
    /**
     * Starts the detail activities and reports click events through setUMengEvent.
     */
    BaseActivity context;
    /**
     * Cursor into the shorter list, kept across getView calls; it advances once per surplus row
     * and wraps to 0 when it reaches that list's size.
     */
    int listxiabian = 0;
    String test = "https://wifi.12306.cn/wifiapps/appHelpWebDev/index.html?appName=zhongtiexing&appVer=";
    /**
     * Base link for help items that carry no details-page URL; the version, item id, item type and
     * a flag are appended at click time.
     */
    String production = "https://wifi.12306.cn/wifiapps/appHelpWeb/index.html?appName=zhongtiexing&appVer=";
    private List<CiXunBean.DataBean> list = new ArrayList<>();
    private List<ProblemBean.DataBean> list1 = new ArrayList<>();

    /**
     * Takes both lists by reference rather than copying them, then redraws the rows; listxiabian
     * keeps its current value.
     */
    public void setList(List<CiXunBean.DataBean> dataji, List<ProblemBean.DataBean> dataou) {
        this.list = dataji;
        this.list1 = dataou;
        notifyDataSetChanged();
    }
    /**
     * The given Activity must be a BaseActivity, since the cast throws ClassCastException
     * otherwise.
     */
    public TestAdapter(Activity context) {
        this.context = (BaseActivity) context;

    }


    @Override
    public int getCount() {
        // 以最多list数据元素加载
        return list.size() >= list1.size() ? list.size() : list1.size();
    }

    @Override
    public Object getItem(int position) {
        // Indexes list alone, whatever list1 holds.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates and caches the four TextViews only when there is no recycled view; otherwise
        // the holder comes back from the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //给所有title赋值
        holder.title.setText("·");
        holder.title1.setText("·");
        // Indices of the entries actually shown, handed to the click listeners; they default to
        // the row position and change only when the cursor supplies the entry.
        int textIndex = position;
        int text1Index = position;

        //当list数据不少于list1数据时
        if (list.size() >= list1.size()) {
            //赋值list数据
            holder.text.setText(list.get(position).getFirstTitle());
            //   position超出list1大小时，用listxiabian循环展示list1数据
            if (list1.isEmpty()) {
                holder.text1.setText("");
            } else if (list1.size() <= position) {
                // Worked example: with 5 entries in list and 2 in list1, rows 0 and 1 show
                // list1[0] and list1[1]; row 2 shows list1[0] and moves listxiabian to 1, row 3
                // shows list1[1] and moves it to 2, and row 4 finds 2 >= 2, wraps to 0 and shows
                // list1[0] again.
                if (listxiabian >= list1.size()) {
                    listxiabian = 0;
                    holder.text1.setText(list1.get(listxiabian).getItemTitle());
                } else {
                    holder.text1.setText(list1.get(listxiabian).getItemTitle());
                }
                text1Index = listxiabian;
                listxiabian++;
            } else {
                holder.text1.setText(list1.get(position).getItemTitle());
            }
        } else {
            // list1 is the longer list in this branch, so position is always a valid index into
            // it; list gets the mirrored cycling below.
            holder.text1.setText(list1.get(position).getItemTitle());
            //   position超出list大小时，用listxiabian循环展示list数据
            if (list.isEmpty()) {
                holder.text.setText("");
            } else if (list.size() <= position) {

                if (listxiabian >= list.size()) {
                    listxiabian = 0;
                    holder.text.setText(list.get(listxiabian).getFirstTitle());
                } else {
                    holder.text.setText(list.get(listxiabian).getFirstTitle());
                }
                textIndex = listxiabian;
                listxiabian++;
            } else {
                holder.text.setText(list.get(position).getFirstTitle());
            }
        }
        // Final copies let the anonymous listeners capture the indices of this binding rather than
        // values that later getView calls change.
        final int rowIndex = textIndex;
        final int rowIndex1 = text1Index;
        // A new listener is attached on every bind, replacing the one left on a recycled view.
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the list entry shown in this row only when list has entries.
                if (list.size() > 0) {

                    CiXunBean.DataBean dataBean = list.get(rowIndex);


                    Intent intent = new Intent(context, WebViewActivity.class);
                    //设置链接
                    intent.putExtra("url", list.get(rowIndex).getTurnUrl());
                    context.startActivity(intent);
                    // The event is reported after the activity has been started.
                    context.setUMengEvent("shouye_travelinfo");
                }
            }
        });
        holder.text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no list1 data the tap does nothing.
                if (list1.isEmpty()) {
                    return;
                }
                Intent intent = new Intent(context, CordovaWebViewActivity.class);

                //position到达list1末尾时，按本行展示的下标取数据
                if (position >= list1.size() -1) {
                    // 友盟
                    context.setUMengEvent("shouye_travelcommon");
                    //根据本行展示的下标是否等于问答数据的集合的长度做判断
                    //当下标到了集合的长度，进行判断解决数组越界问题
                    if (rowIndex1 == list1.size()){

                        // When rowIndex1 equals list1's size, the last entry of list1 is opened
                        // instead.
                        ProblemBean.DataBean dataBean = list1.get(rowIndex1 -1);
                        String isDetailsPageUrl = dataBean.getDetailsPageUrl();
                        String versionName = MyApk.getVersionName(context);
                        // A null or empty details link falls back to the production base plus
                        // version, devOs=0, the item id and type, and flag 1; otherwise the
                        // details link gets appName, appVer and devOs=0 appended as its query.
                        if (isDetailsPageUrl == null || isDetailsPageUrl.equals("")){
                            intent.putExtra("url",
                                    production + versionName + "&devOs=0" + "&helpItemId=" + dataBean.getId()+"&helpItemType="+dataBean.getItemType()+
                                    "&flag="+1);

                        }else{
                            intent.putExtra("url",
                                    dataBean.getDetailsPageUrl() +
                                            "?appName=zhongtiexing&appVer=" + versionName + "&devOs=0");
                        }
                    }else{
                        // Otherwise the entry at the index shown in this row is used.
                        ProblemBean.DataBean dataBean = list1.get(rowIndex1);
                        String isDetailsPageUrl = dataBean.getDetailsPageUrl();
                        String versionName = MyApk.getVersionName(context);
                        if (isDetailsPageUrl == null || isDetailsPageUrl.equals("")){
                            intent.putExtra("url",
                                    production + versionName + "&devOs=0" + "&helpItemId=" + dataBean.getId()+"&helpItemType="+dataBean.getItemType()+
                                            "&flag="+1);
                        }else{
                            intent.putExtra("url",
                                    list1.get(rowIndex1).getDetailsPageUrl() +
                                            "?appName=zhongtiexing&appVer=" + versionName + "&devOs=0");
                        }
                    }

                    // Only the near-end branch starts the activity here; the branch below starts
                    // its own.
                    context.startActivity(intent);

                }else{
                    // Rows before the last entry of list1 take the entry at position directly.
                    ProblemBean.DataBean dataBean = list1.get(position);
                    String isDetailsPageUrl = dataBean.getDetailsPageUrl();
                    String versionName = MyApk.getVersionName(context);
                    if (isDetailsPageUrl == null || isDetailsPageUrl.equals("")){
                        intent.putExtra("url",
                                production + versionName + "&devOs=0" + "&helpItemId=" + dataBean.getId()+"&helpItemType="+dataBean.getItemType()+
                                        "&flag="+1);
                        // Logs the parts that went into the fallback link.
                        Log.i(TAG, "onClick: " + versionName  );
                        Log.i(TAG, "onClick: " + dataBean.getId());
                        Log.i(TAG, "onClick: " + dataBean.getItemType());

                    }else{
                        Log.e(TAG, "onClick: " +
                                list1.get(position).getDetailsPageUrl() +
                                "?appName=zhongtiexing&appVer=" + versionName + "&devOs=0" );
                        intent.putExtra("url",
                                list1.get(position).getDetailsPageUrl() +
                                        "?appName=zhongtiexing&appVer=" + versionName + "&devOs=0");
                    }
                    context.startActivity(intent);
                }

            }
        });


        return convertView;
    }

    /**
     * Caches the row's four TextViews so getView avoids repeated findViewById lookups.
     */
    private static class ViewHolder {
        private TextView title;
        private TextView text;
        private TextView title1;
        private TextView text1;


        public ViewHolder(View view) {

            title = (TextView) view.findViewById(R.id.title);
            text = (TextView) view.findViewById(R.id.text);
            title1 = (TextView) view.findViewById(R.id.title1);
            text1 = (TextView) view.findViewById(R.id.text1);
        }
    }
}
