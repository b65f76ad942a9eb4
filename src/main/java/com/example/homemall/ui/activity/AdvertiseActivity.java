/*
 * Shows one of eight splash images at random for five seconds under a skip label that counts down,
 * then opens MainActivity and closes itself. The timer's onFinish and a tap on the label both lead
 * to gotoMainActivity. That method cancels the timer first, so a tap is not followed by a second
 * launch from onFinish.
 */
package com.example.homemall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.homemall.R;
import com.ixlaria.common.utils.StatusBarUtil;

import java.util.Random;

public class AdvertiseActivity extends AppCompatActivity {
    private ImageView mImgAdvertise;
    private TextView mTvValue;

    //广告图片集合
    private int[] advertiseImg = new int[]{
            R.mipmap.splash_img_1, R.mipmap.splash_img_2, R.mipmap.splash_img_3,
            R.mipmap.splash_img_4, R.mipmap.splash_img_5, R.mipmap.splash_img_6,
            R.mipmap.splash_img_7, R.mipmap.splash_img_8};

    /**
     * Runs 5000 ms in total with a tick every 1000 ms; onTick truncates the remainder, so 4,200 ms
     * left shows 跳过(4).
     */
    private CountDownTimer countDownTimer = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            String sec = String.valueOf((int) (millisUntilFinished / 1000));
            mTvValue.setText("跳过(" + sec + ")");
        }

        @Override
        public void onFinish() {
            gotoMainActivity();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertise);
        StatusBarUtil.StatusBarDarkMode(this,true);
        mTvValue = findViewById(R.id.tv_count_down_time);
        mImgAdvertise = findViewById(R.id.img_advertise);
        //使用Random随机获取广告图片的索引值
        mImgAdvertise.setBackgroundResource(advertiseImg[new Random().nextInt(8)]);

        // Started only after mTvValue is bound, since onTick writes to it.
        countDownTimer.start();

        mTvValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoMainActivity();
            }
        });

    }

    private void gotoMainActivity() {
        countDownTimer.cancel();
        Intent intent = new Intent(AdvertiseActivity.this, MainActivity.class);
        startActivity(intent);
        // finish removes the splash from the back stack, so Back from MainActivity does not return
        // here.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from launching MainActivity after Back has left this screen.
        countDownTimer.cancel();
    }
}
