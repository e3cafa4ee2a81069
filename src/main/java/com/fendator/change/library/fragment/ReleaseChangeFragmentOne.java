/*
 * Collects the details of a train ticket to be changed: stations, date, train number, seat class,
 * berth, coach and seat, and ID type and number. They come from manual entry, from a scanned code
 * sent to the decode service, or from a sticky JourneyChangeEvent. Station picks come back through
 * onActivityResult from StationActivity. A scan starts FragmentCaptureActivity, and its result
 * string goes to decodeNet, which fills the form and the shared fields. On next, onClick validates
 * the ID and builds a TicketBean; with a scan it posts a sticky ChangeEvent at once, otherwise
 * verifyTicket posts it after the server confirms, and either way ReleaseChangeFragmentTwo
 * replaces this fragment on the back stack.
 */
package com.fendator.change.library.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.fourmob.datetimepicker.date.CalendarDay;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.fendator.base.act.FragmentCaptureActivity;
import com.fendator.base.act.StationActivity;
import com.fendator.base.base.MyBaseFragment;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.bean.ContactSortModel;
import com.fendator.trips.library.bean.JourneyBeanBase;
import com.fendator.base.event.ChangeEvent;
import com.fendator.base.event.JourneyChangeEvent;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.KeyboardUtil;
import com.fendator.change.library.ApiService;
import com.fendator.change.library.R;
import com.fendator.change.library.bean.DecodeResult;
import com.fendator.change.library.bean.TicketBean;
import com.fendator.change.library.bean.VerrifyResult;
import com.fendator.change.library.utils.CommonFuns;
import com.linsh.utilseverywhere.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

/**
 * Acts as its own date-set and click listener. Many fields outlive the view, such as carriageNo,
 * finalSeatNo, seatTypecoach and data, and onResume writes them back when the view is rebuilt.
 */
public class ReleaseChangeFragmentOne extends MyBaseFragment implements DatePickerDialog.OnDateSetListener, View.OnClickListener {
    /**
     * Request code for the scan activity. onActivityResult tests it separately from the two
     * station request codes, and 365 equals neither of them.
     */
    public static final int REQUEST_CODE = 365;
    /**
     * Format for ID type C: one letter, H or M, then exactly ten digits. check matches it against
     * the whole string, so H1234567890 passes, while H123456789 and XH1234567890 fail.
     */
    public static final String HKMAKAO = "[HM]{1}[0-9]{10}";
    private static final int START_STATION_CODE = 1;
    /**
     * Request code for the arrival pick. It is also the result code StationActivity must return
     * for either station pick to be accepted.
     */
    private static final int END_STATION_CODE = 2;
    private Calendar calendar;
    private DatePickerDialog datePickerDialog;
    /**
     * Departure date as shown. onEvent, onResume and decodeNet write it as yyyy-MM-dd, but
     * onDateSet writes it without zero padding, e.g. month 3 and day 5 end in -3-5.
     */
    private String startDate;
    private SimpleDateFormat dashedDateFormat;

    private TextView tvSeatDetail;
    private TextView tvScan;
    private TextView tvStart;
    private TextView tvEnd;
    private TextView tvBedType;
    private TextView tvStartDate;
    private TextView edSeatType;
    private LinearLayout llSeatDetail;
    private TextView tvNext;
    private AutoCompleteTextView etTrainNo;
    private AppCompatEditText etSeatNo;
    private AppCompatEditText etCarriageNo;
    private TextView tvIdcardType;
    private AppCompatEditText etIdcardNo;
    private String seatTypecoach;
    /**
     * Seat-class labels offered by the seat dialog. They are replaced by a shorter list whenever
     * the train number changes or a scan decodes, and each label must be a key of valueToKey.
     */
    private String[] seats = new String[]{"商务座", "特等座", "一等座", "二等座", "高软", "软卧", "硬卧", "硬座", "无座", "动卧"};
    /**
     * Current ID type code, a key of idTypes. It starts at "1", so the next-step switch has a
     * value before any pick.
     */
    private String idcardType = "1";
    private String id_2;
    private String token;
    private String decodedString;
    /**
     * Holds the seat-class code, a key of seatTypes, not the label shown in edSeatType.
     */
    private String seatType;
    private int seatIndex;
    private String seatNo = "";
    /**
     * Berth labels for the current seat class, which bedType indexes. It stays null until a class
     * with berths is chosen, and it keeps its old list when the class switches to one without
     * berths.
     */
    private String[] beds;
    /**
     * Row preselected in the ID type dialog. It keeps its last value when the current type is not
     * among the offered labels.
     */
    private int index;
    private String arrive_date;
    private String start_date;
    /**
     * seatTypes and valueToKey are inverse maps between seat-class codes and labels, and idTypes
     * and idToType do the same for ID types.
     */
    private Map<String, String> seatTypes;
    private Map<String, String> valueToKey;
    private Map<String, String> idTypes;
    private Map<String, String> idToType;
    private String tvStartDateValue;
    private ReleaseChangeFragmentTwo releaseChangeFragmentTwo;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private ChangeEvent event;
    /**
     * Index of the chosen berth in beds. It is 0 by default, so the first label is preselected.
     */
    private int bedType;
    private String startCode;
    private String ariveCode;
    private String arrivedTime;
    private String departureTime;
    /**
     * Station picked by hand for departure, with dataBean2 for arrival. Non-null means onResume
     * shows this pick instead of the decoded station.
     */
    private ContactSortModel dataBean1;
    private ContactSortModel dataBean2;
    /**
     * Last successful decode result, kept so onResume can restore the decoded stations after the
     * view is rebuilt.
     */
    private DecodeResult.DataBean data;
    private long arrivedTimedecode;
    private long departureTimedecode;
    /**
     * Departure day in epoch millis at local midnight, later formatted as yyyyMMdd for the ticket
     * request.
     */
    private long toServerLong;
    private long serverStart;
    private long serverArrive;
    private String bed;
    private TicketBean ticketBean;
    private String carriageNo;
    private String finalSeatNo;
    private SimpleDateFormat compactDateTimeFormat;
    private SimpleDateFormat dashedDateTimeFormat;
    private SimpleDateFormat compactDateFormat;
    private String seatNoLast;
    private String bedTypedecode;
    private String[] items;
    private boolean validate;
    private JourneyBeanBase.DataBean dataBean;
    /**
     * Copy of beds taken when next passes validation; seatTypecoach does the same for seatType.
     * onResume restores the seat class and berth label from these copies.
     */
    private String[] bedscoach;
    private boolean isBed;
    private OptionsPickerView pvOptions;
    /**
     * Columns of the coach and seat wheel picker. wheelView rebuilds them each time it opens, and
     * which of them end up non-empty decides the picker layout.
     */
    private List<String> options1Items;
    private List<String> options2Items;
    private List<String> options3Items;
    private List<String> options4Items;
    private KeyboardView keyboardView;
    private KeyboardUtil keyboardUtil;
    private Intent intent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_release_change1, null);
        tvSeatDetail = (TextView) rootView.findViewById(R.id.tv_seat_detail);
        llSeatDetail = (LinearLayout) rootView.findViewById(R.id.ll_seat_detail);
        tvScan = (TextView) rootView.findViewById(R.id.tv_scan);
        tvStart = (TextView) rootView.findViewById(R.id.tv_start);
        tvEnd = (TextView) rootView.findViewById(R.id.tv_end);
        tvStartDate = (TextView) rootView.findViewById(R.id.tv_start_date);
        edSeatType = (TextView) rootView.findViewById(R.id.ed_seat_type);
        tvBedType = (TextView) rootView.findViewById(R.id.tv_bed_type);
        tvNext = (TextView) rootView.findViewById(R.id.tv_next);
        tvIdcardType = (TextView) rootView.findViewById(R.id.tv_idcard_type);

        etTrainNo = (AutoCompleteTextView) rootView.findViewById(R.id.et_train_no);
        keyboardView = (KeyboardView) rootView.findViewById(R.id.keyboard_view);

        // Must run after etTrainNo is found, because it installs the touch listener on that field.
        showKeyBoard();
        etCarriageNo = (AppCompatEditText) rootView.findViewById(R.id.et_carriage_no);
        etSeatNo = (AppCompatEditText) rootView.findViewById(R.id.et_seat_no);
        etIdcardNo = (AppCompatEditText) rootView.findViewById(R.id.et_idcard_no);
        tvScan.setOnClickListener(this);
        tvStart.setOnClickListener(this);
        tvEnd.setOnClickListener(this);
        tvStartDate.setOnClickListener(this);
        edSeatType.setOnClickListener(this);
        tvBedType.setOnClickListener(this);
        tvIdcardType.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        llSeatDetail.setOnClickListener(this);

        //座位1系列对应关系
        seatTypes = new HashMap<>();
        // Both directions are filled by hand below. A label added to one map must be added to its
        // inverse, or that lookup returns null.
        valueToKey = new HashMap<>();
        idTypes = new HashMap<>();
        idToType = new HashMap<>();
        idTypes.put("1", "二代身份证");
        idTypes.put("C", "港澳居民来往内地通行证");
        idTypes.put("G", "台湾居民来往大陆通行证");
        idTypes.put("H", "外国人居留证");
        idTypes.put("R", "港澳台居民居住证");
        idTypes.put("B", "护照");
        idToType.put("二代身份证", "1");
        idToType.put("港澳居民来往内地通行证", "C");
        idToType.put("台湾居民来往大陆通行证", "G");
        idToType.put("外国人居留证", "H");
        idToType.put("港澳台居民居住证", "R");
        idToType.put("护照", "B");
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
        calendar = Calendar.getInstance();
        // Opens on today's date. The allowed range is set each time the picker is shown.
        datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false);
        dashedDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Server times from verification arrive as yyyyMMdd HH:mm and are reformatted with
        // dashedDateTimeFormat. compactDateFormat produces the date the ticket request carries.
        compactDateTimeFormat = new SimpleDateFormat("yyyyMMdd HH:mm");
        dashedDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        compactDateFormat = new SimpleDateFormat("yyyyMMdd");
        // On a first build startDate is still null, so the field shows empty text until onResume
        // fills in today.
        tvStartDate.setText(startDate);
        etTrainNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Chooses the class list by a letter anywhere in the upper-cased train number,
                // tested in the order G, C, D. For example g12 gives the three-entry list, and a
                // number with none of these letters gets the four conventional classes.
                if (etTrainNo.getText().toString().toUpperCase().contains("G")) {
                    seats = new String[]{"商务座", "一等座", "二等座"};

                } else if (etTrainNo.getText().toString().toUpperCase().contains("C")) {
                    seats = new String[]{"商务座", "一等座", "二等座", "无座"};
                } else if (etTrainNo.getText().toString().toUpperCase().contains("D")) {
                    seats = new String[]{"商务座", "一等座", "二等座", "软卧", "动卧", "无座"};

                } else {
                    seats = new String[]{"软卧", "硬卧", "硬座", "无座"};

                }

                // Each edit, including setText from onEvent or decodeNet, resets the class to the
                // list's first entry. A class picked earlier is therefore lost when the train
                // number changes.
                edSeatType.setText(seats[0]);
                seatType = valueToKey.get(edSeatType.getText().toString());
                // Code 3 gets three berth labels, and F, 4 and 6 get two. Other classes only hide
                // the berth view, which keeps its layout space, and leave beds unchanged.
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
        return rootView;
    }

    /**
     * Sticky, so a journey posted before registration is still delivered once onViewCreated
     * registers. It runs on the main thread because it writes views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(JourneyChangeEvent event) throws ParseException {
        dataBean = event.getDataBean();
        tvStart.setText(dataBean.getFromStationName());
        tvEnd.setText(dataBean.getToStationName());
        String trainDate = dataBean.getTrainDate();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
        // trainDate must be yyyyMMdd. Otherwise ParseException leaves the handler and nothing
        // after this line runs.
        Date date = simpleDateFormat.parse(trainDate);
        toServerLong = date.getTime();
        startDate = simpleDateFormat2.format(date.getTime());
        tvStartDate.setText(startDate);
        // Setting the train number fires the watcher, which resets the seat class. The next line
        // then writes the event's seat label over that reset.
        etTrainNo.setText(dataBean.getTrainCode());
        edSeatType.setText(dataBean.getSeatType());
        tvSeatDetail.setText(dataBean.getCoachNo() + dataBean.getSeatNo());
        // The shown ID type drops the substring 居民 from the event's label. The lookup below tries
        // the shortened label first and falls back to the full one.
        tvIdcardType.setText(dataBean.getPaperType().replace("居民", ""));
        etIdcardNo.setText(dataBean.getPaperId());
        startCode = dataBean.getFromStationCode();
        ariveCode = dataBean.getToStationCode();
        idcardType = idToType.get(tvIdcardType.getText());
        if (idcardType == null)
            idcardType = idToType.get(dataBean.getPaperType());
        String pid = etIdcardNo.getText().toString();
        carriageNo = dataBean.getCoachNo();
        finalSeatNo = dataBean.getSeatNo();


        // seatType is looked up from the shown label, so the event's seat type must be one of the
        // labels in valueToKey, or seatType becomes null.
        seatType = valueToKey.get(edSeatType.getText().toString());

    }

    /**
     * Rebuilds the view from fields that outlive it, in this order: seat detail, date, manually
     * picked stations, ID type, seat class and berth, and finally decoded stations as a fallback.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (carriageNo != null && finalSeatNo != null) {
            tvSeatDetail.setText(carriageNo + "车" + finalSeatNo);
        }

        // Defaults to today as yyyy-MM-dd only when no event, scan or date pick has set a date.
        if (startDate == null) {
            startDate = dashedDateFormat.format(System.currentTimeMillis());//这是目前换乘的时间
        }
        tvStartDate.setText(startDate);

        if (startDate != null) {
            tvStartDate.setText(startDate);
        }
        if (dataBean1 != null) {
            tvStart.setText(dataBean1.getStationName());
            startCode = dataBean1.getStationCode();
        }
        if (dataBean2 != null) {
            tvEnd.setText(dataBean2.getStationName());
            ariveCode = dataBean2.getStationCode();
        }
        // idcardType always holds a code here, so the ID type text is rewritten on every resume. A
        // code missing from idTypes shows as empty.
        tvIdcardType.setText(idTypes.get(idcardType));
        // seatTypecoach is set only after next passes validation. Before that, the seat class
        // shown comes from the watcher, an event or a scan.
        if (seatTypecoach != null) {
            seatType = seatTypecoach;
            edSeatType.setText(seatTypes.get(seatType));
        }
        // The length check keeps bedType inside the saved berth list. It may have been set for a
        // list with more entries.
        if (bedscoach != null && bedType < bedscoach.length) {
            beds = bedscoach;
            tvBedType.setText(beds[bedType]);

        }
        // The decode request is sent once, from onActivityResult. A rebuilt view gets back the
        // decoded stations that no pick has replaced since.
        if (data != null) {
            if (dataBean1 == null) {
                tvStart.setText(data.getStartStation());
                startCode = data.getStartStationCode();
            }
            if (dataBean2 == null) {
                tvEnd.setText(data.getArriveStation());
                ariveCode = data.getArriveStationCode();
            }
        }


    }

    @Override
    public int initViewId() {
        // Returns 0 because the layout is inflated directly in onCreateView.
        return 0;
    }

    @Override
    public void initView() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends the fields of ticketBean to the verification service, with the train number
     * upper-cased. ticketBean must already be built, and onClick builds it just before calling
     * this.
     */
    private void verrifyTicket() {

        MyHttp.with(ApiService.class)
                .verifyTicket(ticketBean.getDepartureTime(), ticketBean.getTrainNo().toUpperCase(), ticketBean.getStartStationCode(), ticketBean.getArriveStationCode(), ticketBean.getIdType(),
                        ticketBean.getIdNo(), ticketBean.getCarriageNo(), ticketBean.getSeatNo(), ticketBean.getSeatType())
                .compose(MyHttp.<VerrifyResult>progress(false)).subscribe(new Subscriber<VerrifyResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                // A network or conversion failure shows the throwable's message and leaves the
                // user on this step.
                ToastUtils.show(getContext(), throwable.getMessage());
            }

            @Override
            public void onNext(VerrifyResult result) {
                // Verified means status 0 and a data string exactly equal to "true". Status 0 with
                // any other data shows a fixed failure toast, and any other status shows the
                // server's message.
                if (result.getStatus() == 0) {
                    if (result.getData() != null && result.getData().getData().equals("true")) {

                        start_date = result.getData().getStart_date();
                        arrive_date = result.getData().getArrive_date();
                        try {
                            // If either value fails to parse, its millis field keeps its previous
                            // value, and that value is formatted below.
                            serverStart = compactDateTimeFormat.parse(start_date).getTime();
                            serverArrive = compactDateTimeFormat.parse(arrive_date).getTime();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Turns the server's yyyyMMdd HH:mm text into yyyy-MM-dd HH:mm, the form
                        // the next step receives.
                        departureTime = dashedDateTimeFormat.format(serverStart);
                        arrivedTime = dashedDateTimeFormat.format(serverArrive);
                        releaseChangeFragmentTwo = new ReleaseChangeFragmentTwo();
                        fragmentManager = getFragmentManager();
                        transaction = fragmentManager.beginTransaction();
                        // Replaces this fragment in R.id.container and puts the swap on the back
                        // stack, so back returns to this form.
                        transaction.replace(R.id.container, releaseChangeFragmentTwo, "releaseTwo").addToBackStack(null).commit();
                        event = new ChangeEvent();
                        event.setDepartureTime(departureTime);
                        event.setArrivedTime(arrivedTime);
                        event.setStartStation(tvStart.getText().toString());
                        event.setStartStationCode(startCode);
                        event.setArriveStationCode(ariveCode);
                        event.setArriveStation(tvEnd.getText().toString());
                        event.setTrainNo(ticketBean.getTrainNo());
                        // Concatenating with an empty string turns a null code into the text
                        // "null" instead of throwing.
                        event.setSeatType("" + seatType);
                        event.setCarriageNo(ticketBean.getCarriageNo());
                        event.setSeatNo(ticketBean.getSeatNo());
                        event.setIdType("" + idcardType);
                        event.setIdNo(etIdcardNo.getText().toString());
                        // Posted sticky because the commit above runs asynchronously.
                        // ReleaseChangeFragmentTwo still receives the event when it subscribes
                        // after the post.
                        EventBus.getDefault().postSticky(event);


                    } else {
                        ToastUtils.show(getContext(), "车票验证失败");
                    }
                } else {
                    ToastUtils.show(getContext(), result.getMessage());
                }
            }
        });

    }

    /**
     * Compiles reg on every call. matches requires the whole of idnumber to fit the pattern, not
     * just a part of it.
     */
    private boolean check(String idnumber, String reg) {
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(idnumber);
        return matcher.matches();
    }


    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, hence the +1. Neither month nor day is zero-padded.
        startDate = new String(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
        tvStartDate.setText(startDate);
    }

    /**
     * Preselects the row whose label matches the current ID type. If several rows match, the last
     * one wins. With no match, the previous index is reused.
     */
    private void selectTypeDiag(final String[] arr) {

        for (int i = 0; i < arr.length; i++) {
            if (arr[i].equals((idTypes.get(idcardType)))) {
                index = i;
            }

        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setSingleChoiceItems(arr, index, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                tvIdcardType.setText(arr[i]);
                // The pick is mapped back through idToType so idcardType stays a code, which the
                // next-step switch compares against.
                idcardType = idToType.get(arr[i]);
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Preselects like selectTypeDiag, but against the label of the current seat code. A pick
     * stores the new code and recomputes the berth labels by the same rules as the train-number
     * watcher.
     */
    private void selectSeatTypeDiag(final String[] arr) {
        for (int i = 0; i < arr.length; i++) {
            if (arr[i].equals((seatTypes.get(seatType)))) {
                seatIndex = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setSingleChoiceItems(arr, seatIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                edSeatType.setText(arr[i]);
                seatType = valueToKey.get(arr[i]);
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
     * Handles three sources by request code: the two station pickers, which count only when the
     * result code equals END_STATION_CODE, and the scanner.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == START_STATION_CODE && resultCode == END_STATION_CODE) {
            if (data != null) {
                // Kept in dataBean1 as well as shown, so onResume restores this pick instead of a
                // decoded station.
                dataBean1 = (ContactSortModel) data.getSerializableExtra("contactSortModel");
                tvStart.setText(dataBean1.getStationName());
                startCode = dataBean1.getStationCode();
            }
        }
        if (requestCode == END_STATION_CODE && resultCode == END_STATION_CODE) {
            if (data != null) {
                dataBean2 = (ContactSortModel) data.getSerializableExtra("contactSortModel");
                tvEnd.setText(dataBean2.getStationName());
                ariveCode = dataBean2.getStationCode();

            }
        }
        if (requestCode == REQUEST_CODE) {
            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // 1 = scan succeeded, 2 = scan failed
            if (bundle.getInt("result_type") == FragmentCaptureActivity.RESULT_SUCCESS) {
                // Only a successful scan sends a decode request. The raw string is kept, and while
                // it is non-null, next skips server verification.
                decodedString = bundle.getString("result_string");

                decodeNet(decodedString);


            } else if (bundle.getInt("result_type") == 2) {
                // Any result type other than success or 2 is ignored without a message.
                Toast.makeText(getContext(), "解析二维码失败", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Sends the scanned text to the decode service. On status 0 with data, it fills the whole form
     * and the shared fields used by onResume and the next step.
     */
    private void decodeNet(String decodedString) {

        id_2 = BeanUser.get(getContext()).getId();
        token = BeanUser.get(getContext()).getAccessToken();
        MyHttp.with(ApiService.class).decode(decodedString).compose(MyHttp.<DecodeResult>progress(false)).subscribe(new Subscriber<DecodeResult>() {
            @Override
            public void onCompleted() {
                // Closes the shared progress dialog once the stream completes.
                MyHttp.get().closeDialog();
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.show(getContext(), throwable.getMessage());
            }

            @Override
            public void onNext(DecodeResult result) {
                if (null != result) {
                    if (result.getStatus() == 0) {
                        data = result.getData();
                        if (data != null) {
                            // The decoded departure and arrival are epoch millis, formatted to
                            // yyyy-MM-dd HH:mm. The date field takes only the day part.
                            arrivedTimedecode = data.getArrivedTime();
                            departureTimedecode = data.getDepartureTime();
                            departureTime = dashedDateTimeFormat.format(departureTimedecode);
                            arrivedTime = dashedDateTimeFormat.format(arrivedTimedecode);
                            startCode = data.getStartStationCode();
                            ariveCode = data.getArriveStationCode();
                            // The scanned stations replace any picked before the scan.
                            dataBean1 = null;
                            dataBean2 = null;
                            startDate = dashedDateFormat.format(data.getDepartureTime());
                            tvStartDate.setText(startDate);
                            tvStart.setText(data.getStartStation());
                            tvEnd.setText(data.getArriveStation());
                            departureTime = dashedDateTimeFormat.format(data.getDepartureTime());
                            arrivedTime = dashedDateTimeFormat.format(data.getArrivedTime());

                            // Setting the train number fires the watcher, which resets the class
                            // and seatType. The lines below then overwrite seatType and the shown
                            // class with the decoded values.
                            etTrainNo.setText(data.getTrainNo());

                            etIdcardNo.setText(data.getIdNo());
                            seatType = data.getSeatType();
                            // Strips the 车 suffix so carriageNo holds only the coach value, the
                            // same form the wheel picker stores: 05车 becomes 05.
                            carriageNo = data.getCarriageNo().replace("车", "");
                            finalSeatNo = data.getSeatNo();
                            Log.e(ReleaseChangeFragmentOne.class.getSimpleName(), finalSeatNo);

                            tvSeatDetail.setText(carriageNo + "车" + finalSeatNo);

                            edSeatType.setText(seatTypes.get(data.getSeatType()));

                            // The decode supplies the ID type code directly, so no label lookup is
                            // needed.
                            idcardType = data.getIdType();
                            tvIdcardType.setText(idTypes.get(data.getIdType()));
                            // Same letter rule as the watcher, applied to the decoded train
                            // number, so the seat dialog offers the matching classes.
                            if (etTrainNo.getText().toString().toUpperCase().contains("G")) {
                                seats = new String[]{"商务座", "一等座", "二等座"};

                            } else if (etTrainNo.getText().toString().toUpperCase().contains("C")) {
                                seats = new String[]{"商务座", "一等座", "二等座", "无座"};
                            } else if (etTrainNo.getText().toString().toUpperCase().contains("D")) {
                                seats = new String[]{"商务座", "一等座", "二等座", "软卧", "动卧", "无座"};

                            } else {
                                seats = new String[]{"软卧", "硬卧", "硬座", "无座"};

                            }


                        } else {
                            // Status 0 without data shows the server message, the same as a
                            // non-zero status. A null result shows nothing.
                            ToastUtils.show(getContext(), result.getMessage());
                        }
                    } else {
                        ToastUtils.show(getContext(), result.getMessage());
                    }
                }
            }
        });

    }

    /**
     * Preselects the current bedType. A pick stores the index as well as the label, so onResume
     * can show the label again from bedscoach.
     */
    private void selectBedDiag(final String[] arr) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setSingleChoiceItems(arr, bedType, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();

                bedType = i;
                tvBedType.setText(arr[i]);
            }
        });
        builder.create().show();

    }

    /**
     * Builds a coach and seat picker from the train number and the seat label. Defaults are 20
     * coaches and seats 001 to 120. G, C or D trains get 17 coaches, rows 01 to 17 and five seat
     * letters. Sleeper labels restore the default columns and add berths, and 无座 leaves only
     * coaches. The non-empty columns choose one of four layouts.
     */
    private void wheelView() {
        options1Items = new ArrayList<>();
        options2Items = new ArrayList<>();
        options3Items = new ArrayList<>();
        options4Items = new ArrayList<>();


        //一级po
        for (int i = 1; i < 21; i++) {
            // Pads coach numbers to two digits: 7 becomes 07车厢, and 12 stays 12车厢.
            if (i < 10) {
                options1Items.add("0" + i + "车厢");
            } else {
                options1Items.add(i + "车厢");
            }
        }
        // 二级po
        for (int i = 1; i < 121; i++) {

            // Pads seat numbers to three digits: 5 becomes 005号, 42 becomes 042号, and 110 stays
            // 110号.
            if (i < 10) {
                options2Items.add("00" + i + "号");
            } else if (i >= 10 && i < 100) {
                options2Items.add("0" + i + "号");
            } else {
                options2Items.add(i + "号");

            }
        }

        // Same letter test as the watcher, applied anywhere in the upper-cased train number.
        if (etTrainNo.getText().toString().toUpperCase().contains("G") || etTrainNo.getText().toString().toUpperCase().contains("C") || etTrainNo.getText().toString().toUpperCase().contains("D")) {
            options1Items.clear();
            options2Items.clear();

            // Both the coach and the row columns run from 01 to 17.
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

            // Five seat letters. A pick of row 05 and seat C is later stored as seat number 05C.
            options3Items.add("A座");
            options3Items.add("B座");
            options3Items.add("C座");
            options3Items.add("D座");
            options3Items.add("F座");

        }
        // Sleeper labels are matched as substrings of the shown label. Each branch rebuilds the
        // default coach and number columns, replacing any rows and letters from the train branch
        // above.
        if (edSeatType.getText().toString().contains("硬卧")) {
            isBed = true;
            options1Items.clear();
            options2Items.clear();
            options3Items.clear();
            //一级po
            for (int i = 1; i < 21; i++) {
                if (i < 10) {
                    options1Items.add("0" + i + "车厢");
                } else {
                    options1Items.add(i + "车厢");
                }
            }
            // 二级po
            for (int i = 1; i < 121; i++) {

                if (i < 10) {
                    options2Items.add("00" + i + "号");
                } else if (i >= 10 && i < 100) {
                    options2Items.add("0" + i + "号");
                } else {
                    options2Items.add(i + "号");

                }
            }
            // In this column the berth order is top, middle, bottom, which is the reverse of the
            // beds array used by the berth dialog.
            options4Items.add("上铺");
            options4Items.add("中铺");
            options4Items.add("下铺");

        } else if (edSeatType.getText().toString().contains("软卧")) {
            isBed = true;
            options1Items.clear();
            options2Items.clear();
            options3Items.clear();
            //一级po
            for (int i = 1; i < 21; i++) {
                if (i < 10) {
                    options1Items.add("0" + i + "车厢");
                } else {
                    options1Items.add(i + "车厢");
                }
            }
            // 二级po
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

        } else if (edSeatType.getText().toString().contains("高软")) {
            isBed = true;
            options1Items.clear();
            options2Items.clear();
            options3Items.clear();
            //一级po
            for (int i = 1; i < 21; i++) {
                if (i < 10) {
                    options1Items.add("0" + i + "车厢");
                } else {
                    options1Items.add(i + "车厢");
                }
            }
            // 二级po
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

        } else if (edSeatType.getText().toString().contains("动卧")) {
            isBed = true;
            options1Items.clear();
            options2Items.clear();
            options3Items.clear();
            //一级po
            for (int i = 1; i < 21; i++) {
                if (i < 10) {
                    options1Items.add("0" + i + "车厢");
                } else {
                    options1Items.add(i + "车厢");
                }
            }
            // 二级po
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

        } else if (edSeatType.getText().toString().contains("无座")) {
            // No-seat tickets clear every other column so only coaches remain, which selects the
            // single-column picker below.
            options1Items.clear();
            options2Items.clear();
            options3Items.clear();
            options4Items.clear();
            //一级po
            for (int i = 1; i < 21; i++) {
                if (i < 10) {
                    options1Items.add("0" + i + "车厢");
                } else {
                    options1Items.add(i + "车厢");
                }
            }
        }

        // The layout follows from which columns are filled: coaches only, coaches and numbers,
        // coaches with rows and letters, or coaches with numbers and berths. Berths are added only
        // after the letter column is cleared, so exactly one branch runs.
        if (options2Items.size() == 0 && options3Items.size() == 0 && options4Items.size() == 0) {
            pvOptions = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    String tx = options1Items.get(options1) + "无座";
                    // The seat number is cleared because only a coach is chosen: 03车厢 stores
                    // carriageNo 03.
                    carriageNo = options1Items.get(options1).replace("车厢", "");
                    finalSeatNo = "";
                    Log.e(ReleaseChangeFragmentOne.class.getSimpleName(), finalSeatNo);
                    tvSeatDetail.setText(tx);
                }
            })


                    .build();
            pvOptions.setNPicker(options1Items, null, null);
            pvOptions.show();
        } else {
            if (options3Items.size() == 0 && options4Items.size() == 0) {
                pvOptions = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String tx = options1Items.get(options1)
                                + options2Items.get(option2);
                        carriageNo = options1Items.get(options1).replace("车厢", "");
                        // Strips the units: 04车厢 and 042号 store coach 04 and seat 042.
                        finalSeatNo = options2Items.get(option2).replace("号", "");
                        Log.e(ReleaseChangeFragmentOne.class.getSimpleName(), finalSeatNo);
                        tvSeatDetail.setText(tx);
                    }
                }).build();
                pvOptions.setNPicker(options1Items, options2Items, null);
                pvOptions.show();
            }
            if (options3Items.size() > 0 && options4Items.size() == 0) {
                pvOptions = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String tx = options1Items.get(options1)
                                + options2Items.get(option2)
                                + options3Items.get(options3);
                        carriageNo = options1Items.get(options1).replace("车厢", "");
                        // Joins row and letter: 05排 and C座 store 05C.
                        finalSeatNo = options2Items.get(option2).replace("排", "") + options3Items.get(options3).replace("座", "");
                        Log.e(ReleaseChangeFragmentOne.class.getSimpleName(), finalSeatNo);
                        tvSeatDetail.setText(tx);
                    }
                }).build();
                pvOptions.setNPicker(options1Items, options2Items, options3Items);//三级选择器
                pvOptions.show();

            }
            if (options3Items.size() == 0 && options4Items.size() > 0) {
                pvOptions = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String tx = options1Items.get(options1)
                                + options2Items.get(option2)
                                + options4Items.get(options3);
                        carriageNo = options1Items.get(options1).replace("车厢", "");
                        // Keeps the berth label after the number: 012号 and 下铺 store 012下铺. The
                        // picker's third index is read against the berth column.
                        finalSeatNo = options2Items.get(option2).replace("排", "").replace("号", "") + options4Items.get(options3);
                        Log.e(ReleaseChangeFragmentOne.class.getSimpleName(), finalSeatNo);
                        tvSeatDetail.setText(tx);
                    }
                }).build();
                pvOptions.setNPicker(options1Items, options2Items, options4Items);//三级选择器
                pvOptions.show();
            }
        }
    }


    @Override
    public void onClick(View view) {
        // Dispatches by view id. The next button validates the form, then either posts the
        // collected ticket or verifies it first.
        int viewId = view.getId();
        if (viewId == R.id.tv_scan) {
            intent = new Intent(getContext(), FragmentCaptureActivity.class);
            startActivityForResult(intent, REQUEST_CODE);
        } else if (viewId == R.id.tv_start) {
            intent = new Intent(getContext(), StationActivity.class);
            startActivityForResult(intent, START_STATION_CODE);
        } else if (viewId == R.id.tv_end) {
            intent = new Intent(getContext(), StationActivity.class);
            startActivityForResult(intent, END_STATION_CODE);
        } else if (viewId == R.id.tv_start_date) {
            // Limits the date to today through 60 days ahead. The product 60*24*3600000 is
            // 5,184,000,000, which is beyond int range, so 60L keeps it in long arithmetic.
            datePickerDialog.setDateConstraints(new CalendarDay(System.currentTimeMillis()), new CalendarDay(System.currentTimeMillis() + 60L * 24 * 3600000));
            datePickerDialog.setCloseOnSingleTapDay(false);
            datePickerDialog.show(getFragmentManager(), "");
        } else if (viewId == R.id.ed_seat_type) {
            selectSeatTypeDiag(seats);
        } else if (viewId == R.id.tv_bed_type) {
            selectBedDiag(beds);
        } else if (viewId == R.id.tv_idcard_type) {
            // Only four ID types are offered here. H and R can still be set through a scan or an
            // event.
            items = new String[]{"二代身份证", "港澳居民来往内地通行证", "台湾居民来往大陆通行证", "护照"};

            selectTypeDiag(items);

        } else if (viewId == R.id.tv_next) {
            bed = tvBedType.getText().toString();
            // Only types 1 and C are checked here, and every other type passes straight on.
            switch (idcardType) {
                case "1":

                    // A number containing **** skips validation. Otherwise it must be 18
                    // characters long and pass CommonFuns.IDCardValidate, or next stops here
                    // without a message of its own.
                    if (!etIdcardNo.getText().toString().contains("****")) {
                        try {
                            // If this throws ParseException, validate keeps its value from an
                            // earlier attempt.
                            validate = CommonFuns.IDCardValidate(getContext(), etIdcardNo.getText().toString());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if ((etIdcardNo.getText().toString().length() == 18 && validate)) {

                        } else {
                            return;
                        }
                    }
                    break;
                case "C":
                    if (!check(etIdcardNo.getText().toString(), HKMAKAO)) {
                        ToastUtils.show(getContext(), "港澳居民来往内地通行证格式不正确");
                        return;
                    }
                    break;
            }

            // The 请选择 placeholder marks a station or ID type that was never set.
            if (tvStart.getText().toString().equals("请选择") || tvEnd.getText().toString().equals("请选择") || etTrainNo.getText().length() == 0 || tvIdcardType.getText().toString().equals("请选择")) {
                ToastUtils.show(getContext(), "请把信息补充完整!");
            } else {
                // Saved so onResume can restore the seat class and berth list when the view is
                // rebuilt after moving to the next step.
                seatTypecoach = seatType;
                bedscoach = beds;
                tvStartDateValue = tvStartDate.getText().toString();
                try {
                    // Re-parses the shown date, which also accepts the unpadded form that
                    // onDateSet writes. On failure, toServerLong keeps its earlier value.
                    toServerLong = dashedDateFormat.parse(tvStartDateValue).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                seatNo = etSeatNo.getText().toString();
                // Brings the typed seat number toward three characters: 7 becomes 007 and 42
                // becomes 042. Anything longer than three drops its first character, e.g. 0123
                // becomes 123.
                if (seatNo.length() > 3) {

                    seatNo = seatNo.substring(1, seatNo.length());
                } else if (seatNo.length() == 1) {
                    seatNo = "00" + seatNo;

                } else if (seatNo.length() == 2) {
                    seatNo = "0" + seatNo;
                }
                // The ticket carries the date as yyyyMMdd, with the coach and seat taken from
                // carriageNo and finalSeatNo, which the wheel picker, a scan or an event set.
                ticketBean = new TicketBean(compactDateFormat.format(toServerLong), etTrainNo.getText().toString(), startCode, ariveCode, idcardType, etIdcardNo.getText().toString(), carriageNo, finalSeatNo, seatType);

                // With a scanned code, the times come from the decode and no verification is sent.
                // Otherwise verifyTicket fetches the times and posts the event itself.
                if (decodedString != null) {

                    releaseChangeFragmentTwo = new ReleaseChangeFragmentTwo();
                    fragmentManager = getFragmentManager();
                    transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.container, releaseChangeFragmentTwo, "releaseTwo").addToBackStack(null).commit();
                    event = new ChangeEvent();
                    event.setDepartureTime(departureTime);
                    event.setArrivedTime(arrivedTime);
                    event.setStartStation(tvStart.getText().toString());
                    event.setStartStationCode(startCode);
                    event.setArriveStationCode(ariveCode);
                    event.setArriveStation(tvEnd.getText().toString());
                    event.setTrainNo(etTrainNo.getText().toString().toUpperCase());
                    event.setSeatType("" + seatType);
                    event.setCarriageNo(carriageNo);
                    event.setSeatNo(finalSeatNo);
                    event.setIdType("" + idcardType);
                    event.setIdNo(etIdcardNo.getText().toString());
                    EventBus.getDefault().postSticky(event);

                } else {
                    verrifyTicket();
                }

            }
        } else if (viewId == R.id.ll_seat_detail) {
            // The seat picker needs a train number to choose its columns, and the berth text must
            // no longer show its placeholder.
            if (etTrainNo.getText().toString().length() == 0) {
                ToastUtils.show(getContext(), "请先输入车次!");
            } else if (tvBedType.getText().toString().equals("请选择")) {
                ToastUtils.show(getContext(), "请先选择席别!");
            } else {
                wheelView();
            }

        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so events reach the handler only
        // while the views it writes exist.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Cleared with the view because it was built around the old etTrainNo and keyboardView.
        // The next touch creates a helper for the new views.
        keyboardUtil = null;
    }

    /**
     * Creates the custom keyboard helper on the first touch and hides the system input first.
     * Returning false lets the field still handle the touch itself, e.g. placing the cursor.
     */
    private void showKeyBoard() {
        etTrainNo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (keyboardUtil == null) {
                    keyboardUtil = new KeyboardUtil(getActivity(), etTrainNo, keyboardView);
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
    public boolean onBackPressed() {
        // Back first closes the custom keyboard when it is showing and consumes the press.
        // Otherwise the base class decides.
        if (keyboardUtil != null && keyboardUtil.isShow()) {
            keyboardUtil.hideKeyboard();
            return true;
        }
        return super.onBackPressed();
    }

}
