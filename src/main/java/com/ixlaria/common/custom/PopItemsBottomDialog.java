/*
 * Bottom-anchored dialog that shows one text row for each DialogBean, plus a cancel button. The
 * data comes from the constructor or setData but is read only in init, which runs from onCreate.
 * The list therefore has to be in place before the dialog is first shown; later changes do not
 * rebuild the rows. Each row runs its bean's listener and then dismisses the dialog. The window is
 * stretched to full width at the bottom, and an unhandled touch-down dismisses it.
 */
package com.ixlaria.common.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.common.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选项对话框
 */

public class PopItemsBottomDialog extends Dialog {
    private WeakReference<AppCompatActivity> activityWeakReference;
    private Context mContext;
    /**
     * Starts as an empty list. setData or the constructor can replace it with null, which init
     * tolerates by adding no rows.
     */
    private List<DialogBean> mData = new ArrayList<>();

    public PopItemsBottomDialog(AppCompatActivity context) {
        super(context, R.style.mydialognew);
        mContext = context;
        activityWeakReference = new WeakReference<>(context);
    }

    public PopItemsBottomDialog(AppCompatActivity context, List<DialogBean> dataList) {
        super(context, R.style.mydialognew);
        mContext = context;
        mData = dataList;
        activityWeakReference = new WeakReference<>(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void setData(List<DialogBean> dataList) {
        mData = dataList;
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View contentView = inflater.inflate(R.layout.more_operates_bottom, null);
        setContentView(contentView);

        LinearLayout itemsLayout = ((LinearLayout) contentView.findViewById(R.id.layout_items));
        //inflater.inflate(res, root, false) attachToRoot 需要false inflater合适实例化布局，不需要添加到已有父容器中

        if (mData != null) {
            // Iterating backwards and inserting each row at index 0 keeps list order: for beans A,
            // B, C, C goes in first, then B in front of it, then A, giving A, B, C ahead of any
            // children already in layout_items.
            for (int i = mData.size() - 1; i >= 0; i--) {
                final DialogBean bean = mData.get(i);
                TextView itemView = (TextView) inflater.inflate(R.layout.more_operates_bottom_item, itemsLayout, false);
                itemView.setText(bean.getText());
                itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (bean.getOnClickListener() != null) {
                            bean.getOnClickListener().onClick(v);
                        }
                        // The dialog closes after every row tap, whether or not the bean has a
                        // listener.
                        dismiss();
                    }
                });
                itemsLayout.addView(itemView, 0);
            }
        }

        contentView.findViewById(R.id.button_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

        Window win = getWindow();
        // Clearing the decor padding lets the MATCH_PARENT width below reach the screen edges.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        win.setAttributes(lp);
    }

    /**
     * 当点击除了 PopItemsBottomDialog以外的地方自动消失
     *
     * @param ev MotionEvent
     * @return boolean
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Dialog.onTouchEvent only receives touches that no view in the window handled, such as
        // ones outside the content. A touch-down there closes the dialog before the default
        // handling runs.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            dismiss();
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Row data for the dialogs: text is the label and the listener runs on tap. The id is carried
     * along but not read by either dialog.
     */
    public static class DialogBean {
        private String id;
        private String text;
        private View.OnClickListener onClickListener;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public View.OnClickListener getOnClickListener() {
            return onClickListener;
        }

        public void setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }
    }
}
