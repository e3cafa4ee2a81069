package com.zennora.reader.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fendator.base.base.MyBaseFragment;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyApk;
import com.zennora.reader.ApiService;
import com.zennora.reader.R;
import com.zennora.reader.adapter.ClassListMyAdapter;
import com.zennora.reader.bean.ReadTitleBean;
import com.zennora.reader.utils.RD;

import java.util.ArrayList;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 分类: the categories of the column in the "nodeId" argument on the left (the one shown marked),
 * the books of the chosen category in a ClassFragmentGrid on the right.
 */
public class ReadClassificationFragment extends MyBaseFragment implements View.OnClickListener {

    private final ArrayList<ReadTitleBean.DataBeanX.DataBean> classes = new ArrayList<>();
    private final ClassListMyAdapter adapter = new ClassListMyAdapter();
    private String nodeId;

    @Override
    public int initViewId() {
        return R.layout.fragment_read_classification;
    }

    @Override
    public void initView() {
        rootView.findViewById(R.id.iv_back).setOnClickListener(this);
        ListView listview = rootView.findViewById(R.id.listview);
        adapter.classMyAdapter(getContext(), classes);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(position);
            }
        });
        nodeId = getArguments() == null ? null : getArguments().getString("nodeId");
        ArrayList<ReadTitleBean.DataBeanX.DataBean> cached = RD.getReadClass(getActivity(), "class" + nodeId);
        if (cached != null && cached.size() > 0) {
            show(cached);
        }
        MyHttp.with(ApiService.class).GETReadNodeList(nodeId, true, null, "1", "100", MyApk.getVersionName(getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReadTitleBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ReadTitleBean bean) {
                        if (bean.getData() != null && bean.getData().getData() != null && isAdded()) {
                            ArrayList<ReadTitleBean.DataBeanX.DataBean> data = new ArrayList<>(bean.getData().getData());
                            RD.putReadClass(getActivity(), data, "class" + nodeId);
                            show(data);
                        }
                    }
                });
    }

    private void show(ArrayList<ReadTitleBean.DataBeanX.DataBean> data) {
        classes.clear();
        classes.addAll(data);
        if (classes.size() > 0) {
            choose(0);
        }
    }

    /** Marks the category and shows its books. */
    private void choose(int position) {
        for (int i = 0; i < classes.size(); i++) {
            classes.get(i).setChick(i == position);
        }
        adapter.notifyDataSetChanged();
        getChildFragmentManager().beginTransaction()
                .replace(R.id.class_container, new ClassFragmentGrid(classes.get(position).getNodeId()))
                .commitAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        getActivity().finish();
    }
}
