/*
 * Loads the hotel module's reference data, which is price and star filters, hot keywords, location
 * filters, the full city list and hot cities, and hands each successful response to DB for
 * storage. init stores the chosen city in the shared static cityCode and then starts five
 * independent requests, each run on the IO scheduler with its callback on the Android main thread,
 * so they finish in no fixed order. The first three read DB first and go to the network only when
 * nothing usable is stored. The two city lists are fetched on every call. Failures are only logged
 * and nothing is stored.
 */
package com.fendator.hotel.library;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyLog;
import com.fendator.hotel.library.bean.BeanCity;
import com.fendator.hotel.library.bean.BeanHotcity;
import com.fendator.hotel.library.response.ResHotKey;
import com.fendator.hotel.library.response.ResLocationFilter;
import com.fendator.hotel.library.response.ResPriceStar;
import com.fendator.hotel.library.utils.DB;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DataConfig {
    /**
     * Defaults to 1 until init runs; getHotkeys and getLocationFilter read it at the moment they
     * are called.
     */
    public static int cityCode = 1;
    public static String cityName = "北京";

    /**
     * cityCode is assigned before any request starts because the per-city loaders read it
     * synchronously; for example, init(ctx, 5) fetches hot keywords for city 5 and they are stored
     * under 5.
     */
    public static void init(final Context context, int code) {
        cityCode = code;
        getPriceStar(context);
        getHotkeys(context);
        getLocationFilter(context);
        getCity(context);
        getHotCity(context);
    }

    /**
     * Not tied to a city, so one stored copy is checked and refreshed.
     */
    public static void getPriceStar(final Context context) {
        ResPriceStar res = DB.getputResPriceStars(context);
        // A status of 0 marks a usable stored copy; a missing copy or any other status triggers a
        // network fetch.
        if (res == null || res.getStatus() != 0) {
            MyHttp.with(ApiService.class).getPriceStar()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResPriceStar>() {
                        @Override
                        public void onCompleted() {

                        }

                        // Nothing is written on error, so the next call finds no usable copy and
                        // tries again.
                        @Override
                        public void onError(Throwable e) {
                            MyLog.i("MyHttp", "onError...");

                        }

                        @Override
                        public void onNext(ResPriceStar bean) {
                            Log.i("wociddd", new Gson().toJson(bean));
                            // Only status-0 responses are stored, so a failed reply leaves the
                            // cache empty or stale and later calls keep refetching.
                            if (bean != null && bean.getStatus() == 0) {
                                Log.i("wociddd", new Gson().toJson(bean));
                                DB.putResPriceStar(context, bean);
                            }
                        }
                    });
        }
    }

    public static void getHotkeys(final Context context) {
        final int code = cityCode;
        // The lookup is keyed by city, so a city with a stored status-0 copy makes no request
        // while a new city does.
        ResHotKey res = DB.getHotkeys(context, cityCode);
        if (res == null || res.getStatus() != 0) {
            MyHttp.with(ApiService.class).getHotKey(cityCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResHotKey>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            MyLog.i("MyHttp", "onError...");

                        }

                        @Override
                        public void onNext(ResHotKey bean) {
                            if (bean != null && bean.getStatus() == 0) {
                                // cityCode is captured at request time, so a later init that
                                // changes it does not change where the result is stored.
                                DB.putHotkeys(context, code, bean);
                            }
                        }
                    });
        }
    }

    public static void getLocationFilter(final Context context) {
        final int code = cityCode;
        // Same per-city cache rule as the hot keywords: fetch only when the stored copy for this
        // city is missing or has a non-zero status.
        ResLocationFilter res = DB.getLocationFilter(context, cityCode);
        if (res == null || res.getStatus() != 0) {
            MyHttp.with(ApiService.class).getLocationFilter(cityCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResLocationFilter>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            MyLog.i("MyHttp", "onError...");

                        }

                        @Override
                        public void onNext(ResLocationFilter bean) {
                            // Stored under the captured code, like the hot keywords, and only when
                            // the status is 0.
                            if (bean != null && bean.getStatus() == 0) {
                                DB.putLocationFilter(context, code, bean);
                            }
                        }
                    });
        }
    }

    /* 城市列表*/
    public static void getCity(final Context context) {
        // An empty map adds no query parameters. Nothing is read from DB first, so every call
        // fetches and stores a fresh list.
        Map<String, String> map = new HashMap<>();
        MyHttp.with(ApiService.class).getCity(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BeanCity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only logged; DB.putCity is not called, so whatever was stored before is
                        // left as it was.
                        Log.e("GetCity", "onError: " + e.toString());
                    }

                    @Override
                    public void onNext(BeanCity beanImage) {
                        // Each city gets its sort letter from the upper-cased first character of
                        // its English name before the list is stored; for example, "beijing" gives
                        // "B". substring(0, 1) needs the name to be non-empty.
                        for (int i = 0; i < beanImage.getData().size(); i++) {
                            String cityEns = beanImage.getData().get(i).getCityNameEn().substring(0, 1).toUpperCase();
                            beanImage.getData().get(i).setSortLetters(cityEns);
                        }
                        DB.putCity(context, beanImage);
                    }
                });
    }

    /* 热门城市列表*/
    public static void getHotCity(final Context context) {
        // As with getCity, no stored copy is consulted and the list is fetched on every call.
        Map<String, String> map = new HashMap<>();
        MyHttp.with(ApiService.class).getHotCity(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BeanHotcity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("GetHotCity", "onError: " + e.toString());
                    }

                    @Override
                    public void onNext(BeanHotcity beanImage) {
                        Log.e("sssss热门城市", "" + beanImage.getData().toString());
                        // Same sort-letter rule as the full city list, applied before storing so
                        // the stored hot cities carry their letters.
                        for (int i = 0; i < beanImage.getData().size(); i++) {
                            String cityEns = beanImage.getData().get(i).getCityNameEn().substring(0, 1).toUpperCase();
                            beanImage.getData().get(i).setSortLetters(cityEns);
                        }
                        // Written only after every entry has its letter; an exception from the
                        // loop means this line is not reached.
                        DB.putHotCity(context, beanImage);
                    }
                });
    }
}
