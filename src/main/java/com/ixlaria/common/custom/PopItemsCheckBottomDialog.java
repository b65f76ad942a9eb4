/*
 * Bottom-anchored single-choice dialog that lists PopItemsBottomDialog.DialogBean rows, one of
 * which can be shown as selected. As in the plain dialog, the data and checkedIndex are read only
 * in init, called from onCreate, so both must be set before the dialog is first shown. Rows are
 * appended in list order. Tapping one runs the bean's listener, moves the selected state and
 * dismisses the dialog. The window is full width at the bottom, and an unhandled touch-down also
 * dismisses it.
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
 * 带选中的对话框
 */

public class PopItemsCheckBottomDialog extends Dialog{
    private WeakReference<AppCompatActivity> activityWeakReference;
    private Context mContext;
    private List<PopItemsBottomDialog.DialogBean> mData = new ArrayList<>();
    /**
     * -1 means no row starts selected. Any value outside 0 to size-1 has the same effect, because
     * it never matches a loop index.
     */
    private int checkedIndex = -1;
    /**
     * Null until the first row tap.
     */
    private View lastCheckedView;

    public PopItemsCheckBottomDialog(AppCompatActivity context) {
        super(context, R.style.mydialognew);
        mContext = context;
        activityWeakReference = new WeakReference<>(context);
    }

    public PopItemsCheckBottomDialog(AppCompatActivity context, List<PopItemsBottomDialog.DialogBean> dataList) {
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

    public void setData(List<PopItemsBottomDialog.DialogBean> dataList) {
        mData = dataList;
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View contentView = inflater.inflate(R.layout.more_operates_bottom, null);
        setContentView(contentView);

        LinearLayout itemsLayout = ((LinearLayout) contentView.findViewById(R.id.layout_items));
        //inflater.inflate(res, root, false) attachToRoot 当为false的时候，inflater只是实例化布局，而不需要把它添加到已有的父容器中。
        //不能为True 会造成重复添加子布局
        if (mData != null) {
            // Going forward with a plain addView appends each row, so rows appear in list order
            // after any children already in layout_items.
            for (int i=0;i<mData.size();i++) {
                final PopItemsBottomDialog.DialogBean bean = mData.get(i);
                View itemView = inflater.inflate(R.layout.item_single_choose, itemsLayout, false);
                ((TextView)itemView.findViewById(R.id.text_choice)).setText(bean.getText());
                itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (bean.getOnClickListener() != null) {
                            bean.getOnClickListener().onClick(v);
                        }
                        // Selection moves after the bean's listener has run: the tapped row
                        // becomes selected and the previously tapped row, if another, is cleared.
                        // lastCheckedView only tracks taps, not the row preselected from
                        // checkedIndex.
                        v.setSelected(true);
                        if(lastCheckedView!=null && lastCheckedView!=v){
                            lastCheckedView.setSelected(false);
                        }
                        lastCheckedView = v;
                        dismiss();
                    }
                });

                // With four beans and checkedIndex 2, the third row starts selected.
                if (checkedIndex==i) {
                    itemView.setSelected(true);
                }

                itemsLayout.addView(itemView);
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
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        win.setAttributes(lp);
    }

    /**
     * Not validated; it only takes effect if set before onCreate builds the rows.
     */
    public void setCheckedIndex(int checkedPosition){
        this.checkedIndex = checkedPosition;
    }

    /**
     * 当点击除了 PopItemsCheckBottomDialog以外的地方自动消失
     *
     * @param ev MotionEvent
     * @return boolean
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A touch no view handled, such as one outside the sheet, closes the dialog on touch-down.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            dismiss();
        }
        return super.onTouchEvent(ev);
    }
}
