/*
 * Shows a hotel's photos in swipeable pages with a scrollable tab per photo type, after fetching
 * them from the server. getdata requests the images for the hotel id and city code. When the
 * response arrives, it builds the tab titles and prepends a page holding every image of every
 * type, so index i in titlelist and in beanImages' data refers to the same page. Only then are the
 * pager adapter and tab views set up; each page becomes a HotelImageFragment over that page's
 * image list, and each tab shows its title and image count.
 */
package com.fendator.hotel.library.act;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.http.MyHttp;
import com.fendator.hotel.library.ApiService;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.act.fragment.HotelImageFragment;
import com.fendator.hotel.library.act.fragment.HotelIndexFragment;
import com.fendator.hotel.library.bean.BeanImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HotelIconListActivity extends MyBaseActivity implements View.OnClickListener {
    private String hotelId;
    private TabLayout mTabLayout;
    private ViewPager vp_pager;
    private Myadapter adapter;
    /**
     * Tab titles, index-aligned with beanImages.getData(). Being static, the list is shared by
     * every instance of this activity, and getdata replaces it with a new one.
     */
    private static List<String> titlelist = new ArrayList<>();
    /**
     * Response object kept after onNext rewrites its data; the adapter reads the page image lists
     * from it.
     */
    private BeanImage beanImages;
    private int index = 0;
    private List<BeanImage.DataBean.ListBean> list = new ArrayList<>();
    /**
     * list1 collects the response's type entries and list2 every image copied from them; onNext
     * appends to both.
     */
    private List<BeanImage.DataBean> list1 = new ArrayList<>();
    private List<BeanImage.DataBean.ListBean> list2 = new ArrayList<>();
    protected FrameLayout framelayout;
    private String cityCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_hotel_icon_list);
        index = getIntent().getIntExtra("index", 0);
        hotelId = getIntent().getStringExtra("hotelId");
        // The city code is read from a static field of HotelIndexFragment when the activity is
        // created.
        cityCode = HotelIndexFragment.cityCode;
        // getdata is called before initView, but onNext is delivered through the main-thread
        // scheduler, so it runs after onCreate returns and the tab layout and pager are assigned.
        getdata();
        initView();
    }

    private void initView() {
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        vp_pager = (ViewPager) findViewById(R.id.vp_pager);
        mTabLayout.setOnClickListener(this);
        vp_pager.setOnClickListener(this);

    }

    public void getdata() {
        titlelist.clear();
        titlelist = new ArrayList<>();
        titlelist.add("全部");
        list.clear();
        list = new ArrayList<>();
        Map<String,String> map = new HashMap<>();
        map.put("hotelId",hotelId);
        // String concatenation turns a null cityCode into the text "null" rather than leaving it
        // missing.
        map.put("cityCode",""+cityCode);
        MyHttp.with(ApiService.class).GethotelImage(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BeanImage>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e.toString());
                    }

                    @Override
                    public void onNext(BeanImage beanImage) {
                        // Type names follow "全部", so title i+1 names data entry i.
                        for (int i = 0; i <beanImage.getData().size() ; i++) {
                            titlelist.add(beanImage.getData().get(i).getTypeName());
                        }
                        beanImages=beanImage;

                        // first page ("all") collects every image of every type
                        for (int i = 0; i < beanImage.getData().size(); i++) {
                            list1.add(beanImage.getData().get(i));
                            for (int j = 0; j <beanImage.getData().get(i).getList().size() ; j++) {
                                // Each image is copied into the combined list with only its url
                                // and urlFull.
                                BeanImage.DataBean.ListBean listBean=new BeanImage.DataBean.ListBean();
                                listBean.setUrl(beanImage.getData().get(i).getList().get(j).getUrl());
                                listBean.setUrlFull(beanImage.getData().get(i).getList().get(j).getUrlFull());
                                list2.add(listBean);
                            }

                        }
                        BeanImage.DataBean dataBean=new BeanImage.DataBean();
                        dataBean.setList(list2);
                        beanImages.setData(list1);
                        // Inserting the combined entry at 0 shifts every type entry up by one,
                        // matching titlelist. Example: types with 2 and 3 images give titles "全部"
                        // plus two names, and entries of 5, 2 and 3 images.
                        beanImages.getData().add(0,dataBean);
                            mTabLayout.setupWithViewPager(vp_pager);
                            adapter = new Myadapter(getSupportFragmentManager());
                            vp_pager.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                            // Each tab gets its custom view from getTabView; the parent of that
                            // view is tagged with the position so the click listener can read it
                            // back.
                            for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                                TabLayout.Tab tab = mTabLayout.getTabAt(i);
                                if (tab != null) {
                                    tab.setCustomView(adapter.getTabView(i));
                                    if (tab.getCustomView() != null) {
                                        View tabView = (View) tab.getCustomView().getParent();
                                        tabView.setTag(i);
                                        tabView.setOnClickListener(mTabOnClickListener);
                                    }
                                }
                            }
                    }
                });
    }

    /**
     * Tab click handler; the tag it reads is the Integer set in the tab loop of onNext.
     */
    private View.OnClickListener mTabOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
        }
    };

    @Override
    public void onClick(View v) {
    }

    class Myadapter extends FragmentPagerAdapter {


        public Myadapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            return getfragment(position);
        }

        @Override
        public int getCount() {
            return titlelist.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titlelist.get(position);
        }

        /**
         * Inflates custon_tab with the title, a newline, then the image count of the matching data
         * entry, using 0 when that entry's list is null. Example: a type with 3 images shows its
         * name above "3".
         */
        public View getTabView(int position) {
            View v = LayoutInflater.from(HotelIconListActivity.this).inflate(R.layout.custon_tab, null);
            TextView tv = (TextView) v.findViewById(R.id.news_title);
            List<BeanImage.DataBean.ListBean> list=beanImages.getData().get(position).getList();
            int count=0;
            if (list!=null){
                count=list.size();
            }
            tv.setText(titlelist.get(position)+"\n"+count);
            return v;
        }

    }

    /**
     * Builds the page at position as a HotelImageFragment over the image list of beanImages' entry
     * at the same index, so position 0 shows every image.
     */
    public Fragment getfragment(int position) {
        Fragment fg = null;
        Fragment[] f = new Fragment[titlelist.size()];
        fg = f[position];
        if (fg == null) {
            List<BeanImage.DataBean.ListBean> list=beanImages.getData().get(position).getList();
            fg=HotelImageFragment.getiniturl(list);
            f[position] = fg;
        }

        return fg;

    }
}
