package com.zennora.reader.fragment;

import android.content.Intent;
import android.view.View;

import com.fendator.base.base.MyBaseFragment;
import com.stx.xhb.xbanner.XBanner;
import com.zennora.reader.R;
import com.zennora.reader.ReadDataConfig;
import com.zennora.reader.act.ReadSouSuoActivity;
import com.zennora.reader.bean.BeanBookHome;
import com.zennora.reader.bean.InfoAttrBannerBanner;
import com.zennora.reader.utils.RD;
import com.zennora.reader.view.GriddMenuItem;
import com.zennora.reader.view.ReadFindRecommendView;
import com.zennora.reader.view.ReadFullListView;

import java.util.ArrayList;

/**
 * 发现: the store's home page of the column in the "nodeId" argument (banner and book sections),
 * shown from the last copy kept and then loaded again; the search bar opens the search.
 */
public class ReadFindFragment extends MyBaseFragment implements View.OnClickListener {

    private ReadFindRecommendView recommend;
    private ReadFullListView fullList1;
    private GriddMenuItem grid1;
    private ReadFullListView fullList2;
    private GriddMenuItem grid2;
    private XBanner banner;

    @Override
    public int initViewId() {
        return R.layout.fragment_read_find;
    }

    @Override
    public void initView() {
        banner = rootView.findViewById(R.id.find_banner);
        recommend = rootView.findViewById(R.id.readfind_recommend);
        fullList1 = rootView.findViewById(R.id.readfind_fulllist1);
        grid1 = rootView.findViewById(R.id.readfind_grid1);
        fullList2 = rootView.findViewById(R.id.readfind_fulllist2);
        grid2 = rootView.findViewById(R.id.readfind_grid2);
        rootView.findViewById(R.id.iv_back).setOnClickListener(this);
        rootView.findViewById(R.id.read_search).setOnClickListener(this);

        String nodeId = getArguments() == null ? null : getArguments().getString("nodeId");
        ArrayList<BeanBookHome.DataBeanX.DataBean> cached = RD.getReadConten(getActivity(), "read_conten2");
        if (cached != null) {
            ReadDataConfig.listConten(getActivity(), cached, recommend, fullList1, grid1, fullList2, grid2);
            ArrayList<InfoAttrBannerBanner> banners = RD.getReadBannner(getActivity(), "banner");
            if (banners != null) {
                ReadDataConfig.getXbanner(getActivity(), banner, banners);
            }
        }
        ReadDataConfig.getRecommendView(cached == null, getActivity(), nodeId, recommend, fullList1, grid1, fullList2, grid2, banner);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            getActivity().finish();
        } else if (view.getId() == R.id.read_search) {
            startActivity(new Intent(getActivity(), ReadSouSuoActivity.class));
        }
    }
}
