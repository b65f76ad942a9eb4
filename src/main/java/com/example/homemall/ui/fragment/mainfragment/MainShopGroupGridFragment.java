/*
 * Shows a two-column grid of products that IGetProductPresenter fetches page by page, inside a
 * pull-to-refresh layout, with an optional header category fragment on top. initData sends the
 * first request, and the refresh listener and the adapter's load-more listener send later ones.
 * The presenter answers through onGetProductSuccess, onGetProductFail or onGetProductSysFail, and
 * each of these stops the refresh spinner and hides the loading view. The page field is shared by
 * all of them: refresh resets it to 1, and only a successful full page advances it. Tapping a
 * product opens its detail screen, and tapping a child view of an item opens its shop.
 */
package com.example.homemall.ui.fragment.mainfragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.homemall.R;
import com.example.homemall.base.BaseTypeDTO;
import com.example.homemall.constant.Constant;
import com.example.homemall.presenter.IGetProductPresenter;
import com.example.homemall.ui.activity.ProductDetailActivity;
import com.example.homemall.ui.activity.ShopActivity;
import com.example.homemall.ui.activity.dto.BaseRequestResultDTO;
import com.example.homemall.ui.custom.CustomLoadingMoreView;
import com.example.homemall.ui.fragment.headercategoryfragment.HeaderCategoryFragment;
import com.example.homemall.ui.fragment.mainfragment.adapter.MainShopGroupGridAdapter;
import com.example.homemall.ui.fragment.mainfragment.dto.MainProductDTO;
import com.example.homemall.utils.PresenterManagerUtil;
import com.example.homemall.utils.ToastUtils;
import com.example.homemall.utils.rcvutil.RcvUtils;
import com.example.homemall.view.IGetProductCallBack;
import com.google.gson.JsonObject;
import com.ixlaria.common.activity.BaseFragment;
import com.ixlaria.common.dto.BooleanEnum;
import com.ixlaria.common.utils.GsonUtil;
import com.scrollablelayout.ScrollableHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品
 */
public class MainShopGroupGridFragment extends BaseFragment implements IGetProductCallBack, ScrollableHelper.ScrollableContainer {
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mBaseRefreshRcv;
    private IGetProductPresenter mGetProductPresenter;
    private MainShopGroupGridAdapter mShopGroupGridAdapter;
    /**
     * Next page number to request. It starts at 1, is reset to 1 on pull-to-refresh, and is raised
     * only after a success that returns a full page, so a failed load-more asks for the same page
     * again.
     */
    private int page = 1;
    private HeaderCategoryFragment mHeaderCategoryFragment;
    private BaseTypeDTO.ChildDictionariesBean mChildDictionariesBean;

    public void setChildDictionariesBean(BaseTypeDTO.ChildDictionariesBean childDictionariesBean) {
        mChildDictionariesBean = childDictionariesBean;
    }

    /**
     * Keeps the bean in the field and also as JSON in the arguments, because a fragment the system
     * recreates loses its fields but keeps its arguments.
     */
    public static MainShopGroupGridFragment getInstance(BaseTypeDTO.ChildDictionariesBean childDictionariesBean) {
        MainShopGroupGridFragment mainShopGroupGridFragment = new MainShopGroupGridFragment();
        mainShopGroupGridFragment.setChildDictionariesBean(childDictionariesBean);
        Bundle args = new Bundle();
        args.putString("category", GsonUtil.getJsonStr(childDictionariesBean));
        mainShopGroupGridFragment.setArguments(args);
        return mainShopGroupGridFragment;
    }

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_video_with_filter, container, false);
        // Restores the category from the arguments, which overwrites any value set through the
        // setter.
        if (getArguments() != null) {
            mChildDictionariesBean = GsonUtil.jsonToBean(getArguments().getString("category"), BaseTypeDTO.ChildDictionariesBean.class);
        }
        mGetProductPresenter = new PresenterManagerUtil().getProductPresenter();
        mGetProductPresenter.registerViewCallBack(this);
        mSmartRefreshLayout = view.findViewById(R.id.base_srl);
        // Pull-up loading is turned off on the refresh layout because the adapter's own load-more
        // footer does the paging.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mBaseRefreshRcv = view.findViewById(R.id.base_refresh_rcv);
        RcvUtils.initGridRecyclerView(mBaseRefreshRcv, 2);
        mShopGroupGridAdapter = new MainShopGroupGridAdapter(new ArrayList<>());
        mShopGroupGridAdapter.setLoadMoreView(new CustomLoadingMoreView());
        // The next page is requested once the list is scrolled to within three items of its end.
        mShopGroupGridAdapter.setPreLoadNumber(3);
        mShopGroupGridAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // This layout is shown in place of rows while the adapter holds no items.
        mShopGroupGridAdapter.setEmptyView(R.layout.custom_empty_view, mBaseRefreshRcv);
        mBaseRefreshRcv.setAdapter(mShopGroupGridAdapter);
        return view;
    }

    @Override
    public void initData() {
        showLoadingView();
        // Without a category bean, no header is added and no request is sent.
        if (mChildDictionariesBean != null) {
            if (mChildDictionariesBean.getDictionariesName() != null) {
                // The header is built only when the category has a name, so initListener has to
                // check it for null.
                mHeaderCategoryFragment = new HeaderCategoryFragment(mChildDictionariesBean.getDictionariesName());
                // 添加头部分类的fragment
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.add(R.id.header_frame, mHeaderCategoryFragment);
                transaction.commitAllowingStateLoss();
            }
            mGetProductPresenter.getProduct(page, Integer.valueOf(BooleanEnum.TRUE.getCode()));
        }
    }

    @Override
    protected void initListener() {
        if (mHeaderCategoryFragment != null) {
            mHeaderCategoryFragment.setShowItemClickListener(new HeaderCategoryFragment.onShowItemClickListener() {
                @Override
                public void itemClick(String value) {
                    // Cancels the current toast before showing the tapped header value.
                    ToastUtils.cancelToast();
                    ToastUtils.toast(value);
                }
            });
        }
        // The adapter calls this as the list nears its end. It requests the current page, which a
        // full success has already moved past the last page loaded.
        mShopGroupGridAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mGetProductPresenter.getProduct(page, Integer.valueOf(BooleanEnum.TRUE.getCode()));
            }
        }, mBaseRefreshRcv);
        mShopGroupGridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's data list, and that record's product id is passed
                // on.
                MainProductDTO.RecordsBean recordsBean = mShopGroupGridAdapter.getData().get(position);
                ProductDetailActivity.startAction(getActivity(), recordsBean.getProductId());
            }
        });
        // Any child click on an item opens that product's shop, because the clicked view's id is
        // not checked.
        mShopGroupGridAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MainProductDTO.RecordsBean recordsBean = mShopGroupGridAdapter.getData().get(position);
                ShopActivity.startAction(getActivity(), recordsBean.getProductShopId());
            }
        });
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset before the request so that onGetProductSuccess sees page 1 and replaces
                // the list instead of appending to it.
                page = 1;
                mGetProductPresenter.getProduct(page, Integer.valueOf(BooleanEnum.TRUE.getCode()));
            }
        });
    }

    @Override
    public void onGetProductSuccess(Object result, JsonObject errorObject) {
        hideLoadingView();
        // The footer and the spinner are both reset before parsing, so neither stays active when
        // the response carries no records.
        mShopGroupGridAdapter.loadMoreComplete();
        mSmartRefreshLayout.finishRefresh();
        MainProductDTO mainProductDTO = GsonUtil.jsonToBean(result.toString(), MainProductDTO.class);
        if (mainProductDTO == null || mainProductDTO.getRecords() == null) {
            return;
        }
        List<MainProductDTO.RecordsBean> records = mainProductDTO.getRecords();
        // An empty records list leaves both the shown data and page unchanged and ends load-more.
        if (records != null && records.size() > 0) {
            // Replaces the rows on page 1 or when nothing is shown, so a refresh drops the old
            // rows; otherwise the records are appended.
            if (mShopGroupGridAdapter.getData().size() <= 0 || page == 1) {
                mShopGroupGridAdapter.setNewData(records);
            } else {
                mShopGroupGridAdapter.addData(records);
            }
            // A page shorter than PAGE_SIZE is the last one: load-more ends and page stays as it
            // is. A full page moves page from 1 to 2, for example, for the next request.
            if (records.size() < Constant.PAGE_SIZE) {
                mShopGroupGridAdapter.loadMoreEnd();
                return;
            }
            page++;
        } else {
            mShopGroupGridAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onGetProductFail(JsonObject errorObject) {
        hideLoadingView();
        mSmartRefreshLayout.finishRefresh();
        // If rows are already shown, the failure appears in the load-more footer and the list
        // stays visible; if not, the full-screen error view is shown.
        if (mShopGroupGridAdapter.getData().size() > 0) {
            mShopGroupGridAdapter.loadMoreFail();
        } else {
            showErrorView();
        }
        BaseRequestResultDTO baseRequestResultDTO = GsonUtil.jsonToBean(errorObject.toString(), BaseRequestResultDTO.class);
        // The server's message is toasted only when the status equals STATUS_400.
        if (baseRequestResultDTO.getStatus() == Constant.STATUS_400) {
            ToastUtils.toast(baseRequestResultDTO.getMessage());
        }
    }

    @Override
    public void onGetProductSysFail(JsonObject sysFaildObject) {
        mSmartRefreshLayout.finishRefresh();
        hideLoadingView();
        if (mShopGroupGridAdapter.getData().size() > 0) {
            mShopGroupGridAdapter.loadMoreFail();
        } else {
            showErrorView();
        }
        // Unlike onGetProductFail, no server message is parsed here; a general system error is
        // shown instead.
        showSysError();
    }

    @Override
    public void refresh() {
        hideErrorView();
        // autoRefresh triggers the refresh listener set in initListener, which resets page to 1
        // and requests again.
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registerViewCallBack made in onCreateCustomView.
        if (mGetProductPresenter != null) {
            mGetProductPresenter.unregisterViewCallBack(this);
        }
    }

    @Override
    public View getScrollableView() {
        return mBaseRefreshRcv;
    }

    public void scrollToTop() {
        // The grid is null until onCreateCustomView has run.
        if (mBaseRefreshRcv != null) {
            mBaseRefreshRcv.smoothScrollToPosition(0);
        }
    }
}
