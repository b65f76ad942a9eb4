/*
 * Builder collects the texts and listeners, and create inflates the layout, fills it and wires the
 * buttons; the dialog appears only when the caller shows it. A null or empty title hides the title
 * view, a null button text hides that button, and the divider shows only when both buttons exist.
 * The dialog cannot be cancelled, so with no button text set it can only be dismissed from code.
 */
package com.ixlaria.common.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixlaria.common.R;

/**
 * 居中的提示对话框：标题、消息（支持 HTML，其中的链接可点击）和左右两个按钮。
 * 点按钮先关闭对话框，再回调对应的监听。
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        // Every instance uses the CustomDialog theme from resources.
        super(context, R.style.CustomDialog);
    }

    /**
     * Each setter returns the builder for chaining. create may be called more than once, and each
     * call builds a new dialog.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            // With a null parent, the layout_* attributes on the layout's root element are not
            // applied.
            View view = LayoutInflater.from(context).inflate(R.layout.common_dialog_custom, null);
            TextView titleView = (TextView) view.findViewById(R.id.dialog_title);
            titleView.setText(title);
            // Empty text also hides the title, not only null.
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            TextView messageView = (TextView) view.findViewById(R.id.dialog_message);
            // A null message leaves whatever text the layout defines.
            if (message != null) {
                // HTML collapses line breaks, so each "\n" becomes <br>, e.g. "a\nb" shows on two
                // lines.
                messageView.setText(Html.fromHtml(message.replace("\n", "<br>")));
                // Lets taps on links in the message open them.
                messageView.setMovementMethod(LinkMovementMethod.getInstance());
            }
            bindButton(dialog, (TextView) view.findViewById(R.id.dialog_positive), positiveText,
                    positiveListener, DialogInterface.BUTTON_POSITIVE);
            bindButton(dialog, (TextView) view.findViewById(R.id.dialog_negative), negativeText,
                    negativeListener, DialogInterface.BUTTON_NEGATIVE);
            // With either button missing, there is nothing to divide.
            if (positiveText == null || negativeText == null) {
                view.findViewById(R.id.dialog_button_divider).setVisibility(View.GONE);
            }
            dialog.setContentView(view);
            // Back and outside taps are ignored; only the buttons or code can close it.
            dialog.setCancelable(false);
            return dialog;
        }

        private void bindButton(final CustomDialog dialog, TextView button, String text,
                                final DialogInterface.OnClickListener listener, final int which) {
            // Only null hides the button; an empty string still shows a button with no label.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, so a listener need not dismiss the dialog, and a null
                    // listener just closes it.
                    dialog.dismiss();
                    if (listener != null) {
                        // which is BUTTON_POSITIVE or BUTTON_NEGATIVE, so one listener can serve
                        // both buttons.
                        listener.onClick(dialog, which);
                    }
                }
            });
        }
    }
}
