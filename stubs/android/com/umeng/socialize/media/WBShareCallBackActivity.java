package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Umeng share SDK's Weibo callback activity, which no registry serves. The SDK
 * (and Weibo behind it) is not rebuilt: this activity only closes, as the real one does once it
 * has handed the share result on.
 */
public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
