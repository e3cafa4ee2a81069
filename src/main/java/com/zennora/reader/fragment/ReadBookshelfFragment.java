/*
 * Shows the bookshelf, a list of BeanNovel stored as JSON under the Database key "shujia", in a
 * grid, and lets the user remove books in an edit mode. initView binds the views and click
 * handlers and then calls initData, which parses the stored list, clears every select flag, and
 * shows either the grid or the empty view. EventShuJia and UserEvent both run initView again. A
 * long press enters edit mode and sets every book's select flag; deleteEdit removes the books
 * whose flag is clear and writes the rest back under "shujia". The cancel button and cancel icon
 * leave edit mode and clear all flags.
 */
package com.zennora.reader.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvoro.ads.library.utils.Database;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendator.base.base.MyBaseFragment;
import com.fendator.base.event.EventToLogin;
import com.fendator.base.event.UserEvent;
import com.fendator.base.utils.MyToast;
import com.zennora.reader.R;
import com.zennora.reader.act.NovelInfoActivity;
import com.zennora.reader.adapter.ItemShuJiaAdapter;
import com.zennora.reader.bean.BeanNovel;
import com.zennora.reader.event.EventShuJia;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReadBookshelfFragment extends MyBaseFragment implements View.OnClickListener {

    protected GridView gridview;
    protected Button cancel, delete, all;

	private ItemShuJiaAdapter adapter;
    protected LinearLayout noLogin;
    protected LinearLayout noOrder;
	/**
	 * Parsed shelf list shared with the adapter and changed in place; it is null when nothing is
	 * stored.
	 */
	private ArrayList<BeanNovel> novels;

    /**
     * True while in edit mode, where a tap removes a book instead of opening it.
     */
    private boolean edit;
	private ImageView image_cancel;
	private ImageView iv_back;

	@Override
	public int initViewId() {
		return R.layout.fragment_shujia;
	}

	@Override
	public void initView() {
        // Guards against registering twice, since both subscribed events run initView again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        gridview=(GridView)rootView.findViewById(R.id.gridview);

		iv_back = (ImageView)rootView.findViewById(R.id.iv_back);

        cancel=(Button)rootView.findViewById(R.id.cancel);
		cancel.setOnClickListener(this);

		delete=(Button)rootView.findViewById(R.id.delete);
		delete.setOnClickListener(this);

		all=(Button)rootView.findViewById(R.id.all);
		all.setOnClickListener(this);

        noLogin = rootView.findViewById(R.id.no_login);
        noOrder = rootView.findViewById(R.id.no_order);

		image_cancel = (ImageView) rootView.findViewById(R.id.image_cancel);
		image_cancel.setOnClickListener(this);
      noLogin.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              EventToLogin.post();
          }
      });
	  iv_back.setOnClickListener(this);
      initData();
	}

	private void initData() {
        // A missing entry gives null from Gson, which the null check below turns into the empty
        // view.
        String json = Database.getString(getContext(), "shujia");
        Type type=new TypeToken<ArrayList<BeanNovel>>(){}.getType();
        Gson gson = new Gson();
       novels = gson.fromJson(json, type);
		deleteEnable(false);
        if(novels!=null&&novels.size()>0){
            adapter = new ItemShuJiaAdapter(getContext(),novels);
            // Select flags are saved with the list in deleteEdit, so they are cleared on every
            // load.
            for(int i=0;i<novels.size();i++){
                novels.get(i).setSelect(false);
            }
            edit=false;
			 image_cancel.setVisibility(View.GONE);
            gridview.setAdapter(adapter);
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    BeanNovel novel = novels.get(i);
                    // In edit mode a tap clears the tapped book's flag and runs deleteEdit at
                    // once, so that book, and any other book with a clear flag, is removed and
                    // saved.
                    if(edit){
                        novel=novels.get(i);
                        novel.setSelect(false);
                        deleteEdit();
                    }else{
						// Opens the book's info screen, passing the book's type, node id and name.
						NovelInfoActivity.start(getActivity(),novel.getType(),
								novel.getNodeId(),
								novel.getNodeName(), false, 0);
                    }
                }
            });
            gridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Only acts outside edit mode; returning true consumes the long press so no
                    // click is handled after it.
                    if(!edit) {
                        edit = true;
                        if(edit){
                            BeanNovel novel;

                            for(int i1 = 0; i1 < novels.size(); i1++) {
                                novel=novels.get(i1);
                                // Every flag is set, so all books are kept until one is tapped or
                                // select-all is switched off.
                                novel.setSelect(true);
                            }

                            adapter.notifyDataSetChanged();
                        }
                        deleteEnable(true);
						image_cancel.setVisibility(View.VISIBLE);
                    }
                    return true;
                }
            });
            gridview.setVisibility(View.VISIBLE);
            noOrder.setVisibility(View.GONE);
        }else{
            // For a null or empty list, the grid is hidden and the tap and long-press listeners
            // are not attached.
            gridview.setVisibility(View.GONE);
            noOrder.setVisibility(View.VISIBLE);
        }
    }
    private void stateNoLogin() {
        noLogin.setVisibility(View.VISIBLE);
        gridview.setVisibility(View.GONE);
        noOrder.setVisibility(View.GONE);
    }

    private void stateLogined(boolean hasData) {
        noLogin.setVisibility(View.GONE);
        if (hasData) {
            gridview.setVisibility(View.VISIBLE);
            noOrder.setVisibility(View.GONE);
        } else {
            gridview.setVisibility(View.GONE);
            noOrder.setVisibility(View.VISIBLE);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventShuJia(EventShuJia event) {
        // Reloads the shelf from storage whenever the shelf changes elsewhere.
        initView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UserEvent(UserEvent event) {
        initView();
    }
	private void deleteEnable(boolean select) {
		delete.setEnabled(select);
	}

	@Override
	public void onClick(View view) {
		// Both the cancel button and the cancel icon leave edit mode.
		if(view.getId()==R.id.cancel){
			cancelEdit();
		}else if(view.getId()==R.id.delete){
			deleteEdit();
		}else if(view.getId()==R.id.all){
			allEdit();
		}else if (view.getId() == R.id.iv_back) {
			getActivity().finish();
		} else if (view.getId() == R.id.image_cancel) {
			cancelEdit();
		}
	}

	/**
	 * Toggles on the button's current text: "全选" sets every flag, enables delete and changes the
	 * text to "取消全选"; any other text clears every flag and disables delete.
	 */
	private void allEdit() {
		String text = all.getText().toString();
		if("全选".equals(text)){
			for(int i=0;i<novels.size();i++){
				BeanNovel novel=novels.get(i);
				novel.setSelect(true);
			}
			deleteEnable(true);
			all.setText("取消全选");
		}else{
			all.setText("全选");
			for(int i=0;i<novels.size();i++){
				BeanNovel novel=novels.get(i);
				novel.setSelect(false);
			}
			deleteEnable(false);
		}
		adapter.notifyDataSetChanged();
	}

	// 移除所有未选中的书
	private void deleteEdit() {
		// Books are collected first and then removed with removeAll, so the list is not changed
		// while the index loop walks it.
		ArrayList<BeanNovel> deletes = new ArrayList<>();
            for(int i=0;i<novels.size();i++){
                if(novels.get(i).isSelect()){

                }else{
                    deletes.add(novels.get(i));
                }
            }
            novels.removeAll(deletes);
            // When the last book is removed, edit mode ends and the empty view replaces the grid.
            if(novels.size()==0){  //没有数据了
                edit=false;
                noOrder.setVisibility(View.VISIBLE);
				image_cancel.setVisibility(View.GONE);
                gridview.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();

			// Writes the remaining list, select flags included, back under "shujia", replacing the
			// stored shelf.
			Database.putString(getContext(), "shujia", new Gson().toJson(novels));
		// The toast is shown even when no book was removed.
		MyToast.show(this,"移出成功");
	}

	private void cancelEdit() {
		// Clears edit mode and every flag, hides the cancel icon and disables delete; the
		// select-all button's text is not changed here.
		edit=false;
		for(int i=0;i<novels.size();i++){
			BeanNovel novel=novels.get(i);
			novel.setSelect(false);
		}
		image_cancel.setVisibility(View.GONE);
		deleteEnable(false);
		adapter.notifyDataSetChanged();
	}

}
