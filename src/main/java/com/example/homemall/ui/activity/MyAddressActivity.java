/*
 * Hosts the address list fragment under a titled toolbar and opens the address form in add mode.
 */
package com.example.homemall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.example.homemall.R;
import com.example.homemall.ui.fragment.orderstatusfragment.AddressListFragment;
import com.ixlaria.common.activity.CommonActivity;
import com.ixlaria.common.utils.SystemUtils;

public class MyAddressActivity extends CommonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_address, R.layout.layout_toolbar_normal);
		setUserViewMarginTop(SystemUtils.dip2px(this, 44));
		setCenterTitle("收货地址");
		// A new AddressListFragment instance is created only on the first onCreate.
		if (savedInstanceState == null) {
			addFragmentContent(R.id.frame_address_content, new AddressListFragment());
		}
	}

	public void addAddress(View view) {
		// True makes the address form use its add wording for both the title and the button.
		boolean addressStatus = true;
		Bundle bundle = new Bundle();
		bundle.putBoolean("addressStatus", addressStatus);
		Intent intent = new Intent(this, ManageAddressActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	public void addFragmentContent(int contentResId, Fragment fragment) {
		if (fragment.isAdded()) {
			return;
		}
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(contentResId, fragment);
		// Allows the commit even after state has been saved, at the cost of losing the change if
		// the activity is later restored.
		ft.commitAllowingStateLoss();
	}
}
