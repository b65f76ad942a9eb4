/*
 * Builds the video tab page: when its view is created it registers as the callback of a category
 * presenter, shows a loading view and requests the "videoType" categories. On success each
 * returned category becomes a ViewPager tab whose fragment is picked by category name, after a
 * fixed first tab. Empty data shows the empty view, and failures show the error view. Every page
 * change tells the scrollable root layout which child fragment is the current scroll container and
 * pauses video playback. An all-categories activity result can select a tab by title, and a sticky
 * event-bus string can scroll the current page to its top.
 */
package com.example.homemall.ui.fragment.videofragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.homemall.R;
import com.example.homemall.base.BaseTypeDTO;
import com.example.homemall.presenter.IGetCategoryByTypePresenter;
import com.example.homemall.ui.activity.AllCategoryActivity;
import com.example.homemall.ui.fragment.videofragment.dto.VideoTypeDTO;
import com.example.homemall.utils.PresenterManagerUtil;
import com.example.homemall.utils.ToastUtils;
import com.example.homemall.utils.UserLoginUtil;
import com.example.homemall.view.IGetCategoryByTypeCallBack;
import com.google.gson.JsonObject;
import com.ixlaria.common.activity.BaseFragment;
import com.ixlaria.common.tablayout.SlidingTabLayout;
import com.ixlaria.common.tablayout.TabViewPagerAdapter;
import com.ixlaria.common.utils.GsonUtil;
import com.ixlaria.common.view.CurScrollableLayout;
import com.scrollablelayout.ScrollableHelper;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
*@Description: 视频页面
*/
public class VideosFragment extends BaseFragment implements IGetCategoryByTypeCallBack {
    /**
     * 视频分类列表
     */
    private List<BaseTypeDTO.ChildDictionariesBean> mVideoPageCategories;
    private View view;
    private CurScrollableLayout curScrollableLayout;
    /**
     * Starts as an empty list, so scrollToTop finds no page before tabs exist: with current item 0
     * and size 0, the check 0 < 0 fails and nothing is fetched.
     */
    private List<Fragment> listFragments = new ArrayList<>();

    /**
     * 滚动状态
     */
    private int pageScrollState;

    /**
     * Holds the last ViewPager scroll state reported by the page-change listener in initTabs, and
     * stays 0 until the first scroll-state change.
     */
    public int getPageScrollState() {
        return pageScrollState;
    }

    public void setPageScrollState(int pageScrollState) {
        this.pageScrollState = pageScrollState;
    }

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_video, container, false);
        initView(view);
        return view;
    }

    private ViewPager mViewPager;
    private SlidingTabLayout mTabLayout;
    private TabViewPagerAdapter mPagerAdapter;
    private List<String> titleList;
    private ImageView mCategoryAll;

    private void initView(View view) {
        mTabLayout = view.findViewById(R.id.m_tablayout);
        mViewPager = view.findViewById(R.id.m_viewpager);
        curScrollableLayout = view.findViewById(R.id.sl_root);

        mCategoryAll = view.findViewById(R.id.img_video_category_all);
        PresenterManagerUtil presenterManagerUtil = new PresenterManagerUtil();

        // The callback is registered before the request is sent, so a result from the presenter
        // reaches this fragment.
        mCategoryByTypePresenter = presenterManagerUtil.getCategoryByTypePresenter();
        mCategoryByTypePresenter.registerViewCallBack(this);
        // 加载网络数据
        showLoadingView();
        mCategoryByTypePresenter.getCategoryByType("videoType");
    }

    /**
     * Index 0 is always the "关注" tab with a linear fragment given null. Each category then adds
     * its title and fragment in the same order, so titleList and listFragments share indexes,
     * which onPageSelected, scrollToTop and onActivityResult rely on.
     */
    private void initTabs(List<BaseTypeDTO.ChildDictionariesBean> data) {
        titleList = new ArrayList<>();
        listFragments = new ArrayList<>();
        titleList.add("关注");
        listFragments.add(VideoPageLinearFragment.getInstance(null));

        for (BaseTypeDTO.ChildDictionariesBean childDictionariesBean : data) {
            titleList.add(childDictionariesBean.getDictionariesName());
            // "推荐" gets the linear video list, "瓦工" and "电工" get ElectricianFragment, and every
            // other name gets the grid fragment.
            if ("推荐".equals(childDictionariesBean.getDictionariesName())) {
                listFragments.add(VideoPageLinearFragment.getInstance(childDictionariesBean));
            } else if ("瓦工".equals(childDictionariesBean.getDictionariesName())
                    || "电工".equals(childDictionariesBean.getDictionariesName())) {
                listFragments.add(ElectricianFragment.getInstance(childDictionariesBean));
            } else {
                listFragments.add(VideoPageGridFragment.getInstance(childDictionariesBean));
            }
        }

        mPagerAdapter = new TabViewPagerAdapter(listFragments, titleList, getChildFragmentManager());
        // A limit equal to the tab count keeps every page created while the user swipes between
        // tabs.
        mViewPager.setOffscreenPageLimit(titleList.size());
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // onPageChanged casts the fragment to ScrollableHelper.ScrollableContainer, so
                // every fragment added above must implement that interface, or this throws
                // ClassCastException.
                onPageChanged(listFragments.get(position));
                // Stops any video that is playing when the user leaves its tab.
                GSYVideoManager.onPause();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                setPageScrollState(state);
            }
        });

        mTabLayout.setViewPager(mViewPager, titleList.toArray(new String[0]));
        // Index 1 is the first server category. It always exists here because initTabs only runs
        // with a non-empty list, giving at least two tabs. The scroll container for this initial
        // tab is set directly.
        onPageChanged(listFragments.get(1));
        mTabLayout.setCurrentTab(1);

        mCategoryAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the titles and the current tab index, and the chosen title comes back in
                // onActivityResult under REQUEST_CODE_CATEGORY.
                AllCategoryActivity.startAction(VideosFragment.this, titleList, mTabLayout.getCurrentTab(), REQUEST_CODE_CATEGORY);
            }
        });
    }

    private void onPageChanged(Fragment fragment) {
        curScrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragment);
    }

    private IGetCategoryByTypePresenter mCategoryByTypePresenter;

    @Override
    public void onGetCategoryByTypeSuccess(Object data, JsonObject rawData) {
        // The payload is turned back into JSON text with toString and then parsed into
        // VideoTypeDTO.
        VideoTypeDTO categoryDTO = GsonUtil.jsonToBean(data.toString(), VideoTypeDTO.class);
        Log.d("VideosFragment====", "onGetCategoryByTypeSuccess: " + categoryDTO.toString());
        hideLoadingView();
        hideEmptyView();
        hideErrorView();

        // A null videoType, a null child list or an empty child list all count as no data, and in
        // each case no tabs are built.
        if (categoryDTO.getVideoType() == null || categoryDTO.getVideoType().getChildDictionaries() == null ||
                categoryDTO.getVideoType().getChildDictionaries().size() <= 0) {
            // 数据为空
            showEmptyView();
        } else {
            mVideoPageCategories = categoryDTO.getVideoType().getChildDictionaries();
            // 初始化分类Tab
            initTabs(mVideoPageCategories);
        }
    }


    @Override
    public void onGetCategoryByTypeFail(JsonObject rawData) {
        hideLoadingView();
        showErrorView();
        // The raw failure response is handed to UserLoginUtil together with the context.
        UserLoginUtil.userLogin(mContext, rawData);
    }

    @Override
    public void onGetCategoryByTypeSysFail(JsonObject rawData) {
        hideLoadingView();
        showErrorView();
        showSysError();
    }

    @Override
    protected void showSysError() {
        ToastUtils.cancelToast();
        ToastUtils.toast("服务器错误...");
    }

    @Override
    public void refresh() {
        // 重新加载数据
        showLoadingView();
        // The presenter is null until initView has run, so a refresh before the view exists only
        // shows the loading view.
        if (mCategoryByTypePresenter != null) {
            mCategoryByTypePresenter.getCategoryByType("videoType");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the presenter from calling back into a destroyed fragment.
        if (mCategoryByTypePresenter != null) {
            mCategoryByTypePresenter.unregisterViewCallBack(this);
        }
    }

    @Override
    protected boolean registerEventBus() {
        // Returning true makes the base fragment register this fragment on the event bus, which
        // scrollToTop needs.
        return true;
    }

    /**
     * Sticky means the last posted String is also delivered when this fragment registers, and it
     * runs on the main thread. Only "scroll_to_top" is acted on, and pages that are neither linear
     * nor grid fragments are left alone.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void scrollToTop(String key) {
        if (key.equals("scroll_to_top") && mViewPager != null
                && mViewPager.getCurrentItem() < listFragments.size()) {
            // 当前页面滚动到最顶部
            Fragment fragment = listFragments.get(mViewPager.getCurrentItem());
            if (fragment instanceof VideoPageLinearFragment) {
                ((VideoPageLinearFragment) fragment).scrollToTop();
            } else if (fragment instanceof VideoPageGridFragment) {
                ((VideoPageGridFragment) fragment).scrollToTop();
            }
        }
    }



    /**
     * 更多分类
     */
    public static final int REQUEST_CODE_CATEGORY = 10001;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finds the returned title's index and selects that tab. For example, with titles
        // ["关注","推荐","瓦工"], "瓦工" selects tab 2. A title that is not found leaves the tab
        // unchanged.
        if (requestCode == REQUEST_CODE_CATEGORY && resultCode == Activity.RESULT_OK) {
            String title = data.getStringExtra("KEY_DATA");
            int i = 0;
            for (String s : titleList) {
                if (s.equals(title)) {
                    mTabLayout.setCurrentTab(i);
                    break;
                } else {
                    i++;
                }
            }
        }
    }
}
