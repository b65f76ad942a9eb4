/*
 * Shows the user's collections in three swipeable tabs: articles, videos and artisans. All three
 * are built once in onCreate. startAction opens the screen from any Context.
 */
package com.example.homemall.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.example.homemall.R;
import com.example.homemall.ui.fragment.artisanfragement.ArtisanPageInfoFragment;
import com.example.homemall.ui.fragment.collectfragment.CollectArticlesFragment;
import com.example.homemall.ui.fragment.collectfragment.CollectVideosFragment;
import com.ixlaria.common.activity.CommonActivity;
import com.ixlaria.common.dto.LoginResultDTO;
import com.ixlaria.common.tablayout.SlidingTabLayout;
import com.ixlaria.common.tablayout.TabViewPagerAdapter;
import com.ixlaria.common.utils.AppSessionUtils;
import com.ixlaria.common.utils.SystemUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的收藏: tabs for the collected articles, videos and artisans.
 */
public class CollectActivity extends CommonActivity {

    public static void startAction(Context context) {
        Intent intent = new Intent(context, CollectActivity.class);
        // A non-Activity context, such as the application context, has no task to launch into.
        // Android needs FLAG_ACTIVITY_NEW_TASK in that case, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect, R.layout.layout_toolbar_normal);
        setCenterTitle("收藏");
        // Offsets the content by 44dp, converted to pixels for this device's density.
        setUserViewMarginTop(SystemUtils.dip2px(mCommonContext, 44));

        // The artisan list asks for the logged-in user's collection; logged out it is asked with
        // an empty id and the server's "not logged in" reply leads to the login page.
        LoginResultDTO loginInfo = AppSessionUtils.getInstance().getLoginInfo(this);
        // A missing login becomes an empty string, never null, so the fragment always receives a
        // String id.
        String userId = loginInfo == null ? "" : loginInfo.getUserId();

        List<String> titles = Arrays.asList("文章", "视频", "工匠");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(CollectArticlesFragment.getInstance());
        fragments.add(CollectVideosFragment.getInstance());
        // The third argument is the user id. For a logged-out user it is "".
        fragments.add(ArtisanPageInfoFragment.getInstance("", true, userId));

        SlidingTabLayout tabLayout = findViewById(R.id.m_tablayout);
        ViewPager viewPager = findViewById(R.id.m_viewpager);
        // The limit equals the tab count (3), so every tab's fragment stays alive. Switching tabs
        // does not reload their lists.
        viewPager.setOffscreenPageLimit(titles.size());
        viewPager.setAdapter(new TabViewPagerAdapter(fragments, titles, getSupportFragmentManager()));
        // titles and fragments must keep the same order and length, because tab i shows
        // fragments.get(i).
        tabLayout.setViewPager(viewPager, titles.toArray(new String[titles.size()]));
    }
}
