/*
 * Shows one article with its title, image, byline, read count and rich-text body in a WebView,
 * above a paged comment list, and lets the user collect the article, follow its author and post or
 * reply to comments. The intent extra is either a MainRecommendDTO as JSON or a bare article id.
 * Either way, initView asks presenters for the article info and the first comment page, and
 * initSettingData fills the views once article info exists. Each presenter is registered with this
 * activity as its callback in initView and unregistered in onDestroy, and results come back
 * through the Success, Fail and SysFail methods. Those callbacks flip or read the shared fields
 * mAuthorFollowed, mArticleCollectOrNot, mItemComment and page.
 */
package com.example.homemall.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.homemall.R;
import com.example.homemall.constant.Constant;
import com.example.homemall.presenter.IArticleCollectPresenter;
import com.example.homemall.presenter.IAttentionOrNotPresenter;
import com.example.homemall.presenter.ICommentArticlePresenter;
import com.example.homemall.presenter.IGetArticleCommentsPresenter;
import com.example.homemall.presenter.IGetArticleInfoPresenter;
import com.example.homemall.ui.activity.adapter.ArticleEvaluatesAdapter;
import com.example.homemall.ui.activity.dto.EvaluatesListDTO;
import com.example.homemall.ui.custom.CustomInnerEvaluateDialog;
import com.example.homemall.ui.custom.CustomLoadingMoreView;
import com.example.homemall.ui.custom.WordAlignTextView;
import com.example.homemall.ui.fragment.mainfragment.dto.ArticleInfoDTO;
import com.example.homemall.ui.fragment.mainfragment.dto.MainRecommendDTO;
import com.example.homemall.ui.login.LoginEvent;
import com.example.homemall.utils.PresenterManagerUtil;
import com.example.homemall.utils.ToastUtils;
import com.example.homemall.utils.UserLoginUtil;
import com.example.homemall.utils.rcvutil.RcvUtils;
import com.example.homemall.view.IArticleCollectCallBack;
import com.example.homemall.view.IAttentionOrNotCallBack;
import com.example.homemall.view.ICommentArticleCallBack;
import com.example.homemall.view.IGetArticleCommentsCallBack;
import com.example.homemall.view.IGetArticleInfoCallBack;
import com.google.gson.JsonObject;
import com.gyf.barlibrary.ImmersionBar;
import com.ixlaria.common.activity.CommonActivity;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.utils.DateUtil;
import com.ixlaria.common.utils.GsonUtil;
import com.ixlaria.common.utils.SystemUtils;
import com.ixlaria.common.utils.UniversalImageLoaderUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements five presenter callback interfaces that share one pattern: a business failure passes
 * the response to UserLoginUtil.userLogin, and a system failure shows the 服务器错误 toast.
 */
public class ArticleDetailActivity extends CommonActivity implements IAttentionOrNotCallBack, IArticleCollectCallBack
        , ICommentArticleCallBack, IGetArticleInfoCallBack, IGetArticleCommentsCallBack {

    /**
     * Intent extra key written by startAction and read in initView; its value is either serialized
     * JSON or a plain article id.
     */
    public static final String ARTICLE_INFO = "ARTICLE_DATA";

    private WordAlignTextView mTvTitle;
    private RoundedImageView mRivUserImg;
    private TextView mTvUserName, mTvAttention, mTvTimeComment, mTvRead;
    private WebView mRichWebView;
    private RecyclerView mArticleCommentsListView;
    private ImageView mImgCollect;
    private EditText mEtvComment;
    private TextView mTvPublishComment;

    /**
     * Both flags start from the server's isEnableByFollow and isEnableByCollection values in
     * initSettingData, and each success callback then inverts its flag rather than reading a state
     * back from the response.
     */
    private boolean mAuthorFollowed = false;
    private boolean mArticleCollectOrNot = false;
    private IAttentionOrNotPresenter mAttentionOrNotPresenter;
    private IArticleCollectPresenter mArticleCollectPresenter;
    private ICommentArticlePresenter mCommentArticlePresenter;
    private IGetArticleInfoPresenter mArticleInfoPresenter;
    private IGetArticleCommentsPresenter mArticleCommentsPresenter;

    /**
     * Opening of the HTML wrapper; initSettingData puts a CSS body rule between codePrefixOne and
     * codePrefixTwo, then the article markup, then codeSubfix.
     */
    private String codePrefixOne = "<!DOCTYPE html>" +
            "<html>" +
            "<head>" +
            "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=\">" +
            "<style type=\"text/css\">";

    private String codePrefixTwo = "" +
            "</style>" +
            "</head>" +
            "<body>" +
            "</body>" +
            "</html>";
    private String codeSubfix = "" +
            "</body>" +
            "</html>";
    /**
     * Stays null when the activity was started with a bare id, until onGetArticleInfoSuccess
     * creates it.
     */
    private MainRecommendDTO mMainRecommendDTO;
    private String mArticleInfoOrIdStr;
    private CustomInnerEvaluateDialog mInnerEvaluateDialog;
    /**
     * 0 for a top-level comment on the article; the send button sets 2 for a reply, and
     * onCommentSuccess sets it back to 0.
     */
    private int mCommentType = 0;
    private String mCommentInputs = "";
    /**
     * Next comment page to request; starts at 1 and only moves forward when a full page arrives.
     */
    private int page = 1;
    private ArticleEvaluatesAdapter mCommentsAdapter;
    /**
     * Comment being replied to. When it is non-null the send button posts a reply to it, and only
     * a successful comment clears it; mItemPosition is its adapter index, used there to raise its
     * reply count.
     */
    private EvaluatesListDTO.RecordsBean mItemComment;
    private int mItemPosition = 0;


    /**
     * Callers pass either a MainRecommendDTO serialized to JSON or a bare article id; initView
     * tells them apart by content.
     */
    public static void startAction(Context context, String mArticleInfoOrId) {
        Intent detailIntent = new Intent(context, ArticleDetailActivity.class);
        if (!(context instanceof AppCompatActivity)) {
            // 如果不是从Activity里面启动Activity需要在 Activity的Context加入新栈的标志
            detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        detailIntent.putExtra(ARTICLE_INFO, mArticleInfoOrId);
        context.startActivity(detailIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail, R.layout.layout_toolbar_normal_white_bg);
        setCenterTitle("文章详情");
        setUserViewMarginTop(SystemUtils.dip2px(mCommonContext, 24.0F));
        initView();
        initListener();
    }

    @Override
    public void setStatusBarBg() {
        ImmersionBar.with(this).statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    /**
     * This resets page to 1, so the comment list is reloaded from the first page.
     * It does nothing until articleInfo is known.
     */
    @Override
    public void refresh() {
        if (mMainRecommendDTO != null && mMainRecommendDTO.getArticleInfo() != null) {
            ArticleInfoDTO articleInfoDTO = mMainRecommendDTO.getArticleInfo();
            page = 1;
            if (mArticleInfoPresenter != null) {
                mArticleInfoPresenter.getArticleInfo(articleInfoDTO.getArticleId());
            }
            if (mArticleCommentsPresenter != null) {
                mArticleCommentsPresenter.getArticleComments(page, articleInfoDTO.getArticleId(), true);
            }
        }
    }

    private void initView() {
        mArticleInfoOrIdStr = getIntent().getStringExtra(ARTICLE_INFO);

        // A payload that contains the text articleInfo is parsed as JSON. Any other string is
        // taken as an article id, and the loading dialog stays up until one of the three
        // article-info callbacks hides it.
        if (mArticleInfoOrIdStr.contains("articleInfo")) {
            mMainRecommendDTO = GsonUtil.jsonToBean(mArticleInfoOrIdStr, MainRecommendDTO.class);
        } else {
            showLoadingDialog(this, "努力加载中~");
        }

        mTvTitle = findViewById(R.id.tv_title);
        mRivUserImg = findViewById(R.id.riv_user_img);
        mTvUserName = findViewById(R.id.tv_user_name);
        mTvAttention = findViewById(R.id.tv_attention);
        mTvTimeComment = findViewById(R.id.tv_time_comment);
        mTvRead = findViewById(R.id.tv_read);
        mRichWebView = findViewById(R.id.rich_web_view);

        mArticleCommentsListView = findViewById(R.id.article_comments_list);

        mImgCollect = findViewById(R.id.img_like);
        mEtvComment = findViewById(R.id.etv_comment);
        mTvPublishComment = findViewById(R.id.tv_publish_comment);

        // The author's name is shown inside the bold part of the mTvTimeComment byline instead.
        mTvUserName.setVisibility(View.GONE);

        RcvUtils.initRecyclerView(mArticleCommentsListView, 0);
        // Starts empty, so the empty-comment layout shows until the first page arrives.
        mCommentsAdapter = new ArticleEvaluatesAdapter(new ArrayList<EvaluatesListDTO.RecordsBean>());
        // 设置空布局
        mCommentsAdapter.setEmptyView(R.layout.layout_empty_comment,mArticleCommentsListView);
        mCommentsAdapter.setLoadMoreView(new CustomLoadingMoreView());
        mArticleCommentsListView.setAdapter(mCommentsAdapter);



        PresenterManagerUtil managerUtil = new PresenterManagerUtil();
        // 关注或取消关注
        mAttentionOrNotPresenter = managerUtil.getAttentionOrNotPresenter();
        // 视图注册
        mAttentionOrNotPresenter.registerViewCallBack(this);
        // 收藏 取消收藏
        mArticleCollectPresenter = managerUtil.getArticleCollectPresenter();
        // 视图注册
        mArticleCollectPresenter.registerViewCallBack(this);
        // 评论
        mCommentArticlePresenter = managerUtil.getCommentArticlePresenter();
        // 视图注册
        mCommentArticlePresenter.registerViewCallBack(this);
        // 获取文章信息
        mArticleInfoPresenter = managerUtil.getArticleInfoPresenter();
        // 视图注册
        mArticleInfoPresenter.registerViewCallBack(this);

        // 获取文章评论信息
        mArticleCommentsPresenter = managerUtil.getArticleCommentsPresenter();
        // 视图注册
        mArticleCommentsPresenter.registerViewCallBack(this);

        // With parsed JSON the id comes from its articleInfo; otherwise the raw extra string is
        // sent as the id. Either way, page is still 1 here.
        if (mMainRecommendDTO != null && mMainRecommendDTO.getArticleInfo() != null) {
            // 拿到文章数据
            ArticleInfoDTO articleInfoDTO = mMainRecommendDTO.getArticleInfo();
            mArticleInfoPresenter.getArticleInfo(articleInfoDTO.getArticleId());
            mArticleCommentsPresenter.getArticleComments(page, articleInfoDTO.getArticleId(), true);
        } else {
            mArticleInfoPresenter.getArticleInfo(mArticleInfoOrIdStr);
            mArticleCommentsPresenter.getArticleComments(page, mArticleInfoOrIdStr, true);
        }
        // Draws the cached article at once when JSON was passed and does nothing for a bare id;
        // onGetArticleInfoSuccess later redraws with fresh data in both cases.
        initSettingData(mMainRecommendDTO);
    }


    private void initListener() {

        // Requests the current value of page, which onGetArticleCommentsSuccess has already
        // advanced past the last full page. For example, a full first page sets page to 2, so the
        // next scroll to the bottom asks for page 2.
        mCommentsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (mMainRecommendDTO != null && mMainRecommendDTO.getArticleInfo() != null) {
                    ArticleInfoDTO articleInfoDTO = mMainRecommendDTO.getArticleInfo();
                    mArticleCommentsPresenter.getArticleComments(page, articleInfoDTO.getArticleId(), true);
                } else {
                    mArticleCommentsPresenter.getArticleComments(page, mArticleInfoOrIdStr, true);
                }
            }
        }, mArticleCommentsListView);

        // 条目点击事件
        mCommentsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a comment makes it the reply target, shows its user name in the input
                // hint and opens the keyboard, so the next send becomes a reply to it; tapping
                // another comment replaces the target.
                mItemComment = mCommentsAdapter.getData().get(position);
                mItemPosition = position;
                mEtvComment.setHint(" 回复 " + mItemComment.getUsername() + " :");
                mEtvComment.requestFocus();
                SystemUtils.showSoftInput(mCommonActivity,mEtvComment,1);
            }
        });

        // Only tv_second_comments is handled. It opens a dialog for that comment's replies and
        // passes in the current collect state; position is final so the success listener can write
        // the updated comment back into the same row.
        mCommentsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()){
                    case R.id.tv_second_comments :
                        EvaluatesListDTO.RecordsBean item = mCommentsAdapter.getData().get(position);
                        mInnerEvaluateDialog = new CustomInnerEvaluateDialog(mCommonActivity);
                        mInnerEvaluateDialog.setData(item,mArticleCollectOrNot);
                        mInnerEvaluateDialog.setOnCollectClickListener(new CustomInnerEvaluateDialog.OnCollectClickListener() {
                            @Override
                            public void onCollectClick(CustomInnerEvaluateDialog dialog) {
                                // Reuses the collect icon's click handler, so the dialog goes
                                // through the same loading dialog, presenter call and
                                // onCollectSuccess path; that handler only exists once
                                // initSettingData has run with article info.
                                mImgCollect.callOnClick();
                            }
                        });
                        mInnerEvaluateDialog.setOnEvaluateSuccessListener(new CustomInnerEvaluateDialog.OnEvaluateSuccessListener() {
                            @Override
                            public void onEvaluateSuccess(EvaluatesListDTO.RecordsBean items) {
                                mCommentsAdapter.setData(position, items);
                            }
                        });
                        mInnerEvaluateDialog.show();
                        break;
                }
            }
        });

        mEtvComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Leading and trailing whitespace is trimmed on every change, so the send button
                // always sees the current trimmed text.
                mCommentInputs = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Returns without doing anything while article info is missing. It runs from initView and
     * after every info success, so all click listeners are set again each time and capture the
     * newest articleInfoDTO.
     */
    private void initSettingData(MainRecommendDTO mainRecommendDTO) {
        if (mainRecommendDTO != null && mainRecommendDTO.getArticleInfo() != null) {
            final ArticleInfoDTO articleInfoDTO = mainRecommendDTO.getArticleInfo();
            mTvTitle.setText("");
            mTvTitle.setText(articleInfoDTO.getArticleTatle());
            // An absolute http or https URL is used as it is; any other value is treated as a path
            // and turned into a full URL by CommonConfig.getPicUrl, with app_icon as the
            // placeholder.
            if (articleInfoDTO.getArticleHomePageImgUrl().startsWith("https:") || articleInfoDTO.getArticleHomePageImgUrl().startsWith("http:")) {
                UniversalImageLoaderUtils.displayImage(articleInfoDTO.getArticleHomePageImgUrl(), mRivUserImg, R.mipmap.app_icon);
            } else {
                UniversalImageLoaderUtils.displayImage(CommonConfig.getPicUrl(articleInfoDTO.getArticleHomePageImgUrl()), mRivUserImg, R.mipmap.app_icon);
            }
            String articleRichText = articleInfoDTO.getArticleRichText();

            // A null user name shows as 匿名. The color and bold spans cover exactly the name's
            // characters: for a two-character name they run from 0 to 2, leaving the count and
            // date plain.
            String name = mainRecommendDTO.getUserName() == null ? "匿名" : mainRecommendDTO.getUserName();
            // The formatted create time is cut at its first space, so only the text before that
            // space appears after the comment count.
            SpannableString timeCom = new SpannableString(name + "   " + mainRecommendDTO.getCommentCount() + "条评论   " + DateUtil.getDateTimeByLong(articleInfoDTO.getArticleCreateTime()).split(" ")[0]);
            timeCom.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            timeCom.setSpan(new StyleSpan(Typeface.BOLD), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvTimeComment.setText(timeCom);

            // Read count followed by 阅读, three spaces and the time text from
            // DateUtil.getTimeByLong for the same create time.
            mTvRead.setText((articleInfoDTO.getReadNum() == 0 ? "0" : articleInfoDTO.getReadNum()) + "阅读   " + DateUtil.getTimeByLong(articleInfoDTO.getArticleCreateTime()));

            // Plain string replacement on the raw markup: every occurrence of <img gets an inline
            // style that limits images to the view width, and every occurrence of <p gets inline
            // justified text.
            articleRichText = articleRichText.replace("<img", "<img style='max-width:100%;height:auto'");
            articleRichText = articleRichText.replace("<p", "<p style='text-align: justify;text-justify:inter-ideograph;'");
            // Order matters: head and style from codePrefixOne, the CSS body rule, the rest of
            // codePrefixTwo, the article markup, then codeSubfix.
            String finalHtml = codePrefixOne + "body{word-wrap:break-word;font-family:Arial}" + codePrefixTwo + articleRichText + codeSubfix;


            // Loaded as UTF-8 text/html with a null base URL and a null history URL.
            mRichWebView.loadDataWithBaseURL(null, finalHtml, "text/html", "UTF-8", null);


            // Only the value 1 counts as collected; any other value shows the outline icon and
            // clears the flag.
            if (articleInfoDTO.getIsEnableByCollection() == 1) {
                mArticleCollectOrNot = true;
                mImgCollect.setBackgroundResource(R.mipmap.icon_product_shoucang_1);
            } else {
                mArticleCollectOrNot = false;
                mImgCollect.setBackgroundResource(R.mipmap.icon_product_shoucang);
            }
            // The dialog text follows the current direction, but the same articleInfoCollect call
            // is made both ways. The flag and icon only change in onCollectSuccess, so a failed
            // request leaves them as they were.
            mImgCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mArticleCollectOrNot) {
                        showLoadingDialog(mCommonActivity, "取消收藏文章~");
                    } else {
                        showLoadingDialog(mCommonActivity, "正在收藏文章~");
                    }
                    mArticleCollectPresenter.articleInfoCollect(articleInfoDTO.getArticleId());
                }
            });
            // As with collecting, only 1 counts as followed; the label shows the action the next
            // tap will take.
            if (articleInfoDTO.getIsEnableByFollow() == 1) {
                mAuthorFollowed = true;
                mTvAttention.setText("取关");
            } else {
                mAuthorFollowed = false;
                mTvAttention.setText("关注");
            }

            mTvAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAuthorFollowed) {
                        showLoadingDialog(mCommonActivity, "取消关注用户~");
                    } else {
                        showLoadingDialog(mCommonActivity, "正在关注用户~");
                    }
                    // Sent with the article's user id whatever the current direction;
                    // mAuthorFollowed and the label change only in onAttentionOrNotSuccess.
                    mAttentionOrNotPresenter.attentionOrNot(articleInfoDTO.getArticleUserId(), false);
                }
            });

            mTvPublishComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mCommentInputs is already trimmed, so blank input counts as empty. The
                    // trimmed text is what gets sent, with inner spaces and newlines kept.
                    if (mCommentInputs.length() <= 0){
                        ToastUtils.cancelToast();
                        showToast("请输入评论内容~");
                        return;
                    }
                    // With no reply target the comment goes to the article id with mCommentType,
                    // which is 0 at this point. With a target it goes to that comment's id with
                    // type 2.
                    if (mItemComment == null) {
                        showLoadingDialog(mCommonActivity, "正在发表评论~");
                        mCommentArticlePresenter.commentArticle(articleInfoDTO.getArticleId(), mCommentInputs, mCommentType);
                    } else{
                        showLoadingDialog(mCommonActivity, "正在回复评论~");
                        mCommentType = 2;
                        mCommentArticlePresenter.commentArticle(mItemComment.getCommentId(), mCommentInputs, mCommentType);
                    }
                }
            });

        }

    }

    /**
     * 获取文章信息成功
     * @param articleInfo
     * @param userRsp
     */
    @Override
    public void onGetArticleInfoSuccess(Object articleInfo, JsonObject userRsp) {
        // Closes the loading dialog that initView opened for a bare id; otherwise no dialog from
        // this request is showing.
        hideLoadingDialog();
        // The result arrives as an Object, so it is turned back into text and parsed into
        // ArticleInfoDTO.
        ArticleInfoDTO articleInfoDTO = GsonUtil.jsonToBean(articleInfo.toString(),ArticleInfoDTO.class);
        // A holder is created when the activity started from a bare id. From here on, refresh,
        // load-more and initSettingData take the article id from this holder.
        if (mMainRecommendDTO == null ){
            mMainRecommendDTO = new MainRecommendDTO();
        }
        mMainRecommendDTO.setArticleInfo(articleInfoDTO);
        initSettingData(mMainRecommendDTO);
    }

    /**
     * 获取文章信息业务失败
     * @param userRsp
     */
    @Override
    public void onGetArticleInfoFail(JsonObject userRsp) {
        hideLoadingDialog();
        // Business failures hand the raw response to UserLoginUtil.userLogin, the same handling
        // every Fail callback here uses.
        UserLoginUtil.userLogin(mCommonContext,userRsp);
    }

    /**
     * 获取文章信息 请求异常
     * @param userRsp
     */
    @Override
    public void onGetArticleInfoSysFail(JsonObject userRsp) {
        hideLoadingDialog();
        showToast("服务器错误...");
    }

    /**
     * Cancels any toast still showing through ToastUtils before showing the new message.
     */
    private void showToast(String msg){
        ToastUtils.cancelToast();
        ToastUtils.toast(msg);
    }

    @Override
    public void onAttentionOrNotSuccess(boolean attentionOrNot, Object userData, JsonObject userRsp) {
        hideLoadingDialog();
        // Inverts the local flag instead of reading the attentionOrNot argument. This matches the
        // server only while each successful request switches the follow state exactly once.
        mAuthorFollowed = !mAuthorFollowed;
        if (mAuthorFollowed) {
            showToast("成功关注该用户~");
            mTvAttention.setText("取关");
        } else {
            showToast("已取消关注该用户~");
            mTvAttention.setText("关注");
        }
    }

    @Override
    public void onAttentionOrNotFail(JsonObject userRsp) {
        hideLoadingDialog();
        UserLoginUtil.userLogin(mCommonContext,userRsp);
    }

    @Override
    public void onAttentionOrNotSysFail(JsonObject userRsp) {
        hideLoadingDialog();
        showToast("服务器错误...");
    }

    @Override
    public void onCollectSuccess(Object userData, JsonObject userRsp) {
        hideLoadingDialog();
        // After inverting the flag, the icon, any open reply dialog and the sticky LoginEvent all
        // get the same new value, so every view of the collect state stays in step.
        mArticleCollectOrNot = !mArticleCollectOrNot;
        if (mArticleCollectOrNot) {
            mImgCollect.setBackgroundResource(R.mipmap.icon_product_shoucang_1);
        } else {
            mImgCollect.setBackgroundResource(R.mipmap.icon_product_shoucang);
        }
        if (mInnerEvaluateDialog != null){
            mInnerEvaluateDialog.setCollect(mArticleCollectOrNot);
        }
        LoginEvent loginEvent = new LoginEvent();
        loginEvent.setCollect(mArticleCollectOrNot);
        // Posted sticky, so subscribers that register later still receive the latest collect
        // state.
        EventBus.getDefault().postSticky(loginEvent);
        showToast(mArticleCollectOrNot ? "收藏成功" : "已取消收藏");
    }

    @Override
    public void onCollectFail(JsonObject userRsp) {
        hideLoadingDialog();
        UserLoginUtil.userLogin(mCommonContext,userRsp);
    }

    @Override
    public void onCollectSysFail(JsonObject userRsp) {
        hideLoadingDialog();
        showToast("服务器错误...");
    }

    /**
     * 评论文章成功
     * @param comment
     * @param userRsp
     */
    @Override
    public void onCommentSuccess(Object comment, JsonObject userRsp) {
        // Clearing the text fires onTextChanged, which resets mCommentInputs to an empty string
        // and keeps the send check in step with the field.
        mEtvComment.getText().clear();
        mEtvComment.clearFocus();
        mEtvComment.setHint("");
        hideLoadingDialog();
        SystemUtils.hideSoftInput(mCommonActivity,mEtvComment,0);
        // For a top-level comment the server returns the new record, which is placed at the top of
        // the list. For a reply, the target row's reply count goes up by one, for example from 3
        // to 4, and the row is rebound.
        if (mItemComment == null){
            EvaluatesListDTO.RecordsBean recordsBean = GsonUtil.jsonToBean(comment.toString(), EvaluatesListDTO.RecordsBean.class);
            mCommentsAdapter.addData(0,recordsBean);
            // 滑动到指定位置
            mArticleCommentsListView.scrollToPosition(0);
            showToast("评论成功");
        } else{
            // 更新
            EvaluatesListDTO.RecordsBean recordsBean = mCommentsAdapter.getData().get(mItemPosition);
            recordsBean.setNum(recordsBean.getNum() + 1);
            mCommentsAdapter.setData(mItemPosition,recordsBean);
            showToast("回复成功");
        }
        // Returns the send button to top-level mode whatever the last comment was, so a later send
        // is not still aimed at the old target.
        mCommentType = 0;
        mItemComment = null;
    }

    /**
     * 评论文章业务失败
     * @param userRsp
     */
    @Override
    public void onCommentFail(JsonObject userRsp) {
        hideLoadingDialog();
        UserLoginUtil.userLogin(mCommonContext,userRsp);
    }

    /**
     * 评论 请求失败
     * @param userRsp
     */
    @Override
    public void onCommentSysFail(JsonObject userRsp) {
        hideLoadingDialog();
        showToast("服务器错误...");
    }

    @Override
    public void onGetArticleCommentsSuccess(Object articleCommemts, JsonObject userRsp) {
        // Ends the footer's loading state before the data is looked at, so it does not stay
        // spinning when the parse gives nothing.
        mCommentsAdapter.loadMoreComplete();
        EvaluatesListDTO comments = GsonUtil.jsonToBean(articleCommemts.toString(), EvaluatesListDTO.class);
        if (comments != null && comments.getRecords() != null){
            List<EvaluatesListDTO.RecordsBean> listComments = comments.getRecords();
            if (listComments != null) {
                if (listComments.size() > 0) {
                    // Appends only when the list already has items and this is not page 1. The
                    // first load, and any refresh that put page back to 1, replace the list with
                    // setNewData instead.
                    if (mCommentsAdapter.getData().size() > 0 && page != 1) {
                        mCommentsAdapter.addData(listComments);
                    } else {
                        mCommentsAdapter.setNewData(listComments);
                    }
                    // A short page ends loading and leaves page unchanged. Taking a page size of
                    // 10 as an example: 10 records on page 1 move page to 2, while 4 records stop
                    // further load-more requests.
                    if (listComments.size() < Constant.PAGE_SIZE) {
                        mCommentsAdapter.loadMoreEnd();
                    } else {
                        page = page + 1;
                    }
                } else {
                    // An empty page ends loading and leaves whatever the adapter already shows.
                    mCommentsAdapter.loadMoreEnd();
                }
            }
        }
    }

    /**
     * 获取文章评论业务失败
     * @param userRsp
     */
    @Override
    public void onGetArticleCommentsFail(JsonObject userRsp) {
        // The load-more failure footer is only used when items exist; with an empty list the empty
        // layout stays as it is.
        if (mCommentsAdapter.getData().size() > 0){
            mCommentsAdapter.loadMoreFail();
        }
        UserLoginUtil.userLogin(mCommonContext,userRsp);

    }

    /**
     * 获取文章评论请求失败
     * @param userRsp
     */
    @Override
    public void onGetArticleCommentsSysFail(JsonObject userRsp) {
        if (mCommentsAdapter.getData().size() > 0){
            mCommentsAdapter.loadMoreFail();
        }
        showToast("服务器错误...");
    }

    /**
     * 监听点击空白区域收起软键盘与Edittext失去焦点
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, if a view other than the publish button has focus and
        // SystemUtils.isShouldHideInput approves this touch, the keyboard is hidden and focus
        // cleared. The event is always passed on to super afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (view != null && view.getId() != R.id.tv_publish_comment && SystemUtils.isShouldHideInput(view, ev)) {
                SystemUtils.hideSoftInput(view);
                view.clearFocus();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes resume on to the reply dialog, if one has been created.
        if (mInnerEvaluateDialog != null){
            mInnerEvaluateDialog.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // Each of the five presenters registered in initView is unregistered here, matching every
        // registerViewCallBack call. The reply dialog is then destroyed and its reference dropped.
        super.onDestroy();
        if (mAttentionOrNotPresenter != null) {
            mAttentionOrNotPresenter.unregisterViewCallBack(this);
        }
        if (mArticleCollectPresenter != null) {
            mArticleCollectPresenter.unregisterViewCallBack(this);
        }
        if (mCommentArticlePresenter != null) {
            mCommentArticlePresenter.unregisterViewCallBack(this);
        }
        if (mArticleInfoPresenter != null) {
            mArticleInfoPresenter.unregisterViewCallBack(this);
        }
        if (mArticleCommentsPresenter != null) {
            mArticleCommentsPresenter.unregisterViewCallBack(this);
        }

        if (mInnerEvaluateDialog != null){
            mInnerEvaluateDialog.onDestroy();
            mInnerEvaluateDialog = null;
        }
    }

    /**
     * Runs on the main thread and is sticky, so a LoginEvent posted before this activity
     * subscribed is still delivered; only events whose login flag is set lead to a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void userLogin(LoginEvent loginEvent){
        if (loginEvent.isLogin()){
            refresh();
        }
    }

    @Override
    public boolean isRegistEventBus() {
        return true;
    }
}
