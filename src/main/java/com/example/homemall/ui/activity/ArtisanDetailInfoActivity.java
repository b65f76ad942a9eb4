/*
 * Shows one artisan's profile and lets the user reserve or collect that artisan. onCreate reads
 * the id extra and fetches the artisan record; the success handler fills the header views and only
 * then builds the three tab fragments, because the first tab needs text from that record. The
 * reservation dialog offers a map pick, a location fix through the AMap client, submit and cancel.
 * The area code sent with the order is stored in mResultAddressCode by onLocationChanged or
 * onActivityResult. The favorite icon sends a collect request and flips the local flag on each
 * success, while mDto and mLoadingInfo together stop onResume from starting a second fetch.
 */
package com.example.homemall.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.example.homemall.R;
import com.example.homemall.constant.Constant;
import com.example.homemall.ui.activity.dto.ArtisanInfoDTO;
import com.example.homemall.ui.activity.dto.BaseRequestResultDTO;
import com.example.homemall.ui.activity.params.CollectArtisanParams;
import com.example.homemall.ui.fragment.artisanfragement.params.SendTaskParams;
import com.example.homemall.ui.fragment.userdetailinfofragment.ArtisanDetailPageInfoFragment;
import com.example.homemall.ui.fragment.userdetailinfofragment.ArtisanEvaluatesFragment;
import com.example.homemall.ui.fragment.userdetailinfofragment.ServiceInfoFragment;
import com.example.homemall.utils.DialogUtil;
import com.example.homemall.utils.MapUtil;
import com.example.homemall.utils.TabWidthUtil;
import com.example.homemall.utils.ToastUtils;
import com.google.gson.JsonObject;
import com.ixlaria.common.activity.CommonActivity;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.http.AppHttpResultHandler;
import com.ixlaria.common.http.AppHttpUtils;
import com.ixlaria.common.tablayout.SlidingTabLayout;
import com.ixlaria.common.tablayout.TabViewPagerAdapter;
import com.ixlaria.common.utils.AppSessionUtils;
import com.ixlaria.common.utils.GsonUtil;
import com.ixlaria.common.utils.SystemUtils;
import com.ixlaria.common.utils.UniversalImageLoaderUtils;
import com.ixlaria.common.view.CurScrollableLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scrollablelayout.ScrollableHelper;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 设计师详情页
 */
public class ArtisanDetailInfoActivity extends CommonActivity implements AMapLocationListener {
    private static final String TAG = "ArtisanDetailInfoActivity";
    /**
     * Intent extra key for the initial collected state; only the three-argument startAction sets
     * it, so the two-argument entry starts uncollected because onCreate falls back to false.
     */
    private static final String KEY_COLLECT = "KEY_COLLECT";
    private RoundedImageView headImg;
    private ImageView favorite;
    private TextView userName;
    //ui
    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    private TabViewPagerAdapter mPagerAdapter;
    private CurScrollableLayout curScrollableLayout;
    private List<Fragment> listFragments;
    private String artisanId;
    private TextView type;
    /**
     * Set only by a map pick in onActivityResult, and used there for the position text; the order
     * request does not send it.
     */
    private String mResultAddress;
    /**
     * Area code sent as the order address; it is written by both a location fix and a map pick, so
     * whichever happened last wins, and it stays null if neither happened.
     */
    private String mResultAddressCode;
    /**
     * Stays null until a fetch succeeds; onResume treats null as "not loaded yet".
     */
    private ArtisanInfoDTO mDto;
    private TextView mTvPosition;
    public AMapLocationClient mLocationClient;
    private Dialog mDialog;
    /**
     * Profile text from the fetched record, handed to the first tab when initTabs runs.
     */
    String artisanContext;
    /**
     * Status value from the fetched record, sent along with each reservation.
     */
    private String artisanStats;
    /**
     * Starts from the intent extra and is flipped after every successful collect request; the icon
     * is redrawn from it each time.
     */
    private boolean isCollect;
    /**
     * True while the profile request is in flight; every handler of that request clears it.
     */
    private boolean mLoadingInfo;


    /**
     * Starting an activity from a context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK,
     * hence the instanceof check.
     */
    public static void startAction(Context context,String id, boolean isCollect) {
        Intent intent = new Intent(context, ArtisanDetailInfoActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("id", id);
        intent.putExtra(KEY_COLLECT, isCollect);
        context.startActivity(intent);
    }
    public static void startAction(Context context,String id) {
        Intent intent = new Intent(context, ArtisanDetailInfoActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail_info, R.layout.layout_toolbar_normal);
        setCenterTitle("设计师");
        setUserViewMarginTop(SystemUtils.dip2px(this, 44));
        // Read before initArtisanInfo because the request URL is built from it.
        artisanId = getIntent().getStringExtra("id");
        isCollect = getIntent().getBooleanExtra(KEY_COLLECT, false);
        // The request is sent before initView assigns the views, yet its success handler writes to
        // userName, type and headImg, so that handler must not run before initView has returned.
        initArtisanInfo();
        initView();
        initListener();
    }

    private void initListener() {
        favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectArtisan();
            }
        });
    }

    private void initView() {
        mTabLayout = findViewById(R.id.m_tablayout);
        mViewPager = findViewById(R.id.m_viewpager);
        curScrollableLayout = findViewById(R.id.sl_root);
        headImg = findViewById(R.id.img_user_head);
        favorite = findViewById(R.id.img_like);
        userName = findViewById(R.id.tv_username);
        type = findViewById(R.id.text_type);
        // The client comes from a shared MapUtil instance; registering this activity as listener
        // routes each fix to onLocationChanged, and no fix is requested until the user taps option
        // 2 in the reservation dialog.
        mLocationClient = MapUtil.getInstance().getCurPosition();
        mLocationClient.setLocationListener(this);
        if (isCollect) {
            favorite.setBackgroundResource(R.mipmap.icon_product_shoucang_1);
        } else {
            favorite.setBackgroundResource(R.mipmap.icon_product_shoucang);
        }

    }

    /**
     * 获取设计师信息
     */
    private void initArtisanInfo() {
        // Raised before the request so that an onResume arriving meanwhile does not send a
        // duplicate.
        mLoadingInfo = true;
        String url = "https://api.homemall.example/userMsgInfo/init_user_msg_me?userId=" + artisanId;
        AppHttpUtils.getJson(mCommonContext, url, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject jsonObject) {
                super.onSuccess(data, jsonObject);
                mLoadingInfo = false;
                // The success payload is parsed into the DTO, and getApply() must return an
                // object, since each of the following lines reads from it.
                mDto = GsonUtil.jsonToBean(data.toString(), ArtisanInfoDTO.class);
                userName.setText(mDto.getApply().getApplyRealName());
                type.setText(mDto.getApply().getApplyArisanType());
                artisanContext = mDto.getApply().getApplyArisanText();
                artisanStats = mDto.getApply().getApplyArisanStatus();
                UniversalImageLoaderUtils.displayImage(
                        CommonConfig.getPicUrl(mDto.getApply().getApplyRealHeadUrl()),
                        headImg, R.mipmap.img_goods);
                // Tabs are built only on success, so a failed fetch leaves the pager empty until a
                // later resume retries.
                initTabs();
            }

            @Override
            public boolean onFail(JsonObject jsonObject) {
                mLoadingInfo = false;
                BaseRequestResultDTO result = GsonUtil.jsonToBean(jsonObject.toString(), BaseRequestResultDTO.class);
                // Status 440 sends the user to the login screen; any other failure shows the
                // server's message.
                if (result.getStatus() == Constant.STATUS_440) {
                    startActivity(new Intent(mCommonActivity, LoginActivity.class));
                } else {
                    ToastUtils.toast(result.getMessage());
                }
                return super.onFail(jsonObject);
            }

            @Override
            public boolean onSysFail(JsonObject responseString) {
                mLoadingInfo = false;
                return super.onSysFail(responseString);
            }
        }, "获取工匠信息");
    }

    /**
     * Fragments are added in the same order as the titles, so page index i always maps to title i;
     * each successful fetch rebuilds the list and the adapter.
     */
    private void initTabs() {
        listFragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titles.add("个人简介");
        titles.add("服务信息");
        titles.add("雇主评价");
        for (int i = 0; i < titles.size(); i++) {
            if (i == 0) {
                listFragments.add(ArtisanDetailPageInfoFragment.getInstance(artisanContext));
            } else if (i == 1) {
                listFragments.add(ServiceInfoFragment.getInstance(artisanId));
            } else if (i == 2) {
                listFragments.add(ArtisanEvaluatesFragment.getInstance(artisanId));
            }
        }
        mPagerAdapter = new TabViewPagerAdapter(listFragments, titles, getSupportFragmentManager());
        // With three titles the limit is 3, which keeps every page alive instead of recreating it
        // on swipe.
        mViewPager.setOffscreenPageLimit(titles.size());
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the outer scrollable layout tied to the list of whichever page is showing.
                onPageChanged(listFragments.get(i));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mTabLayout.setViewPager(mViewPager, titles.toArray(new String[0]));
        // Set by hand because onPageSelected is not fired for the page shown first.
        onPageChanged(listFragments.get(0));
        mTabLayout.setCurrentTab(0);
        TabWidthUtil.getInstance().setTabWidth(mTabLayout, this, 12f);
    }


    private void onPageChanged(Fragment fragment) {
        // The cast requires every tab fragment to implement ScrollableHelper.ScrollableContainer,
        // or a ClassCastException follows.
        curScrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragment);
    }


    /**
     * Takes a View as its only parameter, the signature of a click handler, and opens the
     * reservation dialog. Position 0 opens the map picker, 1 submits, 2 locates the user and 3
     * cancels; 0 and 2 first ask for the two location permissions.
     */
    public void reserveNow(View view) {
        DialogUtil.getInstance().showReservationDialog(this, new DialogUtil.ReservationDialogInterface() {
            @Override
            public void reservationClick(int position, String eventStr, TextView tvPosition, Dialog dialog) {
                // Kept so that later callbacks (a location fix, a map result, a submit success)
                // can write the position text and dismiss the dialog; those callbacks rely on this
                // having run first.
                mTvPosition = tvPosition;
                mDialog = dialog;
                switch (position) {
                    case 0:
                        AndPermission.with(mCommonContext)
                                .permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                                .onGranted(new Action() {
                                    @Override
                                    public void onAction(List<String> permissions) {
                                        // The picked place comes back through onActivityResult,
                                        // which accepts only REQUEST_ADDRESS with RESULT_ADDRESS
                                        // and reads select_address and select_code.
                                        MapActivity.startAction(mCommonActivity);
                                    }
                                })
                                .onDenied(new Action() {
                                    @Override
                                    public void onAction(List<String> permissions) {
                                        // On denial the user is sent to this app's settings page
                                        // instead of being asked again here.
                                        gotoSystemSetting();
                                    }
                                }).start();

                        break;
                    case 1:
                        // Case 1 submits the reservation. An empty position text (sent as the
                        // remark; a typed 自定义 place has no area code) is refused with a toast.
                        if (eventStr != null && !"".equals(eventStr) && eventStr.length() > 0) {
                            sendSubscribe(eventStr);//发送请求
                        } else {
                            ToastUtils.toast("地址不能为空");
                        }
                        break;
                    case 2://回到定位
                        AndPermission.with(mCommonContext)
                                .permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                                .onGranted(new Action() {
                                    @Override
                                    public void onAction(List<String> permissions) {
                                        // The fix is delivered asynchronously to
                                        // onLocationChanged.
                                        mLocationClient.startLocation();
                                    }
                                })
                                .onDenied(new Action() {
                                    @Override
                                    public void onAction(List<String> permissions) {
                                        gotoSystemSetting();
                                    }
                                }).start();
                        break;
                    case 3://取消
                        dialog.dismiss();
                        // Cleared so a later submit success cannot reuse the cancelled dialog.
                        mDialog = null;
                        break;
                    default:
                        break;
                }
            }
        });
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // An error code of 0 is a successful fix; the AOI name is shown and its area code
            // stored, while mResultAddress is left as it was.
            if (aMapLocation.getErrorCode() == 0) {
                mTvPosition.setText(aMapLocation.getAoiName());
                mResultAddressCode = aMapLocation.getAdCode();
            } else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
                // Failures are logged with code and info, and only the info is shown to the user.
                ToastUtils.toast(aMapLocation.getErrorInfo());
            }
        }
    }

    private void gotoSystemSetting() {
        // A package: URI makes the settings screen open on this app's own details page.
        Uri packageURI = Uri.parse("package:" + mCommonContext.getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        ToastUtils.toast("需要定位权限哦，亲！");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client; the DialogUtil singleton is also told to destroy its
        // state.
        if (mLocationClient != null) mLocationClient.onDestroy();
        DialogUtil.getInstance().destroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request and result codes must match, and data must then be non-null since its
        // extras are read directly.
        if (requestCode == Constant.REQUEST_ADDRESS && resultCode == Constant.RESULT_ADDRESS) {
            mResultAddress = data.getStringExtra("select_address");//手动选择的地址
            mResultAddressCode = data.getStringExtra("select_code");
            mTvPosition.setText(mResultAddress);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes later getIntent() calls return the newest intent.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mDto stays null until a fetch succeeds, so each resume retries until the artisan data
        // has loaded, unless a fetch is still in progress.
        if (mDto == null && !mLoadingInfo) {
            initArtisanInfo();
        }
    }

    private void sendSubscribe(String eventStr) {
        // Client id and phone come from the stored login session.
        String clientId = AppSessionUtils.getInstance().getLoginInfo(this).getUserId();
        String phone = AppSessionUtils.getInstance().getLoginInfo(this).getUserPhone();
        SendTaskParams params = new SendTaskParams();
        params.setOrderAddr(mResultAddressCode);
        params.setOrderArtisanStats(artisanStats);
        params.setOrderClientId(clientId);
        params.setOrderArtisanId(artisanId);
        params.setOrderClientPhone(phone);
        // The position text from the dialog is sent as the remark, beside the area code.
        params.setOrderRemark(eventStr);
        String url = "https://api.homemall.example/orderInfo/send_subscribe";
        AppHttpUtils.postJson(this, url, params, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object s, JsonObject jsonObject) {
                super.onSuccess(s, jsonObject);
                Log.i(TAG, "onSuccess: -----" + s.toString());
                ToastUtils.toast("预约成功");
                // mDialog is set when the dialog callback runs, so it is filled by the time this
                // success arrives.
                mDialog.dismiss();
                mDialog.cancel();
            }

            @Override
            public boolean onFail(JsonObject responseString) {
                Log.i(TAG, "onFail: ===========" + responseString.toString());
                BaseRequestResultDTO result = GsonUtil.jsonToBean(responseString.toString(), BaseRequestResultDTO.class);
                // Same handling as the profile fetch: 440 opens login, anything else shows the
                // message.
                if (result.getStatus() == Constant.STATUS_440) {
                    startActivity(new Intent(mCommonActivity, LoginActivity.class));
                } else {
                    ToastUtils.toast(result.getMessage());
                }
                return super.onFail(responseString);
            }

            @Override
            public boolean onSysFail(JsonObject responseString) {
                Log.i(TAG, "onSysFail: ===========" + responseString.toString());
                ToastUtils.toast("服务器错误");
                return super.onSysFail(responseString);
            }
        });
    }

    /**
     * 收藏当前工匠
     */
    private void collectArtisan() {

        String useId = AppSessionUtils.getInstance().getLoginInfo(this).getUserId();
        CollectArtisanParams params = new CollectArtisanParams();
        // The request carries only the two ids and no wanted state.
        params.setArisanId(artisanId);
        params.setUserId(useId);
        String url = "https://api.homemall.example/userMsgInfo/collect_arisan";
        AppHttpUtils.postJson(this, url, params,new AppHttpResultHandler<Object>(){
            @Override
            public void onSuccess(Object s, JsonObject jsonObject) {
                super.onSuccess(s, jsonObject);
                Log.i(TAG, "onSuccess: -------"+s.toString());
                // The local flag flips on each success, so the same request both collects and
                // uncollects from this screen's view; e.g. a starting false becomes true and shows
                // the filled icon.
                isCollect = !isCollect;
                if (isCollect) {
                    favorite.setBackgroundResource(R.mipmap.icon_product_shoucang_1);
                    // A toast is shown only when the artisan becomes collected.
                    ToastUtils.toast("收藏成功");
                } else {
                    favorite.setBackgroundResource(R.mipmap.icon_product_shoucang);
                }
                // A sticky event stays with EventBus after posting, so subscribers that register
                // later still receive this string.
                EventBus.getDefault().postSticky("artisan_collect");
            }

            @Override
            public boolean onFail(JsonObject responseString) {
                // Failures only log, leaving isCollect and the icon unchanged.
                Log.i(TAG, "onFail: ==========="+responseString.toString());
                return super.onFail(responseString);
            }

            @Override
            public boolean onSysFail(JsonObject responseString) {
                Log.i(TAG, "onSysFail: ==========="+responseString.toString());
                return super.onSysFail(responseString);
            }
        });
    }
}
