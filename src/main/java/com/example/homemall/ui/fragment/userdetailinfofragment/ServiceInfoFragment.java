/*
 * Shows the same artisan evaluation data as the evaluations page, but in a two-column staggered
 * grid bound by ServiceInfoAdapter. The uuid travels in the arguments Bundle. onCreateCustomView
 * restores it, creates and registers the presenter, and builds the grid, its spacing and the
 * adapter. initData, pull-to-refresh and the adapter's load-more each call
 * getArtisanEvaluates(uuid). The three callbacks then end the refresh and either replace the rows
 * or show an error state, and onDestroy unregisters the callback.
 */
package com.example.homemall.ui.fragment.userdetailinfofragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.homemall.R;
import com.example.homemall.presenter.IGetArtisanEvaluatePresenter;
import com.example.homemall.ui.custom.CustomLoadingMoreView;
import com.example.homemall.ui.fragment.userdetailinfofragment.adapter.ServiceInfoAdapter;
import com.example.homemall.ui.fragment.userdetailinfofragment.dto.EvaluateArtisanDTO;
import com.example.homemall.utils.PresenterManagerUtil;
import com.example.homemall.utils.UserLoginUtil;
import com.example.homemall.view.IGetArtisanEvaluateCallBack;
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

public class ServiceInfoFragment extends BaseFragment implements IGetArtisanEvaluateCallBack, ScrollableHelper.ScrollableContainer {

    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mBaseRefreshRcv;
    private ServiceInfoAdapter mServiceInfoAdapter;
    private IGetArtisanEvaluatePresenter mArtisanEvaluatePresenter;
    private String uuid = "";
    private static final String ARG_UUID = "uuid";

    public void setUuid(String uuid) {
        // Stores into the arguments only when a Bundle is attached; otherwise the value is kept in
        // the field alone.
        this.uuid = uuid;
        if (getArguments() != null) {
            getArguments().putString(ARG_UUID, uuid);
        }
    }

    public static ServiceInfoFragment getInstance(String uuid) {
        ServiceInfoFragment serviceInfoFragment = new ServiceInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_UUID, uuid);
        serviceInfoFragment.setArguments(args);
        // The uuid is already in the Bundle, so this call sets the field and writes the same value
        // to the arguments again.
        serviceInfoFragment.setUuid(uuid);
        return serviceInfoFragment;
    }

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_rcv_with_refresh, container, false);
        if (getArguments() != null) {
            // Falls back to the field when the argument is missing or null.
            uuid = getArguments().getString(ARG_UUID, uuid);
        }
        mArtisanEvaluatePresenter = new PresenterManagerUtil().getArtisanEvaluatePresenter();
        mArtisanEvaluatePresenter.registerViewCallBack(this);
        mSmartRefreshLayout = view.findViewById(R.id.base_srl);
        mSmartRefreshLayout.setEnableLoadMore(false);
        mBaseRefreshRcv = view.findViewById(R.id.base_refresh_rcv);
        // Two vertical columns; the staggered layout lets items of different heights pack without
        // lining up in rows.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mBaseRefreshRcv.setLayoutManager(staggeredGridLayoutManager);
        // The offsets are converted from dp to pixels once here and captured by the decoration,
        // rather than converted on every layout pass.
        final int bottom = SystemUtils.dip2px(mContext, 12);
        final int left = SystemUtils.dip2px(mContext, 6);
        mBaseRefreshRcv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each item gets 6 dp on both sides and 12 dp below. Two neighbouring columns
                // therefore sit 12 dp apart, while each outer edge keeps 6 dp.
                outRect.bottom = bottom;
                outRect.left = left;
                outRect.right = left;
            }
        });
        mServiceInfoAdapter = new ServiceInfoAdapter(new ArrayList<>());
        mServiceInfoAdapter.setLoadMoreView(new CustomLoadingMoreView());
        // Load-more fires once the grid scrolls to within three items of its end.
        mServiceInfoAdapter.setPreLoadNumber(3);
        mServiceInfoAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // The empty view is shown while the adapter holds no items.
        mServiceInfoAdapter.setEmptyView(R.layout.custom_empty_view, mBaseRefreshRcv);
        mBaseRefreshRcv.setAdapter(mServiceInfoAdapter);
        return view;
    }

    @Override
    public void initData() {
        showLoadingView();
        mArtisanEvaluatePresenter.getArtisanEvaluates(uuid);
    }

    @Override
    protected void initListener() {
        mServiceInfoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // No page is passed, so a load-more repeats the first request.
                mArtisanEvaluatePresenter.getArtisanEvaluates(uuid);
            }
        }, mBaseRefreshRcv);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mArtisanEvaluatePresenter.getArtisanEvaluates(uuid);
            }
        });
    }

    @Override
    public void onLoadArtisanEvaluateSuccess(Object artisanEvaluatesDTO, JsonObject resultJson) {
        hideLoadingView();
        mSmartRefreshLayout.finishRefresh();
        EvaluateArtisanDTO evaluateArtisanDTO = GsonUtil.jsonToBean(artisanEvaluatesDTO.toString(), EvaluateArtisanDTO.class);
        // An unparsable result or a missing or empty list keeps the grid as it is.
        if (evaluateArtisanDTO != null && evaluateArtisanDTO.getList() != null) {
            List<EvaluateArtisanDTO.EvaluateDTO> list = evaluateArtisanDTO.getList();
            if (list != null && list.size() > 0) {
                // setNewData swaps in the whole list, and loadMoreEnd stops further load-more
                // requests.
                mServiceInfoAdapter.setNewData(list);
                mServiceInfoAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onLoadArtisanEvaluateFail(JsonObject resultJson) {
        hideLoadingView();
        mSmartRefreshLayout.finishRefresh();
        // If rows already exist, the failure becomes a load-more failure footer; an empty grid
        // gets the page error view instead.
        if (mServiceInfoAdapter.getData().size() > 0) {
            mServiceInfoAdapter.loadMoreFail();
        } else {
            showErrorView();
        }
        // Finally passes the failed response to UserLoginUtil.userLogin.
        UserLoginUtil.userLogin(mContext, resultJson);
    }

    @Override
    public void onLoadArtisanEvaluateSysFail(JsonObject resultJson) {
        hideLoadingView();
        mSmartRefreshLayout.finishRefresh();
        if (mServiceInfoAdapter.getData().size() > 0) {
            mServiceInfoAdapter.loadMoreFail();
        } else {
            showErrorView();
        }
        // After the same state handling as a plain failure, shows the system error instead.
        showSysError();
    }

    @Override
    public void refresh() {
        hideErrorView();
        // autoRefresh plays the refresh animation and triggers the refresh listener, which sends
        // the request again.
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops presenter callbacks from reaching this fragment after it is destroyed.
        mArtisanEvaluatePresenter.unregisterViewCallBack(this);
    }

    @Override
    public View getScrollableView() {
        // The grid is the view whose scroll position the enclosing scrollable layout checks.
        return mBaseRefreshRcv;
    }
}
