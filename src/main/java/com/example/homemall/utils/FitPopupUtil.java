/*
 * Builds a popup menu as wide as the screen, with one row per reason entry, and shows it anchored
 * to a view through FitPopupWindow. The constructor inflates and wires every row once. showPopup
 * creates the window on first use and reuses it afterwards. Row taps go to a listener that can be
 * set at any time before the tap.
 */
package com.example.homemall.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.homemall.R;
import com.example.homemall.ui.custom.popupwindow.FitPopupWindow;

/**
 * 适配pop
 *
 */

public class FitPopupUtil {
    private View contentView;
    private Activity context;
    private FitPopupWindow mPopupWindow;
    private final int mWindowWidthPixels;
    private final LinearLayout mLlMenuContent;
    private OnCommitClickListener listener;

    /**
     * title and mipmaps must hold at least reason.length entries, because each loop index reads
     * all three arrays.
     */
    public FitPopupUtil(Activity context, String[] title, String[] reason, int[] mipmaps) {
        this.context = context;
        //获取屏幕分辨率
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Saved for showPopup, which makes the window exactly this wide.
        mWindowWidthPixels = metrics.widthPixels;

        // 实例化一个LayoutInflater
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        // 实例化布局
        contentView = mLayoutInflater.inflate(R.layout.layout_dialog_popup, null);

        mLlMenuContent = contentView.findViewById(R.id.ll_menu_content);
        mLlMenuContent.removeAllViews();
        for (int i = 0; i < reason.length; i++) {
            View view = mLayoutInflater.inflate(R.layout.item_main_toast, null);
            TextView item_title = view.findViewById(R.id.tv_item_title);
            TextView item_reason = view.findViewById(R.id.tv_item_reason);
            TextView jt = view.findViewById(R.id.tv_jt);
            ImageView item_icon = view.findViewById(R.id.img_item_icon);
            RelativeLayout content = view.findViewById(R.id.rl_item_content);

            // Rows 0 and 2 hide their tv_jt view; every other row keeps it visible.
            if (i == 0 || i == 2) {
                jt.setVisibility(View.GONE);
            }

            // A null reason hides that row's second line. The row itself still shows, and a tap on
            // it still reports null.
            if (reason[i] != null) {
                item_reason.setVisibility(View.VISIBLE);
            } else {
                item_reason.setVisibility(View.GONE);
            }
            item_title.setText(title[i]);
            item_reason.setText(reason[i]);
            item_icon.setBackgroundResource(mipmaps[i]);

            int finalI = i;
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap does nothing and the popup stays open.
                    // mPopupWindow is non-null here, because rows can only be tapped after
                    // showPopup has shown them.
                    if (listener != null) {
                        listener.onClick(reason[finalI], finalI);
                        mPopupWindow.dismiss();
                    }
                }
            });

            mLlMenuContent.addView(view);


        }


    }

    public void setOnClickListener(OnCommitClickListener listener) {
        this.listener = listener;
    }

    public View showPopup(View view) {

        // The window is created once and reused, so repeat calls keep a single window. setView
        // binds the same content to the new anchor on each call.
        if (null == mPopupWindow) {
            mPopupWindow = new FitPopupWindow(context, mWindowWidthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mPopupWindow.setView(contentView, view);
        mPopupWindow.startAnimation(true);
        mPopupWindow.show();
        return contentView;
    }

    public interface OnCommitClickListener {
        void onClick(String data, int id);
    }
}
