/*
 * Shows an anchor profile page with three count labels, a message button in the toolbar and three
 * tabbed video pages inside a scrollable layout. initViews binds the views and fills in fixed
 * figures, then calls initFragment. initFragment builds one VideoFragment per tab title and wires
 * the pager to the sliding tab bar. Through onPageChanged it keeps the scrollable layout pointed
 * at the fragment of the current page, so the layout's scrolling follows that page's content.
 */
package com.example.homemall.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.example.homemall.R;
import com.example.homemall.ui.fragment.videofragment.VideoFragment;
import com.example.homemall.utils.TabWidthUtil;
import com.example.homemall.utils.ToastUtils;
import com.ixlaria.common.activity.CommonActivity;
import com.ixlaria.common.tablayout.SlidingTabLayout;
import com.ixlaria.common.tablayout.TabViewPagerAdapter;
import com.ixlaria.common.utils.SystemUtils;
import com.ixlaria.common.view.CurScrollableLayout;
import com.scrollablelayout.ScrollableHelper;

import java.util.ArrayList;
import java.util.List;

public class AnchorInfoActivity extends CommonActivity {

    TextView tvAttention;
    TextView tvFan;
    TextView tvPraise;

    CurScrollableLayout curScrollableLayout;
    SlidingTabLayout mTabLayout;
    ViewPager mViewPager;

    private TabViewPagerAdapter mPagerAdapter;
    private List<Fragment> listFragments = new ArrayList<>();

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when started from a non-Activity context such as the
     * application, which Android requires for such starts.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, AnchorInfoActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anchor_info, R.layout.layout_toolbar_shop);
        setCenterTitle("主播信息");
        initViews();
    }

    private void initViews() {
        tvAttention = findViewById(R.id.text_attention);
        tvFan = findViewById(R.id.text_fan);
        tvPraise = findViewById(R.id.text_praise);

        curScrollableLayout = findViewById(R.id.sl_root);
        mTabLayout = findViewById(R.id.m_tablayout);
        mViewPager = findViewById(R.id.m_viewpager);

        // The figures are fixed strings; str renders each count above its label.
        tvAttention.setText(str("119", "关注"));
        tvFan.setText(str("376", "粉丝"));
        tvPraise.setText(str("376", "获赞"));

        TextView rightMenu = findViewById(R.id.right_menu);
        rightMenu.setVisibility(View.VISIBLE);
        rightMenu.setBackground(null);
        rightMenu.setText("消息");
        // The icon is sized to 20 dp square because setCompoundDrawables draws nothing without
        // bounds, and passing it in the second slot places it above the text.
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_message, null);
        int width = SystemUtils.dip2px(mCommonContext, 20);
        drawable.setBounds(0,0, width, width);
        rightMenu.setCompoundDrawables(null,drawable, null, null);
        rightMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.toast("消息");
            }
        });

        initFragment();
    }

    private void initFragment() {
        List<String> list = new ArrayList<>();
        list.clear();
        // Titles join the label and the count with no separator, for example 全部3001.
        list.add("全部"+3001);
        list.add("视频"+801);
        list.add("小视频"+27);
        for (int i = 0; i < list.size(); i++) {
            // Index i is passed to createNew, running 0 to 2 for the three titles.
            listFragments.add(VideoFragment.createNew(i));
        }
        mPagerAdapter = new TabViewPagerAdapter(listFragments, list, getSupportFragmentManager());
        // A limit equal to the page count keeps all three fragments alive, so switching tabs does
        // not recreate them.
        mViewPager.setOffscreenPageLimit(list.size());
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Switching pages moves the scrollable layout's target to the newly shown
                // fragment.
                onPageChanged(listFragments.get(i));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mTabLayout.setViewPager(mViewPager, list.toArray(new String[list.size()]));
        // onPageSelected does not fire for the page shown first, so page 0 is set here by hand.
        onPageChanged(listFragments.get(0));
        TabWidthUtil.getInstance().setTabWidth(mTabLayout, this, 6f);
    }

    private void onPageChanged(Fragment fragment) {
        // Every fragment in listFragments must implement ScrollableContainer, or this cast throws
        // ClassCastException.
        ScrollableHelper.ScrollableContainer scrollableContainer = (ScrollableHelper.ScrollableContainer) fragment;
        curScrollableLayout.getHelper().setCurrentScrollableContainer(scrollableContainer);
    }

    /**
     * For example, str("119", "关注") gives the text 119, a line break and 关注; characters 0 to 3,
     * the count, are 16 dp and bold, and everything from 3 to the end, the line break and the
     * label, is 12 dp.
     */
    public Spanned str(String str1, String str2)   {
        String Value = str1+ "\n" + str2;
        SpannableString mValue = new SpannableString(Value);
        // Passing true makes the sizes dip values rather than raw pixels.
        mValue.setSpan(new AbsoluteSizeSpan(16, true),
                0, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mValue.setSpan(new AbsoluteSizeSpan(12, true),
                str1.length(), mValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mValue.setSpan(new StyleSpan(Typeface.BOLD),
                0, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return mValue;
    }
}
