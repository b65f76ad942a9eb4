/*
 * Builds the order confirmation screen from the cart selection passed in the host activity's
 * intent, with one inflated section and RecyclerView per shop. init walks the selection, fills
 * each shop's adapter, and sums the item count, total price and cart item ids into fields.
 * initView must run after init, since it prints the summary from those sums. Each shop's display
 * name is fetched asynchronously and written into its section when the request succeeds. The
 * address control opens the address list, and the coupon and submit controls show a toast.
 */
package com.example.homemall.ui.fragment.orderstatusfragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.homemall.R;
import com.example.homemall.ui.activity.MyAddressActivity;
import com.example.homemall.ui.activity.dto.CartItemDTO;
import com.example.homemall.ui.activity.dto.SerializableSelectCartMap;
import com.example.homemall.ui.custom.CustomLoadingMoreView;
import com.example.homemall.ui.fragment.mainfragment.dto.MainShopGroupsDTO;
import com.example.homemall.ui.fragment.orderstatusfragment.adapter.ConfirmOrderAdapter;
import com.example.homemall.utils.MathUtil;
import com.example.homemall.utils.ToastUtils;
import com.example.homemall.utils.UserLoginUtil;
import com.example.homemall.utils.rcvutil.RcvUtils;
import com.google.gson.JsonObject;
import com.ixlaria.common.activity.CommonFragment;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.http.AppHttpResultHandler;
import com.ixlaria.common.http.AppHttpUtils;
import com.ixlaria.common.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConfirmOrderFragment extends CommonFragment {

    LinearLayout layoutStore, layoutCoupon;
    TextView textAddress, tvNeedPay, tvAddOrder, tvCoupon;
    EditText tvLeaveMsg;
    /**
     * count and totalPrice start at zero and are only ever increased by init. They describe the
     * whole selection, not a single shop.
     */
    int count = 0;
    private float totalPrice = 0;
    /**
     * Collects getCartItemId of every selected item across all shops, in map iteration order.
     */
    private List<String> mCartOrGoodIds = new ArrayList<>();

    /**
     * Reassigned for each shop in init, so after init it refers only to the last shop's adapter.
     */
    ConfirmOrderAdapter mAdapter;

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_confirm_order, container, false);

        textAddress = mView.findViewById(R.id.text_address);
        tvLeaveMsg = mView.findViewById(R.id.edt_leave_msg);
        tvNeedPay = mView.findViewById(R.id.tv_need_pay);
        tvAddOrder = mView.findViewById(R.id.tv_add_order);
        layoutStore = mView.findViewById(R.id.layout_store);
        layoutCoupon = mView.findViewById(R.id.ll_coupon);
        tvCoupon = mView.findViewById(R.id.tv_coupon);

        // The order matters: init fills count, totalPrice and mCartOrGoodIds, and initView then
        // reads them.
        init();
        initView();

        return mView;
    }

    //初始化接收的数据
    private void init() {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // Clears existing sections so that only those built from the current bundle are shown.
        layoutStore.removeAllViews();
        Bundle bundle = getActivity().getIntent().getExtras();
        /*获取传来的已选购物车商品*/
        if (bundle != null) {
            // The outer map's keys are used as shop ids, and each value maps a key to a selected
            // cart item of that shop. When the bundle or this extra is absent, nothing is added
            // and the totals stay zero.
            SerializableSelectCartMap selectCartItemList = (SerializableSelectCartMap) bundle.get("select_cart_item");
            if (selectCartItemList != null) {
                Map<String, Map<String, CartItemDTO.RecordsBean.CartItemInfoListBean>> map = selectCartItemList.getMap();
                for (Map.Entry<String, Map<String, CartItemDTO.RecordsBean.CartItemInfoListBean>> entryMap : map.entrySet()) {

                    // attachToRoot is false so that the view can be added explicitly on the next
                    // line.
                    View innerView = layoutInflater.inflate(R.layout.item_list_order_store, layoutStore, false);
                    layoutStore.addView(innerView);

                    //商品商店的名称
                    TextView textProductName = innerView.findViewById(R.id.text_product_name);
                    getShopName(textProductName, entryMap.getKey());
                    //订单详细数据图
                    RecyclerView recyclerView = innerView.findViewById(R.id.recycler);
                    RcvUtils.initRecyclerView(recyclerView, 10, Color.parseColor("#ffffff"));

                    mAdapter = new ConfirmOrderAdapter(new ArrayList<>());
                    mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
                    mAdapter.setLoadMoreView(new CustomLoadingMoreView());
                    recyclerView.setAdapter(mAdapter);
                    for (Map.Entry<String, CartItemDTO.RecordsBean.CartItemInfoListBean> beanEntryMap : entryMap.getValue().entrySet()) {
                        CartItemDTO.RecordsBean.CartItemInfoListBean infoListBean = beanEntryMap.getValue();
                        mAdapter.addData(infoListBean);
                        //取出单个的商品值
                        count += infoListBean.getQuantity();
                        // Each line adds quantity times unit price, computed in double and stored
                        // back as float. For example, quantity 2 at price 9.5 adds 19.0 to the
                        // total.
                        totalPrice = (float) (totalPrice + (double) infoListBean.getQuantity() * (double) infoListBean.getCartItemPrice());
                        mCartOrGoodIds.add(infoListBean.getCartItemId());
                    }
                }
            }
        }
    }


    //视图动作
    private void initView() {
        Log.i("ids", "init: ------" + mCartOrGoodIds.toString());
        // With count 3 and totalPrice 19.0, the text reads 共3件，合计：￥ followed by MathUtil's
        // two-decimal string for 19.0.
        tvNeedPay.setText("共" + count + "件，合计：￥" + MathUtil.get2DoubleValueStr(totalPrice));

        textAddress.setOnClickListener(view -> {
            //切换到地址
            startActivity(new Intent(getActivity(), MyAddressActivity.class));
        });

        //优惠券
        layoutCoupon.setOnClickListener(view -> {
            ToastUtils.cancelToast();
            ToastUtils.toast("优惠券");
        });

        tvAddOrder.setOnClickListener(view -> {
            ToastUtils.cancelToast();
            ToastUtils.toast("提交订单");
        });

    }

    //获取商品的商家名称
    private void getShopName(TextView name, String shopId) {
        // The shop id is appended directly to the path passed to CommonConfig.getMallUrl.
        String url = CommonConfig.getMallUrl("shop/get/user/" + shopId);
        //获取商家信息，替换本地属性
        AppHttpUtils.getJson(getActivity(), url, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object object, JsonObject res) {
                super.onSuccess(object, res);
                //解析商家信息
                MainShopGroupsDTO.RecordsBean shop = GsonUtil.jsonToBean(object.toString(), MainShopGroupsDTO.RecordsBean.class);
                // The name is set only when the record parses and has a name. Otherwise the
                // TextView keeps its layout text.
                if (shop != null && shop.getShopName() != null) {
                    name.setText(shop.getShopName());
                }
            }

            @Override
            public boolean onFail(JsonObject res) {
                // A failed business response is passed to UserLoginUtil.userLogin before the base
                // handler's result is returned.
                UserLoginUtil.userLogin(getActivity(), res);
                return super.onFail(res);
            }

            @Override
            public boolean onSysFail(JsonObject res) {
                ToastUtils.cancelToast();
                // System failures show a fixed server-error toast after cancelling any toast still
                // visible.
                ToastUtils.toast("服务器错误...");
                return super.onSysFail(res);
            }
        });
    }


}
