/*
 * Shows a payment web page in a WebView, opened with the logged-in user's access token. While the
 * page loads, navigation is intercepted: links with the alipays or weixin scheme are handed to an
 * installed app, and the WebView is then sent to the pay-finished page. WeChat continue URLs are
 * loaded by the fragment itself, with the weixinPlatformCanReload flag switching so that only
 * every other such request is loaded. When the view is destroyed, the page is stepped back one
 * stage in the order finished → order → choose station.
 */
package com.garrenor.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.fendator.base.bean.BeanUser;
import com.garrenor.R;
import com.garrenor.base.BaseFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmallHatPayFragment extends BaseFragment {

  /**
   * A URL that starts with either prefix is never loaded in the WebView. It is offered to another
   * app through an ACTION_VIEW intent.
   */
  public static final String START_ALIPAY = "alipays://platformapi/startApp";
  public static final String START_WEIXIN = "weixin://wap/pay";

  /**
   * onDestroyView compares the WebView's current URL with these exact strings. A page URL that
   * differs in any way, for example by an extra query, matches none of them and falls through to
   * goBack.
   */
  public static final String PREFIX = "http://cdn.railpay.example/12306/wifi/transfer/index.html#";
  public static final String CHOOSE_STATION_URL = PREFIX + "/chooseStation";
  public static final String ORDER_URL = PREFIX + "/editOrder";
  public static final String CHECK_URL = PREFIX + "/payFinished";
  public static final String START_URL = "https://secure.railpay.example/12306/wifi/transfer?token=";

  public static final String WEIXIN_CONTINUE = "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb";

  /**
   * Starts as true, so the first intercepted continue URL is loaded.
   */
  private Boolean weixinPlatformCanReload = true;
  private WebView wvMain;

  private View rootView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.smallhatpayfragment, null);
    wvMain = (WebView) rootView.findViewById(R.id.wv_main);
    // 设置WebView支持JavaScript
    WebSettings webSettings = wvMain.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    webSettings.setAllowFileAccess(true);
    webSettings.setDomStorageEnabled(true);
    webSettings.setLoadsImagesAutomatically(true);
    // 设置WebChromeClient，WebView调用alert时可用。（不设置不会调用onJsAlert）
    wvMain.setWebChromeClient(new WebChromeClient());
    wvMain.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
          // Returning true stops the WebView from loading the URL itself. Because of ||,
          // handleWeixin runs only when handleAlipay did not claim the URL. Any other URL returns
          // false and loads as normal.
          return (handleAlipay(url) || handleWeixin(url));
      }

      @Override
      public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();  // 证书无效时不加载网页
      }
    });


    // The token is appended to START_URL with no encoding.
    String url = START_URL + BeanUser.get(getContext()).getAccessToken();
    wvMain.loadUrl(url);
    return rootView;
  }

  /**
   * 处理支付宝逻辑
   */
  private Boolean handleAlipay(String url) {
    Boolean result = false;
    // Only the bare scheme prefix is checked for an app that can handle it, not the full URL.
    if (url.startsWith(START_ALIPAY)) {
      if (checkSchemeUrlValid(START_ALIPAY)) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
      } else {
        Toast.makeText(getContext(), "尚未安装支付宝", Toast.LENGTH_LONG).show();
      }
      // The finished page is loaded in both cases, including when the app is missing and only the
      // toast is shown.
      wvMain.loadUrl(CHECK_URL);

      result = true;
    }
    return result;
  }

  /**
   * 处理微信相关逻辑
   */
  private Boolean handleWeixin(String url) {
    Boolean result = false;
    if (url.startsWith(START_WEIXIN)) {
      if (checkSchemeUrlValid(START_WEIXIN)) {
        // Reset here so that the next continue URL is loaded rather than skipped.
        weixinPlatformCanReload = true;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
      } else {
        Toast.makeText(getContext(), "尚未安装微信", Toast.LENGTH_LONG).show();
      }
      wvMain.loadUrl(CHECK_URL);

      result = true;
    } else if (url.startsWith(WEIXIN_CONTINUE)) {
      // On releases 4.4.3 and 4.4.4, navigation goes through a script in a data page that has a
      // base URL. Other releases load the URL directly with a Referer header.
      if ("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE)) {
        if (weixinPlatformCanReload) {
          wvMain.loadDataWithBaseURL("http://railpay.example", "<script>window.location.href=\"" + url + "\";</script>", "text/html", "utf-8", null);
          weixinPlatformCanReload = false;
        } else {
          weixinPlatformCanReload = true;
        }
      } else {
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("Referer", "http://railpay.example");
        if (weixinPlatformCanReload) {
          wvMain.loadUrl(url, extraHeaders);
          weixinPlatformCanReload = false;
        } else {
          weixinPlatformCanReload = true;
        }
      }
      // Returns true even when the URL was skipped, so the WebView never loads a continue URL on
      // its own.
      result = true;
    }
    return result;
  }

  /**
   * 检查URL是否有效，即已安装了支持相关URL的应用
   */
  private Boolean checkSchemeUrlValid(String url) {
    // Passing 0 as flags applies no filter. An empty result means no installed activity can view
    // that scheme.
    PackageManager packageManager = getActivity().getPackageManager();
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
    return !resolveInfos.isEmpty();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // CHECK_URL goes back to ORDER_URL, and ORDER_URL goes back to CHOOSE_STATION_URL. On
    // CHOOSE_STATION_URL nothing happens. Any other page uses the WebView history if it has one.
    if (CHECK_URL.equals(wvMain.getUrl())) {
      wvMain.loadUrl(ORDER_URL);
    } else if (ORDER_URL.equals(wvMain.getUrl())) {
      wvMain.loadUrl(CHOOSE_STATION_URL);
    } else if (!CHOOSE_STATION_URL.equals(wvMain.getUrl())) {
      if (wvMain.canGoBack())
        wvMain.goBack();
    }
  }
}
