/*
 * Shows one category's videos as a two-column grid, loaded page by page from a presenter inside a
 * pull-to-refresh layout. getInstance stores the category, and onCreateCustomView restores it from
 * the arguments, builds the list and registers this fragment as the presenter's callback. initData
 * then sends the first request, and initListener connects load-more, item taps and
 * pull-to-refresh, each of which calls the same getVideo. The success and failure callbacks share
 * the page counter: they use it to choose between replacing and appending items, and advance it
 * only after a full page. onDestroy unregisters the callback.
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
import com.example.homemall.ui.activity.VideoFromViedeoPageViewPagerActivity;
import com.example.homemall.ui.activity.dto.BaseRequestResultDTO;
import com.example.homemall.ui.custom.CustomLoadingMoreView;
import com.example.homemall.ui.fragment.videofragment.adapter.VideoPageGridAdapter;
import com.example.homemall.ui.fragment.videofragment.dto.VideoDTO;
import com.example.homemall.ui.fragment.videofragment.dto.VideoPageVideoDTO;
import com.example.homemall.utils.PresenterManagerUtil;
import com.example.homemall.utils.ToastUtils;
import com.example.homemall.utils.rcvutil.RcvUtils;
import com.example.homemall.view.IGetVideoByTypeCallBack;
import com.google.gson.JsonObject;
import com.ixlaria.common.activity.BaseFragment;
import com.ixlaria.common.utils.GsonUtil;
import com.ixlaria.common.utils.SystemUtils;
import com.scrollablelayout.ScrollableHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 宫格
 */
public class VideoPageGridFragment extends BaseFragment implements IGetVideoByTypeCallBack, ScrollableHelper.ScrollableContainer {

    /**
     * Next page to request. It starts at 1, is reset to 1 on pull-to-refresh and is raised only
     * after a full page arrives, so a retry after a failure asks for the same page again.
     */
    private int page = 1;

    /**
     * Taken from PresenterManagerUtil in onCreateCustomView; every request goes through it, and it
     * stops calling back once onDestroy unregisters this fragment.
     */
    private IGetVideoByTypePresenter mVideoByTypePresenter;
    /*刷新*/
    private SmartRefreshLayout mSmartRefreshLayout;
    /*list*/
    private RecyclerView mBaseRefreshRcv;

    private VideoPageGridAdapter mVideoPageGridAdapter;

    /**
     * Set by setVideoPageCategory and again from the arguments JSON; while it is null, requests
     * pass an empty string as the category id.
     */
    private BaseTypeDTO.ChildDictionariesBean videoPageCategory;//分类

    public void setVideoPageCategory(BaseTypeDTO.ChildDictionariesBean videoPageCategory) {
        this.videoPageCategory = videoPageCategory;
    }

    /**
     * The category is held in a field and, as JSON, in the arguments Bundle, so a fragment the
     * system rebuilds keeps it.
     */
    public static VideoPageGridFragment getInstance(BaseTypeDTO.ChildDictionariesBean childDictionariesBean) {
        VideoPageGridFragment videoPageGridFragment = new VideoPageGridFragment();
        videoPageGridFragment.setVideoPageCategory(childDictionariesBean);
        Bundle args = new Bundle();
        args.putString("category", GsonUtil.getJsonStr(childDictionariesBean));
        videoPageGridFragment.setArguments(args);
        return videoPageGridFragment;
    }


    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_rcv_with_refresh, container, false);
        if (getArguments() != null) {
            // Overwrites any value set directly with the JSON written by getInstance, so a
            // fragment the system rebuilds still knows its category.
            videoPageCategory = GsonUtil.jsonToBean(getArguments().getString("category"), BaseTypeDTO.ChildDictionariesBean.class);
        }
        PresenterManagerUtil presenterManagerUtil = new PresenterManagerUtil();
        mVideoByTypePresenter = presenterManagerUtil.getVideoByTypePresenter();
        // Registering before initData runs means the response to the first request already reaches
        // this fragment.
        mVideoByTypePresenter.registerViewCallBack(this);

        mSmartRefreshLayout = view.findViewById(R.id.base_srl);
        // Paging at the bottom is handled by the adapter's load-more, so the refresh layout only
        // handles pull-down.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mBaseRefreshRcv = view.findViewById(R.id.base_refresh_rcv);
        // Two columns with a 0.5dp divider in the background grey, converted to pixels for this
        // screen.
        RcvUtils.initGridRecyclerView(mBaseRefreshRcv, 2, SystemUtils.dip2px(mContext, 0.5f), mContext.getResources().getColor(R.color.backgroundGrey));
        mVideoPageGridAdapter = new VideoPageGridAdapter(new ArrayList<>());
        mVideoPageGridAdapter.setLoadMoreView(new CustomLoadingMoreView());
        // Load-more starts when the list is scrolled to within 3 items of its end.
        mVideoPageGridAdapter.setPreLoadNumber(3);
        mVideoPageGridAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Shown while the adapter holds no items, for example after a first page with no records.
        mVideoPageGridAdapter.setEmptyView(R.layout.custom_empty_view, mBaseRefreshRcv);
        mBaseRefreshRcv.setAdapter(mVideoPageGridAdapter);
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
        mVideoPageGridAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //请求数据
                mVideoByTypePresenter.getVideo(page, videoPageCategory == null ? "" : videoPageCategory.getDictionariesGradeId());
            }
        }, mBaseRefreshRcv);
        //Item点击
        mVideoPageGridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<VideoDTO> data = mVideoPageGridAdapter.getData();
                // Passes the whole loaded list and the tapped index, so the pager activity can
                // open at that video and page through the rest.
                VideoFromViedeoPageViewPagerActivity.startAction(mContext, data, position);
            }
        });
        //刷新监听
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting page makes the success handler replace the list instead of appending
                // to it.
                page = 1;
                mVideoByTypePresenter.getVideo(page, videoPageCategory == null ? "" : videoPageCategory.getDictionariesGradeId());
            }
        });
    }

    @Override
    public void onGetVideoByTypeSuccess(Object o, JsonObject jsonObject) {
        hideLoadingView();
        // Both the load-more and refresh indicators are finished before parsing, whichever one
        // started the request.
        mVideoPageGridAdapter.loadMoreComplete();
        mSmartRefreshLayout.finishRefresh();
        VideoPageVideoDTO videoPageVideoDTO = GsonUtil.jsonToBean(o.toString(), VideoPageVideoDTO.class);
        // A null DTO or an empty record list leaves the shown items unchanged; an empty record list
        // ends load-more.
        if (videoPageVideoDTO != null) {
            List<VideoDTO> records = videoPageVideoDTO.getRecords();
            if (records != null && records.size() > 0) {
                // Page 1 (first load or refresh) or an empty adapter replaces the list, and later
                // pages append. Example: with 20 items shown and page 2, the new records are added
                // after them.
                if (mVideoPageGridAdapter.getData().size() > 0 && page != 1) {
                    mVideoPageGridAdapter.addData(records);
                } else {
                    mVideoPageGridAdapter.setNewData(records);
                }
                // A page shorter than Constant.PAGE_SIZE is taken as the last one, so load-more
                // stops and page stays. A full page raises page for the next request.
                if (records.size() < Constant.PAGE_SIZE) {
                    mVideoPageGridAdapter.loadMoreEnd();
                } else {
                    page++;
                }
            } else {
                mVideoPageGridAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onGetVideoByTypeFail(JsonObject jsonObject) {
        hideLoadingView();
        mSmartRefreshLayout.finishRefresh();
        // With items already shown, the failure appears in the load-more footer so the user can
        // retry; with none, the full error view takes the list's place.
        if (mVideoPageGridAdapter.getData().size() > 0) {
            mVideoPageGridAdapter.loadMoreFail();
        } else {
            showErrorView();
        }

        // The server message is shown as a toast only when the status equals Constant.STATUS_400.
        BaseRequestResultDTO baseRequestResultDTO = GsonUtil.jsonToBean(jsonObject.toString(), BaseRequestResultDTO.class);
        if (baseRequestResultDTO.getStatus() == Constant.STATUS_400) {
            ToastUtils.toast(baseRequestResultDTO.getMessage());
        }
    }

    @Override
    public void onGetVideoByTypeSysFail(JsonObject jsonObject) {
        mSmartRefreshLayout.finishRefresh();
        hideLoadingView();
        if (mVideoPageGridAdapter.getData().size() > 0) {
            mVideoPageGridAdapter.loadMoreFail();
        } else {
            showErrorView();
        }
        showSysError();
    }

    @Override
    public void refresh() {
        // Hides the error view and starts a pull-to-refresh, whose listener resets page to 1 and
        // requests it.
        hideErrorView();
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mVideoByTypePresenter) {
            // Unregistering keeps late responses from reaching a destroyed fragment.
            mVideoByTypePresenter.unregisterViewCallBack(this);
        }
    }

    @Override
    public View getScrollableView() {
        // Gives the enclosing scrollable layout this list to check for its scroll position.
        return mBaseRefreshRcv;
    }

    public void scrollToTop() {
        if (mBaseRefreshRcv != null) {
            mBaseRefreshRcv.smoothScrollToPosition(0);
        }
    }
}
