/*
 * Shows one category's shops as a two-column grid that pages in from a presenter, with a
 * HeaderCategoryFragment inserted above as a filter header. onCreateCustomView restores the
 * category and builds the list, initData requests page 1 and adds the header, and initListener
 * wires load-more, pull-to-refresh, item clicks and the header callback. The page field is shared
 * by every request path: refresh resets it to 1, and onGetShopsSuccess advances it only after a
 * full page arrives. The fragment implements ScrollableContainer so the parent's scrolling layout
 * can follow its RecyclerView.
 */
package com.example.homemall.ui.fragment.mainfragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.homemall.R;
import com.example.homemall.base.BaseTypeDTO;
import com.example.homemall.constant.Constant;
import com.example.homemall.presenter.IGetShopsPresenter;
import com.example.homemall.ui.activity.ShopActivity;
import com.example.homemall.ui.activity.ShopDesignerActivity;
import com.example.homemall.ui.activity.VideoViewPagerActivity;
import com.example.homemall.ui.activity.dto.BaseRequestResultDTO;
import com.example.homemall.ui.custom.CustomLoadingMoreView;
import com.example.homemall.ui.fragment.headercategoryfragment.HeaderCategoryFragment;
import com.example.homemall.ui.fragment.mainfragment.adapter.HomePageLiveVideoAdapter;
import com.example.homemall.ui.fragment.mainfragment.dto.ArticleInfoDTO;
import com.example.homemall.ui.fragment.mainfragment.dto.MainRecommendDTO;
import com.example.homemall.ui.fragment.mainfragment.dto.MainShopGroupsDTO;
import com.example.homemall.utils.PresenterManagerUtil;
import com.example.homemall.utils.ToastUtils;
import com.example.homemall.utils.rcvutil.RcvUtils;
import com.example.homemall.view.IGetShopsCallBack;
import com.google.gson.JsonObject;
import com.ixlaria.common.activity.BaseFragment;
import com.ixlaria.common.utils.GsonUtil;
import com.scrollablelayout.ScrollableHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * description:首页 - 带过滤筛选
 */
public class MainLiveVideoWithFilterFragment extends BaseFragment implements IGetShopsCallBack, ScrollableHelper.ScrollableContainer {

    private RecyclerView mBaseRefreshRcv;
    private SmartRefreshLayout mSmartRefreshLayout;
    private IGetShopsPresenter mGetShopsPresenter;
    /**
     * Number of the next page to request. It starts at 1 and is reset to 1 by pull-to-refresh.
     */
    private int page = 1;
    private BaseTypeDTO.ChildDictionariesBean mChildDictionariesBean;
    private HomePageLiveVideoAdapter mHomePageLiveVideoAdapter;
    private FrameLayout mFrameLayout;
    /**
     * Set only in initData, and only when a category is present. initListener attaches its
     * callback only if it is non-null.
     */
    private HeaderCategoryFragment mHeaderCategoryFragment;

    public void setChildDictionariesBean(BaseTypeDTO.ChildDictionariesBean childDictionariesBean) {
        this.mChildDictionariesBean = childDictionariesBean;
    }

    /**
     * The category is set through a setter and, as JSON, the arguments. If it is null, initData
     * neither requests data nor adds the filter header.
     */
    public static MainLiveVideoWithFilterFragment getInstance(BaseTypeDTO.ChildDictionariesBean childDictionariesBean) {
        MainLiveVideoWithFilterFragment mainLiveVideoWithFilterFragment = new MainLiveVideoWithFilterFragment();
        mainLiveVideoWithFilterFragment.setChildDictionariesBean(childDictionariesBean);
        Bundle args = new Bundle();
        args.putString("category", GsonUtil.getJsonStr(childDictionariesBean));
        mainLiveVideoWithFilterFragment.setArguments(args);
        return mainLiveVideoWithFilterFragment;
    }

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_video_with_filter, container, false);
        if (getArguments() != null) {
            // The category is read back from the JSON argument, so it is present even when the
            // fragment is rebuilt from its arguments and the value from the setter is gone.
            mChildDictionariesBean = GsonUtil.jsonToBean(getArguments().getString("category"), BaseTypeDTO.ChildDictionariesBean.class);
        }
        mGetShopsPresenter = new PresenterManagerUtil().getShopsPresenter();
        mGetShopsPresenter.registerViewCallBack(this);
        mSmartRefreshLayout = view.findViewById(R.id.base_srl);
        mBaseRefreshRcv = view.findViewById(R.id.base_refresh_rcv);
        mFrameLayout = view.findViewById(R.id.header_frame);
        // Load-more at the bottom is left to the adapter's own listener, and the refresh layout
        // handles only pull-to-refresh.
        mSmartRefreshLayout.setEnableLoadMore(false);
        RcvUtils.initGridRecyclerView(mBaseRefreshRcv, 2);
        mHomePageLiveVideoAdapter = new HomePageLiveVideoAdapter(new ArrayList<>());
        mHomePageLiveVideoAdapter.setLoadMoreView(new CustomLoadingMoreView());
        // The adapter asks for more when three items remain before the end of the list.
        mHomePageLiveVideoAdapter.setPreLoadNumber(3);
        mHomePageLiveVideoAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mHomePageLiveVideoAdapter.setEmptyView(R.layout.custom_empty_view, mBaseRefreshRcv);
        mBaseRefreshRcv.setAdapter(mHomePageLiveVideoAdapter);

        // Clears the header container before initData adds a new HeaderCategoryFragment into it.
        mFrameLayout.removeAllViews();
        return view;
    }

    @Override
    public void initData() {
        if (mChildDictionariesBean != null) {
            mGetShopsPresenter.getShops(page, mChildDictionariesBean.getDictionariesGradeId());
            //加载过滤器
            mHeaderCategoryFragment = new HeaderCategoryFragment(mChildDictionariesBean.getDictionariesName());
            FragmentManager childFragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.header_frame, mHeaderCategoryFragment);
            // Uses commitAllowingStateLoss, so the header is still added if this runs after the
            // fragment's state has been saved, where a plain commit would throw.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void initListener() {
        mHomePageLiveVideoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests whatever page is current. onGetShopsSuccess has already advanced it
                // past the last full page it received.
                mGetShopsPresenter.getShops(page, mChildDictionariesBean.getDictionariesGradeId());
            }
        }, mBaseRefreshRcv);

        mHomePageLiveVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MainShopGroupsDTO.RecordsBean recordsBean = mHomePageLiveVideoAdapter.getData().get(position);
                // The tapped shop is wrapped as a one-item list and opened at index 0, so the
                // video pager shows only this shop.
                List<MainRecommendDTO> dataList = shopVideoData(recordsBean);
                VideoViewPagerActivity.startAction(mContext, dataList, 0);
            }
        });

        mHomePageLiveVideoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_desc_container:
                        MainShopGroupsDTO.RecordsBean recordsBean = mHomePageLiveVideoAdapter.getData().get(position);
                        String dictionariesName = mChildDictionariesBean.getDictionariesName();
                        // The current category's name picks the destination: exactly "设计" opens
                        // the designer screen, and any other name opens the shop screen with that
                        // name.
                        if ("设计".equals(dictionariesName)) {
                            ShopDesignerActivity.startAction(getActivity(), recordsBean.getShopId());
                        } else {
                            ShopActivity.startAction(getActivity(), recordsBean.getShopId(), dictionariesName);
                        }
                        break;
                }
            }
        });
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新page
                page = 1;
                // With page reset to 1, the success handler replaces the list instead of appending
                // to it.
                mGetShopsPresenter.getShops(page, mChildDictionariesBean.getDictionariesGradeId());
            }
        });

        if (mHeaderCategoryFragment != null) {
            mHeaderCategoryFragment.setShowItemClickListener(new HeaderCategoryFragment.onShowItemClickListener() {
                @Override
                public void itemClick(String content) {
                    showToast(content);
                }
            });
        }
    }

    /**
     * Maps shop fields onto article fields: description becomes the title, image becomes the home
     * page image, and the video value goes into the rich-text field. Returns a list of exactly one
     * item.
     */
    public static List<MainRecommendDTO> shopVideoData(MainShopGroupsDTO.RecordsBean recordsBean) {
        List<MainRecommendDTO> dataList = new ArrayList<>();
        MainRecommendDTO mainRecommendDTO = new MainRecommendDTO();
        ArticleInfoDTO articleInfoDTO = new ArticleInfoDTO();
        articleInfoDTO.setArticleTatle(recordsBean.getShopDescription());
        articleInfoDTO.setArticleHomePageImgUrl(recordsBean.getShopImage());
        articleInfoDTO.setArticleRichText(recordsBean.getShopVideo());
        mainRecommendDTO.setArticleInfo(articleInfoDTO);
        dataList.add(mainRecommendDTO);
        return dataList;
    }


    @Override
    public void onGetShopsSuccess(Object obj, JsonObject jsonObject) {
        // Both loading indicators are stopped first, so they also stop when the parsed result is
        // null and nothing else runs.
        mHomePageLiveVideoAdapter.loadMoreComplete();
        mSmartRefreshLayout.finishRefresh();
        MainShopGroupsDTO mainShopGroupsDTO = GsonUtil.jsonToBean(obj.toString(), MainShopGroupsDTO.class);
        if (mainShopGroupsDTO != null && mainShopGroupsDTO.getRecords() != null) {
            List<MainShopGroupsDTO.RecordsBean> records = mainShopGroupsDTO.getRecords();
            if (records != null) {
                if (records.size() > 0) {
                    // Data is appended only when the list already has items and this is not page
                    // 1. A refresh, or a first page into an empty list, replaces everything.
                    if (mHomePageLiveVideoAdapter.getData().size() > 0 && page != 1) {
                        mHomePageLiveVideoAdapter.addData(records);
                    } else {
                        mHomePageLiveVideoAdapter.setNewData(records);
                    }
                    // A page shorter than Constant.PAGE_SIZE ends load-more. A full page moves
                    // page on by one, so the request after page 1 asks for page 2.
                    if (records.size() < Constant.PAGE_SIZE) {
                        mHomePageLiveVideoAdapter.loadMoreEnd();
                    } else {
                        page++;
                    }
                } else {
                    mHomePageLiveVideoAdapter.loadMoreEnd();
                }
            }
        }
    }

    @Override
    public void onGetShopsFail(JsonObject jsonObject) {
        mSmartRefreshLayout.finishRefresh();
        // When items are already shown, only the load-more footer changes to its failure state and
        // the list stays. With nothing shown, the error view replaces the list.
        if (mHomePageLiveVideoAdapter.getData().size() > 0) {
            mHomePageLiveVideoAdapter.loadMoreFail();
        } else {
            showErrorView();
        }
        BaseRequestResultDTO baseRequestResultDTO = GsonUtil.jsonToBean(jsonObject.toString(), BaseRequestResultDTO.class);
        // A toast is shown only for status Constant.STATUS_400, with the message from the
        // response.
        if (baseRequestResultDTO.getStatus() == Constant.STATUS_400) {
            ToastUtils.toast(baseRequestResultDTO.getMessage());
        }
    }

    @Override
    public void onGetShopsSysFail(JsonObject jsonObject) {
        mSmartRefreshLayout.finishRefresh();
        if (mHomePageLiveVideoAdapter.getData().size() > 0) {
            mHomePageLiveVideoAdapter.loadMoreFail();
        } else {
            showErrorView();
        }
        showSysError();
    }

    @Override
    public void refresh() {
        hideErrorView();
        // autoRefresh runs the refresh listener set in initListener, which resets page to 1 and
        // requests again.
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mGetShopsPresenter != null) {
            // Unregistering stops a response that arrives late from reaching this destroyed
            // fragment.
            mGetShopsPresenter.unregisterViewCallBack(this);
        }
    }

    @Override
    public View getScrollableView() {
        // MainFragment hands this fragment to its CurScrollableLayout as the current container,
        // and this RecyclerView is the view it follows.
        return mBaseRefreshRcv;
    }

    public void scrollToTop() {
        // The null check lets the scroll-to-top event arrive before the view is created without
        // failing.
        if (mBaseRefreshRcv != null) {
            mBaseRefreshRcv.smoothScrollToPosition(0);
        }
    }
}
