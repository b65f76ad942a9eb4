/*
 * Shows one video article from a string extra that is either a JSON-serialized MainRecommendDTO or
 * an article id. onCreate sets up the layout and toolbar, then initView parses the extra and looks
 * up the views. It binds the title, image, author/comment/date line and read line through
 * initSettingData. When article data was parsed, it also builds a VideoUtils wrapper around the
 * player view and starts playback. That wrapper is shared with the lifecycle callbacks, which
 * forward pause, resume and destroy to it only when it exists.
 */
package com.example.homemall.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.homemall.R;
import com.example.homemall.ui.custom.WordAlignTextView;
import com.example.homemall.ui.fragment.mainfragment.dto.ArticleInfoDTO;
import com.example.homemall.ui.fragment.mainfragment.dto.MainRecommendDTO;
import com.example.homemall.utils.videoutil.VideoUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.ixlaria.common.activity.CommonActivity;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.utils.DateUtil;
import com.ixlaria.common.utils.GsonUtil;
import com.ixlaria.common.utils.SystemUtils;
import com.ixlaria.common.utils.UniversalImageLoaderUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class VideoDetailActivity extends CommonActivity {

    /**
     * Intent extra key under which startAction stores the JSON or id string; initView reads it
     * back with the same key.
     */
    public final static String ARTICLE_INFO = "ARTICLE_DATA";

    private ImageView mImgCollect;
    private boolean mOrNotMePraise = false;
    private WordAlignTextView mTvTitle;
    private RoundedImageView mRivUserImg;
    private TextView mTvUserName;
    private TextView  mTvAttention,mTvTimeComment,mTvRead;
    private RecyclerView mArticleCommentsListView;
    private EditText mEtvComment;
    private TextView mTvPublishComment;
    private MainRecommendDTO mMainRecommendDTO;
    /**
     * Raw extra string; initView decides from its text whether it holds a DTO or an id.
     */
    private String mArticleInfoOrIdStr;
    /**
     * Article part of the parsed DTO; it stays null in the id branch, and that is what keeps
     * initVideo from running.
     */
    private ArticleInfoDTO articleInfoDTO;
    /**
     * Assigned only in initVideo, so it is null whenever no article was parsed; every lifecycle
     * forwarder checks it first.
     */
    VideoUtils videoUtils;

    /**
     * 供外部启动当前Activity的静态方法
     *
     * @param context
     * @param data
     */
    public final static void startAction(Context context, String data) {
        // The string is passed through unchanged; its form is only examined later in initView.
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra(ARTICLE_INFO, data);

        // 用非activity类调用时需要设置NEW_TASK flag
        if (!(context instanceof AppCompatActivity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail,R.layout.layout_toolbar_normal_white_bg_two);
        // Offsets the user content by 44dp, converted to pixels for this display's density by
        // SystemUtils.dip2px.
        setUserViewMarginTop(SystemUtils.dip2px(this, 44));
        setCenterTitle("视频详情");
        // Must follow setContentView, because initView looks up views in that layout.
        initView();
    }

    @Override
    public void setStatusBarBg() {
        // Replaces the base status bar setup with a white bar, dark icons and fitsSystemWindows so
        // content is laid out clear of the bar.
        ImmersionBar.with(this).statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true).init();
    }

    private void initView(){
        // Dereferenced at once, so the intent must carry this extra, as startAction guarantees.
        mArticleInfoOrIdStr = getIntent().getStringExtra(ARTICLE_INFO);
        // A substring test, not a parse: any text containing the word articleInfo takes the DTO
        // path, and everything else is treated as an id.
        if (mArticleInfoOrIdStr.contains("articleInfo")) {//data为后台的articleInfo
            mMainRecommendDTO = GsonUtil.jsonToBean(mArticleInfoOrIdStr, MainRecommendDTO.class);
            articleInfoDTO =  mMainRecommendDTO.getArticleInfo();

        } else {//data为articleId
            // No DTO is built here, so initSettingData below binds nothing and initVideo is
            // skipped.
            showLoadingDialog(this, "努力加载中~");
        }
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        mTvTitle = (WordAlignTextView)findViewById(R.id.tv_title);
        mRivUserImg = (RoundedImageView) findViewById(R.id.riv_user_img);
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        mTvAttention = (TextView) findViewById(R.id.tv_attention);
        mTvTimeComment = (TextView) findViewById(R.id.tv_time_comment);
        mTvRead = (TextView) findViewById(R.id.tv_read);
        mArticleCommentsListView = (RecyclerView) findViewById(R.id.article_comments_list);
        mImgCollect = (ImageView)findViewById(R.id.img_like);
        mEtvComment = (EditText)findViewById(R.id.etv_comment);
        mTvPublishComment = (TextView)findViewById(R.id.tv_publish_comment);
        // Runs after all the findViewById calls because it writes into those fields; with a null
        // DTO it returns without touching any view.
        initSettingData(mMainRecommendDTO);
        // Video starts only when article data was parsed; otherwise videoUtils stays null.
        if (articleInfoDTO != null) {
            initVideo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoUtils != null) {
            videoUtils.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoUtils != null) {
            videoUtils.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // The player wrapper is released before the base class teardown runs.
        if (videoUtils != null) {
            videoUtils.onDestroy();
        }
        super.onDestroy();
    }

    private void initVideo(){
        // Order matters: onCreate binds the wrapper to the player view before init configures it,
        // and the start button is clicked last so playback begins without user input.
        videoUtils = new VideoUtils(VideoDetailActivity.this);
        StandardGSYVideoPlayer videoPlayer = (StandardGSYVideoPlayer) findViewById(R.id.video_player);
        videoUtils.onCreate(videoPlayer);
        // init receives the article's rich-text field, its title, its cover image URL and a fixed
        // tag string.
        videoUtils.init(articleInfoDTO.getArticleRichText(),articleInfoDTO.getArticleTatle(),articleInfoDTO.getArticleHomePageImgUrl(),"test");
        videoUtils.getDetailPlayer().getStartButton().performClick();
    }



    /**
     * 设置数据
     */
    private void initSettingData(final MainRecommendDTO data){

        // Both the DTO and its article must be present; otherwise no view is changed and the
        // layout keeps its defaults.
        if (data != null && data.getArticleInfo() != null) {

            final ArticleInfoDTO articleInfo = data.getArticleInfo();

            mTvTitle.setText("");
            mTvTitle.setText(articleInfo.getArticleTatle());

            // Absolute http or https URLs are used as given; any other value is treated as a
            // relative path and expanded by CommonConfig.getPicUrl. In both cases the app icon is
            // the placeholder, and the image is shown in the round user image view.
            if (articleInfo.getArticleHomePageImgUrl().startsWith("https:") || articleInfo.getArticleHomePageImgUrl().startsWith("http:")) {
                UniversalImageLoaderUtils.displayImage(articleInfo.getArticleHomePageImgUrl(),mRivUserImg, R.mipmap.app_icon);
            } else {
                UniversalImageLoaderUtils.displayImage(CommonConfig.getPicUrl(articleInfo.getArticleHomePageImgUrl()),mRivUserImg, R.mipmap.app_icon);
            }
            String content = articleInfo.getArticleRichText();


            String userName;
            // A null name falls back to a fixed placeholder, so userName is never null for the
            // span ranges below.
            if (data.getUserName() == null) {
                userName = "匿名";
            } else {
                userName = data.getUserName();
            }
            // Joins name, comment count and date with three spaces between them; the date is the
            // part of DateUtil's formatted timestamp before its first space.
            SpannableString spannableString = new SpannableString(userName + "   " + data.getCommentCount() + "条评论   " + DateUtil.getDateTimeByLong(articleInfo.getArticleCreateTime()).split(" ")[0]);
            // Black and bold cover only [0, userName.length()); a name of "Ann" gives the range 0
            // to 3. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvTimeComment.setText(spannableString);

            // The ternary yields the literal "0" for a zero count and the number otherwise, so 12
            // reads as "12", followed by the read label and DateUtil.getTimeByLong's time.
            mTvRead.setText((articleInfo.getReadNum() == 0 ? "0" : articleInfo.getReadNum()) + "阅读   " + DateUtil.getTimeByLong(articleInfo.getArticleCreateTime()));
        }
    }
}
