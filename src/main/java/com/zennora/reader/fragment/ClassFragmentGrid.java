/*
 * Shows a grid for one key passed to the constructor, loading pages of 20 items through
 * ApiService.GETRead and caching the accumulated list through RD under "1" plus that key. When the
 * view is created, a loading dialog appears, any cached list is shown at once, and page 1 is
 * requested. Each response is appended to GridViewdata1, which is cached and then copied into
 * GridViewdata2 for the adapter. Item taps read GridViewdata2. Pull-to-refresh clears both lists
 * and restarts at page 1, and pull-up requests the next page.
 */
package com.zennora.reader.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.fendator.base.base.MyBaseFragment;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyApk;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.zennora.reader.ApiService;
import com.zennora.reader.R;
import com.zennora.reader.act.NovelInfoActivity;
import com.zennora.reader.adapter.ClassGridMyAdapter;
import com.zennora.reader.bean.ReadLeiRongBean;
import com.zennora.reader.utils.RD;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint("ValidFragment")
public class ClassFragmentGrid extends MyBaseFragment{

	private GridView mMyGridView;
	

	/**
	 * Holds every page fetched since the last refresh; this is the list written to the cache.
	 */
	List<ReadLeiRongBean.DataBeanX.DataBean> GridViewdata1 = null;
	/**
	 * A fresh copy of the list the adapter shows, rebuilt in getclassGridMyAdapter; tap positions
	 * index into it, so it must match the adapter's data.
	 */
	List<ReadLeiRongBean.DataBeanX.DataBean> GridViewdata2 = null;
	

	/**
	 * info is used as the request key and, prefixed with "1", as the cache key; for example, "5"
	 * is cached under "15".
	 */
	@SuppressLint("ValidFragment")
	public ClassFragmentGrid(String info) {
		Log.e(TAG, "ClassFragmentGrid: " + info);
		info1 = info;
	}
	private String info1;

	@Override
	public int initViewId() {
		// Returns 0 and initView is empty because the layout is inflated in onCreateView instead.
		return 0;
	}

	@Override
	public void initView() {

	}
	
	 @Nullable
	    @Override
	    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		 View view = View.inflate(getActivity(), R.layout.class_fragment_grid, null);
		 
	        inview(view);
	        return view;
	    }

	/**
	 * Page number to request; starts at 1, is increased by pull-up and is reset to 1 by refresh.
	 */
	private int index=1;
	private ClassGridMyAdapter classGridMyAdapter;
	private CustomProgressDialog cusdialog;
	private PtrClassicFrameLayout pull_view;
	private ImageView class_image;
    
	
	private void inview(View view) {
		// Runs first because every path that fills the grid or handles a response dismisses
		// cusdialog, so the dialog must already exist.
		onSubmit();
		classGridMyAdapter = new ClassGridMyAdapter();
		mMyGridView = view.findViewById(R.id.class_mycrid);
		class_image = (ImageView) view.findViewById(R.id.class_image);
		pull_view = (PtrClassicFrameLayout) view.findViewById(R.id.pull_view);
        pull_view.disableWhenHorizontalMove(true);		// 下拉刷新，上拉加载操作
		GridViewdata1 = new ArrayList<>();
		ArrayList<ReadLeiRongBean.DataBeanX.DataBean> createView = RD.getReadGridClass(this.getActivity(), 1+info1);
		// Page 1 is requested in both branches; the cache only lets the grid show something before
		// the response arrives.
		if(createView!=null) {
		    getclassGridMyAdapter(createView);
			getIndate(info1,index,20);
		}else
			getIndate(info1,index,20);

			mMyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Reads GridViewdata2 because that is the list handed to the adapter, so
					// positions line up.
					NovelInfoActivity.start(getActivity(), GridViewdata2.get(position).getParentId(),
							GridViewdata2.get(position).getNodeId(),
							GridViewdata2.get(position).getNodeName(), false, 0);

				}
			});
		pull_view.setPtrHandler(new PtrDefaultHandler2() {
					@Override
					public void onLoadMoreBegin(PtrFrameLayout frame) {
						// Increased before the request, so the first pull-up after the initial
						// load asks for page 2.
						index++;
						getIndate(info1, index, 20);
						// The request runs on an io thread, so the indicator is stopped as soon as
						// the request is started rather than when data arrives.
						pull_view.refreshComplete();
					}

					@Override
					public void onRefreshBegin(PtrFrameLayout frame) {
						// Both lists are emptied so the page-1 response replaces the old items
						// instead of being appended to them; the cache is only overwritten once
						// data arrives.
						GridViewdata1.clear();
						if (GridViewdata2 != null) GridViewdata2.clear();
						index = 1;
						getIndate(info1, index, 20);
						pull_view.refreshComplete();
					}
		        });
	}

	/**
	 * The request reads the field this.info1, not the parameter of the same name; index and shu
	 * are sent as the page and page-size strings, and the last argument is the app's version name.
	 */
	public void  getIndate(final String info1,final int index,final int shu) {
		MyHttp.with(ApiService.class)
		.GETRead(this.info1,true,null, ""+index, ""+shu, MyApk.getVersionName(getActivity()))
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Observer<ReadLeiRongBean>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				// Any failure hides the grid and shows class_image in its place.
				Log.e(TAG, "onError: "+e.toString() );
				cusdialog.dismiss();
				class_image.setVisibility(View.VISIBLE);
				mMyGridView.setVisibility(View.GONE);
			}

			@Override
			public void onNext(ReadLeiRongBean bean) {
				List<ReadLeiRongBean.DataBeanX.DataBean> data = bean.getData().getData();
				// A null data list dismisses the dialog and shows a toast, leaving the grid and
				// cache as they were.
				if(data==null) {
					cusdialog.dismiss();
					Toast.makeText(getActivity(), "没有数据的", Toast.LENGTH_SHORT).show();
				}
				else {
					// Appends the new page, shows the grid, rewrites the cache with the whole
					// accumulated list, and rebuilds the grid from it.
					GridViewdata1 .addAll(data);
					class_image.setVisibility(View.GONE);
					mMyGridView.setVisibility(View.VISIBLE);
					RD.putReadGridClass(getActivity(),(ArrayList<ReadLeiRongBean.DataBeanX.DataBean>) GridViewdata1,1+info1);
					getclassGridMyAdapter((ArrayList<ReadLeiRongBean.DataBeanX.DataBean>) GridViewdata1);
				}
		
			}
		});

	}
	
	  /**
	   * Dismisses the loading dialog, copies data1 into a new GridViewdata2, gives that copy to
	   * the adapter and sets the adapter on the grid again.
	   */
	  public void getclassGridMyAdapter(ArrayList<ReadLeiRongBean.DataBeanX.DataBean> data1) {
			cusdialog.dismiss();
			GridViewdata2 = new ArrayList<>();
			GridViewdata2.addAll(data1);
			classGridMyAdapter.classMyAdapter(this.getContext(), GridViewdata2);
			mMyGridView.setAdapter(classGridMyAdapter);
	 
	}

	  
	  //创建loading
		private void onSubmit() {
			// The dialog is created once and reused; each call shows it again.
			if (cusdialog == null) {
				cusdialog = CustomProgressDialog.createDialog(getActivity());
			}
			// 点击之后会显示正在加载中的圆形框，不设置的话不显示内容
			cusdialog.setMessage("正在加载中，请稍后...");
			// A dim amount of 0 leaves the screen behind the dialog undarkened.
			cusdialog.getWindow().setDimAmount(0f);// 黑暗度
			// 设置点击屏幕Dialog不消失
			cusdialog.setCanceledOnTouchOutside(false);
			cusdialog.show();
		}
}
