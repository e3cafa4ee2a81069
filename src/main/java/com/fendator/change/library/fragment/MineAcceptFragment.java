/*
 * Shows the signed-in user's seat-change discussions in a paged pull-to-refresh list, and lets
 * each row be cancelled or deleted through the server. onCreateView sets up the list and starts
 * the first load; pull-to-refresh and load-more then drive initData and loadMoreData through the
 * shared currentPage counter. Every load sends the same query and differs only in page number and
 * in how it merges the result into beanList and the adapter. The cancel and delete handlers read
 * beanList by adapter position and resolve a parent discussion id with getParentId before calling
 * the server, so they rely on beanList matching what the adapter shows.
 */
package com.fendator.change.library.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.fendator.base.base.MyBaseFragment;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.RecycleViewDivider;
import com.fendator.base.utils.json.ResultObject;
import com.fendator.change.library.ApiService;
import com.fendator.change.library.R;
import com.fendator.change.library.adapter.AcceptAdapter;
import com.fendator.change.library.bean.MineAcceptDetail;
import com.linsh.utilseverywhere.ToastUtils;

import java.util.List;

import rx.Subscriber;

public class MineAcceptFragment extends MyBaseFragment {


    XRecyclerView recycler;
    TextView tvEmpty;

    /**
     * Rows the current adapter was built from; deleteNet and CancelNet index into it by adapter
     * position, and loadMoreData appends to it.
     */
    private List<MineAcceptDetail.DataBean.ContentBean> beanList;
    /**
     * Holds only the most recent load-more page before it is appended to beanList.
     */
    private List<MineAcceptDetail.DataBean.ContentBean> beanList1;
    /**
     * Zero-based page index sent to the server; load-more increments it before the request and
     * rolls it back if the request fails.
     */
    private int currentPage;
    private AcceptAdapter adapter;
    private TextView tvCancel;
    private String token;
    /**
     * Scratch value shared by deleteNet, CancelNet and getParentId; getParentId writes its result
     * here as well as returning it.
     */
    private String parentId;
    /**
     * Set by the cancel click together with tvCancel just before CancelNet runs, which copies both
     * at once.
     */
    private TextView mTvStatus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_change_accept, null);

        recycler = rootView.findViewById(R.id.recycler);
        tvEmpty = rootView.findViewById(R.id.tv_empty);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, 20, getResources().getColor(R.color.bg_deep)));
        // Refresh reloads from page 0 and replaces the list, while load-more requests the next
        // page and appends to it.
        recycler.setLoadingListener(new XRecyclerView.LoadingListener()
        {
            @Override
            public void onRefresh()
            {
                // Reset before initData so the refresh request asks for the first page again.
                currentPage = 0;
                initData();
            }

            @Override
            public void onLoadMore()
            {
                // Incremented before the request; loadMoreData undoes this on failure, so a failed
                // page 2 drops back to 1 and the next load-more retries page 2.
                currentPage++;
                loadMoreData();
            }
        });
        // Runs after the listener is set, so the first page loads while the view is being created
        // and no pull gesture is needed.
        firstInitData();
        return rootView;
    }

    @Override
    public int initViewId() {
        return 0;
    }

    @Override
    public void initView() {

    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    private void firstInitData()
    {
        currentPage = 0;
        // Page number goes as a string built by concatenation, with a fixed page size of "20"; the
        // same query is used by initData and loadMoreData.
        MyHttp.with(ApiService.class).queryDiscuss(true, currentPage + "", "20", false)
                .compose(MyHttp.<MineAcceptDetail>progress(false))
                .subscribe(new Subscriber<MineAcceptDetail>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(getContext(), e.getMessage());

                    }

                    @Override
                    public void onNext(MineAcceptDetail acceptDetail) {
                        // A status of 0 marks success; any other status shows a fixed toast and
                        // leaves the list unchanged.
                        if (acceptDetail.getStatus() == 0){

                            // This branch does not check the size of content, so an empty list
                            // still gets an adapter, with tv_empty shown over it.
                            if (acceptDetail == null || acceptDetail.getData() == null || acceptDetail.getData().getContent() == null){//返回数据为空
                                if (tvEmpty != null){
                                    tvEmpty.setVisibility(View.VISIBLE);

                                }

                            }else {//返回数据非空
                                if (tvEmpty != null){
                                    tvEmpty.setVisibility(acceptDetail.getData().getContent().size() == 0 ? View.VISIBLE : View.GONE);

                                }

                                // The response list becomes beanList itself, so later removals and
                                // appends change the same list the adapter was given.
                                beanList = acceptDetail.getData().getContent();
                                adapter = new AcceptAdapter(beanList, getContext());
                                // The click passes the row's status view and cancel button; they
                                // are saved to fields because CancelNet takes only the position.
                                adapter.setmOnItemCancelClickListener(new AcceptAdapter.OnItemCancelClickListener() {
                                    @Override
                                    public void onItemCancelClick(TextView tvStatus, View view, int position) {
                                        mTvStatus = tvStatus;
                                        tvCancel = (TextView) view;
                                        CancelNet(position);
                                    }
                                });
                                // Delete passes just the position, which deleteNet uses to index
                                // beanList.
                                adapter.setmOnItemDeleteClickListener(new AcceptAdapter.OnItemDeleteClickListener() {
                                    @Override
                                    public void onItemDeleteClick(View view, int position) {
                                        deleteNet(position);
                                    }
                                });
                                recycler.setAdapter(adapter);

                            }
                        }else {
                            ToastUtils.show(getContext(), "服务器维护中!");
                        }

                    }
                });

    }

    /**
     * position is final so that onNext removes the same index the click reported, after the
     * request returns.
     */
    private void deleteNet(final int position){
        // Only the first entry of the row's list is used to find the parent id.
        List<MineAcceptDetail.DataBean.ContentBean.ListBean> list = beanList.get(position).getList();
        List<MineAcceptDetail.DataBean.ContentBean.ListBean.SubDiscussListBean> subDiscussList = list.get(0).getSubDiscussList();
        if (subDiscussList != null) {
            parentId = getParentId(list.get(0).getSubDiscussList());

        } else {
            // With no nested sub-discussions, the entry's own parent discussion id is used
            // directly.
            parentId = list.get(0).getParent().getDiscussId();
        }

        // Arguments are publish id, parent id, an empty string, and the seat id; the blank string
        // comes before the seat id, unlike in CancelNet.
        MyHttp.with(ApiService.class).deleteDiscuss(beanList.get(position).getPublishInfo().getPublishId(), parentId,
                "", beanList.get(position).getPublishInfo().getSeatInfoDTO().getSeatId())
                .compose(MyHttp.<ResultObject>progress(false))
                .subscribe(new Subscriber<ResultObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtils.show(getContext(), throwable.getMessage());
                    }

                    @Override
                    public void onNext(ResultObject result) {
                        // Success here is code 200 from ResultObject, not the status 0 used by the
                        // list queries.
                        if (result.getCode().value() == 200){
                            // Removing from beanList and calling notifyDataSetChanged keeps the
                            // adapter positions in step with the list that later clicks index.
                            beanList.remove(position);
                            adapter.notifyDataSetChanged();
                            ToastUtils.show(getContext(), "删除记录成功!");
                            // Shows the empty hint once the last row has been deleted.
                            if (beanList.size() == 0){
                                tvEmpty.setVisibility(View.VISIBLE);
                            }
                        }else {
                            ToastUtils.show(getContext(), result.getMsg());
                        }
                    }
                });
    }

    /**
     * 接受换座,取消网络请求
     */
    private void CancelNet(int position) {
        // Copies the clicked row's views into locals before the request, so a second click that
        // overwrites the fields while this request is pending does not change which row this
        // response updates.
        final TextView statusView = mTvStatus;
        final TextView cancelView = tvCancel;
        // The parent id is resolved the same way as in deleteNet: follow nested sub-discussions if
        // there are any, otherwise use the first entry's parent.
        List<MineAcceptDetail.DataBean.ContentBean.ListBean> list = beanList.get(position).getList();
        List<MineAcceptDetail.DataBean.ContentBean.ListBean.SubDiscussListBean> subDiscussList = list.get(0).getSubDiscussList();
        if (subDiscussList != null) {
            parentId = getParentId(list.get(0).getSubDiscussList());

        } else {
            parentId = list.get(0).getParent().getDiscussId();
        }
        // Arguments are publish id, an empty string, parent id, seat id and the fixed value "5";
        // parentId is read here, right after it is set.
        MyHttp.with(ApiService.class).cancelOrRefuseDiscuss(beanList.get(position).getPublishInfo().getPublishId(),
                "", parentId, beanList.get(position).getPublishInfo().getSeatInfoDTO().getSeatId(), "5")
                .compose(MyHttp.<ResultObject>progress(false))
                .subscribe(new Subscriber<ResultObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtils.show(getContext(), throwable.getMessage());
                    }

                    @Override
                    public void onNext(ResultObject result) {
                        // On success the row is changed in place (status text, disabled button,
                        // grey background) and is not removed from beanList.
                        if (result.getCode().value() == 200) {
                            statusView.setText("已取消");
                            cancelView.setClickable(false);
                            cancelView.setBackgroundResource(R.drawable.shape_btn_grey);
                            ToastUtils.show(getContext(), "取消换座成功!");
                        } else {
                            ToastUtils.show(getContext(), result.getMsg());
                        }
                    }
                });
    }

    private void initData()
    {
        // Refresh request; currentPage has already been reset to 0 by the listener.
        MyHttp.with(ApiService.class).queryDiscuss(true, currentPage + "", "20", false)
                .compose(MyHttp.<MineAcceptDetail>progress(false))
                .subscribe(new Subscriber<MineAcceptDetail>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Ends the refresh spinner on failure as well, so the list does not stay
                        // in the refreshing state.
                        recycler.refreshComplete();
                        ToastUtils.show(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(MineAcceptDetail releaseDetail) {
                        if (releaseDetail.getStatus() == 0){
                            // Unlike the first load, an empty content list counts as empty here;
                            // the current beanList and adapter are left as they were and only the
                            // hint is shown.
                            if (releaseDetail.getData() == null || releaseDetail.getData().getContent() == null || releaseDetail.getData().getContent().size() == 0){
                                tvEmpty.setVisibility(View.VISIBLE);
                                recycler.refreshComplete();
                            }else {
                                // Empties the previous list before the field is pointed at the new
                                // response list.
                                if (beanList != null) {
                                    beanList.clear();
                                }
                                tvEmpty.setVisibility(View.GONE);
                                beanList = releaseDetail.getData().getContent();
                                adapter = new AcceptAdapter(beanList, getContext());
                                recycler.setAdapter(adapter);
                                // Listeners are attached after setAdapter here; they are only used
                                // on clicks, so the order does not matter.
                                adapter.setmOnItemCancelClickListener(new AcceptAdapter.OnItemCancelClickListener() {
                                    @Override
                                    public void onItemCancelClick(TextView tvStatus, View view, int position) {
                                        mTvStatus = tvStatus;
                                        tvCancel = (TextView) view;
                                        CancelNet(position);
                                    }
                                });
                                adapter.setmOnItemDeleteClickListener(new AcceptAdapter.OnItemDeleteClickListener() {
                                    @Override
                                    public void onItemDeleteClick(View view, int position) {
                                        deleteNet(position);
                                    }
                                });
                                // Both indicators are reset, so a load-more that was still showing
                                // is cleared by the refresh.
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

    private void loadMoreData(){
        // Requests the page that onLoadMore has just incremented.
        MyHttp.with(ApiService.class).queryDiscuss(true, currentPage + "", "20", false)
                .compose(MyHttp.<MineAcceptDetail>progress(false))
                .subscribe(new Subscriber<MineAcceptDetail>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Rolls back the page increment so the same page is requested again next
                        // time.
                        currentPage--;
                        recycler.loadMoreComplete();
                    }

                    @Override
                    public void onNext(MineAcceptDetail releaseDetail) {
                        if (releaseDetail.getStatus() == 0){
                            // Missing data or content appends nothing, but the branch still falls
                            // through to end both indicators.
                            if (releaseDetail.getData() == null || releaseDetail.getData().getContent() == null){
                            }else {
                                beanList1 = releaseDetail.getData().getContent();
                                if (beanList1 != null){
                                    // Appends onto beanList, the list the current adapter was
                                    // built from, then notifies it to redraw all rows.
                                    beanList.addAll(beanList1);
                                    adapter.notifyDataSetChanged();
                                }

                            }
                            // Runs on every successful status, including when nothing was
                            // appended, so the load-more footer always stops.
                            recycler.refreshComplete();
                            recycler.loadMoreComplete();
                        }else {
                            // A non-zero status is treated like an error: the page is rolled back
                            // and the server message is shown.
                            currentPage--;
                            recycler.loadMoreComplete();
                            ToastUtils.show(getContext(), releaseDetail.getMessage());
                        }

                    }
                });
    }

    /**
     * 接受换座 请求最里层subDiscuss数据的parentId和最里层的顶层parent数据中的discussId
     */
    private String getParentId(List<MineAcceptDetail.DataBean.ContentBean.ListBean.SubDiscussListBean> subDiscussList) {

        // Follows only the first element at each level; get(0) throws IndexOutOfBoundsException if
        // a list at any level is empty.
        List<MineAcceptDetail.DataBean.ContentBean.ListBean.SubDiscussListBean> discussList = subDiscussList.get(0).getSubDiscussList();
        if (discussList != null) {
            // The recursive return value is not used; the innermost call writes the parentId
            // field, which the outer frame then returns.
            getParentId(discussList);
        } else {
            // Reached at the deepest level: for A.sub=[B], B.sub=[C], C.sub=null, the result is
            // C's parent discussion id.
            parentId = subDiscussList.get(0).getParent().getDiscussId();
        }
        // Returns the field rather than a local, so every level of the recursion returns the id
        // set by the deepest call.
        return parentId;
    }

}
