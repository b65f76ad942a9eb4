/*
 * Shows a two-column grid of shop video records for one category, fetched page by page from
 * IGetShopsPresenter by the category's grade id, inside a pull-to-refresh layout. initData, the
 * refresh listener and the adapter's load-more listener all call getShops with the shared page
 * field. The presenter answers through onGetShopsSuccess, onGetShopsFail or onGetShopsSysFail.
 * Refresh resets page to 1, and only a full page from a success advances it. Tapping a record
 * opens the video pager, and tapping its description area opens the anchor info screen.
 */
package com.example.homemall.ui.fragment.mainfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.homemall.R;
import com.example.homemall.base.BaseTypeDTO;
import com.example.homemall.constant.Constant;
import com.example.homemall.presenter.IGetShopsPresenter;
import com.example.homemall.ui.activity.AnchorInfoActivity;
import com.example.homemall.ui.activity.VideoViewPagerActivity;
import com.example.homemall.ui.activity.dto.BaseRequestResultDTO;
import com.example.homemall.ui.custom.CustomLoadingMoreView;
import com.example.homemall.ui.fragment.mainfragment.adapter.HomePageVideoAdapter;
import com.example.homemall.ui.fragment.mainfragment.dto.MainShopGroupsDTO;
import com.example.homemall.utils.PresenterManagerUtil;
import com.example.homemall.utils.ToastUtils;
import com.example.homemall.utils.rcvutil.RcvUtils;
import com.example.homemall.view.IGetShopsCallBack;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixlaria.common.activity.BaseFragment;
import com.ixlaria.common.utils.GsonUtil;
import com.scrollablelayout.ScrollableHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MainVideoFragment extends BaseFragment implements IGetShopsCallBack, ScrollableHelper.ScrollableContainer {
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mBaseRefreshRcv;
    private IGetShopsPresenter mGetShopsPresenter;
    private HomePageVideoAdapter mHomePageVideoAdapter;
    private int page = 1;
    private BaseTypeDTO.ChildDictionariesBean mChildDictionariesBean;
    /**
     * Key under which getInstance stores the category as JSON in the arguments.
     */
    private static final String ARG_CHILD_DICTIONARIES_BEAN = "child_dictionaries_bean";

    public void setChildDictionariesBean(BaseTypeDTO.ChildDictionariesBean childDictionariesBean) {
        mChildDictionariesBean = childDictionariesBean;
    }

    /**
     * Stores the bean in the field and also as JSON in the arguments, since only the arguments
     * survive when the system recreates the fragment.
     */
    public static MainVideoFragment getInstance(BaseTypeDTO.ChildDictionariesBean childDictionariesBean) {
        MainVideoFragment mainVideoFragment = new MainVideoFragment();
        mainVideoFragment.setChildDictionariesBean(childDictionariesBean);
        Bundle args = new Bundle();
        args.putString(ARG_CHILD_DICTIONARIES_BEAN, new Gson().toJson(childDictionariesBean));
        mainVideoFragment.setArguments(args);
        return mainVideoFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the arguments only when the field is empty, as after a recreation; a fragment
        // built by getInstance already has the field set.
        if (mChildDictionariesBean == null && getArguments() != null) {
            String beanJson = getArguments().getString(ARG_CHILD_DICTIONARIES_BEAN);
            if (beanJson != null) {
                mChildDictionariesBean = new Gson().fromJson(beanJson, BaseTypeDTO.ChildDictionariesBean.class);
            }
        }
    }

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_rcv_with_refresh, container, false);
        mGetShopsPresenter = new PresenterManagerUtil().getShopsPresenter();
        mGetShopsPresenter.registerViewCallBack(this);
        mSmartRefreshLayout = view.findViewById(R.id.base_srl);
        // Pull-up loading is turned off here because the adapter's load-more footer does the
        // paging.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mBaseRefreshRcv = view.findViewById(R.id.base_refresh_rcv);
        RcvUtils.initGridRecyclerView(mBaseRefreshRcv, 2);
        mHomePageVideoAdapter = new HomePageVideoAdapter(new ArrayList<>());
        mHomePageVideoAdapter.setLoadMoreView(new CustomLoadingMoreView());
        // The next page is requested once the list is scrolled to within three items of its end.
        mHomePageVideoAdapter.setPreLoadNumber(3);
        mHomePageVideoAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mHomePageVideoAdapter.setEmptyView(R.layout.custom_empty_view, mBaseRefreshRcv);
        mBaseRefreshRcv.setAdapter(mHomePageVideoAdapter);
        return view;
    }

    @Override
    public void initData() {
        showLoadingView();
        // Every request filters by the category's grade id, so mChildDictionariesBean must already
        // be set, either through getInstance or from the arguments read in onCreate.
        mGetShopsPresenter.getShops(page, mChildDictionariesBean.getDictionariesGradeId());
    }

    @Override
    protected void initListener() {
        mHomePageVideoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is already one past the last full page loaded, so this fetches the
                // following page.
                mGetShopsPresenter.getShops(page, mChildDictionariesBean.getDictionariesGradeId());
            }
        }, mBaseRefreshRcv);
        mHomePageVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MainShopGroupsDTO.RecordsBean recordsBean = mHomePageVideoAdapter.getData().get(position);
                // The clicked record is converted by MainLiveVideoWithFilterFragment.shopVideoData
                // before it is passed to the video pager.
                VideoViewPagerActivity.startAction(mContext, MainLiveVideoWithFilterFragment.shopVideoData(recordsBean), 0);
            }
        });
        mHomePageVideoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the description container responds, and AnchorInfoActivity is opened
                // without any data from the record.
                if (view.getId() == R.id.ll_desc_container) {
                    startActivity(new Intent(getActivity(), AnchorInfoActivity.class));
                }
            }
        });
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset before the request so that the success handler sees page 1 and replaces
                // the rows instead of appending to them.
                page = 1;
                mGetShopsPresenter.getShops(page, mChildDictionariesBean.getDictionariesGradeId());
            }
        });
    }

    @Override
    public void onGetShopsSuccess(Object result, JsonObject errorObject) {
        hideLoadingView();
        // The footer and the spinner are reset first, so neither stays active when the response
        // has no records.
        mHomePageVideoAdapter.loadMoreComplete();
        mSmartRefreshLayout.finishRefresh();
        MainShopGroupsDTO mainShopGroupsDTO = GsonUtil.jsonToBean(result.toString(), MainShopGroupsDTO.class);
        if (mainShopGroupsDTO == null || mainShopGroupsDTO.getRecords() == null) {
            return;
        }
        List<MainShopGroupsDTO.RecordsBean> records = mainShopGroupsDTO.getRecords();
        if (records != null && records.size() > 0) {
            // Replace on page 1 or when nothing is shown; otherwise append. An empty records list
            // changes neither data nor page, and ends load-more.
            if (mHomePageVideoAdapter.getData().size() <= 0 || page == 1) {
                mHomePageVideoAdapter.setNewData(records);
            } else {
                mHomePageVideoAdapter.addData(records);
            }
            // A page shorter than PAGE_SIZE ends load-more and leaves page unchanged. A full page
            // moves page from 1 to 2, for example.
            if (records.size() < Constant.PAGE_SIZE) {
                mHomePageVideoAdapter.loadMoreEnd();
                return;
            }
            page++;
        } else {
            mHomePageVideoAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onGetShopsFail(JsonObject errorObject) {
        hideLoadingView();
        mSmartRefreshLayout.finishRefresh();
        // If rows are shown, the failure appears in the load-more footer and the list stays
        // visible; if not, the full-screen error view replaces it.
        if (mHomePageVideoAdapter.getData().size() > 0) {
            mHomePageVideoAdapter.loadMoreFail();
        } else {
            showErrorView();
        }
        BaseRequestResultDTO baseRequestResultDTO = GsonUtil.jsonToBean(errorObject.toString(), BaseRequestResultDTO.class);
        // Only a status equal to STATUS_400 shows the server's message as a toast.
        if (baseRequestResultDTO.getStatus() == Constant.STATUS_400) {
            ToastUtils.toast(baseRequestResultDTO.getMessage());
        }
    }

    @Override
    public void onGetShopsSysFail(JsonObject sysFaildObject) {
        mSmartRefreshLayout.finishRefresh();
        hideLoadingView();
        if (mHomePageVideoAdapter.getData().size() > 0) {
            mHomePageVideoAdapter.loadMoreFail();
        } else {
            showErrorView();
        }
        // No server message is parsed here; a general system error is shown instead.
        showSysError();
    }

    @Override
    public void refresh() {
        hideErrorView();
        // autoRefresh triggers the refresh listener, which resets page to 1 and calls getShops
        // again.
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registerViewCallBack made in onCreateCustomView.
        if (mGetShopsPresenter != null) {
            mGetShopsPresenter.unregisterViewCallBack(this);
        }
    }

    @Override
    public View getScrollableView() {
        // Gives the enclosing scrollable layout the grid as the inner view whose scroll position
        // it checks.
        return mBaseRefreshRcv;
    }

    public void scrollToTop() {
        // The grid is null until onCreateCustomView has run.
        if (mBaseRefreshRcv != null) {
            mBaseRefreshRcv.smoothScrollToPosition(0);
        }
    }
}
