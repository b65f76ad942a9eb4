/*
 * Hosts the follow or fan list. The boolean extra attention_fan (true for 关注, false for 粉丝, false
 * when missing) chooses both the title and the argument to the single AttentionOrFanPageFragment
 * placed in frame_attention_or_fan. onCreate calls initView before initListener because the latter
 * reads the flag the former sets.
 */
package com.example.homemall.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.homemall.R;
import com.example.homemall.ui.fragment.attentionorfan.AttentionOrFanPageFragment;
import com.gyf.barlibrary.ImmersionBar;
import com.ixlaria.common.activity.CommonActivity;
import com.ixlaria.common.utils.SystemUtils;

/**
 * 粉丝/关注
 */
public class AttentionOrFanActivity extends CommonActivity {
    //true 关注; false 粉丝
    private boolean mAttentionOrFan ;

    public static void startAction(Context context, boolean attentionOrFan) {
        Intent intent = new Intent(context, AttentionOrFanActivity.class);
        // Starting from a context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("attention_fan", attentionOrFan);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention_or_fan, R.layout.layout_toolbar_normal_white_bg);
        getWindow().setBackgroundDrawableResource(R.color.backgroundGrey);
        setUserViewMarginTop(SystemUtils.dip2px(mCommonContext, 44));
        initView();
        initListener();
    }

    @Override
    public void setStatusBarBg() {
        // White status bar with dark icons so the icons stay visible on the white toolbar, and the
        // content fits below the system bar.
        ImmersionBar.with(this).statusBarColor(R.color.white)
                .statusBarDarkFont(true).fitsSystemWindows(true).init();
    }

    private void initListener() {
        if (mAttentionOrFan){
            setCenterTitle("关注");
        }else {
            setCenterTitle("粉丝");
        }
        showFragment(mAttentionOrFan);
    }

    private void initView() {
        mAttentionOrFan = getIntent().getBooleanExtra("attention_fan", false);
    }

    private void showFragment(boolean type) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace removes any fragment already in the container, so a repeated call leaves exactly
        // one; commit is applied asynchronously.
        transaction.replace(R.id.frame_attention_or_fan, AttentionOrFanPageFragment.getInstance(type));
        transaction.commit();
    }
}
