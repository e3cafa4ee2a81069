// Stand-in for Umeng share's PlatformConfig: keeps the app keys the app registers per platform
// (the share service itself is a plain stand-in, see ShareAction).
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {

    static final Map<String, String[]> KEYS = new HashMap<>();

    public static void setWeixin(String appId, String appSecret) {
        KEYS.put("WEIXIN", new String[]{appId, appSecret});
    }

    public static void setDing(String appId) {
        KEYS.put("DINGTALK", new String[]{appId});
    }

    public static void setQQZone(String appId, String appKey) {
        KEYS.put("QQ", new String[]{appId, appKey});
    }
}
