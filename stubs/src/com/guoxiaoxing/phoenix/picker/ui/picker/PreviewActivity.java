// Stand-in for Phoenix (com.guoxiaoxing:phoenix, not served): full-screen preview of a media list,
// built in code: a ViewPager of images (local paths or URLs) with an "n/total" bar; a tap closes it.
package com.guoxiaoxing.phoenix.picker.ui.picker;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.guoxiaoxing.phoenix.core.PhoenixOption;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.picker.rx.bus.ImagesObservable;

import java.util.List;

public class PreviewActivity extends Activity {

    public static final String KEY_PICK_LIST = "KEY_PICK_LIST";
    public static final String KEY_POSITION = "KEY_POSITION";

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<MediaEntity> list = (List<MediaEntity>) getIntent().getSerializableExtra(KEY_PICK_LIST);
        if (list == null) {
            list = ImagesObservable.Companion.getInstance().getPreviewMediaList();
        }
        final List<MediaEntity> items = list;
        PhoenixOption option = getIntent().getParcelableExtra(PhoenixOption.EXTRA_OPTION);

        final TextView index = new TextView(this);
        index.setTextColor(Color.WHITE);
        index.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        index.setPadding(pad, pad, pad, pad);
        index.setBackgroundColor(option == null ? 0x88000000 : option.getTheme());

        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(PreviewActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> finish());
                Glide.with(PreviewActivity.this).load(items.get(position).getFinalPath()).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                index.setText((position + 1) + "/" + items.size());
            }
        });
        int position = Math.max(0, Math.min(getIntent().getIntExtra(KEY_POSITION, 0), items.size() - 1));
        pager.setCurrentItem(position);
        index.setText(items.isEmpty() ? "0/0" : (position + 1) + "/" + items.size());

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        root.addView(pager);
        root.addView(index, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }
}
