/*
 * Gives a SlidingTabLayout equal tab widths that fill the screen width left after the side
 * margins, but only when the layout is currently narrower than that width.
 */
package com.example.homemall.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.ixlaria.common.tablayout.SlidingTabLayout;
import com.ixlaria.common.utils.SystemUtils;

public class TabWidthUtil {
    public static TabWidthUtil mTabWidthUtil;

    public static TabWidthUtil getInstance(){
        if(mTabWidthUtil == null){
            mTabWidthUtil = new TabWidthUtil();
        }
        return mTabWidthUtil;
    }

    public void setTabWidth(SlidingTabLayout tabLayout, Activity activity, float distance){
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int dip2px = SystemUtils.dip2px(activity, distance);
        int tabMargin = tabLayout.getTabMargin();
        // Screen width minus the dip margin on both sides minus one tab margin. For example, a
        // 1080 px screen with a 16 dp distance at density 3 (48 px) and a 0 margin gives 1080 - 96
        // - 0 = 984 px.
        int result = outMetrics.widthPixels-dip2px*2-tabMargin;

        int width = tabLayout.getWidth();
        // getWidth is 0 before layout, so an early call always applies the width. The pixel total
        // is split per tab with integer division and then converted to dp; for example, 984 px
        // over 4 tabs gives 246 px, about 82 dp at density 3. At least one tab is needed, because
        // the width is divided by the tab count.
        if(width < result){
            tabLayout.setTabWidth(SystemUtils.px2dip(activity, result/tabLayout.getTabCount()));
        }
    }
}
