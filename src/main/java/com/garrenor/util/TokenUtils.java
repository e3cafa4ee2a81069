/*
 * Refreshes the stored access token and checks whether the current one is still accepted.
 * queryTokenState calls getUser and treats several results as unauthorized: an UNAUTHORIZED code,
 * a code value of -1, a message containing "accessToken", or any request error. It then clears the
 * x-access-token header, posts a UserEvent and schedules refreshToken one second later.
 * refreshToken sends the stored token; on a "SUCCESS" code with a non-blank new token, it saves
 * the token into the persisted BeanUser and reruns HttpConfig.init.
 */
package com.garrenor.util;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.event.UserEvent;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyLog;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.garrenor.ApiService;
import com.garrenor.App;
import com.garrenor.HttpConfig;
import com.garrenor.bean.User;

import org.greenrobot.eventbus.EventBus;

public class TokenUtils {

    public static void refreshToken(final Context context) {
        MyHttp.with(ApiService.class)
                .refreshToken(BeanUser.get(context).getAccessToken())
                .compose(MyHttp.progress(false))
                .subscribe(MyHttp.get().new Callback<TokenRes>() {
                    @Override
                    public void onSuccess(TokenRes result) {
                        MyLog.i("TokenUtils", "refreshToken onSuccess" + result.getCode());
                        // The code is compared as the string "SUCCESS". A token that is empty
                        // after trimming is ignored, leaving the stored token unchanged.
                        if ("SUCCESS".equals(result.getCode()) && result.getData().getToken() != null && !"".equals(result.getData().getToken().trim())) {
                            BeanUser user = BeanUser.get(context);
                            MyLog.i("devSetToken", "001");
                            user.setAccessToken(result.getData().getToken());
                            MyLog.i("TokenUtils", "获取token");
                            // The updated user is persisted first, then HttpConfig.init is rerun
                            // with the same context.
                            BeanUser.save(MyHttp.getContext(), new Gson().toJson(user));
                            HttpConfig.init(MyHttp.getContext());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        MyLog.i("TokenUtils", "refreshToken onError");
                        super.onError(e);
                    }

                    @Override
                    public void onFinish() {
                        MyLog.i("TokenUtils", "refreshToken onFinish");
                        super.onFinish();
                    }
                });

        MyLog.i("TokenUtils", "refreshToken .........");
    }

    /**
     * 查询token是否过期
     */
    public static void queryTokenState() {
        MyHttp.with(ApiService.class)
                .getUser()
                .compose(MyHttp.progress(false))
                .subscribe(MyHttp.get().new Callback<ResultObject<User, Object>>() {

                    @Override
                    public void onSuccess(ResultObject<User, Object> result) {
                        // The three checks are independent ifs. A response matching two of them
                        // calls Unauthorized twice, each call scheduling its own refresh and
                        // posting its own UserEvent.
                        if (result.getCode() == ResultCode.UNAUTHORIZED) {
                            Unauthorized();
                        }
                        if (result.getCode().value() == -1) {
                            Unauthorized();
                        }
                        if (result.getMsg().contains("accessToken")) {
                            Unauthorized();
                        }
                        MyLog.i("TokenUtils", "getUser onSuccess");
                    }

                    private void Unauthorized() {
                        // new Handler() binds to the calling thread's Looper, so the refresh runs
                        // 1000 ms later on that thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshToken(App.get());
                            }
                        }, 1000);
                        // The header is emptied right away, so requests sent before the delayed
                        // refresh completes carry an empty token.
                        MyHttp.addHeader("x-access-token", "");
                        MyLog.i("TokenUtils", "token失败1....");
                        EventBus.getDefault().post(new UserEvent());
                    }


                    @Override
                    public void onError(Throwable e) {
                        MyLog.i("TokenUtils", "getUser onError");
                        // Any failure of getUser, not just an authorization error, is treated as
                        // an expired token.
                        Unauthorized();
                        super.onError(e);
                    }
                });
    }

    /**
     * Response shape of refreshToken: a string code, a data object with the new token and its
     * expireAt, and a timestamp.
     */
    public class TokenRes {

        private String code;
        private DataBean data;
        private String timestamp;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public class DataBean {

            private long expireAt;
            private String token;

            public long getExpireAt() {
                return expireAt;
            }

            public void setExpireAt(long expireAt) {
                this.expireAt = expireAt;
            }

            public String getToken() {
                return token;
            }

            public void setToken(String token) {
                this.token = token;
            }
        }
    }
}
