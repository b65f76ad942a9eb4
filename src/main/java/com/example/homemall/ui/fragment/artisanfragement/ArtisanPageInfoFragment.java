/*
 * Shows a two-column, paged grid of artisans in one of two modes: artisans filtered by a type
 * prefix, or the artisans a given user has collected. Every request goes through the presenter.
 * The result comes back through the three onLoadArtisanInfo callbacks, which replace or append the
 * adapter data and decide whether `page` moves on. Initial load, adapter load-more,
 * pull-to-refresh and a sticky EventBus string all request the page held in the shared `page`
 * field. initData and initListener use the presenter, adapter and views built in
 * onCreateCustomView, so that method must run first.
 */
package com.example.homemall.ui.fragment.artisanfragement;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.homemall.R;
import com.example.homemall.constant.Constant;
import com.example.homemall.presenter.IGetArtisanInfoPresenter;
import com.example.homemall.ui.activity.ArtisanDetailInfoActivity;
import com.example.homemall.ui.custom.CustomLoadingMoreView;
import com.example.homemall.ui.fragment.artisanfragement.adapter.ArtisanPageInfoAdapter;
import com.example.homemall.ui.fragment.artisanfragement.dto.InitArtisanDTO;
import com.example.homemall.utils.PresenterManagerUtil;
import com.example.homemall.utils.UserLoginUtil;
import com.example.homemall.utils.rcvutil.RcvUtils;
import com.example.homemall.view.IGetArtisanInfoCallBack;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArtisanPageInfoFragment extends BaseFragment implements IGetArtisanInfoCallBack, ScrollableHelper.ScrollableContainer {
    /**
     * Type prefix used only when not in collect mode; it stays empty in collect mode.
     */
    private String artisanType = "";
    /**
     * Whose collected artisans to list; set only in collect mode.
     */
    private String userId = "";
    private ArtisanPageInfoAdapter mArtisanPageInfoAdapter;
    private IGetArtisanInfoPresenter mGetArtisanInfoPresenter;
    private RecyclerView mBaseRefreshRcv;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Next 1-based page to request. Refresh resets it to 1, and only a full page in
     * onLoadArtisanInfoSuccess advances it.
     */
    private int page = 1;
    /**
     * Chooses between the two presenter queries in every request path below.
     */
    private boolean collectPage = false;

    /**
     * In collect mode this keeps userId and leaves artisanType empty. Otherwise it keeps a prefix
     * of artisanType: two characters when the length is at least 3, else one. For example, "ABCD"
     * becomes "AB" and "AB" becomes "A".
     */
    public static ArtisanPageInfoFragment getInstance(String artisanType, boolean isCollect,String userId) {
        ArtisanPageInfoFragment artisanPageInfoFragment = new ArtisanPageInfoFragment();
        if (isCollect){
            artisanPageInfoFragment.setCollectPage(true);
            artisanPageInfoFragment.setUserId(userId);
        }else {
            artisanPageInfoFragment.setArtisanType(artisanType.length()>=3?artisanType.substring(0,2):artisanType.substring(0,1));
        }
        Bundle args = new Bundle();
        // The arguments are written after the setters, so the bundle holds the trimmed type and
        // can restore all three values when the fragment is re-created.
        args.putString("artisanType", artisanPageInfoFragment.artisanType);
        args.putString("userId", artisanPageInfoFragment.userId);
        args.putBoolean("collectPage", artisanPageInfoFragment.collectPage);
        artisanPageInfoFragment.setArguments(args);
        return artisanPageInfoFragment;
    }
    public void setUserId(String userId){
        this.userId = userId;
    }

    private void setArtisanType(String artisanType) {
        this.artisanType = artisanType;
    }

    public void setCollectPage(boolean collectPage) {
        this.collectPage = collectPage;
    }

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_rcv_with_refresh, container, false);
        if (getArguments() != null) {
            // The defaults keep the current field value when a key is absent.
            artisanType = getArguments().getString("artisanType", artisanType);
            userId = getArguments().getString("userId", userId);
            collectPage = getArguments().getBoolean("collectPage", collectPage);
        }

        // A presenter is created for each view and registered for callbacks here. It is
        // unregistered in onDestroy.
        mGetArtisanInfoPresenter = new PresenterManagerUtil().getArtisanInfoPresenter();
        mGetArtisanInfoPresenter.registerViewCallBack(this);

        // The refresh layout only handles pull-to-refresh. Paging goes through the adapter's
        // load-more listener set in initListener.
        mSmartRefreshLayout = view.findViewById(R.id.base_srl);
        //禁止上拉加载更多数据
        mSmartRefreshLayout.setEnableLoadMore(false);

        mBaseRefreshRcv = view.findViewById(R.id.base_refresh_rcv);
        // The same 6dp value in pixels is used for the top padding and for the grid spacing.
        int dp6 = SystemUtils.dip2px(mContext, 6);
        mBaseRefreshRcv.setPadding(0, dp6, 0, 0);
        //设置recyclerView布局,2列的网格
        RcvUtils.initGridRecyclerView(mBaseRefreshRcv, 2, dp6);

        //初始化adapter
        mArtisanPageInfoAdapter = new ArtisanPageInfoAdapter(new ArrayList<>());
        mArtisanPageInfoAdapter.setLoadMoreView(new CustomLoadingMoreView());
        //提前加载的个数
        mArtisanPageInfoAdapter.setPreLoadNumber(3);
        //设置item加载动画
        mArtisanPageInfoAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        //设置recyclerView的空布局
        mArtisanPageInfoAdapter.setEmptyView(R.layout.custom_empty_view, mBaseRefreshRcv);
        mBaseRefreshRcv.setAdapter(mArtisanPageInfoAdapter);

        return view;
    }

    @Override
    public void initData() {
        // Normally requests page 1, because `page` starts there.
        showLoadingView();
        if (collectPage){
            mGetArtisanInfoPresenter.getUserCollectArtisanInfo(page,userId );
        }else {
            mGetArtisanInfoPresenter.getArtisanInfo(page, artisanType);
        }
    }

    @Override
    protected void initListener() {
        // Load-more asks for the current `page` unchanged, because the success callback has
        // already advanced it after the previous full page.
        mArtisanPageInfoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (collectPage){
                    mGetArtisanInfoPresenter.getUserCollectArtisanInfo(page,userId );
                }else {
                    mGetArtisanInfoPresenter.getArtisanInfo(page, artisanType);
                }
            }
        }, mBaseRefreshRcv);

        mArtisanPageInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                InitArtisanDTO initArtisanDTO = mArtisanPageInfoAdapter.getData().get(position);
                // Opens the detail screen with the tapped item's userMsgId and collect flag.
                ArtisanDetailInfoActivity.startAction(getActivity(),initArtisanDTO.getUserMsgId(),initArtisanDTO.isCollect());
            }
        });

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the success callback replace the list instead of appending
                // to it.
                page = 1;
                if (collectPage){
                    mGetArtisanInfoPresenter.getUserCollectArtisanInfo(page,userId );
                }else {
                    mGetArtisanInfoPresenter.getArtisanInfo(page, artisanType);
                }
            }
        });
    }

    @Override
    public void refresh() {
        hideErrorView();
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * The subscription is sticky, so a post made before registration is still delivered. Only the
     * "artisan_collect" string triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void userLogin(String userLogin) {
        if (userLogin.equals("artisan_collect")) {
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the presenter from calling back into a destroyed fragment.
        mGetArtisanInfoPresenter.unregisterViewCallBack(this);
    }

    @Override
    public View getScrollableView() {
        return mBaseRefreshRcv;
    }

    @Override
    public void onLoadArtisanInfoSuccess(Object object, JsonObject jsonObject) {
        // Both spinners are stopped first, whichever of load-more or refresh started the request.
        mArtisanPageInfoAdapter.loadMoreComplete();
        mSmartRefreshLayout.finishRefresh();
        hideLoadingView();

        // The payload is turned back into a JSON string and parsed as a list.
        List<InitArtisanDTO> artisanDTOS = GsonUtil.jsonToBean(object.toString(),
                new TypeToken<List<InitArtisanDTO>>() {
                }.getType());

        // A null or empty result ends load-more and, on page 1, clears the list. The page does not advance.
        if (artisanDTOS == null || artisanDTOS.size() == 0) {
            if (page == 1) {
                mArtisanPageInfoAdapter.setNewData(new ArrayList<>());
            }
            mArtisanPageInfoAdapter.loadMoreEnd();
        }
        if (artisanDTOS != null && artisanDTOS.size() > 0) {
            // New items are appended only when the list already has items and this is not page 1;
            // otherwise they replace it. After a refresh, page 1 always replaces the list.
            if (mArtisanPageInfoAdapter.getData().size() > 0 && page != 1) {
                mArtisanPageInfoAdapter.addData(artisanDTOS);
            } else {
                mArtisanPageInfoAdapter.setNewData(artisanDTOS);
            }
            // A page shorter than Constant.PAGE_SIZE is treated as the last one. A full page 1
            // moves `page` to 2, so the next load-more asks for page 2.
            if (artisanDTOS.size() < Constant.PAGE_SIZE) {
                mArtisanPageInfoAdapter.loadMoreEnd();
            } else {
                page++;
            }
        }
    }

    @Override
    public void onLoadArtisanInfoFail(JsonObject jsonObject) {
        mSmartRefreshLayout.finishRefresh();
        hideLoadingView();
        // When items are already shown, marking load-more failed keeps them visible and lets the
        // footer retry. With nothing shown, the full error view appears instead. The response goes
        // to UserLoginUtil.userLogin in both branches.
        if (mArtisanPageInfoAdapter.getData().size() > 0) {
            mArtisanPageInfoAdapter.loadMoreFail();
        } else {
            showErrorView();
        }
        UserLoginUtil.userLogin(mContext, jsonObject);
    }

    @Override
    public void onLoadArtisanInfoSysFail(JsonObject jsonObject) {
        mSmartRefreshLayout.finishRefresh();
        hideLoadingView();
        // Same recovery as onLoadArtisanInfoFail, but it ends with showSysError instead of the
        // login handling.
        if (mArtisanPageInfoAdapter.getData().size() > 0) {
            mArtisanPageInfoAdapter.loadMoreFail();
        } else {
            showErrorView();
        }
        showSysError();
    }
}
