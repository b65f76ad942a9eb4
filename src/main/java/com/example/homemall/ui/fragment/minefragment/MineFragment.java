/*
 * Shows the user's profile header, a grid of function menu items and a banner, and sends taps on
 * them to other screens. initView looks up the views, shows placeholder profile text, registers
 * this fragment with an IGetUserInfoPresenter and asks it for user info. The presenter answers
 * through getInfoSuccess, getInfoError or onError. A sticky LoginEvent either fetches the profile
 * again or restores the placeholders, and onDestroy unregisters the callback. The scan icon asks
 * for the camera permission before opening the barcode capture screen, whose result returns to
 * onActivityResult under REQUEST_CODE_SCAN.
 */
package com.example.homemall.ui.fragment.minefragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.homemall.R;
import com.example.homemall.presenter.IGetUserInfoPresenter;
import com.example.homemall.ui.activity.AttentionOrFanActivity;
import com.example.homemall.ui.activity.CollectActivity;
import com.example.homemall.ui.activity.OrderStatusActivity;
import com.example.homemall.ui.activity.SettingUserInfoActivity;
import com.example.homemall.ui.activity.SettingsActivity;
import com.example.homemall.ui.activity.ShopCarActivity;
import com.example.homemall.ui.activity.dto.LoginInfoDTO;
import com.example.homemall.ui.fragment.bannerfragment.BannerViewMineFragment;
import com.example.homemall.ui.fragment.minefragment.adapter.MineMenuAdapter;
import com.example.homemall.ui.login.LoginEvent;
import com.example.homemall.utils.PresenterManagerUtil;
import com.example.homemall.utils.ToastUtils;
import com.example.homemall.utils.UserLoginUtil;
import com.example.homemall.view.IGetUserInfoCallBack;
import com.google.gson.JsonObject;
import com.ixlaria.common.activity.BaseFragment;
import com.ixlaria.common.dto.LoginResultDTO;
import com.ixlaria.common.utils.UniversalImageLoaderUtils;
import com.ixlaria.common.view.RecyclerScrollview;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment implements IGetUserInfoCallBack {
    /**
     * initData inflates one menu section per entry here; with a single title, only the index 0
     * section is built.
     */
    private String[] menuTitle = {"常用功能"};// 标题
    /**
     * The titles and icon ids are parallel arrays read at the same index, so they must keep the
     * same length and order. The click handler also matches these titles by exact text.
     */
    private String[] menuContent2Title = {"购物车", "订单", "收藏", "相册", "设置"};
    private int[] menuContent2Pic = {R.mipmap.img_shopping_cart,
            R.mipmap.img_order, R.mipmap.img_collect, R.mipmap.img_pic,
            R.mipmap.icon_my_shezhi};
    /**
     * Fourteen title and icon pairs in which each empty title pairs with icon id 0; at seven grid
     * columns they fill two rows, used for sections after the first.
     */
    private String[] menuContent3Title = {"微信", "", "支付宝", "", "京东", "", "QQ",
            "微信", "", "支付宝", "", "京东", "", "QQ"};
    private int[] menuContent3Pic = {R.mipmap.img_wx, 0, R.mipmap.img_zfb, 0,
            R.mipmap.img_jd, 0, R.mipmap.img_qq, R.mipmap.img_wx, 0,
            R.mipmap.img_zfb, 0, R.mipmap.img_jd, 0, R.mipmap.img_qq,};

    private LinearLayout mLlMenuContainer;
    private IGetUserInfoPresenter mUserInfoPresenter;
    // 头部控件
    private RoundedImageView mRivUserHead;
    private TextView mTvUserName;
    private TextView mTvUserAttention;
    private TextView mTvUserFan;
    private ImageView mImgSys;
    private RecyclerScrollview mCustomScrollView;
    private View view;

    @Override
    public View onCreateCustomView(LayoutInflater inflate, ViewGroup container, Bundle savedInstanceState) {
        view = inflate.inflate(R.layout.fragment_mine, container, false);
        initView(view);
        return view;
    }

    /**
     * Identifies the capture screen's result; onActivityResult recognises a scan only by matching
     * this value.
     */
    private int REQUEST_CODE_SCAN = 111;

    @Override
    public void initListener() {
        // 头部信息
        mRivUserHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 进入用户详情界面
                Intent intent = new Intent(getActivity(), SettingUserInfoActivity.class);
                intent.addFlags(intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        mTvUserAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关注界面
                AttentionOrFanActivity.startAction(mContext, true);
            }
        });
        mTvUserFan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 粉丝界面
                AttentionOrFanActivity.startAction(mContext, false);
            }
        });
        mImgSys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // 打开扫描界面扫描条形码或二维码
                // The camera permission is checked first, and only the granted callback starts
                // CaptureActivity.
                AndPermission.with(mContext)
                        .permission(Manifest.permission.CAMERA)
                        .onGranted(new Action() {
                            @Override
                            public void onAction(List<String> permissions) {
                                Intent intent = new Intent(mContext, CaptureActivity.class);

                                ZxingConfig config = new ZxingConfig();
                                config.setFullScreenScan(false);
                                intent.putExtra("zxingConfig", config);
                                // Started from the fragment, so Android delivers the result to
                                // this fragment's onActivityResult with REQUEST_CODE_SCAN.
                                startActivityForResult(intent, REQUEST_CODE_SCAN);
                            }

                        })
                        .onDenied(new Action() {
                            @Override
                            public void onAction(List<String> permissions) {
                                // When permission is denied, the app's system settings page opens
                                // so the user can grant the camera permission by hand, and a toast
                                // explains why scanning did not start.
                                Uri packageURI = Uri.parse("package:" + mContext.getPackageName());
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                intent.addFlags(intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                ToastUtils.toast("没有权限无法扫描呦");
                            }
                        })
                        .start();

            }
        });
    }

    @Override
    public void initData() {// 初始化数据
        // Each pass inflates one section into mLlMenuContainer without attaching it, then adds it
        // at the end, so sections appear in menuTitle order.
        for (int i = 0; i < menuTitle.length; i++) {
            View menuView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_mine_menu, mLlMenuContainer, false);
            TextView mTvMenuTitle = (TextView) menuView
                    .findViewById(R.id.tv_menu_title);
            RecyclerView mLlMenuContent = (RecyclerView) menuView
                    .findViewById(R.id.rl_menu_content);

            MineMenuAdapter adapter = new MineMenuAdapter();
            // Index 0 gets the five-item list in five columns, which places all of its items in
            // one row with no padding.
            if (i == 0) {
                adapter.setData(menuContent2Title, menuContent2Pic);
                mLlMenuContent.setPadding(0, 0, 0, 0);
                mLlMenuContent.setLayoutManager(new GridLayoutManager(mContext, 5));
            } else {
                adapter.setData(menuContent3Title, menuContent3Pic);
                mLlMenuContent.setLayoutManager(new GridLayoutManager(mContext, 7));
            }
            mLlMenuContent.setAdapter(adapter);
            mTvMenuTitle.setText(menuTitle[i]);
            // Taps are routed by the item's title text, so renaming an entry in menuContent2Title
            // without changing the matching branch here stops that item from navigating.
            adapter.setOnFunItemClickListener(new MineMenuAdapter.OnFunItemClickListener() {
                @Override
                public void setItemClickListener(String text) {
                    ToastUtils.cancelToast();
                    ToastUtils.toast(text);
                    // These three status titles are not in menuContent2Title, so from this menu
                    // only 订单 reaches OrderStatusActivity, passing its title as the status text.
                    if (text.equals("待接单") || text.equals("进行中") || text.equals("已完成")) {
                        OrderStatusActivity.startAction(mContext, text);
                    } else if (text.equals("收藏")) {
                        CollectActivity.startAction(mContext);
                    } else if (text.equals("设置")) {
                        Intent intent = new Intent(getActivity(), SettingsActivity.class);
                        startActivity(intent);
                    } else if (text.equals("订单")) {
                        OrderStatusActivity.startAction(mContext, text);
                    } else if (text.equals("购物车")) {
                        Intent intent = new Intent(getActivity(), ShopCarActivity.class);
                        startActivity(intent);
                    } else if (text.equals("相册")) {

                    }
                }
            });
            mLlMenuContainer.addView(menuView);
        }
    }

    private void initView(View view) {
        mLlMenuContainer = (LinearLayout) view
                .findViewById(R.id.ll_menu_container);
        mRivUserHead = (RoundedImageView) view.findViewById(R.id.riv_user_head);
        mTvUserName = (TextView) view.findViewById(R.id.tv_user_name);
        mTvUserAttention = (TextView) view.findViewById(R.id.tv_user_attention);
        mTvUserFan = (TextView) view.findViewById(R.id.tv_user_fan);
        mImgSys = (ImageView) view.findViewById(R.id.img_sys);
        mCustomScrollView = (RecyclerScrollview) view.findViewById(R.id.custom_scroll_view);

        // 先设置默认值NULL
        getErrorInfoNull();
        // 先清空
        mLlMenuContainer.removeAllViews();
        // Registration must happen before getUserInfo so the presenter has a callback for its
        // answer. The placeholders set just above remain until getInfoSuccess overwrites them.
        mUserInfoPresenter = new PresenterManagerUtil().getUserInfoPresenter();
        mUserInfoPresenter.registerViewCallBack(this);

        // 去获取用户信息改变显示
        mUserInfoPresenter.getUserInfo();

        //广告轮播
        FragmentManager fm = getChildFragmentManager();
        // The child fragment manager ties the banner fragment to this fragment's lifecycle.
        FragmentTransaction transaction = fm.beginTransaction();

        FrameLayout frameBanner = (FrameLayout) view.findViewById(R.id.frame_banner);
        frameBanner.removeAllViews();

        // The banner is added only when no fragment is already attached to frame_banner, so
        // rebuilding the view does not stack a second banner.
        if (fm.findFragmentById(R.id.frame_banner) == null) {
            transaction.add(R.id.frame_banner, new BannerViewMineFragment());
        }
        // commitAllowingStateLoss lets the commit go through even after state has been saved, but
        // such a transaction is not kept if that saved state is later restored.
        transaction.commitAllowingStateLoss();

    }

    /**
     * Null-guarded because userLogin can call this before initView has created the presenter.
     */
    public void getUserInfo() {
        if (mUserInfoPresenter != null) {
            mUserInfoPresenter.getUserInfo();
        }
    }

    private float downX;
    private float downY;
    private float moveX;
    private float moveY;

    /**
     * 获取用户信息成功
     *
     * @param response
     */
    @Override
    public void getInfoSuccess(LoginInfoDTO response) {
        LoginResultDTO result = response.getResult();
        // Falls back to the phone number only when userName is null; an empty name is shown as is.
        mTvUserName.setText(result.getUserName() == null ? result
                .getUserPhone() : result.getUserName());
        String userattention = result.getUserattention();
        // Null counts become "0" because str calls s.length() and would throw on null.
        userattention = userattention == null ? "0" : userattention;
        mTvUserAttention.setText(str(userattention, "关注"));
        String userattentionOther = result.getUserattentionOther();
        userattentionOther = userattentionOther != null ? userattentionOther : "0";
        mTvUserFan.setText(str(userattentionOther, "粉丝"));
        UniversalImageLoaderUtils.displayImage(result.getUserImg(),
                mRivUserHead, R.mipmap.app_icon);
    }

    @Override
    public void getInfoError(JsonObject errorData) {
        // 请重新登陆,携带错误数据
        UserLoginUtil.userLogin(mContext, errorData);
    }

    @Override
    public void onError() {
        ToastUtils.toast("服务器错误...");
    }

    @Override
    public void getInfoLoading() {
    }

    @Override
    protected boolean registerEventBus() {
        // Returns true; the @Subscribe method userLogin relies on this fragment being registered
        // with EventBus.
        return true;
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onEmpty() {
    }

    /**
     * Each view is null-checked because this also runs from userLogin, which a sticky event can
     * trigger before initView has assigned the views.
     */
    public void getErrorInfoNull() {
        // 恢复未登录时的默认显示
        if (mRivUserHead != null) {
            UniversalImageLoaderUtils.displayImage("", mRivUserHead, R.mipmap.app_icon);
        }
        if (mTvUserName != null) {
            mTvUserName.setText("用户名");
        }
        if (mTvUserAttention != null) {
            mTvUserAttention.setText(str("000", "关注"));
        }
        if (mTvUserFan != null) {
            mTvUserFan.setText(str("000", "粉丝"));
        }
    }

    /**
     * 设置文本大小
     *
     * @param s 需要设置的文本
     * @param c 接在后边的文本
     * @return
     */
    public Spanned str(String s, String c) {
        // Joins the number and its label on two lines. For example, s "12" and c "关注" give
        // "12\n关注" of length 5: span 0 to 2 is 16sp bold, and span 2 to 5 is 14sp.
        SpannableString spannableString = new SpannableString(s + "\n" + c);
        // 设置关注字体大小
        AbsoluteSizeSpan attentionSizeSpan = new AbsoluteSizeSpan(16, true); // 16sp
        spannableString.setSpan(attentionSizeSpan, 0, s.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置粉丝的字体
        AbsoluteSizeSpan fanSizeSpan = new AbsoluteSizeSpan(14, true); // 14sp
        // This span starts at the newline, so both the line break and c are sized at 14sp.
        spannableString.setSpan(fanSizeSpan, s.length(), spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置关注请求的字体加粗
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        // Bold covers only s, so the label under it stays regular weight.
        spannableString.setSpan(styleSpan, 0, s.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering keeps the presenter from calling back into a destroyed fragment; it pairs
        // with the registration in initView.
        if (mUserInfoPresenter != null) {
            mUserInfoPresenter.unregisterViewCallBack(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 处理扫描结果
        if (requestCode == REQUEST_CODE_SCAN) {
            if (resultCode == Activity.RESULT_OK) {
                ToastUtils.toast("扫码成功");
            }
        }
    }

    /**
     * 登录状态变化时刷新用户信息
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void userLogin(LoginEvent event) {
        // With a sticky subscription, EventBus delivers the last posted LoginEvent as soon as this
        // fragment registers. True fetches the profile, and false restores the logged-out
        // placeholders.
        boolean login = event.isLogin();
        if (login) {
            getUserInfo();
        } else {
            getErrorInfoNull();
        }
    }
}
