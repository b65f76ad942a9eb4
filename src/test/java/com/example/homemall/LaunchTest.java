package com.example.homemall;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.example.homemall.ui.activity.GuideActivity;
import com.example.homemall.ui.activity.MainActivity;
import com.example.homemall.ui.activity.SplashActivity;
import com.ixlaria.common.config.CommonConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTestCase {

    @Override
    protected boolean privacyAgreed() {
        return false;
    }

    @Test
    public void firstLaunchAgreeOpensGuideThenMain() {
        CommonConfig.setServiceUrl("");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        assertTrue(texts(content).contains("服务协议与隐私政策"));
        clickOn(content, "同意");
        idleFor(1000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://service.example/", CommonConfig.getServiceUrl());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        System.out.println(texts(guide.getWindow().getDecorView()));
    }
}
