/*
 * Shows search results as seven tabbed pages. It reads the keyword from its arguments and builds
 * one child fragment per tab title: six titles get a SearchResultFragment carrying the keyword,
 * and the 视频 title gets a MainVideoFragment. A SlidingTabLayout and ViewPager are wired to these
 * through TabViewPagerAdapter. Whenever a page becomes current, its fragment is handed to the
 * CurScrollableLayout helper as the scrollable container, so the outer layout knows which inner
 * list to scroll with; this has to happen for the first page as well as on later swipes.
 */
package com.example.homemall.ui.fragment.searchfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.homemall.R;
import com.example.homemall.base.BaseTypeDTO;
import com.example.homemall.ui.fragment.mainfragment.MainVideoFragment;
import com.example.homemall.ui.fragment.videofragment.dto.VideoCategoryDTO;
import com.ixlaria.common.activity.BaseFragment;
import com.ixlaria.common.tablayout.SlidingTabLayout;
import com.ixlaria.common.tablayout.TabViewPagerAdapter;
import com.ixlaria.common.view.CurScrollableLayout;
import com.scrollablelayout.ScrollableHelper;

import java.util.ArrayList;
import java.util.List;

/**
 *  Description: 搜索结果集fragment
 */
public class SearchFragment extends BaseFragment {

    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    private TabViewPagerAdapter mPagerAdapter;
    private List<Fragment> listFragments;
    /**
     * Stays null when there are no arguments or the bundle has no "keyWord" entry, and is then
     * passed on as null to every result tab.
     */
    String keyWord;
    private View view;
    private CurScrollableLayout curScrollableLayout;

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.include_fragment_with_white_no_left_nav, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            //搜索框关键词
            keyWord = bundle.getString("keyWord");
            Log.i("搜索词 2", "keyWord: -----" + keyWord);
        }
        // initView must run after keyWord is read, because initTabs passes the keyword into each
        // result fragment as it creates it.
        initView(view);
        return view;
    }

    private void initView(View view) {
        mTabLayout = view.findViewById(R.id.m_tablayout);
        mViewPager = view.findViewById(R.id.m_viewpager);
        curScrollableLayout = view.findViewById(R.id.sl_root);

        //模拟一些数据本地数据源,搜索结果集的动态title tab
        List<VideoCategoryDTO.ResultBean> mTypeList = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            VideoCategoryDTO.ResultBean mResultBean = new VideoCategoryDTO.ResultBean();
            mResultBean.setPushTypeId(i + "");
            mTypeList.add(mResultBean);
        }
        initTabs(mTypeList);
    }

    /**
     * 初始化tab设置
     */
    private void initTabs(List<VideoCategoryDTO.ResultBean> list) {
        listFragments = new ArrayList<>();
        //adapter展示
        List<String> titles = new ArrayList<>();
        titles.add("综合");
        titles.add("资讯");
        titles.add("案例");
        titles.add("品牌");
        titles.add("工匠");
        titles.add("图片");
        titles.add("视频");
        // The titles list sets both the number of pages and their order. listFragments gets
        // exactly one fragment per title at the same index, and onPageSelected relies on that
        // match.
        for (int i = 0; i < titles.size(); i++) {
            if (titles.get(i).equals("视频")) {
                BaseTypeDTO.ChildDictionariesBean childDictionariesBean = new BaseTypeDTO.ChildDictionariesBean();
                // The video tab is built from a dictionary bean that carries only this grade id.
                childDictionariesBean.setDictionariesGradeId("100318");
                listFragments.add(MainVideoFragment.getInstance(childDictionariesBean));
            } else {
                listFragments.add(SearchResultFragment.getInstance(keyWord));
                Log.i("搜索词 3", "keyWord: -----" + keyWord);

            }
        }

        mPagerAdapter = new TabViewPagerAdapter(listFragments, titles, getChildFragmentManager());
        // A limit equal to the page count keeps the fragment of every tab alive, so switching tabs
        // does not destroy and recreate their views.
        mViewPager.setOffscreenPageLimit(titles.size());
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                onPageChanged(listFragments.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTabLayout.setViewPager(mViewPager, titles.toArray(new String[0]));
        // ViewPager does not report the initial page through onPageSelected, so the first page is
        // registered by hand here.
        onPageChanged(listFragments.get(0));
    }

    private void onPageChanged(Fragment f) {
        // The cast requires every page fragment to implement ScrollableHelper.ScrollableContainer;
        // a page that does not would throw ClassCastException when it becomes current.
        curScrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) f);

    }


}
