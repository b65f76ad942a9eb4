/*
 * Shows a three-column grid of home-page videos, fetched page by page through a presenter that
 * calls back into this fragment. The position given to createNew is kept in the arguments and
 * passed to VideoAdapter. The first load, pull-to-refresh and adapter load-more all request the
 * current page. A non-empty result replaces or extends the list, while an empty one ends load-more
 * and clears the list when it was page 1. Tapping an item only shows a toast with its index.
 */
package com.example.homemall.ui.fragment.videofragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.homemall.R;
import com.example.homemall.constant.Constant;
import com.example.homemall.presenter.IGetVideoPresenter;
import com.example.homemall.ui.activity.dto.BaseRequestResultDTO;
import com.example.homemall.ui.custom.CustomLoadingMoreView;
import com.example.homemall.ui.fragment.mainfragment.dto.MainRecommendDTO;
import com.example.homemall.ui.fragment.videofragment.adapter.VideoAdapter;
import com.example.homemall.utils.PresenterManagerUtil;
import com.example.homemall.utils.ToastUtils;
import com.example.homemall.utils.rcvutil.RcvUtils;
import com.example.homemall.view.IGetVideoCallBack;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixlaria.common.activity.BaseFragment;
import com.ixlaria.common.utils.GsonUtil;
import com.ixlaria.common.utils.SystemUtils;
import com.scrollablelayout.ScrollableHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends BaseFragment implements IGetVideoCallBack, ScrollableHelper.ScrollableContainer {

    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mBaseRefreshRcv;
    private IGetVideoPresenter mGetVideoPresenter;
    /**
     * This adapter is package-private, unlike the other fields.
     */
    VideoAdapter mAdapter;
    private int page = 1;
    /**
     * The index passed to createNew, handed to VideoAdapter when it is constructed.
     */
    private int position = 0;

    private void setPosition(int position) {
        this.position = position;
    }

    public VideoFragment() {

    }

    public static VideoFragment createNew(int position) {
        VideoFragment fragment = new VideoFragment();
        fragment.setPosition(position);
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.base_rcv_with_refresh, container, false);
        mGetVideoPresenter = new PresenterManagerUtil().getGetHomePageVideoPresenter();
        mGetVideoPresenter.registerViewCallBack(this);
        mSmartRefreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.base_srl);
        mSmartRefreshLayout.setEnableLoadMore(false);
        mBaseRefreshRcv = (RecyclerView) rootView.findViewById(R.id.base_refresh_rcv);
        int sidePadding = SystemUtils.dip2px(mContext, 3f);
        // 3 dp of padding on the left and right, so the grid does not touch the screen edges.
        mBaseRefreshRcv.setPadding(sidePadding, 0, sidePadding, 0);
        RcvUtils.initGridRecyclerView(mBaseRefreshRcv, 3);
        if (getArguments() != null) {
            // Must run before the adapter is built, because VideoAdapter receives position in its
            // constructor. The current field value is the fallback when the key is absent.
            position = getArguments().getInt("position", position);
        }
        mAdapter = new VideoAdapter(position, new ArrayList<>());
        mAdapter.setLoadMoreView(new CustomLoadingMoreView());
        mAdapter.setPreLoadNumber(3);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.setEmptyView(R.layout.custom_empty_view, mBaseRefreshRcv);
        mBaseRefreshRcv.setAdapter(mAdapter);
        return rootView;
    }

    @Override
    protected void initData() {
        showLoadingView();
        mGetVideoPresenter.getVideo(page);
    }

    @Override
    protected void initListener() {
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mGetVideoPresenter.getVideo(page);
            }
        }, mBaseRefreshRcv);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                mGetVideoPresenter.getVideo(page);
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The toast shows the 0-based adapter position, so the first item reads as 0.
                ToastUtils.toast("第" + position + "个");
            }
        });
    }


    @Override
    public void onLoadVideoSuccess(Object result, JsonObject fromJson) {
        mAdapter.loadMoreComplete();
        mSmartRefreshLayout.finishRefresh();
        hideLoadingView();
        // A TypeToken is needed because the result is a JSON array, parsed into a generic
        // List<MainRecommendDTO>.
        List<MainRecommendDTO> videos = GsonUtil.jsonToBean(result.toString(), new TypeToken<List<MainRecommendDTO>>() {
        }.getType());
        //设置下滑刷新的进出处理
        if (videos != null && videos.size() > 0) {
            // Unlike ElectricianFragment, batch size is never compared with a page size. A batch
            // of any length advances page, and only an empty batch stops paging.
            if (mAdapter.getData().size() > 0 && page != 1) {
                mAdapter.addData(videos);
                // Any non-empty batch advances page; an empty one ends load-more.
                page++;
                return;
            } else {
                mAdapter.setNewData(videos);
                page++;
                return;
            }
        }
        // An empty first page clears the list so the empty view shows. For example, a refresh sets
        // page to 1; if it returns [], the old items are removed and load-more ends.
        if (page == 1) {
            mAdapter.setNewData(new ArrayList<>());
        }
        mAdapter.loadMoreEnd();
    }

    @Override
    public void onLoadVideoFail(JsonObject fromJson) {
        hideLoadingView();
        mSmartRefreshLayout.finishRefresh();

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
    public void onLoadVideoSysFail(JsonObject fromJson) {
        hideLoadingView();
        mSmartRefreshLayout.finishRefresh();
        // With an empty list, no error view is shown here; only the system error message appears.
        if (mAdapter.getData().size() > 0) {
            mAdapter.loadMoreFail();
        }
        showSysError();
    }

    @Override
    public void refresh() {
        // autoRefresh fires the OnRefreshListener, which resets page to 1 before requesting.
        hideErrorView();
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mGetVideoPresenter.unregisterViewCallBack(this);
    }

    @Override
    public View getScrollableView() {
        // ScrollableHelper uses this RecyclerView to coordinate scrolling with its enclosing
        // scrollable layout.
        return mBaseRefreshRcv;
    }
}
