/*
 * Hosts the home screen: a bottom bar of five tabs, each backed by one fragment that sits at the
 * same index in the fragments array as its tab does in mTabs. onTabClicked hides the current
 * fragment, adds the chosen one on first use and shows it. A quick second tap on one of the first
 * three tabs posts a sticky "scroll_to_top" event. onSaveInstanceState saves the added fragments
 * under their class simple names, and onCreate looks them up by those names so a recreated
 * activity reuses them. The top bar opens a camera-gated QR scanner, a publish dialog and search,
 * and onActivityResult stores the address and type picked elsewhere in fields with public getters.
 */
package com.example.homemall.ui.activity;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.AddressPicker;

import com.example.homemall.R;
import com.example.homemall.constant.Constant;
import com.example.homemall.ui.fragment.artisanfragement.ArtisanFragment;
import com.example.homemall.ui.fragment.decoratefragment.DecorateFragment;
import com.example.homemall.ui.fragment.mainfragment.MainFragment;
import com.example.homemall.ui.fragment.minefragment.MineFragment;
import com.example.homemall.ui.fragment.videofragment.VideosFragment;
import com.example.homemall.utils.DialogUtil;
import com.example.homemall.utils.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.ixlaria.common.activity.BaseActivity;
import com.ixlaria.common.utils.StatusBarUtil;
import com.ixlaria.common.view.addresspicker.AddressInitTask;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description：首页
 */

public class MainActivity extends BaseActivity {
    private MainFragment mMainFragment;
    private VideosFragment mVideosFragment;
    private DecorateFragment mDecorateFragment;
    private ArtisanFragment mArtisanFragment;
    private MineFragment mMineFragment;
    private Fragment[] fragments;
    /**
     * Target tab chosen in onTabClicked, while currentTabIndex holds the tab now shown. Both run
     * from 0 to 4 and index both fragments and mTabs.
     */
    private int index = 0;
    /**
     * 用来标记是否正在解决冲突中
     */
    public boolean isConflict = false;
    /**
     * 标记账号是否被移除
     */
    private boolean isCurrentAccountRemoved = false;
    /**
     * Starts at 0, matching the first tab marked selected in initView and the main fragment shown
     * in onCreate.
     */
    private int currentTabIndex;
    private DrawerLayout mDrawerLayoutOpenClose;
    private TextView mTvScan, mTvgPush, mTvSearch, mTitle;
    private LinearLayout[] mTabs;
    private ImmersionBar mImmersionBar;
    private View mTitleSearchBar;
    private String mResultAddress;
    private String mResultAddressCode;
    private String mType;
    /**
     * Request code for the QR scanner; onActivityResult matches it together with RESULT_OK.
     */
    private int REQUEST_CODE_SCAN = 111;

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getResultAddress() {
        return mResultAddress;
    }

    public void setResultAddress(String resultAddress) {
        mResultAddress = resultAddress;
    }

    public String getResultAddressCode() {
        return mResultAddressCode;
    }

    public void setResultAddressCode(String resultAddressCode) {
        mResultAddressCode = resultAddressCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 23, if the app is not exempt from battery optimisation, the system exemption
        // prompt opens each time this activity is created. Any exception from launching it is
        // ignored.
        if (Build.VERSION.SDK_INT >= 23) {
            String packageName = getPackageName();
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            boolean isIgnoring = pm.isIgnoringBatteryOptimizations(packageName);
            //忽略电池优化
            if (!isIgnoring) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + packageName));
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        }
        // ShortcutManager exists only from API 25, hence this guard.
        if (Build.VERSION.SDK_INT >= 25) {
            initDynamicShortcuts();
        }
        //透明状态栏
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.transparentStatusBar().init();
        StatusBarUtil.StatusBarDarkMode(this, true);

        setEnableToolbar(false);
        setContentView(R.layout.activity_main);

        //初始化控件
        initView();
        // initView has already run at this point; initListener at the end of onCreate uses the
        // views it looked up.
        if (savedInstanceState != null) {
            // Each fragment is looked up under its class simple name, the key onSaveInstanceState
            // writes, and a new instance is made when none was saved. For example, if only the
            // main and video tabs had been opened, the other three come back as new, unadded
            // fragments.
            mMainFragment = (MainFragment) getSupportFragmentManager().getFragment(savedInstanceState, MainFragment.class.getSimpleName()) == null ? new MainFragment() : (MainFragment) getSupportFragmentManager().getFragment(savedInstanceState, MainFragment.class.getSimpleName());
            mVideosFragment = (VideosFragment) getSupportFragmentManager().getFragment(savedInstanceState, VideosFragment.class.getSimpleName()) == null ? new VideosFragment() : (VideosFragment) getSupportFragmentManager().getFragment(savedInstanceState, VideosFragment.class.getSimpleName());
            mDecorateFragment = (DecorateFragment) getSupportFragmentManager().getFragment(savedInstanceState, DecorateFragment.class.getSimpleName()) == null ? new DecorateFragment() : (DecorateFragment) getSupportFragmentManager().getFragment(savedInstanceState, DecorateFragment.class.getSimpleName());
            mArtisanFragment = (ArtisanFragment) getSupportFragmentManager().getFragment(savedInstanceState, ArtisanFragment.class.getSimpleName()) == null ? new ArtisanFragment() : (ArtisanFragment) getSupportFragmentManager().getFragment(savedInstanceState, ArtisanFragment.class.getSimpleName());
            mMineFragment = (MineFragment) getSupportFragmentManager().getFragment(savedInstanceState, MineFragment.class.getSimpleName()) == null ? new MineFragment() : (MineFragment) getSupportFragmentManager().getFragment(savedInstanceState, MineFragment.class.getSimpleName());

            // This order must match the tab order in initView and the indices 0 to 4 set in
            // onTabClicked.
            fragments = new Fragment[]{mMainFragment, mVideosFragment, mDecorateFragment, mArtisanFragment, mMineFragment};
            FragmentTransaction restoreTrx = getSupportFragmentManager().beginTransaction();
            // After recreation currentTabIndex is 0 again, so every other added fragment is hidden
            // and the main one is shown, leaving one visible page.
            for (Fragment restored : fragments) {
                if (restored != mMainFragment && restored.isAdded()) {
                    restoreTrx.hide(restored);
                }
            }
            restoreTrx.show(mMainFragment).commit();
        } else {
            mMainFragment = new MainFragment();
            mArtisanFragment = new ArtisanFragment();
            mDecorateFragment = new DecorateFragment();
            mVideosFragment = new VideosFragment();
            mMineFragment = new MineFragment();
            fragments = new Fragment[]{mMainFragment, mVideosFragment, mDecorateFragment, mArtisanFragment, mMineFragment};
            // Only the main fragment is added up front; each other fragment is added the first
            // time its tab is opened.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mMainFragment).show(mMainFragment).commit();
        }
        initListener();
    }

    @TargetApi(25)
    private void initDynamicShortcuts() {
        ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
        // Each shortcut launches a two-intent stack with MainActivity under the target screen, so
        // pressing back from search or the scanner lands on the home screen.
        ShortcutInfo dynamicShortcutTwo = new ShortcutInfo.Builder(this, "dynamic_two")
                .setShortLabel("搜索")
                .setLongLabel("搜索")
                .setIcon(Icon.createWithResource(this, R.mipmap.img_collect))
                .setIntents(new Intent[]{new Intent(this, MainActivity.class)
                        .setAction(Intent.ACTION_VIEW),
                        new Intent(this, SearchActivity.class).setAction("com.example.homemall.ui.activity.SearchActivity.BACK")})
                .build();
        ShortcutInfo dynamicShortcutThree = new ShortcutInfo.Builder(this, "dynamic_three")
                .setShortLabel("扫一扫")
                .setLongLabel("扫一扫")
                .setIcon(Icon.createWithResource(this, R.mipmap.img_pic))
                .setIntents(new Intent[]{new Intent(this, MainActivity.class)
                        .setAction(Intent.ACTION_VIEW),
                        new Intent(this, CaptureActivity.class).setAction("com.yzq.zxinglibrary.android.CaptureActivity.BACK")})
                .build();
        // setDynamicShortcuts replaces the previously published dynamic set, so calling this on
        // every creation does not pile up duplicates.
        shortcutManager.setDynamicShortcuts(Arrays.asList(dynamicShortcutTwo, dynamicShortcutThree));
    }

    /**
     * 初始点击事件
     */
    private void initListener() {
        List<String> cities = new ArrayList<>();
        ArrayList<AddressPicker.Province> data = AddressInitTask.getData(this);
        for (AddressPicker.Province Province : data) {
            cities.add(Province.getAreaName());
        }
        // Despite its layout id (txt_city_select), this view opens the QR scanner once camera
        // permission is granted. On denial it opens the app's system settings page.
        mTvScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AndPermission.with(mActivity)
                        .permission(Manifest.permission.CAMERA)
                        .onGranted(new Action() {
                            @Override
                            public void onAction(List<String> permissions) {
                                Intent intent = new Intent(MainActivity.this.mActivity, CaptureActivity.class);
                                ZxingConfig config = new ZxingConfig();
                                config.setFullScreenScan(false);//是否全屏扫描
                                intent.putExtra("zxingConfig", config);
                                // The result returns to onActivityResult under REQUEST_CODE_SCAN.
                                startActivityForResult(intent, REQUEST_CODE_SCAN);
                            }
                        }).onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        Uri packageURI = Uri.parse("package:" + getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        // NEW_TASK opens the system settings page as its own task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        ToastUtils.toast("扫描需要开启相机哟");
                    }
                }).start();
            }
        });
        mTvgPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DialogUtil.getInstance().showPushDialog(mActivity, new DialogUtil.CommentDialogInterface() {
                    @Override
                    public void commetClick(int position) {
                        // Dialog positions 1, 2 and 3 open PublishArticleActivity with the
                        // matching string type; any other position does nothing.
                        switch (position) {
                            case 1:
                                PublishArticleActivity.startAction(mActivity, "1");
                                break;
                            case 2:
                                PublishArticleActivity.startAction(mActivity, "2");
                                break;
                            case 3:
                                PublishArticleActivity.startAction(mActivity, "3");
                                break;
                        }
                    }
                });

            }
        });
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchActivity.startAction(mActivity);
            }
        });
    }

    /**
     * 初始化
     */
    private void initView() {
        // Indices 0 to 4 here must line up with the fragments array and the index values set in
        // onTabClicked.
        mTabs = new LinearLayout[5];
        mTabs[0] = (LinearLayout) findViewById(R.id.btn_main_page);
        mTabs[1] = (LinearLayout) findViewById(R.id.btn_video);
        mTabs[2] = (LinearLayout) findViewById(R.id.btn_decorate);
        mTabs[3] = (LinearLayout) findViewById(R.id.btn_artisan);
        mTabs[4] = (LinearLayout) findViewById(R.id.btn_mine);
        mTabs[0].setSelected(true);

        mTvScan = (TextView) findViewById(R.id.txt_city_select);
        mTvgPush = (TextView) findViewById(R.id.tv_push);
        mTvSearch = (TextView) findViewById(R.id.tv_search);
        mTitle = (TextView) findViewById(R.id.text_title);
        mTitleSearchBar = findViewById(R.id.include_layout);

    }

    /**
     * Each tap first resets the header to the search bar, turns dark status-bar font off and
     * pauses any playing video. Only the Mine case then swaps search for the title.
     */
    public void onTabClicked(View view) {
        //设置头部的显示与隐藏
        mTvSearch.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.INVISIBLE);
        mImmersionBar.statusBarDarkFont(false).init();

        /**
         * 当VideoPlayer退出播放的时候需要调用
         */
        GSYVideoManager.onPause();

        switch (view.getId()) {
            case R.id.btn_main_page:
                index = 0;
                // scrollToTopTime is shared by the first three tabs. A tap more than 300 ms after
                // the stored time only records the new time. A tap within 300 ms, e.g. at 1000 and
                // then 1200 ms, scales the tab's first child and posts the sticky string. The time
                // is not updated on that second tap, so a third tap at 1250 ms also counts.
                if (System.currentTimeMillis() - scrollToTopTime > 300) {
                    scrollToTopTime = System.currentTimeMillis();
                } else {
                    LinearLayout tab = (LinearLayout) view;
                    doScaleAnimation(tab.getChildAt(0));
                    EventBus.getDefault().postSticky("scroll_to_top");
                }
                break;
            case R.id.btn_video:
                index = 1;
                if (System.currentTimeMillis() - scrollToTopTime > 300) {
                    scrollToTopTime = System.currentTimeMillis();
                } else {
                    LinearLayout tab = (LinearLayout) view;
                    doScaleAnimation(tab.getChildAt(0));
                    EventBus.getDefault().postSticky("scroll_to_top");
                }
                break;
            case R.id.btn_decorate:
                index = 2;
                if (System.currentTimeMillis() - scrollToTopTime > 300) {
                    scrollToTopTime = System.currentTimeMillis();
                } else {
                    LinearLayout tab = (LinearLayout) view;
                    doScaleAnimation(tab.getChildAt(0));
                    EventBus.getDefault().postSticky("scroll_to_top");
                }
                break;
            case R.id.btn_artisan:
                index = 3;
                break;
            case R.id.btn_mine:
                mTvSearch.setVisibility(View.INVISIBLE);
                mTitle.setVisibility(View.VISIBLE);
                mTitle.setText("个人中心");
                index = 4;
                // The Mine fragment reloads user info on every tap of this tab, even when it is
                // already showing.
                if (fragments[index] != null) {
                    ((MineFragment) fragments[index]).getUserInfo();
                }
                break;

            default:
                break;
        }
        // Tapping the tab already shown skips the transaction. Each switch goes on the back stack,
        // and commitAllowingStateLoss lets it run even after state has been saved.
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            if (!fragments[index].isAdded()) {
                trx.add(R.id.fragment_container, fragments[index]);
            }
            trx.show(fragments[index]).addToBackStack(null).commitAllowingStateLoss();
        }
        // The old tab is deselected before the new one is selected, so when both are the same tab
        // it still ends up selected.
        mTabs[currentTabIndex].setSelected(false);
        // 把当前tab设为选中状态
        mTabs[index].setSelected(true);
        currentTabIndex = index;
    }

    private long scrollToTopTime = 0;

    /**
     * scale动画
     */
    private void doScaleAnimation(View view) {
        // Both axes shrink to half size and grow back, played together over 500 ms.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.5f, 1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.5f, 1f);

        AnimatorSet set = new AnimatorSet();
        set.play(animatorX).with(animatorY);
        set.setDuration(500);
        set.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ImmersionBar is destroyed only if it was created and still holds bar params.
        if (mImmersionBar != null && mImmersionBar.getBarParams() != null) {
            mImmersionBar.destroy();
        }
        //界面销毁后，取消正在显示的Toast
        ToastUtils.cancelToast();
        DialogUtil.getInstance().destroy();
    }


    /**
     * 保存已添加的Fragment，恢复时复用，避免界面重叠
     *
     * @param outState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("isConflict", isConflict);
        //保存对应的已经初始化了Fragment节点信息
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        // Only fragments already added are saved, each under its class simple name. Tabs never
        // opened are left out, and onCreate recreates them fresh.
        if (null != fragments && fragments.length > 0) {
            if (null != fragmentManager) {
                for (Fragment indexFragment : fragments) {
                    if (null != indexFragment && indexFragment.isAdded()) {
                        fragmentManager.putFragment(outState, indexFragment.getClass().getSimpleName(), indexFragment);
                    }
                }
            }
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows it.
     */
    private long exitTime;

    @Override
    public void onBackPressed() {
        // Leaving full-screen video comes first and uses up the press.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        // Two presses within 2000 ms finish the activity. Presses at 10000 and 11500 ms exit,
        // while presses at 10000 and 12500 ms only show the toast again and reset exitTime.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtils.cancelToast();
            ToastUtils.toast("再按一次退出程序", Gravity.BOTTOM);
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 with result 2 carries an address and code; request 3 with result 4 carries a
        // type. data is read without a null check in both cases. A finished scan shows 扫码成功, as
        // the Mine tab does.
        if (requestCode == Constant.REQUEST_ADDRESS && resultCode == Constant.RESULT_ADDRESS) {
            setResultAddress(data.getStringExtra("select_address"));
            setResultAddressCode(data.getStringExtra("select_code"));
        } else if (requestCode == Constant.REQUEST_TYPE && resultCode == Constant.RESULT_TYPE) {
            setType(data.getStringExtra("select_type"));
        } else if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            ToastUtils.toast("扫码成功");
        }
    }

}
