/*
 * Lets the user type feedback and send it to a server, choosing between two requests by
 * BeanUser.isInTrain(). A press of the submit button runs onViewClicked, which rejects empty text.
 * onSubmit then rejects text that FinalKit.filter flags, disables the button, and sends the
 * comment either as a form string through fromAgent or through submitComment. On a success code
 * the field is cleared and a confirmation popup is shown, and closing it finishes the activity;
 * other codes show the server message. Each result path re-enables the button, and an EventExit
 * event also finishes the activity.
 */
package com.garrenor.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendator.base.bean.BeanUser;
import com.fendator.base.event.EventExit;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.fendator.base.view.MyTopBar;
import com.garrenor.ApiService;
import com.garrenor.R;
import com.garrenor.util.PopupUtil;
import com.garrenor.util.T;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedbackActivity extends BaseActivity implements MyTopBar.ActionClickListener {

    @BindView(R.id.top_bar)
    MyTopBar mTopBar;
    @BindView(R.id.feedback_content)
    EditText mComment;
    @BindView(R.id.submit)
    Button mSubmit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setUMengPageName("个人中心_反馈");
        ButterKnife.bind(this);
        mTopBar.setOnActionClickListener(this);
    }

    @Override
    public void onActionClick(View v, int type) {
    }

    /**
     * The click ids are given as literal values; the switch below acts only on R.id.submit.
     */
    @OnClick({2131755289, 2131755478})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // Empty text only shows a hint: the button stays enabled and nothing is sent.
                if(mComment.getText().toString()==null||mComment.getText().toString().equals("")){
                    T.showLong( getBaseContext(), "请先留下您的宝贵建议~~谢谢~~~");
                    mSubmit.setEnabled(true);
                }else {
                    onSubmit();
                }
                break;
        }
    }


    private void onSubmit() {
        // Disabled while the request is pending so repeated presses can't send the same comment
        // twice; each outcome below turns it back on.
        mSubmit.setEnabled(false);
        String comment = mComment.getText().toString();
        // A true result means the text contains a disallowed character; no request is made and the
        // button is re-enabled.
        if (FinalKit.filter(comment)) {
            T.showLong( getBaseContext(), "内容不能包含(空格,双引号,#,<,>,反斜杠,^,`,{,},|)等特殊字符");
            mSubmit.setEnabled(true);
        } else {
            BeanUser.get(this);
            boolean isOnline = BeanUser.isInTrain();
            String url = "https://wifi.12306.cn/wifiapps/appFrontEnd/v2/user/postComment";
            // Only the agent route uses this form-encoded body; the direct route passes the raw
            // comment and channel "3" as separate arguments.
            String param = comment2Param(comment);
            if (isOnline) {
                // Sends the prepared body to the fixed URL with method POST; progress(true) is
                // composed the same way in both branches.
                MyHttp.with(ApiService.class).
                        fromAgent(url, param, "POST").
                        compose(MyHttp.progress(true)).
                        subscribe(MyHttp.get().new Callback<ResultObject>() {
                            @Override
                            public void onSuccess(ResultObject resultObject) {
                                mSubmit.setEnabled(true);
                                // Only ResultCode.SUCCESS counts as accepted; any other code shows
                                // getMsg() and keeps the typed text for another try.
                                if (resultObject.getCode() == ResultCode.SUCCESS) {
                                    mComment.setText("");
                                    PopupUtil.make(FeedbackActivity.this)
                                            .setAnimationStyle(R.style.Animations_PopUpMenu_Fade)
                                            .setGravity(Gravity.CENTER)
                                            .setFillType(LinearLayout.LayoutParams.WRAP_CONTENT)
                                            .setContentView(R.layout.v_submit_confirm, R.id.confirm_btn)
                                            .setOnCloseListener(new PopupUtil.OnCloseListener() {
                                                // Closing the confirmation popup is what ends the
                                                // activity after a successful submit.
                                                @Override
                                                public void onClose() {
                                                    finish();
                                                }
                                            })
                                            .show();
                                } else {
                                    T.showLong(FeedbackActivity.this.getBaseContext(), resultObject.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                mSubmit.setEnabled(true);
                                // The button is re-enabled before delegating to the base
                                // Callback's error handling.
                                super.onError(throwable);
                            }
                        });
            } else {
                // Off-train route: submitComment takes the raw comment and "3", the same channel
                // value the form body carries as regChannel.
                MyHttp.with(ApiService.class).
                        submitComment(comment, "3").
                        compose(MyHttp.progress(true)).
                        subscribe(MyHttp.get().new Callback<ResultObject>() {
                            @Override
                            public void onSuccess(ResultObject resultObject) {
                                mSubmit.setEnabled(true);
                                if (resultObject.getCode() == ResultCode.SUCCESS) {
                                    mComment.setText("");
                                    PopupUtil.make(FeedbackActivity.this)
                                            .setAnimationStyle(R.style.Animations_PopUpMenu_Fade)
                                            .setGravity(Gravity.CENTER)
                                            .setFillType(LinearLayout.LayoutParams.WRAP_CONTENT)
                                            .setContentView(R.layout.v_submit_confirm, R.id.confirm_btn)
                                            .setOnCloseListener(new PopupUtil.OnCloseListener() {
                                                @Override
                                                public void onClose() {
                                                    finish();
                                                }
                                            })
                                            .show();
                                    mSubmit.setEnabled(true);
                                } else {
                                    T.showLong(FeedbackActivity.this.getBaseContext(), resultObject.getMsg());
                                    mSubmit.setEnabled(true);
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                mSubmit.setEnabled(true);
                                super.onError(throwable);
                            }
                        });
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventExit(EventExit event) {
        finish();
    }

    /**
     * Builds a form body with the comment percent-encoded by Uri.encode and a fixed regChannel of
     * 3; e.g. "a b&c" becomes comment=a%20b%26c&regChannel=3.
     */
    public String comment2Param(String comment) {
        String param = "comment=" + Uri.encode(comment) + "&regChannel=3";
        return param;
    }
}
