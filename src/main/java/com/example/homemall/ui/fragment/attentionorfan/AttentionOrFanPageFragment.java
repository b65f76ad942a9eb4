/*
 * Shows a two-column grid of users, either the accounts being followed or the followers, depending
 * on the attentionOrFan flag. Pages come from IGetAttentionsOrFansPresenter, which calls back into
 * this fragment; pull-to-refresh resets to page 1, and the adapter's load-more asks for the page
 * stored in the page field. A button on each row follows or unfollows the user through
 * IAttentionOrNotPresenter, and the row index is saved in attentionOrNotPosition so the success
 * callback can update that row. A successful follow change posts a sticky LoginEvent, and this
 * fragment also subscribes to that event, so every subscribed list, this one included, reloads.
 */
package com.example.homemall.ui.fragment.attentionorfan;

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
import com.example.homemall.presenter.IAttentionOrNotPresenter;
import com.example.homemall.presenter.IGetAttentionsOrFansPresenter;
import com.example.homemall.ui.custom.CustomLoadingMoreView;
import com.example.homemall.ui.fragment.attentionorfan.adapter.AttentionsOrFansAdapter;
import com.example.homemall.ui.fragment.attentionorfan.dto.AttentionOrFanDTO;
import com.example.homemall.ui.login.LoginEvent;
import com.example.homemall.utils.PresenterManagerUtil;
import com.example.homemall.utils.ToastUtils;
import com.example.homemall.utils.UserLoginUtil;
import com.example.homemall.utils.rcvutil.RcvUtils;
import com.example.homemall.view.IAttentionOrNotCallBack;
import com.example.homemall.view.IGetAttentionsOrFansCallBack;
import com.google.gson.JsonObject;
import com.ixlaria.common.activity.BaseFragment;
import com.ixlaria.common.dto.LoginResultDTO;
import com.ixlaria.common.utils.GsonUtil;
import com.ixlaria.common.utils.SystemUtils;
import com.scrollablelayout.ScrollableHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关注和粉丝的页面
 */
public class AttentionOrFanPageFragment extends BaseFragment implements IGetAttentionsOrFansCallBack, ScrollableHelper.ScrollableContainer, IAttentionOrNotCallBack {
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mBaseRefreshRcv;
    private AttentionsOrFansAdapter mAttentionsOrFansAdapter;
    /**
     * True means the list shows followed accounts, where a successful change always removes the
     * row. False means it shows followers, where the follow flag on the row is switched instead.
     */
    private boolean attentionOrFan;
    /**
     * Next page to request. It only advances after a full page arrives and goes back to 1 on
     * pull-to-refresh.
     */
    private int page=1;
    /**
     * A single shared slot: it is written just before each follow or unfollow request and read in
     * onAttentionOrNotSuccess.
     */
    private int attentionOrNotPosition=0;
    private IGetAttentionsOrFansPresenter mAttentionsOrFansPresenter;
    private IAttentionOrNotPresenter mAttentionOrNotPresenter;

    public void setAttentionOrFan(boolean attentionOrFan) {
        this.attentionOrFan = attentionOrFan;
    }

    /**
     * The flag is stored both in the field and in the arguments Bundle. The Bundle copy is the one
     * that survives when the system recreates the fragment through its no-arg constructor.
     */
    public static AttentionOrFanPageFragment getInstance(boolean attentionOrFan) {
        AttentionOrFanPageFragment fragment = new AttentionOrFanPageFragment();
        fragment.setAttentionOrFan(attentionOrFan);
        Bundle args = new Bundle();
        args.putBoolean("attentionOrFan", attentionOrFan);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View baseReceiveView = inflater.inflate(R.layout.base_rcv_with_refresh, container, false);
        if (getArguments() != null) {
            // The value from the arguments wins; the field value is only the fallback when the key
            // is missing.
            attentionOrFan = getArguments().getBoolean("attentionOrFan", attentionOrFan);
        }
        /*--------------------------------*/
        //初始化presenter
        PresenterManagerUtil util = new PresenterManagerUtil();
        mAttentionsOrFansPresenter = util.getAttentionsOrFansPresenter();
        mAttentionOrNotPresenter = util.getAttentionOrNotPresenter();
        // Both presenters report back to this fragment through callbacks. They are unregistered in
        // onDestroy, so they must not outlive this registration.
        mAttentionsOrFansPresenter.registerViewCallBack(this);
        mAttentionOrNotPresenter.registerViewCallBack(this);
        /*--------------------------------*/
        //SmartRefreshLayout
        mSmartRefreshLayout = baseReceiveView.findViewById(R.id.base_srl);
        // Load-more is left to the BaseQuickAdapter listener set up in initListener, so
        // SmartRefreshLayout only handles pull-to-refresh.
        mSmartRefreshLayout.setEnableLoadMore(false);//不需要上拉加载功能
        //RecyclerView
        mBaseRefreshRcv = baseReceiveView.findViewById(R.id.base_refresh_rcv);
        int dp6 = SystemUtils.dip2px(mContext, 6F);
        mBaseRefreshRcv.setPadding(dp6,0,dp6,0);
        // The side padding plus a grid spacing of the same dp6 gives even gutters around both
        // columns.
        RcvUtils.initGridRecyclerView(mBaseRefreshRcv, 2, dp6);
        mAttentionsOrFansAdapter = new AttentionsOrFansAdapter(attentionOrFan, new ArrayList<>());
        mAttentionsOrFansAdapter.setLoadMoreView(new CustomLoadingMoreView());
        // Asks for the next page when the list is 3 items from its end, before the user reaches
        // the bottom.
        mAttentionsOrFansAdapter.setPreLoadNumber(3);
        mAttentionsOrFansAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        //Adapter
        mAttentionsOrFansAdapter.setEmptyView(R.layout.custom_empty_view,mBaseRefreshRcv);
        mBaseRefreshRcv.setAdapter(mAttentionsOrFansAdapter);
        /*--------------------------------*/
        return baseReceiveView;
    }


    @Override
    public void initData() {
        showLoadingView();
        // The first load uses page 1. onLoadAttentionsOrFansSuccess or one of the fail callbacks
        // hides the loading view again.
        mAttentionsOrFansPresenter.getAttentionOrFans(page, attentionOrFan);
    }

    @Override
    protected void initListener() {
        //recyclerview加载更多
        mAttentionsOrFansAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Re-requests the current page value. After a short page or a load failure, page
                // was not incremented, so the same page is asked for again.
                mAttentionsOrFansPresenter.getAttentionOrFans(page, attentionOrFan);
            }
        }, mBaseRefreshRcv);
        //取消关注或关注
        mAttentionsOrFansAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_cancel_attention){
                    TextView textView = (TextView) view;
                    CharSequence attentionText = textView.getText();
                    LoginResultDTO fanDTO = mAttentionsOrFansAdapter.getData().get(position);
                    // The action depends on the button's current label. Unfollow goes through a
                    // confirmation dialog, while follow is sent straight away with attention set
                    // to true.
                    if (attentionText.equals("取消关注")){
                        unAttentionDialog(fanDTO.getUserId(), position);
                    }else if (attentionText.equals("关注")){
                        // Saved before the request so onAttentionOrNotSuccess knows which row to
                        // update.
                        attentionOrNotPosition=position;
                        mAttentionOrNotPresenter.attentionOrNot(fanDTO.getUserId(), true);
                    }
                }
            }
        });
        //下拉刷新
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page=1;
                mAttentionsOrFansPresenter.getAttentionOrFans(page, attentionOrFan);
            }
        });
    }

    /**
     * 取消关注dialog
     */
    private void unAttentionDialog(String userId, int position) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage("取消关注该用户?")
                .setNegativeButton("仍然关注", null)
                .setPositiveButton("取消关注", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog shown here is hidden in each onAttentionOrNot callback:
                        // success, fail or system fail.
                        showMyLoadingDialog("正在取关~");
                        attentionOrNotPosition=position;
                        mAttentionOrNotPresenter.attentionOrNot(userId, false);
                    }
                })
                .create();
        dialog.show();
    }

    @Override
    public void onLoadAttentionsOrFansSuccess(Object object, JsonObject jsonObject) {
        mAttentionsOrFansAdapter.loadMoreComplete();
        mSmartRefreshLayout.finishRefresh();
        hideLoadingView();
        AttentionOrFanDTO attentionOrFanDTO = GsonUtil.jsonToBean(object.toString(), AttentionOrFanDTO.class);
        // Both refresh indicators are already stopped above, so an unparsable response just leaves
        // the list as it was.
        if (attentionOrFanDTO==null){return;}
        List<LoginResultDTO> recordsBean = attentionOrFanDTO.getRecords();
        if (recordsBean!=null&&recordsBean.size()>0){
            // Rows are appended only for a later page when rows already exist. Page 1, for example
            // after a pull-to-refresh, replaces the whole list.
            if (mAttentionsOrFansAdapter.getData().size() > 0 && page != 1) {
                mAttentionsOrFansAdapter.addData(recordsBean);
            } else {
                mAttentionsOrFansAdapter.setNewData(recordsBean);
            }
            // A page shorter than Constant.PAGE_SIZE is taken as the last one, and page is not
            // incremented. For example, a full page on page 1 moves page to 2; a short page 2 ends
            // load-more and leaves page at 2.
            if (recordsBean.size() < Constant.PAGE_SIZE) {
                mAttentionsOrFansAdapter.loadMoreEnd();
            }else {
                page++;
            }
        } else {
            // An empty first page clears old rows so the custom empty view shows. An empty later
            // page only ends load-more.
            if (page == 1) {
                mAttentionsOrFansAdapter.setNewData(new ArrayList<>());
            }
            mAttentionsOrFansAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onLoadAttentionsOrFansFail(JsonObject jsonObject) {
        mSmartRefreshLayout.finishRefresh();
        hideLoadingView();
        // With rows already on screen, loadMoreFail keeps them and lets the user retry from the
        // list footer. With none, the full error view is shown.
        if (mAttentionsOrFansAdapter.getData().size()>0){
            mAttentionsOrFansAdapter.loadMoreFail();
        }else {
            showErrorView();
        }
        // The server's response is passed to UserLoginUtil together with the context.
        UserLoginUtil.userLogin(mContext, jsonObject);
    }

    @Override
    public void onLoadAttentionsOrFansSysFail(JsonObject jsonObject) {
        mSmartRefreshLayout.finishRefresh();
        hideLoadingView();
        if (mAttentionsOrFansAdapter.getData().size()>0){
            mAttentionsOrFansAdapter.loadMoreFail();
        }else {
            showErrorView();
        }
        // Same as a normal failure, plus the generic system-error message.
        showSysError();
    }

    @Override
    public void onAttentionOrNotSuccess(boolean attention, Object object, JsonObject jsonObject) {
        ToastUtils.cancelToast();
        hideMyLoadingDialog();
        //postSticky 会缓存事件，之后注册的订阅者也能收到
        LoginEvent loginEvent = new LoginEvent();
        loginEvent.setLogin(true);
        // Because the event is sticky, subscribers that register later still receive it. This
        // fragment's own userLogin subscriber also gets it, so the list reloads from page 1 after
        // the row is updated below.
        EventBus.getDefault().postSticky(loginEvent);
        // In the followed list, any successful change is treated as an unfollow and the row at
        // attentionOrNotPosition is removed.
        if (attentionOrFan){
            ToastUtils.toast("取消关注成功");
            //取消关注
            mAttentionsOrFansAdapter.remove(attentionOrNotPosition);
        }else {
            // In the follower list, the row stays and isFollow is set to 1 for follow or 0 for
            // unfollow, so its button can change state.
            LoginResultDTO fanDTO = mAttentionsOrFansAdapter.getData().get(attentionOrNotPosition);
            if (attention){
                fanDTO.setIsFollow(1);
                ToastUtils.toast("关注成功");
            }else {
                fanDTO.setIsFollow(0);
                ToastUtils.toast("取消关注成功");
            }
            // Writes the edited row back and passes the list mode for that position to the
            // adapter.
            mAttentionsOrFansAdapter.setData(attentionOrNotPosition, fanDTO);
            mAttentionsOrFansAdapter.setAttentionOrFan(attentionOrNotPosition, attentionOrFan);
        }
    }

    @Override
    public void onAttentionOrNotFail(JsonObject jsonObject) {
        hideMyLoadingDialog();
        UserLoginUtil.userLogin(mContext, jsonObject);
    }

    @Override
    public void onAttentionOrNotSysFail(JsonObject jsonObject) {
        hideMyLoadingDialog();
        showSysError();
    }

    @Override
    public void refresh() {
        hideErrorView();
        // The null check covers calls made before onCreateCustomView has inflated the layout, such
        // as a sticky event delivered early. autoRefresh runs the OnRefreshListener, which resets
        // page to 1.
        if (mSmartRefreshLayout!=null){
            mSmartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //recycle
        mAttentionsOrFansPresenter.unregisterViewCallBack(this);
        mAttentionOrNotPresenter.unregisterViewCallBack(this);
    }

    @Override
    public View getScrollableView() {
        // Gives ScrollableHelper the inner RecyclerView, so an outer scrolling container can check
        // this list's scroll position.
        return mBaseRefreshRcv;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void userLogin(LoginEvent loginEvent){
        // Only login events where isLogin is true trigger a reload; events with false are ignored.
        if (loginEvent.isLogin()){
            refresh();
        }
    }

    @Override
    protected boolean registerEventBus() {
        // Returns true, which registerEventBus uses to report that this fragment takes part in
        // EventBus; that is how the sticky userLogin subscriber receives LoginEvent.
        return true;
    }
}
