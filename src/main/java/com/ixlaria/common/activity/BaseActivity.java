/*
 * Abstract activity built on PortraitActivity that stores itself in mActivity during onCreate,
 * giving subclasses an Activity reference.
 */
package com.ixlaria.common.activity;

import android.app.Activity;
import android.os.Bundle;

public abstract class BaseActivity extends PortraitActivity {

    private long exitTime = 0;
    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
    }
}
