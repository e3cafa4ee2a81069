// Stand-in for Umeng share's WXCallbackActivity, the screen WeChat returns to after a share or a
// sign-in. No WeChat exists here to return anything, so the screen closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
