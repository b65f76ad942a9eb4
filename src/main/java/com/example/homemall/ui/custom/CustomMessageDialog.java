package com.example.homemall.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.homemall.R;

/**
 * 消息确认对话框: a title, a message, 取消 and 确定. 确定 hands the dialog to the
 * OnNegativeListener, which does the work and dismisses it. One dialog is shared per context,
 * so the owner must call onDestroy when it goes away.
 */
public class CustomMessageDialog extends Dialog {
    private static CustomMessageDialog sInstance;
    private final Context mOwner;
    private final TextView mTvTitle;
    private final TextView mTvMessage;
    private OnNegativeListener mNegativeListener;

    private CustomMessageDialog(Context context) {
        super(context, R.style.CustomDialog);
        mOwner = context;
        setContentView(R.layout.dialog_custom_message);
        mTvTitle = findViewById(R.id.tv_dialog_title);
        mTvMessage = findViewById(R.id.tv_dialog_message);
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNegativeListener != null) {
                    mNegativeListener.negative(CustomMessageDialog.this);
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * Returns the shared dialog of this context, made anew when the context changes.
     */
    public static CustomMessageDialog getInstance(Context context) {
        if (sInstance == null || sInstance.mOwner != context) {
            sInstance = new CustomMessageDialog(context);
        }
        return sInstance;
    }

    public CustomMessageDialog setDialogTitle(String title) {
        mTvTitle.setText(title);
        return this;
    }

    public CustomMessageDialog setMessage(String message) {
        mTvMessage.setText(message);
        return this;
    }

    public CustomMessageDialog setOnNegativeListener(OnNegativeListener listener) {
        mNegativeListener = listener;
        return this;
    }

    /**
     * Dismisses the shared dialog and lets it go.
     */
    public void onDestroy() {
        if (isShowing()) {
            dismiss();
        }
        if (sInstance == this) {
            sInstance = null;
        }
    }

    public interface OnNegativeListener {
        void negative(CustomMessageDialog dialog);
    }
}
