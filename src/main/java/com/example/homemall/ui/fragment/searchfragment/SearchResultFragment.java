/*
 * Runs one keyword search and shows the results in a list with pull-to-refresh. The keyword comes
 * from the arguments bundle and the search goes through an IArticleSearchPresenter. The presenter
 * answers through the IArticleSearchCallBack methods, which turn the result records into
 * SearchMultipleEntity rows for SearchMultiAdapter. The RecyclerView is exposed through
 * getScrollableView so the enclosing SearchFragment can coordinate scrolling with it. The page
 * counter ties the calls together: initData and refresh ask for page 1, and each non-empty success
 * advances it.
 */
package com.example.homemall.ui.fragment.searchfragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.homemall.R;
import com.example.homemall.presenter.IArticleSearchPresenter;
import com.example.homemall.ui.custom.CustomLoadingMoreView;
import com.example.homemall.ui.fragment.mainfragment.dto.MainRecommendDTO;
import com.example.homemall.ui.fragment.searchfragment.adapter.SearchMultiAdapter;
import com.example.homemall.utils.PresenterManagerUtil;
import com.example.homemall.utils.ToastUtils;
import com.example.homemall.utils.rcvutil.RcvUtils;
import com.example.homemall.view.IArticleSearchCallBack;
import com.google.gson.JsonObject;
import com.ixlaria.common.activity.BaseFragment;
import com.ixlaria.common.utils.GsonUtil;
import com.ixlaria.common.utils.SystemUtils;
import com.scrollablelayout.ScrollableHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * * Description:
 * {@link SearchFragment}中的搜索结果集展示
 */
public class SearchResultFragment extends BaseFragment implements IArticleSearchCallBack, ScrollableHelper.ScrollableContainer {

    private IArticleSearchPresenter mSearchPresenter;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mBaseRefreshRcv;
    /**
     * Page number sent with the next request. It is reset to 1 on refresh, and onSearchSuccess
     * uses it to choose between replacing and appending rows.
     */
    private int page = 1;
    private String searchKey = "";
    private SearchMultiAdapter mSearchMultiAdapter;
    private SearchMultipleEntity mSearchMultipleEntity;


    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    /**
     * The key is kept in a field and in the arguments bundle, so an instance recreated by the
     * framework keeps it.
     */
    public static SearchResultFragment getInstance(String title) {
        SearchResultFragment searchResultFragment = new SearchResultFragment();
        searchResultFragment.setSearchKey(title);
        Bundle args = new Bundle();
        args.putString("searchKey", title);
        searchResultFragment.setArguments(args);
        return searchResultFragment;
    }

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_rcv_with_refresh, container, false);
        if (getArguments() != null) {
            // The bundle value wins; the field set by getInstance is kept only when the key is
            // absent or maps to null.
            searchKey = getArguments().getString("searchKey", searchKey);
        }
        mSearchPresenter = new PresenterManagerUtil().getArticleSearchPresenter();
        // The presenter holds this fragment as its callback until onDestroy unregisters it.
        mSearchPresenter.registerViewCallBack(this);
        mSmartRefreshLayout = view.findViewById(R.id.base_srl);
        // Only pull-to-refresh is enabled here; paging is left to the adapter's own load-more.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mBaseRefreshRcv = view.findViewById(R.id.base_refresh_rcv);
        Log.i("搜索词 4", "keyWord: -----" + searchKey);
        int p5 = SystemUtils.dip2px(mContext, 5);
        mBaseRefreshRcv.setPadding(p5, p5, p5, 0);
        RcvUtils.initRecyclerView(mBaseRefreshRcv, 0);
        mSearchMultiAdapter = new SearchMultiAdapter(new ArrayList<>());
        mSearchMultiAdapter.setLoadMoreView(new CustomLoadingMoreView());
        // Load-more fires once three items remain below the last visible one.
        mSearchMultiAdapter.setPreLoadNumber(3);
        mSearchMultiAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // The empty view shows while the adapter holds no rows, including before the first result
        // arrives.
        mSearchMultiAdapter.setEmptyView(R.layout.custom_empty_view, mBaseRefreshRcv);
        mBaseRefreshRcv.setAdapter(mSearchMultiAdapter);
        return view;
    }

    @Override
    public void initData() {
        showLoadingView();
        mSearchPresenter.getArticleSearch(searchKey, page);
    }

    @Override
    protected void initListener() {
        mSearchMultiAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // No further page is requested: every load-more trigger is answered by ending
                // load-more at once.
                mSearchMultiAdapter.loadMoreEnd();
            }
        }, mBaseRefreshRcv);

        mSearchMultiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ToastUtils.toast("第" + position + "条");
            }
        });
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting the page makes onSearchSuccess replace the rows rather than append
                // them.
                page = 1;
                mSearchPresenter.getArticleSearch(searchKey, page);
            }

        });

    }

    @Override
    public void refresh() {
        hideErrorView();
        // autoRefresh fires the OnRefreshListener set in initListener, so a retry reuses the
        // page-1 request.
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the presenter from calling back into a destroyed fragment.
        mSearchPresenter.unregisterViewCallBack(this);
    }

    @Override
    public View getScrollableView() {
        return mBaseRefreshRcv;
    }

    @Override
    public void onSearchSuccess(Object data, JsonObject msg) {
        hideLoadingView();
        mSearchMultiAdapter.loadMoreComplete();
        mSmartRefreshLayout.finishRefresh();
        // The response text is parsed into a SearchMultipleEntity only to read its records.
        SearchMultipleEntity searchMultipleEntity = GsonUtil.jsonToBean(data.toString(), SearchMultipleEntity.class);
        List<MainRecommendDTO> tempRecords = searchMultipleEntity.getRecords();
        // On a null or empty result the current rows stay on screen, load-more ends and page is
        // not advanced.
        if (tempRecords == null || tempRecords.size() == 0) {
            mSearchMultiAdapter.loadMoreEnd();
            return;
        }
        List<SearchMultipleEntity> list = new ArrayList<>();
        for (int i = 0; i < tempRecords.size(); i++) {
            // Rows cycle through the four layouts by index. With 6 records, i = 0..5 gives
            // SEARCH_ARTICLE, SEARCH_PICS, SEARCH_PIC, SEARCH_ARTISAN, SEARCH_ARTICLE,
            // SEARCH_PICS, and every row gets the whole tempRecords list, not one record.
            int y = i % 4;
            if (y == 0) {
                mSearchMultipleEntity = new SearchMultipleEntity(SearchMultipleEntity.SEARCH_ARTICLE);
                mSearchMultipleEntity.setRecords(tempRecords);
            } else if (y == 1) {
                mSearchMultipleEntity = new SearchMultipleEntity(SearchMultipleEntity.SEARCH_PICS);
                mSearchMultipleEntity.setRecords(tempRecords);
            } else if (y == 2) {
                mSearchMultipleEntity = new SearchMultipleEntity(SearchMultipleEntity.SEARCH_PIC);
                mSearchMultipleEntity.setRecords(tempRecords);
            } else {
                mSearchMultipleEntity = new SearchMultipleEntity(SearchMultipleEntity.SEARCH_ARTISAN);
                mSearchMultipleEntity.setRecords(tempRecords);
            }
            list.add(mSearchMultipleEntity);
        }

        // Rows are appended only when some are already shown and this is not the first page. After
        // a refresh the page is 1, so the list is replaced.
        if (mSearchMultiAdapter.getData().size() > 0 && page != 1) {
            mSearchMultiAdapter.addData(list);
        } else {
            mSearchMultiAdapter.setNewData(list);
        }
        // The page advances only on a non-empty result, so an empty page leaves the next request
        // at the same page.
        page++;
    }


    @Override
    public void onSearchFail(JsonObject msg) {
        hideLoadingView();
        mSmartRefreshLayout.finishRefresh();
        // The server message object is shown as its JSON text.
        ToastUtils.toast(msg.toString());

    }

    @Override
    public void onSearchSysFail(JsonObject msg) {
        hideLoadingView();
        mSmartRefreshLayout.finishRefresh();
        ToastUtils.toast("服务器错误，请联系管理员");
    }
}
