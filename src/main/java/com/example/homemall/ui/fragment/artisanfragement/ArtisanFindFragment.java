/*
 * Builds the "find" tab, where the user picks a location and an artisan type and then publishes a
 * task. The location comes from two places: MapActivity, whose result onResume reads back from
 * MainActivity, or an AMap location fix, which onLocationChanged shows and also copies into
 * MainActivity. MainActivity therefore acts as the shared store for the address, the area code and
 * the type, and it outlives this fragment's visits to other screens. Publishing checks both text
 * fields, then calls the push-task presenter. The presenter's callbacks report the outcome, and a
 * success with a result clears the form.
 */
package com.example.homemall.ui.fragment.artisanfragement;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.example.homemall.R;
import com.example.homemall.constant.Constant;
import com.example.homemall.presenter.IPushTaskPresenter;
import com.example.homemall.ui.activity.ArtisanTypeActivity;
import com.example.homemall.ui.activity.MainActivity;
import com.example.homemall.ui.activity.MapActivity;
import com.example.homemall.ui.custom.CustomScrollView;
import com.example.homemall.ui.fragment.artisanfragement.adapter.MarqueeViewVerticalAdapter;
import com.example.homemall.ui.fragment.artisanfragement.dto.PushTaskDTO;
import com.example.homemall.ui.fragment.artisanfragement.params.SendTaskParams;
import com.example.homemall.ui.fragment.bannerfragment.BannerViewFragment;
import com.example.homemall.utils.LoginUtils;
import com.example.homemall.utils.MapUtil;
import com.example.homemall.utils.PresenterManagerUtil;
import com.example.homemall.utils.ToastUtils;
import com.example.homemall.view.IPushTaskCallBack;
import com.ixlaria.common.activity.BaseFragment;
import com.ixlaria.common.dto.LoginResultDTO;
import com.ixlaria.common.http.AppHttpApi;
import com.ixlaria.common.utils.AppSessionUtils;
import com.scrollablelayout.ScrollableHelper;
import com.stx.xmarqueeview.XMarqueeView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 实现找工程
 */
public class ArtisanFindFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer, AMapLocationListener, IPushTaskCallBack {
    /**
     * Returned by getScrollableView so the parent scrollable layout can coordinate its own
     * scrolling with this content.
     */
    private CustomScrollView mCustomScrollView;
    private XMarqueeView mMarqueeViewVertical;
    /**
     * Fixed lines copied into lists each time the view is created and shown one at a time by the
     * vertical marquee.
     */
    private String[] marqueeLines = {"北京顺义赵先生 130****0000 成功对接水电",
            "北京顺义赵先生 130****0000 成功对接水电",
            "福建泉州陈小姐 130****0001 成功对接水电",
            "北京顺义赵先生 130****0000 成功对接水电",
            "浙江宁波刘先生 130****0002 成功对接水电"};


    private TextView mTvPosition, mTvArtisanType;


    private ImageView mImgDW;
    private TextView mTvPublish;
    /**
     * Display name of the chosen place; it is refreshed from MainActivity in onResume or from a
     * successful location fix.
     */
    private String mResultAddress = "";
    /**
     * Area code sent as the order address; it stays null until a fix arrives or MainActivity
     * supplies one.
     */
    private String mResultAddressCode;
    private IPushTaskPresenter mPushTaskPresenter;
    /**
     * Reloaded on every onResume; publishTask reads the phone and user id from it.
     */
    private LoginResultDTO mLoginInfo;
    /**
     * Set by a cast in onCreateCustomView, so a host activity of any other class throws
     * ClassCastException there.
     */
    private MainActivity mMainActivity;
    /**
     * Taken from the MapUtil singleton; this fragment attaches its listener in onViewCreated and
     * detaches it in onDestroy.
     */
    public AMapLocationClient mLocationClient;

    public static ArtisanFindFragment createArtisanFindFragment() {
        return new ArtisanFindFragment();
    }

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_find_craftsman, container, false);
        mMainActivity = (MainActivity) getActivity();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The banner child is added only when the frame holds no fragment, so a recreated view
        // that already has a restored child does not get a second banner.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.frame_banner);
        frameLayout.removeAllViews();
        if (getChildFragmentManager().findFragmentById(R.id.frame_banner) == null) {
            transaction.add(R.id.frame_banner, new BannerViewFragment());
        }
        // Committing while allowing state loss avoids an IllegalStateException if the host has
        // already saved its state.
        transaction.commitAllowingStateLoss();
        mCustomScrollView = (CustomScrollView) view.findViewById(R.id.custom_scroll_view);

        mMarqueeViewVertical = (XMarqueeView) view.findViewById(R.id.marquee_vertical);
        // Clearing first keeps the marquee at five lines when the view is created again, instead
        // of ten.
        lists.clear();
        lists.addAll(Arrays.asList(marqueeLines));
        MarqueeViewVerticalAdapter marqueeViewVerticalAdapter = new MarqueeViewVerticalAdapter(lists, mContext);
        mMarqueeViewVertical.setAdapter(marqueeViewVerticalAdapter);
        mTvPosition = (TextView) view.findViewById(R.id.tv_position);
        mTvArtisanType = (TextView) view.findViewById(R.id.tv_artisan_type);
        mImgDW = (ImageView) view.findViewById(R.id.img_dw);
        mTvPublish = (TextView) view.findViewById(R.id.tv_publish);
        // From here on, location fixes and presenter callbacks are delivered to this fragment
        // until onDestroy unregisters them.
        mLocationClient = MapUtil.getInstance().getCurPosition();
        mLocationClient.setLocationListener(this);
        mPushTaskPresenter = PresenterManagerUtil.getInstance().getPushTaskPresenter();
        mPushTaskPresenter.registerViewCallBack(this);
        mTvPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If both location permissions are granted, MapActivity opens; whatever address
                // MainActivity holds afterwards is shown by onResume. If they are denied, the app
                // settings screen opens.
                AndPermission.with(mContext)
                        .permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                        .onGranted(new Action() {
                            @Override
                            public void onAction(List<String> permissions) {
                                MapActivity.startAction(getActivity());
                            }
                        })
                        .onDenied(new Action() {
                            @Override
                            public void onAction(List<String> permissions) {
                                gotoSystemSetting();
                            }
                        })
                        .start();

            }
        });
        mTvArtisanType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArtisanTypeActivity.startAction(getActivity());
            }
        });
        mImgDW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With permission granted, this starts a location request whose result arrives in
                // onLocationChanged.
                AndPermission.with(mContext)
                        .permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                        .onGranted(new Action() {
                            @Override
                            public void onAction(List<String> permissions) {
                                mLocationClient.startLocation();
                            }
                        })
                        .onDenied(new Action() {
                            @Override
                            public void onAction(List<String> permissions) {
                                gotoSystemSetting();
                            }
                        })
                        .start();

            }
        });
        mTvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text is trimmed, so a field holding only spaces counts as empty and blocks
                // publishing.
                String mPosition = mTvPosition.getText().toString().trim();
                String mTvType = mTvArtisanType.getText().toString().trim();
                if (TextUtils.isEmpty(mPosition)) {
                    ToastUtils.toast("请选择您的位置，亲！");
                    return;
                }
                if (TextUtils.isEmpty(mTvType)) {
                    ToastUtils.toast("请选择工匠类型，亲！");
                    return;
                }
                // The code is taken from the field, not the shown text, so a position can be sent
                // with a null code if no fix or MainActivity value ever supplied one.
                publishTask(mPosition, mTvType, mResultAddressCode);
            }
        });

    }

    /**
     * The presenter receives, in order, the area code, the artisan type, the position text, the
     * phone and the user id; mLoginInfo must already have been set by onResume.
     */
    private void publishTask(String mPosition, String mTvType, String mResultAddressCode) {
        SendTaskParams params = new SendTaskParams();
        params.setOrderAddr(mResultAddressCode);
        params.setOrderArtisanStats(mTvType);
        params.setOrderRemark(mPosition);
        params.setOrderClientPhone(mLoginInfo.getUserPhone());
        params.setOrderClientId(mLoginInfo.getUserId());
        mPushTaskPresenter.pushTask(mResultAddressCode, mTvType, mPosition, mLoginInfo.getUserPhone(), mLoginInfo.getUserId());
    }

    /**
     * Opens this app's system details page so the user can grant location there, then explains why
     * with a toast.
     */
    private void gotoSystemSetting() {
        // The URI has the form package:<this app's package name>, which selects the page for this
        // app.
        Uri packageURI = Uri.parse("package:" + mContext.getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        ToastUtils.toast("需要定位权限哦，亲！");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPushTaskPresenter != null) {
            mPushTaskPresenter.unregisterViewCallBack(this);
        }
        // The location client is shared by the whole process, so it must not keep this fragment.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a non-null address overwrites the field. The empty string set after a successful
        // publish is non-null, so the field is cleared here rather than kept.
        if (mMainActivity.getResultAddress() != null) {
            mResultAddress = mMainActivity.getResultAddress();
            mTvPosition.setText(mResultAddress);
            mResultAddressCode = mMainActivity.getResultAddressCode();
        }
        // Same rule for the type: null leaves the current text, while an empty string blanks it.
        if (mMainActivity.getType() != null) {
            mTvArtisanType.setText(mMainActivity.getType());
        }
        // Read again on each resume so that a login done on another screen is used by the next
        // publish.
        mLoginInfo = AppSessionUtils.getInstance().getLoginInfo(getContext());

    }

    @Override
    public View getScrollableView() {
        return mCustomScrollView;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // AMap uses error code 0 for success; any other code is logged and its message shown, and
        // the fields are left unchanged.
        if (location != null) {
            if (location.getErrorCode() == 0) {
                mResultAddress = location.getAoiName();
                mTvPosition.setText(mResultAddress);
                mResultAddressCode = location.getAdCode();
                // Written back to MainActivity so the later onResume does not replace the fix with
                // an older address.
                mMainActivity.setResultAddress(mResultAddress);
                mMainActivity.setResultAddressCode(mResultAddressCode);
            } else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + location.getErrorCode() + ", errInfo:"
                        + location.getErrorInfo());
                ToastUtils.toast(location.getErrorInfo());
            }
        }

    }

    @Override
    public void pushTaskSuccess(PushTaskDTO pushTaskDTO) {
        // Status Constant.STATUS_440 sends the user to the login page along with the server
        // message; the form is left as it is.
        if (pushTaskDTO.getStatus() == Constant.STATUS_440) {
            LoginUtils.startLoginPage(getContext());
            ToastUtils.toast(pushTaskDTO.getMessage());
        } else {
            // Position and type were checked before sending. Only when a result is present are
            // both fields and the MainActivity copies cleared, so onResume does not refill them.
            if (pushTaskDTO.getResult() != null) {
                ToastUtils.toast(pushTaskDTO.getResult() + "");
                mTvPosition.setText("");
                mTvArtisanType.setText("");
                mMainActivity.setResultAddressCode("");
                mMainActivity.setResultAddress("");
                mMainActivity.setType("");
            } else {
                // With no result, only the message is shown and the fields stay filled so the user
                // can try again.
                ToastUtils.toast(pushTaskDTO.getMessage() + "");
            }
        }
    }

    @Override
    public void pushTaskError(PushTaskDTO pushTaskDTO) {
        // Only the Constant.STATUS_440 case reacts here; any other error reply produces no message
        // in this fragment.
        if (pushTaskDTO != null && pushTaskDTO.getStatus() == Constant.STATUS_440) {
            LoginUtils.startLoginPage(getContext());
            ToastUtils.toast(pushTaskDTO.getMessage());
        }
    }

    @Override
    public void onError() {
        ToastUtils.toast("服务器错误");
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onLoading() {
        // Shows a progress dialog titled "发布任务" through the shared AppHttpApi instance while the
        // push is running.
        AppHttpApi.getInstance().showProgressDialog(mContext, "发布任务", 1000L);
    }

    /**
     * Backing list for the marquee adapter; it is created with the fragment, so it exists before
     * onViewCreated fills it.
     */
    private List<String> lists = new ArrayList<>();


    @Override
    public void onStart() {
        super.onStart();
        // The null check covers an onStart that runs before the view exists; the marquee flips
        // only between onStart and onStop.
        if (mMarqueeViewVertical != null) {
            mMarqueeViewVertical.startFlipping();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mMarqueeViewVertical != null) {
            mMarqueeViewVertical.stopFlipping();
        }

    }
}
