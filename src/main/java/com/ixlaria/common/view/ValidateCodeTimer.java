/*
 * Counts down on a verification-code button. Each tick disables the button and shows the remaining
 * time, and finishing re-enables it with a retry label; callers begin it through
 * CountDownTimer.start().
 */
package com.ixlaria.common.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.ixlaria.common.R;

/**
 * 验证码定时器
 */
public class ValidateCodeTimer extends CountDownTimer {

    private long countDownInterval = 1000;

    private TextView mGetVerifyCodeBT;
    private Context mContext;

    private boolean isCountDownTimerFinish = true;

    public ValidateCodeTimer(Context context, TextView btCountDownBT, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.countDownInterval = countDownInterval;
        mContext = context;
        mGetVerifyCodeBT = btCountDownBT;

    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Divides by the interval given at construction, so with 1000 ms the value is whole
        // seconds rounded down. For example, 90500 ms gives 90, shown as 1分30秒, while 60 or less
        // shows seconds only.
        int time = (int) (millisUntilFinished / countDownInterval);
        if (time > 60) {
            int m = (time / 60);
            int s = (time % 60);
            mGetVerifyCodeBT.setText(m + "分" + s + "秒后重试");
        } else {
            mGetVerifyCodeBT.setText(time + "秒后重试");
        }
        mGetVerifyCodeBT.setTextColor(ContextCompat.getColor(mContext, R.color.brandColor_unabled));
        mGetVerifyCodeBT.setEnabled(false);
        isCountDownTimerFinish = false;
    }

    @Override
    public void onFinish() {
        isCountDownTimerFinish = true;
        mGetVerifyCodeBT.setText("重新获取");
        mGetVerifyCodeBT.setTextColor(mContext.getResources().getColor(R.color.white));
        mGetVerifyCodeBT.setEnabled(true);

    }
}
