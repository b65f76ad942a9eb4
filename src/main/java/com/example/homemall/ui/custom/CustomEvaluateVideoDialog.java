/*
 * A bottom-anchored dialog that lists a video's comments page by page, posts either a new comment
 * on the video or a reply to a tapped comment, and closes when dragged down. initView sizes the
 * window, builds the list adapter and registers the dialog as the callback of both presenters.
 * setData stores the video, resets paging and starts the first load. The presenter callbacks then
 * fill or extend the adapter and hide the progress bar. A tapped comment is kept in mItemComment
 * and mItemPosition until the next successful post, so publishing and the success callback act on
 * the same reply target.
 */
package com.example.homemall.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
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
import com.example.homemall.ui.fragment.videofragment.dto.VideoDTO;
import com.example.homemall.utils.KeyboardUtil;
import com.example.homemall.utils.PresenterManagerUtil;
import com.example.homemall.utils.ToastUtils;
import com.example.homemall.utils.UserLoginUtil;
import com.example.homemall.utils.rcvutil.RcvUtils;
import com.example.homemall.view.ICommentArticleCallBack;
import com.example.homemall.view.IGetArticleCommentsCallBack;
import com.google.gson.JsonObject;
import com.ixlaria.common.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomEvaluateVideoDialog extends Dialog implements IGetArticleCommentsCallBack, ICommentArticleCallBack {

    private ImageView mImgClose, mImgLike;
    private TextView mTvPublish,mTvCommentsNum;
    private EditText mEdtComment;
    private RecyclerView mRcvComments;
    private IGetArticleCommentsPresenter mArticleCommentsPresenter;
    private ICommentArticlePresenter mCommentArticlePresenter;
    private ArticleEvaluatesAdapter mCommentsAdapter;
    /**
     * Next page to request. It starts at 1, is reset by setData and grows only after a full page
     * arrives.
     */
    private int page = 1;
    private VideoDTO videoDTO;
    private OnCollectClickListener listener = null;
    private ProgressBar mProgressBarLoading;
    //1评论    2 评论的评论
    private int mCommentType = 1;
    /**
     * Reply target chosen by tapping a row. While it is null, publishing posts a top-level comment
     * on the video.
     */
    private EvaluatesListDTO.RecordsBean mItemComment;
    /**
     * Adapter index of mItemComment, used after a successful reply to bump that row's reply count.
     */
    private int mItemPosition = 0;

    public CustomEvaluateVideoDialog(Context context) {
        super(context, R.style.CustomDialog);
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
            // The draft is cleared on close, so reopening starts with an empty input.
            dismiss();
            mEdtComment.getText().clear();
        });
        mTvPublish.setOnClickListener(v -> {
            String s = mEdtComment.getText().toString().trim();
            if (s.length()<=0){
                showToast("请输入评论内容!");return;
            }
            mProgressBarLoading.setVisibility(View.VISIBLE);
            if (mCommentArticlePresenter!=null&&videoDTO!=null){
                // A reply is sent against the tapped comment's id with type 2; otherwise the video
                // push id is sent with mCommentType, which is 1 after any earlier success reset
                // it.
                if (mItemComment!=null){
                    mCommentType = 2;
                    mCommentArticlePresenter.commentArticle(mItemComment.getCommentId(),mEdtComment.getText().toString().trim(),mCommentType);
                }else {
                    mCommentArticlePresenter.commentArticle(videoDTO.getVideoPushId(),mEdtComment.getText().toString().trim(),mCommentType);
                }
            }
        });
        mImgLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCollectClick(CustomEvaluateVideoDialog.this);
                }
            }
        });
        // The load-more listener is attached only if videoDTO is already set when onCreate runs,
        // that is, if setData was called before the dialog was first shown.
        if (mCommentsAdapter!=null&&mRcvComments!=null&&mArticleCommentsPresenter!=null&&videoDTO!=null){
            mCommentsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    mArticleCommentsPresenter.getArticleComments(page,videoDTO.getVideoPushId(),true);
                }
            },mRcvComments);
        }

        if (mCommentsAdapter!=null&&mEdtComment!=null){
            mCommentsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Tapping a row only selects it as the reply target and opens the keyboard.
                    // Nothing is sent until publish is pressed.
                    mItemComment = mCommentsAdapter.getData().get(position);
                    mItemPosition = position;
                    mEdtComment.setHint(" 回复 " +mItemComment.getUsername()+" :" );
                    mEdtComment.requestFocus();
                    KeyboardUtil.show(getContext(),mEdtComment);
                }
            });
            mCommentsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only the child view tv_second_comments reacts; it shows a toast with that
                    // row's reply count.
                    if (view.getId()==R.id.tv_second_comments){
                        EvaluatesListDTO.RecordsBean data = mCommentsAdapter.getData().get(position);
                        showToast(data.getNum()+"回复");
                    }
                }
            });
        }
    }

    private void initView() {
        setCanceledOnTouchOutside(true);
        getWindow().setDimAmount(0.6f);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.CustomDialogAnimFromBottom);
        //宽高
        int screenHeight = ScreenUtils.heightPixels(getContext());
        int screenWidth = ScreenUtils.widthPixels(getContext());
        // Zeroing the decor padding lets the content reach the window edges at the full width set
        // below.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = screenWidth;
        params.height = (int) (screenHeight * 0.8);
        getWindow().setAttributes(params);

        //初始化View
        mImgClose = findViewById(R.id.img_close);
        mTvPublish = findViewById(R.id.tv_publish_comment);
        mImgLike = findViewById(R.id.img_like);
        mEdtComment = findViewById(R.id.etv_comment);
        mTvCommentsNum = findViewById(R.id.tv_comments_num);
        mRcvComments = findViewById(R.id.base_rcv);
        mProgressBarLoading = findViewById(R.id.progress_loading);
        RcvUtils.initRecyclerView(mRcvComments, 0);
        // The adapter starts empty and shows layout_empty_comment until records arrive.
        mCommentsAdapter = new ArticleEvaluatesAdapter(new ArrayList<>());
        mCommentsAdapter.setEmptyView(R.layout.layout_empty_comment, mRcvComments);
        mCommentsAdapter.setLoadMoreView(new CustomLoadingMoreView());
        mRcvComments.setAdapter(mCommentsAdapter);

        // Both presenters call back into this dialog from here on, until onDestroy unregisters it.
        PresenterManagerUtil presenterManagerUtil = new PresenterManagerUtil();
        mArticleCommentsPresenter = presenterManagerUtil.getArticleCommentsPresenter();
        mArticleCommentsPresenter.registerViewCallBack(this);
        mCommentArticlePresenter = presenterManagerUtil.getCommentArticlePresenter();
        mCommentArticlePresenter.registerViewCallBack(this);

        // Loading here covers the case where setData ran before the dialog was shown and the views
        // did not yet exist.
        initData();
    }

    private void initData() {
        // Before setData has supplied a video there is nothing to load or display.
        if (videoDTO==null){return; }
        if (mArticleCommentsPresenter!=null){
            mArticleCommentsPresenter.getArticleComments(page,videoDTO.getVideoPushId(),true);
        }
        // These null checks matter because setData can run before onCreate has inflated the views.
        if (mImgLike!=null){
            // An isCollection value of 1 shows the filled favourite icon; any other value shows
            // the outline one.
            mImgLike.setBackgroundResource(videoDTO.getIsCollection()==1?
                    R.mipmap.icon_product_shoucang_1:R.mipmap.icon_product_shoucang);
        }
        if (mTvCommentsNum!=null){
            mTvCommentsNum.setText(videoDTO.getVideoPushTitle());
        }
    }

    public void setOnCollectClickListener(OnCollectClickListener listener) {
        this.listener = listener;
    }

    public interface OnCollectClickListener {
        void onCollectClick(CustomEvaluateVideoDialog dialog);
    }

    public void setData(VideoDTO data) {
        this.videoDTO = data;
        // Resetting to page 1 makes the next successful response replace the list instead of
        // appending to it.
        this.page = 1;
        initData();
    }

    @Override
    public void onGetArticleCommentsSuccess(Object data, JsonObject datas) {
        // The load-more footer is released before parsing, so it stops even when the response is
        // empty or unparseable.
        mCommentsAdapter.loadMoreComplete();
        mProgressBarLoading.setVisibility(View.GONE);
        EvaluatesListDTO evaluatesListDTO = GsonUtil.jsonToBean(data.toString(), EvaluatesListDTO.class);
        if (evaluatesListDTO == null || evaluatesListDTO.getRecords() == null) {
            return;
        }
        List<EvaluatesListDTO.RecordsBean> records = evaluatesListDTO.getRecords();
        if (records == null){return;}
        if (records.size() > 0) {
            // Records are appended only when rows already exist and this is not page 1; otherwise
            // they replace the list.
            if (mCommentsAdapter.getData().size() > 0 && page != 1) {
                mCommentsAdapter.addData(records);
            } else {
                mCommentsAdapter.setNewData(records);
            }
            // A short page marks the end, e.g. with 7 records against a PAGE_SIZE of 10, load-more
            // ends and page stays unchanged; only a full page advances it.
            if (records.size()<Constant.PAGE_SIZE){
                mCommentsAdapter.loadMoreEnd();return;}
            page++;
        } else {
            mCommentsAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onGetArticleCommentsFail(JsonObject datas) {
        // The load-more failure state is shown only if the list already has rows.
        if (mCommentsAdapter.getData().size() > 0) {
            mCommentsAdapter.loadMoreFail();
        }
        mProgressBarLoading.setVisibility(View.GONE);
        UserLoginUtil.userLogin(getContext(), datas);
    }

    @Override
    public void onGetArticleCommentsSysFail(JsonObject datas) {
        if (mCommentsAdapter.getData().size() > 0) {
            mCommentsAdapter.loadMoreFail();
        }
        mProgressBarLoading.setVisibility(View.GONE);
        showToast("服务器错误...");
    }

    private void showToast(String s) {
        // The previous toast is cancelled first, so rapid messages replace each other instead of
        // queueing.
        ToastUtils.cancelToast();
        ToastUtils.toast(s);
    }

    @Override
    public void onCommentSuccess(Object data, JsonObject datas) {
        if (mEdtComment!=null){
            mEdtComment.getText().clear();
            mEdtComment.clearFocus();
            mEdtComment.setHint("");
            KeyboardUtil.hide(getContext(),mEdtComment);
        }
        mProgressBarLoading.setVisibility(View.GONE);
        // A top-level comment is parsed from the response, inserted at the top, and the list
        // scrolls to show it.
        if (mItemComment==null){
            EvaluatesListDTO.RecordsBean recordsBean = GsonUtil.jsonToBean(data.toString(), EvaluatesListDTO.RecordsBean.class);
            mCommentsAdapter.addData(0,recordsBean);
            mRcvComments.scrollToPosition(0);
            showToast("评论成功");
        }else {
            // A reply does not insert a row; it increments the stored row's reply count and
            // refreshes that row.
            EvaluatesListDTO.RecordsBean itemBean = mCommentsAdapter.getData().get(mItemPosition);
            itemBean.setNum(itemBean.getNum()+1);
            mCommentsAdapter.setData(mItemPosition,itemBean);
            showToast("回复成功");
        }
        // Both fields are reset only on success, so after a failed post the same reply target is
        // kept for a retry.
        mCommentType = 1;
        mItemComment = null;
    }

    @Override
    public void onCommentFail(JsonObject datas) {
        mProgressBarLoading.setVisibility(View.GONE);
        UserLoginUtil.userLogin(getContext(),datas);
    }

    @Override
    public void onCommentSysFail(JsonObject datas) {
        mProgressBarLoading.setVisibility(View.GONE);
        showToast("服务器错误...");
    }


    /**
     * Called from outside the dialog; it drops the window animation and reapplies the 0.6 dim.
     */
    public void onResume() {
        if (getWindow() != null) {
            getWindow().setWindowAnimations(0);
            getWindow().setDimAmount(0.6f);
        }
    }


    /**
     * Both callbacks are unregistered before dismissing, so late presenter responses no longer
     * reach this dialog.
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

    /**
     * lastY is the raw screen Y at touch-down; offsetY is the drag distance since then, positive
     * when dragging down.
     */
    private float lastY = 0;
    private float offsetY = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float currentY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                offsetY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging down while the list is at its top moves the whole window with the
                // finger instead of the list.
                offsetY = currentY - lastY;
                // 表示移动方向向下,也就是下滑
                if (offsetY > 0) {
                    // 判断列表状态 --如果列表 不可滑动了 ，我们把控制权交给盒子
                    if (!canChildScrollUp() && getWindow() != null) {
                        getWindow().getDecorView().setTranslationY(offsetY);
                        // Dragging past 4/5 of the window height dismisses it, e.g. 1280 px of a
                        // 1600 px window. The translation is reset so the next show starts in
                        // place.
                        if (offsetY >= (getWindow().getDecorView().getHeight() * 4 / 5)) {
                            dismiss();
                            getWindow().getDecorView().setTranslationY(0f);
                        }
                        // Consuming the move keeps the list from also handling it while the window
                        // is being dragged.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (offsetY > 0) {
                    if (!canChildScrollUp() && getWindow() != null) {
                        // A release before half the height (800 px of 1600) slides the window back
                        // over 300 ms; a longer drag dismisses it.
                        if (offsetY<getWindow().getDecorView().getHeight()/2){
                            getWindow().getDecorView().animate()
                                    .translationY(0f)
                                    .setDuration(300)
                                    .start();
                            return true;
                        }
                        dismiss();
                        getWindow().getDecorView().setTranslationY(0f);
                    }
                }
                break;
        }
        // Touch-down and any movement not taken over above go through normal dispatch, so the list
        // and buttons still get them.
        return super.dispatchTouchEvent(event);
    }

    private boolean canChildScrollUp() {
        // True while the list can still scroll toward its first item, i.e. it is not yet at the
        // top.
        return mRcvComments.canScrollVertically(-1);
    }
}
