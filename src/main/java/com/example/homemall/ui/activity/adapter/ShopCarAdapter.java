/*
 * Renders shopping-cart line items, each with an image, name, price, attribute text, a selection
 * checkbox and a quantity stepper, and tracks the selected items in selectMap keyed by cart item
 * id. Checkbox changes, setCheckedAll and successful quantity changes all update selectMap and
 * then pass it to the OnCartChooseListener. A stepper tap sends a +1 or -1 request through the
 * cart-increment presenter while a loading dialog shows. On success the item's quantity is updated
 * and the row is rebound; on either failure callback the stepper is set back to the old quantity.
 */
package com.example.homemall.ui.activity.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.homemall.R;
import com.example.homemall.presenter.ICartItemIncrementPresenter;
import com.example.homemall.ui.activity.dto.CartItemDTO;
import com.example.homemall.ui.custom.CustomInputNumberView;
import com.example.homemall.utils.PresenterManagerUtil;
import com.example.homemall.utils.ToastUtils;
import com.example.homemall.utils.UserLoginUtil;
import com.example.homemall.view.ICartItemIncrementCallBack;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixlaria.common.http.AppHttpApi;
import com.ixlaria.common.utils.GsonUtil;
import com.ixlaria.common.utils.UniversalImageLoaderUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopCarAdapter extends BaseQuickAdapter<CartItemDTO.RecordsBean.CartItemInfoListBean, BaseViewHolder> {
    /**
     * Last select-all state. It is set by setCheckedAll and by each successful quantity change;
     * each row's checkbox is bound from selectMap.
     */
    private boolean isChecked = false;
    /**
     * Keyed by getCartItemId, so each cart item appears at most once. getSelectMap and the
     * listener receive this same instance.
     */
    private Map<String, CartItemDTO.RecordsBean.CartItemInfoListBean> selectMap = new HashMap<>();
    private OnCartChooseListener listener = null;
    private Dialog mProgressDialog;
    private PresenterManagerUtil mPresenterManagerUtil;
    private ICartItemIncrementPresenter mCartItemIncrementPresenter;

    public Map<String, CartItemDTO.RecordsBean.CartItemInfoListBean> getSelectMap() {
        return selectMap;
    }

    public ShopCarAdapter(List<CartItemDTO.RecordsBean.CartItemInfoListBean> data) {
        super(R.layout.item_list_goods, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CartItemDTO.RecordsBean.CartItemInfoListBean item) {
        final CheckBox checkBox = helper.getView(R.id.checkbox);
        final CustomInputNumberView customInputNumberView = helper.getView(R.id.custom_input_number);
        ImageView view = helper.getView(R.id.img_goods);
        UniversalImageLoaderUtils.displayImage(item.getProductPic(), view, R.mipmap.img_goods);
        helper.setText(R.id.text_name, item.getProductName())
                .setText(R.id.text_price, Html.fromHtml("&yen").toString() + item.getCartItemPrice());
        // The stepper shows the stored quantity, which the success callback updates before
        // rebinding the row.
        customInputNumberView.setCurrentNumber(item.getQuantity());

        // productAttr is a JSON object. Each entry is rendered as "key:value ", e.g.
        // {"color":"red","size":"L"} gives "color:red size:L ". When it is null or empty, tv_type
        // is cleared and hidden.
        helper.setText(R.id.tv_type, "").setGone(R.id.tv_type, false);
        if (item.getProductAttr() != null) {
            String attr = "";
            String s = item.getProductAttr();
            if (!"".equals(s)) {
                if (item.getProductAttr().length() > 0) {
                    Type type = new TypeToken<Map<String, Object>>() {
                    }.getType();
                    Map<String, Object> objectMap = (Map<String, Object>) GsonUtil.jsonToBean(item.getProductAttr(), type);
                    for (Map.Entry<String, Object> entry : objectMap.entrySet()) {
                        attr = attr + entry.getKey() + ":" + entry.getValue() + " ";
                    }
                    helper.setText(R.id.tv_type, attr);
                    helper.setVisible(R.id.tv_type, true);
                }
            }
        }
        // Taps on the attribute text go to the adapter's child-click listener.
        helper.addOnClickListener(R.id.tv_type);

        // The new listener is installed before setChecked below, so the rebound state cannot
        // trigger a listener left over from the item this recycled view showed before.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecking) {
                if (isChecking) {
                    selectMap.put(item.getCartItemId(), item);
                } else {
                    selectMap.remove(item.getCartItemId());
                }
                if (listener != null) {
                    listener.cartChoose(selectMap);
                }
            }
        });
        // The checked state comes from selectMap, not from the view, so recycled rows show this
        // item's selection.
        checkBox.setChecked(selectMap.containsKey(item.getCartItemId()));

        customInputNumberView.setOnAddOrDeleteListener(new CustomInputNumberView.OnAddOrDeleteListener() {
            @Override
            public void onAddClick() {
                // Passes the checkbox state, the quantity and the adapter position as they are at
                // tap time; the callbacks use these captured values.
                cartItemIncrement(item, checkBox.isChecked(), 1, customInputNumberView, item.getQuantity(),helper.getAdapterPosition());
            }

            @Override
            public void onDeleteClick() {
                cartItemIncrement(item, checkBox.isChecked(), -1, customInputNumberView, item.getQuantity(),helper.getAdapterPosition());
            }
        });
    }

    /**
     * Sends a quantity change for one cart item and handles the reply. A new presenter is obtained
     * and a new callback registered for every tap.
     */
    private void cartItemIncrement(final CartItemDTO.RecordsBean.CartItemInfoListBean item,
                                   final boolean isChecked,
                                   final int increment,
                                   final CustomInputNumberView customInputNumberView,
                                   final int quantity,
                                   final int position) {
        showLoadingDialog(mContext, "努力加载中…");
        mPresenterManagerUtil = new PresenterManagerUtil();
        mCartItemIncrementPresenter = mPresenterManagerUtil.getCartItemIncrementPresenter();
        mCartItemIncrementPresenter.registerViewCallBack(new ICartItemIncrementCallBack() {
            @Override
            public void onCartItemIncrementSuccess(Object result, JsonObject jsonObject) {
                // For example, a captured quantity of 3 with increment -1 stores 2.
                item.setQuantity(quantity + increment);
                // The flag takes this row's checkbox state at tap time; selectMap follows it below.
                ShopCarAdapter.this.isChecked = isChecked;
                hideLoadingDialog();
                // Rebinding the row refreshes the stepper and price from the updated item.
                notifyItemChanged(
                        position, item);

                // Uses the checkbox state captured at tap time to keep selectMap in step with the
                // row.
                if (ShopCarAdapter.this.isChecked) {//刷新时选中状态改变发生回调更改选中状态
                    selectMap.put(item.getCartItemId(), item);
                } else {
                    selectMap.remove(item.getCartItemId());
                }
                if (listener != null) {
                    listener.cartChoose(selectMap);
                }

            }

            @Override
            public void onCartItemIncrementFail(JsonObject result) {
                UserLoginUtil.userLogin(mContext, result);
                hideLoadingDialog();
                // The item's stored quantity was never changed on failure, so resetting the
                // stepper to the captured value restores the display.
                customInputNumberView.setCurrentNumber(quantity);
            }

            @Override
            public void onCartItemIncrementSysFail(JsonObject result) {
                ToastUtils.cancelToast();
                ToastUtils.toast("服务器错误...");
                hideLoadingDialog();
                customInputNumberView.setCurrentNumber(quantity);
            }
        });

        // Sent after the callback is registered, so the reply has somewhere to go.
        mCartItemIncrementPresenter.cartItemIncrement(item.getCartItemId(), increment);
    }

    /**
     * 全选
     */
    void setCheckedAll(boolean checked) {
        // Every item is added to or removed from selectMap, then rows are rebound from it.
        isChecked = checked;
        // Selecting all puts every item currently in getData into the map; deselecting clears it.
        if (checked) {
            for (CartItemDTO.RecordsBean.CartItemInfoListBean bean : getData()) {
                selectMap.put(bean.getCartItemId(), bean);
            }
        } else {
            selectMap.clear();
        }
        // Each rebound row reads its checkbox state from selectMap in convert.
        notifyDataSetChanged();
        if (listener != null) {
            listener.cartChoose(selectMap);
        }
    }


    public interface OnCartChooseListener {
        void cartChoose(Map<String, CartItemDTO.RecordsBean.CartItemInfoListBean> selectMap);
    }

    /**
     * Package-private, like setCheckedAll, so only code in this package can attach the listener.
     */
    void setOnCartChooseListener(OnCartChooseListener listener) {
        this.listener = listener;
    }

    /**
     * 显示加载框
     *
     * @param context Activity 实例
     * @param msg     显示的信息
     */
    private void showLoadingDialog(Context context, String msg) {

        try {
            // The dialog is only shown for a non-null message and an Activity context; mContext is
            // the adapter's context.
            if (null == msg || context == null || !(context instanceof Activity)) {
                return;
            }

            // Any dialog already showing is dismissed first, so only one is tracked at a time.
            hideLoadingDialog();
            mProgressDialog = AppHttpApi.getInstance().showProgressDialog(context, msg, 10000L);
            // 如果当前Activity不存在或者已经被释放资源，则不显示弹窗
            Activity host = (Activity) context;
            if (host == null || host.isFinishing()) {
                return;
            }

            if (mProgressDialog == null) {
                return;
            }

            mProgressDialog.show();

        }catch (Exception e){

        }
    }

    /**
     * 隐藏当前显示的加载框
     */
    private void hideLoadingDialog() {
        // Setting the field to null after dismissing makes repeated calls do nothing.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

}
