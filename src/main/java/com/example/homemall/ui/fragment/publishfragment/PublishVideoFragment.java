/*
 * Lets the user pick one local video, shows its cover and duration, and collects a title and
 * detail for publishing. Tapping the cover image asks for storage permissions and opens
 * LocalVideosActivity. The pick comes back through the shared SelectConfig, which initView sets up
 * with this fragment as its listener. onVideoSelectedFinished then starts an asynchronous cover
 * upload whose result lands in videoThumb. The host reads everything through getVideoContent.
 */
package com.example.homemall.ui.fragment.publishfragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.bumptech.glide.Glide;
import com.example.homemall.R;
import com.example.homemall.constant.SelectConfig;
import com.example.homemall.ui.activity.LocalVideosActivity;
import com.example.homemall.ui.fragment.publishfragment.adapter.GridImageOrVideoAdapter;
import com.example.homemall.ui.fragment.publishfragment.dto.LocalVideoDTO;
import com.example.homemall.utils.MyOSSUtils;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.ixlaria.common.activity.CommonFragment;
import com.ixlaria.common.utils.DateUtil;
import com.ixlaria.common.utils.ToastUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PublishVideoFragment extends CommonFragment implements SelectConfig.OnVideosSelectedFinishedListener {
    private RecyclerView mRecyclerView;
    private GridImageOrVideoAdapter mVideoAdapter;
    private ImageView mImgSelectPhoto;
    private ImageView mImgSelectVideo;
    private TextView mTvDuration;
    private EditText mEdtVideoTitle, mEdtVideoDetail;

    private List<MediaEntity> mVideoLists;
    private static final int REQUEST_CODE_VIDEO = 1;
    /**
     * Handed to SelectConfig as the pick limit, which is why onVideoSelectedFinished only reads
     * the first entry.
     */
    private static final int maxSelect = 1;
    private List<String> mVideoUrls = new ArrayList<String>();

    @Override
    public View onCreateCustomView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_publish_video,viewGroup,false);
        initView(root);
        return root;
    }

    @Override
    public void initListener() {
        mImgSelectVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both storage permissions must be granted before the local video list opens; if
                // they are denied, the user is sent to this app's settings page instead.
                AndPermission.with(mContext).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        .onGranted(new Action() {
                            @Override
                            public void onAction(List<String> permissions) {
                                LocalVideosActivity.startAction(mActivity);
                            }
                        }).onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        //读写权限被拒绝，跳转到系统设置
                        gotoSystemSetting();
                    }
                }).start();
            }
        });
    }

    private void gotoSystemSetting() {
        // The "package:" URI points the details screen at this app's own entry.
        Uri packageURI = Uri.parse("package:" + mContext.getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        ToastUtils.show(mContext, "需要手机读写权限哦，亲！");
    }

    private void initView(View view) {
        mImgSelectVideo = view.findViewById(R.id.img_select_video);
        mTvDuration = view.findViewById(R.id.tv_duration);
        mEdtVideoTitle = view.findViewById(R.id.etv_video_title);
        mEdtVideoDetail = view.findViewById(R.id.etv_video_detail);
        mTvDuration = view.findViewById(R.id.tv_duration);

        // SelectConfig is a shared instance: the limit and the listener are set on it here, so the
        // video list screen reports its pick back to this fragment.
        SelectConfig config = SelectConfig.getInstance();
        config.setMaxSelectedCount(maxSelect);
        config.setOnVideosSelectedFinishedListener(this);
    }

    @Override
    public void onVideoSelectedFinished(List<LocalVideoDTO> localVideoDTOS) {
        // Only the first entry is used, in line with the limit of one; an empty list would throw
        // IndexOutOfBoundsException.
        LocalVideoDTO localVideoDTO = localVideoDTOS.get(0);
        Glide.with(mContext).asBitmap().load(Uri.fromFile(new File(localVideoDTO.getData()))).into(mImgSelectVideo);
        mTvDuration.setVisibility(View.VISIBLE);
        // The duration arrives as a string and is parsed as a long, so a non-numeric value throws
        // NumberFormatException before the upload starts.
        mTvDuration.setText(DateUtil.getTime(Long.parseLong(localVideoDTO.getDuration())));
        // 上传视频封面
        videoThumb = null;
        // Each pick gets a new token object, and the success callback compares it by identity. For
        // example, if video A is picked and then video B, a late success for A's cover sees B's
        // token and is dropped, so it cannot overwrite B's cover.
        final Object thumbToken = new Object();
        mThumbToken = thumbToken;
        MyOSSUtils.getInstance().upImage(mContext, new MyOSSUtils.OssUpCallback() {
            @Override
            public void successImg(String url, OSSResult ossResult) {
                Log.d("upload1", "successImg: " + url);
                if (thumbToken == mThumbToken) {
                    videoThumb = url;
                }
            }

            @Override
            public void failUpload(ClientException clientException, ServiceException serviceException) {
                Log.d("failImg", "failImg: "+clientException.toString());
                Log.d("failImg", "failImg: "+serviceException.toString());
            }

            @Override
            public void inProgress(long currentSize, long totalSize) {

            }

            @Override
            public void successVideo(String url) {

            }
        }, System.currentTimeMillis() + String.valueOf(new Random().nextInt(9999)) + ".jpg", localVideoDTO.getThumbnailPath());
        // The cover upload runs asynchronously, so videoThumb changes only when successImg runs.
        // Until then it is null. The cover's object name is the
        // current millis followed by a random 0–9998, with no padding. For example, 1234567890123
        // and 42 give "123456789012342.jpg".
        mVideoUrls.clear();
        // This is the local file path of the picked video, the same path the preview loads, not an
        // uploaded URL; clearing first keeps exactly one entry.
        mVideoUrls.add(localVideoDTO.getData());
    }

    /**
     * This is cleared on each new pick and set from the upload success callback of the latest
     * pick, possibly after the user has already tapped publish.
     */
    volatile String videoThumb;
    /**
     * Identifies the latest cover upload; it is volatile, like videoThumb, so the comparison in
     * the upload callback sees the newest token.
     */
    private volatile Object mThumbToken;
    /**
     * 对外提供接口传递视频信息
     */
    public interface OnVideoInfoChangedListener {
        void videoInfo(List<String> videoUrls, String videoThumb, String videoTitle, String videoDetail);
    }

    private OnVideoInfoChangedListener listener = null;

    /**
     * Passes the live URL list, the current cover (null until its upload succeeds) and both texts
     * trimmed, synchronously to the given listener.
     */
    public void getVideoContent(OnVideoInfoChangedListener listener) {
        listener.videoInfo(mVideoUrls, videoThumb, mEdtVideoTitle.getText().toString().trim(), mEdtVideoDetail.getText().toString().trim());
    }
}
