/*
 * Shows a horizontal strip of product cards and enlarges the first visible card while the strip
 * scrolls. onViewCreated sets up a horizontal layout manager, the adapter, a full-height clickable
 * footer and a left inset on the first item. It then attaches a scroll listener that rescales the
 * visible children after every scroll step. The list of 20 strings built here only decides whether
 * the footer is added.
 */
package com.example.homemall.ui.fragment.shopfragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.homemall.R;
import com.example.homemall.ui.fragment.shopfragment.adapter.ShopTopAdapter;
import com.ixlaria.common.activity.BaseFragment;
import com.ixlaria.common.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopTopProductFragment extends BaseFragment {
	
	private RecyclerView mRcvProduct;
	private List<String> testData = new ArrayList<>();
	private ShopTopAdapter mShopTopAdapter;
	/**
	 * Scale for the first visible card; every other visible card is set back to mScaleNormal
	 * (1.0).
	 */
	private float mScaleBig = 1.1f;
	private float mScaleNormal = 1.0f;
	private LinearLayoutManager mLayoutManager;
	/**
	 * Net horizontal scroll in pixels since the listener was attached, summed from each dx and
	 * logged in dp.
	 */
	private float mDx = 0f;
	
	@Override
	public View onCreateCustomView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		return layoutInflater.inflate(R.layout.base_rcv, viewGroup, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		mRcvProduct = view.findViewById(R.id.base_rcv);
		mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
		mRcvProduct.setLayoutManager(mLayoutManager);
		mShopTopAdapter = new ShopTopAdapter(new ArrayList<>());
		
		// Fills the list with 20 identical strings, so the size check below always passes and the
		// footer is always added.
		for (int i = 0; i < 20; i++) {
			
			testData.add("testData");
		}
		
		if (testData.size() >= 5) {
			View footView = LayoutInflater.from(mContext).inflate(R.layout.item_shop_top_rcv_bottom_view, mRcvProduct, false);
			mShopTopAdapter.setFooterView(footView);
			footView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showToast("更多产品");
				}
			});
		}
		// Wrap-content width and match-parent height make the footer a full-height column at the
		// end of the horizontal strip.
		mShopTopAdapter.getFooterLayout().setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		mRcvProduct.setAdapter(mShopTopAdapter);
		int margin10dp = SystemUtils.dip2px(mContext, 10);
		mRcvProduct.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				// Only the first item gets a 10dp left inset; the items after it keep zero
				// offsets.
				if (parent.getChildAdapterPosition(view) == 0) {
					outRect.set(margin10dp, 0, 0, 0);
				}
			}
		});
		
		mRcvProduct.addOnScrollListener(new RecyclerView.OnScrollListener() {
			//newState:
			//SCROLL_STATE_IDLE = 0，静止
			//SCROLL_STATE_DRAGGING = 1，拖动
			//SCROLL_STATE_SETTLING = 2，惯性滚动
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				Log.d("ShopTopProductFragment====", "onScrollStateChanged: " + newState);
			}
			
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// dx is positive when scrolling toward later items and negative when scrolling
				// back, so mDx tracks the net offset.
				mDx += dx;
				Log.d("ShopTopProductFragment====", "onScrolled: " + SystemUtils.px2dip(mContext, mDx));
				int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
				View firstVisibleView = mLayoutManager.findViewByPosition(firstVisibleItemPosition);
				mLayoutManager.findViewByPosition(firstVisibleItemPosition + 1);
				mLayoutManager.findViewByPosition(firstVisibleItemPosition + 2);
				Log.d("MainActivity==", "onScrolled: " + "firstVisibleView == " + firstVisibleView);
				// Every child except the first visible one returns to normal size. This undoes the
				// enlargement of a card that has just scrolled out of first place.
				for (int i = 0; i < recyclerView.getChildCount(); i++) {
					View child = recyclerView.getChildAt(i);
					if (child != firstVisibleView) {
						child.setScaleX(mScaleNormal);
						child.setScaleY(mScaleNormal);
					}
				}
				// Enlarges the first visible card by 10% (1.1) about its pivot, which a View
				// centers by default.
				firstVisibleView.setScaleX(mScaleBig);
				firstVisibleView.setScaleY(mScaleBig);
				
				int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
				View lastVisibleView = mLayoutManager.findViewByPosition(lastVisibleItemPosition);
				// Resets the last visible item to normal size. Every other view that is not first was
				// reset above.
				lastVisibleView.setScaleX(mScaleNormal);
				lastVisibleView.setScaleY(mScaleNormal);
			}
		});
	}
}
