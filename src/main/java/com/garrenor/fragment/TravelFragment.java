/*
 * Builds a home screen of service tiles and routes each tap to its screen. onCreateView inflates
 * and binds the layout, then sends one init-parameter request whose reply fills three column IDs.
 * onResume shows or hides each tile and its badge label from stored preferences, and onViewClicked
 * decides what each tap opens. The movie and seat-change tiles first make a network call through
 * the shared subscriptions set, which onDestroy cancels. Several tiles need a logged-in user and
 * open the login screen otherwise. Location-based tiles read static coordinates and place names
 * from a base fragment in another package, and replace them with fixed fallbacks when they are
 * zero or empty.
 */
package com.garrenor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fendator.base.MySwitch;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.bean.MovieBean;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyApk;
import com.fendator.base.utils.NoFastClickUtils;
import com.fendator.change.library.activity.ChangeActivity;
import com.fendator.change.library.activity.ChangeNoteCheckActivity;
import com.fendator.change.library.bean.CheckResult;
import com.fendator.food.library.act.FoodSearchActivity;
import com.fendator.hotel.library.act.MainHotelActivity;
import com.fendator.trips.library.act.AddTripActivity;
import com.linsh.utilseverywhere.ToastUtils;
import com.garrenor.ApiService;
import com.garrenor.R;
import com.garrenor.activity.BigScreenActivity;
import com.garrenor.activity.CordovaWebViewActivity;
import com.garrenor.activity.FragmentToActivity;
import com.garrenor.activity.LoginActivity;
import com.garrenor.activity.MainActivityGPS_DC;
import com.garrenor.activity.MetroLineActivity;
import com.garrenor.activity.SmallHatPayActivity;
import com.garrenor.activity.TicketOutletsMainActivity;
import com.garrenor.activity.TravalChannelActivity;
import com.garrenor.base.BaseFragment;
import com.garrenor.bean.BeanAppInitParam;
import com.garrenor.bean.Template;
import com.garrenor.gpslibrary.AmapActivity;
import com.drasania.trip.library.Activity.OptimActivity;
import com.zennora.reader.act.ReadMainActivity;

import java.util.Objects;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TravelFragment extends BaseFragment {
    /**
     * Handle returned by ButterKnife.bind; onDestroyView calls unbind on it, so it must be set in
     * onCreateView before the view can be torn down.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_gps)
    ImageView ivGps;
    @BindView(R.id.tv_gps)
    TextView tvGps;
    @BindView(R.id.ll_change)
    View ll_change;
    @BindView(R.id.ll_times)
    View ll_times;
    @BindView(R.id.ll_redhat)
    View ll_redhat;
    @BindView(R.id.ll_nearby)
    View ll_nearby;
    @BindView(R.id.ll_gps)
    View ll_gps;
    @BindView(R.id.ll_food)
    View ll_food;
    @BindView(R.id.ll_big)
    View llBig;
    @BindView(R.id.ll_travel)
    View ll_travel;
    @BindView(R.id.ll_normal)
    View ll_normal;
    @BindView(R.id.iv_change)
    ImageView ivChange;
    @BindView(R.id.iv_times)
    ImageView ivTimes;
    @BindView(R.id.tv_bigScreen)
    TextView tvBigScreen;
    @BindView(R.id.iv_nearby)
    ImageView ivNearby;
    @BindView(R.id.tv_nearby)
    TextView tvNearby;
    @BindView(R.id.iv_hotel)
    ImageView ivHotel;
    @BindView(R.id.iv_redhat)
    ImageView ivRedHat;
    @BindView(R.id.tv_red_hat)
    TextView tvRedHat;
    @BindView(R.id.tv_hotel_holder)
    TextView tvHotelHolder;
    @BindView(R.id.tv_food)
    TextView tvFood;
    @BindView(R.id.tv_movie)
    TextView tvMovie;
    @BindView(R.id.tv_roteline)
    TextView tvRoteLine;
    @BindView(R.id.tv_nous)
    TextView tvNous;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.tv_times)
    TextView tvTimes;
    @BindView(R.id.tv_hotel)
    TextView tvHotel;
    @BindView(R.id.iv_hotel_holder)
    ImageView ivHotelHolder;
    @BindView(R.id.iv_movie)
    ImageView ivMovie;
    @BindView(R.id.iv_subway)
    ImageView ivSubway;
    @BindView(R.id.iv_read)
    ImageView ivRead;
    @BindView(R.id.iv_food)
    ImageView ivFood;
    @BindView(R.id.tv_read)
    TextView tvRead;
    @BindView(R.id.iv_big)
    ImageView ivBig;
    @BindView(R.id.iv_good)
    ImageView ivGood;
    @BindView(R.id.tv_good)
    TextView tvGood;
    @BindView(R.id.tv_travel)
    TextView tvTravel;
    @BindView(R.id.iv_travel)
    ImageView ivTravel;
    @BindView(R.id.ll_read)
    View ll_read;
    /**
     * Taps on this view take the same hotel branch in onViewClicked as ll_hotel.
     */
    @BindView(R.id.ll_hotel_holder)
    View ll_hotel_holder;
    @BindView(R.id.ll_good)
    View ll_good;
    @BindView(R.id.ll_subway)
    View ll_subway;
    @BindView(R.id.ll_movie)
    View ll_movie;
    @BindView(R.id.iv_normal)
    ImageView ivNormal;
    @BindView(R.id.tv_carpooling)
    TextView tvCarpooling;
    /**
     * The tv_hot_* labels are badges; onResume sets each one's text from a stored string and hides
     * it when that string is null or empty.
     */
    @BindView(R.id.tv_hot_big)
    TextView tv_hot_big;
    @BindView(R.id.tv_hot_gps)
    TextView tv_hot_gps;
    @BindView(R.id.tv_hot_change)
    TextView tv_hot_change;
    @BindView(R.id.tv_hot_redhat)
    TextView tv_hot_redhat;
    @BindView(R.id.tv_hot_hotel)
    TextView tv_hot_hotel;
    @BindView(R.id.tv_hot_hotel_holder)
    TextView tv_hot_hotel_holder;
    @BindView(R.id.tv_hot_read)
    TextView tv_hot_read;
    @BindView(R.id.tv_hot_movie)
    TextView tv_hot_movie;
    @BindView(R.id.tv_hot_subway)
    TextView tv_hot_subway;
    @BindView(R.id.tv_hot_food)
    TextView tv_hot_food;
    @BindView(R.id.tv_hot_good)
    TextView tv_hot_good;
    @BindView(R.id.tv_hot_travel)
    TextView tv_hot_travel;
    @BindView(R.id.tv_hot_nearby)
    TextView tv_hot_nearby;
    @BindView(R.id.tv_hot_times)
    TextView tv_hot_times;
    @BindView(R.id.tv_hot_normal)
    TextView tv_hot_normal;
    @BindView(R.id.ll_last)
    View ll_last;
    /**
     * Visibility is switched on this container by isMovieShow, while taps are handled on ll_movie.
     */
    @BindView(R.id.ll_movie_all)
    View ll_movie_all;
    /**
     * Unlike the other tiles, onResume never changes this view's visibility, so it always keeps
     * its layout default.
     */
    @BindView(R.id.ll_ticketoutlets)
    View llTicketoutlets;
    /**
     * Shared by several click cases and by the checkH5 callback; each use assigns a fresh Intent
     * before startActivity, so no extras carry over from an earlier tap.
     */
    private Intent intent;
    /**
     * These three column IDs are filled by getAppInitParams. They stay as empty strings until that
     * reply arrives, or for good if it fails, and the read, hotel and travel taps pass whatever
     * value they hold at tap time.
     */
    private String mNovelId = "";
    private String mHotalId = "";
    private String mNewId = "";
    /**
     * Holds the getCode and checkH5 requests. onDestroy unsubscribes it, and in RxJava 1 a
     * CompositeSubscription that is already unsubscribed cancels any later addition at once, so
     * this instance cannot run new requests after onDestroy.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching to the fragment manager, which adds the returned view
        // itself.
        View view = inflater.inflate(R.layout.frag_travel, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The request goes out on every view creation, so a view recreated after onDestroyView
        // fetches the column IDs again.
        getAppInitParams("android", MyApk.getVersionName(getActivity()));


        return view;
    }

    /**
     * Re-reads every toggle on each resume, so preference changes made while another screen was
     * open take effect on return. Each boolean key defaults to true, so a missing key shows its
     * tile; a false key sets GONE, which removes the tile from the layout.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Trace: isReadShow true gives read VISIBLE and holder GONE; false gives read GONE and
        // holder INVISIBLE. The holder is never made visible here, but when the read tile is
        // hidden it still takes up its space.
        if (FinalKit.fetchBoolean(getContext(), "isReadShow", true)) {
            ll_read.setVisibility(View.VISIBLE);
            ll_hotel_holder.setVisibility(View.GONE);
        } else {
            ll_read.setVisibility(View.GONE);
            ll_hotel_holder.setVisibility(View.INVISIBLE);
        }
        if (FinalKit.fetchBoolean(getContext(), "isGpsShow", true)) {
            ll_gps.setVisibility(View.VISIBLE);
        } else {
            ll_gps.setVisibility(View.GONE);
        }
        if (FinalKit.fetchBoolean(getContext(), "isNearbyShow", true)) {
            ll_nearby.setVisibility(View.VISIBLE);
        } else {
            ll_nearby.setVisibility(View.GONE);
        }
        if (FinalKit.fetchBoolean(getContext(), "isRedHatShow", true)) {
            ll_redhat.setVisibility(View.VISIBLE);
        } else {
            ll_redhat.setVisibility(View.GONE);
        }
        if (FinalKit.fetchBoolean(getContext(), "isChangeShow", true)) {
            ll_change.setVisibility(View.VISIBLE);
        } else {
            ll_change.setVisibility(View.GONE);
        }
        // ll_last answers to the isHotelShow key, not to a key named after it.
        if (FinalKit.fetchBoolean(getContext(), "isHotelShow", true)) {
            ll_last.setVisibility(View.VISIBLE);
        } else {
            ll_last.setVisibility(View.GONE);
        }
        if (FinalKit.fetchBoolean(getContext(), "isTravelShow", true)) {
            ll_travel.setVisibility(View.VISIBLE);
        } else {
            ll_travel.setVisibility(View.GONE);
        }
        if (FinalKit.fetchBoolean(getContext(), "isFoodShow", true)) {
            ll_food.setVisibility(View.VISIBLE);
        } else {
            ll_food.setVisibility(View.GONE);
        }
        if (FinalKit.fetchBoolean(getContext(), "isBigShow", true)) {
            llBig.setVisibility(View.VISIBLE);
        } else {
            llBig.setVisibility(View.GONE);
        }
        if (FinalKit.fetchBoolean(getContext(), "isTimesShow", true)) {
            ll_times.setVisibility(View.VISIBLE);
        } else {
            ll_times.setVisibility(View.GONE);
        }
        if (FinalKit.fetchBoolean(getContext(), "isNormalShow", true)) {
            ll_normal.setVisibility(View.VISIBLE);
        } else {
            ll_normal.setVisibility(View.GONE);
        }
        if (FinalKit.fetchBoolean(getContext(), "isGoodShow", true)) {
            ll_good.setVisibility(View.VISIBLE);
        } else {
            ll_good.setVisibility(View.GONE);
        }
        if (FinalKit.fetchBoolean(getContext(), "isSubwayShow", true)) {
            ll_subway.setVisibility(View.VISIBLE);
        } else {
            ll_subway.setVisibility(View.GONE);
        }
        if (FinalKit.fetchBoolean(getContext(), "isMovieShow", true)) {
            ll_movie_all.setVisibility(View.VISIBLE);
        } else {
            ll_movie_all.setVisibility(View.GONE);
        }
        // Badge rule used for every key below: a non-null, non-empty value such as "HOT" becomes
        // the label text and shows it, while null or "" hides the label with GONE and leaves its
        // old text in place.
        if (FinalKit.fetchString(getContext(), "foodIcon") != null && FinalKit.fetchString(getContext(), "foodIcon").length() > 0) {
            tv_hot_food.setText(FinalKit.fetchString(getContext(), "foodIcon"));
            tv_hot_food.setVisibility(View.VISIBLE);
        } else {
            tv_hot_food.setVisibility(View.GONE);
        }
        if (FinalKit.fetchString(getContext(), "gpsIcon") != null && FinalKit.fetchString(getContext(), "gpsIcon").length() > 0) {
            tv_hot_gps.setText(FinalKit.fetchString(getContext(), "gpsIcon"));
            tv_hot_gps.setVisibility(View.VISIBLE);
        } else {
            tv_hot_gps.setVisibility(View.GONE);

        }
        if (FinalKit.fetchString(getContext(), "bigIcon") != null && FinalKit.fetchString(getContext(), "bigIcon").length() > 0) {
            tv_hot_big.setText(FinalKit.fetchString(getContext(), "bigIcon"));
            tv_hot_big.setVisibility(View.VISIBLE);
        } else {
            tv_hot_big.setVisibility(View.GONE);
        }
        if (FinalKit.fetchString(getContext(), "timesIcon") != null && FinalKit.fetchString(getContext(), "timesIcon").length() > 0) {
            tv_hot_times.setText(FinalKit.fetchString(getContext(), "timesIcon"));
            tv_hot_times.setVisibility(View.VISIBLE);
        } else {
            tv_hot_times.setVisibility(View.GONE);
        }
        if (FinalKit.fetchString(getContext(), "nearbyIcon") != null && FinalKit.fetchString(getContext(), "nearbyIcon").length() > 0) {
            tv_hot_nearby.setText(FinalKit.fetchString(getContext(), "nearbyIcon"));
            tv_hot_nearby.setVisibility(View.VISIBLE);
        } else {
            tv_hot_nearby.setVisibility(View.GONE);
        }
        if (FinalKit.fetchString(getContext(), "travelIcon") != null && FinalKit.fetchString(getContext(), "travelIcon").length() > 0) {
            tv_hot_travel.setText(FinalKit.fetchString(getContext(), "travelIcon"));
            tv_hot_travel.setVisibility(View.VISIBLE);
        } else {
            tv_hot_travel.setVisibility(View.GONE);
        }

        if (FinalKit.fetchString(getContext(), "normalIcon") != null && FinalKit.fetchString(getContext(), "normalIcon").length() > 0) {
            tv_hot_normal.setText(FinalKit.fetchString(getContext(), "normalIcon"));
            tv_hot_normal.setVisibility(View.VISIBLE);
        } else {
            tv_hot_normal.setVisibility(View.GONE);
        }
        if (FinalKit.fetchString(getContext(), "goodIcon") != null && FinalKit.fetchString(getContext(), "goodIcon").length() > 0) {
            tv_hot_good.setText(FinalKit.fetchString(getContext(), "goodIcon"));
            tv_hot_good.setVisibility(View.VISIBLE);
        } else {
            tv_hot_good.setVisibility(View.GONE);
        }

        if (FinalKit.fetchString(getContext(), "subwayIcon") != null && FinalKit.fetchString(getContext(), "subwayIcon").length() > 0) {
            tv_hot_subway.setText(FinalKit.fetchString(getContext(), "subwayIcon"));
            tv_hot_subway.setVisibility(View.VISIBLE);
        } else {
            tv_hot_subway.setVisibility(View.GONE);
        }
        if (FinalKit.fetchString(getContext(), "readIcon") != null && FinalKit.fetchString(getContext(), "readIcon").length() > 0) {
            tv_hot_read.setText(FinalKit.fetchString(getContext(), "readIcon"));
            tv_hot_read.setVisibility(View.VISIBLE);
        } else {
            tv_hot_read.setVisibility(View.GONE);
        }
        if (FinalKit.fetchString(getContext(), "redHatIcon") != null && FinalKit.fetchString(getContext(), "redHatIcon").length() > 0) {
            tv_hot_redhat.setText(FinalKit.fetchString(getContext(), "redHatIcon"));
            tv_hot_redhat.setVisibility(View.VISIBLE);
        } else {
            tv_hot_redhat.setVisibility(View.GONE);
        }
        if (FinalKit.fetchString(getContext(), "changeIcon") != null && FinalKit.fetchString(getContext(), "changeIcon").length() > 0) {
            tv_hot_change.setText(FinalKit.fetchString(getContext(), "changeIcon"));
            tv_hot_change.setVisibility(View.VISIBLE);
        } else {
            tv_hot_change.setVisibility(View.GONE);
        }
        if (FinalKit.fetchString(getContext(), "movieIcon") != null && FinalKit.fetchString(getContext(), "movieIcon").length() > 0) {
            tv_hot_movie.setText(FinalKit.fetchString(getContext(), "movieIcon"));
            tv_hot_movie.setVisibility(View.VISIBLE);
        } else {
            tv_hot_movie.setVisibility(View.GONE);
        }
        if (FinalKit.fetchString(getContext(), "hotelIcon") != null && FinalKit.fetchString(getContext(), "hotelIcon").length() > 0) {
            tv_hot_hotel.setText(FinalKit.fetchString(getContext(), "hotelIcon"));
            tv_hot_hotel.setVisibility(View.VISIBLE);
        } else {
            tv_hot_hotel.setVisibility(View.GONE);
        }
        // The same hotelIcon key drives both hotel badges, so they always share text and
        // visibility.
        if (FinalKit.fetchString(getContext(), "hotelIcon") != null && FinalKit.fetchString(getContext(), "hotelIcon").length() > 0) {
            tv_hot_hotel_holder.setText(FinalKit.fetchString(getContext(), "hotelIcon"));
            tv_hot_hotel_holder.setVisibility(View.VISIBLE);
        } else {
            tv_hot_hotel_holder.setVisibility(View.GONE);
        }

    }

    /**
     * After unbind the bound fields are cleared, and nothing may touch them until the next
     * onCreateView. Pending requests are not cancelled here; their handlers only start activities
     * and show toasts.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        // The session-code and seat-change answers still in flight would start a screen from a
        // detached fragment.
        super.onDestroy();
        subscriptions.unsubscribe();
    }

    /**
     * ButterKnife attaches this listener to each listed view ID, and the switch matches on R.id
     * constants. A listed ID with no case does nothing, and a case whose ID is not listed is never
     * reached through this listener.
     */
    @OnClick({2131756375, 2131756378, 2131756381, 2131756385, 2131756401, 2131756398, 2131756399, 2131756400,
            2131756417, 2131756418, 2131756419, 2131756420, 2131756430, 2131756429, 2131756421, 2131756402, 2131756372,
            2131756376, 2131756379, 2131756382, 2131756386, 2131756389, 2131756392, 2131756395, 2131756406, 2131756409,
            2131756412, 2131756415, 2131756422, 2131756426, 2131756432, 2131756403})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            // Passes the stored "city" preference and the fixed origin tag "shouye", then records
            // the event key.
            case R.id.ll_big:
                intent = new Intent(getContext(), BigScreenActivity.class);
                intent.putExtra("location", FinalKit.fetchString(getContext(), "city"));
                intent.putExtra("from", "shouye");
                startActivity(intent);
                setUMengEvent("shouye_bigscreen");
                break;
            // AddTripActivity opens in its isTimes mode; no event is recorded for this tile.
            case R.id.ll_times:
                intent = new Intent(getContext(), AddTripActivity.class);
                intent.putExtra("isTimes", true);
                startActivity(intent);
                break;
            case R.id.ll_gps:
                startActivity(new Intent(getContext(), MainActivityGPS_DC.class));
                setUMengEvent("shouye_navigation");

                break;
            case R.id.ll_nearby:
                startActivity(new Intent(getContext(), AmapActivity.class));
                setUMengEvent("shouye_near");
                break;
            // mNewId is "" if the init reply has not arrived yet.
            case R.id.ll_travel:
                intent = new Intent(getContext(), TravalChannelActivity.class);
                intent.putExtra("mNewId", mNewId);
                startActivity(intent);
                setUMengEvent("shouye_travel");
                break;
            // The help-page URL is rebuilt on each tap from the current version name and a fixed
            // devOs value.
            case R.id.ll_normal:
                intent = new Intent(getActivity(), CordovaWebViewActivity.class);
                String versionName = MyApk.getVersionName(getContext());
                intent.putExtra("url", "https://wifi.12306.cn/wifiapps/appHelpWeb/index.html?appName=zhongtiexing&appVer=" + versionName + "&devOs=0");
                startActivity(intent);
                break;
            case R.id.ll_good:
                intent = new Intent(getActivity(), OptimActivity.class);
                startActivity(intent);
                break;
            // Coordinates come from static fields of the base fragment. An exact 0 counts as
            // unknown and is replaced by a fixed string, so mLat 0 sends "39.54", and any other
            // value is sent as its own decimal string through concatenation with "". An empty or
            // null city name is replaced the same way.
            case R.id.ll_subway:
                Intent mintent = new Intent(getContext(), MetroLineActivity.class);
                mintent.putExtra("lat", com.fendator.base.base.BaseFragment.mLat == 0 ? "39.54" : com.fendator.base.base.BaseFragment.mLat + "");
                mintent.putExtra("lng", com.fendator.base.base.BaseFragment.mLon == 0 ? "116.23" : com.fendator.base.base.BaseFragment.mLon + "");
                mintent.putExtra("name", TextUtils.isEmpty(com.fendator.base.base.BaseFragment.mCityCity) ? "北京市" : com.fendator.base.base.BaseFragment.mCityCity);
                startActivity(mintent);
                setUMengEvent("shouye_roteline");
                break;
            //线下售票网点，按区县、城市、省份定位
            case R.id.ll_ticketoutlets:
                // Uses the same zero and empty fallbacks as the subway tile, and adds county
                // (taken from mCityname) and province. The city fallback string here differs from
                // the name fallback the subway tile uses.
                Intent mintent1 = new Intent(getContext(), TicketOutletsMainActivity.class);
                mintent1.putExtra("lat", com.fendator.base.base.BaseFragment.mLat == 0 ? "39.54" : com.fendator.base.base.BaseFragment.mLat + "");
                mintent1.putExtra("lng", com.fendator.base.base.BaseFragment.mLon == 0 ? "116.23" : com.fendator.base.base.BaseFragment.mLon + "");
                mintent1.putExtra("county", TextUtils.isEmpty(com.fendator.base.base.BaseFragment.mCityname) ? "西城区" : com.fendator.base.base.BaseFragment.mCityname);
                mintent1.putExtra("city", TextUtils.isEmpty(com.fendator.base.base.BaseFragment.mCityCity) ? "北京" : com.fendator.base.base.BaseFragment.mCityCity);
                mintent1.putExtra("province", TextUtils.isEmpty(com.fendator.base.base.BaseFragment.mProvince) ? "北京" : com.fendator.base.base.BaseFragment.mProvince);

                startActivity(mintent1);
                setUMengEvent("shouye_ticketoutlets");
                break;
            // The braces scope a local Intent that shadows the field, so this case leaves the
            // intent field untouched.
            case R.id.ll_food: {
                Intent intent = new Intent(getContext(), FoodSearchActivity.class);
                startActivity(intent);
                setUMengEvent("shouye_food");
                break;
            }
            // mNovelId travels under the key "nodeId" and is "" until the init reply arrives.
            case R.id.ll_read: {
                Intent intent = new Intent(getContext(), ReadMainActivity.class);
                intent.putExtra("nodeId", mNovelId);
                startActivity(intent);
                setUMengEvent("shouye_novel");
                break;
            }
            // The event is recorded whether or not the user is logged in. A logged-out tap shows a
            // toast and opens the login screen in place of the payment screen.
            case R.id.ll_redhat:
                if (BeanUser.isLogin(getContext())) {
                    startActivity(new Intent(getContext(), SmallHatPayActivity.class));
                } else {
                    ToastUtils.show("请先登录,才能使用小红帽服务");
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                setUMengEvent("shouye_redhat");
                break;
            // A logged-in tap leaves navigation to checkH5's reply, so nothing opens until the
            // server answers. The event is recorded on both paths.
            case R.id.ll_change:
                if (BeanUser.isLogin(getContext())) {
                    checkH5();
                } else {
                    ToastUtils.show("请先登录,才能使用换座服务");
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                setUMengEvent("shouye_change");
                break;
            // The static MySwitch.hotel flag picks the hotel library screen; otherwise a generic
            // host opens with the HOTEL template name and mHotalId. Only the second path records
            // an event.
            case R.id.ll_hotel_holder:
                if (MySwitch.hotel) {
                    MainHotelActivity.open(getContext());
                } else {
                    FragmentToActivity.startActivity(getActivity(), Template.HOTEL.getName(), mHotalId);
                    setUMengEvent("shouye_hotel");
                }
                break;
            // Behaves the same as the ll_hotel_holder case above.
            case R.id.ll_hotel:
                if (MySwitch.hotel) {
                    MainHotelActivity.open(getContext());
                } else {
                    FragmentToActivity.startActivity(getActivity(), Template.HOTEL.getName(), mHotalId);
                    setUMengEvent("shouye_hotel");
                }
                break;
            // Sends the located city, or a fixed fallback when it is empty, under "dingwei"; no
            // event is recorded.
            case R.id.tv_carpooling:
                intent = new Intent(getContext(), com.ellario.act.MainCarActivity.class);
                intent.putExtra("dingwei", TextUtils.isEmpty(com.fendator.base.base.BaseFragment.mCityCity) ? "北京" : com.fendator.base.base.BaseFragment.mCityCity);
                startActivity(intent);
                break;
            case R.id.ll_movie:


                // Taps that NoFastClickUtils reports as fast are dropped before the login check.
                // The return on the logged-out path leaves onViewClicked just as break would,
                // since nothing follows the switch.
                if (!NoFastClickUtils.isFastClick()) {
                    if (!BeanUser.isLogin(getContext())) {
                        ToastUtils.show("请先登录,才能使用电影服务");
                        startActivity(new Intent(getContext(), LoginActivity.class));
                        return;
                    }
                    getCode();
                }
                break;
        }
    }

    /**
     * Exchanges the user's access token for a session code on the io scheduler and handles the
     * reply on the main thread. It is called only after the login check, because it reads the
     * token from BeanUser.get. A non-zero status or an error gives no visible response, so the tap
     * then appears to do nothing.
     */
    private void getCode() {

        subscriptions.add(MyHttp.with(ApiService.class)
                .getSessionCode("YOUR_MOVIE_APP_ID", BeanUser.get(getContext()).getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MovieBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onNext(MovieBean result) {
                        if (result.getStatus() == 0) {
                            // The returned data is appended as the code query value; the page
                            // opens in the same web-view host as the help tile.
                            String url = "https://m.filmfly.cn/ven1039/movie/playing?code=" + result.getData();

                            Intent intent = new Intent(getActivity(), CordovaWebViewActivity.class);
                            intent.putExtra("url", url);
                            startActivity(intent);
                        }
                    }
                }));
    }

    /**
     * Asks the seat-change service for this user's record and keeps the request in subscriptions.
     * The callback is an inner Callback of the MyHttp.get() instance, so requireNonNull throws
     * NullPointerException before subscribing if that instance is null.
     */
    private void checkH5() {
        subscriptions.add(MyHttp.with(com.fendator.change.library.ApiService.class)
                .selectByUserId()
                .compose(MyHttp.<CheckResult>progress(false))
                .subscribe(Objects.requireNonNull(MyHttp.get())
                        .new Callback<CheckResult>() {
                    @Override
                    public void onSuccess(CheckResult result) {
                        if (result.getStatus() == 0) {
                            // With status 0, isAgree 0 opens the note-check page with the returned
                            // url and isAgree 1 opens the change screen; any other isAgree value
                            // opens nothing.
                            if (result.getData().getIsAgree() == 0) {
                                intent = new Intent(getContext(), ChangeNoteCheckActivity.class);
                                intent.putExtra("url", result.getData().getUrl());
                                startActivity(intent);
                            } else if (result.getData().getIsAgree() == 1) {
                                startActivity(new Intent(getContext(), ChangeActivity.class));
                            }
                        } else {
                            // A non-zero status shows the server's message as a toast, and no
                            // screen opens.
                            ToastUtils.show(getContext(), result.getMessage());
                        }

                    }
                }));
    }

    /**
     * Fetches the init parameters for this platform and version and copies three column IDs into
     * fields. onError and onCompleted do nothing, so on failure the fields keep their previous
     * values, "" on first load. This subscription is not held in subscriptions, so onDestroy does
     * not cancel it; its reply only writes fields and touches no view.
     */
    private void getAppInitParams(String devOs, String appVer) {
        MyHttp.with(ApiService.class)
                .getAppInitParam(devOs, appVer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BeanAppInitParam>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    // This runs on the main thread through observeOn, the same thread where
                    // onViewClicked reads these fields. Each reply overwrites all three IDs
                    // together.
                    @Override
                    public void onNext(BeanAppInitParam beanAppInitParam) {
                        //电子书栏目ID
                        mNovelId = beanAppInitParam.getData().getNODE_NOVEL();
                        //酒店栏目ID
                        mHotalId = beanAppInitParam.getData().getNODE_HOTEL();
                        //新闻栏目ID
                        mNewId = beanAppInitParam.getData().getNODE_NEWS();
                    }
                });
    }
}
