/*
 * Loads an artisan's evaluations for a uuid through a presenter and lists them in a refreshable
 * RecyclerView. The uuid is kept in the arguments Bundle so it survives re-creation.
 * onCreateCustomView restores it, builds and registers the presenter, and sets up the adapter.
 * initData, pull-to-refresh and the adapter's load-more all issue the same
 * getArtisanEvaluates(uuid) request. Results come back through three callbacks, which end the
 * refresh and then either replace the rows or show an error state; onDestroy unregisters the
 * callback.
 */
package com.example.homemall.ui.fragment.userdetailinfofragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.homemall.R;
import com.example.homemall.presenter.IGetArtisanEvaluatePresenter;
import com.example.homemall.ui.custom.CustomLoadingMoreView;
import com.example.homemall.ui.fragment.userdetailinfofragment.adapter.ArtisanEvaluatesAdapter;
import com.example.homemall.ui.fragment.userdetailinfofragment.dto.EvaluateArtisanDTO;
import com.example.homemall.utils.PresenterManagerUtil;
import com.example.homemall.utils.UserLoginUtil;
import com.example.homemall.utils.rcvutil.RcvUtils;
import com.example.homemall.view.IGetArtisanEvaluateCallBack;
import com.google.gson.JsonObject;
import com.ixlaria.common.activity.BaseFragment;
import com.ixlaria.common.utils.GsonUtil;
import com.scrollablelayout.ScrollableHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ArtisanEvaluatesFragment extends BaseFragment implements IGetArtisanEvaluateCallBack, ScrollableHelper.ScrollableContainer {

    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mBaseRefreshRcv;
    private ArtisanEvaluatesAdapter mArtisanEvaluatesAdapter;
    private IGetArtisanEvaluatePresenter mArtisanEvaluatePresenter;
    private String uuid = "";

    public void setUuid(String uuid) {
        this.uuid = uuid;
        // The uuid is written into the arguments only when a Bundle is already attached; without
        // one it lives only in the field.
        Bundle args = getArguments();
        if (args != null) {
            args.putString(ARG_UUID, uuid);
        }
    }

    private static final String ARG_UUID = "uuid";

    public static ArtisanEvaluatesFragment getInstance(String uuid) {
        ArtisanEvaluatesFragment artisanEvaluatesFragment = new ArtisanEvaluatesFragment();
        // The empty Bundle must be attached before setUuid, because setUuid stores only into
        // existing arguments.
        artisanEvaluatesFragment.setArguments(new Bundle());
        artisanEvaluatesFragment.setUuid(uuid);
        return artisanEvaluatesFragment;
    }

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_rcv_with_refresh, container, false);
        if (getArguments() != null) {
            // Prefers the saved argument and falls back to the field when the key is missing or
            // null.
            uuid = getArguments().getString(ARG_UUID, uuid);
        }
        mArtisanEvaluatePresenter = new PresenterManagerUtil().getArtisanEvaluatePresenter();
        mArtisanEvaluatePresenter.registerViewCallBack(this);
        mSmartRefreshLayout = view.findViewById(R.id.base_srl);
        // The refresh layout's own load-more is turned off, leaving paging to the adapter's
        // load-more listener.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mBaseRefreshRcv = view.findViewById(R.id.base_refresh_rcv);
        RcvUtils.initRecyclerView(mBaseRefreshRcv, 0);

        mArtisanEvaluatesAdapter = new ArtisanEvaluatesAdapter(new ArrayList<>());
        mArtisanEvaluatesAdapter.setLoadMoreView(new CustomLoadingMoreView());
        // Load-more is requested once the list scrolls to within three items of its end.
        mArtisanEvaluatesAdapter.setPreLoadNumber(3);
        mArtisanEvaluatesAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // The empty view shows whenever the adapter holds no rows.
        mArtisanEvaluatesAdapter.setEmptyView(R.layout.custom_empty_view, mBaseRefreshRcv);
        mBaseRefreshRcv.setAdapter(mArtisanEvaluatesAdapter);
        return view;
    }

    @Override
    public void initData() {
        showLoadingView();
        mArtisanEvaluatePresenter.getArtisanEvaluates(uuid);
    }

    @Override
    protected void initListener() {
        mArtisanEvaluatesAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The request carries no page or offset, so a load-more asks for the same
                // evaluations as the first load.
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
        // A null parse result, a missing list or an empty list leaves the current rows untouched.
        if (evaluateArtisanDTO != null && evaluateArtisanDTO.getList() != null) {
            List<EvaluateArtisanDTO.EvaluateDTO> list = evaluateArtisanDTO.getList();
            if (list != null && list.size() > 0) {
                // setNewData replaces every row, and loadMoreEnd marks the list complete so
                // load-more is not requested again.
                mArtisanEvaluatesAdapter.setNewData(list);
                mArtisanEvaluatesAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onLoadArtisanEvaluateFail(JsonObject resultJson) {
        hideLoadingView();
        mSmartRefreshLayout.finishRefresh();
        // When rows are already shown, the failure appears as a load-more failure footer; with
        // none, the whole-page error view is shown instead.
        if (mArtisanEvaluatesAdapter.getData().size() > 0) {
            mArtisanEvaluatesAdapter.loadMoreFail();
        } else {
            showErrorView();
        }
        // The failed response and the context are then passed to UserLoginUtil.userLogin.
        UserLoginUtil.userLogin(mContext, resultJson);
    }

    @Override
    public void onLoadArtisanEvaluateSysFail(JsonObject resultJson) {
        hideLoadingView();
        mSmartRefreshLayout.finishRefresh();
        if (mArtisanEvaluatesAdapter.getData().size() > 0) {
            mArtisanEvaluatesAdapter.loadMoreFail();
        } else {
            showErrorView();
        }
        // The state handling matches the plain failure, but it ends with showSysError instead of
        // the login utility.
        showSysError();
    }

    @Override
    public void refresh() {
        hideErrorView();
        // autoRefresh plays the pull animation and fires the refresh listener, which sends the
        // request again.
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the presenter from calling back into this fragment after it is
        // destroyed.
        mArtisanEvaluatePresenter.unregisterViewCallBack(this);
    }

    @Override
    public View getScrollableView() {
        // The enclosing scrollable layout reads this page's scroll state from the RecyclerView.
        return mBaseRefreshRcv;
    }
}
