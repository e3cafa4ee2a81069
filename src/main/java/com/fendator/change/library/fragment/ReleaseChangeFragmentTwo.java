/*
 * Fragment where the user picks target seats for a seat-swap request and publishes it. A sticky
 * ChangeEvent describing the user's own ticket arrives after registration in onViewCreated;
 * onEvent uses it to narrow the seat classes offered and to preset the seat class. The user adds
 * up to five target seats through a wheel picker (wheelView), which appends an encoded entry to
 * datas and a display string to showDatas. The Next button then checks the entries against the
 * original ticket (same class, sleepers in the same carriage, fee cap) and sends them, joined by
 * commas, through ApiService.publishChange. On success the activity finishes and MyChangeActivity
 * opens.
 */
package com.fendator.change.library.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.fendator.base.base.MyBaseFragment;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.event.ChangeEvent;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.fendator.change.library.ApiService;
import com.fendator.change.library.R;
import com.fendator.change.library.activity.MyChangeActivity;
import com.fendator.change.library.adapter.GridViewAddImgesAdpter;
import com.fendator.change.library.bean.ChangeResult;
import com.fendator.change.library.view.OneDialog;
import com.linsh.utilseverywhere.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

/**
 * Handles its own clicks: one onClick dispatches on view id for Next, seat class, berth, remarks
 * and the add-seat row.
 */
public class ReleaseChangeFragmentTwo extends MyBaseFragment implements View.OnClickListener {

    TextView tvNext;
    /**
     * Encoded target seats sent to the server, each shaped like "O#05车12A" (seat class code, '#',
     * carriage, row or number, seat letter or berth); parallel to showDatas, which holds the
     * display form.
     */
    private List<String> datas;
    /**
     * Seat class code to display name, such as "O" to 二等座; valueToKey holds the reverse mapping
     * and the two must stay in step.
     */
    private Map<String, String> seatTypes;
    /**
     * Full list of class names; onEvent replaces it with a shorter list chosen from the train
     * number, and this is the array the seat class dialog shows.
     */
    private String[] seats = { "商务座", "特等座", "一等座", "二等座", "高软", "软卧", "硬卧", "硬座", "无座", "动卧" };
    /**
     * Berth names for the berth dialog; filled only when the chosen class code is "3", "4", "F" or
     * "6".
     */
    private String[] beds;
    TextView tvSeatType, tvBedType;
    private String[] remarks;
    /**
     * Index of the chosen remark, used to preselect it when the remarks dialog opens again.
     */
    private int remarksType = 0;
    /**
     * Code of the currently chosen target class; every entry added to datas is prefixed with it,
     * and onClick compares it against lastSeatType.
     */
    private String seatType;
    AppCompatEditText etCarriageNo, etSeatNo, etFee;
    private static final String TAG = "ReleaseChangeFragmentTwo";
    /**
     * Preselected row in the seat class dialog; if the current name is not in the list, it keeps
     * the value from the previous call, starting at 0.
     */
    private int seatIndex;
    /**
     * Index of the last chosen berth, reused to preselect that berth the next time the dialog
     * opens.
     */
    private int bedType;
    private List<String> options1Items;
    private List<String> options2Items;
    private List<String> options3Items;
    private List<String> options4Items;
    private String goalCarriageNo;
    OptionsPickerView pvOptions;
    private StringBuilder builder;
    private String goalSeats;
    private LinkedHashMap<String, String> header;
    /**
     * Set to false while a publish request is in flight so a second tap on Next cannot send a
     * duplicate; onCompleted and onError restore it.
     */
    private boolean clickAble = true;
    private Handler handler;
    /**
     * Seat class code of the user's original ticket, taken from the ChangeEvent.
     */
    private String lastSeatType;
    TextView tvMultChoosed;
    GridView gridView;
    private GridViewAddImgesAdpter gridViewAddImgesAdpter;
    /**
     * Display strings for the grid, such as "05车12A"; its size enforces the five-seat limit in
     * onClick.
     */
    private List<String> showDatas;
    private OneDialog oneDialog;
    /**
     * Display name to seat class code, for example 硬座 to "1"; used to turn a dialog choice back
     * into the code sent to the server.
     */
    private Map<String, String> valueToKey;
    private ChangeEvent changeEvent;
    LinearLayout llMultChoose;
    TextView tvMultChoose;
    TextView tvRemarks;

    /**
     * Returns 0 and leaves initView empty; the layout is inflated and wired in onCreateView
     * instead.
     */
    @Override
    public int initViewId() {
        return 0;
    }

    @Override
    public void initView() {

    }


    /**
     * Inflates the layout, binds the views, registers this fragment as click listener and builds
     * the two seat class maps and the grid adapter. The maps are needed before the sticky event
     * can be handled.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_release_change2, null);

        tvMultChoosed = (TextView) view.findViewById(R.id.tv_mult_choosed);
        tvMultChoose = (TextView) view.findViewById(R.id.tv_mult_choose);
        tvRemarks = (TextView) view.findViewById(R.id.tv_remarks);
        tvNext = (TextView) view.findViewById(R.id.tv_next);
        tvSeatType = (TextView) view.findViewById(R.id.tv_seat_type);
        tvBedType = (TextView) view.findViewById(R.id.tv_bed_type);

        etCarriageNo = (AppCompatEditText) view.findViewById(R.id.et_carriage_no);
        etSeatNo = (AppCompatEditText) view.findViewById(R.id.et_seat_no);
        etFee = (AppCompatEditText) view.findViewById(R.id.et_fee);
        llMultChoose = (LinearLayout) view.findViewById(R.id.ll_mult_choose);
        gridView = (GridView) view.findViewById(R.id.grid_view);

        tvNext.setOnClickListener(this);
        tvSeatType.setOnClickListener(this);
        tvBedType.setOnClickListener(this);
        tvRemarks.setOnClickListener(this);
        llMultChoose.setOnClickListener(this);

        // datas and showDatas are passed to the adapter as live lists, so later adds in wheelView
        // only need notifyDataSetChanged.
        datas = new ArrayList<String>();
        seatTypes = new HashMap<String, String>();
        handler = new Handler();
        seatTypes.put("9", "商务座");
        seatTypes.put("P", "特等座");
        seatTypes.put("M", "一等座");
        seatTypes.put("O", "二等座");
        seatTypes.put("6", "高软");
        seatTypes.put("4", "软卧");
        seatTypes.put("3", "硬卧");
        seatTypes.put("1", "硬座");
        seatTypes.put("W", "无座");
        seatTypes.put("F", "动卧");

        // Inverse of seatTypes above; adding a class means adding it to both maps.
        valueToKey = new HashMap<String, String>();
        valueToKey.put("商务座", "9");
        valueToKey.put("特等座", "P");
        valueToKey.put("一等座", "M");
        valueToKey.put("二等座", "O");
        valueToKey.put("高软", "6");
        valueToKey.put("软卧", "4");
        valueToKey.put("硬卧", "3");
        valueToKey.put("硬座", "1");
        valueToKey.put("无座", "W");
        valueToKey.put("动卧", "F");

        showDatas = new ArrayList<>();
        gridViewAddImgesAdpter = new GridViewAddImgesAdpter(showDatas, datas, getContext());
        // Deleting a grid item removes the encoded entry at the same position from datas, relying
        // on datas and showDatas being kept in the same order.
        gridViewAddImgesAdpter.setOnDeleteListener(new GridViewAddImgesAdpter.OnDeleteListener() {
            @Override
            public void delete(int position) {
                datas.remove(position);
            }
        });
        gridView.setAdapter(gridViewAddImgesAdpter);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers after onCreateView has bound the views, because the sticky ChangeEvent is
        // delivered right away and onEvent writes to tvSeatType and tvBedType.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated, so the bus holds no reference to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it updates views; being sticky, it also receives an event
     * posted before this fragment registered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeEvent changeEvent) {
        this.changeEvent = changeEvent;
        // Matches G or C anywhere in the upper-cased train number, not only as a prefix, and that
        // test runs before the D test. For example "g1234" gets business, first and second class,
        // and "D312" gets soft sleeper, second class and no seat.
        if (changeEvent.getTrainNo().toUpperCase().contains("G") || changeEvent.getTrainNo().toUpperCase().contains("C")) {
            seats = new String[]{"商务座", "一等座", "二等座"};
        } else if (changeEvent.getTrainNo().toUpperCase().contains("D")) {
            seats = new String[]{"软卧", "二等座"  ,"无座"};
        } else {
            seats = new String[]{"软卧", "硬卧",  "硬座"  , "无座"};
        }
        // The ticket's own class code; onClick later restricts the target class against it.
        lastSeatType = this.changeEvent.getSeatType();
        // A ticket with no seat ("W") is preset to whichever of hard seat or second class the
        // narrowed list holds: second class for G, C and D trains, hard seat for the rest.
        if (lastSeatType.equals("W")) {
            for (int i = 0; i < seats.length; i++) {
                if (seats[i].equals("硬座")) {
                    seatType = valueToKey.get("硬座");
                    tvSeatType.setText("硬座");
                }
                if (seats[i].equals("二等座")) {
                    seatType = valueToKey.get("二等座");
                    tvSeatType.setText("二等座");
                }
            }
        } else {
            // Any other ticket keeps its own class as the target, shown by its name through
            // seatTypes.
            seatType = lastSeatType;
            tvSeatType.setText(seatTypes.get(seatType));
        }
        // Class code "3" gets lower, middle and upper berths; "4", "F" and "6" get lower and
        // upper. Berth visibility later serves onClick as the sleeper flag for the same-carriage
        // check.
        if (seatType.equals("3")) {
            beds = new String[]{"下铺", "中铺", "上铺"};
            tvBedType.setVisibility(View.VISIBLE);
        } else if (seatType.equals("4") || seatType.equals("F") || seatType.equals("6")) {
            tvBedType.setVisibility(View.VISIBLE);
            beds = new String[]{"下铺", "上铺"};
        } else {
            /**
             * 6 高软
             * 4 软卧 有上下铺
             * F 动卧
             * 3 硬卧
             * 1 硬座 无 ，二等座
             * W 无座 。。。同硬座  二等座
             * 9 商务座
             * P 特等座
             * M 一等座
             * O 二等座
             */
            tvBedType.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the class list as a single-choice dialog preselected on the current class. Choosing an
     * item updates seatType through valueToKey and recomputes berths exactly as onEvent does.
     */
    private void selectSeatTypeDiag(final String[] arr) {
        // Finds the position of the current class name in arr, so the dialog opens with it
        // checked.
        for (int i = 0; i < arr.length; i++) {
            if (arr[i].equals(seatTypes.get(seatType))) {
                seatIndex = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setSingleChoiceItems(arr, seatIndex,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        tvSeatType.setText(arr[which]);
                        // Reads back the label just set and maps it to its code, for example 硬卧 to
                        // "3", which then decides the berth list below.
                        seatType = valueToKey.get(tvSeatType.getText().toString());
                        // These branches must match the ones in onEvent, so the berth row and the
                        // sleeper check in onClick agree with the chosen class.
                        if (seatType.equals("3")) {
                            beds = new String[]{"下铺", "中铺", "上铺"};
                            tvBedType.setVisibility(View.VISIBLE);

                        } else if (seatType.equals("F") || seatType.equals("4") || seatType.equals("6")) {
                            tvBedType.setVisibility(View.VISIBLE);

                            beds = new String[]{"下铺", "上铺"};

                        } else {
                            tvBedType.setVisibility(View.INVISIBLE);
                        }
                    }
                });
        builder.create().show();
    }

    /**
     * Single-choice berth dialog; the pick is kept in bedType and shown on tvBedType, and is not
     * added to datas.
     */
    private void selectBedDiag(final String[] arr) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        // Opens with the berth chosen last time checked, or the first one on the first call.
        builder.setSingleChoiceItems(arr, bedType,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        bedType = which;
                        tvBedType.setText(arr[which]);
                    }
                });
        builder.create().show();
    }

    /**
     * Single-choice dialog of preset remarks; the chosen text goes into tvRemarks, and onClick
     * sends it as the remark.
     */
    private void selectRemarksDiag(final String[] arr) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setSingleChoiceItems(arr, remarksType,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        remarksType = which;
                        tvRemarks.setText(arr[which]);
                    }
                });
        builder.create().show();
    }

    /**
     * Builds the picker columns from the label on tvSeatType and opens a wheel picker. The chosen
     * combination is appended to showDatas and datas, and the grid is refreshed.
     */
    private void wheelView() {

        //选项1
        options1Items = new ArrayList<>();
        //选项2
        options2Items = new ArrayList<>();
        //选项3
        options3Items = new ArrayList<>();
        //选项4
        options4Items = new ArrayList<>();


        // Default columns: carriages "01车厢" to "20车厢" and numbers "001号" to "120号". Any class not
        // matched below, such as 硬座 or 特等座, keeps these two columns.
        for (int i = 1; i < 21; i++) {
            if (i < 10) {
                options1Items.add("0" + i + "车厢");
            } else {
                options1Items.add("" + i + "车厢");
            }
        }
        // Pads to three digits: 7 gives "007号", 42 gives "042号", and 120 stays "120号".
        for (int i = 1; i < 121; i++) {
            if (i < 10) {
                options2Items.add("00" + i + "号");
            } else if (i >= 10 && i < 100) {
                options2Items.add("0" + i + "号");
            } else {
                options2Items.add("" + i + "号");
            }
        }
        // Seated classes get 17 carriages, 17 rows ("01排" to "17排") and a third column of seat
        // letters A, B, C, D and F.
        if (tvSeatType.getText().toString().contains("商务座")
                || tvSeatType.getText().toString().contains("一等座")
                || tvSeatType.getText().toString().contains("二等座")) {
            options1Items.clear();
            options2Items.clear();
            for (int i = 1; i < 18; i++) {
                if (i < 10) {
                    options1Items.add("0" + i + "车厢");
                } else {
                    options1Items.add("" + i + "车厢");
                }
            }
            for (int i = 1; i < 18; i++) {
                if (i < 10) {
                    options2Items.add("0" + i + "排");
                } else {
                    options2Items.add("" + i + "排");
                }
            }
            options3Items.add("A座");
            options3Items.add("B座");
            options3Items.add("C座");
            options3Items.add("D座");
            options3Items.add("F座");
        } else if (tvSeatType.getText().toString().contains("硬卧")) {
            options1Items.clear();
            options2Items.clear();
            options3Items.clear();
            for (int i = 1; i < 21; i++) {
                if (i < 10) {
                    options1Items.add("0" + i + "车厢");
                } else {
                    options1Items.add("" + i + "车厢");
                }
            }
            for (int i = 1; i < 121; i++) {
                if (i < 10) {
                    options2Items.add("00" + i + "号");
                } else if (i >= 10 && i < 100) {
                    options2Items.add("0" + i + "号");
                } else {
                    options2Items.add("" + i + "号");
                }
            }
            options4Items.add("上铺");
            options4Items.add("中铺");
            options4Items.add("下铺");
        } else if (tvSeatType.getText().toString().contains("软卧")) {
            options1Items.clear();
            options2Items.clear();
            options3Items.clear();
            for (int i = 1; i < 21; i++) {
                if (i < 10) {
                    options1Items.add("0" + i + "车厢");
                } else {
                    options1Items.add("" + i + "车厢");
                }
            }
            for (int i = 1; i < 121; i++) {
                if (i < 10) {
                    options2Items.add("00" + i + "号");
                } else if (i >= 10 && i < 100) {
                    options2Items.add("0" + i + "号");
                } else {
                    options2Items.add("" + i + "号");
                }
            }
            options4Items.add("上铺");
            options4Items.add("下铺");
        } else if (tvSeatType.getText().toString().contains("高软")) {
            options1Items.clear();
            options2Items.clear();
            options3Items.clear();
            for (int i = 1; i < 21; i++) {
                if (i < 10) {
                    options1Items.add("0" + i + "车厢");
                } else {
                    options1Items.add("" + i + "车厢");
                }
            }
            for (int i = 1; i < 121; i++) {
                if (i < 10) {
                    options2Items.add("00" + i + "号");
                } else if (i >= 10 && i < 100) {
                    options2Items.add("0" + i + "号");
                } else {
                    options2Items.add("" + i + "号");
                }
            }
            options4Items.add("上铺");
            options4Items.add("下铺");
        } else if (tvSeatType.getText().toString().contains("动卧")) {
            options1Items.clear();
            options2Items.clear();
            options3Items.clear();
            for (int i = 1; i < 21; i++) {
                if (i < 10) {
                    options1Items.add("0" + i + "车厢");
                } else {
                    options1Items.add("" + i + "车厢");
                }
            }
            for (int i = 1; i < 121; i++) {
                if (i < 10) {
                    options2Items.add("00" + i + "号");
                } else if (i >= 10 && i < 100) {
                    options2Items.add("0" + i + "号");
                } else {
                    options2Items.add("" + i + "号");
                }
            }
            options4Items.add("上铺");
            options4Items.add("下铺");
        } else if (tvSeatType.getText().toString().contains("无座")) {
            options1Items.clear();
            options2Items.clear();
            options3Items.clear();
            options4Items.clear();
            for (int i = 1; i < 21; i++) {
                if (i < 10) {
                    options1Items.add("0" + i + "车厢");
                } else {
                    options1Items.add("" + i + "车厢");
                }
            }
            for (int i = 1; i < 121; i++) {
                if (i < 10) {
                    options2Items.add("00" + i + "号");
                } else if (i >= 10 && i < 100) {
                    options2Items.add("0" + i + "号");
                } else {
                    options2Items.add("" + i + "号");
                }
            }

        }

        //情形1，加载两轮
        if (options3Items.size() == 0 && options4Items.size() == 0) {
            // At most one of the three pickers opens: here the class has neither seat letters nor
            // berths, so only two columns are shown.
            pvOptions = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // Joins the chosen labels, for example "03车厢" and "012号" into "03车厢012号".
                    String tx = options1Items.get(options1)
                            + options2Items.get(option2);
                    // The display form drops 排, 厢, 号 and 座, for example "03车012". The server form
                    // on the next line keeps 号 and adds the class code, for example "W#03车012号".
                    showDatas.add(tx.replace("排", "").replace("厢", "").replace("号", "").replace("座", ""));
                    // Keeping "车" in the server form matters: onClick cuts the carriage number out
                    // as the text between '#' and the first "车".
                    datas.add(seatType + "#" + tx.replace("排", "").replace("厢", "").replace("座", ""));
                    gridViewAddImgesAdpter.notifyDataSetChanged();
                }
            })
                    .build();
            pvOptions.setNPicker(options1Items, options2Items, null);
            pvOptions.show();
        }

        //情形2，加载三轮
        if (options3Items.size() > 0 && options4Items.size() == 0) {
            // Seated classes get a third column of seat letters; "05车厢"+"12排"+"A座" is displayed as
            // "05车12A" and stored as "O#05车12A" for second class.
            pvOptions = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    String tx = options1Items.get(options1)
                            + options2Items.get(option2)
                            + options3Items.get(options3);
                    showDatas.add(tx.replace("排", "").replace("厢", "").replace("号", "").replace("座", ""));
                    datas.add(seatType + "#" + tx.replace("排", "").replace("厢", "").replace("座", ""));
                    gridViewAddImgesAdpter.notifyDataSetChanged();
                }
            })
                    .build();
            pvOptions.setNPicker(options1Items, options2Items, options3Items);
            pvOptions.show();
        }

        //情形3，加载三轮
        if (options3Items.size() == 0 && options4Items.size() > 0) {
            // Sleeper classes show the berth list as the third column, so the picker's third index
            // reads options4Items. "05车厢"+"012号"+"上铺" is stored as "3#05车012号上铺" for hard sleeper.
            pvOptions = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // options3 is the picker's third-column index here, applied to the berth list
                    // rather than options3Items.
                    String tx = options1Items.get(options1)
                            + options2Items.get(option2)
                            + options4Items.get(options3);
                    showDatas.add(tx.replace("排", "").replace("厢", "").replace("号", "").replace("座", ""));
                    datas.add(seatType + "#" + tx.replace("排", "").replace("厢", "").replace("座", ""));
                    gridViewAddImgesAdpter.notifyDataSetChanged();
                }
            })
                    .build();
            pvOptions.setNPicker(options1Items, options2Items, options4Items);
            pvOptions.show();
        }

    }

    /**
     * Dispatches on the clicked view's id. Next checks the entries in order: sleeper carriage,
     * class rule, fee, then at least one seat. Only then does it publish; each failed check shows
     * a toast and returns before any request is made.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_next) {
            // A visible berth row marks a sleeper class; each target must then share the ticket's
            // carriage.
            if (tvBedType.getVisibility() == View.VISIBLE) {
                for (int i = 0; i < datas.size(); i++) {
                    // Takes the text between '#' and the first "车", so "3#05车012号上铺" yields "05";
                    // the comparison below is between strings, so "05" and "5" differ.
                    goalCarriageNo = datas.get(i).substring(datas.get(i).indexOf("#") + 1, datas.get(i).indexOf("车"));
                    if (!goalCarriageNo.equals(changeEvent.getCarriageNo())) {
                        ToastUtils.show(getContext(), "卧铺必须同车厢更换!");
                        return;
                    }
                }
            }
            // Class rule: a no-seat ticket may target only hard seat ("1") or second class ("O");
            // any other ticket must target its own class code.
            if (lastSeatType.equals("W")) {
                /*
                无座只可换硬座或者二等座（特殊情况）
                其余席别只可以换同一席别
                */
                if (seatType.equals("O") || seatType.equals("1")) {

                } else {
                    ToastUtils.show(getContext(), "无座只能换硬座或者二等座!");
                    return;
                }
            } else {
                if (!lastSeatType.equals(seatType)) {
                    ToastUtils.show(getContext(), "只能同席别之间换座!");
                    return;
                }
            }

            // An empty fee passes; otherwise the value must not exceed 100, so 100 is accepted and
            // 101 rejected.
            if (etFee.getText().toString().length() != 0
                    && Integer.parseInt(etFee.getText().toString()) > 100) {
                ToastUtils.show(getContext(), "金额不得超过100元!");
                return;
            } else if (datas.size() == 0) {
                ToastUtils.show(getContext(), "请填写至少一个目标座位!");
                return;
            }

            // Joins the entries with commas and then drops the trailing comma, for example
            // "O#05车12A,O#05车13B". The datas.size() check above keeps the builder from being empty
            // here.
            builder = new StringBuilder();
            for (int i = 0; i < datas.size(); i++) {
                builder.append(datas.get(i)).append(",");
            }
            goalSeats = builder.substring(0, builder.length() - 1);
            header = new LinkedHashMap<>();
            // The access token of the stored user is put into a header map.
            header.put("accessToken", BeanUser.get(getContext()).getAccessToken());

            // Disables both the flag and the button before the request; the subscriber re-enables
            // them on completion or error.
            if (clickAble) {
                clickAble = false;
                tvNext.setClickable(false);
                // Most ticket fields come straight from the ChangeEvent. The remark is sent empty
                // if tvRemarks still shows its prompt text, and the train number is upper-cased as
                // in onEvent.
                MyHttp.with(ApiService.class)
                        .publishChange(tvRemarks.getText().toString().equals("可选择换座原因，提高换座成功率") ? "" : tvRemarks.getText().toString(),
                                changeEvent.getDepartureTime(),
                                changeEvent.getArrivedTime(),
                                changeEvent.getTrainNo().toUpperCase(),
                                changeEvent.getCarriageNo(),
                                changeEvent.getSeatNo(),
                                changeEvent.getStartStation(),
                                changeEvent.getArriveStation(),
                                changeEvent.getStartStationCode(),
                                changeEvent.getArriveStationCode(),
                                changeEvent.getSeatType(),
                                changeEvent.getIdNo(),
                                changeEvent.getIdType(),
                                goalSeats,
                                etFee.getText().toString(),
                                "")
                        .compose(MyHttp.<ResultObject<ChangeResult, Object>>progress(true))
                        .subscribe(new Subscriber<ResultObject<ChangeResult, Object>>() {
                            @Override
                            public void onCompleted() {
                                // Normal end of the stream: re-enables Next and closes the
                                // progress dialog.
                                clickAble = true;
                                tvNext.setClickable(true);
                                MyHttp.get().closeDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure the exception message is shown, and then the same
                                // reset as onCompleted runs, so the user can retry.
                                ToastUtils.show(getContext(), e.getMessage());
                                clickAble = true;
                                tvNext.setClickable(true);
                                MyHttp.get().closeDialog();
                            }

                            @Override
                            public void onNext(final ResultObject<ChangeResult, Object> result) {
                                // A null result is ignored. A non-success code shows the server
                                // message only when one is present.
                                if (result != null) {
                                    if (result.getCode() == ResultCode.SUCCESS) {
                                        // Success opens a dialog that cannot be cancelled, so the
                                        // user must confirm before leaving.
                                        oneDialog = new OneDialog(getContext());
                                        oneDialog.setCancelable(false);
                                        oneDialog.setmOnSureOnClickListener(new OneDialog.onSureOnClickListener() {
                                            @Override
                                            public void onSureClick() {
                                                if (oneDialog != null) {
                                                    oneDialog.dismiss();
                                                    // Confirming closes the hosting activity and opens
                                                    // MyChangeActivity.
                                                    getActivity().finish();
                                                    startActivity(new Intent(getContext(), MyChangeActivity.class));
                                                }
                                            }
                                        });
                                        oneDialog.show();
                                    } else if (result.getMsg() != null) {
                                        ToastUtils.show(getContext(), result.getMsg());
                                    }
                                }
                            }
                        });
            }
        } else if (id == R.id.tv_seat_type) {
            // Offers the class list narrowed by onEvent.
            selectSeatTypeDiag(seats);
        } else if (id == R.id.tv_bed_type) {
            selectBedDiag(beds);
        } else if (id == R.id.ll_mult_choose) {
            // Caps the list at five target seats, counted by the display list.
            if (showDatas.size() >= 5) {
                ToastUtils.show(getContext(), "最多选5个座位");
            } else {
                wheelView();
            }
        } else if (id == R.id.tv_remarks) {
            // Preset remark texts are built on each tap and passed to the single-choice dialog;
            // remarksType keeps the previous pick checked.
            remarks = new String[]{
                    "老人不方便，需换一下铺，可补偿，万分感谢！",
                    "亲友同行，想坐在一起，如您愿意换座，不胜感激！",
                    "有个座想和您换一下，可以吗？",
                    "我的愿望就是想和您换个座，能满足一下吗？",
                    "有老人在您旁边，需要我照顾，方便和您换个座吗？",
                    "方便换个座吗？行李我给您搬"};
            selectRemarksDiag(remarks);
        }
    }
}
