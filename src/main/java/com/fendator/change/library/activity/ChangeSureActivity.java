/*
 * Lets a user accept a published seat change. The offered seat comes from the Serializable
 * "publish" extra and is shown read-only. The user's own ticket is filled in from a scanned code
 * that the server decodes, from dialogs and a wheel picker, or by typing. Lookup maps translate
 * seat-class and ID-type codes to labels and back, while fields such as seatType, idcardType,
 * carriageNo, finalSeatNo and the station codes are shared state that the scan, the dialogs, the
 * picker and the Next button all overwrite. On Next the ID number is checked; after a decoded scan
 * acceptChange is called at once, otherwise verifyTicket runs first and acceptChange follows only
 * on a "true" reply. A successful acceptance closes this screen and opens ToMatchActivity.
 */
package com.fendator.change.library.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.fendator.base.act.FragmentCaptureActivity;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.fendator.base.view.MyTopBar;
import com.fendator.change.library.ApiService;
import com.fendator.change.library.R;
import com.fendator.change.library.bean.ChangeDetail;
import com.fendator.change.library.bean.ChangeResult;
import com.fendator.change.library.bean.DecodeResult;
import com.fendator.change.library.bean.TicketBean;
import com.fendator.change.library.bean.VerrifyResult;
import com.fendator.change.library.fragment.ReleaseChangeFragmentOne;
import com.fendator.change.library.utils.CommonFuns;
import com.linsh.utilseverywhere.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscriber;

/**
 * One onClick handles every clickable view by comparing view ids. The network subscribers report
 * results and errors as toasts.
 */
public class ChangeSureActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Raw text from the last successful scan. It is never reset to null, so once a scan succeeds,
     * the Next path depends on whether the decode left data set.
     */
    private String result;
    /**
     * Request code for the capture screen; onActivityResult ignores results that carry any other
     * code.
     */
    public static final int REQUEST_CODE = 365;
    private TextView tvScan;
    private TextView tvSeatType;
    private TextView tvBedType;
    private TextView tvIdcardType;
    /**
     * Code into idTypes/idToType rather than a label, so the default "1" makes Next run the
     * 18-character ID validation unless the user or a scan changes it.
     */
    private String idcardType = "1";
    /**
     * Picker columns rebuilt on each wheelView call: carriages, seat numbers or rows, seat
     * letters, berth labels. Which of the last two is non-empty decides the picker's layout.
     */
    private List<String> options1Items;
    private List<String> options2Items;
    private List<String> options3Items;
    private List<String> options4Items;
    private OptionsPickerView pvOptions;
    /**
     * Preselected position in the ID-type dialog. If the current type's label is not in the list,
     * it keeps its previous value, starting at 0.
     */
    private int index;
    /**
     * Index of the last berth picked. It is reused as the dialog's preselection, and it is not
     * reset when the berth list changes.
     */
    private int bedType;
    private int seatIndex;
    /**
     * Label arrays: items holds ID-type labels, seats the seat classes offered for the published
     * train, beds the berth labels for the current class.
     */
    private String items[];
    private String seats[];
    private String beds[];
    /**
     * Two-way lookups. seatTypes and idTypes map codes to labels, and valueToKey and idToType map
     * labels back to codes, so an entry added to one must be mirrored in its partner.
     */
    private Map<String,String> seatTypes;
    private Map<String,String> valueToKey;
    private Map<String,String> idTypes;
    private Map<String,String> idToType;
    /**
     * Seat-class code such as "3" or "M". It is set from the default class, the seat dialog or a
     * scan, and the Next path sends it with the ticket data for verification.
     */
    private String seatType;
    private String[] allSeats = {"商务座","特等座", "一等座", "二等座", "高软","软卧", "硬卧","硬座", "无座", "动卧"};
    /**
     * Used with check(), which needs a whole-string match: "H1234567890" passes, while
     * "h1234567890" fails because the class allows only upper-case H or M.
     */
    public static final String HKMAKAO = "[HM]{1}[0-9]{10}";
    public static final String TAIWAN1 = "[A-Za-z0-9]{10}";
    public static final String PASSPORT1 = "/^[a-zA-Z]{5,17}$/";
    public static final String PASSPORT2 = "/^[a-zA-Z0-9]{5,17}$/";
    public static final String IDCARD = "\\d{6}(19|20)*[0-99]{2}(0[1-9]{1}|10|11|12)(0[1-9]{1}|1[0-9]|2[0-9]|30|31)(\\w*)";

    private TextView tvTrainNo;
    private TextView tvStartStation;
    private TextView tvArriveStation;
    private TextView tvStartDate;
    private TextView tvCarriageNo;
    private TextView tvSeatNo;
    private String tvStartDateValue;
    private Intent intent1;
    private LinearLayout llSeatDetail;
    private TextView tvSeatDetail;
    private Intent activityIntent;

    private ImageView ivChange;
    private TextView tvNext;
    private String carriageNo;
    private AppCompatEditText etCarriageNo;
    private AppCompatEditText etSeatNo;
    private AppCompatEditText etIdcardNo;
    /**
     * Seat number sent to the server. A scan, the wheel picker or typed input sets it, and the
     * last of these to run wins.
     */
    private String finalSeatNo;
    /**
     * Holds the published departure as epoch milliseconds in decimal text at first. Before each
     * acceptChange it is overwritten with "yyyy-MM-dd HH:mm" text.
     */
    private String departureTime;
    private SimpleDateFormat format;
    /**
     * Published departure day as "yyyyMMdd" text. It becomes the departure argument of the
     * verification request.
     */
    private String date;
    private String dataTrainNo;
    /**
     * Station codes start out as the published seat's codes. A successful decode replaces them
     * with those of the scanned ticket, and both acceptChange calls send whatever they hold.
     */
    private String startCode;
    private String ariveCode;
    private TicketBean ticketBean;
    private ChangeDetail.DataBean.ContentBean.PublishInfoBean publish;
    private ChangeDetail.DataBean.ContentBean.PublishInfoBean.SeatInfoDTOBean seatInfoDTO;
    private String arrivedTime;
    /**
     * Decoded ticket from the server. It is cleared before each new decode, so a failed decode
     * does not leave an older ticket in place.
     */
    private DecodeResult.DataBean data;
    private String seatNo = "";
    /**
     * Epoch milliseconds taken from the decoded ticket just before acceptChange.
     */
    private long arrivedTimedecode;
    private long departureTimedecode;
    /**
     * Result of the last ID validation. If the validator throws, the previous value is still
     * checked.
     */
    private boolean validate;
    private TextView bar_title;
    private MyTopBar topBar;
    private String start_date;
    private String arrive_date;
    /**
     * Server start and arrive times in milliseconds. They keep earlier values if parsing the reply
     * fails.
     */
    private long serverStart;
    private long serverArrive;
    /**
     * compactDateTimeFormat parses "yyyyMMdd HH:mm" server replies and dashedDateTimeFormat writes
     * "yyyy-MM-dd HH:mm" for acceptChange. Both use the device's default time zone.
     */
    private SimpleDateFormat dashedDateTimeFormat;
    private SimpleDateFormat compactDateTimeFormat;
    private long toServerLong;
    private String seatNoLast;
    private SimpleDateFormat compactDateFormat;

    /**
     * Views and listeners are bound first and the four maps filled before initPublish runs.
     * initPublish looks up valueToKey, so calling it earlier would leave seatType null and the
     * equals check would throw.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_sure);
        tvSeatDetail = (TextView) findViewById(R.id.tv_seat_detail);
        tvScan = (TextView) findViewById(R.id.tv_scan);
        tvSeatType = (TextView) findViewById(R.id.tv_seat_type);
        tvBedType = (TextView) findViewById(R.id.tv_bed_type);
        tvIdcardType = (TextView) findViewById(R.id.tv_idcard_type);
        tvTrainNo = (TextView) findViewById(R.id.tv_train_no);
        tvStartStation = (TextView) findViewById(R.id.tv_start_station);
        tvArriveStation = (TextView) findViewById(R.id.tv_arrive_station);
        tvStartDate = (TextView) findViewById(R.id.tv_start_date);
        tvCarriageNo = (TextView) findViewById(R.id.tv_carriage_no);
        tvSeatNo = (TextView) findViewById(R.id.tv_seat_no);
        tvNext = (TextView) findViewById(R.id.tv_next);
        etCarriageNo = (AppCompatEditText) findViewById(R.id.et_carriage_no);
        etSeatNo = (AppCompatEditText) findViewById(R.id.et_seat_no);
        etIdcardNo = (AppCompatEditText) findViewById(R.id.et_idcard_no);
        llSeatDetail = (LinearLayout) findViewById(R.id.ll_seat_detail);
        topBar = (MyTopBar) findViewById(R.id.top_bar);
        ivChange = (ImageView) findViewById(R.id.iv_change);

        tvScan.setOnClickListener(this);
        tvSeatType.setOnClickListener(this);
        tvBedType.setOnClickListener(this);
        tvIdcardType.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        llSeatDetail.setOnClickListener(this);

        intent1 = getIntent();

        // The offered seat arrives as a Serializable extra under the key "publish". Everything
        // shown on the read-only side of the screen comes from it.
        publish = (ChangeDetail.DataBean.ContentBean.PublishInfoBean) intent1.getSerializableExtra("publish");

        bar_title = (TextView) topBar.findViewById(R.id.bar_title);
        bar_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Initial ID-type labels. Tapping the ID-type view replaces them with a four-item list.
        items = new String[]{"上铺", "中铺", "下铺"};
        seatTypes = new HashMap<>();
        valueToKey = new HashMap<>();
        idTypes = new HashMap<>();
        idToType = new HashMap<>();
        compactDateTimeFormat = new SimpleDateFormat("yyyyMMdd HH:mm");
        dashedDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        compactDateFormat = new SimpleDateFormat("yyyyMMdd");

        // Six ID types are mapped, but the dialog offers only four. A scanned ticket with code "H"
        // or "R" still gets a label here.
        idTypes.put("1","二代身份证");
        idTypes.put("C","港澳居民来往内地通行证");
        idTypes.put("G","台湾居民来往大陆通行证");
        idTypes.put("H","外国人居留证");
        idTypes.put("R","港澳台居民居住证");
        idTypes.put("B","护照");
        idToType.put("二代身份证","1");
        idToType.put("港澳居民来往内地通行证","C");
        idToType.put("台湾居民来往大陆通行证","G");
        idToType.put("外国人居留证","H");
        idToType.put("港澳台居民居住证","R");
        idToType.put("护照","B");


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
        initPublish();
    }

    /**
     * Copies the published seat into the read-only views and then chooses the seat classes to
     * offer. The test is whether the upper-cased train number contains G or C, then D, anywhere in
     * the string. "G123" gets three chair classes with the first preselected and the berth view
     * hidden; "K123" gets sleeper and seat classes, with the first, code "4", showing two berth
     * labels.
     */
    private void initPublish() {
        if (publish != null) {
            seatInfoDTO = publish.getSeatInfoDTO();
            tvTrainNo.setText(seatInfoDTO.getTrainNo());
            tvStartStation.setText(seatInfoDTO.getStartStation());
            tvArriveStation.setText(seatInfoDTO.getArriveStation());
            departureTime = seatInfoDTO.getDepartureTime();
            format = new SimpleDateFormat("yyyyMMdd");
            // Parses the millisecond text and formats it as "yyyyMMdd" in the device time zone, so
            // the shown day depends on that zone.
            date = format.format(new Date(Long.parseLong(departureTime)));
            tvStartDate.setText(date);
            tvCarriageNo.setText(seatInfoDTO.getCarriageNo());
            tvSeatNo.setText(seatInfoDTO.getSeatNo());

            startCode = seatInfoDTO.getStartStationCode();
            ariveCode = seatInfoDTO.getArriveStationCode();
            arrivedTime = seatInfoDTO.getArrivedTime();
        }
        // G and C are tested before D, so a number containing both G and D gets the three-class
        // list.
        if (seatInfoDTO.getTrainNo().toUpperCase().contains("G")||seatInfoDTO.getTrainNo().toUpperCase().contains("C"))
            seats = new String[]{"商务座","一等座", "二等座"};
        else if (seatInfoDTO.getTrainNo().toUpperCase().contains("D")){
            seats = new String[]{"商务座","一等座", "二等座","软卧","动卧","无座"};
        } else {
            seats = new String[]{"软卧", "硬卧", "硬座", "无座"};
        }

        tvSeatType.setText(seats[0]);
        seatType = valueToKey.get(tvSeatType.getText().toString());
        // Berth labels follow the class code: "3" gets three labels ordered lower, middle, upper;
        // "F", "4" and "6" get two. Any other class hides the berth view but keeps its space in
        // the layout, and beds keeps its previous contents.
        if (seatType.equals("3")) {
            beds = new String[]{"下铺", "中铺", "上铺"};
            tvBedType.setVisibility(View.VISIBLE);
        } else if (seatType.equals("F") || seatType.equals("4") || seatType.equals("6")) {
            tvBedType.setVisibility(View.VISIBLE);
            beds = new String[]{"下铺", "上铺"};
        } else {
            tvBedType.setVisibility(View.INVISIBLE);
        }
        seatType = valueToKey.get(seats[0]);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {// 扫码返回
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    if (bundle.getInt("result_type") == FragmentCaptureActivity.RESULT_SUCCESS) {
                        result = bundle.getString("result_string");
                        // The raw text is kept in result. On Next, a non-null result with decoded
                        // data chooses the direct-accept path.
                        this.data = null;
                        // The server decodes the raw text. The ticket fields are filled only when
                        // its reply arrives, asynchronously.
                        decodeNet(result);
                    } else if (bundle.getInt("result_type") == 2)
                        Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Before showing the dialog, looks for the current type's label to preselect it; if labels
     * repeat, the last match wins. A pick updates both the shown label and idcardType through
     * idToType.
     */
    private void selectTypeDiag(final String[] arr) {
        for (int i = 0; i < arr.length; i++) {
            if (arr[i].equals(idTypes.get(idcardType))){
                index = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(arr, index, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                tvIdcardType.setText(arr[which]);
                idcardType = idToType.get(arr[which]);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Stores only the picked index and label text. At Next, the label text is appended to the seat
     * number whenever the berth view is visible.
     */
    private void selectBedDiag(final String[] arr) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(arr, bedType, new DialogInterface.OnClickListener() {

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
     * Preselects the current class the same way as the ID-type dialog. A pick re-derives seatType
     * and berth visibility with the same rules as initPublish, but does not clear a carriage or
     * seat picked earlier.
     */
    private void selectSeatTypeDiag(final String[] arr) {
        for (int i = 0; i < arr.length; i++) {
            if (arr[i].equals(seatTypes.get(seatType))){
                seatIndex = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(arr, seatIndex, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                tvSeatType.setText(arr[which]);
                seatType = valueToKey.get(tvSeatType.getText().toString());
                if (seatType.equals("3")) {
                    beds = new String[]{"下铺", "中铺", "上铺"};
                    tvBedType.setVisibility(View.VISIBLE);
                } else if (seatType.equals("4") || seatType.equals("F") || seatType.equals("6")) {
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
     * On status 0 with data, copies the scanned ticket's carriage, seat, ID number and type, seat
     * class and station codes into fields and views. A non-zero status or missing data shows the
     * server message. Berth view visibility is left as the last class choice set it.
     */
    private void decodeNet(final String decodedString) {
        MyHttp.with(ApiService.class).decode(decodedString).compose(MyHttp.<DecodeResult>progress(false)).subscribe(new Subscriber<DecodeResult>() {
            @Override
            public void onCompleted() {
                // The dialog is closed only when the call completes; onError shows the message
                // without closing it.
                MyHttp.get().closeDialog();
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.show(ChangeSureActivity.this, throwable.getMessage());
            }

            @Override
            public void onNext(DecodeResult result) {
                if (result != null) {
                    if (result.getStatus() == 0) {
                       data = result.getData();
                        if (data != null) {
                             // The decoded carriage carries a trailing "车": "05车" becomes "05"
                             // here. The substring below likewise keeps "05", because it drops the
                             // last of three characters.
                             carriageNo = data.getCarriageNo().replace("车", "");
                             finalSeatNo = data.getSeatNo();
                            tvSeatDetail.setText(carriageNo+"车"+finalSeatNo);
                            etCarriageNo.setText(data.getCarriageNo().substring(0,data.getCarriageNo().length()-1));
                            etIdcardNo.setText(data.getIdNo());
                            // The decoded class code may not be among the classes offered for the
                            // published train. It replaces seatType and the label regardless.
                            seatType = data.getSeatType();
                            tvSeatType.setText(seatTypes.get(data.getSeatType()));
                            idcardType = data.getIdType();
                            startCode = data.getStartStationCode();
                            ariveCode = data.getArriveStationCode();
                            dataTrainNo = data.getTrainNo();
                            tvIdcardType.setText(idTypes.get(data.getIdType()));
                        } else {
                            ToastUtils.show(ChangeSureActivity.this, result.getMessage());
                        }
                    } else
                        ToastUtils.show(ChangeSureActivity.this, result.getMessage());
                }
            }
        });
    }

    /**
     * Compiles the pattern on every call. matches() requires the whole input to match, not just a
     * part of it.
     */
    private boolean check(String str, String mode){
        // 编译正则表达式
        Pattern pattern = Pattern.compile(mode);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    //验证身份证等件件号码并接受改榜
    private void verrifyTicket(){
        // The middle-berth label becomes "2" only in the verification request: "012中铺" is sent as
        // "0122". The later acceptChange still receives the unreplaced finalSeatNo.
        String replace = finalSeatNo.replace("中铺", "2");
        ticketBean.getDepartureTime();
        // Departure day, upper-cased train number, station codes, ID type and number, and seat
        // class are read from ticketBean. The carriage comes from the shared field, which holds
        // the value ticketBean was built with.
        MyHttp.with(ApiService.class).verifyTicket(ticketBean.getDepartureTime(), ticketBean.getTrainNo().toUpperCase(), ticketBean
                .getStartStationCode(), ticketBean.getArriveStationCode(), ticketBean.getIdType(), ticketBean.getIdNo(), carriageNo,
                replace,ticketBean.getSeatType()).compose
                (MyHttp.<VerrifyResult>progress(false)).subscribe(new Subscriber<VerrifyResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.show(ChangeSureActivity.this,throwable.getMessage());
            }

            @Override
            public void onNext(final VerrifyResult result) {
                // Only status 0 with the data string "true" leads on to acceptance. Any other data
                // value shows a ticket-consistency toast, and a non-zero status shows the server
                // message.
                if (result.getStatus() == 0) {
                    if (result.getData().getData().equals("true")){
                        start_date = result.getData().getStart_date();
                        arrive_date = result.getData().getArrive_date();
                        try {
                            // Server times arrive as "yyyyMMdd HH:mm" and are reformatted below as
                            // "yyyy-MM-dd HH:mm", the form acceptChange receives.
                            serverStart = compactDateTimeFormat.parse(start_date).getTime();
                            serverArrive = compactDateTimeFormat.parse(arrive_date).getTime();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        departureTime = dashedDateTimeFormat.format(serverStart);
                        arrivedTime = dashedDateTimeFormat.format(serverArrive);
                        // The train number, stations and seat class sent are the published seat's.
                        // The carriage, seat, ID number and ID type are the user's, and the
                        // station codes are the published ones or the last scan's.
                        MyHttp.with(ApiService.class).acceptChange(publish.getPublishId(), "", departureTime, arrivedTime, seatInfoDTO
                                .getTrainNo(), carriageNo, finalSeatNo, seatInfoDTO
                                .getStartStation(), seatInfoDTO.getArriveStation(), startCode, ariveCode, seatInfoDTO.getSeatType(), etIdcardNo.getText().toString(), idcardType + "", "")
                                .compose(MyHttp.<ResultObject<ChangeResult, Object>>progress(true)).subscribe(new Subscriber<ResultObject<ChangeResult, Object>>() {
                            @Override
                            public void onCompleted() {
                                MyHttp.get().closeDialog();
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                MyHttp.get().closeDialog();
                                ToastUtils.show(ChangeSureActivity.this, throwable.getMessage());
                            }

                            @Override
                            public void onNext(ResultObject<ChangeResult, Object> result) {
                                // On SUCCESS the screen finishes and then opens ToMatchActivity.
                                // finish only marks the activity to close, so the following
                                // startActivity still runs from it. Other codes show the message
                                // only when one is present.
                                if (result != null) {
                                    if (result.getCode() == ResultCode.SUCCESS) {
                                        ToastUtils.show(ChangeSureActivity.this, "接受换座成功");
                                        finish();
                                        startActivity(new Intent(ChangeSureActivity.this, ToMatchActivity.class));
                                    } else {
                                        if (result.getMsg() != null)
                                            ToastUtils.show(ChangeSureActivity.this, result.getMsg());
                                    }
                                }
                            }
                        });
                    }else
                        ToastUtils.show(ChangeSureActivity.this,"车票信息一致性错误");
                }else
                    ToastUtils.show(ChangeSureActivity.this,result.getMessage());



            }
        });
    }

    /**
     * Builds picker columns from the current class label. The default lists, 20 carriages and 120
     * numbered seats, remain for classes matched by no branch, such as "硬座", which therefore gets
     * a two-column picker. The branch order puts the chair classes first, and "高软" is tested apart
     * from "软卧" because neither label contains the other.
     */
    private void wheelView() {
        options1Items = new ArrayList();
        options2Items = new ArrayList();
        options3Items = new ArrayList();
        options4Items = new ArrayList();

        // Zero-padding keeps labels equal in width: 5 gives "05车厢", 12 gives "12车厢". Seats 7, 45
        // and 110 give "007号", "045号" and "110号".
        for (int i = 1; i < 21; i++) {
            if (i < 10) {
                options1Items.add("0" + i + "车厢");
            } else
                options1Items.add(i + "车厢");
        }
        for (int i = 1; i < 121; i++) {
            if (i < 10) {
                options2Items.add("00" + i + "号");
            } else if (i >= 10 && i < 100) {
                options2Items.add("0" + i + "号");
            } else {
                options2Items.add(i + "号");
            }
        }
        // Chair classes use 17 carriages, 17 rows and seat letters A, B, C, D, F. The berth list
        // stays empty, which selects the three-column seat-letter picker.
        if (tvSeatType.getText().toString().contains("商务座")
                || tvSeatType.getText().toString().contains("一等座")
                || tvSeatType.getText().toString().contains("二等座")) {
            options1Items.clear();
            options2Items.clear();
            for (int i = 1; i < 18; i++) {
                if (i < 10) {
                    options1Items.add("0" + i + "车厢");
                } else {
                    options1Items.add(i + "车厢");
                }
            }
            for (int i = 1; i < 18; i++) {
                if (i < 10) {
                    options2Items.add("0" + i + "排");
                } else {
                    options2Items.add(i + "排");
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
                    options1Items.add(i + "车厢");
                }
            }
            for (int i = 1; i < 121; i++) {
                if (i < 10) {
                    options2Items.add("00" + i + "号");
                } else if (i >= 10 && i < 100) {
                    options2Items.add("0" + i + "号");
                } else {
                    options2Items.add(i + "号");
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
                    options1Items.add(i + "车厢");
                }
            }
            for (int i = 1; i < 121; i++) {
                if (i < 10) {
                    options2Items.add("00" + i + "号");
                } else if (i >= 10 && i < 100) {
                    options2Items.add("0" + i + "号");
                } else {
                    options2Items.add(i + "号");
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
                    options1Items.add(i + "车厢");
                }
            }
            for (int i = 1; i < 121; i++) {
                if (i < 10) {
                    options2Items.add("00" + i + "号");
                } else if (i >= 10 && i < 100) {
                    options2Items.add("0" + i + "号");
                } else {
                    options2Items.add(i + "号");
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
                    options1Items.add(i + "车厢");
                }
            }
            for (int i = 1; i < 121; i++) {
                if (i < 10) {
                    options2Items.add("00" + i + "号");
                } else if (i >= 10 && i < 100) {
                    options2Items.add("0" + i + "号");
                } else {
                    options2Items.add(i + "号");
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
                    options1Items.add(i + "车厢");
                }
            }
        }
        // The lists built above never have both the third and fourth list non-empty, so exactly
        // one of the pickers below is built and shown for each call.
        if (options2Items.size() == 0 && options3Items.size() == 0 && options4Items.size() == 0) {
            //选项选择器
            pvOptions = new OptionsPickerView.Builder(ChangeSureActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    String tx = options1Items.get(options1) + "无座";
                    // Picking "05车厢" sets carriageNo to "05" and the seat number to an empty
                    // string, while the view shows the carriage plus the no-seat label.
                    carriageNo = options1Items.get(options1).replace("车厢", "");
                    finalSeatNo = "";
                    Log.e(ReleaseChangeFragmentOne.class.getSimpleName(), finalSeatNo);
                    tvSeatDetail.setText(tx);

                }
            }).build();
            pvOptions.setNPicker(options1Items, null, null);
            pvOptions.show();
        } else {
            if (options3Items.size() == 0 && options4Items.size() == 0) {
                //选项选择器
                pvOptions = new OptionsPickerView.Builder(ChangeSureActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String tx = options1Items.get(options1) + options2Items.get(option2);
                        carriageNo = options1Items.get(options1).replace("车厢", "");
                        // Picking "045号" stores "045" as the seat number; this path applies to
                        // classes left on the default lists.
                        finalSeatNo = options2Items.get(option2).replace("号", "");
                        Log.e(ReleaseChangeFragmentOne.class.getSimpleName(), finalSeatNo);
                        tvSeatDetail.setText(tx);
                    }
                }).build();
                pvOptions.setNPicker(options1Items, options2Items, null);
                pvOptions.show();
            }
            if (options3Items.size() > 0 && options4Items.size() == 0) {
                //选项选择器
                pvOptions = new OptionsPickerView.Builder(ChangeSureActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String tx = options1Items.get(options1) + options2Items.get(option2) + options3Items.get(options3);
                        carriageNo = options1Items.get(options1).replace("车厢", "");
                        // Row and letter are joined without suffixes: "03排" and "A座" give "03A".
                        finalSeatNo =options2Items.get(option2).replace("排", "") + options3Items.get(options3).replace("座", "");
                        Log.e(ReleaseChangeFragmentOne.class.getSimpleName(), finalSeatNo);
                        tvSeatDetail.setText(tx);
                    }
                }).build();
                pvOptions.setNPicker(options1Items, options2Items, options3Items);
                pvOptions.show();
            }
            if (options3Items.size() == 0 && options4Items.size() > 0) {
                //选项选择器
                pvOptions = new OptionsPickerView.Builder(ChangeSureActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String tx = options1Items.get(options1) + options2Items.get(option2) + options4Items.get(options3);
                        carriageNo = options1Items.get(options1).replace("车厢", "");
                        // The third wheel position indexes the berth list, so "012号" with the
                        // middle berth gives "012中铺". verrifyTicket later sends that berth as "2".
                        finalSeatNo = options2Items.get(option2).replace("排", "").replace("号", "")+ options4Items.get(options3);
                        Log.e(ReleaseChangeFragmentOne.class.getSimpleName(), finalSeatNo);
                        tvSeatDetail.setText(tx);
                    }
                }).build();
                pvOptions.setNPicker(options1Items, options2Items, options4Items);
                pvOptions.show();
            }
        }
    }
    /**
     * Scan opens the capture screen for a result, the class, berth and ID-type views open dialogs,
     * the seat-detail row opens the wheel picker, and Next validates and submits.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_scan) {
            activityIntent = new Intent(this, FragmentCaptureActivity.class);
            startActivityForResult(activityIntent, REQUEST_CODE);
        } else if (id == R.id.tv_seat_type) {
            selectSeatTypeDiag(seats);
        } else if (id == R.id.tv_bed_type) {
            selectBedDiag(beds);
        } else if (id == R.id.tv_idcard_type) {
            // Offers four of the six mapped ID types; the list is rebuilt on every tap.
            items = new String[]{"二代身份证", "港澳居民来往内地通行证", "台湾居民来往大陆通行证", "护照"};
            selectTypeDiag(items);
        } else if (id == R.id.tv_next) {
            // Validation depends on the ID type. "C" must match HKMAKAO; "1" skips validation for
            // a masked number containing "****", otherwise it needs 18 characters and a passing
            // IDCardValidate, and returns here without a toast of its own. Any other type, "G"
            // included, passes unchecked.
            switch (idcardType) {
                case "C":
                    if (!check(etIdcardNo.getText().toString(), HKMAKAO)){
                        ToastUtils.show(ChangeSureActivity.this, "港澳居民来往内地通行证格式不正确");
                        return;
                    }
                    break;
                case "1":
                    if (etIdcardNo.getText().toString().contains("****"));
                    else {
                        try {
                            validate = CommonFuns.IDCardValidate(this, etIdcardNo.getText().toString());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (etIdcardNo.getText().toString().length() != 18 || !validate) {
                            return;
                        }
                    }
                    break;
                case "G":
                break;
            }
            // Typed seats are normalised to three characters: "0012" drops its first character to
            // become "012", "7" becomes "007", "45" becomes "045". Three characters or empty input
            // stay as they are.
            seatNo = etSeatNo.getText().toString();
            if (seatNo.length()>3)
                seatNo= seatNo.substring(1,seatNo.length());
            else if (seatNo.length()==1)
                seatNo = "00"+seatNo;
            else if (seatNo.length()==2)
                seatNo= "0"+seatNo;
            // Typed carriage and seat numbers take the place of the picked or scanned ones.
            if (finalSeatNo == null || seatNo.length() > 0)
                finalSeatNo = seatNo;
            // length() here is the length of the field's text, so an empty field keeps a carriage
            // from the picker or scan. It replaces only a null one, which then becomes empty.
            if (carriageNo == null || etCarriageNo.length() > 0)
                carriageNo = etCarriageNo.getText().toString();
            // Captures the published departure day and train number with the user's codes, ID,
            // carriage, seat and class. verrifyTicket reads this object, while the scan path below
            // does not use it.
            ticketBean= new TicketBean(date,tvTrainNo.getText().toString(), startCode
                    , ariveCode, idcardType, etIdcardNo.getText().toString(), carriageNo, finalSeatNo, seatType);
            // After a scan, the times come from the decoded ticket and verification is skipped.
            // The carriage and seat sent are those of the user's ticket. The berth label is added
            // only while the berth picker is visible.
            if (result !=null && data != null) {
                // Decoded times are epoch milliseconds, formatted in the device time zone. No
                // middle-berth replacement happens on this path, and success is handled as in
                // verrifyTicket.
                arrivedTimedecode = data.getArrivedTime();
                departureTimedecode = data.getDepartureTime();
                departureTime = dashedDateTimeFormat.format(departureTimedecode);
                arrivedTime = dashedDateTimeFormat.format(arrivedTimedecode);
                MyHttp.with(ApiService.class).acceptChange(publish.getPublishId(), "", departureTime,arrivedTime,
                        seatInfoDTO.getTrainNo(), carriageNo, tvBedType.getVisibility() == View.VISIBLE ?
                                finalSeatNo + tvBedType.getText().toString() : finalSeatNo, seatInfoDTO
                                .getStartStation(),
                        seatInfoDTO.getArriveStation(), startCode, ariveCode, seatInfoDTO.getSeatType(), etIdcardNo.getText().toString(), idcardType + "", "").
                        compose(MyHttp.<ResultObject<ChangeResult, Object>>progress(true)).subscribe(new Subscriber<ResultObject<ChangeResult, Object>>() {
                    @Override
                    public void onCompleted() {
                        MyHttp.get().closeDialog();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        MyHttp.get().closeDialog();
                        ToastUtils.show(ChangeSureActivity.this,throwable.getMessage());
                    }

                    @Override
                    public void onNext(ResultObject<ChangeResult, Object> result) {
                        if (result != null) {
                            if (result.getCode() == ResultCode.SUCCESS) {
                                ToastUtils.show(ChangeSureActivity.this, "接受换座成功");
                                finish();
                                startActivity(new Intent(ChangeSureActivity.this, ToMatchActivity.class));
                            } else  {
                                if (result.getMsg() != null)
                                    ToastUtils.show(ChangeSureActivity.this, result.getMsg());
                            }
                        }
                    }
                });
            } else
                verrifyTicket();
        } else if (id == R.id.ll_seat_detail) {
            // Rebuilds every column from the current class label on each tap, so a class change
            // shows up the next time the picker opens.
            wheelView();
        }
    }
}
