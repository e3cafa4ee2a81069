/*
 * Hands WeChat callbacks to the Umeng social library's WXCallbackActivity and adds nothing.
 */
package com.garrenor.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
