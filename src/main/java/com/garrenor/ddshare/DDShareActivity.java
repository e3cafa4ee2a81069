package com.garrenor.ddshare;

import com.umeng.socialize.media.DingCallBack;

/**
 * 用来接受钉钉回调数据
 */
public class DDShareActivity extends DingCallBack {
}
