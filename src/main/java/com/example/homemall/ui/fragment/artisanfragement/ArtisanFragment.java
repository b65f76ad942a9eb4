/*
 * Hosts the artisan section as a tabbed pager whose tabs come from the server. initData asks the
 * presenter for the "artisanType" categories. A successful reply builds the tabs: the find tab
 * first, then one ArtisanPageInfoFragment per category. Each page change tells CurScrollableLayout
 * which child does the scrolling. A login event reloads the data, and the all-categories screen
 * returns a name that selects the matching tab.
 */
package com.example.homemall.ui.fragment.artisanfragement;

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
import com.example.homemall.ui.fragment.artisanfragement.dto.ArtisanCategoryTypeDTO;
import com.example.homemall.ui.login.LoginEvent;
import com.example.homemall.utils.PresenterManagerUtil;
import com.example.homemall.utils.ToastUtils;
import com.example.homemall.utils.UserLoginUtil;
import com.example.homemall.view.IGetCategoryByTypeCallBack;
import com.google.gson.JsonObject;
import com.ixlaria.common.activity.BaseFragment;
import com.ixlaria.common.tablayout.SlidingTabLayout;
import com.ixlaria.common.tablayout.TabViewPagerAdapter;
import com.ixlaria.common.utils.GsonUtil;
import com.ixlaria.common.utils.SystemUtils;
import com.ixlaria.common.view.CurScrollableLayout;
import com.scrollablelayout.ScrollableHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArtisanFragment extends BaseFragment implements IGetCategoryByTypeCallBack {


    /**
     * Kept index-aligned with titleList: the fragment at position i belongs to the title at
     * position i.
     */
    private List<Fragment> listFragments;
    private TabViewPagerAdapter mPagerAdapter;
    private List<String> titleList = new ArrayList<>();
    /**
     * Horizontal padding for the pager, converted from 6dp to pixels in initView.
     */
    private int mLeftAndRight;
    private ViewPager mViewPager;
    private com.ixlaria.common.view.CurScrollableLayout curScrollableLayout;
    /**
     * Last ViewPager scroll state, recorded by the page listener and exposed through the getter.
     */
    private int pageScrollState;
    private SlidingTabLayout mTabLayout;
    private View view;
    private IGetCategoryByTypePresenter mCategoryByTypePresenter;
    private List<BaseTypeDTO.ChildDictionariesBean> mArtisanTypeCategories;
    private ImageView mCategoryAll;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    public int getPageScrollState() {
        return pageScrollState;
    }

    public void setPageScrollState(int pageScrollState) {
        this.pageScrollState = pageScrollState;
    }

    /**
     * Passed to AllCategoryActivity and matched again in onActivityResult.
     */
    public static final int REQUEST_CODE_CATEGORY = 10001;


    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_artisan, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mTabLayout = (SlidingTabLayout) view.findViewById(R.id.m_tablayout);
        mViewPager = (ViewPager) view.findViewById(R.id.m_viewpager);
        curScrollableLayout = (com.ixlaria.common.view.CurScrollableLayout) view.findViewById(R.id.sl_root);
        mCategoryAll = (ImageView) view.findViewById(R.id.img_video_category_all);
        mLeftAndRight = SystemUtils.dip2px(mContext, 6.0F);
        PresenterManagerUtil presenterManagerUtil = new PresenterManagerUtil();
        mCategoryByTypePresenter = presenterManagerUtil.getCategoryByTypePresenter();
        // Registered here and unregistered in onDestroy, which prevents replies from reaching a
        // destroyed fragment.
        mCategoryByTypePresenter.registerViewCallBack(this);
    }

    @Override
    public void initData() {
        // The loading view stays visible until one of the three presenter callbacks hides it.
        showLoadingView();
        mCategoryByTypePresenter.getCategoryByType("artisanType");
    }


    /**
     * Rebuilds both lists from scratch, so a refresh replaces every tab. For example, categories A
     * and B give the titles [查找, A, B] and the fragments [find, A page, B page].
     */
    private void initTabs(List<BaseTypeDTO.ChildDictionariesBean> categoryDOS) {

        listFragments = new ArrayList<>();
        titleList =new ArrayList<>();
            titleList.add("查找");
        listFragments.add(ArtisanFindFragment.createArtisanFindFragment());
        for (BaseTypeDTO.ChildDictionariesBean categoryTabDO : categoryDOS) {
            titleList.add(categoryTabDO.getDictionariesName());
            listFragments.add(ArtisanPageInfoFragment.getInstance(categoryTabDO.getDictionariesName(),false,null));
        }
        // Padding is applied as soon as any title differs from "查找". Success calls this only with
        // at least one category, so in practice the padding is always set.
        for (String it : titleList) {
            if(!it.equals("查找")){
                mViewPager.setPadding(mLeftAndRight, 0, mLeftAndRight, 0);
            }
        }

        mPagerAdapter = new TabViewPagerAdapter(listFragments, titleList, getChildFragmentManager());
        // The limit equals the page count, so every page stays alive and keeps its state while the
        // user swipes.
        mViewPager.setOffscreenPageLimit(titleList.size());
        mViewPager.setAdapter(mPagerAdapter);
        // The old listener is removed first, so repeated builds do not stack listeners that read
        // an outdated fragment list.
        if (mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                onPageChanged(listFragments.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                setPageScrollState(state);
            }
        };
        mViewPager.addOnPageChangeListener(mPageChangeListener);
        mTabLayout.setViewPager(mViewPager, titleList.toArray(new String[]{}));
        // onPageSelected does not fire for the page shown at start, so page 0 is linked to the
        // scroll layout by hand.
        onPageChanged(listFragments.get(0));
        mCategoryAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the titles and the current tab index; the chosen name comes back through
                // onActivityResult.
                AllCategoryActivity.startAction(ArtisanFragment.this,titleList,mTabLayout.getCurrentTab(), REQUEST_CODE_CATEGORY);
            }
        });
    }

    private void onPageChanged(Fragment fragment) {
        // Every pager fragment must implement ScrollableHelper.ScrollableContainer, or this cast
        // throws ClassCastException.
        curScrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragment);
    }

    @Override
    protected boolean registerEventBus() {
        // Returns true to opt into EventBus registration through the base class, which the
        // userLogin subscriber relies on.
        return true;
    }

    @Override
    public void refresh() {
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a late category reply from rebuilding the tabs of this destroyed fragment.
        if (mCategoryByTypePresenter != null) {
            mCategoryByTypePresenter.unregisterViewCallBack(this);
        }
    }

    /**
     * Being sticky, this also receives the last LoginEvent posted before registration. Only a
     * logged-in event clears the error view and reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void userLogin(LoginEvent loginEvent) {
        Log.d("ArtisanFragment====", "userLogin: " + loginEvent.toString());
        if (loginEvent.isLogin()) {
            hideErrorView();
            initData();
        }
    }

    @Override
    public void onGetCategoryByTypeSuccess(Object result, JsonObject msgJson) {
        // The reply is parsed with Gson from the result's string form. Tabs are built only if the
        // artisanType children exist and are non-empty; otherwise the empty view is shown.
        ArtisanCategoryTypeDTO artisanCategoryTypeDTO = GsonUtil.jsonToBean(result.toString(), ArtisanCategoryTypeDTO.class);
        hideLoadingView();
        hideEmptyView();
        hideErrorView();
        if (artisanCategoryTypeDTO != null && artisanCategoryTypeDTO.getArtisanType() != null && artisanCategoryTypeDTO.getArtisanType().getChildDictionaries() != null && artisanCategoryTypeDTO.getArtisanType().getChildDictionaries().size() > 0) {
            this.mArtisanTypeCategories = artisanCategoryTypeDTO.getArtisanType().getChildDictionaries();
            initTabs(mArtisanTypeCategories);
        } else {
            showEmptyView();
        }
    }

    @Override
    public void onGetCategoryByTypeFail(JsonObject msgJson) {
        hideLoadingView();
        showErrorView();
        // The failure message JSON is passed to UserLoginUtil after the error view is shown.
        UserLoginUtil.userLogin(mContext, msgJson);
    }

    @Override
    public void onGetCategoryByTypeSysFail(JsonObject failMsgJson) {
        hideLoadingView();
        showErrorView();
        ToastUtils.toast("服务器错误~");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUEST_CODE_CATEGORY:
                if (resultCode == Activity.RESULT_OK){
                    // Selects the first tab whose title equals the returned name. Given titles
                    // [查找, A, B] and the name B, selectPos reaches 2. If no title matches, the
                    // current tab stays.
                    String categoryName = data.getStringExtra("KEY_DATA");
                    int selectPos = 0;
                    for (String title : titleList) {
                        if (title.equals(categoryName)){
                            mTabLayout.setCurrentTab(selectPos);
                            break;
                        }
                        selectPos++;
                    }

                }
                break;
        }

    }
}
