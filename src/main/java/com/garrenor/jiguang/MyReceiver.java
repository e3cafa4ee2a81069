/*
 * Handles broadcasts from the JPush SDK and acts on each intent action. Registration IDs are only
 * logged. Custom messages that arrive while the app is in the foreground become a local
 * notification plus a local broadcast. Received notifications are appended to a cached message
 * list. Opened notifications go to a screen chosen by JSON in the extra payload. Each onReceive
 * first reloads the cached list into msgs, so saveCache appends to the full history before
 * rewriting it under "push_msgs".
 */
package com.garrenor.jiguang;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.bean.MovieBean;
import com.fendator.base.event.EventToFood;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyCache;
import com.fendator.base.utils.MyDate;
import com.fendator.base.utils.MyGson;
import com.fendator.base.utils.MyToast;
import com.linsh.utilseverywhere.ToastUtils;
import com.orhanobut.logger.Logger;
import com.garrenor.ApiService;
import com.garrenor.R;
import com.garrenor.activity.CordovaWebViewActivity;
import com.garrenor.activity.LoginActivity;
import com.garrenor.activity.MainActivity;
import com.garrenor.activity.MessageNewActivity;
import com.garrenor.bean.Message;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "TalkReceiver";
    /**
     * Created again on every onReceive and used only by jumpAct to open the journey screens.
     */
    private NotificationBarEvent notificationBarEvent;
    private Bitmap bitmap = null;
    /**
     * Manager, builder and notification are set in processCustomMessage before the handler is
     * signalled, and the handler reads them, so it must not run before they exist.
     */
    private NotificationManager notifyManager = null;
    private NotificationCompat.Builder notifyBuilder = null;
    private Notification notification = null;
    private String url = "";
    /**
     * In-memory copy of the cached message history: queryCache rebuilds it on each broadcast and
     * saveCache adds one entry and writes it back.
     */
    private List<Message> msgs = new ArrayList<Message>();

    private MyCache mCache = null;
    /**
     * saveCache reads these fields rather than the bundle, so the caller must set them before
     * calling saveCache.
     */
    private String extras;
    private String message;
    private String movieUrl;
    private Context mContext;

    /**
     * Finishes and posts the notification on the thread that created the receiver, using the large
     * icon when a bitmap exists and otherwise the app icon as small icon. The fixed id 1000 makes
     * each new notification replace the previous one instead of stacking.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {

            if (bitmap != null) {
                notifyBuilder.setLargeIcon(bitmap);
            } else {
                notifyBuilder.setSmallIcon(R.drawable.ic_launcher);
            }

            notification = notifyBuilder.build();
            // OR-ing keeps any defaults already on the built notification while adding vibration
            // and sound.
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            notification.defaults |= Notification.DEFAULT_SOUND;
            notifyManager.notify(1000, notification);
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        notificationBarEvent =  new NotificationBarEvent();
        // queryCache and saveCache read mContext, so it must be assigned before queryCache runs.
        mContext = context;
        // Loads the stored history first, so the later saveCache appends to it instead of
        // overwriting it with a single entry.
        queryCache();
        try {
            Bundle bundle = intent.getExtras();
            // Stamps the arrival time into the bundle; saveCache parses it back into a Date, and
            // processCustomMessage passes it on with the other extras.
            bundle.putString("receiveTime", MyDate.getCurrentTime());
            Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: "
                    + printBundle(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            }
            else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG,
                        "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                processCustomMessage(context, bundle);
            }
            else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                // Both fields must be set before saveCache, which builds the stored Message from
                // them.
                message = bundle.getString("cn.jpush.android.ALERT");
                extras = bundle.getString("cn.jpush.android.EXTRA");
                saveCache(bundle);
            }
            else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");
                //打开自定义的Activity
                jumpAct(context, bundle);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Parses EXTRA as JSON with required "module" and "toPage" keys; getString throws
     * JSONException when a key is absent, and that case opens MainActivity. Only module "travel"
     * looks at toPage: "TI" opens the journey list, "TD" opens the journey detail for travelId,
     * "CI" starts the food flow with the train code and date, and "MI" opens the movie page. Any
     * other toPage opens nothing.
     */
    private void jumpAct(Context context, Bundle bundle) {
        Intent i;
        String extra = bundle.getString("cn.jpush.android.EXTRA");

        try {
            JSONObject json_p = new JSONObject(extra);
            String module = json_p.getString("module");
            String toPage = json_p.getString("toPage");
            if (module != null && module.equals("travel")) {
                if (toPage.equals("TI")) {
                    // 跳转到行程列表页面
                    notificationBarEvent.openNotification(context, "myjourney", "");
                }
                if (toPage.equals("TD")) {
                    // 跳转到行程详情页面
                    String travelId = json_p.getString(("travelId"));
                    if (travelId != null) {
                        notificationBarEvent.openNotification(context, "myjourney", travelId);
                    }
                }
                if (toPage.equals("CI")) {
                    String trainCode = json_p.getString("trainCode");
                    String trainDate = json_p.getString("trainDate");

                    EventToFood.start(trainCode, trainDate);

                } if (toPage.equals("MI")) {
                    //打开电影页面
                    if (!BeanUser.isLogin(context)) {
                        ToastUtils.show("请先登录,才能使用电影服务");
                        context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } else {
                        getCode();
                    }
                }
            } else {
             // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a receiver
             // context, not from an activity.
             i = new Intent(context, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
            }
        } catch (JSONException e) {
            //没有json参数，直接把Main打开
            i = new Intent(context, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }
            else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            }
            else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Logger.e(TAG, "Get message extra JSON error!");
                }

            }
            else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    // 当前服务在前台是才接受消息的处理
    private void processCustomMessage(Context context, Bundle bundle) {
        if (ExampleUtil.isForeground) {
            String title = bundle.getString("cn.jpush.android.TITLE");
            message = bundle.getString("cn.jpush.android.MESSAGE");
            extras = bundle.getString("cn.jpush.android.EXTRA");
            // The local broadcast carries the message, and carries extras only when they parse as
            // a non-empty JSON object. For example "{}" has length 0 and is left out, and text
            // that is not JSON is left out too.
            Intent msgIntent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
            msgIntent.putExtra("message", message);
            if (!ExampleUtil.isEmpty(extras)) {
                try {
                    JSONObject extraJson = new JSONObject(extras);
                    if (extraJson.length() > 0) {
                        msgIntent.putExtra("extras", extras);
                    }
                } catch (JSONException e) {
                }
            }

            saveCache(bundle);
            notifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notifyBuilder = new NotificationCompat.Builder(context);
            Intent i = new Intent(context, MessageNewActivity.class);
            // The "push" flag is added before putExtras so that it goes with the rest of the
            // bundle into the intent for MessageNewActivity.
            bundle.putBoolean("push", true);
            i.putExtras(bundle);
            // Request code 1000 with FLAG_UPDATE_CURRENT makes a later message reuse this
            // PendingIntent and replace its extras with the newest bundle.
            PendingIntent pi = PendingIntent.getActivity(context, 1000, i,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            notifyBuilder.setContentTitle(title);
            notifyBuilder.setContentText(message);
            notifyBuilder.setContentIntent(pi);
            notifyBuilder.setAutoCancel(true);

            // The handler ignores what, so any value only triggers building and posting the
            // notification.
            handler.sendEmptyMessage(1);
            LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
        }
    }

    /**
     * Builds a Message from the current extras and message fields and the receiveTime stamp,
     * leaving null values unset. It appends the Message to msgs and stores the whole list as JSON
     * under "push_msgs", so the cache grows by one entry per call.
     */
    private void saveCache(Bundle bundle) {
        String datedata = (String) bundle.get("receiveTime");
        Date date = MyDate.getDate(datedata);
        Message msg = new Message();
        if (extras != null) {
            msg.setChangeSeat(extras);
        }
        if (message != null) {
            msg.setContent(message);
        }
        if (date != null) {
            msg.setCreateDate(date);
        }
        msgs.add(msg);
        String cacheContent = MyGson.get().toJson(msgs);
        String show = msgs.toString();
        Log.e("MSG", "cacheContent:" + show);
        // Created lazily, because saveCache can run before anything else has set mCache.
        if (mCache == null) {
            mCache = MyCache.get(mContext);
        }
        if (mCache != null) {
            mCache.put("push_msgs", "" + cacheContent);
        }
    }

    /**
     * Uses the stored "key_movie_url" when it is non-empty, otherwise a fixed default page. It
     * requests a session code on an IO thread and handles the result on the main thread.
     */
    private void getCode() {
        movieUrl = FinalKit.fetchString(mContext, "key_movie_url");
        if (movieUrl != null && movieUrl.length() > 0) {
            movieUrl = FinalKit.fetchString(mContext, "key_movie_url");
        } else {
            movieUrl = "http://m.filmfly.cn/hd/game232/index.html";
        }
        MyHttp.with(ApiService.class).getSessionCode("YOUR_APP_ID", BeanUser.get(mContext).getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MovieBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        MyToast.show(mContext, "数据出错");
                    }

                    @Override
                    public void onNext(MovieBean result) {
                        // Only status 0 opens the page. For example, page "p" and data "abc" give
                        // "p?code=abc". Any other status does nothing.
                        if (result.getStatus() == 0) {
                            String linkUrl = movieUrl + "?code=" + result.getData();
                            Log.i("MOIVE", linkUrl);
                            Intent intent = new Intent(mContext, CordovaWebViewActivity.class);
                            intent.putExtra("url", linkUrl);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        }
                    }
                });
    }

    /**
     * Clears msgs and refills it from the JSON list stored under "push_msgs".
     */
    private void queryCache() {
        msgs.clear();
        if (mCache == null) {
            mCache = MyCache.get(mContext);
        }
        String cache = mCache.getAsString("push_msgs");
        Log.e("MSG", "cache" + cache);
        // A missing or empty cache means there is no history yet, so msgs stays empty.
        if (cache != null && !cache.equals("")) {
            List<Message> retList = MyGson.get().fromJson(cache,
                    new TypeToken<List<Message>>() {
                    }.getType());
            for (Message msg : retList) {
                Log.e("MSG", msg.toString());
                msgs.add(msg);
            }
        }
    }


}
