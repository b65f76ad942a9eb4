package com.example.homemall.ui.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.example.homemall.R;
import com.ixlaria.common.utils.UniversalImageLoaderUtils;

import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 头像堆叠: a row of round avatars, each one overlapping the one before by a third.
 */
public class PileAvertView extends LinearLayout {

    public PileAvertView(Context context) {
        this(context, null);
    }

    public PileAvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Shows one avatar per URL. The avatars take the view's fixed height, or 20dp.
     */
    public void setData(List<String> avatarUrls) {
        removeAllViews();
        int size = getLayoutParams() != null && getLayoutParams().height > 0
                ? getLayoutParams().height
                : (int) (20 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < avatarUrls.size(); i++) {
            CircleImageView avatar = new CircleImageView(getContext());
            avatar.setBorderColor(Color.WHITE);
            avatar.setBorderWidth(Math.max(1, size / 20));
            LayoutParams params = new LayoutParams(size, size);
            if (i > 0) {
                params.leftMargin = -size / 3;
            }
            addView(avatar, params);
            UniversalImageLoaderUtils.displayImage(avatarUrls.get(i), avatar, R.mipmap.app_icon);
        }
    }
}
