/*
 * Plays one video opened from the video page and shows its uploader, title, cover and action
 * buttons. getInstance puts the VideoDTO into both a field and the arguments, and
 * onCreateCustomView restores it from the arguments. initView then attaches the player and fills
 * the labels whenever the DTO is non-null. initListener makes back finish the host activity, makes
 * praise, comment, share and follow show a toast, and makes the avatar and user name open
 * AnchorInfoActivity. Starting playback is left to a caller of startPlayVideo, and the lifecycle
 * callbacks forward to the static GSYVideoManager.
 */
package com.example.homemall.ui.fragment.littlevideofragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.homemall.R;
import com.example.homemall.ui.activity.AnchorInfoActivity;
import com.example.homemall.ui.fragment.videofragment.dto.VideoDTO;
import com.example.homemall.ui.video.LwVideoPlayer;
import com.example.homemall.utils.ToastUtils;
import com.example.homemall.utils.videoutil.VideoUtils;
import com.ixlaria.common.activity.BaseFragment;
import com.ixlaria.common.utils.UniversalImageLoaderUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 视频界面点进去播放的视频
 *
 */
public class LittleVideoFromVideoPageFragment extends BaseFragment {

    /**
     * Same string as LittleVideoFragment.TAG; handed to VideoUtils.init.
     */
    public static final String TAG = "little_video_play";

    private LwVideoPlayer mLwVideoPlayer;
    private TextView mTvUserName;
    private TextView mTvVideoTitle;//视频标题
    private TextView mTvVideoPraise, mTvVideoEvaluate, mTvVideoShare;//视频评论点赞转发按钮
    private CircleImageView mCivUserAvatar;//头像
    private TextView mTvAttention ;//关注
    private ImageView mImgBack;
    /**
     * Built in initView even when mVideoDTO is null. onDestroy checks it only for null, not for
     * whether it was attached to the player.
     */
    private VideoUtils mVideoUtils;

    /**
     * Filled through setVideoDTO and the arguments, and read once in initView, so it must
     * be set before the view is created.
     */
    private VideoDTO mVideoDTO;

    public void setVideoDTO(VideoDTO videoDTO) {
        this.mVideoDTO = videoDTO;
    }

    /**
     * Passes the DTO through setVideoDTO; a null DTO is accepted and leaves the page
     * unfilled.
     */
    public static LittleVideoFromVideoPageFragment getInstance(VideoDTO videoDTO){
        LittleVideoFromVideoPageFragment littleVideoFragment = new LittleVideoFromVideoPageFragment();
        littleVideoFragment.setVideoDTO(videoDTO);
        Bundle args = new Bundle();
        // onCreateCustomView reads the DTO from this copy, which the framework keeps when it
        // re-creates the fragment. VideoDTO has to be Serializable for this call.
        args.putSerializable("dto", videoDTO);
        littleVideoFragment.setArguments(args);
        return littleVideoFragment;
    }


    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_little_video, container, false);
        if (getArguments() != null) {
            // Replaces the setter's value; after getInstance both refer to the same object.
            mVideoDTO = (VideoDTO) getArguments().getSerializable("dto");
        }
        initView(view);
        return view;
    }

    private void initView(View view){
        mLwVideoPlayer = view.findViewById(R.id.video_player);
        mTvUserName = view.findViewById(R.id.tv_user_name);
        mTvVideoTitle = view.findViewById(R.id.tv_video_title);
        mCivUserAvatar = view.findViewById(R.id.civ_user_avatar);
        mTvVideoPraise = view.findViewById(R.id.tv_video_praise);
        mTvVideoEvaluate = view.findViewById(R.id.tv_video_evaluate);
        mTvVideoShare = view.findViewById(R.id.tv_video_share);
        mTvAttention = view.findViewById(R.id.tv_attention);
        mImgBack = view.findViewById(R.id.img_back);
        mVideoUtils = new VideoUtils(getActivity());
        // Only the DTO itself is checked here. Its fields may be null; the two labels below
        // substitute fallback text for a null name or title.
        if (mVideoDTO != null){
            mVideoUtils.onCreate(mLwVideoPlayer);
            // Passes the push URL, the push title and the push picture URL in that order, plus
            // TAG.
            mVideoUtils.init(mVideoDTO.getVideoPushUrl(),mVideoDTO.getVideoPushTitle(),mVideoDTO.getVideoPushPictureUrl(),TAG);
            // A null name falls back to "匿名" and a null title to "视频描述"; an empty string is shown
            // as it is.
            mTvUserName.setText(mVideoDTO.getUsername()==null?"匿名":mVideoDTO.getUsername());
            mTvVideoTitle.setText(mVideoDTO.getVideoPushTitle()==null?"视频描述":mVideoDTO.getVideoPushTitle());
            // The push picture doubles as the avatar, with R.mipmap.img_goods as the default
            // image.
            UniversalImageLoaderUtils.displayImage(mVideoDTO.getVideoPushPictureUrl(),mCivUserAvatar,R.mipmap.img_goods);
        }
    }

    @Override
    protected void initListener() {
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores clicks that arrive after detach, when getActivity() is null.
                if (getActivity() != null){
                    getActivity().finish();
                }
            }
        });

        mTvVideoPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the four action handlers only cancels the current toast and shows its
                // own label.
                ToastUtils.cancelToast();
                ToastUtils.toast("点赞");
            }
        });

        mTvVideoEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.cancelToast();
                ToastUtils.toast("评论");
            }
        });

        mTvVideoShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.cancelToast();
                ToastUtils.toast("转发");
            }
        });

        mTvAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.cancelToast();
                ToastUtils.toast("关注");
            }
        });

        mCivUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext comes from BaseFragment. The avatar opens this screen, and so does the
                // user name through callOnClick below.
                AnchorInfoActivity.startAction(mContext);
            }
        });
        mTvUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCivUserAvatar.callOnClick();
            }
        });
    }

    public void startPlayVideo() {
        // Nothing in this class calls this. A call before initView finds a null player and returns
        // without effect.
        if (mLwVideoPlayer != null){
            mLwVideoPlayer.startPlayLogic();
        }
    }


    @Override
    public void onPause(){
        super.onPause();
        // Pauses the video held by the static manager rather than mLwVideoPlayer itself.
        GSYVideoManager.onPause();
    }
    @Override
    public void onResume(){
        super.onResume();
        GSYVideoManager.onResume(false);
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        // The helper is destroyed first, then every video the static manager holds is released.
        if (mVideoUtils != null) mVideoUtils.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }
}
