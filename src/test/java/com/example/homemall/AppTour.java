package com.example.homemall;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.example.homemall.constant.Constant;
import com.example.homemall.ui.activity.GuideActivity;
import com.example.homemall.ui.activity.LoginActivity;
import com.example.homemall.ui.activity.MainActivity;
import com.example.homemall.ui.activity.SplashActivity;

import com.ixlaria.common.config.CommonConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's first launch as a user makes it, from the launcher (README: "Start the app"): privacy dialog, agree,
 * guide, main screen, each tab once. Prints every screen it reaches with the texts shown on it.
 * Run it with: mvn -B test -Dtest=AppTour
 */
public class AppTour extends AppTestCase {

    @Override
    protected boolean privacyAgreed() {
        return false;
    }

    @Test
    public void tour() {
        walk();
    }

    static void walk() {
        RuntimeEnvironment.setQualifiers("w411dp-h891dp");
        CommonConfig.setServiceUrl("");   // a fresh process: nothing is set before the consent
        CommonConfig.setMallUrl("");
        CommonConfig.setPicUrl("");
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        SplashActivity splash = start(SplashActivity.class, launcher);
        View privacy = dialogView();
        assertTrue(screen("SplashActivity: privacy dialog", privacy).contains("服务协议与隐私政策"));
        URLSpan[] links = ((Spanned) ((TextView) privacy.findViewById(R.id.dialog_message)).getText())
                .getSpans(0, Integer.MAX_VALUE, URLSpan.class);
        assertEquals("https://privacy-host.example/privacy.html", links[0].getURL());
        clickOn(privacy, "同意");
        assertEquals(Constant.BASE_URL, CommonConfig.getServiceUrl());
        assertEquals(Constant.BASE_URL, CommonConfig.getMallUrl());
        assertEquals(Constant.BASE_URL + "img/a.jpg", CommonConfig.getPicUrl("img/a.jpg"));
        idleFor(900);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        idleFor(100);

        GuideActivity guide = startNext(splash, GuideActivity.class);
        ViewPager pages = guide.findViewById(R.id.vp_guide);
        for (int i = 0; i < pages.getAdapter().getCount(); i++) {
            pages.setCurrentItem(i);
            idle();
            screen("GuideActivity: page " + (i + 1), content(guide));
        }
        clickOn(content(guide), "立即体验");

        MainActivity main = startNext(guide, MainActivity.class);
        content(main).getViewRootImpl().dispatchAppVisibility(true);   // drawn, as on a device: pages scroll
        String[][] tabs = {{"首页", "小户型收纳的十个妙招"}, {"视频", "装修推荐第1期"}, {"装修", "阔达装饰"},
                {"工匠", "瓦工师傅"}, {"我的", "个人中心"}};
        for (String[] tab : tabs) {
            clickOn(content(main), tab[0]);
            waitFor(tab[1], () -> shown(content(main)).contains(tab[1]));
            screen("MainActivity: tab " + tab[0], content(main));
            if (tab[0].equals("首页")) {
                // The home tab opens on its 北京 page; its first page is the recommended feed.
                clickOn(content(main), "推荐");
                idleFor(1000);
                waitFor("the recommended feed", () -> shown(content(main)).contains("卫生间防水一定要做到位"));
                screen("MainActivity: tab 首页, page 推荐", content(main));
            }
        }
        // Logged out, the account info of 我的 answers 440: the app says so and opens the login screen.
        waitFor("the login screen", () -> shadowOf(main).peekNextStartedActivity().getComponent() != null);
        assertEquals("用户未登录!", toast());
        screen("LoginActivity (toast: " + toast() + ")", content(startNext(main, LoginActivity.class)));
    }

    /** Prints the screen and returns its texts. */
    private static String screen(String name, View root) {
        String texts = shown(root);
        System.out.println("==== " + name + "\n" + (texts.isEmpty() ? "(pictures only)\n" : texts));
        return texts;
    }
}
