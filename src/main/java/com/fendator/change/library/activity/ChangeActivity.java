/*
 * Searches entries through findPublishBySeatInfo and lists the results in an XRecyclerView. Each
 * search sends the date, the upper-cased train number, the chosen seat-type index, the carriage, a
 * page number and a page size of 20, and tapping a row opens ChangeSureActivity. Three loaders
 * share currentPage, beanList and mAdapter. firstInitData runs on every resume and on the next
 * button, and it builds a new adapter. initData refreshes page 0 in place, and loadMoreData
 * appends the next page. Both of these update mAdapter, so they expect a first load to have
 * created it. Other buttons open the scan, publish, personal-record and notes screens, and a
 * custom key pad replaces the system keyboard for the train number.
 */
package com.fendator.change.library.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fourmob.datetimepicker.date.CalendarDay;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.fendator.base.act.FragmentCaptureActivity;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.KeyboardUtil;
import com.fendator.base.utils.RecycleViewDivider;
import com.fendator.base.view.MyTopBar;
import com.fendator.change.library.ApiService;
import com.fendator.change.library.R;
import com.garrenor.adapter.ChangeAdapter;
import com.fendator.change.library.bean.ChangeDetail;
import com.linsh.utilseverywhere.ToastUtils;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Subscriber;

/**
 * 换座首页
 */

public class ChangeActivity extends MyBaseActivity implements MyTopBar.ActionClickListener, DatePickerDialog.OnDateSetListener, View.OnClickListener {
    private XRecyclerView recycler;
    /**
     * Rows the adapter shows. firstInitData replaces this list with the response's own list and
     * builds the adapter on it, so initData and loadMoreData must edit it in place for the adapter
     * to see changes.
     */
    private List<ChangeDetail.DataBean.ContentBean> beanList;
    /**
     * Latest page received by loadMoreData, kept only until its rows are appended to beanList.
     */
    private List<ChangeDetail.DataBean.ContentBean> beanList1;
    /**
     * Latest page received by initData, kept only until its rows are copied into beanList.
     */
    private List<ChangeDetail.DataBean.ContentBean> beanList2;

    private DatePickerDialog datePickerDialog;
    private Calendar calendar;
    private MyTopBar topBar;
    private AppCompatEditText etCarriageNo;
    /**
     * Request code for the scan screen; onActivityResult ignores results that carry any other
     * code.
     */
    public static final int REQUEST_CODE = 365;
    /**
     * Zero-based page index, sent as a string. First load and refresh reset it to 0, load-more
     * raises it before the request, and loadMoreData lowers it again when that page fails.
     */
    private int currentPage;
    private KeyboardView keyboardView;
    /**
     * Pattern for the initial date text; every query appends " 00:00", so "yyyy-MM-dd" is sent as
     * "yyyy-MM-dd 00:00".
     */
    private SimpleDateFormat f;
    private AutoCompleteTextView etTrainNo;
    private TextView tvRelease;
    private TextView tvMychange;
    private TextView tvDate;
    private TextView tvNext;
    private TextView bar_title;
    private TextView tvScan;
    private TextView tvEmpty;
    private TextView tvOpen;
    private RelativeLayout rlHide;
    private TextView tvSeatType;
    /**
     * Created on the first touch of the train-number field, so it stays null until then and every
     * use is null-checked.
     */
    private KeyboardUtil keyboardUtil;
    private String[] seats;
    /**
     * -1 means no seat type chosen and is sent as an empty string. Otherwise it is an index into
     * seats, so picking the fourth entry sends "3".
     */
    private int seatType = -1;
    private ChangeAdapter mAdapter;
    private Intent intent;
    private Intent intent1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change);
        setUMengPageName("换座");
        tvScan = (TextView) findViewById(R.id.tv_scan);
        tvRelease = (TextView) findViewById(R.id.tv_release);
        tvMychange = (TextView) findViewById(R.id.tv_mychange);
        tvDate = (TextView) findViewById(R.id.tv_date);
        tvNext = (TextView) findViewById(R.id.tv_next);
        tvOpen = (TextView) findViewById(R.id.tv_open);
        tvSeatType = (TextView) findViewById(R.id.tv_seat_type);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        etTrainNo = (AutoCompleteTextView) findViewById(R.id.et_train_no);
        keyboardView = (KeyboardView) findViewById(R.id.keyboard_view);
        // Only installs a touch listener on etTrainNo; the key pad itself is built later, on first
        // touch.
        showKeyBoard();
        etCarriageNo = (AppCompatEditText) findViewById(R.id.et_carriage_no);
        topBar = (MyTopBar) findViewById(R.id.top_bar);
        recycler = (XRecyclerView) findViewById(R.id.recycler);
        rlHide = (RelativeLayout) findViewById(R.id.rl_hide);
        tvScan.setOnClickListener(this);
        tvRelease.setOnClickListener(this);
        tvMychange.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        tvOpen.setOnClickListener(this);
        tvSeatType.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        ZXingLibrary.initDisplayOpinion(this);
        f = new SimpleDateFormat("yyyy-MM-dd");
        // The search date lives only in tvDate's text: every loader reads it back from there, and
        // onDateSet writes it.
        tvDate.setText(f.format(System.currentTimeMillis()));
        calendar = Calendar.getInstance();
        // The picker opens on today's year, month and day taken from the same Calendar instance.
        datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false);
        topBar.setOnActionClickListener(this);
        bar_title = (TextView) topBar.findViewById(R.id.bar_title);
        bar_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(layoutManager);
        // Vertical divider of size 20 between rows, drawn in the bg_deep color.
        recycler.addItemDecoration(new RecycleViewDivider(ChangeActivity.this, LinearLayoutManager.VERTICAL, 20, getResources().getColor(R.color.bg_deep)));
        // Created empty here so the clear() in firstInitData has a list on the very first
        // onResume.
        beanList = new ArrayList<>();
        recycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh always asks for page 0 again, so later pages are dropped and loadMore
                // restarts from page 1.
                currentPage = 0;
                tvEmpty.setVisibility(View.GONE);
                initData();
            }

            @Override
            public void onLoadMore() {
                // Raised before the request goes out; loadMoreData steps it back on error or on a
                // non-zero status so the same page is asked for again.
                currentPage++;
                loadMoreData();
            }
        });
        etCarriageNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Focusing the carriage field hides the custom pad, since that field takes
                // ordinary input. Losing focus hides the system keyboard through hideInput.
                if (b) {
                    if (keyboardView != null && keyboardUtil != null) {
                        keyboardUtil.hideKeyboard();
                    }
                } else {
                    hideInput();
                }
            }
        });
        BeanUser.get(this).getAccessToken();
        BeanUser.get(this).getId();
        loge("wjc", BeanUser.get(this).getId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen, for example back from ChangeSureActivity, reruns a full
        // first load with the filters currently on screen.
        tvEmpty.setVisibility(View.GONE);
        firstInitData();
    }

    /**
     * 点击下一步
     */
    private void firstInitData() {
        // Page reset and list cleared before the request, and the old adapter notified, so stale
        // rows vanish even if the reply is empty or fails.
        currentPage = 0;
        if (beanList != null) {
            beanList.clear();
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // Sample values: train "g12" is sent as "G12", an unset seatType as "", the page as "0"
        // and the size as "20". Unlike the other loaders, this one passes true to MyHttp.progress,
        // and each callback below calls closeDialog.
        MyHttp.with(ApiService.class)
                .findPublishBySeatInfo(tvDate.getText().toString() + " 00:00",
                        etTrainNo.getText().toString().toUpperCase(),
                        seatType == -1 ? "" : "" + seatType,
                        etCarriageNo.getText().toString(),
                        "" + currentPage,
                        "20",
                        false)
                .compose(MyHttp.<ChangeDetail>progress(true))
                .subscribe(new Subscriber<ChangeDetail>() {
                    @Override
                    public void onCompleted() {
                        MyHttp.get().closeDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(ChangeActivity.this, e.getMessage());
                        MyHttp.get().closeDialog();
                    }

                    @Override
                    public void onNext(ChangeDetail changeDetail) {
                        // A null reply changes nothing here; onCompleted still closes the dialog.
                        if (changeDetail != null) {
                            MyHttp.get().closeDialog();
                            // Status 0 is success. Any other status only shows the server message
                            // and leaves the list cleared, without resetting the refresh or
                            // load-more indicators.
                            if (changeDetail.getStatus() == 0) {
                                if (changeDetail.getData() != null && changeDetail.getData().getContent() != null && changeDetail.getData().getContent().size() != 0) {
                                    beanList = changeDetail.getData().getContent();
                                    tvEmpty.setVisibility(View.GONE);
                                    // A new adapter is built on each successful first load, and
                                    // the click handler reads beanList at click time, so it always
                                    // uses the list the adapter holds.
                                    mAdapter = new ChangeAdapter(beanList, ChangeActivity.this);
                                    mAdapter.setmOnItemClickListener(new ChangeAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            intent1 = new Intent(ChangeActivity.this, ChangeSureActivity.class);
                                            // The selected row's publish info is passed under the
                                            // key "publish".
                                            intent1.putExtra("publish", beanList.get(position).getPublishInfo());
                                            startActivity(intent1);
                                        }
                                    });
                                    recycler.setAdapter(mAdapter);
                                } else {
                                    // An empty or missing page keeps the previous adapter, which
                                    // already shows nothing because beanList was cleared at the
                                    // start.
                                    tvEmpty.setVisibility(View.VISIBLE);
                                }
                                recycler.refreshComplete();
                                recycler.loadMoreComplete();
                            } else {
                                ToastUtils.show(ChangeActivity.this, changeDetail.getMessage());
                            }

                        }
                    }
                });
    }

    /**
     * Pull-to-refresh reload of page 0 without a dialog; an error stops the refresh and shows a toast.
     */
    private void initData() {
        MyHttp.with(ApiService.class)
                .findPublishBySeatInfo(tvDate.getText().toString() + " 00:00",
                        etTrainNo.getText().toString().toUpperCase(),
                        seatType == -1 ? "" : "" + seatType,
                        etCarriageNo.getText().toString(),
                        "" + currentPage,
                        "20",
                        false)
                .compose(MyHttp.<ChangeDetail>progress(false))
                .subscribe(new Subscriber<ChangeDetail>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        recycler.refreshComplete();
                        ToastUtils.show(ChangeActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(ChangeDetail changeDetail) {
                        // A null reply or a non-zero status only stops the refresh spinner; the
                        // list keeps its rows.
                        if (changeDetail != null && changeDetail.getStatus() == 0) {
                            if (changeDetail.getData() != null) {
                                beanList2 = changeDetail.getData().getContent();
                                // A non-empty page replaces the rows in place with clear then
                                // addAll. An empty page keeps the old rows on screen and also
                                // shows tvEmpty.
                                if (beanList2 != null && beanList2.size() != 0) {
                                    beanList.clear();
                                    beanList.addAll(beanList2);
                                    tvEmpty.setVisibility(View.GONE);
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    tvEmpty.setVisibility(View.VISIBLE);
                                }

                            }
                            recycler.refreshComplete();
                            recycler.loadMoreComplete();
                        } else {
                            recycler.refreshComplete();
                        }
                    }
                });
    }

    //点击扫描的一些操作
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 结果回调
        if (requestCode == REQUEST_CODE) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // A null intent or null extras is ignored. A success result shows a short
                    // toast, result type 2 shows a long toast, and any other type shows nothing.
                    if (bundle.getInt("result_type") == FragmentCaptureActivity.RESULT_SUCCESS) {
                        bundle.getString("result_string");
                        ToastUtils.show(ChangeActivity.this, "扫描成功!");

                    } else if (bundle.getInt("result_type") == 2) {
                        //解析二维码失败
                        Toast.makeText(ChangeActivity.this, "解析二维码失败", Toast.LENGTH_LONG).show();
                    }
                }
            }


        }
    }

    @Override
    public void onActionClick(View v, int position) {
        // Every top-bar action, whatever its position, opens the notes screen.
        startActivity(new Intent(this, ChangeNotesActivity.class));
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        // The picker's month is zero-based, so monthOfYear 2 and dayOfMonth 7 give "<year>-3-7",
        // with no zero padding unlike the initial text. Picking a date does not search; the value
        // is used by the next load.
        tvDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
    }

    //加载更多数据
    private void loadMoreData() {
        // Filters are read from the views again, so if they were edited since the first load,
        // later pages follow the new filters.
        MyHttp.with(ApiService.class).findPublishBySeatInfo(tvDate.getText().toString() + " 00:00",
                etTrainNo.getText().toString().toUpperCase(),
                seatType == -1 ? "" : "" + seatType,
                etCarriageNo.getText().toString(),
                "" + currentPage,
                "20",
                false)
                .compose(MyHttp.<ChangeDetail>progress(false)).subscribe(new Subscriber<ChangeDetail>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A failed request steps the page back so the next scroll retries the same page.
                currentPage--;
                recycler.loadMoreComplete();
                ToastUtils.show(ChangeActivity.this, e.getMessage());
            }

            @Override
            public void onNext(ChangeDetail changeDetail) {
                if (changeDetail != null) {
                    if (changeDetail.getStatus() == 0) {
                        // A reply with no content appends nothing; any other status steps the
                        // page back so the next load-more asks for it again.
                        recycler.loadMoreComplete();
                        if (changeDetail.getData() != null) {
                            beanList1 = changeDetail.getData().getContent();
                            if (beanList1 != null) {
                                beanList.addAll(beanList1);
                            }
                        }

                    } else {
                        currentPage--;
                        recycler.loadMoreComplete();
                    }
                    // The adapter is notified after either branch so appended rows appear.
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * 选择席别
     */
    private void selectSeatTypeDiag(final String[] arr) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Item 0 is always preselected, whatever seatType currently holds.
        builder.setSingleChoiceItems(arr, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The clicked position is stored as it is and becomes the value sent to the
                // server.
                seatType = which;
                tvSeatType.setText(arr[which]);

            }
        });
        builder.create().show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_scan) {
            intent = new Intent(ChangeActivity.this, FragmentCaptureActivity.class);
            startActivityForResult(intent, REQUEST_CODE);
            setUMengEvent("change_scan");
        } else if (id == R.id.tv_release) {
            startActivity(new Intent(this, ReleaseChangeActivity.class));
            setUMengEvent("change_fabu");
        } else if (id == R.id.tv_mychange) {
            startActivity(new Intent(this, MyChangeActivity.class));
            setUMengEvent("change_my");
        } else if (id == R.id.tv_date) {
            // Limits the choice to the next 60 days: 3600 × 24 × 1000 ms is one day, and 60 days
            // is 5,184,000,000 ms. This exceeds the int range, so the leading 3600L keeps the
            // arithmetic in long.
            datePickerDialog.setDateConstraints(new CalendarDay(System.currentTimeMillis()), new CalendarDay(System.currentTimeMillis() + 3600L * 24 * 1000 * 60));
            datePickerDialog.setCloseOnSingleTapDay(false);
            datePickerDialog.show(getSupportFragmentManager(), "");
            setUMengEvent("change_date");
        } else if (id == R.id.tv_open) {
            // The button's own text is the toggle state: "展开" means the extra filters are hidden,
            // and a click shows them and switches the text and icon.
            if (tvOpen.getText().toString().equals("展开")) {
                rlHide.setVisibility(View.VISIBLE);
                tvOpen.setText("收起");
                tvOpen.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_close), null);
            } else {
                tvOpen.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_open), null);
                rlHide.setVisibility(View.GONE);
                tvOpen.setText("展开");
            }
        } else if (id == R.id.tv_seat_type) {
            // The order of this array defines the seatType index sent to the server, so reordering
            // it changes the query.
            seats = new String[]{"商务座", "特等座", "一等座", "二等座", "高软", "软卧", "硬卧", "硬座", "无座", "动卧"};
            selectSeatTypeDiag(seats);
        } else if (id == R.id.tv_next) {
            // A train number is required. The date always has a value, and seat type and carriage
            // may be left empty.
            if (etTrainNo.getText().toString().length() == 0) {
                ToastUtils.show(this, "请先输入搜索车次!");
            } else {
                tvEmpty.setVisibility(View.GONE);
                firstInitData();
                setUMengEvent("change_next");
            }
        }
    }

    private void showKeyBoard() {
        // On the first touch this builds the KeyboardUtil for etTrainNo and keyboardView,
        // suppresses the system input method and shows the pad. Later touches only show the pad.
        // Returning false lets the field still handle the touch for focus and cursor.
        etTrainNo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (keyboardUtil == null) {
                    keyboardUtil = new KeyboardUtil(ChangeActivity.this, etTrainNo, keyboardView);
                    keyboardUtil.hideSoftInputMethod();
                    keyboardUtil.showKeyboard();
                } else {
                    keyboardUtil.showKeyboard();
                }
                return false;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the custom pad when it is showing, and only a second Back finishes the
        // screen. The method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyboardUtil != null && keyboardUtil.isShow()) {
                keyboardUtil.hideKeyboard();
            } else {
                finish();
            }
        }
        return false;
    }

    /**
     * 显示输入法
     */
    public void showInput(EditText et) {
        // Focus is requested first so showSoftInput has a focused view to attach to.
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 隐藏输入法
     */
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null while the window has no decor view yet, and then nothing is
        // hidden.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

}
