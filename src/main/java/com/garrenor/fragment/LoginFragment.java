/*
 * Shows the personal-center screen: the user's name, masked phone and avatar when logged in, or a
 * login prompt otherwise, plus rows that open orders, profile, settings, feedback, messages, hotel
 * orders, the monthly subscription, novel orders and a share board. onCreateView inflates the
 * layout, sets this fragment as the click listener of each clickable row, registers with EventBus
 * and builds the share board. onResume refreshes the user block each time the screen comes back
 * into view. Most rows check login through BeanUser first; if the user is logged out they show a
 * toast and open LoginActivity. Share outcomes arrive through CustomShareListener and through
 * onActivityResult, which hands them to UMShareAPI; onDestroy unregisters from EventBus and
 * releases the share API.
 */
package com.garrenor.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.event.EventXiaoShuo;
import com.fendator.base.event.UserEvent;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyApk;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garrenor.App;
import com.garrenor.R;
import com.garrenor.activity.DetailsActivity;
import com.garrenor.activity.FeedbackActivity;
import com.garrenor.activity.LoginActivity;
import com.garrenor.activity.MessageNewActivity;
import com.garrenor.activity.MyMonthlyActivity;
import com.garrenor.activity.MyMonthlyNocardActivity;
import com.garrenor.activity.OrderActivity;
import com.garrenor.activity.ProfileActivity;
import com.garrenor.activity.SettingActivity;
import com.garrenor.base.BaseFragment;
import com.garrenor.bean.Channel;
import com.garrenor.bean.Template;
import com.garrenor.bean.WebConfig;
import com.garrenor.util.ChannelUtil;
import com.garrenor.util.T;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zennora.reader.fragment.NovelOrderFragment;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own click listener, so all row taps go through the one onClick method, which
 * switches on the view id.
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {

    protected RoundedImageView avatar;
    protected TextView gotoLogin;
    protected LinearLayout orderAction;
    protected TextView name;
    protected TextView phone;
    protected TextView mMynovel;
    protected TextView mMymonthly;
    protected LinearLayout mMymonthly_block;
    protected TextView mOpenMymonthly;
    protected LinearLayout profile;
    protected LinearLayout setting;
    protected LinearLayout feedback;
    protected LinearLayout aboutApp;
    protected TextView version;
    protected TextView myhotel;
    /**
     * Host activity captured in onCreateView; the monthly and novel branches of onClick use it
     * instead of calling getActivity() again.
     */
    private Context context;
    private LinearLayout mabout_shape;
    private LinearLayout mNews;
    /**
     * Built once per view creation and passed to every ShareAction started from the board, so all
     * platforms report to the same toasts.
     */
    private CustomShareListener mShareListener;
    private ShareAction mShareAction;
    /**
     * Holds the stored novel-card flag as of the last tap on the monthly block; it is re-read on
     * every such tap.
     */
    private boolean hasNCard;
    /**
     * Target of eventXiaoshuo; while it is null, that event is ignored, and onDestroy sets it back
     * to null.
     */
    private LoginFragmentInterFace listerner;

    /**
     * Lets a host react when an EventXiaoShuo event reaches this fragment.
     */
    public interface LoginFragmentInterFace {
        void gotoNovel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent, so the container's layout params are not applied to the
        // root view.
        View rootView = inflater.inflate(R.layout.fragment_login, null);
        initView(rootView);
        setUMengPageName("个人中心");
        context = getActivity();
        // The guard prevents a second registration, which EventBus rejects, when onCreateView runs
        // again for the same fragment instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //sharelistener
        mShareListener = new CustomShareListener(getActivity());
        /*分享面板*/
        mShareAction = new ShareAction(getActivity())
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.DINGTALK)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    // Runs when the user picks a platform on the board, which lists WEIXIN,
                    // WEIXIN_CIRCLE and DINGTALK.
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

                        // Each branch builds the same web card, with the same link, launcher-icon
                        // thumbnail and title, and a fresh ShareAction aimed at the chosen
                        // platform. Only the description differs: the WEIXIN branch uses one text,
                        // and WEIXIN_CIRCLE and DINGTALK share another.
                        if (share_media.equals(SHARE_MEDIA.QQ) || share_media.equals(SHARE_MEDIA.WEIXIN)) {
                            UMImage umImage = new UMImage(getActivity(), R.mipmap.ic_launchers);
                            UMWeb web = new UMWeb("https://images.example/share/index.html");
                            web.setTitle("12306生活，官方铁路服务APP");//标题
                            web.setDescription("下载即享诸多优质铁路客运服务，一站式解决铁路出行问题！");//描述
                            web.setThumb(umImage);  //本地缩略图
                            new ShareAction(getActivity()).withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener)
                                    .share();
                        } else if (share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                            UMImage umImage = new UMImage(getActivity(), R.mipmap.ic_launchers);
                            UMWeb web = new UMWeb("https://images.example/share/index.html");
                            web.setTitle("12306生活，官方铁路服务APP");//标题
                            web.setDescription("下载12306生活，铁路资讯、服务一手掌握。");//描述
                            web.setThumb(umImage);  //本地缩略图
                            new ShareAction(getActivity()).withMedia(web)
                                    .setPlatform(share_media)

                                    .setCallback(mShareListener)
                                    .share();
                        } else if (share_media.equals(SHARE_MEDIA.DINGTALK)) {
                            UMImage umImage = new UMImage(getActivity(), R.mipmap.ic_launchers);
                            UMWeb web = new UMWeb("https://images.example/share/index.html");
                            web.setTitle("12306生活，官方铁路服务APP");//标题
                            web.setDescription("下载12306生活，铁路资讯、服务一手掌握。");//描述
                            web.setThumb(umImage);  //本地缩略图
                            new ShareAction(getActivity()).withMedia(web)
                                    .setPlatform(share_media)

                                    .setCallback(mShareListener)
                                    .share();
                        }

                    }
                });
        return rootView;
    }

    /**
     * Must run before any click or updateUserInfo, because those use the fields it assigns.
     */
    private void initView(View rootView) {

        avatar = (RoundedImageView) rootView.findViewById(R.id.avatar);
        gotoLogin = (TextView) rootView.findViewById(R.id.goto_login);
        orderAction = (LinearLayout) rootView.findViewById(R.id.orderAction);
        gotoLogin.setOnClickListener(this);
        orderAction.setOnClickListener(this);

        name = (TextView) rootView.findViewById(R.id.name);
        phone = (TextView) rootView.findViewById(R.id.phone);
        profile = (LinearLayout) rootView.findViewById(R.id.profile);
        profile.setOnClickListener(this);
        setting = (LinearLayout) rootView.findViewById(R.id.setting);
        setting.setOnClickListener(this);
        feedback = (LinearLayout) rootView.findViewById(R.id.feedback);
        feedback.setOnClickListener(this);
        aboutApp = (LinearLayout) rootView.findViewById(R.id.about_app);
        aboutApp.setOnClickListener(this);
        version = (TextView) rootView.findViewById(R.id.version);
        mMymonthly = (TextView) rootView.findViewById(R.id.mymonthly);
        mMymonthly_block = (LinearLayout) rootView.findViewById(R.id.mymonthly_block);
        mMymonthly_block.setOnClickListener(this);
        mOpenMymonthly = (TextView) rootView.findViewById(R.id.mymonthly_open);

        mMynovel = (TextView) rootView.findViewById(R.id.mynovel);

        mabout_shape = (LinearLayout) rootView.findViewById(R.id.about_shape);
        mNews = (LinearLayout) rootView.findViewById(R.id.news);

        mMynovel.setOnClickListener(this);

        myhotel = (TextView) rootView.findViewById(R.id.myhotel);
        myhotel.setOnClickListener(this);
        mabout_shape.setOnClickListener(this);
        mNews.setOnClickListener(this);


        // Writes the app's version name, as MyApk reads it, into the about row's label.
        FinalKit.fill(version, MyApk.getVersionName(getActivity()));
    }


    @Override
    public void onClick(View view) {
        // Branches for goto_login, profile and feedback go through isLogin(true); the other gated
        // branches repeat the same check inline. Analytics events fire even when the login check
        // fails, except in the myhotel, mymonthly_block and mynovel branches, which send none.
        if (view.getId() == R.id.goto_login) {
            // Called only for its side effect. When logged out, it shows a toast and opens
            // LoginActivity; when logged in, nothing opens.
            isLogin(true);
            setUMengEvent("personalcenter_loginreg");
        } else if (view.getId() == R.id.profile) {
            if (isLogin(true)) {
                startActivity(new Intent(getActivity(), ProfileActivity.class));
            }
            setUMengEvent("personalcenter_profile");
        } else if (view.getId() == R.id.setting) {
            // Settings and about open without a login check.
            startActivity(new Intent(getActivity(), SettingActivity.class));
            setUMengEvent("personalcenter_setting");
        } else if (view.getId() == R.id.feedback) {
            if (isLogin(true)) {
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
            }
            setUMengEvent("personalcenter_feedback");
        } else if (view.getId() == R.id.myhotel) {
            //我的酒店
            if (!BeanUser.isLogin(getContext())) {
                T.showLong(getActivity(), "请先登录");
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                // Uses the stored hotel channel if there is one; otherwise it falls back to a new
                // Channel that has only the hotel template set.
                Channel item = ChannelUtil.getChannel(getContext(), Template.HOTEL.getValue());
                Channel newItem = new Channel();
                newItem.setTemplate(Template.HOTEL.getValue());
                if(item == null){
                    item = newItem;
                }
                // Opens the hotel channel's detail page at its "#/order-list" route.
                App.get().gotoDetail(item,"","",new WebConfig("#/order-list", false));
            }
        } else if (view.getId() == R.id.about_app) {
            startActivity(new Intent(getActivity(), DetailsActivity.class));
            setUMengEvent("personalcenter_about");
        } else if (view.getId() == R.id.mymonthly_block) {
            if (!BeanUser.isLogin(getContext())) {
                T.showLong(context, "请先登录");
                startActivity(new Intent(context, LoginActivity.class));
            } else {
                //判断是否为包月vip
                hasNCard = FinalKit.fetchBoolean(getContext(), "key_hasnovelcard", false);
                // Besides choosing the screen to open, this step shows or hides the "open" label
                // on the row to match the flag.
                if (hasNCard) {
                    mOpenMymonthly.setVisibility(View.GONE);
                    startActivity(new Intent(context, MyMonthlyActivity.class));
                } else {
                    mOpenMymonthly.setVisibility(View.VISIBLE);
                    startActivity(new Intent(context, MyMonthlyNocardActivity.class));
                }
            }
        } else if (view.getId() == R.id.mynovel) {
            if (!BeanUser.isLogin(getContext())) {
                T.showLong(context, "请先登录");
                startActivity(new Intent(context, LoginActivity.class));
            } else {
                // NovelOrderFragment is the reader's order tab, not a screen of its own
                startActivity(new Intent(context, com.zennora.reader.act.ReadMainActivity.class).putExtra("tab", "订单"));
            }
        } else if (view.getId() == R.id.orderAction) {
            if (!BeanUser.isLogin(getContext())) {
                T.showLong(getActivity(), "请先登录");
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                startActivity(new Intent(getActivity(), OrderActivity.class));
            }
            setUMengEvent("personalcenter_order");
        } else if (view.getId() == R.id.about_shape) {
            if (!BeanUser.isLogin(getContext())) {
                T.showLong(getActivity(), "请先登录");
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                // On API levels below M, a logged-in tap only sends the analytics event. On M and
                // above, the board opens in the same call that issues the permission request,
                // without waiting for the user's answer.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.READ_LOGS, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP,
                            Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.WRITE_APN_SETTINGS};
                    ActivityCompat.requestPermissions(getActivity(), mPermissionList, 123);
                    mShareAction.open();
                }
            }
            setUMengEvent("personalcenter_share");
        } else if (view.getId() == R.id.news) {
            //消息列表
            if (!BeanUser.isLogin(getContext())) {
                T.showLong(getActivity(), "请先登录");
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                Intent intent = new Intent(getActivity(), MessageNewActivity.class);
                startActivity(intent);
            }
            setUMengEvent("personalcenter_news");
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes the share board when the configuration changes, such as on rotation, so it is not
        // left open across the change.
        mShareAction.close();
    }

    /**
     * Static, and it holds the context only weakly, so a share still in progress does not keep the
     * activity alive; get() returns null once the activity is gone.
     */
    private static class CustomShareListener implements UMShareListener {

        private WeakReference<Context> mActivity;

        private CustomShareListener(Context activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.e("TAG", "onStart: 开启");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e("TAG", "onResult: 分享");
            // The favorite target is matched by enum name. Only this target gets a success toast;
            // for every other platform the nested check leads to an empty block, so no message
            // appears.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                        && platform != SHARE_MEDIA.EMAIL
                        && platform != SHARE_MEDIA.FLICKR
                        && platform != SHARE_MEDIA.FOURSQUARE
                        && platform != SHARE_MEDIA.TUMBLR
                        && platform != SHARE_MEDIA.POCKET
                        && platform != SHARE_MEDIA.PINTEREST
                        && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE
                        && platform != SHARE_MEDIA.EVERNOTE) {
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.e("TAG", "onError: 失败");
            // A failure toast appears only for platforms outside this list; failures on MORE, SMS,
            // EMAIL and the other listed targets are only logged.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST
                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(mActivity.get(), " 分享失败啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Every cancellation shows a toast, whatever the platform.
            Toast.makeText(mActivity.get(), " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results returned from the third-party app back to the share SDK, which needs them
        // to finish the share and call the listener.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("LoginFragment", "onResume: ");
        // Refreshing here, rather than once at creation, means a login or logout done in another
        // activity shows up on return.
        updateUserInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Switches between the logged-in block and the login prompt, based on the user record stored
     * in BeanUser.
     */
    private void updateUserInfo() {
        BeanUser user = BeanUser.get(getContext());
        if (user.isLogin()) {
            gotoLogin.setVisibility(View.GONE);
            name.setVisibility(View.VISIBLE);
            phone.setVisibility(View.VISIBLE);
            name.setText(user.getName());
            String phoneString = user.getPhone();
            // Numbers longer than seven characters keep the first three, put "****" in place of
            // positions 3 to 6, and then keep up to four more characters. For example,
            // "12345678901" becomes "123****8901", and the nine-character "123456789" becomes
            // "123****89". Numbers of seven characters or fewer are shown unmasked.
            if (phoneString.length() > 7){
                // mask the middle digits of the phone number
                phoneString = phoneString.substring(0,3) + "****" + phoneString.substring(7,Math.min(11, phoneString.length()));
            }
            phone.setText(phoneString);
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.avatar);
            // The error option shows the default avatar drawable when the user's avatar cannot be
            // loaded.
            Glide.with(getActivity()).load(user.getAvatar()).apply(options).into(avatar);
        } else {
            gotoLogin.setVisibility(View.VISIBLE);
            name.setVisibility(View.GONE);
            phone.setVisibility(View.GONE);
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.avatar);
            // Replaces any avatar left over from an earlier login, using the same error fallback
            // to the default avatar.
            Glide.with(getActivity()).load("").apply(options).into(avatar);
        }
    }

    /**
     * Subscribes to UserEvent but does nothing with it; the user block refreshes in onResume
     * instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logined(UserEvent event) {
    }

    /**
     * Delivered on the main thread and forwarded to the host callback if one is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventXiaoshuo(EventXiaoShuo event) {
        if (listerner != null) {
            listerner.gotoNovel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, so the EventBus default instance no longer
        // holds this fragment.
        EventBus.getDefault().unregister(this);
        listerner = null;
        // Frees the share SDK's resources that are tied to this activity.
        UMShareAPI.get(getActivity()).release();
    }

    /**
     * Returns true if BeanUser reports a login. Otherwise it shows a "please log in" toast, opens
     * LoginActivity when toLogin is true, and returns false. Every call in this class passes true.
     */
    private boolean isLogin(boolean toLogin) {
        boolean isLogin = true;
        if (!BeanUser.isLogin(getContext())) {
            T.showLong(getActivity(), "请先登录");
            if (toLogin) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }

            isLogin = false;
        }
        return isLogin;
    }


}
