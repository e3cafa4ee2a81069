/*
 * Lists the user's own seat-change releases in a paged pull-to-refresh list and lets a release be
 * deleted. The list is filled by a user query; firstInitData runs the first load with a blocking
 * progress dialog, then pull-to-refresh calls initData and load-more calls loadMoreData, which
 * share currentPage. Delete sends a publish-info update for the clicked row and removes the row
 * locally on success, so beanList must keep matching the adapter's positions.
 */
package com.fendator.change.library.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.RecycleViewDivider;
import com.fendator.base.utils.json.ResultObject;
import com.fendator.change.library.ApiService;
import com.fendator.change.library.R;
import com.fendator.change.library.adapter.ReleaseAdapter;
import com.fendator.change.library.bean.MineReleaseDetail;
import com.linsh.utilseverywhere.ToastUtils;

import java.util.List;

import rx.Subscriber;

public class MineChangeFragment extends Fragment {

    XRecyclerView recycler;
    TextView tvEmpty;


    /**
     * Rows the current adapter was built from; deleteRelease indexes it by adapter position and
     * loadMoreData appends to it.
     */
    private List<MineReleaseDetail.DataBean.ContentBean> beanList;
    private List<MineReleaseDetail.DataBean.ContentBean> beanList1;
    /**
     * Zero-based page index; load-more increments it first and decrements it again when the
     * request fails or the status is non-zero.
     */
    private int currentPage;
    private ReleaseAdapter mAdapter;
    private TextView tvStatusChange;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_change_mine, null);

        recycler = rootView.findViewById(R.id.recycler);
        tvEmpty = rootView.findViewById(R.id.tv_empty);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, 20, getResources().getColor(R.color.bg_deep)));
        // Refresh resets to page 0 and replaces the list; load-more asks for the next page and
        // appends.
        recycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                currentPage = 0;
                initData();

            }

            @Override
            public void onLoadMore() {
                currentPage++;
                loadMoreData();
            }
        });
        // Starts the first load, with its progress dialog, while the view is being created.
        firstInitData();
        return rootView;

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        // Same query and page size "20" as the other loads, but without the dialog, because the
        // list's own refresh indicator shows progress.
        MyHttp.with(ApiService.class).queryByUser(currentPage + "", "20", false)
                .compose(MyHttp.<MineReleaseDetail>progress(false))
                .subscribe(new Subscriber<MineReleaseDetail>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        recycler.refreshComplete();
                        ToastUtils.show(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(MineReleaseDetail releaseDetail) {
                        if (releaseDetail.getStatus() == 0){
                            // Only missing data or content counts as empty here; an empty list
                            // still rebuilds the adapter, and the next line shows the hint over
                            // it.
                            if (releaseDetail.getData() == null || releaseDetail.getData().getContent() == null){
                                tvEmpty.setVisibility(View.VISIBLE);
                                recycler.refreshComplete();
                            }else {
                                tvEmpty.setVisibility(releaseDetail.getData().getContent().size() == 0 ? View.VISIBLE : View.GONE);
                                // Empties any earlier list before the field is pointed at the new
                                // response list.
                                if (beanList != null) {
                                    beanList.clear();
                                }
                                beanList = releaseDetail.getData().getContent();
                                mAdapter = new ReleaseAdapter(beanList, getContext());
                                // Only the delete listener is attached on refresh; the refuse
                                // listener is set only by firstInitData.
                                mAdapter.setmOnItemDeleteClickListener(new ReleaseAdapter.OnItemDeleteClickListener() {
                                    @Override
                                    public void onItemDeleteClick(TextView tvStatus, View view, int position) {
                                        tvStatusChange = tvStatus;
                                        deleteRelease(position);
                                    }
                                });
                                recycler.setAdapter(mAdapter);
                                // Both indicators are reset so that a pending load-more footer
                                // does not remain after a refresh.
                                recycler.refreshComplete();
                                recycler.loadMoreComplete();
                            }

                        }else {
                            recycler.refreshComplete();
                            ToastUtils.show(getContext(), releaseDetail.getMessage());
                        }

                    }
                });
    }

    private void deleteRelease(final int position){
        // Sends the publish id, an empty string and the fixed value "2"; position is final so that
        // onNext removes the same row after the response.
        MyHttp.with(ApiService.class).updatePublishSeatInfo(beanList.get(position).getPublishInfo().getPublishId(),
                "", "2").compose(MyHttp.<ResultObject>progress(false))
                .subscribe(new Subscriber<ResultObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(ResultObject result) {
                        // Success is code 200; any other code leaves the row in place and shows
                        // nothing.
                        if (result.getCode().value() == 200){
                            ToastUtils.show(getContext(), "删除发布成功!");
                            // Removing and then notifying keeps adapter positions in step with
                            // beanList for later delete clicks.
                            beanList.remove(position);
                            mAdapter.notifyDataSetChanged();
                            if (beanList.size() == 0){
                                tvEmpty.setVisibility(View.VISIBLE);
                            }else {
                                tvEmpty.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    private void loadMoreData() {
        // Requests the page onLoadMore has just incremented.
        MyHttp.with(ApiService.class).queryByUser(currentPage + "", "20", false)
                .compose(MyHttp.<MineReleaseDetail>progress(false))
                .subscribe(new Subscriber<MineReleaseDetail>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Undoes the increment so the next load-more asks for the same page again,
                        // e.g. a failed page 3 returns to 2 and is retried as 3.
                        currentPage--;
                        recycler.loadMoreComplete();
                    }

                    @Override
                    public void onNext(MineReleaseDetail releaseDetail) {
                        if (releaseDetail.getStatus() == 0){

                            // Missing data or content appends nothing but still ends both
                            // indicators below.
                            if (releaseDetail.getData() == null || releaseDetail.getData().getContent() == null){
                            }else {

                                beanList1 = releaseDetail.getData().getContent();
                                // Appends onto beanList; this needs an earlier load to have set
                                // beanList, while the adapter check below allows the adapter to be
                                // absent.
                                beanList.addAll(beanList1);
                                if (mAdapter != null){
                                    mAdapter.notifyDataSetChanged();
                                }

                            }
                            recycler.refreshComplete();
                            recycler.loadMoreComplete();
                        }else {
                            // A non-zero status is handled like an error: the page is rolled back
                            // and the server message is shown.
                            currentPage--;
                            recycler.loadMoreComplete();
                            ToastUtils.show(getContext(), releaseDetail.getMessage());
                        }
                    }
                });
    }

    private void firstInitData() {
        currentPage = 0;
        // If a previous load left a list, it is cleared before page 0 is fetched again.
        if (beanList != null){
            beanList.clear();
        }
        MyHttp.with(ApiService.class).queryByUser(currentPage + "", "20", false)
                .compose(MyHttp.<MineReleaseDetail>progress(true))
                .subscribe(new Subscriber<MineReleaseDetail>() {
                    @Override
                    public void onCompleted() {
                        MyHttp.get().closeDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(getContext(), e.getMessage());
                        MyHttp.get().closeDialog();
                    }

                    @Override
                    public void onNext(MineReleaseDetail releaseDetail) {
                        if (releaseDetail.getStatus() == 0){
                            // Missing data or content shows the empty hint; an empty content list
                            // still builds an adapter, with the empty hint shown over it.
                            if (releaseDetail.getData() != null && releaseDetail.getData().getContent() != null){
                                tvEmpty.setVisibility(releaseDetail.getData().getContent().size() == 0 ? View.VISIBLE : View.GONE);
                                beanList = releaseDetail.getData().getContent();
                                mAdapter = new ReleaseAdapter(beanList, getContext());
                                mAdapter.setmOnItemDeleteClickListener(new ReleaseAdapter.OnItemDeleteClickListener() {
                                    @Override
                                    public void onItemDeleteClick(TextView tvStatus, View view, int position) {
                                        tvStatusChange = tvStatus;
                                        deleteRelease(position);
                                    }
                                });
                                mAdapter.setmOnItemRefuseClickListener(new ReleaseAdapter.OnItemRefuseClickListener() {
                                    @Override
                                    public void onItemRefuseClick(View view, final int position, final int parentPosition) {


                                    }
                                });
                                // The adapter is attached only after both listeners are set; the
                                // indicator resets clear any gesture state left from before.
                                recycler.setAdapter(mAdapter);
                                recycler.refreshComplete();
                                recycler.loadMoreComplete();
                            }else {//返回数据为空
                                tvEmpty.setVisibility(View.VISIBLE);
                            }
                        }else {
                            // A non-zero status shows the server message and builds no adapter, so
                            // the list stays empty until a refresh succeeds.
                            ToastUtils.show(getContext(), releaseDetail.getMessage());
                        }

                    }
                });

    }


}
