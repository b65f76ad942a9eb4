/*
 * Lists a shop's products in a two-column grid, fetched one page at a time through the shop-top
 * product presenter. The shopId travels through the arguments Bundle: getInstance installs an
 * empty Bundle, setShopId writes into it, and onCreateCustomView reads it back. initData,
 * pull-to-refresh, load-more and refresh() all request the current page. The callback methods
 * merge each result into ShopAdapter and move the page counter on. Tapping a card or any of its
 * clickable children opens that product's detail screen.
 */
package com.example.homemall.ui.fragment.shopfragment;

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
import com.example.homemall.ui.activity.ProductDetailActivity;
import com.example.homemall.ui.activity.dto.ShopTopProductDTO;
import com.example.homemall.ui.custom.CustomLoadingMoreView;
import com.example.homemall.ui.fragment.shopfragment.adapter.ShopAdapter;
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
 * 店铺 产品列表fragment
 */
public class ShopFragment extends BaseFragment implements IGetShopTopProductCallBack, ScrollableHelper.ScrollableContainer {
	
	private RecyclerView mBaseRefreshRcv;
	
	private int page = 1;
	private String shopId = "";
	private IGetShopTopProductPresenter mShopTopProductPresenter;
	private ShopAdapter mShopAdapter;
	private SmartRefreshLayout mSmartRefreshLayout;
	
	/**
	 * Writes into the arguments only when a Bundle already exists. setArguments must come first,
	 * as in getInstance, or the id lives only in the field and is lost when the fragment is
	 * recreated.
	 */
	public void setShopId(String shopId) {
		this.shopId = shopId;
		if (getArguments() != null) {
			getArguments().putString("shopId", shopId);
		}
	}
	
	public static ShopFragment getInstance(String shopId, String title) {
		ShopFragment shopFragment = new ShopFragment();
		shopFragment.setArguments(new Bundle());
		shopFragment.setShopId(shopId);
		return shopFragment;
	}
	
	@Override
	public View onCreateCustomView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		// The containsKey check keeps the field's value when no id was stored, rather than
		// overwriting it.
		if (getArguments() != null && getArguments().containsKey("shopId")) {
			shopId = getArguments().getString("shopId");
		}
		View rootView = layoutInflater.inflate(R.layout.fragment_shop_lists, viewGroup, false);
		// Registered here, before initData's first request; onDestroy unregisters it.
		mShopTopProductPresenter = new PresenterManagerUtil().getShopTopProductPresenter();
		mShopTopProductPresenter.registerViewCallBack(this);
		mSmartRefreshLayout = rootView.findViewById(R.id.base_srl);
		mSmartRefreshLayout.setEnableLoadMore(false);
		mBaseRefreshRcv = rootView.findViewById(R.id.base_refresh_rcv);
		RcvUtils.initGridRecyclerView(mBaseRefreshRcv, 2);
		mShopAdapter = new ShopAdapter(new ArrayList<>());
		mShopAdapter.setLoadMoreView(new CustomLoadingMoreView());
		mShopAdapter.setPreLoadNumber(3);
		mShopAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
		mShopAdapter.setEmptyView(R.layout.custom_empty_view, mBaseRefreshRcv);
		mBaseRefreshRcv.setAdapter(mShopAdapter);
		int margin5dp = SystemUtils.dip2px(mContext, 5);
		mBaseRefreshRcv.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				// Positions 0 and 1 are the first row of the two-column grid, and only they get a
				// 5dp top gap.
				if (parent.getChildAdapterPosition(view) == 0 || parent.getChildAdapterPosition(view) == 1) {
					outRect.set(0, margin5dp, 0, 0);
				}
			}
		});
		return rootView;
	}
	
	@Override
	public void initData() {
		showLoadingView();
		mShopTopProductPresenter.getShopTopProduct(page, shopId);
	}
	
	@Override
	protected void initListener() {
		mShopAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				// Requests the current page, which onGetShopTopProductSuccess has already moved
				// past the last full page.
				mShopTopProductPresenter.getShopTopProduct(page, shopId);
			}
		}, mBaseRefreshRcv);
		// The whole card and its clickable child views open the same ProductDetailActivity for the
		// record's productId.
		mShopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				ShopTopProductDTO.RecordsBean responseDTO = mShopAdapter.getData().get(position);
				ProductDetailActivity.startAction(getActivity(), responseDTO.getProductId());
			}
		});
		
		mShopAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				ShopTopProductDTO.RecordsBean responseDTO = mShopAdapter.getData().get(position);
				ProductDetailActivity.startAction(getActivity(), responseDTO.getProductId());
			}
		});
		
		mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// Goes back to page 1 so the success callback replaces the list instead of
				// appending to it.
				page = 1;
				mShopTopProductPresenter.getShopTopProduct(page, shopId);
			}
		});
	}
	
	@Override
	public void onGetShopTopProductSuccess(Object result, JsonObject jsonObject) {
		mShopAdapter.loadMoreComplete();
		mSmartRefreshLayout.finishRefresh();
		hideLoadingView();
		ShopTopProductDTO responseDTO = GsonUtil.jsonToBean(result.toString(), ShopTopProductDTO.class);
		List<ShopTopProductDTO.RecordsBean> records = responseDTO.getRecords();
		if (records != null && records.size() > 0) {
			// Page 1 or an empty list replaces the data, and later pages append. A full page of
			// PAGE_SIZE records moves page on, for example from 1 to 2; a shorter page ends
			// load-more and leaves page as it is.
			if (mShopAdapter.getData().size() <= 0 || page == 1) {
				mShopAdapter.setNewData(records);
			} else {
				mShopAdapter.addData(records);
			}
			
			if (records.size() < Constant.PAGE_SIZE) {
				mShopAdapter.loadMoreEnd();
			} else {
				page++;
			}
		} else {
			// An empty first page clears the list so the empty view shows; an empty later page
			// only ends load-more.
			if (page == 1) {
				mShopAdapter.setNewData(new ArrayList<>());
			}
			mShopAdapter.loadMoreEnd();
		}
	}
	
	@Override
	public void onGetShopTopProductFail(JsonObject jsonObject) {
		hideLoadingView();
		mSmartRefreshLayout.finishRefresh();
		// When items exist, they stay on screen with a failed footer; an empty list shows the
		// error view instead. The response then goes to UserLoginUtil.userLogin.
		if (mShopAdapter.getData().size() > 0) {
			mShopAdapter.loadMoreFail();
		} else {
			showErrorView();
		}
		UserLoginUtil.userLogin(mContext, jsonObject);
	}
	
	@Override
	public void onGetShopTopProductSysFail(JsonObject jsonObject) {
		hideLoadingView();
		mSmartRefreshLayout.finishRefresh();
		// The system-error view is shown in every case, even after loadMoreFail.
		if (mShopAdapter.getData().size() > 0) {
			mShopAdapter.loadMoreFail();
		}
		showSysError();
	}
	
	@Override
	public void refresh() {
		// Hides the error view and starts SmartRefreshLayout's animated refresh. That fires the
		// onRefresh listener set in initListener, which reloads page 1.
		hideErrorView();
		mSmartRefreshLayout.autoRefresh();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the presenter from calling back into this fragment after it is destroyed.
		mShopTopProductPresenter.unregisterViewCallBack(this);
	}
	
	@Override
	public View getScrollableView() {
		return mBaseRefreshRcv;
	}
}
