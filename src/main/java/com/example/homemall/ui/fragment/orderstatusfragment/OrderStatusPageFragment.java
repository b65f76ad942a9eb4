/*
 * Shows one tab of a user's orders in a pull-to-refresh list with paged loading, and lets the user
 * open an order's artisan, cancel an order or rate it. initData and the listeners ask the order
 * presenter for the current page, and its callbacks merge the returned records into the adapter
 * and move the page counter forward. Cancelling goes through a lazily built cancel presenter and
 * removes the row kept in cancelOrderPosition. Rating posts straight over HTTP with the order id
 * stored when the dialog opened, then triggers a refresh. A sticky login event also reloads the
 * list, and onDestroy unregisters the presenter callbacks.
 */
package com.example.homemall.ui.fragment.orderstatusfragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.homemall.R;
import com.example.homemall.constant.Constant;
import com.example.homemall.presenter.ICancelOrderPresenter;
import com.example.homemall.presenter.IGetOrderStatusPresenter;
import com.example.homemall.ui.activity.ArtisanDetailInfoActivity;
import com.example.homemall.ui.custom.CustomEvaluateOrderDialog;
import com.example.homemall.ui.custom.CustomLoadingMoreView;
import com.example.homemall.ui.fragment.orderstatusfragment.adapter.OrderStatusPageAdapter;
import com.example.homemall.ui.fragment.orderstatusfragment.dto.OrderStatusDTO;
import com.example.homemall.ui.fragment.orderstatusfragment.dto.OrdersStatusDTO;
import com.example.homemall.ui.fragment.orderstatusfragment.params.EvaluateOrderParams;
import com.example.homemall.ui.login.LoginEvent;
import com.example.homemall.utils.PresenterManagerUtil;
import com.example.homemall.utils.UserLoginUtil;
import com.example.homemall.utils.rcvutil.RcvUtils;
import com.example.homemall.view.ICancelOrderCallBack;
import com.example.homemall.view.IGetOrderStatusCallBack;
import com.google.gson.JsonObject;
import com.ixlaria.common.activity.BaseFragment;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.http.AppHttpResultHandler;
import com.ixlaria.common.http.AppHttpUtils;
import com.ixlaria.common.utils.GsonUtil;
import com.scrollablelayout.ScrollableHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view callback for both presenters, as the scroll container handed to
 * ScrollableHelper and as the listener for the rating dialog's submit button.
 */
public class OrderStatusPageFragment extends BaseFragment implements IGetOrderStatusCallBack, ScrollableHelper.ScrollableContainer, ICancelOrderCallBack, CustomEvaluateOrderDialog.OnSubmitEvaluateListener {

    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Next page to request: starts at 1, is set back to 1 by pull-to-refresh and is increased only
     * after a full page arrives.
     */
    private int page = 1;
    private String orderStatus;
    private IGetOrderStatusPresenter mOrderStatusPresenter;
    private RecyclerView mBaseRefreshRcv;
    private OrderStatusPageAdapter mOrderStatusPageAdapter;
    private String userId;
    private ICancelOrderPresenter mCancelOrderPresenter;
    /**
     * Adapter position of the row whose cancellation is pending; only one is held, so confirming a
     * second cancel before the first answer replaces it.
     */
    private int cancelOrderPosition = 0;
    private CustomEvaluateOrderDialog mCustomEvaluateOrderDialog;
    /**
     * Set when the rating dialog opens and read when it is submitted, linking the dialog to its
     * order.
     */
    private String evaluateOrderId;

    public OrderStatusPageFragment() {
    }

    /**
     * Copies the values into the arguments Bundle as well as the fields, because Android
     * re-creates fragments through the no-argument constructor and only the arguments survive
     * that.
     */
    public OrderStatusPageFragment(String orderStatus, String userId) {
        this.orderStatus = orderStatus;
        this.userId = userId;
        Bundle args = new Bundle();
        args.putString("orderStatus", orderStatus);
        args.putString("userId", userId);
        setArguments(args);
    }

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_rcv_with_refresh, container, false);
        if (getArguments() != null) {
            // Reads the arguments back, keeping the field values as defaults, so a re-created
            // instance gets the same status and user.
            orderStatus = getArguments().getString("orderStatus", orderStatus);
            userId = getArguments().getString("userId", userId);
        }
        mOrderStatusPresenter = new PresenterManagerUtil().getOrderStatusPresenter();
        mOrderStatusPresenter.registerViewCallBack(this);
        mSmartRefreshLayout = view.findViewById(R.id.base_srl);
        // Paging is driven by the adapter's own load-more listener, so the refresh layout handles
        // only pull-to-refresh.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mBaseRefreshRcv = view.findViewById(R.id.base_refresh_rcv);
        RcvUtils.initRecyclerView(mBaseRefreshRcv, 0);
        mOrderStatusPageAdapter = new OrderStatusPageAdapter(orderStatus, new ArrayList<OrderStatusDTO>());
        mOrderStatusPageAdapter.setLoadMoreView(new CustomLoadingMoreView());
        // Load-more is requested when the list is three items from its end.
        mOrderStatusPageAdapter.setPreLoadNumber(3);
        mOrderStatusPageAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mOrderStatusPageAdapter.setEmptyView(R.layout.custom_empty_view, mBaseRefreshRcv);
        mBaseRefreshRcv.setAdapter(mOrderStatusPageAdapter);
        return view;
    }

    @Override
    public void initData() {
        showLoadingView();
        mOrderStatusPresenter.getOrderStatus(page, userId);
    }

    @Override
    protected void initListener() {
        mOrderStatusPageAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for the current page, which onOrderStatusSuccess has already moved past the
                // last page loaded.
                mOrderStatusPresenter.getOrderStatus(page, userId);
            }
        }, mBaseRefreshRcv);
        mOrderStatusPageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_status_fun) {
                    OrderStatusDTO orderStatusDTO = mOrderStatusPageAdapter.getData().get(position);
                    CharSequence text = ((TextView) view).getText();
                    // The action is chosen from the button's displayed text, so these literals
                    // must match the labels the adapter sets exactly.
                    if (text.equals("查看工匠")) {
                        String orderArtisanId = orderStatusDTO.getOrderArtisanId();
                        ArtisanDetailInfoActivity.startAction(getActivity(), orderArtisanId);
                    } else if (text.equals("取消")) {
                        new AlertDialog.Builder(getActivity()).setMessage("确定取消订单?").setNegativeButton("否", null).setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The position is captured only when the user confirms, and
                                // onCancelOrderSuccess removes the row at it.
                                cancelOrderPosition = position;
                                String orderId = orderStatusDTO.getOrderId();
                                cancelOrder(orderId);
                            }
                        }).create().show();
                    } else if (text.equals("评价")) {
                        String orderId = orderStatusDTO.getOrderId();
                        showEvaluateDialog(orderId);
                    }
                }
            }
        });
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the next success replace the rows with setNewData rather
                // than appending.
                page = 1;
                mOrderStatusPresenter.getOrderStatus(page, userId);
            }
        });
    }

    private void showEvaluateDialog(String orderId) {
        // Skips showing a dialog when the fragment has no activity or its activity is finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        evaluateOrderId = orderId;
        // One dialog is reused across orders until a successful submit clears it.
        if (mCustomEvaluateOrderDialog == null) {
            mCustomEvaluateOrderDialog = new CustomEvaluateOrderDialog(getActivity());
            mCustomEvaluateOrderDialog.setOnSubmitEvaluateListener(this);
        }
        mCustomEvaluateOrderDialog.show();
    }

    private void cancelOrder(String orderId) {
        // Built and registered on the first cancel only, so onDestroy checks it for null.
        if (mCancelOrderPresenter == null) {
            mCancelOrderPresenter = new PresenterManagerUtil().getCancelOrderPresenter();
            mCancelOrderPresenter.registerViewCallBack(this);
        }
        mCancelOrderPresenter.cancelOrder(orderId, userId);
    }

    @Override
    public void onOrderStatusSuccess(Object response, JsonObject originJson) {
        // The indicators are stopped before parsing so they also stop when the response cannot be
        // parsed into a DTO.
        mOrderStatusPageAdapter.loadMoreComplete();
        mSmartRefreshLayout.finishRefresh();
        hideLoadingView();
        OrdersStatusDTO ordersStatusDTO = GsonUtil.jsonToBean(response.toString(), OrdersStatusDTO.class);
        if (ordersStatusDTO == null) {
            return;
        }
        List<OrderStatusDTO> records = ordersStatusDTO.getRecords();
        // An empty or missing record list ends load-more and, on page 1, empties the rows; page
        // stays.
        if (records != null && records.size() > 0) {
            // Appends only when rows exist and this is not page 1; a refresh with page reset to 1
            // replaces the rows instead.
            if (mOrderStatusPageAdapter.getData().size() > 0 && page != 1) {
                mOrderStatusPageAdapter.addData(records);
            } else {
                mOrderStatusPageAdapter.setNewData(records);
            }
            // With a page size of 10, a page of 10 records moves page from 1 to 2 for the next
            // load-more, while a page of 4 ends loading and leaves page unchanged.
            if (records.size() < Constant.PAGE_SIZE) {
                mOrderStatusPageAdapter.loadMoreEnd();
            } else {
                page++;
            }
        } else {
            if (page == 1) {
                mOrderStatusPageAdapter.setNewData(new ArrayList<>());
            }
            mOrderStatusPageAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onOrderStatusFail(JsonObject originJson) {
        mSmartRefreshLayout.finishRefresh();
        hideLoadingView();
        // With rows shown, only the load-more footer reports the failure; with none, the
        // whole-page error view is used.
        if (mOrderStatusPageAdapter.getData().size() > 0) {
            mOrderStatusPageAdapter.loadMoreFail();
        } else {
            showErrorView();
        }
        // The raw failure response is passed to UserLoginUtil.userLogin, as in the other fail
        // handlers here.
        UserLoginUtil.userLogin(mContext, originJson);
    }

    @Override
    public void onOrderStatusSysFail(JsonObject originJson) {
        mSmartRefreshLayout.finishRefresh();
        hideLoadingView();
        if (mOrderStatusPageAdapter.getData().size() > 0) {
            mOrderStatusPageAdapter.loadMoreFail();
        } else {
            showErrorView();
        }
        // Differs from onOrderStatusFail only in showing the system error instead of passing the
        // response to UserLoginUtil.
        showSysError();
    }

    @Override
    public void onCancelOrderLoading() {
        showMyLoadingDialog("正在取消订单~");
    }

    @Override
    public void onCancelOrderSuccess(Object response, JsonObject originJson) {
        hideMyLoadingDialog();
        // Removes the row locally without reloading the list, so later positions shift up by one.
        mOrderStatusPageAdapter.remove(cancelOrderPosition);
    }

    @Override
    public void onCancelOrderFail(JsonObject originJson) {
        hideMyLoadingDialog();
        UserLoginUtil.userLogin(mContext, originJson);
    }

    @Override
    public void onCancelOrderSysFail(JsonObject originJson) {
        hideMyLoadingDialog();
        showSysError();
    }

    @Override
    public void onSubmitClick(String evaluateContext, String ordersEvaluate) {
        // The submit values are passed on as given; the order comes from evaluateOrderId.
        evaluateOrder(evaluateContext, ordersEvaluate);
    }

    private void evaluateOrder(String evaluateContext, String ordersEvaluate) {
        String methodUrl = CommonConfig.getMallUrl("orderInfo/evaluate");
        EvaluateOrderParams evaluateOrderParams = new EvaluateOrderParams();
        evaluateOrderParams.setUserId(userId);
        evaluateOrderParams.setEvaluate(evaluateContext);
        // Uses the order id stored when the dialog opened, not a value from the submit callback.
        evaluateOrderParams.setOrderId(evaluateOrderId);
        evaluateOrderParams.setGrade(ordersEvaluate);
        showMyLoadingDialog("正在提交评价~");
        AppHttpUtils.postJson(getActivity(), methodUrl, evaluateOrderParams, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object response, JsonObject originJson) {
                super.onSuccess(response, originJson);
                showToast("评价成功");
                if (mCustomEvaluateOrderDialog != null) {
                    mCustomEvaluateOrderDialog.dismiss();
                    // Dropping the dialog means the next rating builds a fresh dialog rather than
                    // reusing this one.
                    mCustomEvaluateOrderDialog = null;
                }
                hideMyLoadingDialog();
                // autoRefresh runs the refresh listener, which resets page to 1 and reloads, so
                // the rated order shows its new state.
                mSmartRefreshLayout.autoRefresh();
            }

            @Override
            public boolean onFail(JsonObject originJson) {
                hideMyLoadingDialog();
                UserLoginUtil.userLogin(mContext, originJson);
                // The base handler's result is returned unchanged after the local cleanup.
                return super.onFail(originJson);
            }

            @Override
            public boolean onSysFail(JsonObject originJson) {
                hideMyLoadingDialog();
                showSysError();
                return super.onSysFail(originJson);
            }
        });
    }

    @Override
    public void refresh() {
        // The null check covers a call before onCreateCustomView has built the layout.
        hideErrorView();
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the presenter from calling back into this fragment after it is destroyed.
        mOrderStatusPresenter.unregisterViewCallBack(this);
        if (mCancelOrderPresenter != null) {
            mCancelOrderPresenter.unregisterViewCallBack(this);
        }
        // Dismisses a dialog left open so it does not outlive the fragment.
        if (mCustomEvaluateOrderDialog != null) {
            mCustomEvaluateOrderDialog.dismiss();
            mCustomEvaluateOrderDialog = null;
        }
    }

    @Override
    public View getScrollableView() {
        return mBaseRefreshRcv;
    }

    /**
     * As a sticky subscriber on the main thread it also receives the last login event posted
     * before it subscribed; only a logged-in event reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void userLogin(LoginEvent loginEvent) {
        if (loginEvent.isLogin()) {
            refresh();
        }
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }
}
