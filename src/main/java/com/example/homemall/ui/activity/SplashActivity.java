/*
 * Gates app start on the privacy agreement: until a privacy flag is stored, a dialog asks for
 * consent, declining closes the screen and agreeing stores the flag and calls next. next finishes
 * deferred app setup, waits one second, then opens the guide on the first launch or the
 * advertisement screen afterwards, and it prefetches phone info for one-key login. The
 * first-launch test reads the same preference that next overwrites with "false" right after the
 * test.
 */
package com.example.homemall.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.example.homemall.R;
import com.example.homemall.base.BaseApplication;
import com.ixlaria.common.custom.CustomDialog;
import com.ixlaria.common.utils.SharedPreferencesUtil;
import com.ixlaria.common.utils.StatusBarUtil;
import com.ixlaria.common.utils.StringUtil;

public class SplashActivity extends AppCompatActivity {
    /**
     * Preference file and key that record whether the guide was shown; any stored value other than
     * "false" counts as a first launch.
     */
    private static final String SHAREDPREFERENCES_NAME = "my_pref";
    private static final String KEY_GUIDE_ACTIVITY = "guide_activity";  //Preference Key

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        StatusBarUtil.StatusBarDarkMode(this, true);
        showPrivicyDialog();
    }

    private void next() {
        //隐私政策同意之后再初始化
        ((BaseApplication)getApplication()).initAfterPrivacy();
        // 第一次进入则展示引导页面
        if(isFirstEnter(SplashActivity.this, SplashActivity.this.getClass().getName())) {
            // The delayed runnable both starts the next screen and finishes this one, so the
            // splash stays visible for about one second.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //加载引导页需要的Intent
                    Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
                    startActivity(intent);  //启动引导页
                    overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                    SplashActivity.this.finish();  //将启动页Activity销毁
                }
            }, 1000);    //延迟一秒将视图跳转到引导页
            // 不是第一次的情况
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //加载广告页需要的Intent
                    Intent intent = new Intent(SplashActivity.this, AdvertiseActivity.class);
                    startActivity(intent);  //启动广告页
                    overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                    SplashActivity.this.finish();  //将启动页Activity销毁
                }
            }, 1000);    //延迟一秒将视图跳转到广告页
        }
        //将Preference值修改为false
        SharedPreferences preferences = getSharedPreferences(SplashActivity.SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
        // This is written after isFirstEnter has been evaluated, so this launch still goes to the
        // guide while later launches read "false"; commit writes synchronously.
        preferences.edit().putString(SplashActivity.KEY_GUIDE_ACTIVITY, "false").commit();


        // 一键登录预取号接口
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int code, String result) {
                Log.i("闪验--预取号", "getPhoneInfoStatus: " + "-----code:"+code+"===result:"+result);
            }
        });
    }
    /**
     * 判断是否是第一次进入本程序
     * @param context    上下文
     * @param activityName    当前的Activity名称，为空时视为非第一次进入
     * @return 是否第一次进入
     */
    private boolean isFirstEnter(Context context, String activityName) {
        if(context == null || activityName == null || "".equalsIgnoreCase(activityName)) {
            return false;
        }
        // A missing key yields the empty default, which is not "false", so a fresh install counts
        // as a first launch; the comparison ignores case.
        String mResultStr = context.getSharedPreferences(SplashActivity.SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE).getString(SplashActivity.KEY_GUIDE_ACTIVITY, "");// 取得相应的值，如果没有则该值为空
        if(mResultStr.equalsIgnoreCase("false")) {
            return false;
        } else {
            return true;
        }
    }

    private void showPrivicyDialog(){
        // An empty stored privacy flag means consent was never given, and any non-empty value
        // skips the dialog and goes straight to next.
        if (StringUtil.isEmpty((String) SharedPreferencesUtil.get(this,KEY_PRIVICY,""))){
            String msg = "请您务必审慎月度，充分理解“服务协议与隐私政策”各条款，包括但不限于：为了向您提供各项服务，我们需要收集您的设备信息，您可在设置中查看、变更、删除个人信息并管理您的授权。\n您可阅读《<a href='https://privacy-host.example/privacy.html'>服务协议与隐私政策</a>》了解详细信息。如您统一，请点击“同意”开始接受我们的服务。";
            new CustomDialog.Builder(this)
                .setTitle("服务协议与隐私政策")
                    .setMessage(msg)
                .setNegativeButton("暂不使用", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Declining closes the splash without storing anything, so the dialog
                        // appears again on the next launch.
                        finish();
                    }
                })
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The flag is saved before next runs, so later launches skip the dialog.
                        SharedPreferencesUtil.save(SplashActivity.this,KEY_PRIVICY,"true");
                        next();
                    }
                })
                    .create()
                    .show();
        }else {
            next();
        }
    }
    private static final String KEY_PRIVICY="privicyFlag";
}
