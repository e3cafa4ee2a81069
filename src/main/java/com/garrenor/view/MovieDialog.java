/*
 * Centered dialog for the movie service: it shows a stored or bundled background image, closes on
 * the close button, and on OK either sends a logged-out user to login or fetches a session code
 * and opens the movie page in a web view with that code. getCode reads the page address, calls the
 * API off the main thread and handles the result on it; only a status of 0 leads on to the page.
 */
package com.garrenor.view;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.bean.MovieBean;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyToast;
import com.fendator.base.view.MyMiddleDialog;
import com.linsh.utilseverywhere.ToastUtils;
import com.garrenor.ApiService;
import com.garrenor.R;
import com.garrenor.activity.CordovaWebViewActivity;
import com.garrenor.activity.LoginActivity;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MovieDialog extends MyMiddleDialog {
    private String movieUrl;
    private Context mContext;

    public MovieDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public int layoutId() {
        return R.layout.dialog_movie;
    }

    @Override
    public void initView() {
        // Outside taps don't dismiss; the close button and a successful fetch call dismiss.
        setCanceledOnTouchOutside(false);

        ImageView close = (ImageView) rootView.findViewById(R.id.dialog_movie_close);
        ImageView ok = (ImageView) rootView.findViewById(R.id.dialog_movie_ok_btn);

        ImageView iv_bg = (ImageView)rootView.findViewById(R.id.iv_bg);

        View dialogView = rootView.findViewById(R.id.dialog_view);
        // Uses the stored image address when it is non-null and non-empty, otherwise the bundled
        // movie_bg drawable.
        if(FinalKit.fetchString(mContext,"key_movie_img")!= null
                && FinalKit.fetchString(mContext,"key_movie_img").length() > 0){
            Glide.with(mContext).load(FinalKit.fetchString(mContext,"key_movie_img")).into(iv_bg);

        }else{
            iv_bg.setBackgroundResource(R.drawable.movie_bg);
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BeanUser.isLogin(getContext())) {
                    ToastUtils.show("请先登录,才能使用电影服务");
                    activity.startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    getCode();
                }
            }
        });

        // Returns true for every touch, so the body view claims touch sequences on it and they are
        // not handled further up the hierarchy.
        dialogView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

    }

    private void getCode() {

        // 获取播放地址
        movieUrl= FinalKit.fetchString(mContext,"key_movie_url");
        // Falls back to a fixed default page when no non-empty address is stored.
        if(movieUrl!= null && movieUrl.length() > 0){
            movieUrl= FinalKit.fetchString(mContext,"key_movie_url");
        }else{
            movieUrl= "http://m.filmfly.cn/hd/game232/index.html";
        }

        // Sends the app id and the user's access token; the network call runs on the io scheduler
        // and the callbacks on the main thread, where starting activities and toasts are allowed.
        MyHttp.with(ApiService.class).getSessionCode("YOUR_MOVIE_APP_ID", BeanUser.get(getContext()).getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MovieBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only shows an error toast; the dialog stays open.
                        MyToast.show(activity, "数据出错");
                    }

                    @Override
                    public void onNext(MovieBean movieBean) {
                        // Other statuses do nothing. The code is appended as a query parameter,
                        // e.g. address U and data abc give U?code=abc, passed as the "url" extra.
                        if (movieBean.getStatus() == 0) {
                            String url = movieUrl + "?code=" + movieBean.getData();
                            Log.i("MOIVE",url);
                            Intent intent = new Intent(activity, CordovaWebViewActivity.class);
                            intent.putExtra("url", url);
                            activity.startActivity(intent);
                            dismiss();
                        }
                    }
                })
        ;
    }
}
