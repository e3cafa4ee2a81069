/*
 * Collects invoice details for a hotel order and either hands them back to the caller or submits
 * them. The orderRemark switch shows or hides the form and copies its state into the static
 * OrderSubmitActivity.isInvoice, which init also reads when deciding whether to prefill fields
 * from intent extras. The radio group sets rgRadioinex and shows the taxpayer section only for
 * rb_redio1. The top-bar action checks the form; with submit "1" it returns the values through
 * setResult, otherwise getHttp posts them and opens OrderDetailsActivity on success. Back with the
 * switch on, or the action with it off, opens a confirm dialog.
 */
package com.fendator.hotel.library.act;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.dialog.HotelCommomDialog;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyToast;
import com.fendator.base.view.MySwitchButton;
import com.fendator.base.view.MyTopBar;
import com.fendator.hotel.library.ApiService;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.bean.BeanInvoice;
import com.fendator.hotel.library.bean.BeanOrderDetails;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HotelInvoiceActivity extends MyBaseActivity implements View.OnClickListener, MyTopBar.ActionClickListener {
    private MyTopBar topBar;
    private MySwitchButton orderRemark;
    private LinearLayout llInvoice;
    private RadioGroup rgRadio;
    private RadioButton rbRadio1, rbRadio2;
    private ImageView ivPackupAn;
    private LinearLayout llMore;
    private EditText edInvoice, edEmail, edAccount, edAddress, edPhone, edAccountLine, edTaxpayer;
    private LinearLayout linearInvoice;
    private View viewInvoice;
    /**
     * True while llMore, the section of extra optional fields, is expanded; it is reset to false
     * when the switch turns off.
     */
    private boolean booivPack = false;
    /**
     * The value "1" means the form returns its values to the caller instead of calling the server.
     */
    String submit;
    /**
     * Set to 1 for rb_redio1 and 0 for rb_redio2, and stays 0 until the group changes. It decides
     * whether the taxpayer number is required and is sent as privateCompany.
     */
    int rgRadioinex;
    private String order;
    /**
     * getHttp needs it for the order code; it is read only when submit is not "1".
     */
    private BeanOrderDetails mbean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_invoice);
        order = getIntent().getStringExtra("order");
        mbean = (BeanOrderDetails) getIntent().getSerializableExtra("mbean");
        submit = getIntent().getStringExtra("submit");
        init();
    }

    public void init() {
        topBar = (MyTopBar) findViewById(R.id.top_bar);
        orderRemark = (MySwitchButton) findViewById(R.id.order_remark);
        llInvoice = (LinearLayout) findViewById(R.id.ll_invoice);
        rgRadio = (RadioGroup) findViewById(R.id.rg_redio);
        rbRadio1 = (RadioButton) findViewById(R.id.rb_redio1);
        rbRadio2 = (RadioButton) findViewById(R.id.rb_redio2);
        ivPackupAn = (ImageView) findViewById(R.id.iv_packup_an);
        ivPackupAn.setOnClickListener(this);
        llMore = (LinearLayout) findViewById(R.id.ll_more);
        edInvoice = (EditText) findViewById(R.id.ed_invoice);
        edEmail = (EditText) findViewById(R.id.ed_email);
        edAddress = (EditText) findViewById(R.id.ed_address);
        edPhone = (EditText) findViewById(R.id.ed_phone);
        edAccountLine = (EditText) findViewById(R.id.ed_account_line);
        linearInvoice = (LinearLayout) findViewById(R.id.linear_invoice);
        viewInvoice = findViewById(R.id.view_invoice);
        edTaxpayer = (EditText) findViewById(R.id.ed_taxpayer);
        // Back asks for confirmation only while the invoice switch is on; otherwise it closes
        // directly.
        topBar.bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (orderRemark.isOn()) {
                    showDia();
                } else finish();
            }
        });
        edAccount = (EditText) findViewById(R.id.ed_account);
        topBar.setOnActionClickListener(this);
        rgRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Both the section's visibility and rgRadioinex follow the checked id, and
                // onActionClick uses rgRadioinex to require the taxpayer number.
                int id = group.getCheckedRadioButtonId();
                if (id == R.id.rb_redio1) {
                    linearInvoice.setVisibility(View.VISIBLE);
                    viewInvoice.setVisibility(View.VISIBLE);
                    rgRadioinex = 1;
                } else if (id == R.id.rb_redio2) {
                    linearInvoice.setVisibility(View.GONE);
                    viewInvoice.setVisibility(View.GONE);
                    rgRadioinex = 0;
                }
            }
        });
        orderRemark.setOnSwitchStateChangeListener(new MySwitchButton.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(View view, boolean isOn) {
                // Keeps OrderSubmitActivity.isInvoice in step with the switch. Turning it off also
                // collapses the extra fields and resets the arrow icon, so reopening starts
                // collapsed.
                if (orderRemark.isOn()) {
                    OrderSubmitActivity.isInvoice = true;
                    llInvoice.setVisibility(View.VISIBLE);
                } else {
                    OrderSubmitActivity.isInvoice = false;
                    llInvoice.setVisibility(View.GONE);
                    ivPackupAn.setImageResource(R.drawable.icon_invoice_an);
                    booivPack = false;
                    llMore.setVisibility(View.GONE);
                }
            }
        });

        // Prefill happens only when the static flag shows an invoice was chosen earlier.
        if (OrderSubmitActivity.isInvoice) {
            // The switch state comes from the "pushMsgOn" preference, which defaults to true when
            // unset.
            boolean pushMsgOn = FinalKit.fetchBoolean(getApplicationContext(), "pushMsgOn", true);
            orderRemark.setOn(pushMsgOn);
            llInvoice.setVisibility(View.VISIBLE);
            String draweeName = getIntent().getStringExtra("draweeName");
            String taxpayerIdentity = getIntent().getStringExtra("taxpayerIdentity");
            String invoiceEmail = getIntent().getStringExtra("invoiceEmail");
            int privateCompany = getIntent().getIntExtra("privateCompany", 0);
            // A nonzero privateCompany checks rb_redio1. This runs the listener above, which sets
            // rgRadioinex to 1 and shows the taxpayer field before its text is filled.
            if (privateCompany != 0) {
                rgRadio.check(R.id.rb_redio1);
                if (taxpayerIdentity != null && !taxpayerIdentity.equals(""))
                    edTaxpayer.setText(taxpayerIdentity);
            }
            if (draweeName != null && !draweeName.equals(""))
                edInvoice.setText(draweeName);

            if (invoiceEmail != null && !invoiceEmail.equals(""))
                edEmail.setText(invoiceEmail);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_packup_an) {
            if (!booivPack) {
                ivPackupAn.setImageResource(R.drawable.icon_invoice_packup);
                booivPack = true;
                llMore.setVisibility(View.VISIBLE);
            } else {
                ivPackupAn.setImageResource(R.drawable.icon_invoice_an);
                booivPack = false;
                llMore.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActionClick(View v, int position) {
        String draweeName = edInvoice.getText().toString();
        String taxpayerIdentity = edTaxpayer.getText().toString();
        String email = edEmail.getText().toString();
        if (orderRemark.isOn()) {
            // Checks run in order: taxpayer number (only when rgRadioinex is nonzero), then
            // invoice title, then email. The first failure shows a toast and stops.
            if (rgRadioinex != 0) {
                if (taxpayerIdentity.equals("")) {
                    Toast.makeText(this, "请填写纳税人编号", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (draweeName.equals("")) {
                Toast.makeText(this, "请填写发票抬头", Toast.LENGTH_SHORT).show();
                return;
            } else if (!isEmail(email)) {
                Toast.makeText(this, "请填写合法邮箱", Toast.LENGTH_SHORT).show();
                return;
            } else {
                // On this path no request is sent; the values go back to the calling activity.
                if (submit != null && !submit.equals("") && submit.equals("1")) {
                    Intent intent = new Intent();
                    intent.putExtra("privateCompany", rgRadioinex);
                    intent.putExtra("draweeName", edInvoice.getText().toString());
                    intent.putExtra("taxpayerIdentity", edTaxpayer.getText().toString());
                    intent.putExtra("companyAddress", edAddress.getText().toString());
                    intent.putExtra("companyTel", edPhone.getText().toString());
                    intent.putExtra("bankOfDeposit", edAccountLine.getText().toString());
                    intent.putExtra("accountNumber", edAccount.getText().toString());
                    intent.putExtra("invoiceEmail", email);
                    // The keys match the extras init reads, so the
                    // caller can pass them back to prefill the form.
                    setResult(RESULT_OK, intent);
                    finish();
                } else getHttp();
            }
        } else showDia();
    }

    public void showDia() {
        // Confirm dialog for leaving without an invoice. A true confirm finishes the activity and
        // dismisses the dialog; a false callback does nothing here.
        HotelCommomDialog mDia = new HotelCommomDialog(this, R.style.dialog, "不开发票?",
                new HotelCommomDialog.OnCloseListener() {
                    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            HotelInvoiceActivity.this.finish();
                            dialog.dismiss();
                        }
                    }
                }).setNegativeButton("再想想").setPositiveButton("不开");
        mDia.show();
    }

    /**
     * Sends the whole form as one map, including optional fields even when they are empty; the
     * order code comes from mbean.
     */
    public void getHttp() {
        ApiService apiService = MyHttp.with(ApiService.class);
        Map<String, String> mMap = new HashMap<>();
        mMap.put("orderCode", mbean.getData().getOrderInfo().getOrderCode());
        // invoiceFlag and invoiceType are fixed values; privateCompany is rgRadioinex as text, so
        // "1" or "0".
        mMap.put("invoiceFlag", "1");
        mMap.put("invoiceType", "3");
        mMap.put("privateCompany", rgRadioinex + "");
        mMap.put("draweeName", edInvoice.getText().toString());
        mMap.put("taxpayerIdentity", edTaxpayer.getText().toString());
        mMap.put("companyAddress", edAddress.getText().toString());
        mMap.put("companyTel", edPhone.getText().toString());
        mMap.put("bankOfDeposit", edAccountLine.getText().toString());
        mMap.put("accountNumber", edAccount.getText().toString());
        mMap.put("invoiceEmail", edEmail.getText().toString());
        Observable<BeanInvoice> mObservable = apiService.getrenewInvoice(mMap);
        mObservable.subscribeOn(Schedulers.io())                //在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())      //回到主线程 处理请求结果
                .subscribe(new Observer<BeanInvoice>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are logged and shown, and the form stays open.
                        Log.e(TAG, "onNext: " + e.toString() + "fsfsfsdfd");
                        MyToast.show(HotelInvoiceActivity.this, "提交失败，请重试");
                    }

                    @Override
                    public void onNext(BeanInvoice bean) {
                        // Only status "-1" counts as a rejection and is shown with the server's
                        // message; any other status is treated as success.
                        if (bean.getStatus().equals("-1")) {
                            MyToast.show(HotelInvoiceActivity.this, bean.getMessage() + "");
                        } else {
                            // On success this opens the order detail screen for the same order
                            // code and closes the form.
                            MyToast.show(HotelInvoiceActivity.this, "完成");
                            Intent intent = new Intent(HotelInvoiceActivity.this, OrderDetailsActivity.class);
                            intent.putExtra("order", mbean.getData().getOrderInfo().getOrderCode());
                            startActivity(intent);
                            finish();
                        }
                    }
                });
    }

    /**
     * 验证是否符合邮箱格式
     */
    public static boolean isEmail(String email) {
        //验证邮箱的正则表达式
        String regex = "^([a-zA-Z0-9_\\-\\.+]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,}|[0-9]{1,3})(\\]?)$";
        // The pattern needs a local part of letters, digits, "_", "-", "+" or ".", then "@". After that
        // it needs either dot-ended domain labels plus a suffix of 2 or more letters, or a bracketed dotted
        // address of 1–3 digit groups. matches() checks the whole string, so empty input fails.
        Pattern pattern = Pattern.compile(regex); //编译正则表达式
        // In onActionClick the email comes from EditText text, so it is never null there; an empty
        // string simply fails.
        Matcher matcher = pattern.matcher(email); //正则匹配
        return matcher.matches();// 对输入的字符串进行验证
    }

}
