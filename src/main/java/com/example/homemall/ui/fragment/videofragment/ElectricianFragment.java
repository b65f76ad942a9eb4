/*
 * Shows a two-column grid of videos for one category, fetched page by page from a presenter that
 * calls back into this fragment. The category is stored as JSON in the arguments and read back
 * when the view is created. The first load, pull-to-refresh and adapter load-more all request the
 * current page. The success callback either replaces or appends the list and moves page forward.
 * The presenter is registered when the view is built and unregistered in onDestroy.
 */
package com.example.homemall.ui.fragment.videofragment;

import android.content.Intent;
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
import com.example.homemall.ui.activity.AnchorInfoActivity;
import com.example.homemall.ui.activity.VideoFromViedeoPageViewPagerActivity;
import com.example.homemall.ui.activity.dto.BaseRequestResultDTO;
import com.example.homemall.ui.custom.CustomLoadingMoreView;
import com.example.homemall.ui.fragment.videofragment.adapter.ElectricianAdapter;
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
 * 水电师傅讲
 */

public class ElectricianFragment extends BaseFragment implements IGetVideoByTypeCallBack, ScrollableHelper.ScrollableContainer {

    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mBaseRefreshRcv;
    private IGetVideoByTypePresenter mVideoByTypePresenter;
    private ElectricianAdapter mAdapter;
    /**
     * The next page to request. It starts at 1, goes back to 1 on refresh, and only advances after
     * a full page arrives.
     */
    private int page = 1;
    /**
     * Supplies the grade id sent with every request. When it is null, an empty id is sent instead.
     */
    private BaseTypeDTO.ChildDictionariesBean videoPageCategory;

    public ElectricianFragment() {

    }

    public void setVideoPageCategory(BaseTypeDTO.ChildDictionariesBean videoPageCategory) {
        this.videoPageCategory = videoPageCategory;
    }

    /**
     * The category is set on the instance and, as JSON, in the arguments.
     */
    public static ElectricianFragment getInstance(BaseTypeDTO.ChildDictionariesBean videoPageCategory) {
        ElectricianFragment fragment = new ElectricianFragment();
        fragment.setVideoPageCategory(videoPageCategory);
        Bundle args = new Bundle();
        args.putString("category", GsonUtil.getJsonStr(videoPageCategory));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.base_rcv_with_refresh, container, false);
        // The arguments copy replaces whatever the setter stored. After the system recreates the
        // fragment, only the arguments keep the category.
        if (getArguments() != null) {
            videoPageCategory = GsonUtil.jsonToBean(getArguments().getString("category"), BaseTypeDTO.ChildDictionariesBean.class);
        }
        mVideoByTypePresenter = new PresenterManagerUtil().getVideoByTypePresenter();
        mVideoByTypePresenter.registerViewCallBack(this);
        mSmartRefreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.base_srl);
        // The refresh layout's own load-more is turned off because paging is driven by the
        // adapter's load-more listener.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mBaseRefreshRcv = (RecyclerView) rootView.findViewById(R.id.base_refresh_rcv);
        // A 0.5 dp divider converted to pixels for the two-column grid.
        int dividerHeight = SystemUtils.dip2px(mContext, 0.5f);
        RcvUtils.initGridRecyclerView(mBaseRefreshRcv, 2, dividerHeight, mContext.getResources().getColor(R.color.backgroundGrey));
        mAdapter = new ElectricianAdapter(new ArrayList<>());
        mAdapter.setLoadMoreView(new CustomLoadingMoreView());
        // Load-more fires once the list scrolls to within 3 items of its end.
        mAdapter.setPreLoadNumber(3);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // The empty view appears whenever the adapter holds no data, for example after the first
        // page returns no records.
        mAdapter.setEmptyView(R.layout.custom_empty_view, mBaseRefreshRcv);
        mBaseRefreshRcv.setAdapter(mAdapter);
        return rootView;

    }

    @Override
    protected void initData() {
        showLoadingView();
        mVideoByTypePresenter.getVideo(page, videoPageCategory == null ? "" : videoPageCategory.getDictionariesGradeId());
    }

    @Override
    protected void initListener() {
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the page the last success has already advanced to. After page 1 loads
                // in full, page is 2, so this fetches page 2.
                mVideoByTypePresenter.getVideo(page, videoPageCategory == null ? "" : videoPageCategory.getDictionariesGradeId());
            }
        }, mBaseRefreshRcv);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Hands the whole loaded list and the tapped index to the pager activity, so the
                // user can swipe through neighbouring videos.
                List<VideoDTO> datas = mAdapter.getData();
                VideoFromViedeoPageViewPagerActivity.startAction(mContext, datas, position);
            }
        });
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page is reset before the request, so the success callback takes the replace
                // branch rather than appending to stale data.
                page = 1;
                mVideoByTypePresenter.getVideo(page, videoPageCategory == null ? "" : videoPageCategory.getDictionariesGradeId());
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the header image child is handled, and it opens AnchorInfoActivity without
                // passing which item was tapped.
                if (view.getId() == R.id.image_header) {
                    startActivity(new Intent(getActivity(), AnchorInfoActivity.class));
                }
            }
        });
    }


    @Override
    public void onGetVideoByTypeSuccess(Object result, JsonObject fromJson) {
        hideLoadingView();
        // Both the load-more footer and the refresh indicator are stopped, because the callback
        // cannot tell which of the two started the request.
        mAdapter.loadMoreComplete();
        mSmartRefreshLayout.finishRefresh();
        VideoPageVideoDTO videos = GsonUtil.jsonToBean(result.toString(), VideoPageVideoDTO.class);
        //设置下滑刷新的进出处理
        if (videos != null) {
            // A null body or empty record list leaves the adapter and page unchanged; an empty record
            // list ends load-more.
            if (videos.getRecords() != null && videos.getRecords().size() > 0) {
                List<VideoDTO> datas = videos.getRecords();
                if (datas != null && datas.size() > 0) {
                    // The batch is appended only when the list already has items and this is not
                    // page 1; otherwise it replaces the list. Say PAGE_SIZE is 10: a batch of 10
                    // advances page, while a batch of 7 ends load-more and leaves page as it is.
                    if (mAdapter.getData().size() > 0 && page != 1) {
                        mAdapter.addData(datas);
                        if (datas.size() < Constant.PAGE_SIZE) {
                            mAdapter.loadMoreEnd();
                            return;
                        }
                        page++;
                    } else {
                        mAdapter.setNewData(datas);
                        if (datas.size() < Constant.PAGE_SIZE) {
                            mAdapter.loadMoreEnd();
                            return;
                        }
                        page++;
                    }
                }
            } else {
                mAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onGetVideoByTypeFail(JsonObject fromJson) {
        hideLoadingView();
        mSmartRefreshLayout.finishRefresh();
        // When items are already shown, the error appears as a failed load-more footer and the
        // list stays in place. An empty list gets the full error view instead.
        if (mAdapter.getData().size() > 0) {
            mAdapter.loadMoreFail();
        } else {
            showErrorView();
        }
        // The error body is parsed, and its message is shown as a toast only when the status
        // equals Constant.STATUS_400.
        BaseRequestResultDTO resultDTO = GsonUtil.jsonToBean(fromJson.toString(), BaseRequestResultDTO.class);
        if (resultDTO.getStatus() == Constant.STATUS_400) {
            ToastUtils.toast(resultDTO.getMessage());
        }

    }

    @Override
    public void onGetVideoByTypeSysFail(JsonObject fromJson) {
        mSmartRefreshLayout.finishRefresh();
        hideLoadingView();
        if (mAdapter.getData().size() > 0) {
            mAdapter.loadMoreFail();
        } else {
            showErrorView();
        }
        // A system error message is shown on every system failure, whether or not data is already
        // displayed.
        showSysError();
    }

    @Override
    public void refresh() {
        // autoRefresh triggers the OnRefreshListener above, which resets page to 1 and requests
        // again.
        hideErrorView();
        mSmartRefreshLayout.autoRefresh();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is created in onCreateCustomView, so it is null if the view was never
        // built.
        if (mVideoByTypePresenter != null) {
            mVideoByTypePresenter.unregisterViewCallBack(this);
        }
    }

    @Override
    public View getScrollableView() {
        // ScrollableHelper uses this RecyclerView to coordinate scrolling with its enclosing
        // scrollable layout.
        return mBaseRefreshRcv;
    }

    public void scrollToTop() {
        // The RecyclerView is null until onCreateCustomView has run.
        if (mBaseRefreshRcv != null) {
            mBaseRefreshRcv.smoothScrollToPosition(0);
        }
    }
}
