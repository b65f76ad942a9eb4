/*
 * Shows the confirm-order screen: a titled toolbar with ConfirmOrderFragment below it in
 * frame_confirm_order.
 */
package com.example.homemall.ui.activity;

import android.os.Bundle;

import com.example.homemall.R;
import com.example.homemall.ui.fragment.orderstatusfragment.ConfirmOrderFragment;
import com.ixlaria.common.activity.CommonActivity;
import com.ixlaria.common.utils.SystemUtils;

/**
 * 确认订单: hosts ConfirmOrderFragment, which reads the selection ("select_cart_item") from this
 * activity's intent.
 */
public class ConfirmOrderActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order, R.layout.layout_toolbar_normal);
        setCenterTitle("确认订单");
        setUserViewMarginTop(SystemUtils.dip2px(mCommonContext, 44));
        // Only on the first creation. After a recreation, such as a rotation, the fragment manager
        // restores the existing fragment, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_confirm_order, new ConfirmOrderFragment())
                    .commit();
        }
    }
}
