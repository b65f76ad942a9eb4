/*
 * Shows one category's videos as a vertical list of playable items, with the same paging, refresh
 * and error handling as the grid fragment, plus a collect toggle and reloads driven by login
 * events. The adapter and the fragment share one VideoListUtils: the fragment binds it to the list
 * and passes it pause, stop and destroy. Tapping the evaluate icon opens a dialog, and tapping the
 * favorite icon collects directly. Both store the tapped item and position, then call a collect
 * presenter that is created on first use; its success callback flips the stored state and writes
 * that item back. A sticky login event calls refresh to reload.
 */
package com.example.homemall.ui.fragment.videofragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.homemall.R;
import com.example.homemall.base.BaseTypeDTO;
import com.example.homemall.constant.Constant;
import com.example.homemall.presenter.IGetVideoByTypePresenter;
import com.example.homemall.presenter.IVideoCollectPresenter;
import com.example.homemall.ui.custom.CustomEvaluateVideoDialog;
import com.example.homemall.ui.custom.CustomLoadingMoreView;
import com.example.homemall.ui.fragment.videofragment.adapter.VideoPageLinearAdapter;
import com.example.homemall.ui.fragment.videofragment.dto.VideoDTO;
import com.example.homemall.ui.fragment.videofragment.dto.VideoPageVideoDTO;
import com.example.homemall.ui.login.LoginEvent;
import com.example.homemall.utils.PresenterManagerUtil;
import com.example.homemall.utils.ToastUtils;
import com.example.homemall.utils.UserLoginUtil;
import com.example.homemall.utils.rcvutil.RcvUtils;
import com.example.homemall.utils.videoutil.VideoListUtils;
import com.example.homemall.view.IGetVideoByTypeCallBack;
import com.example.homemall.view.IVideoCollectCallBack;
import com.google.gson.JsonObject;
import com.ixlaria.common.activity.BaseFragment;
import com.ixlaria.common.utils.GsonUtil;
import com.scrollablelayout.ScrollableHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频栏目-非 排行榜里列表
 */
public class VideoPageLinearFragment extends BaseFragment implements IGetVideoByTypeCallBack, ScrollableHelper.ScrollableContainer, IVideoCollectCallBack {

    /**
     * Next page to request; reset to 1 on pull-to-refresh and raised only after a full page, so a
     * retry repeats the same page.
     */
    private int page = 1;

    private IGetVideoByTypePresenter mVideoByTypePresenter;
    /*刷新*/
    private SmartRefreshLayout mSmartRefreshLayout;
    /*list*/
    private RecyclerView mBaseRefreshRcv;

    private VideoPageLinearAdapter mVideoPageLinearAdapter;

    /**
     * While this is null, requests pass an empty string as the category id.
     */
    private BaseTypeDTO.ChildDictionariesBean videoPageCategory;//分类
    /*视频列表工具类*/
    private VideoListUtils mVideoListUtils;
    /*选中的作品*/
    private VideoDTO mSelectVideoDTO;
    /**
     * Kept as a field so the collect presenter can be created on the first collect action rather
     * than when the view is built.
     */
    private PresenterManagerUtil mPresenterManagerUtil;
    /**
     * Null until the first collect action. It is registered once at that point and unregistered in
     * onDestroy only if it was created.
     */
    private IVideoCollectPresenter mVideoCollectPresenter;
    /*当前显示的dialog*/
    private CustomEvaluateVideoDialog mEvaluateDialog;
    /*选中item*/
    private int mSelectposition = 0;
    /*收藏*/
    private boolean mIsCollect = false;

    public void setVideoPageCategory(BaseTypeDTO.ChildDictionariesBean videoPageCategory) {
        this.videoPageCategory = videoPageCategory;
    }

    /**
     * The category lives in a field and, as JSON, in the arguments Bundle, so a system-rebuilt
     * fragment keeps it.
     */
    public static VideoPageLinearFragment getInstance(BaseTypeDTO.ChildDictionariesBean childDictionariesBean) {
        VideoPageLinearFragment videoPageLinearFragment = new VideoPageLinearFragment();
        videoPageLinearFragment.setVideoPageCategory(childDictionariesBean);
        Bundle args = new Bundle();
        args.putString("category", GsonUtil.getJsonStr(childDictionariesBean));
        videoPageLinearFragment.setArguments(args);
        return videoPageLinearFragment;
    }


    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_rcv_with_refresh, container, false);
        if (getArguments() != null) {
            // Overwrites any directly set value with the JSON from getInstance, so a rebuilt
            // fragment keeps its category.
            videoPageCategory = GsonUtil.jsonToBean(getArguments().getString("category"), BaseTypeDTO.ChildDictionariesBean.class);
        }
        mPresenterManagerUtil = new PresenterManagerUtil();
        mVideoByTypePresenter = mPresenterManagerUtil.getVideoByTypePresenter();
        mVideoByTypePresenter.registerViewCallBack(this);
        //刷新
        mSmartRefreshLayout = view.findViewById(R.id.base_srl);
        mSmartRefreshLayout.setEnableLoadMore(false);
        //列表
        mBaseRefreshRcv = view.findViewById(R.id.base_refresh_rcv);
        // The same instance goes to the adapter and, further down, is bound to the activity and
        // this RecyclerView, so the items and the lifecycle calls in onPause, onStop and onDestroy
        // all act on one object.
        mVideoListUtils = new VideoListUtils();
        RcvUtils.initRecyclerView(mBaseRefreshRcv, 0, 0);
        mVideoPageLinearAdapter = new VideoPageLinearAdapter(mVideoListUtils, new ArrayList<>());
        mVideoPageLinearAdapter.setLoadMoreView(new CustomLoadingMoreView());
        mVideoPageLinearAdapter.setPreLoadNumber(3);
        mVideoPageLinearAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mVideoPageLinearAdapter.setEmptyView(R.layout.custom_empty_view, mBaseRefreshRcv);
        mBaseRefreshRcv.setAdapter(mVideoPageLinearAdapter);
        //视频
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
        mVideoListUtils.onCreate(getActivity(), mBaseRefreshRcv, "videoList");
        return view;
    }

    @Override
    public void initData() {
        showLoadingView();
        mVideoByTypePresenter.getVideo(page, videoPageCategory == null ? "" : videoPageCategory.getDictionariesGradeId());
    }

    @Override
    protected void initListener() {
        //加载更多
        mVideoPageLinearAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //请求数据
                mVideoByTypePresenter.getVideo(page, videoPageCategory == null ? "" : videoPageCategory.getDictionariesGradeId());
            }
        }, mBaseRefreshRcv);
        //ItemChild点击
        mVideoPageLinearAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.img_evaluates) {//列表查看详情
                    // The item and its position are stored because the collect response arrives
                    // later and must update this exact entry.
                    mSelectVideoDTO = mVideoPageLinearAdapter.getData().get(position);
                    // An isCollection of 1 counts as collected; any other value counts as not
                    // collected.
                    mIsCollect = mSelectVideoDTO.getIsCollection() == 1;
                    mSelectposition = position;
                    mEvaluateDialog = new CustomEvaluateVideoDialog(getActivity());
                    mEvaluateDialog.setData(mSelectVideoDTO);
                    // The dialog's collect button sends the same request as the favorite icon, for
                    // the item stored when the dialog opened.
                    mEvaluateDialog.setOnCollectClickListener(dialog -> {
                        if (mVideoCollectPresenter == null) {
                            mVideoCollectPresenter = mPresenterManagerUtil.getVideoCollectPresenter();
                            mVideoCollectPresenter.registerViewCallBack(VideoPageLinearFragment.this);
                        }
                        // The same videoCollect call is sent either way; mIsCollect only picks the
                        // loading text here and the toast after success.
                        showMyLoadingDialog(mIsCollect ? "取消收藏" : "收藏视频");
                        mVideoCollectPresenter.videoCollect(mSelectVideoDTO.getVideoPushId());
                    });
                    mEvaluateDialog.show();
                } else if (view.getId() == R.id.img_favorite) {//收藏
                    mSelectVideoDTO = mVideoPageLinearAdapter.getData().get(position);
                    mSelectposition = position;
                    mIsCollect = mSelectVideoDTO.getIsCollection() == 1;
                    if (mVideoCollectPresenter == null) {
                        mVideoCollectPresenter = mPresenterManagerUtil.getVideoCollectPresenter();
                        mVideoCollectPresenter.registerViewCallBack(VideoPageLinearFragment.this);
                    }
                    showMyLoadingDialog(mIsCollect ? "取消收藏" : "收藏视频");
                    mVideoCollectPresenter.videoCollect(mSelectVideoDTO.getVideoPushId());
                }
            }
        });
        //刷新监听
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                mVideoByTypePresenter.getVideo(page, videoPageCategory == null ? "" : videoPageCategory.getDictionariesGradeId());
            }
        });
    }


    @Override
    public void onCollectSuccess(Object o, JsonObject jsonObject) {
        hideMyLoadingDialog();
        // The flag flips only on success, so a failed request leaves the item unchanged. Example:
        // an item with isCollection 0 becomes 1, and the success toast is shown.
        mIsCollect = !mIsCollect;
        ToastUtils.cancelToast();
        ToastUtils.toast(mIsCollect ? "收藏成功" : "取消收藏");
        //更新 当前点击数据
        mSelectVideoDTO.setIsCollection(mIsCollect ? 1 : 0);
        // Writes the updated object back at the stored position so that row redraws with the new
        // state.
        mVideoPageLinearAdapter.setData(mSelectposition, mSelectVideoDTO);
    }

    @Override
    public void onCollectFail(JsonObject jsonObject) {
        hideMyLoadingDialog();
        // Only hands the failure JSON and context to UserLoginUtil.userLogin; the item keeps its
        // previous state.
        UserLoginUtil.userLogin(mContext, jsonObject);
    }

    @Override
    public void onCollectSysFail(JsonObject jsonObject) {
        hideMyLoadingDialog();
        showSysError();
    }

    /**
     * Replaces the base behaviour with a toast, after cancelling any toast ToastUtils is showing.
     */
    @Override
    protected void showSysError() {
        ToastUtils.cancelToast();
        ToastUtils.toast("服务器错误...");
    }


    @Override
    public void onGetVideoByTypeSuccess(Object o, JsonObject jsonObject) {
        hideLoadingView();
        mVideoPageLinearAdapter.loadMoreComplete();
        mSmartRefreshLayout.finishRefresh();
        VideoPageVideoDTO videoPageVideoDTO = GsonUtil.jsonToBean(o.toString(), VideoPageVideoDTO.class);
        // A null DTO changes nothing shown; an empty record list ends load-more.
        if (videoPageVideoDTO != null) {
            List<VideoDTO> records = videoPageVideoDTO.getRecords();
            if (records != null && records.size() > 0) {
                // Page 1 or an empty adapter replaces the list; later pages append. Example: page
                // 3 with 40 items shown adds the records after them.
                if (mVideoPageLinearAdapter.getData().size() > 0 && page != 1) {
                    mVideoPageLinearAdapter.addData(records);
                } else {
                    mVideoPageLinearAdapter.setNewData(records);
                }
                // A page shorter than Constant.PAGE_SIZE ends load-more; a full page raises page
                // for the next request.
                if (records.size() < Constant.PAGE_SIZE) {
                    mVideoPageLinearAdapter.loadMoreEnd();
                } else {
                    page++;
                }
            } else {
                mVideoPageLinearAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onGetVideoByTypeFail(JsonObject jsonObject) {
        hideLoadingView();
        mSmartRefreshLayout.finishRefresh();
        // With items shown, the footer reports the failure so the user can retry; otherwise the
        // full error view appears.
        if (mVideoPageLinearAdapter.getData().size() > 0) {
            mVideoPageLinearAdapter.loadMoreFail();
        } else {
            showErrorView();
        }
        // Unlike the grid fragment, this one passes the failure JSON to UserLoginUtil instead of
        // toasting a 400 message.
        UserLoginUtil.userLogin(mContext, jsonObject);
    }

    @Override
    public void onGetVideoByTypeSysFail(JsonObject jsonObject) {
        hideLoadingView();
        mSmartRefreshLayout.finishRefresh();
        if (mVideoPageLinearAdapter.getData().size() > 0) {
            mVideoPageLinearAdapter.loadMoreFail();
        } else {
            showErrorView();
        }
        showSysError();
    }

    @Override
    public void refresh() {
        hideErrorView();
        // Clears the cached collect flag, which is read again from the item before every collect
        // request.
        mIsCollect = false;
        // With items, autoRefresh triggers the refresh listener and a page-1 request. With none,
        // the current page is requested again, unless the loading view shows a request under way
        // (the sticky login event arrives right after initData).
        if (mVideoPageLinearAdapter.getData().size() > 0) {
            mSmartRefreshLayout.autoRefresh();
        } else if (loadingView == null || loadingView.getVisibility() != View.VISIBLE) {
            initData();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mVideoByTypePresenter) {
            mVideoByTypePresenter.unregisterViewCallBack(this);
        }
        if (mVideoCollectPresenter != null) {
            mVideoCollectPresenter.unregisterViewCallBack(this);
        }
        // Releases the shared video list helper, closes any loading dialog, then destroys the
        // evaluate dialog and drops the reference to it.
        mVideoListUtils.onDestroy();
        hideMyLoadingDialog();
        if (mEvaluateDialog != null) {
            mEvaluateDialog.onDestroy();
            mEvaluateDialog = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mVideoListUtils.stop();
    }

    /**
     * Pause and stop are passed on to the video list helper in step with the fragment; onResume is
     * passed only to the evaluate dialog, if one was opened.
     */
    @Override
    public void onPause() {
        super.onPause();
        mVideoListUtils.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mEvaluateDialog != null) {
            mEvaluateDialog.onResume();
        }
    }

    @Override
    public View getScrollableView() {
        return mBaseRefreshRcv;
    }

    public void scrollToTop() {
        if (mBaseRefreshRcv != null) {
            mBaseRefreshRcv.smoothScrollToPosition(0);
        }
    }


    /*EventBus 监听登录事件*/
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void userLogin(LoginEvent event) {
        // An event with isLogin true and isCollect false reaches refresh twice. With an empty
        // list, the first call shows the loading view, so the second skips its request.
        boolean isLogin = event.isLogin(); // 登录/注销
        if (isLogin) {//刷新
            refresh();
        }
        boolean isCollect = event.isCollect(); //收藏/非收藏
        if (!isCollect) {
            refresh();
        }
    }

    @Override
    protected boolean registerEventBus() {
        // userLogin only gets events once the fragment is registered with EventBus; returning true
        // asks BaseFragment for that registration.
        return true;
    }


}
