/*
 * Shows a paged, pull-to-refresh list of recommended articles and videos loaded from the mall
 * server. initView builds the adapter and the video-list helper, registers the click, refresh and
 * load-more listeners, then requests the first page. getData requests getUrl() and wraps each
 * MainRecommendDTO in a MainArticlesDTO row. It then replaces or appends the adapter data
 * depending on page, and advances page; failures mark the load-more as failed or show the error
 * view. Subclasses change the query by overriding getUrl, which reads the shared page and pageSize
 * fields at request time.
 */
package com.example.homemall.ui.fragment.mainfragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.homemall.R;
import com.example.homemall.constant.Constant;
import com.example.homemall.ui.activity.ArticleDetailActivity;
import com.example.homemall.ui.activity.VideoDetailActivity;
import com.example.homemall.ui.activity.dto.BaseRequestResultDTO;
import com.example.homemall.ui.custom.CustomLoadingMoreView;
import com.example.homemall.ui.fragment.mainfragment.adapter.MainArticlesAdapter;
import com.example.homemall.ui.fragment.mainfragment.dto.MainArticlesDTO;
import com.example.homemall.ui.fragment.mainfragment.dto.MainRecommendDTO;
import com.example.homemall.utils.ToastUtils;
import com.example.homemall.utils.rcvutil.RcvUtils;
import com.example.homemall.utils.videoutil.VideoListUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixlaria.common.activity.BaseFragment;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.http.AppHttpResultHandler;
import com.ixlaria.common.http.AppHttpUtils;
import com.ixlaria.common.utils.GsonUtil;
import com.ixlaria.common.utils.SystemUtils;
import com.scrollablelayout.ScrollableHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MainArticlesFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private MainArticlesAdapter mMainArticlesAdapter;

    /**
     * Next page to request. Pull-to-refresh resets it to 1, and it grows by one after each
     * non-empty successful response.
     */
    protected int page = 1;
    /**
     * Sent in the query and also used to detect the last page.
     */
    protected int pageSize = Constant.PAGE_SIZE;

    /**
     * Shared with the adapter and bound to the RecyclerView under "videoList"; the pause, stop and
     * destroy callbacks are forwarded to it.
     */
    private VideoListUtils mVideoListUtils;

    public static MainArticlesFragment createMainArticleFragment(){
        return new MainArticlesFragment();
    }


    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup mContainer, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_rcv_with_refresh, mContainer,false);
        initView(view);
        return view;
    }


    private void initView(View view) {
        mRefreshLayout = view.findViewById(R.id.base_srl);
        mRecyclerView = view.findViewById(R.id.base_refresh_rcv);
        mRefreshLayout.setBackgroundResource(R.color.white);
        // The refresh layout's own load-more is off; paging runs through the adapter's load-more
        // listener registered below.
        mRefreshLayout.setEnableLoadMore(false);

        //视频
        mVideoListUtils = new VideoListUtils();
        RcvUtils.initRecyclerView(mRecyclerView, SystemUtils.dip2px(mContext, 0.5f), getResources().getColor(R.color.backgroundGrey, null));
        mMainArticlesAdapter = new MainArticlesAdapter(new ArrayList<>());
        mMainArticlesAdapter.setLoadMoreView(new CustomLoadingMoreView());
        // Asks for the next page when the list scrolls to within 3 items of its end.
        mMainArticlesAdapter.setPreLoadNumber(3);
        mMainArticlesAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mMainArticlesAdapter.setEmptyView(R.layout.custom_empty_view,mRecyclerView);
        mMainArticlesAdapter.setVideoListUtils(mVideoListUtils);
        mRecyclerView.setAdapter(mMainArticlesAdapter);

        //视频
        mVideoListUtils.onCreate(getActivity(),mRecyclerView,"videoList");

        mMainArticlesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows that getData built from an article list have no MainRecommendDTO set. Only
                // view types 0, 1, 3, 4 and 7 use it below; any other type matches no case and
                // does nothing.
                MainArticlesDTO mainArticlesDTO = mMainArticlesAdapter.getData().get(position);
                MainRecommendDTO mainRecommendDTO = mainArticlesDTO.getMainRecommendDTO();

                int viewType = adapter.getItemViewType(position);
                /**0-纯文字；1-单个图片；3-多张图片拼一，4-多张图片单一显示，7-视频*/
                switch (viewType){
                    case MainArticlesDTO.ARTICLE_TOP_NO_IMAGE://0-纯文字
                    case MainArticlesDTO.ARTICLE_RIGHT_ONE_IMAGE://1-单个图片
                    case MainArticlesDTO.ARTICLE_IMAGES://3-多张图片拼一
                    case MainArticlesDTO.ARTICLE_ONE_BIG_IMAGES://4-多张图片单一显示
                        // The whole recommend DTO is serialized to JSON and handed to the detail
                        // activity as a string.
                        String json = GsonUtil.getJsonStr(mainRecommendDTO);
                        ArticleDetailActivity.startAction(mContext,json);
                        break;
                    case MainArticlesDTO.MAIN_ONE_VIDEO://7-视频
                        String videoJson = GsonUtil.getJsonStr(mainRecommendDTO);
                        VideoDetailActivity.startAction(mContext,videoJson);
                        break;
                }
            }
        });

        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Resetting page makes the response replace the list instead of appending to it.
            page = 1;
            this.getData();
        });

        mMainArticlesAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        }, mRecyclerView);

        // Only the first load uses the full-screen loading view; later loads show the refresh or
        // load-more indicators.
        showLoadingView();
        getData();
    }

    /**
     * Built from page at call time. For example, with page 2 and a pageSize of 10, the path ends
     * in ?page=2&pageSize=10, and LocalArticlesFragment appends its city after that.
     */
    protected String getUrl(){
        return CommonConfig.getMallUrl("articleInfo/anonymous/recommend/query_page?page="+page+"&pageSize="+pageSize);
    }

    private void getData() {
        String url = getUrl();

        AppHttpUtils.getJson(mContext, url, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object o, JsonObject jsonObjectError) {
                // The spinners and loading view are cleared before the body is inspected, so they
                // also stop on an empty response.
                mMainArticlesAdapter.loadMoreComplete();

                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.finishRefresh();
                }
                hideLoadingView();

                List<MainRecommendDTO> mainRecommendDTOList = GsonUtil.jsonToBean(o.toString(), new TypeToken<List<MainRecommendDTO>>() {
                }.getType());

                List<MainArticlesDTO> mainArticlesDTOList = new ArrayList<>();
                if (mainRecommendDTOList != null && mainRecommendDTOList.size() >0){
                    for (MainRecommendDTO recommendDTO : mainRecommendDTOList){
                        MainArticlesDTO mainArticlesDTO = new MainArticlesDTO(recommendDTO.getShowType());

                        // A row carries the article list only when there is no single article info
                        // and the list is non-empty; otherwise it carries the recommend DTO.
                        // getShowType sets the row type.
                        if (recommendDTO.getArticleInfo() == null && recommendDTO.getArticleInfoList() != null && recommendDTO.getArticleInfoList().size() > 0){
                            mainArticlesDTO.setArticleInfoList(recommendDTO.getArticleInfoList());
                        }else {
                            mainArticlesDTO.setMainRecommendDTO(recommendDTO);
                        }

                        mainArticlesDTOList.add(mainArticlesDTO);
                    }

                    // Page 1, from the first load or a refresh, replaces the data. For example, a
                    // refresh sets page to 1 and calls setNewData, page becomes 2, and the next
                    // load-more appends.
                    if (mMainArticlesAdapter.getData().size() > 0 && page != 1){
                        mMainArticlesAdapter.addData(mainArticlesDTOList);
                    }else {
                        mMainArticlesAdapter.setNewData(mainArticlesDTOList);
                    }
                    // An empty or null response leaves page unchanged, so the same page is
                    // requested again.
                    page ++;
                }
                // A page shorter than pageSize is the last one.
                if (mainRecommendDTOList == null || mainRecommendDTOList.size() < pageSize) {
                    // For example, with a pageSize of 10, a response of 7 rows ends paging. A full
                    // page of 10 allows one more request, and if that returns no rows it also ends
                    // here.
                    mMainArticlesAdapter.loadMoreEnd();
                }
            }

            @Override
            public boolean onFail(JsonObject jsonObjectError) {
                mRefreshLayout.finishRefresh();
                hideLoadingView();
                // If rows are already shown, only the load-more footer shows the failure; an empty
                // list switches to the full error view.
                if (mMainArticlesAdapter.getData().size() > 0){
                    mMainArticlesAdapter.loadMoreFail();
                }else {
                    showErrorView();
                }
                // The error body is parsed again, and only a status equal to Constant.STATUS_400
                // shows the server's message.
                BaseRequestResultDTO baseRequestResultDTO = GsonUtil.jsonToBean(jsonObjectError.toString(),BaseRequestResultDTO.class);
                if (baseRequestResultDTO.getStatus() == Constant.STATUS_400){
                    ToastUtils.toast(baseRequestResultDTO.getMessage());
                }
                return super.onFail(jsonObjectError);
            }

            @Override
            public boolean onSysFail(JsonObject jsonObjectError) {
                mRefreshLayout.finishRefresh();
                hideLoadingView();
                if (mMainArticlesAdapter.getData().size() > 0){
                    mMainArticlesAdapter.loadMoreFail();
                }else {
                    showErrorView();
                }
                // A system failure shows the generic system error instead of a server message.
                showSysError();
                return super.onSysFail(jsonObjectError);
            }
        });
    }

    @Override
    public void refresh() {
        hideErrorView();
        // autoRefresh fires the refresh listener from initView, which resets page to 1 and calls
        // getData.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public View getScrollableView() {
        // Lets ScrollableHelper follow the list; this is null until the view is created.
        return mRecyclerView;
    }

    public void scrollToTop(){
        if (mRecyclerView!=null){
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        // Null until initView has run, so each lifecycle forward checks it first.
        if (mVideoListUtils != null){
            mVideoListUtils.onPause();
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        if (mVideoListUtils != null){
            mVideoListUtils.onDestroy();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mVideoListUtils != null){
            mVideoListUtils.stop();
        }
    }
}
