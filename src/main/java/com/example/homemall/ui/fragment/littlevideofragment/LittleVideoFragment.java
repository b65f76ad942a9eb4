/*
 * Plays one video opened from a home recommendation item and shows its title, cover and action
 * buttons. getInstance stores the MainRecommendDTO both in a field and in the arguments.
 * onCreateCustomView reads it back from the arguments, and initView binds the player and labels
 * only when the DTO has article info. initListener makes back finish the host activity, makes the
 * four action buttons only show a toast, and makes the avatar and the user name open
 * AnchorInfoActivity. Playback waits for a caller to invoke startPlayVideo, while the lifecycle
 * callbacks pause, resume and release through the static GSYVideoManager.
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
import com.example.homemall.ui.fragment.mainfragment.dto.ArticleInfoDTO;
import com.example.homemall.ui.fragment.mainfragment.dto.MainRecommendDTO;
import com.example.homemall.ui.video.LwVideoPlayer;
import com.example.homemall.utils.ToastUtils;
import com.example.homemall.utils.videoutil.VideoUtils;
import com.ixlaria.common.activity.BaseFragment;
import com.ixlaria.common.utils.UniversalImageLoaderUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 首页视频列表点进去播放的视频
 *
 */
public class LittleVideoFragment extends BaseFragment {

    /**
     * Passed to VideoUtils.init as the player tag; LittleVideoFromVideoPageFragment declares the
     * same string.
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
     * Created in initView even when there is no DTO, so onDestroy may call onDestroy on a helper
     * that was never attached to the player.
     */
    private VideoUtils mVideoUtils;

    /**
     * Kept in this field and in the arguments, and read once in initView, so it has to be set
     * before the view is created.
     */
    private MainRecommendDTO mainRecommendDTO;

    public void setMainRecommendDTO(MainRecommendDTO mainRecommendDTO) {
        this.mainRecommendDTO = mainRecommendDTO;
    }

    /**
     * The DTO goes in through the setter and the fragment arguments; a null DTO is allowed and
     * leaves the page unfilled.
     */
    public static LittleVideoFragment getInstance(MainRecommendDTO mainRecommendDTO){
        LittleVideoFragment littleVideoFragment = new LittleVideoFragment();
        littleVideoFragment.setMainRecommendDTO(mainRecommendDTO);
        Bundle args = new Bundle();
        // The framework keeps the arguments when it re-creates the fragment, but it does not keep
        // the field set above. putSerializable requires MainRecommendDTO to be Serializable.
        args.putSerializable("dto", mainRecommendDTO);
        littleVideoFragment.setArguments(args);
        return littleVideoFragment;
    }


    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_little_video, container, false);
        if (getArguments() != null) {
            // Overwrites the field. After getInstance both hold the same DTO, and a stored null
            // sets the field to null.
            mainRecommendDTO = (MainRecommendDTO) getArguments().getSerializable("dto");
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
        // A null DTO, or one without article info, leaves the player unattached and the labels at
        // their layout defaults.
        if (mainRecommendDTO!=null&&mainRecommendDTO.getArticleInfo() != null){
            ArticleInfoDTO articleInfoDTO = mainRecommendDTO.getArticleInfo();
            mVideoUtils.onCreate(mLwVideoPlayer);
            // The article's rich text goes in the slot that LittleVideoFromVideoPageFragment fills
            // with the video push URL, and the home-page image goes in the picture slot.
            mVideoUtils.init(articleInfoDTO.getArticleRichText(),articleInfoDTO.getArticleTatle(),articleInfoDTO.getArticleHomePageImgUrl(),TAG);
            mTvUserName.setText(articleInfoDTO.getArticleTatle());
            mTvVideoTitle.setText(articleInfoDTO.getArticleTatle());
            // The article's home-page image also serves as the avatar, with R.mipmap.img_goods
            // passed as the default image.
            UniversalImageLoaderUtils.displayImage(articleInfoDTO.getArticleHomePageImgUrl(),mCivUserAvatar,R.mipmap.img_goods);
        }
    }

    @Override
    protected void initListener() {
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() returns null once the fragment is detached, so a late click does
                // nothing instead of throwing.
                if (getActivity() != null){
                    getActivity().finish();
                }
            }
        });

        mTvVideoPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current toast is cancelled before the label is shown; praise, comment, share
                // and follow have no other effect.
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
                AnchorInfoActivity.startAction(mContext);
            }
        });
        mTvUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the name runs the avatar's listener, so both open AnchorInfoActivity
                // through one path.
                mCivUserAvatar.callOnClick();
            }
        });
    }

    public void startPlayVideo() {
        // Not called inside this class. Before initView the player is null and the call does
        // nothing.
        if (mLwVideoPlayer != null){
            mLwVideoPlayer.startPlayLogic();
        }
    }


    @Override
    public void onPause(){
        super.onPause();
        // The static manager acts on whatever video it currently holds, not on mLwVideoPlayer
        // directly.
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
        if (mVideoUtils != null) mVideoUtils.onDestroy();
        // Runs after the helper's own cleanup and releases the videos held by the static manager,
        // not only this fragment's.
        GSYVideoManager.releaseAllVideos();
    }
}
