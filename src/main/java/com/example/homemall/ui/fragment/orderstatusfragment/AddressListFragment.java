/*
 * Displays a refreshable list of addresses in the shared refresh-and-RecyclerView layout, filled
 * with four generated labels through AddressListAdapter. The views and adapter are created in
 * onCreateCustomView. initListener and initData use mRefreshLayout and mAdapter, so they depend on
 * onCreateCustomView having assigned them. Tapping delete on a row asks for confirmation in a
 * dialog, and tapping edit opens ManageAddressActivity.
 */
package com.example.homemall.ui.fragment.orderstatusfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.homemall.R;
import com.example.homemall.ui.activity.ManageAddressActivity;
import com.example.homemall.ui.custom.CustomLoadingMoreView;
import com.example.homemall.ui.custom.CustomMessageDialog;
import com.example.homemall.ui.fragment.orderstatusfragment.adapter.AddressListAdapter;
import com.example.homemall.utils.ToastUtils;
import com.example.homemall.utils.rcvutil.RcvUtils;
import com.ixlaria.common.activity.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

//显示地址列表
public class AddressListFragment extends BaseFragment {
    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    AddressListAdapter mAdapter;

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.base_rcv_with_refresh, container, false);
        mRefreshLayout = mView.findViewById(R.id.base_srl);
        mRecyclerView = mView.findViewById(R.id.base_refresh_rcv);
        // Pull-up load more is turned off on the refresh layout, so any paging is left to the
        // adapter's own load-more listener set in initListener.
        mRefreshLayout.setEnableLoadMore(false);
        List<String> mAddress = new ArrayList<>();
        // Builds four labels, 位置 0 through 位置 3, as the adapter's initial data.
        for(int i = 0; i < 4; i++) {
            mAddress.add("位置 " + i);
        }
        RcvUtils.initRecyclerView(mRecyclerView, 0);
        mAdapter = new AddressListAdapter(mAddress);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.setLoadMoreView(new CustomLoadingMoreView());
        mRecyclerView.setAdapter(mAdapter);
        return mView;
    }

    @Override
    protected void initListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // No data is reloaded here; the refresh indicator is closed at once, so pulling
                // down leaves the list as it is.
                refreshLayout.finishRefresh();
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Reports that no further pages exist as soon as more is requested, so the adapter
                // shows its end state instead of loading.
                mAdapter.loadMoreEnd();
            }
        }, mRecyclerView);
    }

    @Override
    protected void initData() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the delete and edit child views are handled, and clicks on any other child
                // view fall through with no action.
                if(view.getId() == R.id.tv_delete) {
                    CustomMessageDialog.getInstance(getActivity()).setDialogTitle("删除地址")
                            .setMessage("确定要删除该地址吗？")
                            .setOnNegativeListener(new CustomMessageDialog.OnNegativeListener() {
                                @Override
                                public void negative(CustomMessageDialog mDialog) {
                                    // The negative callback only shows a toast with the tapped
                                    // position and dismisses the dialog, for example 删除第2 for the
                                    // third row. The adapter's data is not changed here.
                                    ToastUtils.toast("删除第" + position);
                                    mDialog.dismiss();
                                }
                            }).show();
                } else if(view.getId() == R.id.tv_edit) {
                    Bundle bundle = new Bundle();
                    // The edit screen receives edit_address as a single space and addressStatus as
                    // false through the intent extras.
                    bundle.putString("edit_address", " ");
                    bundle.putBoolean("addressStatus",false );
                    Intent intent=new Intent(getActivity(), ManageAddressActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }
}
