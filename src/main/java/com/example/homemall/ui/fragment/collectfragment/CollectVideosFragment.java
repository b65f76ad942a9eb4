/*
 * Shows the user's collected videos in a paged, playable list with pull-to-refresh and load-more,
 * and lets the user uncollect a video. Listing goes through a video presenter whose callbacks fill
 * the adapter and move the page field: refresh resets it to 1, a full page increments it, and a
 * short page ends load-more. Uncollecting can start from the favorite icon or from the evaluate
 * dialog. It stores the row position and calls a lazily created collect presenter. On success it
 * removes that row and posts a sticky LoginEvent with collect set to false. The fragment's
 * lifecycle callbacks drive VideoListUtils for playback.
 */
package com.example.homemall.ui.fragment.collectfragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.homemall.R;
import com.example.homemall.constant.Constant;
import com.example.homemall.presenter.IGetVideoPresenter;
import com.example.homemall.presenter.IVideoCollectPresenter;
import com.example.homemall.ui.custom.CustomEvaluateVideoDialog;
import com.example.homemall.ui.custom.CustomLoadingMoreView;
import com.example.homemall.ui.fragment.collectfragment.adapter.CollectVideosAdapter;
import com.example.homemall.ui.fragment.videofragment.dto.VideoDTO;
import com.example.homemall.ui.fragment.videofragment.dto.VideoPageVideoDTO;
import com.example.homemall.ui.login.LoginEvent;
import com.example.homemall.utils.PresenterManagerUtil;
import com.example.homemall.utils.ToastUtils;
import com.example.homemall.utils.UserLoginUtil;
import com.example.homemall.utils.rcvutil.RcvUtils;
import com.example.homemall.utils.videoutil.VideoListUtils;
import com.example.homemall.view.IGetVideoCallBack;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收藏视频页面
 */
public class CollectVideosFragment extends BaseFragment implements IGetVideoCallBack, ScrollableHelper.ScrollableContainer, IVideoCollectCallBack {
    private RecyclerView mBaseRefreshRcv;
    /**
     * Next page to request; set to 1 on refresh and increased only after a reply holding a full
     * PAGE_SIZE of records.
     */
    private int page = 1;
    private CollectVideosAdapter mCollectVideosAdapter;
    private IGetVideoPresenter mGetVideoPresenter;
    private SmartRefreshLayout mSmartRefreshLayout;
    private VideoListUtils mVideoListUtils;
    private CustomEvaluateVideoDialog mEvaluateDialog;
    private PresenterManagerUtil mPresenterManagerUtil;
    /**
     * Created and registered on the first uncollect tap, which is why onDestroy null-checks it
     * before unregistering.
     */
    private IVideoCollectPresenter mVideoCollectPresenter;
    /**
     * Row index of the pending uncollect request, removed by onCollectSuccess. Only one value is
     * held, so a second tap before the first reply overwrites it.
     */
    private int mSelectposition = 0;

    public static CollectVideosFragment getInstance() {
        return new CollectVideosFragment();
    }

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_rcv_with_refresh, container, false);
        mPresenterManagerUtil = new PresenterManagerUtil();
        mGetVideoPresenter = mPresenterManagerUtil.getCollectVideoPresenter();
        mGetVideoPresenter.registerViewCallBack(this);
        mSmartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.base_srl);
        // Layout-level load-more is off; paging is driven by the adapter's load-more listener.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mBaseRefreshRcv = (RecyclerView) view.findViewById(R.id.base_refresh_rcv);
        mVideoListUtils = new VideoListUtils();
        RcvUtils.initRecyclerView(mBaseRefreshRcv, 0, 0);
        // The same VideoListUtils instance goes to the adapter and also receives this fragment's
        // lifecycle calls.
        mCollectVideosAdapter = new CollectVideosAdapter(mVideoListUtils, new ArrayList<>());
        mCollectVideosAdapter.setLoadMoreView(new CustomLoadingMoreView());
        mCollectVideosAdapter.setPreLoadNumber(3);
        mCollectVideosAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mCollectVideosAdapter.setEmptyView(R.layout.custom_empty_view, mBaseRefreshRcv);
        mBaseRefreshRcv.setAdapter(mCollectVideosAdapter);
        //默认显示比例
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
        // Attaches the helper to the activity and list under the tag "videoList"; onPause, onStop
        // and onDestroy forward to it afterwards.
        mVideoListUtils.onCreate(getActivity(), mBaseRefreshRcv, "videoList");
        return view;
    }


    @Override
    public void initData() {
        showLoadingView();
        mGetVideoPresenter.getVideo(page);
    }

    @Override
    protected void initListener() {
        mCollectVideosAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mGetVideoPresenter.getVideo(page);
            }
        }, mBaseRefreshRcv);
        mCollectVideosAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.img_evaluates) {
                    VideoDTO video = mCollectVideosAdapter.getData().get(position);
                    // The dialog receives the video marked as collected, since every row in this
                    // list is a collected video.
                    video.setIsCollection(1);
                    mEvaluateDialog = new CustomEvaluateVideoDialog(getActivity());
                    mEvaluateDialog.setData(video);
                    // The dialog's collect button sends the same uncollect request as the favorite
                    // icon; onCollectSuccess tears the dialog down.
                    mEvaluateDialog.setOnCollectClickListener(dialog -> {
                        if (mVideoCollectPresenter == null) {
                            mVideoCollectPresenter = mPresenterManagerUtil.getVideoCollectPresenter();
                            mVideoCollectPresenter.registerViewCallBack(CollectVideosFragment.this);
                        }
                        showMyLoadingDialog("取消收藏");
                        mSelectposition = position;
                        // Success of this call is handled as an uncollect: the toast says so and
                        // the row at mSelectposition is removed.
                        mVideoCollectPresenter.videoCollect(video.getVideoPushId());

                    });
                    mEvaluateDialog.show();
                } else if (view.getId() == R.id.img_favorite) {
                    VideoDTO video = mCollectVideosAdapter.getData().get(position);
                    if (mVideoCollectPresenter == null) {
                        mVideoCollectPresenter = mPresenterManagerUtil.getVideoCollectPresenter();
                        mVideoCollectPresenter.registerViewCallBack(CollectVideosFragment.this);
                    }
                    showMyLoadingDialog("取消收藏");
                    mSelectposition = position;
                    mVideoCollectPresenter.videoCollect(video.getVideoPushId());
                }
            }
        });
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                mGetVideoPresenter.getVideo(page);
            }
        });
    }

    @Override
    public void onCollectSuccess(Object data, JsonObject header) {
        hideMyLoadingDialog();
        ToastUtils.cancelToast();
        ToastUtils.toast("取消收藏");
        // Removes the row whose position was stored when the request was sent.
        mCollectVideosAdapter.remove(mSelectposition);
        if (mEvaluateDialog != null) {
            mEvaluateDialog.onDestroy();
        }
        // The sticky event tells other subscribers that the collection changed; this fragment's
        // own handler reloads only if the event's isLogin is true.
        LoginEvent loginEvent = new LoginEvent();
        loginEvent.setCollect(false);
        EventBus.getDefault().postSticky(loginEvent);

    }

    @Override
    public void onCollectFail(JsonObject header) {
        hideMyLoadingDialog();
        UserLoginUtil.userLogin(mContext, header);
    }

    @Override
    public void onCollectSysFail(JsonObject header) {
        hideMyLoadingDialog();
        showSysError();
    }

    @Override
    protected void showSysError() {
        ToastUtils.cancelToast();
        ToastUtils.toast("服务器错误...");
    }

    @Override
    public void onLoadVideoSuccess(Object data, JsonObject header) {
        hideLoadingView();
        mCollectVideosAdapter.loadMoreComplete();
        mSmartRefreshLayout.finishRefresh();
        VideoPageVideoDTO videoPageDTO = GsonUtil.jsonToBean(data.toString(), VideoPageVideoDTO.class);
        // Missing or empty records end paging; on page 1 they also clear the list.
        if (videoPageDTO != null && videoPageDTO.getRecords() != null && videoPageDTO.getRecords().size() > 0) {
            List<VideoDTO> records = videoPageDTO.getRecords();
            if (records != null && records.size() > 0) {
                // Existing rows past page 1 are appended; otherwise the list is replaced. Example
                // with a page size of 10: a page 1 reply of 7 videos replaces the list, ends
                // load-more, and leaves page at 1.
                if (mCollectVideosAdapter.getData().size() > 0 && !(page == 1)) {
                    mCollectVideosAdapter.addData(records);
                } else {
                    mCollectVideosAdapter.setNewData(records);
                }
                if (records.size() < Constant.PAGE_SIZE) {
                    mCollectVideosAdapter.loadMoreEnd();
                } else {
                    page++;
                }
            }
        } else {
            if (page == 1) {
                mCollectVideosAdapter.setNewData(new ArrayList<>());
            }
            mCollectVideosAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onLoadVideoFail(JsonObject header) {
        hideLoadingView();
        mSmartRefreshLayout.finishRefresh();
        // When rows are already shown, only the load-more footer reports failure; with none, the
        // full error view replaces the list.
        if (mCollectVideosAdapter.getData().size() > 0) {
            mCollectVideosAdapter.loadMoreFail();
        } else {
            showErrorView();
        }
        UserLoginUtil.userLogin(mContext, header);
    }

    @Override
    public void onLoadVideoSysFail(JsonObject header) {
        hideLoadingView();
        mSmartRefreshLayout.finishRefresh();
        if (mCollectVideosAdapter.getData().size() > 0) {
            mCollectVideosAdapter.loadMoreFail();
        } else {
            showErrorView();
        }
        showSysError();
    }


    @Override
    public void refresh() {
        hideErrorView();
        // Needs the layout created in onCreateCustomView. autoRefresh fires the refresh listener,
        // which resets page to 1 and reloads.
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The video presenter is always created with the view, so it is unregistered without a
        // check; the collect presenter only exists if an uncollect was tapped.
        mGetVideoPresenter.unregisterViewCallBack(this);
        if (mVideoCollectPresenter != null) {
            mVideoCollectPresenter.unregisterViewCallBack(this);
        }
        mVideoListUtils.onDestroy();
        hideMyLoadingDialog();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops playback in the helper when the fragment is no longer visible.
        mVideoListUtils.stop();

    }

    @Override
    public void onPause() {
        super.onPause();
        mVideoListUtils.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards resume to the last evaluate dialog created, if one exists.
        if (mEvaluateDialog != null) {
            mEvaluateDialog.onResume();
        }

    }

    @Override
    public View getScrollableView() {
        return mBaseRefreshRcv;
    }

    /**
     * Smooth-scrolls to the first row and does nothing before the view exists.
     */
    public void scrollToTop() {
        if (mBaseRefreshRcv != null) {
            mBaseRefreshRcv.smoothScrollToPosition(0);
        }
    }

    /**
     * Reloads only for events whose isLogin is true; being sticky, the last posted event is
     * delivered again when the fragment registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void userLogin(LoginEvent event) {
        if (event.isLogin()) {
            refresh();
        }
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }
}
