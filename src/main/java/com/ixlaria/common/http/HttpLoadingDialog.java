/*
 * A full-screen loading dialog with an animated indicator and an optional message, which the user
 * cannot dismiss by back press or outside touch.
 */
package com.ixlaria.common.http;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.ixlaria.common.R;
import com.ixlaria.common.view.AutoDismissDialog;

public class HttpLoadingDialog extends AutoDismissDialog{
	private Context mContext;
	private TextView textView;
	private String mMsg;

	public HttpLoadingDialog(Context context) {
		super(context);
	}

	public HttpLoadingDialog(Context context, int theme) {
		// The style passed to the base class is R.style.curDialog.
		super(context, R.style.curDialog);
	}

	public HttpLoadingDialog(Context context, String msg) {
		// mContext and mMsg must be set before init(), which reads both.
		this(context, 0);
		mContext = context;
		mMsg = msg;
		init();
	}

	private void init() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View v = inflater.inflate(R.layout.common_pop_loading, null);// 得到加载view
		setContentView(v);// 设置布局
		textView = (TextView) v.findViewById(R.id.loading_tv);
		// An empty or null message hides the text view entirely.
		if (!TextUtils.isEmpty(mMsg)) {
			textView.setVisibility(View.VISIBLE);
			textView.setText(mMsg);
		} else {
			textView.setVisibility(View.GONE);
		}

		// 加载动画
		Animation loadingAnimation = AnimationUtils.loadAnimation(mContext, R.anim.http_loading);
		// LinearInterpolator keeps the animation's rate constant.
		loadingAnimation.setInterpolator(new LinearInterpolator());
		if (loadingAnimation != null) {
			findViewById(R.id.auction_rule_loading).startAnimation(loadingAnimation);
		}

		// Neither back press nor an outside touch closes the dialog; code must dismiss it.
		setCancelable(false);
		setCanceledOnTouchOutside(false);

		Window w = getWindow();
		// Clearing the decor padding and matching the parent in both dimensions makes the window
		// cover the screen, with its content centered.
		w.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		lp.gravity = Gravity.CENTER;
		w.setAttributes(lp);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void show() {
		super.show();
	}

}
