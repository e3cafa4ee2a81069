/*
 * Bridges a Cordova web call to the native monthly-card screens: execute chooses the card or
 * no-card activity from a stored boolean flag, or sends the user to login when there is no access
 * token. The flag is read from app preferences once, when the plugin is constructed. The second
 * listed-action branch also starts a background request that rewrites that preference, which only
 * a later instance will read. execute must run first, because it saves the activity and callback
 * context and registers the plugin on the default EventBus, and the event handler later replies
 * through those saved fields.
 */
package com.garrenor.plugins;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.gson.JsonObject;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.event.EventPopToMonthCardPlugin;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.garrenor.ApiService;
import com.garrenor.App;
import com.garrenor.activity.LoginActivity;
import com.garrenor.activity.MyMonthlyActivity;
import com.garrenor.activity.MyMonthlyNocardActivity;
import com.garrenor.bean.CordovaResCode;
import com.garrenor.util.CordovaContest;
import com.garrenor.util.T;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.apache.cordova.CallbackContext;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

public class PopToMonthCardPlugin extends BasePlugin {
    /**
     * Snapshot of the preference taken in the constructor and never reassigned by this class, so
     * values written by hasNovelCard only reach a newly constructed plugin.
     */
    private boolean hasNCard;
    private Activity activity;
    private CallbackContext callbackContext;
    private CordovaContest cordovaContest;
    private CordovaResCode cordovaResCode;

    public PopToMonthCardPlugin() {
        hasNCard = FinalKit.fetchBoolean(App.get(),"key_hasnovelcard",false);
    }

    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext)
            throws JSONException {
        boolean status = true;
        // Overwritten on every call, so an EventBus reply always goes to the most recent request.
        this.callbackContext = callbackContext;
        activity = cordova.getActivity();
        cordovaContest = new CordovaContest();
        cordovaResCode = new CordovaResCode();
        // The check keeps repeated execute calls from registering the same instance twice; nothing
        // in this class unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (App.TagON) Log.d("SONG","action:"+action);

        if (PluginUntil.getList().contains(action)) {
            // Only this branch finishes the current activity after opening a card screen; the
            // other listed actions leave it on the stack.
            if(action.equals(PluginUntil.popMonthCard)){
                String at = BeanUser.get(activity).getAccessToken();
                // A null, empty or whitespace-only token counts as logged out.
                if (StringUtils.isNotBlank(at)) {
                    if(hasNCard){
                        activity.startActivity(new Intent(activity, MyMonthlyActivity.class));
                        activity.finish();
                    }else{
                        activity.startActivity(new Intent(activity, MyMonthlyNocardActivity.class));
                        activity.finish();
                    }
                }else{
                    T.showLong(activity, "请先登录");
                    Intent it = new Intent(activity, LoginActivity.class);
                    // Marks the login intent with its origin under the "from" extra.
                    it.putExtra("from", "PopToMonthCardPlugin");
                    activity.startActivity(it);
                }
            }else{
                Log.i("PopToMonthCardPlugin",args.toString());

                String at = BeanUser.get(activity).getAccessToken();
                if (StringUtils.isNotBlank(at)) {
                    if(hasNovelCard()){
                        activity.startActivity(new Intent(activity, MyMonthlyActivity.class));
                    }else{
                        activity.startActivity(new Intent(activity, MyMonthlyNocardActivity.class));
                    }

                }else{
                    T.showLong(activity, "请先登录");
                    Intent it = new Intent(activity, LoginActivity.class);
                    it.putExtra("from", "PopToMonthCardPlugin");
                    activity.startActivity(it);
                }
            }
        }else{
            // Actions missing from PluginUntil's list return whatever status BasePlugin gives.
            status = super.execute(action, args, callbackContext);
        }
        return status;
    }

    // Refreshes the stored card flag in the background and returns the value cached at construction.
    private boolean hasNovelCard() {

        MyHttp.with(ApiService.class)
                .MonthCardRemain()
                .compose(MyHttp.progress(false))
                .subscribe(Objects.requireNonNull(MyHttp.get()).new Callback<ResultObject>() {
                    @Override
                    public void onSuccess(ResultObject r) {
                        Log.e("SONGPAY", r.getCode() + "");
                        if (App.TagON) Log.d("SONGPAY", "result.getCode():" + r.getCode());
                        // A success code with non-null data sets the flag true; a success code
                        // with null data, or any other code, sets it false.
                        if (r.getCode() == ResultCode.SUCCESS) {
                            Object object = r.getData();
                            if (object == null) {
                                FinalKit.putBoolean(App.get(),"key_hasnovelcard",false);
                            } else {
                                FinalKit.putBoolean(App.get(),"key_hasnovelcard",true);
                            }
                        } else {
                            FinalKit.putBoolean(App.get(),"key_hasnovelcard",false);
                        }
                    }
                        // A failed request leaves the stored flag unchanged and defers to the base
                        // callback's error handling.
                        @Override
                        public void onError(Throwable e) {
                            if (App.TagON) Log.d("SONGPAY", "error:" + e.getMessage());
                            super.onError(e);
                        }
                    }
                );
        return hasNCard;
    }
    /**
     * Runs on the main thread whenever an EventPopToMonthCardPlugin is posted, and replies through
     * the activity and callback context saved by the last execute.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void callback(EventPopToMonthCardPlugin eventModel) {
        // The reply body is always {"isSuccess":"1"} and carries nothing from the event itself.
        JsonObject json = new JsonObject();
        json.addProperty("isSuccess","1");
        sendPluginSucces(activity, callbackContext, json.toString());
        Log.i("PopToMonthCardPlugin","callback......");
    }
}
