/*
 * Shows a merchant's evaluations in a pull-to-refresh list that loads one page at a time.
 * onCreateView reads companyId from the arguments and binds the list to the shared datas list. One
 * second later it asks for the first page. The refresh gesture resets pageNo to 1 before
 * reloading, while the load-more gesture asks for the current pageNo. A successful response
 * replaces the list on page 1 or appends to it otherwise, then advances pageNo and redraws. Errors
 * only end the refresh animation.
 */
package com.fendator.food.library.act.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fendator.base.base.MyBaseFragment;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.json.ResultObject;
import com.fendator.food.library.ApiService;
import com.fendator.food.library.R;
import com.fendator.food.library.adapter.FoodCommentAdapter;
import com.fendator.food.library.bean.BeanFoodComment;
import com.fendator.food.library.response.ResFoodComment;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

/**
 * Lint's ValidFragment check is suppressed because a constructor takes the companyId used by the
 * evaluation request. It keeps the id in the arguments, where a fragment the system re-creates
 * through the empty constructor finds it again.
 */
@SuppressLint("ValidFragment")
public class FoodCommentFragment extends MyBaseFragment {

    private ListView listview;
    protected LinearLayout noOrder;
    private PtrClassicFrameLayout pullView;


    private FoodCommentAdapter adapter;
   public  FoodCommentFragment(){
    }
   public  FoodCommentFragment(String companyId){
        Bundle args=new Bundle();
        args.putString("companyId",companyId);
        setArguments(args);
    }
    /**
     * Filled from the arguments in onCreateView and sent unchanged with every evaluation request.
     */
    private String companyId;
    private ArrayList<BeanFoodComment> datas=new ArrayList<>();
    /**
     * Next page to request, starting at 1. It advances only after a successful response, so a
     * failed page is asked for again on the next load-more.
     */
    private int pageNo =1;
    /**
     * Kept as text because pageNo is also turned into a string for the same request.
     */
    private String pageSize="20";

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int initViewId() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reads the id that the one-argument constructor stored in the arguments.
        companyId=getArguments().getString("companyId");
        View view= inflater.inflate(R.layout.fragment_food_comment,null);
        initView(view);
        // A Handler bound to the current thread runs the first page request one second after the
        // view is built.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getData(pageNo);
            }
        },1000);
        return view;

    }

    /**
     * The pageNo parameter only builds the request. The page-1 check and the increment below use
     * the field, which is why every caller passes the field's current value.
     */
    public void getData(int pageNo){
        MyHttp.exe(MyHttp.with(ApiService.class).foodGetMerchantEvaluate(companyId,pageSize,pageNo+""), new MyHttp.OnResult<ResFoodComment>() {
            @Override
            public void onSuccess(boolean b, ResultObject<ResFoodComment, Object> resultObject) {
                // The refresh animation ends before the result is checked, so the gesture finishes
                // even when b reports failure.
                pullView.refreshComplete();
                if(b){
                    // Page 1 clears the old rows before adding the new ones. Example: after two
                    // successful loads pageNo is 3, so the next load-more appends page 3 and
                    // pageNo becomes 4.
                    if(FoodCommentFragment.this.pageNo ==1){
                        datas.clear();
                        datas.addAll(resultObject.getData().getPage().getData());
                    }else{
                        datas.addAll(resultObject.getData().getPage().getData());
                    }
                    FoodCommentFragment.this.pageNo++;
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // pageNo stays unchanged here, so the same page is requested again next time.
                pullView.refreshComplete();
            }
        });
    }
    private void initView(View view) {
        noOrder = (LinearLayout) view.findViewById(R.id.no_order);
        listview = (ListView) view.findViewById(R.id.listview);
        pullView = (PtrClassicFrameLayout) view.findViewById(R.id.pull_view);
        // Horizontal drags do not start a pull gesture.
        pullView.disableWhenHorizontalMove(true);
        // The empty-state view starts hidden, and nothing in this fragment makes it visible.
        noOrder.setVisibility(View.GONE);
        // The adapter reads the same datas list that getData changes, so notifyDataSetChanged is
        // enough to redraw.
        adapter = new FoodCommentAdapter(getContext(), datas);
        listview.setAdapter(adapter);
        pullView.disableWhenHorizontalMove(true);
        pullView.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                getData(pageNo);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting pageNo to 1 makes getData clear the list instead of appending to it.
                pageNo =1;
                getData(pageNo);
            }
        });
    }
}
