/*
 * Shows orders for a status string passed in the launch intent. onCreate reads the status, sets
 * the title from it, and then places a page fragment built from that status and the logged-in
 * user's id.
 */
package com.example.homemall.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.example.homemall.R;
import com.example.homemall.ui.fragment.orderstatusfragment.OrderStatusPageFragment;
import com.gyf.barlibrary.ImmersionBar;
import com.ixlaria.common.activity.CommonActivity;
import com.ixlaria.common.utils.AppSessionUtils;
import com.ixlaria.common.utils.SystemUtils;

public class OrderStatusActivity extends CommonActivity {
	private String mOrderStatus;

	public static final void startAction(Context context, String orderStatus) {
		Intent intent = new Intent(context, OrderStatusActivity.class);
		// A context that is not an Activity has no task to join, so starting an activity from it
		// needs NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("order_status", orderStatus);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawableResource(R.color.backgroundGrey);
		setContentView(R.layout.activity_order_state, R.layout.layout_toolbar_normal_white_bg);
		setUserViewMarginTop(SystemUtils.dip2px(mCommonContext, 44));
		setCenterTitle("订单");
		initView();
		initListener();
	}

	@Override
	public void setStatusBarBg() {
		ImmersionBar.with(this)
				.statusBarColor(R.color.white)
				.statusBarDarkFont(true)
				.fitsSystemWindows(true)
				.init();
	}

	private void initListener() {
		// A switch on a String throws NullPointerException when the value is null, so the intent
		// must carry a non-null "order_status". For the three listed statuses the title becomes
		// the status text itself; any other value keeps the title set in onCreate.
		switch (mOrderStatus){
			case "待接单":
				setCenterTitle("待接单");
				break;
			case "进行中":
				setCenterTitle("进行中");
				break;
			case "已完成":
				setCenterTitle("已完成");
				break;
		}
		showFragment(mOrderStatus);
	}

	private void initView() {
		Intent intent = getIntent();
		mOrderStatus = intent.getStringExtra("order_status");

	}


	private void showFragment(String orderStatus) {
		String userId = AppSessionUtils.getInstance().getLoginInfo(this).getUserId();
		Log.i("userId", "showFragment: ---" + userId);
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		OrderStatusPageFragment statusPageFragment = new OrderStatusPageFragment(orderStatus, userId);
		// replace removes whatever the container holds first, so only one order page is shown at a
		// time.
		fragmentTransaction.replace(R.id.frame_orders_content, statusPageFragment);
		fragmentTransaction.commit();
	}

}
