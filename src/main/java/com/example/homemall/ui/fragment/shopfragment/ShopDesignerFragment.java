/*
 * Shows a shop's designer cases in a two-column grid that loads one page at a time from the
 * shop-top case presenter. onCreateCustomView builds the grid and registers this fragment as the
 * presenter's callback. initData, pull-to-refresh and load-more all call getShopTopProduct with
 * the current page and shopId. The three callback methods merge each result into the adapter and
 * move the page counter on. Taps on a card's header or picture open a designer or case screen with
 * the record as JSON, and getScrollableView hands the grid to the enclosing ScrollableHelper
 * container.
 */
package com.example.homemall.ui.fragment.shopfragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.homemall.R;
import com.example.homemall.constant.Constant;
import com.example.homemall.presenter.IGetShopTopProductPresenter;
import com.example.homemall.ui.activity.DesignerCaseActivity;
import com.example.homemall.ui.activity.DesignerDetailsActivity;
import com.example.homemall.ui.activity.dto.ShopTopCaseDTO;
import com.example.homemall.ui.custom.CustomLoadingMoreView;
import com.example.homemall.ui.fragment.shopfragment.adapter.ShopDesignerAdapter;
import com.example.homemall.utils.PresenterManagerUtil;
import com.example.homemall.utils.UserLoginUtil;
import com.example.homemall.utils.rcvutil.RcvUtils;
import com.example.homemall.view.IGetShopTopProductCallBack;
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
 * 店铺设计师fragment
 */
public class ShopDesignerFragment extends BaseFragment implements IGetShopTopProductCallBack, ScrollableHelper.ScrollableContainer {

    /**
     * Grid of designer cases; getScrollableView also hands it to the enclosing ScrollableHelper
     * container.
     */
    private RecyclerView mBaseRefreshRcv;

    /**
     * Next page to request, starting at 1. Pull-to-refresh resets it to 1, and it is advanced only
     * after a full page arrives, so a load-more asks for this value as it stands.
     */
    private int page = 1;
    /**
     * Shop whose cases are listed; stays empty until setShopId sets it or onCreateCustomView
     * restores it from the arguments.
     */
    private String shopId = "";
    private IGetShopTopProductPresenter mShopTopProductPresenter;
    private SmartRefreshLayout mSmartRefreshLayout;
    ShopDesignerAdapter mAdapter;

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * Stores shopId both in the field and in the arguments Bundle. onCreateCustomView reads the
     * Bundle copy, so the id survives when the system recreates the fragment from its arguments.
     */
    public static ShopDesignerFragment getInstance(String shopId) {
        ShopDesignerFragment shopFragment = new ShopDesignerFragment();
        shopFragment.setShopId(shopId);
        Bundle args = new Bundle();
        args.putString("shopId", shopId);
        shopFragment.setArguments(args);
        return shopFragment;
    }

    @Override
    public View onCreateCustomView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.fragment_shop_lists, viewGroup, false);
        if (getArguments() != null) {
            // Falls back to the current field when the key is missing, so a fragment made without
            // getInstance keeps whatever setShopId gave it.
            shopId = getArguments().getString("shopId", shopId);
        }
        // The callback is registered before initData's first request so the result reaches
        // onGetShopTopProductSuccess; onDestroy removes it.
        mShopTopProductPresenter = new PresenterManagerUtil().getShopTopCasePresenter();
        mShopTopProductPresenter.registerViewCallBack(this);
        mSmartRefreshLayout = rootView.findViewById(R.id.base_srl);
        mSmartRefreshLayout.setEnableLoadMore(false);
        mBaseRefreshRcv = rootView.findViewById(R.id.base_refresh_rcv);
        int margin8dp = SystemUtils.dip2px(mContext, 8);
        int rcvPadding = SystemUtils.dip2px(mContext, 10);
        // Puts 10dp on the left and 8dp on the right of the two-column grid.
        mBaseRefreshRcv.setPadding(rcvPadding, 0, margin8dp, 0);
        RcvUtils.initGridRecyclerView(mBaseRefreshRcv, 2);
        mSmartRefreshLayout.setEnableLoadMore(false);
        // The adapter starts empty, and the first successful response fills it through setNewData.
        // Load-more is requested once 3 items from the end remain.
        mAdapter = new ShopDesignerAdapter(new ArrayList<>());
        mAdapter.setLoadMoreView(new CustomLoadingMoreView());
        mAdapter.setPreLoadNumber(3);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.setEmptyView(R.layout.custom_empty_view, mBaseRefreshRcv);
        mBaseRefreshRcv.setAdapter(mAdapter);
        int margin5dp = SystemUtils.dip2px(mContext, 5);
        mBaseRefreshRcv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adapter positions 0 and 1 form the first row of the two-column grid, so only
                // that row gets the 5dp top gap; every other item keeps zero offsets.
                if (parent.getChildAdapterPosition(view) == 0 || parent.getChildAdapterPosition(view) == 1) {
                    outRect.set(0, margin5dp, 0, 0);
                }
            }
        });
        return rootView;
    }

    @Override
    protected void initData() {
        showLoadingView();
        mShopTopProductPresenter.getShopTopProduct(page, shopId);
    }

    @Override
    protected void initListener() {
        // Uses mAdapter and mBaseRefreshRcv, so it needs onCreateCustomView to have run first.
        // Load-more reuses the current page, which onGetShopTopProductSuccess has already moved
        // past the last full page.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mShopTopProductPresenter.getShopTopProduct(page, shopId);
            }
        }, mBaseRefreshRcv);

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Setting page to 1 before the request makes onGetShopTopProductSuccess replace
                // the list instead of appending to it.
                page = 1;
                mShopTopProductPresenter.getShopTopProduct(page, shopId);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // position indexes the adapter's data list, so the record matches the tapped card.
                ShopTopCaseDTO.RecordsBean recordsBean = mAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.image_header:
                        Intent designerIntent = new Intent(getActivity(), DesignerDetailsActivity.class);
                        // Only the designer part of the record is serialized for the details
                        // screen, while the case screen below gets the whole record. Both are
                        // passed under the KEY_DATA extra, and child views with other ids do
                        // nothing.
                        designerIntent.putExtra("KEY_DATA", GsonUtil.getJsonStr(recordsBean.getDesigner()));
                        startActivity(designerIntent);
                        break;
                    case R.id.riv_good:
                        Intent caseIntent = new Intent(getActivity(), DesignerCaseActivity.class);
                        caseIntent.putExtra("KEY_DATA", GsonUtil.getJsonStr(recordsBean));
                        startActivity(caseIntent);
                        break;
                }
            }
        });
    }

    @Override
    public void onGetShopTopProductSuccess(Object result, JsonObject jsonObject) {
        // Stops the load-more footer, the pull-to-refresh header and the full-screen loading view
        // before the data is examined, whatever the response holds.
        mAdapter.loadMoreComplete();
        mSmartRefreshLayout.finishRefresh();
        hideLoadingView();
        ShopTopCaseDTO responseDTO = GsonUtil.jsonToBean(result.toString(), ShopTopCaseDTO.class);
        List<ShopTopCaseDTO.RecordsBean> records = responseDTO.getRecords();
        if (records != null && records.size() > 0) {
            // The list is replaced on page 1 (the first load or a refresh) or when it is empty;
            // otherwise records are appended. For example, page 2 after a full first page adds its
            // records below.
            if (mAdapter.getData().size() <= 0 || page == 1) {
                mAdapter.setNewData(records);
            } else {
                mAdapter.addData(records);
            }

            // A page shorter than PAGE_SIZE ends load-more, and the footer shows the end. A full
            // page moves page on, for example from 1 to 2, so the next load-more fetches the
            // following page.
            if (records.size() < Constant.PAGE_SIZE) {
                mAdapter.loadMoreEnd();
            } else {
                page++;
            }
        } else {
            // An empty page 1 clears the list so the empty view shows; an empty later page keeps
            // what is loaded and only ends load-more.
            if (page == 1) {
                mAdapter.setNewData(new ArrayList<>());
            }
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onGetShopTopProductFail(JsonObject jsonObject) {
        hideLoadingView();
        mSmartRefreshLayout.finishRefresh();
        // When items are already shown, the failure is reported in the load-more footer; when
        // there are none, the error view is shown instead.
        if (mAdapter.getData().size() > 0) {
            mAdapter.loadMoreFail();
        } else {
            showErrorView();
        }
        // The failure response is then passed, with the context, to UserLoginUtil.userLogin.
        UserLoginUtil.userLogin(mContext, jsonObject);
    }

    @Override
    public void onGetShopTopProductSysFail(JsonObject jsonObject) {
        hideLoadingView();
        mSmartRefreshLayout.finishRefresh();
        if (mAdapter.getData().size() > 0) {
            mAdapter.loadMoreFail();
        }
        // Unlike the plain failure, the system-error view is shown even when items are already
        // listed.
        showSysError();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this fragment as the presenter's callback, so later results are not delivered to
        // a destroyed view.
        mShopTopProductPresenter.unregisterViewCallBack(this);
    }

    @Override
    public View getScrollableView() {
        return mBaseRefreshRcv;
    }
}
