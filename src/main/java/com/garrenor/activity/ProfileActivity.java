/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender, birthday with its
 * derived zodiac sign, and phone. The views are filled first from the locally saved user and a
 * cached birthday/sign pair. They are then refreshed from the server, which re-saves the user and
 * runs the display setup again. Edits stay in the views, as text plus tags holding the values to
 * send, until the top-bar action submits them. A picked avatar is uploaded at once. Logout takes a
 * two-step request path when the device reports being on the train, and successful saves post a
 * UserEvent.
 */
package com.garrenor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.event.EventExit;
import com.fendator.base.event.UserEvent;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyDevice;
import com.fendator.base.utils.MyLog;
import com.fendator.base.utils.MyToast;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.fendator.base.view.MyTopBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garrenor.ApiService;
import com.garrenor.R;
import com.garrenor.bean.Gender;
import com.garrenor.bean.ImageItem;
import com.garrenor.bean.User;
import com.garrenor.imagepicker.ImagePicker;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.garrenor.util.T;
import com.garrenor.view.WheelPicker;
import com.umeng.analytics.MobclickAgent;
import com.wedobest.traingames.sdk.DBTGameSDK;
import com.wedobest.traingames.sdk.DBTUserInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Func1;

import static com.garrenor.bean.Gender.FEMALE;
import static com.garrenor.bean.Gender.MALE;
import static com.garrenor.bean.Gender.OTHER;

/**
 * Implements the top bar's action listener so that its right-side button submits the edited
 * profile.
 */
public class ProfileActivity extends BaseActivity implements MyTopBar.ActionClickListener {

    @BindView(R.id.top_bar)
    MyTopBar mTopBar;
    @BindView(R.id.avatar)
    RoundedImageView mAvatar;
    @BindView(R.id.gender)
    TextView mGender;
    @BindView(R.id.birthday)
    TextView mBirthday;
    @BindView(R.id.constellation)
    TextView mConstellation;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.phone)
    TextView mPhone;
    @BindView(R.id.logout)
    TextView mLogout;

    /**
     * Private preferences file holding the key RqDate, written after a successful submit as the
     * birthday text and the sign joined by a comma.
     */
    private SharedPreferences Spdate;
    /**
     * Pieces of RqDate. With limit -1 a trailing empty sign is kept, so "1990-01-15," splits into
     * two elements and the second is empty.
     */
    private String[] split;
    // 定义一个布尔值来表示当前用户信息编辑状态
    private boolean editable = false;

    private CustomProgressDialog dialog = null;
    /**
     * Placeholder texts shown when no birthday or gender is set. onSubmit compares against the
     * same literals so that it sends empty values instead of the placeholders.
     */
    private final static String BIRTH = "未设定";
    private final static String GENDER = "未选择";

    //定义当前类的成员变量来表示图片选择器UI返回的图像
    private static String imgPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        setUMengPageName("我的资料");
        ButterKnife.bind(this);
        mTopBar.setOnActionClickListener(this);
        // Must be opened before initInfo runs, because initInfo reads the cached birthday from it.
        Spdate = getSharedPreferences("date",
                Activity.MODE_PRIVATE);

        // Shows cached data right away; queryUserInfo then refreshes from the server and calls
        // initInfo again.
        initInfo();
        queryUserInfo();
    }

    /**
     *  用户的个人信息显示的初始化操作
     */
    private void initInfo() {

        // May be null, in which case none of the views are filled.
        BeanUser user = BeanUser.get(this);

        //初始化:
        //1.读取本地保存的生日和星座，用户未修改过个人信息时为空
        String rqDate = Spdate.getString("RqDate", null);
        Log.e("BaseActivity", "initInfo: " + rqDate);

        if (rqDate != null) {
            split = rqDate.split(",", -1);
        }
        // 2.显示本地保存的用户信息
        if (user != null) {

            // 2-1.展示个人信息头像
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.avatar)
                    .error(R.drawable.avatar);
            if (user.getAvatar() != null) {
                Glide.with(this).load(user.getAvatar()).apply(options).into(mAvatar);
            }
            // 2-2.由性别值设定性别默认选中值
            if (user.getGender() != null) {
                String genderString;
                String genderTag;
                // The tag keeps the server value that onSubmit sends, while the text keeps the
                // display name. Any value other than male or female maps to OTHER.
                if (user.getGender().equals(MALE.getValue())) {
                    genderString = MALE.toString();
                    genderTag = MALE.getValue();
                } else if (user.getGender().equals(FEMALE.getValue())) {
                    genderString = FEMALE.toString();
                    genderTag = FEMALE.getValue();
                } else {
                    genderString = OTHER.toString();
                    genderTag = OTHER.getValue();
                }
                mGender.setTag(genderTag);
                mGender.setText(genderString);
            } else {
                // Without a gender the placeholder goes into both tag and text, and onSubmit turns
                // that into an empty gender.
                mGender.setTag(GENDER);
                mGender.setText(GENDER);
            }

            //2-3.生日以及星座
            //2-3-1.优先显示本地文件读入的个人信息
            if (rqDate != null) {
                // The tag holds the user's birthday object while the text comes from the cached
                // string. onSubmit reads this tag as a Date to work out the age.
                mBirthday.setTag(user.getBirthday());
                mBirthday.setText(split[0]);
            } else {
                // With no cache the placeholder text is shown and the tag is left as it was.
                mBirthday.setText(BIRTH);
            }
            if (rqDate != null) {
                // The sign is the second cached piece, for example the part after the comma in
                // "1990-01-15,摩羯座".
                mConstellation.setText(split[1]);
            } else {
                mConstellation.setText("");
            }
            // 2-4. 用户的姓名或者昵称
            mName.setText(user.getName() == null ? "" : user.getName());

            //2-5. 用户的手机号码
            mPhone.setText(user.getPhone() == null ? "" : user.getPhone());
        }
    }

    /**
     * 顶边栏右侧按钮的点击事件，提交个人信息
     */
    @Override
    public void onActionClick(View v, int position) {
        // Submits first, then records the analytics event.
        onSubmit();
        setUMengEvent("profile_submit");
    }


    /**
     * 点击事件处理
     */
    @OnClick({R.id.avatar, R.id.name, R.id.gender, R.id.birthday, R.id.constellation, R.id.logout,R.id.phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.phone:
               //不做任何的事件处理
               break;
            case R.id.avatar:
                // The picker is a shared singleton, so it is configured here for a single cropped
                // 500 by 500 image before AlbumActivity opens. 724 is the request code that
                // onActivityResult matches.
                Intent intent = new Intent();
                intent.setClass(this, AlbumActivity.class);
                ImagePicker imagePicker = ImagePicker.getInstance();
                //设置单张图片/多张可选:true为多选;false为单选
                imagePicker.setMultiMode(false);
                //是否开启图片裁剪功能
                imagePicker.setCrop(true);

                imagePicker.setOutPutX(500);
                imagePicker.setOutPutY(500);

                startActivityForResult(intent, 724);
                // Clears any previous path before the result comes back; onActivityResult sets it
                // again when a picture is returned.
                imgPath = "";
                setUMengEvent("profile_avatar");
                break;
            case R.id.name:
                final EditText et = new EditText(this);
                String oldName = mName.getText().toString();
                et.setText(oldName);

                new AlertDialog.Builder(this).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Checks run in order: empty input, then more than 12 characters, then
                        // forbidden characters as reported by FinalKit.filter. Any failure
                        // restores the old name, so the view keeps its last accepted value.
                        if (et.getText().length() < 1) {
                            Toast.makeText(ProfileActivity.this, "请输入一个有效的昵称，谢谢~~", Toast.LENGTH_SHORT).show();
                            mName.setText("" + oldName);
                        } else if (et.getText().length() > 12) {
                            Toast.makeText(ProfileActivity.this, "请输入12个字以内的昵称，谢谢~~", Toast.LENGTH_SHORT).show();
                            mName.setText("" + oldName);
                        } else if (FinalKit.filter(et.getText().toString())) {
                            T.showLong(getBaseContext(), "昵称不能包含(空格,双引号,#,<,>,反斜杠,^,`,{,},|)等特殊字符");
                            mName.setText("" + oldName);
                        } else {
                            mName.setText(et.getText());
                        }

                    }
                }).setNegativeButton("取消", null).setTitle("修改昵称").setView(et).show();

                setUMengEvent("profile_name");
                break;
            case R.id.gender:
                // A one-level wheel offering the three Gender values. The current tag is passed as
                // the default so the wheel opens on the existing choice.
                WheelPicker.with(1, new WheelPicker.Provider() {
                    @Override
                    public void provide(int level, Object father, WheelPicker wheelPicker) {
                        wheelPicker.setData(Lists.newArrayList(
                                MALE, FEMALE, OTHER
                        ));
                    }
                }).setTitle("选择性别")
                        .setCallback(new WheelPicker.Callback<Gender>() {
                            @Override
                            public void onResult(List<Gender> result) {
                                if (!result.isEmpty()) {
                                    Object o = result.get(0);
                                    // Accepts either a Gender, whose server value goes to the tag
                                    // and display name to the text, or a plain string, which is
                                    // used for both.
                                    if (o instanceof Gender) {
                                        Gender value = (Gender) o;
                                        mGender.setTag(value.getValue());
                                        mGender.setText(value.toString());
                                    } else if (o instanceof String) {
                                        mGender.setTag((String) o);
                                        mGender.setText((String) o);
                                    }
                                }
                            }
                        }).setDefault(Lists.newArrayList(mGender.getTag() != null ? mGender.getTag() : GENDER)).show();
                setUMengEvent("profile_gender");
                break;
            case R.id.birthday:
                // The allowed range runs from 1 January 1900 to now, and the picker opens on
                // today. Only the year, month and day columns are shown.
                Date date = new Date();
                Calendar startDate = Calendar.getInstance();
                startDate.set(1900, 0, 1);
                Calendar selectedDate = Calendar.getInstance();
                selectedDate.setTime(date);
                TimePickerView timePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Stores the Date in the tag for the age calculation, shows it as
                        // yyyy-MM-dd, and derives the sign at once.
                        mBirthday.setTag(date);
                        mBirthday.setText(dateFormat.format(date));
                        mConstellation.setText(getConstellation(date));
                    }
                })
                        .setRangDate(startDate, Calendar.getInstance())
                        .setDate(selectedDate)
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setTitleSize(14)
                        .setTitleText("选择生日")
                        .setOutSideCancelable(false)
                        .isCyclic(false)
                        .setTitleColor(Color.parseColor("#B6B6B6"))
                        .setSubmitColor(Color.parseColor("#B3B3B3"))
                        .setCancelColor(Color.parseColor("#B3B3B3"))
                        .setTitleBgColor(0xFFFFFFFF)
                        .setBgColor(0xFFFFFFFF)
                        .setDate(selectedDate)
                        .setLabel("年", "月", "日", "时", "分", "秒")
                        .build();
                timePickerView.show();
                setUMengEvent("profile_birthday");
                break;
            case R.id.logout:
                new AlertDialog.Builder(this).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        final String url = "https://auth.example/wifiapps/authApi/logout";
                        // Builds the logout parameters from the saved access token before any
                        // request is sent.
                        final String param = LoginActivity.logout2Param(BeanUser.get(getApplicationContext()).getAccessToken());
                        boolean inCar = BeanUser.isInTrain(); //返回true表示在列车上
                        final String phone = BeanUser.get(getApplicationContext()).getPhone();
                        final String mac;
                        // A missing MAC or IP becomes an empty string. A MAC is uppercased and its
                        // colons are removed, so "a1:b2" becomes "A1B2".
                        if (MyDevice.getMac(getApplicationContext()) == null) {
                            mac = "";
                        } else {
                            mac = MyDevice.getMac(getApplicationContext()).toUpperCase().replace(":", "");
                        }
                        final String ip;
                        if (MyDevice.getIp(getApplicationContext()) == null) {
                            ip = "";
                        } else {
                            ip = MyDevice.getIp(getApplicationContext());
                        }

                        // On the train, logout is two requests. The agent call goes first, then
                        // flatMap chains the offInterNet call with phone, MAC and IP, and the
                        // callback sees only the second result.
                        if (inCar) {
                            MyHttp.with(ApiService.class).fromAgent(url, param, "POST").flatMap(new Func1<ResultObject<Object, Object>, Observable<?>>() {
                                @Override
                                public Observable<?> call(ResultObject<Object, Object> resultObject) {
                                    return MyHttp.with(ApiService.class).offInterNet(phone, mac, ip);
                                }
                            }).compose(MyHttp.<ResultObject>progress(true, "正在退出...")).subscribe(Objects.requireNonNull(MyHttp.get()).new Callback<ResultObject>() {

                                @Override
                                public void onSuccess(ResultObject resultObject) {
                                    if (resultObject.getCode() == ResultCode.SUCCESS) {
                                        // Removes the push alias, clears the token header so later
                                        // requests go out without it, then overwrites the saved
                                        // user with an empty one.
                                        JPushInterface.deleteAlias(ProfileActivity.this,0);
                                        MyHttp.addHeader("x-access-token", "");
                                        BeanUser.save(getApplicationContext(), new Gson().toJson(new User()));

                                        Intent intent = new Intent(ProfileActivity.this, LoginActivity.class);
                                        // CLEAR_TOP plus finish leaves the login screen in front.
                                        // The UserEvent lets other subscribers react to the
                                        // cleared user.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        finish();
                                        EventBus.getDefault().post(new UserEvent());
                                    } else {
                                        T.showLong(getBaseContext(), "退出失败..请检查网络..\n" + resultObject.getMsg());
                                    }

                                }
                            });
                        } else {
                            // Off the train, a single logout call is made with the access token.
                            // On success the analytics profile is also signed off.
                            MyHttp.with(ApiService.class).logout(BeanUser.get(getApplicationContext()).getAccessToken()).compose(MyHttp.<ResultObject>progress(true, "正在退出...")).subscribe(Objects.requireNonNull(MyHttp.get()).new Callback<ResultObject>() {

                                @Override
                                public void onSuccess(ResultObject resultObject) {
                                    if (resultObject.getCode() == ResultCode.SUCCESS) {
                                        JPushInterface.deleteAlias(ProfileActivity.this,0);
                                        BeanUser.save(getApplicationContext(), new Gson().toJson(new User()));

                                        Intent intent = new Intent(ProfileActivity.this, LoginActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        finish();
                                        EventBus.getDefault().post(new UserEvent());
                                        MobclickAgent.onProfileSignOff();
                                    } else {
                                        T.showLong(getBaseContext(), "退出失败..请检查网络..\n" + resultObject.getMsg());
                                    }

                                }
                            });
                        }


                    }
                }).setMessage("确认退出登录?").setNegativeButton("取消", null).show();

                break;


            default:
                break;
        }
    }

    /**
     * 处理图片选择器返回的头像图片，显示并上传
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<ImageItem> images = null;
        // Returns early when no data comes back, for example when the picker was closed.
        if(data == null)
            return;
        // Only the two accepted result codes read the first selected item. The list holds a single
        // item because multi-select was turned off before the picker opened.
        if(resultCode == RESULT_OK || resultCode==1004)
        {
            images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            String path = images.get(0).path;
            imgPath = images.get(0).path;
            switch (requestCode)
            {
                case 724:
                    // Shows the local file right away while the upload runs.
                    Glide.with(getBaseContext()).load(path).into(mAvatar);
                    uploadMyPhoto();
                    break;
            }
        }
    }

    /**
     * 用户的性别、生日、姓名或昵称确认之后，上传至服务器
     */
    private void onSubmit() {

        // The same text is sent as both the user name and the real name.
        String name = mName.getText().toString();

        // 1.获取age:
        //有可能获取不到生日，所以要设置这个判断
        int age = 0;
        // Age is the difference of the Date year fields, so a birth year of 1990 and a current
        // year of 2020 give 30. It stays 0 when there is no birthday tag.
        if (mBirthday.getTag() != null && !mBirthday.getTag().equals("未设定")) {
            age = new Date().getYear() - ((Date) mBirthday.getTag()).getYear();
        }

        // 2.获取gender:
        // 有可能获取不到性别,所以设置成""来处理异常情况
        String gender = "";
        // The gender placeholder becomes an empty string; otherwise the tag's server value is
        // sent.
        if (!mGender.getTag().equals("未选择")) {
            gender = mGender.getTag().toString();
        }

        // 3.获取birthday:
        // 有可能获取不到生日,所以设置成""
        String birthday = "";
        // The shown birthday loses its hyphens, so "1990-01-15" becomes "19900115". The
        // placeholder becomes an empty string.
        if (!mBirthday.getText().toString().equals("未设定")) {
            birthday = mBirthday.getText().toString().replace("-", "");
        }

        //get the constellation from the ui:
        String constellation = mConstellation.getText().toString();

        // The assembled string is only logged. The request itself passes the same fields as
        // separate arguments, with the country fixed and the email empty.
        final String params = profile2Param(name, name, age, gender, birthday, "中国", constellation, mPhone.getText().toString(), "");
        Log.e("Profile", "param:" + params);

        boolean inCar = BeanUser.isInTrain(); //返回true表示在列车上
        // Both branches send the same update. On success each caches the birthday and sign, copies
        // the local access token onto the returned user and saves it; the train branch also shows
        // a short toast.
        if (inCar) {

            MyHttp.with(ApiService.class).updateUser(name, name, age, gender, birthday, "中国", constellation, mPhone.getText().toString(), "").compose(MyHttp.<ResultObject<User, Object>>progress(true, "个人信息上传中...")).subscribe(Objects.requireNonNull(MyHttp.get()).new Callback<ResultObject<User, Object>>() {

                @Override
                public void onSuccess(ResultObject<User, Object> resultObject) {
                    // A failed code shows the server's message and leaves the cache and the saved
                    // user unchanged.
                    if (resultObject.getCode() == ResultCode.SUCCESS) {
                        User user = resultObject.getData();
                        user.setLogin(true);
                        user.setAccessToken(BeanUser.get(getApplicationContext()).getAccessToken());
                        MyLog.i("debugsetToken", "005");
                        SharedPreferences.Editor editor = Spdate.edit();
                        // Cached as "text,sign" so that initInfo can split it back into two parts
                        // on the next start.
                        editor.putString("RqDate", mBirthday.getText().toString() + "," + constellation);//保存生日和星座
                        editor.commit();
                        BeanUser.save(getApplicationContext(), new Gson().toJson(user));
                        MyLog.i(this, "---------------ProfileA");
                        EventBus.getDefault().post(new UserEvent());
                        T.showLong(getBaseContext(), "更改个人信息成功。");
                        MyToast.show(getApplicationContext(), "更改成功");
                    } else {
                        T.showLong(getBaseContext(), resultObject.getMsg());
                    }
                }
            });
        } else {
            MyHttp.with(ApiService.class).updateUser(name, name, age, gender, birthday, "中国", constellation, mPhone.getText().toString(), "").compose(MyHttp.<ResultObject<User, Object>>progress(true, "个人信息上传中...")).subscribe(Objects.requireNonNull(MyHttp.get()).new Callback<ResultObject<User, Object>>() {

                @Override
                public void onSuccess(ResultObject<User, Object> resultObject) {
                    if (resultObject.getCode() == ResultCode.SUCCESS) {
                        User user = resultObject.getData();
                        user.setLogin(true);
                        SharedPreferences.Editor editor = Spdate.edit();
                        editor.putString("RqDate", mBirthday.getText().toString() + "," + constellation);//保存生日和星座
                        editor.commit();
                        user.setAccessToken(BeanUser.get(getApplicationContext()).getAccessToken());
                        BeanUser.save(getApplicationContext(), new Gson().toJson(user));
                        MyLog.i(this, "---------------pfofile2");
                        EventBus.getDefault().post(new UserEvent());
                        T.showLong(getBaseContext(), "更改个人信息成功。");
                    } else {
                        T.showLong(getBaseContext(), resultObject.getMsg());
                    }
                }
            });
        }
    }

    /**
     * Passes false to the progress transformer, unlike the other calls here, which pass true
     * together with a message.
     */
    private void queryUserInfo() {
        MyHttp.with(ApiService.class)
                .getUser()
                .compose(MyHttp.<ResultObject<User, Object>>progress(false))
                .subscribe(Objects.requireNonNull(MyHttp.get()).new Callback<ResultObject<User, Object>>() {

                    @Override
                    public void onSuccess(ResultObject<User, Object> resultObject) {
                        if (resultObject.getCode() == ResultCode.SUCCESS) {
                            // Initializes the game SDK with the id, token, expiry, name and avatar
                            // from the response, then gives it a local and a network base address
                            // for game resources.
                            DBTUserInfo dbtUserInfo=new DBTUserInfo(resultObject.getData().getId(),resultObject.getData().getToken(),resultObject.getData().getExpireAt(),resultObject.getData().getName(),resultObject.getData().getAvatar());
                            DBTGameSDK.getInstance().initSDK(ProfileActivity.this, dbtUserInfo);
                            String localUrl="http://portal.example/cms/resources/games/";
                            String netUrl="https://images.example/wificloud/resources/public/app/games/";
                            DBTGameSDK.getInstance().setGameUrl(localUrl,netUrl);
                            DBTGameSDK.getInstance().updateUserInfo(dbtUserInfo);
                            User user = resultObject.getData();
                            user.setLogin(true);
                            // The fetched user takes the locally saved access token before it is
                            // saved.
                            user.setAccessToken(BeanUser.get(getApplicationContext()).getAccessToken());
                            BeanUser.save(getApplicationContext(), new Gson().toJson(user));
                            MyLog.i(this, "---------------profile3");
                            EventBus.getDefault().post(new UserEvent());
                            Log.e("Profile", "获取个人信息成功。");
                            // Repaints the views from the newly saved user and the cached
                            // birthday.
                            initInfo();
                        } else {
                            Log.e("Profile", "" + resultObject.getMsg());
                        }
                    }
                });
    }


    /**
     * Uploads the picked file as an image/png body. On success the returned address goes into the
     * avatar's tag under R.id.image and into the saved user.
     */
    private void uploadMyPhoto(){
        if (imgPath != null && !imgPath.equals("")) {
            MyHttp.with(ApiService.class).upload(RequestBody.create(MediaType.parse("image/png"), new File(imgPath))).compose(MyHttp.<ResultObject<String, Object>>progress(true, "上传头像...请稍候...")).subscribe(Objects.requireNonNull(MyHttp.get()).new Callback<ResultObject<String, Object>>() {
                @Override
                public void onSuccess(ResultObject<String, Object> resultObject) {
                    if (resultObject.getCode() == ResultCode.SUCCESS) {
                        mAvatar.setTag(R.id.image,resultObject.getData());
                        BeanUser user = BeanUser.get(getApplicationContext());
                        if(user!=null){
                            user.setAvatar(resultObject.getData());
                            user.setLogin(true);
                            user.setAccessToken(BeanUser.get(getApplicationContext()).getAccessToken());
                            BeanUser.save(getApplicationContext(), new Gson().toJson(user));
                            MyLog.i(this, "---------------4");
                            EventBus.getDefault().post(new UserEvent());
                            T.showLong(getBaseContext(), "头像上传成功!");
                        }
                    } else {
                        T.showLong(getBaseContext(), resultObject.getMsg());
                    }

                }
            });
        } else {
            // With no picked path, the avatar is reloaded from the saved user. It falls back to
            // the default drawable on a load error or when no user is saved.
            BeanUser user = BeanUser.get(this);
            if (user != null) {
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.avatar);
                Glide.with(this).load(user.getAvatar()).apply(options).into(mAvatar);
            }else{
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.avatar);
                Glide.with(this).load("").apply(options).into(mAvatar);
            }
        }
    }


    /**
     * Closes this screen when an EventExit is posted; the event is delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void eventExit(EventExit eventExit) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * yyyy-MM-dd is the format of the shown birthday, and yyyyMMdd lets getConstellation cut the
     * day out of characters 6 to 8.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyyMMdd");
    /**
     * dayArr holds, for each month, the day on which the next sign begins. constellationArr has
     * thirteen entries so that the end of December wraps back to the first sign.
     */
    private static final int[] dayArr = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    private static final String[] constellationArr = new String[]{"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    /**
     *
     * @param birthday 用户的生日
     * @return 用户的星座
     */
    public static String getConstellation(Date birthday) {
        // The month is 1-based here. A day before that month's cutoff keeps the sign at index
        // month-1, otherwise the next one is used. For 15 January, 15 < 20 gives index 0; for 25
        // December, 25 >= 22 gives index 12, the same sign as index 0.
        int month = birthday.getMonth() + 1;
        birthday.getDay();
        // Formats the date as yyyyMMdd and takes the two day digits, so "19900115" gives 15.
        int daytest = Integer.valueOf(dateFormat2.format(birthday).substring(6, 8));
        return daytest < dayArr[month - 1] ? constellationArr[month - 1] : constellationArr[month];

    }

    /**
     * Joins the fields as key=value pairs separated by &, in a fixed order. Within the shown code
     * the result is only used for logging.
     */
    public String profile2Param(String userName, String realName, int age, String gender,
                                String birthday, String country, String constellation, String mobile, String email) {
        String result = "userName=" + userName + "&realName=" + realName + "&age=" + age + "&gender="
                + gender + "&birthday=" + birthday + "&country=" + country + "&constellation=" +
                constellation + "&mobile=" + mobile + "&email=" + email;
        return result;
    }
}
