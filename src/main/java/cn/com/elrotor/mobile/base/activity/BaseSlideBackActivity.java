/*
 * Base activity that keeps itself in mContext, set before super.onCreate so anything that call
 * reaches already sees it.
 */
package cn.com.elrotor.mobile.base.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public class BaseSlideBackActivity extends FragmentActivity {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
    }
}
