// Stand-in for Umeng share's DingCallBack, the screen DingTalk returns to after a share. No
// DingTalk exists here to return anything, so the screen closes at once.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class DingCallBack extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
