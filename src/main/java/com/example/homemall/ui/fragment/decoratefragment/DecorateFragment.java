/*
 * Hosts a tabbed pager of DecorateShopFragment pages whose titles come from a category request.
 * When its view is created, it registers with the category presenter and requests the
 * "decorateType" categories. A non-empty reply builds one page per category name, wires the tab
 * strip and selects a default page; an empty reply or a failure shows the empty or error view
 * instead. The outer scrollable layout is kept pointed at the visible page, so scrolling follows
 * that page's list. A button opens AllCategoryActivity, whose result selects the tab with the
 * matching title, and a sticky "scroll_to_top" event scrolls the current page.
 */
package com.example.homemall.ui.fragment.decoratefragment;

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
import com.example.homemall.ui.fragment.decoratefragment.dto.DecorateTypeDTO;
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
 * 装装界面
 */
public class DecorateFragment extends BaseFragment implements IGetCategoryByTypeCallBack {

    /**
     * Request code for the all-category screen. onActivityResult acts only when this code comes
     * back with RESULT_OK.
     */
    public static final int REQUEST_CODE_CATEGORY = 10001;
    private View view;
    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    private ImageView mCategoryAll;
    /**
     * Tab titles in category order. The same list feeds the pager adapter, the tab strip, the
     * category screen and the title lookup in onActivityResult, so index i means the same page
     * everywhere.
     */
    private List<String> mTitleList = new ArrayList<>();
    private TabViewPagerAdapter mPagerAdapter;
    private List<BaseTypeDTO.ChildDictionariesBean> mMainPageCategories = new ArrayList<>();
    private IGetCategoryByTypePresenter mCategoryByTypePresenter;
    private CurScrollableLayout curScrollableLayout;
    /**
     * Pages in the same order as mTitleList. It stays null until the first successful category
     * load, which scrollToTop checks before using it.
     */
    private List<Fragment> listFragments;
    /**
     * Last state reported by onPageScrollStateChanged; this class only writes it through the
     * setter.
     */
    private int pageScrollState;

    public int getPageScrollState() {
        return pageScrollState;
    }

    public void setPageScrollState(int pageScrollState) {
        this.pageScrollState = pageScrollState;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_decorate, container, false);
        initView(view);
        return view;
    }

    /**
     * 初始化view
     *
     * @param view 根View
     */
    private void initView(View view) {
        mTabLayout = view.findViewById(R.id.m_tablayout);
        mViewPager = view.findViewById(R.id.m_viewpager);
        curScrollableLayout = view.findViewById(R.id.sl_root);
        mCategoryAll = view.findViewById(R.id.img_video_category_all);

        // The fragment registers before the request so the reply callbacks reach it. The loading
        // view stays up until one of the three callbacks hides it.
        mCategoryByTypePresenter = new PresenterManagerUtil().getCategoryByTypePresenter();
        mCategoryByTypePresenter.registerViewCallBack(this);
        showLoadingView();
        mCategoryByTypePresenter.getCategoryByType("decorateType");
    }

    /**
     * Builds one page per category, passing its index and name, so page i matches tab i. The
     * offscreen limit equals the page count, so every page is kept once created and none is torn
     * down while swiping.
     */
    private void initTabs(List<BaseTypeDTO.ChildDictionariesBean> mMainPageCategories) {
        listFragments = new ArrayList<>();
        for (BaseTypeDTO.ChildDictionariesBean mainPageCategory : mMainPageCategories) {
            mTitleList.add(mainPageCategory.getDictionariesName());
        }
        for (int i = 0; i < mTitleList.size(); i++) {
            listFragments.add(DecorateShopFragment.getInstance(i, mTitleList.get(i)));
        }
        mPagerAdapter = new TabViewPagerAdapter(listFragments, mTitleList, getChildFragmentManager());
        mViewPager.setOffscreenPageLimit(mTitleList.size());
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every page here is a DecorateShopFragment, which implements ScrollableContainer,
                // so the cast in onPageChanged holds for each selection.
                onPageChanged(listFragments.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                setPageScrollState(state);
            }
        });
        // Tab labels come from the same titles as the pager, keeping tab and page indices aligned.
        mTabLayout.setViewPager(mViewPager, mTitleList.toArray(new String[0]));
        // The second tab is the default when there are at least two categories, else the first.
        int defaultTab = Math.min(1, listFragments.size() - 1);
        // For example, one category gives min(1, 0) = 0 and five categories give min(1, 4) = 1.
        // The scroll target is set explicitly for that page as well as selecting the tab.
        onPageChanged(listFragments.get(defaultTab));//默认第二个tab
        mTabLayout.setCurrentTab(defaultTab);//默认选中第二个标签

        mCategoryAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the titles and the current tab to the category screen. The pick comes
                // back through onActivityResult under REQUEST_CODE_CATEGORY.
                AllCategoryActivity.startAction(DecorateFragment.this, mTitleList, mTabLayout.getCurrentTab(), REQUEST_CODE_CATEGORY);
            }
        });
    }

    private void onPageChanged(Fragment currentFragment) {
        // The cast needs every page to implement ScrollableHelper.ScrollableContainer; any other
        // fragment would throw ClassCastException here.
        curScrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) currentFragment);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void scrollToTop(String data) {
        if (data.equals("scroll_to_top") && listFragments != null) {
            Fragment currentFragment = listFragments.get(mViewPager.getCurrentItem());
            if (currentFragment instanceof DecorateShopFragment) {
                ((DecorateShopFragment) currentFragment).scrollToTop();
            }
        }
    }

    @Override
    public void onGetCategoryByTypeSuccess(Object categoryObject, JsonObject responseJsonObject) {
        // The category object is turned back into JSON text with toString and parsed into
        // DecorateTypeDTO. The three hide calls clear any state left from an earlier request
        // before one outcome is shown.
        DecorateTypeDTO decorateTypeDTO = GsonUtil.jsonToBean(categoryObject.toString(), DecorateTypeDTO.class);
        hideLoadingView();
        hideEmptyView();
        hideErrorView();
        // Tabs are built only when the decorateType child list exists and has at least one entry.
        // A null DTO, a missing node or an empty list shows the empty view instead.
        if (decorateTypeDTO != null && decorateTypeDTO.getDecorateType() != null && decorateTypeDTO.getDecorateType().getChildDictionaries() != null && decorateTypeDTO.getDecorateType().getChildDictionaries().size() > 0) {
            mMainPageCategories = decorateTypeDTO.getDecorateType().getChildDictionaries();
            initTabs(mMainPageCategories);
        } else {
            showEmptyView();
        }
    }

    @Override
    public void onGetCategoryByTypeFail(JsonObject responseJsonObject) {
        // A plain failure shows the error view and passes the response to UserLoginUtil.userLogin.
        hideLoadingView();
        hideEmptyView();
        showErrorView();
        UserLoginUtil.userLogin(mContext, responseJsonObject);
    }

    @Override
    public void onGetCategoryByTypeSysFail(JsonObject responseJsonObject) {
        // A system failure shows the error view and a server-error toast, without the login
        // handling of the plain failure path.
        hideLoadingView();
        hideEmptyView();
        showErrorView();
        ToastUtils.toast("服务器错误~");
    }

    @Override
    public void refresh() {
        // Repeats the initial "decorateType" request. The null check covers a refresh that comes
        // before initView has created the presenter.
        showLoadingView();
        if (mCategoryByTypePresenter != null) {
            mCategoryByTypePresenter.getCategoryByType("decorateType");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCategoryByTypePresenter != null) {
            // Unregistering here keeps late category replies from reaching a destroyed fragment.
            mCategoryByTypePresenter.unregisterViewCallBack(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CATEGORY && resultCode == Activity.RESULT_OK) {
            // Selects the first tab whose title equals the returned "KEY_DATA" string; with no
            // match, nothing changes. For example, titles [A, B, C] and a returned "C" select
            // index 2.
            String pageName = data.getStringExtra("KEY_DATA");
            int index = 0;
            for (String s : mTitleList) {
                if (s.equals(pageName)) {
                    mTabLayout.setCurrentTab(index);
                    break;
                }
                index++;
            }
        }
    }
}
