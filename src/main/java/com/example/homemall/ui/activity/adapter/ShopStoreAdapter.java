/*
 * Shows a shopping cart grouped by shop. Each row of the outer list holds a shop name, a shop-wide
 * checkbox and a nested vertical list of that shop's items, which a ShopCarAdapter drives.
 * Selections flow upward: the nested adapter reports its chosen items, and the row records them in
 * totalSelectMap keyed by shop id. The row then syncs the shop checkbox and passes the whole map
 * to the OnCartSelectListener. setSelectAll sets one flag that each row reads on its next bind.
 * Long-pressing an item asks for confirmation and deletes it on the server, while tapping an item
 * opens its product page.
 */
package com.example.homemall.ui.activity.adapter;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.homemall.R;
import com.example.homemall.base.BaseApplication;
import com.example.homemall.ui.activity.ProductDetailActivity;
import com.example.homemall.ui.activity.dto.CartItemDTO;
import com.example.homemall.ui.custom.CustomMessageDialog;
import com.example.homemall.utils.ToastUtils;
import com.example.homemall.utils.UserLoginUtil;
import com.google.gson.JsonObject;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.http.AppHttpResultHandler;
import com.ixlaria.common.http.AppHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ShopStoreAdapter extends BaseQuickAdapter<CartItemDTO.RecordsBean, BaseViewHolder> {

    /**
     * Global select-all flag pushed into every shop checkbox and nested adapter at bind time. It
     * only takes effect after setSelectAll triggers a rebind, and a click on a single shop's
     * checkbox does not change it.
     */
    private boolean isCheckedAll = false;

    /**
     * Outer key is the shop id; the inner map is whatever that shop's
     * ShopCarAdapter.getSelectMap() returned. A shop is present only while its nested selection is
     * non-empty, so size() counts shops with selections, not selected items.
     */
    private Map<String, Map<String, CartItemDTO.RecordsBean.CartItemInfoListBean>> totalSelectMap = new HashMap<>();

    /**
     * Stays null until setOnCartSelectListener is called; cartChoose checks for null before
     * calling it.
     */
    private OnCartSelectListener listener = null;

    public ShopStoreAdapter(List<CartItemDTO.RecordsBean> data) {
        super(R.layout.item_list_store, data);
    }

    /**
     * Returns the field itself, so the caller sees later updates and any change it makes lands in
     * the adapter's own state.
     */
    public Map<String, Map<String, CartItemDTO.RecordsBean.CartItemInfoListBean>> getTotalSelectMap() {
        return totalSelectMap;
    }

    /**
     * One decoration instance is shared by all nested lists, which is what lets convert remove
     * this exact object before adding it again.
     */
    private MyItemDecoration mMyItemDecoration = new MyItemDecoration();

    private class MyItemDecoration extends RecyclerView.ItemDecoration {
        private MyItemDecoration() {

        }

        /**
         * Gives every nested item except the last a 10-pixel bottom gap. For example, with 3
         * items, positions 0 and 1 get a bottom offset of 10 and position 2 gets 0. When the list
         * has no adapter it returns without setting outRect.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            //相当于Padding效果
            int index = parent.getChildAdapterPosition(view);
            if (parent.getAdapter() == null) {
                return;
            }
            if (index == parent.getAdapter().getItemCount() - 1) {
                outRect.set(0, 0, 0, 0);
            }else{
                outRect.set(0, 0, 0, 10);
            }
        }
    }

    /**
     * Runs on every bind of a shop row. Each bind builds a new ShopCarAdapter around the shop's
     * item list and wires all nested listeners again, capturing this row's holder, item and
     * checkbox.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final CartItemDTO.RecordsBean item) {
        final RecyclerView view = helper.getView(R.id.recycler);
        LinearLayoutManager llm = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        // Removing before adding keeps a recycled row from holding the shared decoration twice,
        // which would double the 10-pixel gap.
        view.removeItemDecoration(mMyItemDecoration);
        view.addItemDecoration(mMyItemDecoration);
        view.setLayoutManager(llm);
        final ShopCarAdapter shopCarAdapter = new ShopCarAdapter(item.getCartItemInfoList());
        shopCarAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        view.setAdapter(shopCarAdapter);
        final CheckBox cbSelectStoreAll = helper.getView(R.id.checkbox_all);
        helper.setText(R.id.tv_shop_name, item.getShopName());
        helper.addOnClickListener(R.id.tv_shop_name);
        // The checkbox and the new nested adapter both take the global flag, so a row bound after
        // setSelectAll matches it.
        cbSelectStoreAll.setChecked(isCheckedAll);
        shopCarAdapter.setCheckedAll(isCheckedAll);
        // CheckBox toggles itself before onClick runs, so isChecked() here is the new state. It
        // only goes to this shop's nested adapter and does not change isCheckedAll.
        cbSelectStoreAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shopCarAdapter.setCheckedAll(cbSelectStoreAll.isChecked());
            }
        });
        shopCarAdapter.setOnCartChooseListener(new ShopCarAdapter.OnCartChooseListener() {
            @Override
            public void cartChoose(Map<String, CartItemDTO.RecordsBean.CartItemInfoListBean> map) {
                // An empty selection removes the shop's key, so totalSelectMap only ever holds
                // shops with something chosen. Note that it stores getSelectMap() rather than the
                // map argument.
                if(map.size() > 0){
                    totalSelectMap.put(item.getShopId(),shopCarAdapter.getSelectMap());
                }else{
                    totalSelectMap.remove(item.getShopId());
                }
                // The shop box is ticked only when every item is selected. For example, 2 of 3
                // selected gives 2 != 3, so it is unchecked; a shop with 0 items and 0 selected
                // gives 0 == 0, so it is ticked.
                cbSelectStoreAll.setChecked(shopCarAdapter.getSelectMap().size()==shopCarAdapter.getData().size());
                Log.d("ShopStoreAdapter====", "cartChoose: " + totalSelectMap.size());
                // The listener receives the full map across all shops, not just this shop's
                // change.
                if(listener != null){
                    listener.cartSelect(totalSelectMap);
                }
            }
        });
        shopCarAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // For a tv_type tap, it shows a toast holding the outer row position, the cart
                // item id and the position inside the nested list.
                if (view.getId() == R.id.tv_type) {
                    CartItemDTO.RecordsBean.CartItemInfoListBean cartItemInfoListBean = shopCarAdapter.getData().get(position);
                    ToastUtils.cancelToast();
                    ToastUtils.toast(helper.getLayoutPosition() + " = " + cartItemInfoListBean.getCartItemId() + " : " + position);
                }
            }
        });
        shopCarAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Copied into a final local so the anonymous dialog listener can read it later.
                final int index = position;
                CustomMessageDialog.getInstance(mContext).setDialogTitle("删除商品")
                        .setMessage("确定将该宝贝删除?").setOnNegativeListener(new CustomMessageDialog.OnNegativeListener() {
                    @Override
                    public void negative(CustomMessageDialog dialog) {
                        // The delete runs from the dialog's negative callback, which first closes
                        // the dialog.
                        dialog.dismiss();
                        // The item is looked up by index when the user confirms, not when the long
                        // press happened.
                        CartItemDTO.RecordsBean.CartItemInfoListBean cartItemInfoListBean = shopCarAdapter.getData().get(index);
                        deleteProduct(cartItemInfoListBean.getCartItemId(), shopCarAdapter, index);

                    }
                }).show();
                // Marks the long press as handled.
                return true;
            }
        });
        shopCarAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Opens the detail page using the tapped item's product id.
                CartItemDTO.RecordsBean.CartItemInfoListBean cartItemInfoListBean = shopCarAdapter.getData().get(position);
                ProductDetailActivity.startAction(mContext,cartItemInfoListBean.getProductId());
            }
        });

    }

    /**
     * The flag reaches the rows only through the rebind that notifyDataSetChanged causes.
     * totalSelectMap is not changed here directly; any change comes from callbacks the nested
     * adapters fire.
     */
    public void setSelectAll(boolean isSelected) {
        this.isCheckedAll = isSelected;
        notifyDataSetChanged();
    }

    /**
     * Deletes on the server first. Only on success is the item removed from the nested list, found
     * again by its cart item id. A sticky "add_cart" event is then posted, which subscribers receive even if
     * they register afterwards.
     */
    private void deleteProduct(final String cartItemId, final ShopCarAdapter shopCarAdapter, final int position) {
        // The cart item id is appended to the path and resolved to a full URL by
        // CommonConfig.getUrl.
        String url = CommonConfig.getUrl("/cart_item/" + cartItemId);
        AppHttpUtils.deleteJson(BaseApplication.getAppContext(), url, new AppHttpResultHandler<Object>() {
            @Override
            public boolean onFail(JsonObject rootJsonObject) {
                // The failure body goes to UserLoginUtil.userLogin before the default failure
                // handling runs.
                UserLoginUtil.userLogin(mContext, rootJsonObject);
                return super.onFail(rootJsonObject);
            }

            @Override
            public void onSuccess(Object dto, JsonObject rootJsonObject) {
                super.onSuccess(dto, rootJsonObject);
                // If no item with this id is left, nothing is removed, but the toast and the
                // sticky event below still happen.
                for (int i = 0; i < shopCarAdapter.getData().size(); i++) {
                    CartItemDTO.RecordsBean.CartItemInfoListBean bean = shopCarAdapter.getData().get(i);
                    if (cartItemId.equals(bean.getCartItemId())) {
                        shopCarAdapter.remove(i);
                        break;
                    }
                }
                ToastUtils.toast("删除成功");
                EventBus.getDefault().postSticky("add_cart");
            }

            @Override
            public boolean onSysFail(JsonObject rootJsonObject) {
                ToastUtils.toast("服务器错误...");
                return super.onSysFail(rootJsonObject);
            }
        });
    }

    /**
     * Holds one listener only: a new call replaces the old one, and passing null stops
     * notifications.
     */
    public void setOnCartSelectListener(OnCartSelectListener listener){
        this.listener = listener;
    }

    /**
     * Gets the full shop-id-keyed selection map each time any shop's selection changes.
     */
    public interface OnCartSelectListener{
        void cartSelect(Map<String, Map<String, CartItemDTO.RecordsBean.CartItemInfoListBean>> mapMap);
    }
}
