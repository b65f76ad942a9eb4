/*
 * A bottom-anchored dialog shows one parent comment as a list header, loads its replies page by
 * page through a comments presenter, and posts new replies through a comment presenter; it is the
 * view callback for both. setData stores the parent record and resets paging. onCreate builds the
 * window, views, adapter and presenters in initView and then calls initData, so a record set
 * before or after creation both start a load. The shared page counter advances only when a full
 * page arrives, and mItemComment picks the reply target until a post succeeds. Touches are
 * intercepted to hide the keyboard and to drag the dialog down to close it.
 */
package com.example.homemall.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.qqtheme.framework.util.ScreenUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.homemall.R;
import com.example.homemall.constant.Constant;
import com.example.homemall.presenter.ICommentArticlePresenter;
import com.example.homemall.presenter.IGetArticleCommentsPresenter;
import com.example.homemall.ui.activity.adapter.ArticleEvaluatesAdapter;
import com.example.homemall.ui.activity.dto.EvaluatesListDTO;
import com.example.homemall.utils.KeyboardUtil;
import com.example.homemall.utils.PresenterManagerUtil;
import com.example.homemall.utils.ToastUtils;
import com.example.homemall.utils.UserLoginUtil;
import com.example.homemall.utils.rcvutil.RcvUtils;
import com.example.homemall.view.ICommentArticleCallBack;
import com.example.homemall.view.IGetArticleCommentsCallBack;
import com.google.gson.JsonObject;
import com.ixlaria.common.utils.DateUtil;
import com.ixlaria.common.utils.GsonUtil;
import com.ixlaria.common.utils.SystemUtils;
import com.ixlaria.common.utils.UniversalImageLoaderUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class CustomInnerEvaluateDialog extends Dialog implements IGetArticleCommentsCallBack, ICommentArticleCallBack {

    private ImageView mImgClose;
    private TextView mTvPublish;
    private ImageView mImgLike;
    private EditText mEdtComment;
    private TextView mTvCommentsNum;
    private RecyclerView mRcvComments;
    private ArticleEvaluatesAdapter mCommentsAdapter;
    private RoundedImageView mHeadRivUserHeader;
    private TextView mHeadTvUserName;
    private TextView mHeaderTvTimeComment;
    private TextView mHeaderTvContent;
    private ProgressBar mProgressBarLoading;
    private TextView mEmptyView;

    private OnCollectClickListener listener = null;
    private OnEvaluateSuccessListener evaluateSuccessListener = null;
    /**
     * Sent as the type argument with every post and set back to 2 after each successful post.
     */
    private int mCommentType = 2;
    /**
     * One-based number of the page that the next comments request asks for;
     * onGetArticleCommentsSuccess advances it only after a full page.
     */
    private int page = 1;
    private EvaluatesListDTO.RecordsBean mRecordsBean;
    private IGetArticleCommentsPresenter mArticleCommentsPresenter;
    private ICommentArticlePresenter mCommentArticlePresenter;
    /**
     * Reply target chosen by tapping a list item; while null, posts go to the header comment in
     * mRecordsBean.
     */
    private EvaluatesListDTO.RecordsBean mItemComment;
    private boolean collectOrNot = false;

    /**
     * Vertical drag distance in raw pixels since the last ACTION_DOWN; positive means the finger
     * moved down.
     */
    private float offsetY=0;
    private float lastY=0;
    /**
     * Fraction of the screen height given to the window, read once in initView: with a 2000 px
     * screen and the default 0.8 the dialog is 1600 px tall.
     */
    private float heightScale = 0.8f;
    public CustomInnerEvaluateDialog(Context context) {
        super(context, R.style.CustomDialog);
    }
    /**
     * Only swaps the icon when the views exist, and leaves collectOrNot unchanged, so a later
     * setData shows the flag passed there instead.
     */
    public void setCollect(boolean collect){
        if(mImgLike != null){
            mImgLike.setBackgroundResource(collect ? R.mipmap.icon_product_shoucang_1 : R.mipmap.icon_product_shoucang);
        }

    }


    /**
     * 设置传递过来的数据
     *
     * @param recordsBean
     * @param collect
     */
    public void setData(EvaluatesListDTO.RecordsBean recordsBean, boolean collect) {
        this.mRecordsBean = recordsBean;
        this.collectOrNot = collect;
        // Resetting page and emptying the list makes the next success replace the rows instead of
        // appending to the previous record's replies.
        this.page = 1;
        if (mCommentsAdapter != null) {
            mCommentsAdapter.setNewData(new ArrayList<>());
        }
        initData();
    }

    public void setOnCollectClickListener(OnCollectClickListener listener) {
        this.listener = listener;
    }
    /**
     * Has effect only when called before the dialog is first created, because initView reads
     * heightScale just once.
     */
    public CustomInnerEvaluateDialog setHeightScale(float heightScale){
        this.heightScale = heightScale;
        return this;
    }


    public void setOnEvaluateSuccessListener(OnEvaluateSuccessListener evaluateSuccessListener) {
        this.evaluateSuccessListener = evaluateSuccessListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_evaluate_video);
        initView();
        initListener();
    }

    private void initListener() {
        mImgClose.setOnClickListener(v -> {
            dismiss();
            // The draft text is thrown away on close, so reopening starts with an empty field.
            mEdtComment.getText().clear();
        });
        mTvPublish.setOnClickListener(v -> {

            // Blank or whitespace-only input is rejected before any request; the text sent is
            // trimmed the same way.
            if (mEdtComment.getText().toString().trim().length() <= 0) {
                showToast("请输入评论内容!");
                return;
            }
            mProgressBarLoading.setVisibility(View.VISIBLE);
            if (mCommentArticlePresenter != null && mRecordsBean != null) {
                // A tapped list item makes this a reply to that comment's id; otherwise the post
                // goes to the header comment's id.
                if (mItemComment != null) {

                    mCommentArticlePresenter.commentArticle(mItemComment.getCommentId(),
                            mEdtComment.getText().toString().trim(),
                            mCommentType);
                } else {

                    mCommentArticlePresenter.commentArticle(mRecordsBean.getCommentId(),
                            mEdtComment.getText().toString().trim(),
                            mCommentType);
                }
            }
        });
        mImgLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCollectClick(CustomInnerEvaluateDialog.this);
                }
            }
        });
        // The load-more listener is attached only when setData ran before onCreate, because
        // mRecordsBean is checked here once; it requests the current page, which the success path
        // has already advanced.
        if (mCommentsAdapter != null && mRcvComments != null && mArticleCommentsPresenter != null && mRecordsBean != null) {
            mCommentsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    mArticleCommentsPresenter.getArticleComments(page, mRecordsBean.getCommentId(), false);
                }
            }, mRcvComments);
        }
        if (mCommentsAdapter != null && mEdtComment != null) {
            mCommentsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The tapped comment stays the reply target, with its user name in the hint,
                    // until a post succeeds and onCommentSuccess clears it.
                    mItemComment = mCommentsAdapter.getData().get(position);
                    mEdtComment.setHint(" 回复 " + mItemComment.getUsername() + " :");
                    mEdtComment.requestFocus();
                    KeyboardUtil.show(getContext(), mEdtComment);
                }
            });
        }
        // The empty view doubles as a retry button after a failed first load, asking again for the
        // current page.
        if (mEmptyView != null) {
            mEmptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mProgressBarLoading != null) {
                        mProgressBarLoading.setVisibility(View.VISIBLE);
                    }
                    if (mArticleCommentsPresenter != null && mRecordsBean != null) {
                        mArticleCommentsPresenter.getArticleComments(page, mRecordsBean.getCommentId(), false);
                    }

                }
            });
        }
    }

    private void initView() {


        //点击外部可取消
        setCanceledOnTouchOutside(true);
        //设置背景色暗淡
        getWindow().setDimAmount(0.6f);
        //设置位置，默认的就是center
        getWindow().setGravity(Gravity.BOTTOM);

        // The window fills the screen width and heightScale of the screen height, anchored at the
        // bottom with a slide-in animation.
        getWindow().setWindowAnimations(R.style.CustomDialogAnimFromBottom);
        //设置dialog的宽度
        int heightPixels = ScreenUtils.heightPixels(getContext());
       int  widthPixels = ScreenUtils.widthPixels(getContext());
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = widthPixels;
        params.height = (int) (heightPixels * heightScale);
        getWindow().setAttributes(params);

        mImgClose = (ImageView) findViewById(R.id.img_close);
        mTvPublish = (TextView) findViewById(R.id.tv_publish_comment);
        mImgLike = (ImageView) findViewById(R.id.img_like);
        mEdtComment = (EditText) findViewById(R.id.etv_comment);
        mTvCommentsNum = (TextView) findViewById(R.id.tv_comments_num);
        mRcvComments = (RecyclerView) findViewById(R.id.base_rcv);
        mProgressBarLoading = (ProgressBar) findViewById(R.id.progress_loading);
        // The adapter gets an empty view that shows load and error messages, a header row for the
        // parent comment, and a custom load-more footer.
        RcvUtils.initRecyclerView(mRcvComments, 0);
        mCommentsAdapter = new ArticleEvaluatesAdapter(new ArrayList<>());
        mEmptyView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_comment, null);
        mCommentsAdapter.setEmptyView(mEmptyView);

        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_header_comment, null);
        headerView.setTop(0);
        headerView.setBottom(0);
        mRcvComments.setPadding(0, 0, 0, 0);
        mCommentsAdapter.addHeaderView(headerView);
        mCommentsAdapter.setLoadMoreView(new CustomLoadingMoreView());
        mRcvComments.setAdapter(mCommentsAdapter);
        mHeadRivUserHeader = headerView.findViewById(R.id.riv_user_head);
        mHeadTvUserName = headerView.findViewById(R.id.tv_user_name);
        mHeaderTvTimeComment = headerView.findViewById(R.id.tv_time_comment);
        mHeaderTvContent = headerView.findViewById(R.id.tv_content);
        // Both presenters register this dialog as their callback; onDestroy unregisters them, so
        // the owner must call it when done.
        PresenterManagerUtil presenterManagerUtil = new PresenterManagerUtil();
        mArticleCommentsPresenter = presenterManagerUtil.getArticleCommentsPresenter();
        mArticleCommentsPresenter.registerViewCallBack(this);
        mCommentArticlePresenter = presenterManagerUtil.getCommentArticlePresenter();
        mCommentArticlePresenter.registerViewCallBack(this);
        // Loads here when setData was called before the dialog was created, since the earlier
        // initData call had no presenter yet.
        initData();
    }

    /**
     * Returns at once without a record; each view is null-checked because setData can call this
     * before onCreate has run.
     */
    private void initData() {
        if (mRecordsBean == null) {
            return;
        }
        if (mArticleCommentsPresenter != null) {
            mArticleCommentsPresenter.getArticleComments(page, mRecordsBean.getCommentId(), false);
        }
        if (mImgLike != null) {
            mImgLike.setBackgroundResource(collectOrNot  ? R.mipmap.icon_product_shoucang_1: R.mipmap.icon_product_shoucang);
        }
        if (mTvCommentsNum != null) {
            // The reply count is shown with a fixed suffix, e.g. a count of 5 becomes "5条回复".
            mTvCommentsNum.setText(mRecordsBean.getNum() + "条回复");
        }
        if (mHeadTvUserName != null) {
            // A null user name is replaced by the anonymous placeholder text.
            mHeadTvUserName.setText(mRecordsBean.getUsername() == null ? "匿名" : mRecordsBean.getUsername());
        }
        if (mHeaderTvContent != null) {
            mHeaderTvContent.setText(mRecordsBean.getCommentContent());
        }
        if (mHeaderTvTimeComment != null) {
            mHeaderTvTimeComment.setText(DateUtil.getDateTime(mRecordsBean.getCommentCreatetime()));
            mHeaderTvTimeComment.setTextColor(getContext().getResources().getColor(R.color.black));
        }
        if (mHeadRivUserHeader != null) {
            UniversalImageLoaderUtils.displayImage(mRecordsBean.getAvatar(), mHeadRivUserHeader, R.mipmap.app_icon);
        }
        if (mCommentsAdapter != null) {
            mCommentsAdapter.setHeaderData(mRecordsBean);
        }

    }


    /**
     * dialog收藏点击事件
     */
    public interface OnCollectClickListener {
        void onCollectClick(CustomInnerEvaluateDialog dialog);
    }

    /**
     * 评论成功回调
     */
    public interface OnEvaluateSuccessListener {
        void onEvaluateSuccess(EvaluatesListDTO.RecordsBean recordsBean);
    }


    @Override
    public void onGetArticleCommentsSuccess(Object object, JsonObject fullObject) {
        // The footer and spinner are reset before parsing; the empty-view text is set while the
        // list is still empty and stays visible only if this response adds no rows.
        mCommentsAdapter.loadMoreComplete();
        mProgressBarLoading.setVisibility(View.GONE);
        if (mCommentsAdapter.getData().size() <= 0) {
            if (mEmptyView != null) {
                mEmptyView.setText("评论区暂无评论,快去评论吧~");
            }
        }
        EvaluatesListDTO evaluatesListDTO = GsonUtil.jsonToBean(object.toString(), EvaluatesListDTO.class);
        if (evaluatesListDTO != null && evaluatesListDTO.getRecords() != null) {
            List<EvaluatesListDTO.RecordsBean> records = evaluatesListDTO.getRecords();
            if (records != null) {
                if (records.size() > 0) {
                    // Rows are appended only when the list already has items and page is past 1;
                    // otherwise they replace the list, which keeps a reload of page 1 from
                    // duplicating rows.
                    if (mCommentsAdapter.getData().size() > 0 && page != 1) {
                        mCommentsAdapter.addData(records);
                    } else {
                        mCommentsAdapter.setNewData(records);
                    }
                    // A page shorter than Constant.PAGE_SIZE ends loading; a full page advances
                    // the counter, e.g. a full page 1 sets page to 2 so the next load-more asks
                    // for page 2 and appends it.
                    if (records.size() < Constant.PAGE_SIZE) {
                        mCommentsAdapter.loadMoreEnd();
                    } else {
                        page += 1;
                    }
                } else {
                    // An empty record list also ends loading, so the footer stops asking for more.
                    mCommentsAdapter.loadMoreEnd();
                }
            }

        }
    }

    @Override
    public void onGetArticleCommentsFail(JsonObject jsonObject) {
        // With rows on screen the footer is marked failed so the user can retry from it; with
        // none, the empty view shows a retry message that reloads when tapped.
        if (mCommentsAdapter.getData().size() > 0) {
            mCommentsAdapter.loadMoreFail();
        } else {
            if (mEmptyView != null) {
                mEmptyView.setText("网络出错,请点击重试~");
            }
        }
        mProgressBarLoading.setVisibility(View.GONE);
        // The error body is handed to UserLoginUtil.userLogin along with the context.
        UserLoginUtil.userLogin(getContext(), jsonObject);
    }

    @Override
    public void onGetArticleCommentsSysFail(JsonObject jsonObject) {
        // Handled like a normal failure but with a server-error message and a toast instead of the
        // login handling.
        if (mCommentsAdapter.getData().size() > 0) {
            mCommentsAdapter.loadMoreFail();
        } else {
            if (mEmptyView != null) {
                mEmptyView.setText("服务器错误,请稍后重试~");
            }
        }
        mProgressBarLoading.setVisibility(View.GONE);
        showToast("服务器错误...");
    }


    /**
     * Any toast on screen is cancelled first, so the new message replaces it instead of waiting
     * behind it.
     */
    private void showToast(String msg) {
        ToastUtils.cancelToast();
        ToastUtils.toast(msg);
    }

    @Override
    public void onCommentSuccess(Object object, JsonObject fullObject) {
        if (mEdtComment != null) {
            mEdtComment.getText().clear();
            mEdtComment.clearFocus();
            mEdtComment.setHint("");
            KeyboardUtil.hide(getContext(), mEdtComment);
        }

        mProgressBarLoading.setVisibility(View.GONE);
        EvaluatesListDTO.RecordsBean recordsBean = GsonUtil.jsonToBean(object.toString(), EvaluatesListDTO.RecordsBean.class);
        mCommentsAdapter.addData(0, recordsBean);
        mRcvComments.scrollToPosition(0);
        if (mRecordsBean != null) {
            // The parent record's count is raised locally by one and the same record is passed to
            // the listener, so the caller sees the new count.
            mRecordsBean.setNum(mRecordsBean.getNum() + 1);
            if (mTvCommentsNum != null) {

                mTvCommentsNum.setText(mRecordsBean.getNum() + "条回复");
            }
            if (evaluateSuccessListener != null) {
                evaluateSuccessListener.onEvaluateSuccess(mRecordsBean);
            }
        }
        // The toast text depends on whether this was a reply to a list item, so mItemComment must
        // still be set here and is cleared only afterwards.
        if (mItemComment == null) {
            showToast("评论成功");
        } else {
            showToast("回复成功");
        }
        // Clearing the reply target makes the next post go to the header comment again.
        mCommentType = 2;
        mItemComment = null;
    }

    @Override
    public void onCommentFail(JsonObject jsonObject) {
        mProgressBarLoading.setVisibility(View.GONE);
        UserLoginUtil.userLogin(getContext(), jsonObject);
    }

    @Override
    public void onCommentSysFail(JsonObject jsonObject) {
        mProgressBarLoading.setVisibility(View.GONE);
        showToast("服务器错误...");
    }

    /**
     * Not a Dialog lifecycle method; the owner must call it. It removes the window animation set
     * in initView and applies the 0.6 dim again.
     */
    public void onResume() {
        if (getWindow() != null) {
            getWindow().setWindowAnimations(0);
            getWindow().setDimAmount(0.6f);
        }

    }

    /**
     * Unregisters this dialog from both presenters before dismissing; this is the only place the
     * registrations from initView are removed.
     */
    public void onDestroy() {
        if (mArticleCommentsPresenter != null) {
            mArticleCommentsPresenter.unregisterViewCallBack(this);
        }
        if (mCommentArticlePresenter != null) {
            mCommentArticlePresenter.unregisterViewCallBack(this);
        }
        dismiss();
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float currentY = ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                offsetY = 0;
                View v = getCurrentFocus();
                // Touches while the publish button has focus never hide the keyboard; otherwise
                // SystemUtils.isShouldHideInput decides from the focused view and the event.
                if (v != null && v.getId() != R.id.tv_publish_comment ) {
                    if (SystemUtils.isShouldHideInput(v, ev)) {
                        SystemUtils.hideSoftInput(v);
                        v.clearFocus();
                    }

                }

                break;
            case MotionEvent.ACTION_MOVE:
                 offsetY = currentY - lastY;
                // Downward drags move the window only while the list cannot scroll further up;
                // otherwise the event goes to the list as usual.
                if (offsetY > 0  && !canChildScrollUp()) {
                    if (getWindow() != null) {
                        getWindow().getDecorView().setTranslationY(offsetY);
                        // With a 1600 px window the dialog closes once the drag reaches 1280 px;
                        // translation is reset after dismiss so the dialog is not offset when
                        // shown again.
                        if (offsetY >= getWindow().getDecorView().getHeight() * 4 /5) {
                            dismiss();
                            getWindow().getDecorView().setTranslationY(0);
                        }
                        // Returning true consumes the move, so the list does not scroll while the
                        // window follows the finger.
                        return true;
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                if (offsetY > 0  && !canChildScrollUp()) {
                    if (getWindow() != null) {
                        // On release a drag shorter than half the height, e.g. under 800 px of
                        // 1600 px, animates back to rest over 300 ms; a longer one closes the
                        // dialog.
                        if (offsetY < getWindow().getDecorView().getHeight() / 2) {
                            getWindow().getDecorView().animate().translationY(0).setDuration(300).start();
                            return true;
                        } else {
                            dismiss();
                            getWindow().getDecorView().setTranslationY(0);
                        }
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * canScrollVertically(-1) is true while content lies above the visible rows, so false means
     * the list is at its top and drag-to-close may start.
     */
    private boolean canChildScrollUp() {
        return mRcvComments.canScrollVertically(-1);
    }
}
