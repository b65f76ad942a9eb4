/*
 * Shows the user's collected articles in a paged list with pull-to-refresh and adapter-driven
 * load-more. The fragment registers itself as the callback of an article presenter and requests a
 * page number. The presenter's success and failure callbacks then fill the adapter and move the
 * page counter. First load, load-more and refresh all share the page field: refresh resets it to
 * 1, each full page advances it, and a short page ends load-more. Tapping a row opens the article
 * detail by its id, and a sticky login event triggers a refresh.
 */
package com.example.homemall.ui.fragment.collectfragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.homemall.R;
import com.example.homemall.constant.Constant;
import com.example.homemall.presenter.IGetArticlePresenter;
import com.example.homemall.ui.activity.ArticleDetailActivity;
import com.example.homemall.ui.custom.CustomLoadingMoreView;
import com.example.homemall.ui.fragment.collectfragment.adapter.CollectArticlesAdapter;
import com.example.homemall.ui.fragment.collectfragment.dto.CollectArticleDTO;
import com.example.homemall.ui.fragment.collectfragment.dto.CollectArticlesDTO;
import com.example.homemall.ui.login.LoginEvent;
import com.example.homemall.utils.PresenterManagerUtil;
import com.example.homemall.utils.UserLoginUtil;
import com.example.homemall.utils.rcvutil.RcvUtils;
import com.example.homemall.view.IGetCollectArticleCallBack;
import com.google.gson.JsonObject;
import com.ixlaria.common.activity.BaseFragment;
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
 * 收藏文章页面
 */
public class CollectArticlesFragment extends BaseFragment implements IGetCollectArticleCallBack, ScrollableHelper.ScrollableContainer {
    private RecyclerView mBaseRefreshRcv;
    /**
     * Next page to request; starts at 1 and only grows after a reply that returned a full
     * PAGE_SIZE of records.
     */
    private int page = 1;
    private CollectArticlesAdapter mCollectArticlesAdapter;
    private IGetArticlePresenter mArticlePresenter;
    private SmartRefreshLayout mSmartRefreshLayout;

    public static CollectArticlesFragment getInstance() {
        return new CollectArticlesFragment();
    }

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_rcv_with_refresh, container, false);
        mArticlePresenter = new PresenterManagerUtil().getArticlePresenter();
        mArticlePresenter.registerViewCallBack(this);
        mSmartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.base_srl);
        // Layout-level load-more is off because paging is driven by the adapter's load-more
        // listener instead.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mBaseRefreshRcv = (RecyclerView) view.findViewById(R.id.base_refresh_rcv);
        RcvUtils.initRecyclerView(mBaseRefreshRcv, RecyclerView.VERTICAL, 0);
        mCollectArticlesAdapter = new CollectArticlesAdapter(new ArrayList<>());
        mCollectArticlesAdapter.setLoadMoreView(new CustomLoadingMoreView());
        // Load-more fires once the list is scrolled to within 3 items of its end.
        mCollectArticlesAdapter.setPreLoadNumber(3);
        mCollectArticlesAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Shown whenever the adapter holds no rows, for example after page 1 comes back with no
        // records.
        mCollectArticlesAdapter.setEmptyView(R.layout.custom_empty_view, mBaseRefreshRcv);
        mBaseRefreshRcv.setAdapter(mCollectArticlesAdapter);
        return view;
    }


    @Override
    public void initData() {
        showLoadingView();
        mArticlePresenter.getCollectArticle(page);

    }

    @Override
    protected void initListener() {
        mCollectArticlesAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the current page value, which already points at the next unfetched page
                // after the last full reply.
                mArticlePresenter.getCollectArticle(page);
            }
        }, mBaseRefreshRcv);
        mCollectArticlesAdapter.setOnItemClickListener((adapter, view, position) -> {
            CollectArticleDTO collectArticle = mCollectArticlesAdapter.getData().get(position);
            ArticleDetailActivity.startAction(getActivity(), collectArticle.getArticleId());
        });
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset before the request so that onLoadArticleSuccess sees page 1 and replaces
                // the rows instead of appending.
                page = 1;
                mArticlePresenter.getCollectArticle(page);
            }
        });
    }

    @Override
    public void onLoadArticleSuccess(Object data, JsonObject header) {
        mCollectArticlesAdapter.loadMoreComplete();
        mSmartRefreshLayout.finishRefresh();
        hideLoadingView();
        // Expects data to be non-null with a JSON string form of the page object; the records list
        // inside may still be null.
        CollectArticlesDTO collectArticles = GsonUtil.jsonToBean(data.toString(), CollectArticlesDTO.class);
        List<CollectArticleDTO> collectArticleList = collectArticles.getRecords();
        // A missing or empty record list ends load-more and, on page 1, empties the list.
        if (collectArticleList != null && collectArticleList.size() > 0) {
            // Rows are appended only past page 1 when rows already exist; otherwise they replace
            // the list, so a refresh drops stale rows. Example with a page size of 10: page 1
            // returns 10 rows and page becomes 2; page 2 returns 4 rows, they are appended,
            // load-more ends, and page stays 2.
            if (mCollectArticlesAdapter.getData().size() > 0 && !(page == 1)) {
                mCollectArticlesAdapter.addData(collectArticleList);
            } else {
                mCollectArticlesAdapter.setNewData(collectArticleList);
            }
            if (collectArticleList.size() < Constant.PAGE_SIZE) {
                mCollectArticlesAdapter.loadMoreEnd();
            } else {
                page++;
            }

        } else {
            if (page == 1) {
                mCollectArticlesAdapter.setNewData(new ArrayList<>());
            }
            mCollectArticlesAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onLoadArticleFail(JsonObject header) {
        mSmartRefreshLayout.finishRefresh();
        hideLoadingView();
        // When rows are already shown, only the load-more footer reports the failure; with no
        // rows, the full error view takes the list's place.
        if (mCollectArticlesAdapter.getData().size() > 0) {
            mCollectArticlesAdapter.loadMoreFail();
        } else {
            showErrorView();
        }
        UserLoginUtil.userLogin(mContext, header);
    }

    @Override
    public void onLoadArticleSysFail(JsonObject header) {
        mSmartRefreshLayout.finishRefresh();
        hideLoadingView();
        if (mCollectArticlesAdapter.getData().size() > 0) {
            mCollectArticlesAdapter.loadMoreFail();
        } else {
            showErrorView();
        }
        showSysError();
    }


    @Override
    public void refresh() {
        hideErrorView();
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the presenter from calling back into the destroyed fragment.
        if (mArticlePresenter != null) {
            mArticlePresenter.unregisterViewCallBack(this);
        }
    }

    @Override
    public View getScrollableView() {
        return mBaseRefreshRcv;
    }

    /**
     * Being sticky, a LoginEvent posted before this fragment registered is still delivered; any
     * non-null event refreshes, whatever login state it carries.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void userLogin(LoginEvent event) {
        if (event != null) {
            refresh();
        }
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }
}
