/*
 * Shows the shopping cart as a paged list of stores, each holding cart items, and lets the user
 * tick items to check out or delete them. A presenter fetches each page, and the onCartItem
 * callbacks load it into ShopStoreAdapter. The adapter keeps a nested selection map that every
 * handler here reads for the item count, the price total and the ids to delete. The boolean
 * buyOrDelete switches the bottom button between checkout and delete mode. After a delete or an
 * EventBus event, the list reloads through autoRefresh, which resets paging to page 1.
 */
package com.example.homemall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.homemall.R;
import com.example.homemall.constant.Constant;
import com.example.homemall.presenter.ICartItemPresenter;
import com.example.homemall.ui.activity.adapter.ShopStoreAdapter;
import com.example.homemall.ui.activity.dto.CartItemDTO;
import com.example.homemall.ui.activity.dto.SerializableSelectCartMap;
import com.example.homemall.ui.custom.CustomLoadingMoreView;
import com.example.homemall.ui.custom.CustomMessageDialog;
import com.example.homemall.ui.login.LoginEvent;
import com.example.homemall.utils.MathUtil;
import com.example.homemall.utils.PresenterManagerUtil;
import com.example.homemall.utils.ToastUtils;
import com.example.homemall.utils.UserLoginUtil;
import com.example.homemall.utils.rcvutil.RcvUtils;
import com.example.homemall.view.ICartItemCallBack;
import com.google.gson.JsonObject;
import com.ixlaria.common.activity.CommonActivity;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.http.AppHttpResultHandler;
import com.ixlaria.common.http.AppHttpUtils;
import com.ixlaria.common.utils.GsonUtil;
import com.ixlaria.common.utils.SystemUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:购物车
 */
public class ShopCarActivity extends CommonActivity implements ICartItemCallBack {
    private TextView mRightMenu;
    private TextView mTvBuyOrDelete;
    private CheckBox mCbSelectAll;
    private TextView mTvTotalPrice;
    private RecyclerView mRcvShopCar;
    private ShopStoreAdapter mShopCarStoreAdapter;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * True is checkout mode, where the bottom button reads "结算(n)" and opens ConfirmOrderActivity;
     * false is edit mode, where it reads "删除" and deletes the selection.
     */
    private boolean buyOrDelete = true;
    /**
     * Used only as an accumulator inside getSelectPrise, which resets it on every call.
     */
    private double totalPrice = 0.0D;
    /**
     * Next page to request: set to 1 on pull-to-refresh and advanced in onCartItemSuccess only
     * after a full page arrives.
     */
    private int page = 1;
    ICartItemPresenter mCartItemPresenter;
    /**
     * Holds the records of the most recently received page, not the whole list shown.
     */
    private List<CartItemDTO.RecordsBean> records;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_car, R.layout.layout_toolbar_normal);
        // Pushes the content view down by 44dp, converted to pixels for this device.
        setUserViewMarginTop(SystemUtils.dip2px(mCommonContext, 44));
        setCenterTitle("购物车");
        mRcvShopCar = findViewById(R.id.base_refresh_rcv);
        mSmartRefreshLayout = findViewById(R.id.base_srl);
        mRightMenu = findViewById(R.id.right_menu);
        mTvBuyOrDelete = findViewById(R.id.tv_buy);
        mCbSelectAll = findViewById(R.id.checkbox_select_all);
        mTvTotalPrice = findViewById(R.id.tv_price);
        mRightMenu.setVisibility(View.VISIBLE);
        mRightMenu.setTextSize(16);
        mRightMenu.setBackground(null);
        mRightMenu.setText("编辑");
        // Paging is driven by the adapter's load-more footer, so the refresh layout only handles
        // pull-to-refresh.
        mSmartRefreshLayout.setEnableLoadMore(false);
        showLoadingView();
        mCartItemPresenter = new PresenterManagerUtil().getCartItemPresenter();
        // The callback is registered before the first request so that the page-1 result reaches
        // this activity.
        mCartItemPresenter.registerViewCallBack(this);
        mCartItemPresenter.getCartItem(page);
        RcvUtils.initRecyclerView(mRcvShopCar, SystemUtils.dip2px(mCommonContext, 3),
                getResources().getColor(R.color.backgroundGrey, null));
        mShopCarStoreAdapter = new ShopStoreAdapter(new ArrayList<>());
        mShopCarStoreAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mShopCarStoreAdapter.setLoadMoreView(new CustomLoadingMoreView()); // 加载更多自定义样式
        mRcvShopCar.setAdapter(mShopCarStoreAdapter);
        initListener();
    }

    /**
     * 监听
     */
    private void initListener() {
        // 右上角完成菜单点击事件
        mRightMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles edit mode: entering it relabels the button "删除", and leaving it rebuilds
                // the checkout label from the current selection count.
                if (buyOrDelete) {
                    mRightMenu.setText("完成");
                    mTvBuyOrDelete.setText("删除");
                } else {
                    mRightMenu.setText("编辑");
                    mTvBuyOrDelete.setText("结算(" + getCount(mShopCarStoreAdapter.getTotalSelectMap()) + ")");
                }
                buyOrDelete = !buyOrDelete;
            }
        });
        // 全选
        mCbSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter applies the tick state first; only unticking clears the selection
                // map and resets the label and total here, while ticking sets neither in this
                // handler.
                mShopCarStoreAdapter.setSelectAll(mCbSelectAll.isChecked());
                if (!mCbSelectAll.isChecked()) {
                    mShopCarStoreAdapter.getTotalSelectMap().clear();
                    if (buyOrDelete) {
                        mTvBuyOrDelete.setText("结算(" + getCount(mShopCarStoreAdapter.getTotalSelectMap()) + ")");
                    }
                    mTvTotalPrice.setText("合计：￥0.00");
                }
            }
        });
        // 商品选中监听
        mShopCarStoreAdapter.setOnCartSelectListener(new ShopStoreAdapter.OnCartSelectListener() {
            @Override
            public void cartSelect(Map<String, Map<String, CartItemDTO.RecordsBean.CartItemInfoListBean>> selectCartMap) {
                Log.d("ShopCarActivity====", "cartSelect: " + selectCartMap.size());
                // Counts every item across all loaded stores; select-all is ticked only when the
                // selected count equals it, e.g. stores of 2 and 3 items with 5 selected ticks it
                // and 4 selected unticks it.
                int count = 0;
                for (CartItemDTO.RecordsBean recordsBean : mShopCarStoreAdapter.getData()) {
                    count += recordsBean.getCartItemInfoList().size();
                }
                mCbSelectAll.setChecked(getCount(selectCartMap) == count);
                if (buyOrDelete) {
                    mTvBuyOrDelete.setText("结算(" + getCount(selectCartMap) + ")");
                }
                // The total is recomputed from the whole selection map on each change rather than
                // adjusted by the delta.
                mTvTotalPrice.setText(getSelectPrise(selectCartMap));
            }
        });
        // 购买或删除事件
        mTvBuyOrDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The size of the outer selection map decides whether anything is selected.
                if (mShopCarStoreAdapter.getTotalSelectMap().size() <= 0) {
                    ToastUtils.toast("您还没有选择宝贝哦!");
                } else {
                    if (!buyOrDelete) {// 删除
                        deleteCart(mShopCarStoreAdapter.getTotalSelectMap());
                    } else {
                        // The selection map is wrapped in a serializable holder so it can travel
                        // in the Intent under the "select_cart_item" key.
                        SerializableSelectCartMap selectCartMap = new SerializableSelectCartMap();
                        selectCartMap.setMap(mShopCarStoreAdapter.getTotalSelectMap());
                        Intent intent = new Intent(mCommonContext, ConfirmOrderActivity.class);
                        Bundle bundle = new Bundle();

                        bundle.putSerializable("select_cart_item", selectCartMap);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        });
        // 店铺名点击监听
        mShopCarStoreAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_shop_name) {
                    // The position indexes the adapter's store list, so the shop id comes from the
                    // store row that was clicked.
                    CartItemDTO.RecordsBean record = mShopCarStoreAdapter.getData().get(position);
                    ShopActivity.startAction(mCommonContext, record.getShopId());
                }
            }
        });
        mShopCarStoreAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the current value of page, which onCartItemSuccess advanced after the
                // last full page.
                mCartItemPresenter.getCartItem(page);
            }
        }, mRcvShopCar);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes onCartItemSuccess replace the list and clear the
                // selection instead of appending.
                page = 1;
                mCartItemPresenter.getCartItem(page);
            }
        });
    }

    /**
     * 获取选中的个数
     *
     * @param selectCartMap 选中的商品Map
     * @return 选中的商品个数
     */
    private int getCount(Map<String, Map<String, CartItemDTO.RecordsBean.CartItemInfoListBean>> selectCartMap) {
        // Counts items, not stores, by summing the sizes of the inner maps, e.g. {A:{x,y}, B:{z}}
        // gives 3; an empty map gives 0.
        int count = 0;
        Iterator<Map.Entry<String, Map<String, CartItemDTO.RecordsBean.CartItemInfoListBean>>> iterator = selectCartMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Map<String, CartItemDTO.RecordsBean.CartItemInfoListBean>> entry = iterator.next();
            Map<String, CartItemDTO.RecordsBean.CartItemInfoListBean> cartMap = entry.getValue();
            count += cartMap.size();
        }
        return count;
    }

    /**
     * 获取所选商品的价格
     *
     * @param totalSelectMap selectCartMap
     * @return 价格
     */
    private String getSelectPrise(Map<String, Map<String, CartItemDTO.RecordsBean.CartItemInfoListBean>> totalSelectMap) {
        // The field must be zeroed because the loop below adds into it.
        totalPrice = 0.0D;
        Collection<Map<String, CartItemDTO.RecordsBean.CartItemInfoListBean>> cartMaps = totalSelectMap.values();
        for (Map<String, CartItemDTO.RecordsBean.CartItemInfoListBean> map : cartMaps) {
            Collection<CartItemDTO.RecordsBean.CartItemInfoListBean> cartInfoBeanList = map.values();
            for (CartItemDTO.RecordsBean.CartItemInfoListBean cartItemInfoList : cartInfoBeanList) {
                // Each selected item adds unit price times quantity, e.g. 12.5×2 + 3×1 = 28.0
                // before rounding.
                totalPrice += cartItemInfoList.getCartItemPrice() * (double) cartItemInfoList.getQuantity();
            }
        }
        // Rounds to two decimals through MathUtil before formatting.
        totalPrice = MathUtil.get2DoubleValue(totalPrice);// 保留2位小数
        // A total of zero or below is shown as the fixed text "0.00" rather than formatted.
        return "合计：￥" + (totalPrice <= 0 ? "0.00" : MathUtil.get2DoubleValueStr(totalPrice));
    }

    /**
     * 批量删除购物车商品
     *
     * @param selectCartMap selectCartMap
     */
    private void deleteCart(Map<String, Map<String, CartItemDTO.RecordsBean.CartItemInfoListBean>> selectCartMap) {
        // The dialog is a shared instance from getInstance, and its message quotes the number of
        // selected items.
        CustomMessageDialog customMessageDialog = CustomMessageDialog.getInstance(mCommonActivity).setDialogTitle("删除商品").setMessage("确定将这" + getCount(selectCartMap) + "个宝贝删除?");
        // The deletion runs from the dialog's negative-button listener; closing the dialog any
        // other way deletes nothing.
        customMessageDialog.setOnNegativeListener(new CustomMessageDialog.OnNegativeListener() {
            @Override
            public void negative(CustomMessageDialog dialog) {
                StringBuilder cartItemId = new StringBuilder();
                Iterator<Map.Entry<String, Map<String, CartItemDTO.RecordsBean.CartItemInfoListBean>>> iterator = selectCartMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Map<String, CartItemDTO.RecordsBean.CartItemInfoListBean>> entry = iterator.next();
                    Map<String, CartItemDTO.RecordsBean.CartItemInfoListBean> cartMap = entry.getValue();
                    for (Map.Entry<String, CartItemDTO.RecordsBean.CartItemInfoListBean> e : cartMap.entrySet()) {
                        // Each cart item id is followed by a comma, so items 7 and 9 build "7,9,".
                        cartItemId.append(e.getValue().getCartItemId()).append(",");
                    }
                }
                // The substring drops the trailing comma, turning "7,9," into "7,9" before the
                // request is sent.
                deleteBulk(cartItemId.substring(0, cartItemId.length() - 1));
                dialog.dismiss();
                // The selection, tick box and total are cleared locally right away, before the
                // server replies; the list itself reloads only when the delete succeeds.
                mCbSelectAll.setChecked(false);
                mShopCarStoreAdapter.setSelectAll(false);
                mShopCarStoreAdapter.getTotalSelectMap().clear();
                mTvTotalPrice.setText("合计：￥0.00");
            }
        }).show();
    }

    /**
     * 获取购物车数据成功后的回调
     *
     * @param o              o
     * @param rawJsonElement rawJsonElement
     */
    @Override
    public void onCartItemSuccess(Object o, JsonObject rawJsonElement) {
        // The refresh spinner, load-more footer and loading view are stopped before parsing, so
        // they end even when parsing yields null.
        mShopCarStoreAdapter.loadMoreComplete();
        mSmartRefreshLayout.finishRefresh();
        hideLoadingView();
        CartItemDTO cartItemDTO = GsonUtil.jsonToBean(o.toString(), CartItemDTO.class);
        if (cartItemDTO == null) return;
        records = cartItemDTO.getRecords();
        // An empty later page ends load-more and leaves the current list and selection as they
        // are; an empty first page empties the list.
        if ((records == null || records.size() <= 0) && page != 1) {
            mShopCarStoreAdapter.loadMoreEnd();
            return;
        }
        if (records == null) records = new ArrayList<>();
        // Data is appended only for a later page onto a non-empty list; otherwise it replaces the
        // list, and any earlier selection is dropped because it may point at items no longer
        // shown.
        if (mShopCarStoreAdapter.getData().size() > 0 && page != 1) {
            mShopCarStoreAdapter.addData(records);
        } else {
            mShopCarStoreAdapter.setNewData(records);
            mCbSelectAll.setChecked(false);
            mShopCarStoreAdapter.setSelectAll(false);
            mShopCarStoreAdapter.getTotalSelectMap().clear();
            if (buyOrDelete) {
                mTvBuyOrDelete.setText("结算(" + getCount(mShopCarStoreAdapter.getTotalSelectMap()) + ")");
            }
            mTvTotalPrice.setText("合计：￥0.00");
        }
        // A page shorter than Constant.PAGE_SIZE ends load-more; a full one moves page forward,
        // e.g. from 1 to 2, so the next load-more fetches page 2.
        if (records.size() < Constant.PAGE_SIZE) {
            mShopCarStoreAdapter.loadMoreEnd();
        } else {
            page++;
        }
    }

    /**
     * 获取购物车数据失败后的回调
     *
     * @param rawJsonElement rawJsonElement
     */
    @Override
    public void onCartItemFail(JsonObject rawJsonElement) {
        mSmartRefreshLayout.finishRefresh();
        hideLoadingView();
        // With rows already shown, the failure appears only in the load-more footer; with an empty
        // list, the whole screen switches to the error view.
        if (mShopCarStoreAdapter.getData().size() > 0) {
            mShopCarStoreAdapter.loadMoreFail();
        } else {
            showErrorView();
        }
        // The failure body is passed to UserLoginUtil together with the activity.
        UserLoginUtil.userLogin(mCommonActivity, rawJsonElement);
    }

    /**
     * 获取购物车数据，服务器错误后的回调
     *
     * @param rawJsonElement rawJsonElement
     */
    @Override
    public void onCartItemSysFail(JsonObject rawJsonElement) {
        mSmartRefreshLayout.finishRefresh();
        hideLoadingView();
        if (mShopCarStoreAdapter.getData().size() > 0) {
            mShopCarStoreAdapter.loadMoreFail();
        } else {
            showErrorView();
        }
        // Unlike onCartItemFail, this path shows a toast and does not call UserLoginUtil.
        ToastUtils.toast("服务器错误...");
    }

    /**
     * 批量删除
     *
     * @param ids ids
     */
    private void deleteBulk(String ids) {
        // The comma-joined ids are placed in the URL path of a single DELETE request.
        String url = CommonConfig.getUrl("/cart_item/multiple_del/" + ids);
        AppHttpUtils.deleteJson(mCommonActivity, url, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object o, JsonObject rawJsonElement) {
                super.onSuccess(o, rawJsonElement);
                // autoRefresh fires the OnRefreshListener, which resets page to 1 and refetches,
                // so deleted items leave the list.
                mSmartRefreshLayout.autoRefresh();
                ToastUtils.toast("删除成功");
            }

            @Override
            public boolean onFail(JsonObject rawJsonElement) {
                hideLoadingDialog();
                UserLoginUtil.userLogin(mCommonActivity, rawJsonElement);
                return super.onFail(rawJsonElement);
            }

            @Override
            public boolean onSysFail(JsonObject rawJsonElement) {
                // Any toast still showing is cancelled first so the error message appears at once.
                ToastUtils.cancelToast();
                ToastUtils.toast("服务器错误...");
                hideLoadingDialog();
                return super.onSysFail(rawJsonElement);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared dialog instance and unregisters from the presenter so later results
        // do not reach this destroyed activity.
        CustomMessageDialog.getInstance(mCommonActivity).onDestroy();
        mCartItemPresenter.unregisterViewCallBack(this);
    }

    @Override
    public void refresh() {
        // Shows the full loading view as well as triggering pull-to-refresh, which reloads from
        // page 1.
        showLoadingView();
        mSmartRefreshLayout.autoRefresh();
    }

    // 登录成功后回调
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void isUserLogin(LoginEvent event) {
        if (event.isLogin()) {
            refresh();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void addCart(String str) {
        if (str.equals("add_cart")) {
            mSmartRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected boolean isRegistEventBus() {
        return true;
    }

}
