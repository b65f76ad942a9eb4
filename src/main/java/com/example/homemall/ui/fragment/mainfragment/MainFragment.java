/*
 * Builds the home screen's tab pager from categories fetched by a presenter. initView registers
 * this fragment as the presenter's callback and requests the "shopType" categories. A non-empty
 * success result goes to initTabs, which makes one title and one page fragment per category and
 * wires the ViewPager, SlidingTabLayout and outer CurScrollableLayout together. The page listener,
 * the sticky scroll-to-top handler and the category-picker result in onActivityResult all reach
 * pages by index, so mTitleList and listFragments must stay parallel.
 */
package com.example.homemall.ui.fragment.mainfragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.homemall.R;
import com.example.homemall.base.BaseTypeDTO;
import com.example.homemall.presenter.IGetCategoryByTypePresenter;
import com.example.homemall.ui.activity.AllCategoryActivity;
import com.example.homemall.ui.fragment.mainfragment.dto.ShopTypeDTO;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description: 主界面
 *
 */
public class MainFragment extends BaseFragment implements IGetCategoryByTypeCallBack {

    private View view;
    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Filled only by initTabs, in step with mTitleList: index i of both lists is the same
     * category, and the adapter, the tab strip and onActivityResult rely on that pairing.
     */
    private List<Fragment> listFragments = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();
    private CurScrollableLayout curScrollableLayout;
    /**
     * Links the request made through AllCategoryActivity.startAction with the check in
     * onActivityResult; both must use this same value.
     */
    public static final int REQUEST_CODE_CATEGORY = 10001;

    private TabViewPagerAdapter mPagerAdapter;
    private ImageView mCategoryAll;
    private IGetCategoryByTypePresenter mCategoryByTypePresenter;

    /**
     * Holds the category list from the last successful response, the same list that initTabs
     * turned into tabs.
     */
    private List<BaseTypeDTO.ChildDictionariesBean> mMainPageCategories = new ArrayList<>();

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_main, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mTabLayout = view.findViewById(R.id.m_tablayout);
        mViewPager = view.findViewById(R.id.m_viewpager);
        curScrollableLayout = view.findViewById(R.id.sl_root);
        mCategoryAll = view.findViewById(R.id.img_video_category_all);

        mCategoryByTypePresenter = new PresenterManagerUtil().getCategoryByTypePresenter();
        // The callback is registered before the request is sent, so the response can reach this
        // fragment's success and fail handlers.
        mCategoryByTypePresenter.registerViewCallBack(this);
        //获取首页分类
        showLoadingView();
        mCategoryByTypePresenter.getCategoryByType("shopType");
    }

    private void initTabs(List<BaseTypeDTO.ChildDictionariesBean> list) {
        // Each category adds exactly one title and one fragment. Exact names "拼团", "推荐", "北京" and
        // "小视频" pick a dedicated page type, and any other name gets the filtered shop-list page
        // built with that category.
        for (BaseTypeDTO.ChildDictionariesBean dictionariesBean : list) {
            mTitleList.add(dictionariesBean.getDictionariesName());
            if ("拼团".equals(dictionariesBean.getDictionariesName())) {
                listFragments.add(MainShopGroupGridFragment.getInstance(dictionariesBean));
            } else if ("推荐".equals(dictionariesBean.getDictionariesName())) {
                listFragments.add(MainArticlesFragment.createMainArticleFragment());
            } else if ("北京".equals(dictionariesBean.getDictionariesName())) {
                listFragments.add(LocalArticlesFragment.createMainArticleFragment());
            } else if ("小视频".equals(dictionariesBean.getDictionariesName())) {
                listFragments.add(MainVideoFragment.getInstance(dictionariesBean));
            } else {
                listFragments.add(MainLiveVideoWithFilterFragment.getInstance(dictionariesBean));
            }
        }
        // onPageChanged casts each page to ScrollableHelper.ScrollableContainer, so every fragment
        // added above must implement that interface.
        mPagerAdapter = new TabViewPagerAdapter(listFragments, mTitleList, getChildFragmentManager());
        // Keeps up to three pages alive on each side of the current one. With tab 1 selected,
        // pages 0 to 4 stay attached.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // curTabIndex still holds the previous position here. It must be read before it is
                // overwritten two lines below, or the newly selected page would be paused instead.
                listFragments.get(curTabIndex).onPause();
                onPageChanged(listFragments.get(position));
                curTabIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //设置界面滚动状态
                setPageScrollState(state);
            }
        });
        mTabLayout.setViewPager(mViewPager, mTitleList.toArray(new String[0]));
        //初始化itemfragment
        int firstTab = listFragments.size() > 1 ? 1 : 0;
        onPageChanged(listFragments.get(firstTab));
        // The second tab, or the only one, is shown first. Its scroll container is set on the line
        // above so that it matches.
        mTabLayout.setCurrentTab(firstTab);

        //点击事件---查看全部分类标签
        mCategoryAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the titles and the current tab to the picker. The chosen title comes back
                // through onActivityResult with REQUEST_CODE_CATEGORY.
                AllCategoryActivity.startAction(MainFragment.this, mTitleList, mTabLayout.getCurrentTab(), REQUEST_CODE_CATEGORY);
            }
        });
    }

    /**
     * Position of the page that was last selected, kept so the next selection can pause it.
     */
    private int curTabIndex = 0;

    private int pageScrollState;

    public void setPageScrollState(int pageScrollState) {
        this.pageScrollState = pageScrollState;
    }

    private void onPageChanged(Fragment fragment) {
        // Hands the page's scrollable view to the outer CurScrollableLayout, so its scroll
        // coordination follows the visible page.
        curScrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragment);
    }

    @Override
    public void onGetCategoryByTypeSuccess(Object obj, JsonObject jsonObject) {
        // The response object is turned to a string and parsed as ShopTypeDTO. A null result, or a
        // missing or empty category list, shows the empty view instead of building tabs.
        ShopTypeDTO shopTypeDTO = GsonUtil.jsonToBean(obj.toString(), ShopTypeDTO.class);
        hideLoadingView();
        hideEmptyView();
        hideErrorView();
        if (shopTypeDTO != null && shopTypeDTO.getShopType() != null && shopTypeDTO.getShopType().getChildDictionaries() != null && shopTypeDTO.getShopType().getChildDictionaries().size() > 0) {
            List<BaseTypeDTO.ChildDictionariesBean> childDictionaries = shopTypeDTO.getShopType().getChildDictionaries();
            this.mMainPageCategories = childDictionaries;
            initTabs(mMainPageCategories);
        } else {
            showEmptyView();
        }
    }

    @Override
    public void onGetCategoryByTypeFail(JsonObject jsonObject) {
        hideLoadingView();
        hideEmptyView();
        showErrorView();
        // The failure response is handed to UserLoginUtil.userLogin after the error view is shown.
        UserLoginUtil.userLogin(mContext, jsonObject);
    }

    @Override
    public void onGetCategoryByTypeSysFail(JsonObject jsonObject) {
        hideLoadingView();
        hideEmptyView();
        showErrorView();
        ToastUtils.toast("服务器错误~");
    }

    @Override
    public void refresh() {
        showLoadingView();
        // The null check covers a refresh that arrives before initView has created the presenter.
        if (mCategoryByTypePresenter != null) {
            mCategoryByTypePresenter.getCategoryByType("shopType");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCategoryByTypePresenter != null) {
            // Unregistering stops a response that arrives late from being delivered to a destroyed
            // fragment.
            mCategoryByTypePresenter.unregisterViewCallBack(this);
        }
    }

    //滚动到top
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void scrollToTop(String type) {
        // Other string events are ignored, and so is one that comes before the tabs exist. Only
        // the current page is scrolled, and page types not listed here do nothing.
        if (type.equals("scroll_to_top") && mViewPager.getCurrentItem() < listFragments.size()) {
            Fragment fragment = listFragments.get(mViewPager.getCurrentItem());
            if (fragment instanceof MainArticlesFragment) {
                ((MainArticlesFragment) fragment).scrollToTop();
            } else if (fragment instanceof MainLiveVideoWithFilterFragment) {
                ((MainLiveVideoWithFilterFragment) fragment).scrollToTop();
            } else if (fragment instanceof MainVideoFragment) {
                ((MainVideoFragment) fragment).scrollToTop();
            } else if (fragment instanceof MainShopGroupGridFragment) {
                ((MainShopGroupGridFragment) fragment).scrollToTop();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CATEGORY && resultCode == Activity.RESULT_OK) {
            // The picked title is matched against mTitleList by equality, and the first match
            // selects that tab. With titles A, B and C and "C" picked, index reaches 2 and tab 2
            // is shown. If nothing matches, the current tab stays.
            String chooseCategoryName = data.getStringExtra("KEY_DATA");
            int index = 0;
            for (String s : mTitleList) {
                if (s.equals(chooseCategoryName)) {
                    mTabLayout.setCurrentTab(index);
                    break;
                }
                index++;
            }
        }
    }
}
