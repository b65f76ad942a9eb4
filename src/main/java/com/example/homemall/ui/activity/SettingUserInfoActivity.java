/*
 * Shows the logged-in user's nickname, sex and avatar for editing and saves them to the mall
 * server. On creation it asks a shared presenter for the user's data, and the presenter callbacks
 * fill mResult and the views, falling back to the session copy when the data is empty. Picking an
 * avatar stores its local path. Saving uploads that file to OSS first when it has no URL yet, then
 * posts the name, sex and image URL as JSON. After a successful save the session is rewritten from
 * mResult and a sticky LoginEvent is posted so other screens refresh.
 */
package com.example.homemall.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.example.homemall.R;
import com.example.homemall.constant.Constant;
import com.example.homemall.presenter.IGetUserInfoPresenter;
import com.example.homemall.ui.activity.dto.LoginInfoDTO;
import com.example.homemall.ui.activity.params.SettingUserInfoParams;
import com.example.homemall.ui.login.LoginEvent;
import com.example.homemall.utils.AvaratPickUtils;
import com.example.homemall.utils.MyOSSUtils;
import com.example.homemall.utils.PresenterManagerUtil;
import com.example.homemall.utils.SexUtils;
import com.example.homemall.utils.ToastUtils;
import com.example.homemall.utils.UserLoginUtil;
import com.example.homemall.view.IGetUserInfoCallBack;
import com.google.gson.JsonObject;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;
import com.guoxiaoxing.phoenix.picker.Phoenix;
import com.ixlaria.common.activity.CommonActivity;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.dto.LoginResultDTO;
import com.ixlaria.common.http.AppHttpResultHandler;
import com.ixlaria.common.http.AppHttpUtils;
import com.ixlaria.common.utils.AppSessionUtils;
import com.ixlaria.common.utils.SystemUtils;
import com.ixlaria.common.utils.UniversalImageLoaderUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements IGetUserInfoCallBack so the presenter registered in initSetting can report loading,
 * success, empty and error states back here; onDestroy unregisters it again.
 */
public class SettingUserInfoActivity extends CommonActivity implements IGetUserInfoCallBack {

    private IGetUserInfoPresenter mUserInfoPresenter;
    /**
     * User data from the presenter or the session; settingUserInfo refuses to save while it is
     * null and updates it after a successful save.
     */
    private LoginResultDTO mResult;
    private RelativeLayout mRlUserSex;
    private RelativeLayout mRlUserName;
    private TextView mTvUserSex;
    private EditText mEtvUserName;
    private CircleImageView mCivUserHead;
    /**
     * Created on the first click of the sex row and reused afterwards, with its title and items
     * set again on each click.
     */
    private AlertDialog.Builder mBuilder;
    //默认性别
    private int sexCheck = 2;
    /**
     * Remote URL of the uploaded avatar; null means the picked file at mLocalPath still needs
     * uploading, so a new pick and a failed upload both reset it.
     */
    private String mUserHeadUrl = null;
    private RelativeLayout mRlUserHead;
    private TextView mRightMenu;
    /**
     * Trimmed nickname captured when Save is tapped; the upload success callback reads this field
     * rather than a method parameter.
     */
    private String mFinalUserName;
    /**
     * Local path of the picked avatar; while it stays empty no upload is attempted.
     */
    private String mLocalPath = "";

    /**
     * Dialog choices whose index is kept in sexCheck; the default of 2 preselects the third entry.
     */
    private final String[] sexArr = {
            "男",
            "女",
            "未知"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_user_info, R.layout.layout_toolbar_normal);
        // The views must be found before initListener attaches handlers to them.
        initSetting();
        initListener();
    }

    private void initListener() {
        mRightMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFinalUserName = mEtvUserName.getText().toString().trim();
                // The text is trimmed first, so a name made only of spaces is rejected too.
                if (mFinalUserName.length() <= 0) {
                    showToast("昵称不能为空~");
                    return;
                }
                setUserInfo(mFinalUserName);
            }
        });
        mRlUserSex.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mBuilder == null) {
                    mBuilder = new AlertDialog.Builder(mCommonActivity);
                }
                mBuilder.setTitle("请选择你的性别");
                // The checked item is sexCheck, so reopening the dialog shows the last choice or
                // the value loaded from the user's data.
                mBuilder.setSingleChoiceItems(sexArr, sexCheck, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Only the label and the index change here; the sex is sent when Save is
                        // tapped, mapped back from this label.
                        mTvUserSex.setText(sexArr[which]);
                        sexCheck = which;
                        dialogInterface.dismiss();
                    }
                });
                mBuilder.setCancelable(true);
                mBuilder.show();
            }
        });
        mRlUserHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picked image comes back through onActivityResult under
                // Constant.REQUEST_CODE_PHOTO.
                AvaratPickUtils.AvatarPick(SettingUserInfoActivity.this, MimeType.ofImage(), 1, 1, Constant.REQUEST_CODE_PHOTO);
            }
        });
        mRlUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Focus and the soft keyboard are enabled only when the name row is tapped, and
                // the cursor is placed after the current text.
                mEtvUserName.setFocusable(true);
                mEtvUserName.setFocusableInTouchMode(true);
                mEtvUserName.requestFocus();
                //将光标移到末尾
                mEtvUserName.setSelection(mEtvUserName.getText().toString().length());
                SystemUtils.showSoftInput(mCommonActivity, mEtvUserName, 1);
            }
        });

    }


    /**
     * Uploads the picked avatar before saving when a local file exists but has no remote URL;
     * otherwise it saves at once. A successful upload sets mUserHeadUrl, so a later save does not
     * upload the same file again.
     */
    private void setUserInfo(String finalUserName) {
        // nextInt(9999) yields 0 to 9998, and that number is appended to the millisecond time to
        // form the object name: a time T and a random 42 give T42.jpg.
        String randomNum = String.valueOf(new Random().nextInt(9999));
        Log.d("randomNum", "setUserInfo: " + randomNum);
        String imageName = String.valueOf(System.currentTimeMillis()) + randomNum;
        if (mLocalPath != null && mLocalPath.length() > 0 && mUserHeadUrl == null) {
            showLoadingDialog(this, "上传头像...", 1000L);
            //上传图像
            MyOSSUtils.getInstance().upImage(SettingUserInfoActivity.this, new MyOSSUtils.OssUpCallback() {
                @Override
                public void successImg(String url, OSSResult result) {
                    Log.d("upload", "successImg: " + url);
                    Log.d("upload", "successImg: " + result.toString());
                    hideLoadingDialog();
                    mUserHeadUrl = url;
                    // The save reads views and shows toasts, so it runs through runOnUiThread
                    // instead of directly in the upload callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("修改", "uploadFilesSuccess: " + mUserHeadUrl);
                            settingUserInfo(mFinalUserName);
                        }
                    });
                }

                @Override
                public void failUpload(ClientException clientExcepion, ServiceException serviceException) {
                    hideLoadingDialog();
                    // Clearing the URL makes the next save try the upload again instead of sending
                    // an address that was never set.
                    mUserHeadUrl = null;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("头像上传失败~");
                        }
                    });
                    Log.d("failImg", "failImg: " + clientExcepion.toString());
                    Log.d("failImg", "failImg: " + serviceException.toString());
                }

                //上传回调，视频不回调
                @Override
                public void successVideo(String url) {

                }

                @Override
                public void inProgress(long progress, long totalSize) {

                }
            }, imageName + ".jpg", mLocalPath);
        } else {
            settingUserInfo(finalUserName);
        }
    }


    /**
     * Posts the final profile to /userInfo/update_userInfo; it does nothing but show a toast until
     * mResult has been loaded.
     */
    private void settingUserInfo(String finalUserName) {
        if (mResult == null) {
            showToast("获取用户信息失败~");
            return;
        }
        //获取当前性别
        String nowSexStr = mTvUserSex.getText().toString().trim();

        String mallUrl = CommonConfig.getMallUrl("/userInfo/update_userInfo");
        SettingUserInfoParams params = new SettingUserInfoParams();
        // mResult is set by getInfoSuccess or onEmpty. Without a new upload, the
        // stored image URL is sent back unchanged.
        if (mUserHeadUrl != null) {
            params.setUserImg(mUserHeadUrl + "");
        } else {
            params.setUserImg(mResult.getUserImg());
        }
        params.setUserName(finalUserName);
        // The sex label on screen, whether loaded or chosen in the dialog, is turned back into its
        // value by SexUtils and sent as a string.
        params.setUserSex(SexUtils.getSexValue(nowSexStr) + "");
        Log.i("修改", "settingUserInfo: " + params.toString());
        AppHttpUtils.postJson(this, mallUrl, params, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object o, JsonObject jsonObject) {
                super.onSuccess(o, jsonObject);
                showToast("修改成功~");
                SystemUtils.hideSoftInput(mCommonActivity, mEtvUserName, 0);
                // finish only marks the activity to close, so the session sync and the event below
                // still run in this callback.
                finish();
                //修改成功后同步session
                mResult.setUserName(finalUserName);
                // Copies the values that were actually sent, so the session holds the new image
                // URL, or the old one when nothing was uploaded.
                mResult.setUserImg(params.getUserImg());
                mResult.setUserSex(params.getUserSex());
                AppSessionUtils.getInstance().initSession(mCommonContext, mResult);
                //总页面同步
                LoginEvent loginEvent = new LoginEvent();
                loginEvent.setLogin(true);
                // Sticky, so a screen that registers for LoginEvent later still receives it.
                EventBus.getDefault().postSticky(loginEvent);
            }

            @Override
            public boolean onFail(JsonObject jsonObject) {
                // UserLoginUtil inspects the error body to decide whether the user must log in
                // again.
                UserLoginUtil.userLogin(mCommonContext, jsonObject);
                return super.onFail(jsonObject);
            }

            @Override
            public boolean onSysFail(JsonObject jsonObject) {
                showToast("服务器错误...");
                return super.onSysFail(jsonObject);
            }
        }, "修改用户信息~");
    }

    /**
     * Sets the toolbar's right menu up as the Save button and finds the row views before
     * requesting the user data, because the presenter callbacks write into those views.
     */
    private void initSetting() {
        setCenterTitle("个人信息");
        setUserViewMarginTop(SystemUtils.dip2px(this, 44));
        mRightMenu = findViewById(R.id.right_menu);
        mRightMenu.setVisibility(View.VISIBLE);
        mRightMenu.setText("保存");
        mRightMenu.setBackground(null);

        mRlUserSex = findViewById(R.id.rl_user_sex);
        mRlUserName = findViewById(R.id.rl_user_name);

        mTvUserSex = findViewById(R.id.tv_user_sex);
        mEtvUserName = findViewById(R.id.etv_user_name);
        mCivUserHead = findViewById(R.id.civ_user_head);

        mRlUserHead = findViewById(R.id.rl_user_head);
        mUserInfoPresenter = PresenterManagerUtil.getInstance().getUserInfoPresenter();
        mUserInfoPresenter.registerViewCallBack(this);
        mUserInfoPresenter.getUserInfo();
    }

    //获取用户信息回调
    @Override
    public void getInfoSuccess(LoginInfoDTO loginInfoDTO) {
        hideLoadingDialog();
        // The result is stored for settingUserInfo before the views are filled; a null result
        // leaves the views unchanged and still blocks saving.
        mResult = loginInfoDTO.getResult();
        setUserInfo(mResult);
    }

    /**
     * Fills the name, sex label, dialog index and avatar from the given data and does nothing on
     * null. When the sex is null, the label and the default index stay as they are.
     */
    private void setUserInfo(LoginResultDTO result) {
        if (result != null) {
            Log.d("信息", "getInfoSuccess: " + result.toString());
            String userSex = result.getUserSex();
            mEtvUserName.setText(result.getUserName());
            if (userSex != null) {
                mTvUserSex.setText(SexUtils.getSexStr(userSex));
                // The value derived from the display label becomes the item the sex dialog
                // preselects.
                sexCheck = SexUtils.getSexValue(SexUtils.getSexStr(userSex));
            }
            //加载头像
            UniversalImageLoaderUtils.displayImage(result.getUserImg(), mCivUserHead, R.mipmap.img_goods);
        }
    }

    @Override
    public void getInfoError(JsonObject jsonObject) {
        hideLoadingDialog();
        //根据错误信息重新登录
        UserLoginUtil.userLogin(mCommonContext, jsonObject);
    }

    @Override
    public void getInfoLoading() {
        showLoadingDialog(this, "获取用户信息~");
    }

    //网络错误
    @Override
    public void onError() {
        hideLoadingDialog();
        showToast("服务器错误...");
    }


    /**
     * Cancels the previous toast before showing the new one.
     */
    public void showToast(String message) {
        ToastUtils.cancelToast();
        ToastUtils.toast(message);
    }

    //数据为空
    @Override
    public void onEmpty() {
        hideLoadingDialog();
        // When the presenter returns no data, the session copy is used, so the screen still fills
        // and saving can proceed.
        mResult = AppSessionUtils.getInstance().getLoginInfo(mCommonContext);
        setUserInfo(mResult);
    }

    //加载中（loading 动画）
    @Override
    public void onLoading() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any loading dialog left open by a request that has not finished.
        hideLoadingDialog();
        if (mUserInfoPresenter != null) {
            // Unregisters so the shared presenter stops calling back into this destroyed activity.
            mUserInfoPresenter.unregisterViewCallBack(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 0 is the request code passed to AvaratPickUtils.AvatarPick
        if (requestCode == Constant.REQUEST_CODE_PHOTO) {
            // Only the first picked item is used, and only for this request code.
            List<MediaEntity> data = Phoenix.result(intent);
            if (data != null && data.size() > 0) {
                MediaEntity mediaEntity = data.get(0);
                // original photo
                mLocalPath = mediaEntity.getLocalPath();
                // Clearing the URL marks the new file as needing an upload on the next save.
                mUserHeadUrl = null;
                Log.d("selectPhoto  2", "onActivityResult: " + mLocalPath);
                // Previews the local file straight away, before any upload.
                UniversalImageLoaderUtils.displayImage(mLocalPath, mCivUserHead, R.mipmap.img_goods);
            }
        }
    }
}
