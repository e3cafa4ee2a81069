/*
 * Base activity that keeps itself registered on the EventBus from onCreate to onDestroy, so that a
 * posted EventExit finishes every live subclass. It pairs MobclickAgent page-start and page-end
 * calls with resume and pause, and swaps fragments in one container by hiding and showing them. It
 * drops touch-down events that come too close together. checkVersion asks the server for the
 * latest version and compares it with the installed one through compare and parseSegment. A newer
 * version with status "1" or "2" opens a dialog whose button leads to onUpdateClick, which starts
 * a MyDownload task.
 */
package com.garrenor.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import com.fendator.base.event.EventExit;
import com.fendator.base.event.EventLogin;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyApk;
import com.fendator.base.utils.MyDownload;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.garrenor.ApiService;
import com.garrenor.App;
import com.garrenor.bean.Version;
import com.garrenor.util.T;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class BaseActivity extends FragmentActivity {
    public static final String TAG = "BaseActivity";
    /**
     * Defaults to the simple class name, so a subclass such as "MainActivity" contains "activity"
     * once lowercased and reports nothing to MobclickAgent until setUMengPageName gives it another
     * name.
     */
    private String umengPageName = getClass().getSimpleName();

    /**
     * Fragment last shown by replace; null until the first call.
     */
    private Fragment currentFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with unregister in onDestroy; a subclass overriding either method must call super
        // or events stop arriving or keep arriving after destruction.
        EventBus.getDefault().register(this);
    }

    public void setUMengPageName(String pageName) {
        this.umengPageName = pageName;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same test as onPause so that every onPageStart is matched by an onPageEnd.
        if (!TextUtils.isEmpty(umengPageName) && !umengPageName.toLowerCase().contains("activity")) {
            MobclickAgent.onPageStart(umengPageName);
            MobclickAgent.onResume(BaseActivity.this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(umengPageName) && !umengPageName.toLowerCase().contains("activity")) {
            MobclickAgent.onPageEnd(umengPageName);
            MobclickAgent.onPause(BaseActivity.this);
        }
    }

    public void setUMengEvent(String eventId) {
        MobclickAgent.onEvent(BaseActivity.this, eventId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Hides the previous fragment instead of removing it, so each fragment keeps its views and
     * state. A fragment is added to container id only the first time and only shown afterwards.
     * Passing the fragment already current does nothing. commitAllowingStateLoss avoids an
     * exception when called after state is saved, at the cost of the change possibly being lost on
     * restore.
     */
    public void replace(int id, Fragment fragment) {
        if (fragment != this.currentFragment) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (this.currentFragment != null) {
                fragmentTransaction.hide(this.currentFragment);
            }
            if (fragment.isAdded()) {
                fragmentTransaction.show(fragment);
            } else {
                fragmentTransaction.add(id, fragment);
            }
            fragmentTransaction.commitAllowingStateLoss();
            this.currentFragment = fragment;
        }
    }


    /*---------------------------------连点屏蔽---------------------------*/
    long touchTime = 0;

    /**
     * A touch-down arriving less than 30 ms after the previous one is consumed and never reaches
     * the views. touchTime is updated even for a blocked down, so downs at 0, 20 and 45 ms are all
     * caught after the first: 20 is 20 ms after 0 and 45 is 25 ms after 20. Only ACTION_DOWN is
     * filtered; later move and up events still pass through.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (touchTime != 0 && System.currentTimeMillis() - touchTime < 30) {
                Log.i("BASEACTIVITY", "拦截" + (System.currentTimeMillis() - touchTime));
                touchTime = System.currentTimeMillis();
                return true;
            }
            touchTime = System.currentTimeMillis();
        }
        return super.dispatchTouchEvent(ev);
    }


    //更新
    public void checkVersion() {
        // Installed version name, sent to the server with the request.
        final String version = MyApk.getVersionName(this);
        MyHttp.with(ApiService.class)
                .checkVersion(0, "zhongtiexing", version)
                .compose(MyHttp.<ResultObject<Version, Object>>progress(false))
                .subscribe(new Subscriber<ResultObject<Version, Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Network and parsing failures are ignored, so a failed check shows nothing to
                    // the user.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(final ResultObject<Version, Object> result) {
                        if (result == null) {
                            return;
                        }
                        if (result.getCode() == ResultCode.SUCCESS) {
                            if (result.getData() == null) {
                                return;
                            }
                            String oldversion = MyApk.getVersionName(BaseActivity.this);
                            String newversion = result.getData().getVersion();
                            compare(newversion, oldversion);
                            // compare returns 1 only when the server version is strictly higher,
                            // segment by segment as numbers, so "1.10" against "1.9" gives 1
                            // because 10 > 9.
                            if (compare(newversion, oldversion) > 0) {
                                String status = "";
                                // A missing status becomes "" and no dialog is shown.
                                if (result.getData().getStatue() == null) {
                                    status = "";
                                } else {
                                    status = result.getData().getStatue().toString();
                                }
                                if (App.TagON) {
                                    Log.d("SONGUPDATE", "status:" + status);
                                }
                                if (!status.equals("")) {
                                    // "1" offers an optional update, "2" forces one, and "0" or
                                    // any other value does nothing.
                                    switch (status) {
                                        case "1":
                                            // The optional path starts a background download with
                                            // a toast and no progress dialog; "取消" just closes the
                                            // dialog.
                                            new AlertDialog.Builder(BaseActivity.this).setPositiveButton("更新", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    try {
                                                        // Any exception while parsing the URL or starting
                                                        // the download falls to the catch and shows a retry
                                                        // toast.
                                                        Uri content_url = Uri.parse(result.getData().getUploadUrl());
                                                        if (content_url != null && !content_url.toString().equals("")) {
                                                            onUpdateClick(content_url.toString(), true, true);
                                                        }
                                                    } catch (Exception e) {
                                                        T.showLong(BaseActivity.this, "更新失败请重试!");
                                                    }
                                                }
                                            }).setMessage("检测到新版本,是否立即更新?").setNegativeButton("取消", null).show();
                                            break;
                                        case "2":
                                            // setCancelable(false) stops back or an outside tap
                                            // from dismissing this dialog, so the only way out is
                                            // the button, which starts a foreground download
                                            // without a cancel button.
                                            new AlertDialog.Builder(BaseActivity.this).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    try {
                                                        Uri content_url = Uri.parse(result.getData().getUploadUrl());
                                                        if (content_url != null && !content_url.toString().equals("")) {
                                                            onUpdateClick(content_url.toString(), false, false);
                                                        }
                                                    } catch (Exception e) {
                                                        T.showLong(BaseActivity.this, "更新失败请重试!");
                                                    }
                                                }
                                            }).setMessage("检测到新版本,此版本需立即更新，请点击确定进行更新。谢谢！").setCancelable(false).show();
                                            break;
                                        case "0":
                                        default:
                                            break;
                                    }
                                }
                            }
                        }
                    }
                });
    }


    private ProgressDialog progressDialog;
    //跟新点击事件
    private void onUpdateClick(String url, boolean canCancel, boolean backgrounddownload) {
        if (backgrounddownload) {
            progressDialog = null;
            Toast.makeText(this, "后台自动下载中，请稍后...", Toast.LENGTH_SHORT).show();
        } else {
            // Built only for foreground downloads and handed to MyDownload; on the background path
            // the task gets null.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在下载...");
            progressDialog.setIndeterminate(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(true);
            // canCancel only controls whether an outside tap closes the dialog; back still can,
            // since setCancelable is true.
            progressDialog.setCanceledOnTouchOutside(canCancel);
        }
        final MyDownload downloadTask = new MyDownload(this, progressDialog);
        downloadTask.execute(url);

        // Cancel hooks are attached only for a cancellable foreground download. The calls in
        // checkVersion pass (true, true) and (false, false), so neither one attaches them, and
        // cancelling the forced dialog with back does not stop the task.
        if (canCancel && !backgrounddownload) {
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    downloadTask.cancel(true);
                }
            });

            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    downloadTask.cancel(true);
                }
            });
        }
    }


    //退出EventBus处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventExit(EventExit eventExit) {
        // Delivered on the main thread to every registered instance, so one posted EventExit
        // closes all open BaseActivity subclasses.
        finish();
    }

    //登录EventBus处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventLogin(EventLogin eventExit) {
    }

    /**
     * Returns 1 if o1 is higher, -1 if lower and 0 if equal or not comparable. Splits on dots,
     * pads the shorter side with "0" segments, then compares left to right and stops at the first
     * difference. For example "2.1" against "2.1.3" pads to 2.1.0; 0 < 3 in the third segment
     * gives -1.
     */
    private int compare(String o1, String o2) {
        int result = 0;
        if (o1 == null || o2 == null)
            return result;
        String[] cur = o1.split("\\.");
        String[] oCur = o2.split("\\.");
        int length;
        // split drops trailing empty strings, so a string made only of dots yields an empty array
        // and is treated as equal.
        if (cur.length == 0 || oCur.length == 0)
            return result;
        if (cur.length > oCur.length) {
            length = cur.length;
            String[] tmpNewOCur = new String[length];
            for (int i = 0; i < oCur.length; i++) {
                tmpNewOCur[i] = oCur[i];
            }
            for (int i = oCur.length; i < tmpNewOCur.length; i++) {
                tmpNewOCur[i] = "0";
            }
            oCur = tmpNewOCur;
        } else if (oCur.length > cur.length) {
            length = oCur.length;
            String[] tmpCur = new String[length];
            for (int i = 0; i < cur.length; i++) {
                tmpCur[i] = cur[i];
            }
            for (int i = cur.length; i < tmpCur.length; i++) {
                tmpCur[i] = "0";
            }
            cur = tmpCur;
        } else {
            length = cur.length;
        }
        for (int i = 0; i < length; i++) {
            // Equal segments fall through to the next index; if all are equal the result stays 0.
            if (parseSegment(cur[i]) > parseSegment(oCur[i])) {
                result = 1;
                break;
            } else if (parseSegment(cur[i]) < parseSegment(oCur[i])) {
                result = -1;
                break;
            }
        }
        return result;
    }

    /**
     * Reads only the leading digits after trimming, so "3-beta" gives 3 while "beta" and "" give
     * 0. A digit run too large for an int, such as "99999999999", makes parseInt throw, and the
     * catch returns 0.
     */
    private int parseSegment(String s) {
        String t = s.trim();
        int end = 0;
        while (end < t.length() && Character.isDigit(t.charAt(end))) {
            end++;
        }
        if (end == 0) {
            return 0;
        }
        try {
            return Integer.parseInt(t.substring(0, end));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
