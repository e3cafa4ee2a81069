/*
 * Search screen for books. It shows the saved search history as tags and a hot-search list from
 * the server, and runs a title-or-author query whose result list takes their place on screen.
 * History is stored through ReadRecordsDao, and sds holds it in reversed order. A handler message
 * rebuilds the tag layout from sds whenever sds changes. Submitting text or tapping a history tag
 * leads to getHttp, while tapping a result row or a hot item opens NovelInfoActivity. Clearing the
 * text field switches back from the result list to the history and hot view. Network calls run on
 * an io thread, and their results are delivered on the main thread.
 */
package com.zennora.reader.act;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendator.base.http.MyHttp;
import com.zennora.reader.ApiService;
import com.zennora.reader.R;
import com.zennora.reader.adapter.SSListviewAdapter;
import com.zennora.reader.bean.BeanHotSearch;
import com.zennora.reader.bean.HotSearchBean;
import com.zennora.reader.bean.SouSuoBean;
import com.zennora.reader.dao.ReadRecordsDao;
import com.zennora.reader.view.FlowLayout;
import com.zennora.reader.view.FlowLayoutHistory;
import com.zennora.reader.view.TagAdapter;
import com.zennora.reader.view.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReadSouSuoActivity extends AppCompatActivity {

    private ImageView read_soubreak;
    private Button clearbtn;
    private EditText editText;
    private TextView button;
    private TextView trimhistory,tv;
    private TagFlowLayout mFlowLayout;
    private LayoutInflater mInflater;
    /**
     * History shown as tags, in reverse of the order the DAO returns; tag positions index into
     * this list.
     */
    private List<String> sds;
    private List<String> strings;
    private FlowLayout xcFlowlayout;
    private ListView sousuoListview;
    private SSListviewAdapter ssListviewAdapter;
    /**
     * The latest non-null result list from getHttp; result row positions index into it.
     */
    List<SouSuoBean.DataBean> contentDATA;
    private ReadRecordsDao mReadRecordsDao;
    private List<HotSearchBean> hotlistview;
    /**
     * Filled in step with hotlistview, so the same index gives a hot label and its bean.
     */
    List<String> nodelistBREAD;


    private ScrollView scroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_sou_suo);
        sds = new ArrayList<>();
        mInflater = LayoutInflater.from(this);
        mFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        editText = (EditText) findViewById(R.id.edt);
        button = (TextView) findViewById(R.id.btn);
        read_soubreak = (ImageView) findViewById(R.id.read_soubreak);
        trimhistory = (TextView) findViewById(R.id.trimhistory);
        sousuoListview = (ListView) findViewById(R.id.sousuoListview);
        xcFlowlayout = (FlowLayout) findViewById(R.id.flowlayout);
        scroll = (ScrollView) findViewById(R.id.scroll);
        // The hot-search request starts before the history is loaded; its callback arrives later
        // on the main thread.
        getHttp2();
        mReadRecordsDao = new ReadRecordsDao(ReadSouSuoActivity.this);
        strings = new ArrayList<>();

        //初始化搜索记录
        List<String> mReadShowcontentDATA = mReadRecordsDao.ReadShowcontentDATA();
        sds.addAll(mReadShowcontentDATA);
        //把数据反转
        Collections.reverse(sds);
        // Message 1 goes through the handler, so the tag adapter is rebuilt on a later main-loop
        // pass rather than inline.
        handler.sendEmptyMessageDelayed(1, 0);


        //搜索按钮
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String aa = editText.getText().toString().trim();
                // Empty input only shows a toast. Otherwise the query is saved first and the
                // history is reloaded in the same reversed order and redrawn. Then the history
                // area is hidden and the server query runs.
                if (aa != null && !aa.equals("")) {
                    sds.clear();
                    sousuoListview.setVisibility(View.VISIBLE);
                    mReadRecordsDao.addRecords(aa);
                    List<String> mReadShowcontentDATA = mReadRecordsDao.ReadShowcontentDATA();
                    sds.addAll(mReadShowcontentDATA);
                    Collections.reverse(sds);
                    handler.sendEmptyMessageDelayed(1, 0);
                    scroll.setVisibility(View.GONE);
                    getHttp(aa);
                } else {
                    Toast.makeText(ReadSouSuoActivity.this, "请输入书名或者作者", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //清除搜索历史
        trimhistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records are deleted from storage and from sds, and then the tags are redrawn
                // empty.
                mReadRecordsDao.deleteAllRecords();
                sds.clear();
                handler.sendEmptyMessageDelayed(1, 0);
            }
        });
        //退出
        read_soubreak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before finishing so it closes together with this screen.
                hintKeyBoard();
                ReadSouSuoActivity.this.finish();
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String trim = charSequence.toString().trim();
                // Once the field holds nothing but whitespace, the old results are cleared. The
                // history and hot view then return in place of the result list.
                if (trim != null && trim.equals("") || trim == null) {
                    if (contentDATA != null) {
                        contentDATA.clear();
                    }
                    scroll.setVisibility(View.VISIBLE);
                    sousuoListview.setVisibility(View.GONE);
                    handler.sendEmptyMessageDelayed(1, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //搜索标签点击
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayoutHistory parent) {
                sousuoListview.setVisibility(View.VISIBLE);
                scroll.setVisibility(View.GONE);

                // Setting the text fires onTextChanged with a non-empty value, so the view swap
                // done just above stays. Unlike the search button, a tag search is not added to
                // the history.
                editText.setText(sds.get(position));
                getHttp(sds.get(position));
                return true;
            }
        });
        //搜索列表点击搜索方法
        sousuoListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row index i is used directly on contentDATA, the list last passed to the
                // adapter.
                SouSuoBean.DataBean.NodeWithNodeAttributeBean.NodeBean node = contentDATA.get(i).getNodeWithNodeAttribute().getNode();
                NovelInfoActivity.start(ReadSouSuoActivity.this,contentDATA.get(i).getNodeInfo().getParentNodeId(),node.getNodeId(),node.getNodeName(),false,0);
            }
        });
    }


    /**
     * The handler is created with the activity, so handleMessage runs on the main thread. Only
     * what == 1 does any work, and that work rebuilds the history tags.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //搜索记录点击
                    mFlowLayout.setAdapter(new TagAdapter<String>(sds) {

                        @Override
                        public View getView(FlowLayoutHistory parent, int position, String s) {
                            tv = (TextView) mInflater.inflate(R.layout.tv, mFlowLayout, false);
                            tv.setText(s);
                            return tv;
                        }
                    });

                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    //查询搜索的方法
    public void getHttp(final String bookName) {

        // A fresh adapter is made for each query; it is attached to the list only when a non-null
        // result arrives.
        ssListviewAdapter = new SSListviewAdapter();

        MyHttp
                .with(ApiService.class)
                .GETqueryByBook(bookName, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SouSuoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A request failure is shown as a toast with the exception text, and the
                        // list is left as it was.
                        Toast.makeText(ReadSouSuoActivity.this, "" + e.toString(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(SouSuoBean list) {
                        // contentDATA is replaced by the response list only when that list is
                        // non-null. Otherwise the previous adapter and its list stay attached and
                        // a failure toast is shown.
                        List<SouSuoBean.DataBean> data = list.getData();

                        if (data != null) {
                            contentDATA = data;
                            ssListviewAdapter.setdata(ReadSouSuoActivity.this, contentDATA, bookName);
                            sousuoListview.setAdapter(ssListviewAdapter);
                        } else {
                            Toast.makeText(ReadSouSuoActivity.this, "书名，作者查询失败", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    //查询热搜的方法
    public void getHttp2() {
        nodelistBREAD = new ArrayList<>();
        nodelistBREAD = new ArrayList<>();
        MyHttp
                .with(ApiService.class)
                .GEThotSearchList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BeanHotSearch>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(ReadSouSuoActivity.this, "" + e.toString(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BeanHotSearch beanHotSearch) {
                        hotlistview = new ArrayList<>();

                        List<String> data = beanHotSearch.getData();
                        for (int i = 0; i < data.size(); i++) {

                            // Each hot entry must hold at least three parts separated by "%". For
                            // "x%y%z" the bean gets "x", "y" and "z", and "x" is the label shown.
                            // An entry with fewer parts throws ArrayIndexOutOfBoundsException
                            // here.
                            String[] split = data.get(i).split("%");
                            HotSearchBean hotSearchBean = new HotSearchBean(split[0],split[1],split[2]);

                            hotlistview.add(hotSearchBean);
                            nodelistBREAD.add(split[0]);

                        }
                        // Labels and beans are handed over together so that a tapped label can
                        // find its bean by position.
                        initChildViews(hotlistview, nodelistBREAD);

                    }
                });
    }


    //这个是热搜截取字符串显示字体的方法
    private void initChildViews(final List<HotSearchBean> hotlistview, List<String> orderBeans) {
        xcFlowlayout.setAlignByCenter(2, this);
        xcFlowlayout.setAdapter(orderBeans, R.layout.readfowlayout_item1, new FlowLayout.ItemView<String>() {
            @Override
            protected void getCover(String item, FlowLayout.ViewHolder holder, View inflate, final int position) {
                View viewById = inflate.findViewById(R.id.tv_label_name);
                holder.setText(R.id.tv_label_name, item);
                viewById.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // position is the label's index in orderBeans, which matches hotlistview
                        // because both lists were filled in the same loop.
                        NovelInfoActivity.start(ReadSouSuoActivity.this,hotlistview.get(position).getNametypeid(),hotlistview.get(position).getNameid(),hotlistview.get(position).getName(),false,0);

                    }
                });
            }
        });

    }


    /**
     * 隐藏软键盘
     */
    public void hintKeyBoard() {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //如果window上view获取焦点 && view不为空
        if (imm.isActive() && getCurrentFocus() != null) {
            //拿到view的token 不为空
            if (getCurrentFocus().getWindowToken() != null) {
                //表示软键盘窗口总是隐藏，除非开始时以SHOW_FORCED显示。
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


}
