/*
 * Shows a full-width dialog anchored to the bottom of the screen, where the user types a review
 * and picks a star rating, then hands both to a registered listener. onCreate inflates the layout,
 * then initView sizes the window and looks up the views, then initListener wires the close and
 * submit buttons. That order matters because the click handlers use fields that initView assigns.
 * Submit checks the text first, then the rating, and calls the listener only when both pass. The
 * dialog does not dismiss itself on submit.
 */
package com.example.homemall.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import cn.qqtheme.framework.util.ScreenUtils;

import com.example.homemall.R;
import com.example.homemall.utils.KeyboardUtil;
import com.example.homemall.utils.ToastUtils;

public class CustomEvaluateOrderDialog extends Dialog {

    private EditText mEvaluateEdit;
    private RatingBar mRatingBar;
    private ImageView mImgClose;
    private Button mBtnSubmit;
    /**
     * Stays null until setOnSubmitEvaluateListener is called; until then, submit validates the
     * input but delivers nothing.
     */
    private OnSubmitEvaluateListener listener = null;

    public CustomEvaluateOrderDialog(Context context) {
        super(context, R.style.curDialogBottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_evaluate_order);
        initView();
        initListener();
    }

    private void initListener() {
        mImgClose.setOnClickListener(v -> {
            KeyboardUtil.hide(getContext(), v);
            dismiss();
        });
        mBtnSubmit.setOnClickListener(v -> {
            // The float rating is truncated toward zero, so 3.5 stars becomes 3, and 0.5 becomes 0
            // and fails the score check below.
            int score = (int) mRatingBar.getRating();
            String evaluateContent = mEvaluateEdit.getText().toString();
            ToastUtils.cancelToast();
            if (TextUtils.isEmpty(evaluateContent)) {
                ToastUtils.toast("请输入评价内容~");
                return;
            }
            if (score <= 0) {
                ToastUtils.toast("请评分~");
                return;
            }
            KeyboardUtil.hide(getContext(), v);
            if (listener != null) {
                // The score is passed as a decimal string, such as "3".
                listener.onSubmitClick(evaluateContent, String.valueOf(score));
            }
        });
    }

    private void initView() {
        setCanceledOnTouchOutside(true);
        getWindow().setDimAmount(0.6f);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.CustomDialogAnimFromBottom);
        ScreenUtils.heightPixels(getContext());
        int screenWidth = ScreenUtils.widthPixels(getContext());
        int marginView = 0;
        getWindow().getDecorView().setPadding(marginView, marginView, marginView, marginView);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width is set to the screen width in pixels and the decor padding is zero, so the
        // dialog spans the screen edge to edge.
        lp.width = screenWidth;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        mEvaluateEdit = ((EditText) findViewById(R.id.evaluate_context));
        mRatingBar = ((RatingBar) findViewById(R.id.rb_score));
        mImgClose = ((ImageView) findViewById(R.id.img_close));
        mBtnSubmit = ((Button) findViewById(R.id.btn_submit));
    }

    public void setOnSubmitEvaluateListener(OnSubmitEvaluateListener listener) {
        this.listener = listener;
    }

    public interface OnSubmitEvaluateListener {
        void onSubmitClick(String evaluateContent, String score);
    }
}
