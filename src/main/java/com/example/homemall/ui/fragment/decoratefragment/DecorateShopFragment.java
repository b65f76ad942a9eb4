/*
 * Shows one category page of the decorate screen: a header fragment above a two-column grid that
 * the video presenter fills page by page. The page index and title arrive through getInstance
 * arguments. initData chooses and attaches the header and requests the first page; initListener
 * then wires the header, load-more, item and pull-to-refresh handlers, and needs the header that
 * initData created. Each success either replaces or appends data depending on page and then
 * advances page. Failures end the refresh and show either a load-more failure or the error view.
 * The page also acts as the scroll container the parent layout follows.
 */
package com.example.homemall.ui.fragment.decoratefragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.homemall.R;
import com.example.homemall.constant.Constant;
import com.example.homemall.presenter.IGetVideoPresenter;
import com.example.homemall.ui.activity.ShopActivity;
import com.example.homemall.ui.activity.VideoViewPagerActivity;
import com.example.homemall.ui.activity.dto.BaseRequestResultDTO;
import com.example.homemall.ui.custom.CustomLoadingMoreView;
import com.example.homemall.ui.fragment.decoratefragment.adapter.DecorateShopAdapter;
import com.example.homemall.ui.fragment.headercategoryfragment.HeaderCategoryFragment;
import com.example.homemall.ui.fragment.mainfragment.dto.MainRecommendDTO;
import com.example.homemall.utils.PresenterManagerUtil;
import com.example.homemall.utils.ToastUtils;
import com.example.homemall.utils.rcvutil.RcvUtils;
import com.example.homemall.view.IGetVideoCallBack;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixlaria.common.activity.BaseFragment;
import com.ixlaria.common.utils.GsonUtil;
import com.ixlaria.common.utils.SystemUtils;
import com.scrollablelayout.ScrollableHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 装装界面
 */
public class DecorateShopFragment extends BaseFragment implements IGetVideoCallBack, ScrollableHelper.ScrollableContainer{
    private RecyclerView mBaseRefreshRcv;
    private SmartRefreshLayout mSmartRefreshLayout;
    private IGetVideoPresenter mGetDecorateShopPresenter;
    private DecorateShopAdapter mDecorateShopAdapter;
    /**
     * Next page to request. It starts at 1, advances only after a non-empty success, and resets to
     * 1 on pull-to-refresh.
     */
    private int page = 1;
    private HeaderCategoryFragment mHeaderCategoryFragment;
    /**
     * Chooses the header category in initData. The empty default falls through to the "推荐" header.
     */
    private String title="";
    /**
     * Page index handed to the adapter; restored from arguments in onCreateCustomView.
     */
    private int position=0;

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Sets the fields directly and also stores them in the arguments bundle. The values therefore
     * survive when the system recreates the fragment from its arguments without calling this
     * factory.
     */
    public static DecorateShopFragment getInstance(int position, String title) {
        DecorateShopFragment decorateShopFragment = new DecorateShopFragment();
        decorateShopFragment.setPosition(position);
        decorateShopFragment.setTitle(title);
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("title", title);
        decorateShopFragment.setArguments(args);
        return decorateShopFragment;
    }

    private void setPosition(int position) {
        this.position = position;
    }

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_live_video_with_filter, container, false);
        if (getArguments() != null) {
            // Argument values take priority, and the current field values are the fallback when a
            // key is absent.
            position = getArguments().getInt("position", position);
            title = getArguments().getString("title", title);
        }
        mGetDecorateShopPresenter = new PresenterManagerUtil().getGetHomePageVideoPresenter();
        mGetDecorateShopPresenter.registerViewCallBack(this);
        mSmartRefreshLayout = rootView.findViewById(R.id.base_srl);
        // The refresh layout only handles pull-to-refresh; paging is driven by the adapter's
        // load-more.
        mSmartRefreshLayout.setEnableLoadMore(false);//关闭加载更多
        mBaseRefreshRcv = rootView.findViewById(R.id.base_refresh_rcv);
        // With two columns, adapter positions 0 and 1 form the first row, which the decoration
        // below relies on.
        RcvUtils.initGridRecyclerView(mBaseRefreshRcv, 2);

        mDecorateShopAdapter = new DecorateShopAdapter(position, new ArrayList<>());
        mDecorateShopAdapter.setLoadMoreView(new CustomLoadingMoreView());
        mDecorateShopAdapter.setPreLoadNumber(3);//当还剩3个条目时加载下一页
        mDecorateShopAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // The empty layout appears whenever the adapter holds no items, including before the first
        // reply.
        mDecorateShopAdapter.setEmptyView(R.layout.custom_empty_view, mBaseRefreshRcv);
        mBaseRefreshRcv.setAdapter(mDecorateShopAdapter);
        //前两个条目顶部留5dp间隔
        int margin5dp = SystemUtils.dip2px(mContext,5);
        mBaseRefreshRcv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the first grid row gets the top gap. margin5dp already holds pixels
                // converted from 5dp.
                if (parent.getChildAdapterPosition(view) == 0 || parent.getChildAdapterPosition(view) == 1) {
                    outRect.set(0, margin5dp, 0, 0);
                }
            }
        });
        return rootView;
    }

    @Override
    public void initData() {
        showLoadingView();
        // Only these three titles get a header named after themselves; every other title,
        // including the empty default, uses the "推荐" header.
        if (title.equals("龙发") || title.equals("乐屋") || title.equals("关注")) {
            mHeaderCategoryFragment = new HeaderCategoryFragment(title);
        } else {
            mHeaderCategoryFragment = new HeaderCategoryFragment("推荐");
        }
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.header_frame, mHeaderCategoryFragment);
        // commitAllowingStateLoss lets the add proceed even after the state has been saved. The
        // cost is that the add may be lost if that state is later restored.
        fragmentTransaction.commitAllowingStateLoss();



        // Requests the current page, which is 1 on a fresh instance.
        mGetDecorateShopPresenter.getVideo(page);
    }


    @Override
    protected void initListener() {
        // Uses the header created in initData, so initData must have run first. A header item
        // click only toasts the item text.
        mHeaderCategoryFragment.setShowItemClickListener(new HeaderCategoryFragment.onShowItemClickListener() {

            @Override
            public void itemClick(String item) {
                showToast(item);
            }

        });
        mDecorateShopAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page was already advanced after the last success, so this call fetches the next
                // page.
                mGetDecorateShopPresenter.getVideo(page);
            }
        }, mBaseRefreshRcv);
        mDecorateShopAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_desc_container) {
                    // Every item's description area opens ShopActivity with the same fixed id
                    // string, whatever the tapped position.
                    ShopActivity.startAction(getActivity(), "45aa07594ee145ccb9788f7141e837f8");
                }
            }
        });
        mDecorateShopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any item tap opens the video pager with Constant.testVideoListData() at index 0,
                // independent of the tapped position.
                VideoViewPagerActivity.startAction(mContext, Constant.testVideoListData(), 0);
            }
        });
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting page to 1 makes the next success replace the list instead of appending
                // to it.
                page = 1;
                mGetDecorateShopPresenter.getVideo(page);
            }
        });
    }

    /**
     * *********************视频加载成功回调******************************
     */
    @Override
    public void onLoadVideoSuccess(Object videoObject, JsonObject responseJsonObject) {
        // Load-more and refresh indicators are ended before parsing, so they stop whatever the
        // result turns out to be.
        mDecorateShopAdapter.loadMoreComplete();
        mSmartRefreshLayout.finishRefresh();
        hideLoadingView();
        // TypeToken keeps the List<MainRecommendDTO> element type that erasure would drop, so Gson
        // builds typed items.
        Type type = new TypeToken<List<MainRecommendDTO>>() {
        }.getType();
        List<MainRecommendDTO> result = GsonUtil.jsonToBean(videoObject.toString(), type);
        // A null or empty result leaves the data and the page unchanged and ends load-more.
        if (result != null && result.size() > 0) {
            // Trace: the first load with an empty adapter calls setNewData and page becomes 2.
            // Load-more at page 2 calls addData and page becomes 3. Pull-to-refresh sets page back
            // to 1, setNewData replaces the list, and page becomes 2.
            if (mDecorateShopAdapter.getData().size() > 0) {
                if (page == 1) {//下拉刷新
                    mDecorateShopAdapter.setNewData(result);
                } else {//上拉加载更多
                    mDecorateShopAdapter.addData(result);
                }
            } else {//空数据第一次加载
                mDecorateShopAdapter.setNewData(result);
            }
            page++;
        } else {
            // Signals that no more data exists, so the adapter stops requesting further pages.
            mDecorateShopAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onLoadVideoFail(JsonObject responseJsonObject) {
        hideLoadingView();
        mSmartRefreshLayout.finishRefresh();
        // With items shown, the failure is reported on the load-more footer and the list stays.
        // With no items, the full error view is shown instead.
        if (mDecorateShopAdapter.getData().size() > 0) {
            mDecorateShopAdapter.loadMoreFail();
        } else {
            showErrorView();
        }
        // Parses the response into BaseRequestResultDTO and toasts its message only when the
        // status equals Constant.STATUS_400.
        BaseRequestResultDTO requestResultDTO = GsonUtil.jsonToBean(responseJsonObject.toString(), BaseRequestResultDTO.class);
        if (requestResultDTO.getStatus() == Constant.STATUS_400) {
            ToastUtils.toast(requestResultDTO.getMessage());
        }
    }

    @Override
    public void onLoadVideoSysFail(JsonObject responseJsonObject) {
        hideLoadingView();
        mSmartRefreshLayout.finishRefresh();
        if (mDecorateShopAdapter.getData().size() > 0) {
            mDecorateShopAdapter.loadMoreFail();
        } else {
            showErrorView();
        }
        // Calls the override below, which replaces any showing toast with the server-error
        // message.
        showSysError();
    }

    /**
     * 显示sysError
     */
    @Override
    protected void showSysError() {
        // Cancels any toast on screen first so the server-error text replaces it instead of
        // waiting behind it.
        ToastUtils.cancelToast();
        ToastUtils.toast("服务器错误...");
    }

    /**
     * 刷新
     */
    @Override
    public void refresh() {
        // Hides the error view first so the loading state or refresh indicator is visible.
        hideErrorView();
        // With data shown, auto refresh runs onRefresh, which resets page and reloads. An empty
        // list shows the loading view and requests the current page again.
        if (mDecorateShopAdapter.getData().size() > 0) {
            mSmartRefreshLayout.autoRefresh();
        } else {
            showLoadingView();
            mGetDecorateShopPresenter.getVideo(page);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering keeps presenter replies that arrive after destruction from reaching this
        // fragment.
        mGetDecorateShopPresenter.unregisterViewCallBack(this);
    }

    @Override
    public View getScrollableView() {
        // Returns the grid as this page's scroll target for the parent's scrollable layout.
        return mBaseRefreshRcv;
    }

    public void scrollToTop() {
        // The null check covers calls made before onCreateCustomView has built the grid, such as a
        // scroll-to-top event reaching a page not yet shown.
        if (mBaseRefreshRcv != null) {
            mBaseRefreshRcv.smoothScrollToPosition(0);
        }
    }
}
