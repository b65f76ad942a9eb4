/*
 * Pages through the guide images full screen. The enter button is shown only on the last page.
 * Tapping it opens MainActivity and finishes the guide, so Back does not return to it.
 */
package com.example.homemall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.example.homemall.R;

/**
 * 引导页: shown once, on the first launch. The last page has a button that opens MainActivity.
 */
public class GuideActivity extends AppCompatActivity {
    /**
     * The page count and order come from this array. Appending an image adds a page, and the enter
     * button moves to the new last page, because the check uses length - 1.
     */
    private static final int[] GUIDE_IMAGES = {R.mipmap.splash_img_1, R.mipmap.splash_img_2, R.mipmap.splash_img_3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Declared final so the anonymous listeners below can use it.
        final Button btnEnter = findViewById(R.id.btn_guide_enter);
        ViewPager viewPager = findViewById(R.id.vp_guide);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return GUIDE_IMAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so a reference
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageResource(GUIDE_IMAGES[position]);
                // The pager keeps only nearby pages. Each page is added here and removed again in
                // destroyItem.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three images, only index 2 shows the button, and swiping back hides it.
                // onPageSelected is not called for the first page, so the layout sets the button's
                // starting visibility.
                btnEnter.setVisibility(position == GUIDE_IMAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                // Finishing takes the guide off the back stack.
                finish();
            }
        });
    }
}
