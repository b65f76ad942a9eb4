/*
 * Settings screen with a logout button, a cache size display with clearing, a version check and a
 * link to the privacy page. bindViews wires every row once from onCreate and shows the logout
 * button only when a saved cookie is found. Logging out removes the cookie, opens the login screen
 * and posts a sticky LoginEvent with login false so other screens update. Clearing empties the app
 * cache, the image loader's disk and memory caches and three page-cache tables, then shows 0KB.
 */
package com.example.homemall.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.homemall.R;
import com.example.homemall.ui.login.LoginEvent;
import com.example.homemall.utils.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.ixlaria.common.activity.CommonActivity;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.pageCache.pageCache.CacheDao;
import com.ixlaria.common.pageCache.readCache.ReadCacheDao;
import com.ixlaria.common.pageCache.urlcache.UrlCacheDao;
import com.ixlaria.common.utils.SharedPreferencesUtil;
import com.ixlaria.common.utils.SystemUtils;
import com.ixlaria.common.versionupdater.AppVersionAPI;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;

public class SettingsActivity extends CommonActivity {

    LinearLayout layoutVersion, layoutAboutUs, layoutClearCache;
    TextView textCache;
    Button exitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings, R.layout.layout_toolbar_normal_white_bg);
        setCenterTitle("设置");
        bindViews();
    }
    /**
     * Replaces the base class's status bar styling so it suits this white toolbar layout.
     */
    @Override
    public void setStatusBarBg() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)  //状态栏颜色，不写默认透明色
                .statusBarDarkFont(true)   //状态栏字体是深色，不写默认为亮色
                .fitsSystemWindows(true)  //从状态栏下开始
                .init();
    }
    private void bindViews() {
        layoutVersion = findViewById(R.id.layout_version);
        layoutAboutUs = findViewById(R.id.layout_about_us);
        layoutClearCache = findViewById(R.id.layout_clear_cache);
        textCache = findViewById(R.id.text_cache);
        exitBtn=findViewById(R.id.button_login_out);
        // The size is measured only once here; after that only clearing changes the label.
        refreshCacheSize();
        // A single space is the default returned when no cookie is stored, and that value hides
        // the logout button.
        String cookie = (String) SharedPreferencesUtil.get(mCommonContext, "MyCookie", "cookie", " ");
        Log.i("个人数据", "bindViews: --------");
        if (cookie==" ")
            exitBtn.setVisibility(View.GONE);
        else
            exitBtn.setVisibility(View.VISIBLE);
        exitBtn.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle("退出登录")
                .setMessage("是否退出登录？")
                .setPositiveButton("确定", (dialog, which) -> {
                    // Removing the stored cookie logs the user out on this device before the login
                    // screen opens.
                    SharedPreferencesUtil.remove(mCommonActivity, "MyCookie", "cookie");
                    startActivity(new Intent(mCommonContext, LoginActivity.class));
                    finish();
                    //总页面同步
                    LoginEvent loginEvent = new LoginEvent();
                    loginEvent.setLogin(false);
                    EventBus.getDefault().postSticky(loginEvent);
                }).setNegativeButton("取消", (dialog, which) -> {

                }).create().show()
        );
        layoutClearCache.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle("清除缓存")
                .setMessage("将会清除所有的缓存（包括离线内容及图片），是否清除？")
                .setNegativeButton("取消", (dialog, which) -> {

                }).setPositiveButton("清除", (dialog, which) -> {
                    // All caches are cleared here, and the label is then set to 0KB directly
                    // instead of being measured again.
                    SystemUtils.cleanCache(this);
                    ImageLoader.getInstance().clearDiskCache();
                    ImageLoader.getInstance().clearMemoryCache();
                    UrlCacheDao.get(mCommonContext).deleteAll();
                    CacheDao.get(mCommonContext).deleteAll();
                    ReadCacheDao.get(mCommonContext).deleteAll();
                    textCache.setText("0KB");
                    ToastUtils.toast("缓存清除成功");
                }).create().show());

        // Builds the checker from the update endpoint URL and passes the message to show when the
        // app is already current.
        layoutVersion.setOnClickListener(v -> AppVersionAPI.getInstance(CommonConfig.getUrl(AppVersionAPI.GET_UPDATE_VERSION))
                .checkVersionUpdateForService(this, "当前已是最新版本"));

        findViewById(R.id.layout_privicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the privacy page URL to whatever app handles ACTION_VIEW for it.
                Intent intent= new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://shop.example/privacy.html"));
                startActivity(intent);
            }
        });
    }

    /**
     * Adds the app cache size to the size of the image loader's disk cache directory. Any
     * exception is ignored and keeps what was summed before it.
     */
    private void refreshCacheSize() {
        long size = 0;
        try {
            size += SystemUtils.calculateCacheSizeLong(this);
            size += SystemUtils.getDirSize(ImageLoader.getInstance().getDiskCache().getDirectory());
        } catch (Exception e) {

        }
        String sizeStr;
        // A total of zero, including one left at zero by an exception, is shown as 0KB instead of
        // a formatted size.
        if (size > 0) {
            sizeStr = SystemUtils.formatFileSize(size);
        } else {
            sizeStr = "0KB";
        }
        textCache.setText(sizeStr);
    }

}
