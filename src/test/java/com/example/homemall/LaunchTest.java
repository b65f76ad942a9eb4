/*
 * Robolectric tests of the launch path and of MainActivity's header and tabs, run as if the user
 * has not yet agreed to the privacy terms. Each test drives activities through AppTestCase
 * helpers, then checks started intents, dialogs, launcher shortcuts, EventBus sticky events and
 * fragment visibility. Where a test starts SplashActivity twice, it resets ShadowDialog in between
 * so that the dialog checks see only the second start. Tests that begin at MainActivity call
 * initAfterPrivacy first, because they skip the splash.
 */
package com.example.homemall;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.support.v4.app.Fragment;

import com.example.homemall.ui.activity.AdvertiseActivity;
import com.example.homemall.ui.activity.MainActivity;
import com.example.homemall.ui.activity.PublishArticleActivity;
import com.example.homemall.ui.activity.SearchActivity;
import com.example.homemall.ui.activity.SplashActivity;
import com.example.homemall.ui.fragment.artisanfragement.ArtisanFragment;
import com.example.homemall.ui.fragment.decoratefragment.DecorateFragment;
import com.example.homemall.ui.fragment.mainfragment.MainFragment;
import com.example.homemall.ui.fragment.minefragment.MineFragment;
import com.example.homemall.ui.fragment.videofragment.VideosFragment;
import com.yanzhenjie.permission.PermissionActivity;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J0: the launch sequence and MainActivity's skeleton. The first launch (agree, guide, main screen, each tab) is
 * AppTour's walk, which is also the README's start command.
 */
public class LaunchTest extends AppTestCase {

    /**
     * Returning false makes the tests here start from the not-yet-agreed state, which the decline
     * test relies on to find the agreement dialog at the first SplashActivity start.
     */
    @Override
    protected boolean privacyAgreed() {
        return false;
    }

    @Test
    public void firstLaunchAgreeGuideMainAndTabs() {
        AppTour.walk();
    }

    /**
     * Declining must finish the splash and start nothing, even after a one-second wait. A fresh
     * SplashActivity then shows the agreement again, so declining stores no agreement.
     */
    @Test
    public void declineFinishesAndTheDialogComesBack() {
        SplashActivity splash = start(SplashActivity.class);
        clickOn(dialogView(), "暂不使用");
        assertTrue(splash.isFinishing());
        idleFor(1000);
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The next launch asks again.
        ShadowDialog.reset();
        // Because ShadowDialog was reset just above, the dialog found here can only come from this
        // second start.
        start(SplashActivity.class);
        assertShows(dialogView(), "服务协议与隐私政策");
    }

    /**
     * Agreeing once stores the agreement, so the second SplashActivity is checked without its
     * dialog.
     */
    @Test
    public void laterLaunchShowsTheAdvertThenMain() {
        SplashActivity first = start(SplashActivity.class);
        clickOn(dialogView(), "同意");
        idleFor(1000);
        // The first splash's started intent is read only to clear it, so it is not mixed up with
        // the later start.
        shadowOf(first).getNextStartedActivity();

        // The next launch: no dialog, the advert counts down and opens the main screen, or at once on 跳过.
        ShadowDialog.reset();
        SplashActivity later = start(SplashActivity.class);
        // With ShadowDialog reset, a null latest dialog shows that the agreement from the first
        // start is remembered.
        assertNull(ShadowDialog.getLatestDialog());
        idleFor(1000);
        AdvertiseActivity advert = startNext(later, AdvertiseActivity.class);
        idleFor(1000);
        // After one second the button reads 跳过(3). Four more seconds pass the end of the
        // countdown, by which point the advert must have finished and started MainActivity.
        assertShows(content(advert), "跳过(3)");
        idleFor(4000);
        assertTrue(advert.isFinishing());
        startNext(advert, MainActivity.class);

        // A fresh advert shows 跳过(4), its starting count. Tapping it finishes the advert and goes
        // to MainActivity without waiting for the countdown.
        advert = start(AdvertiseActivity.class);
        clickOn(content(advert), "跳过(4)");
        assertTrue(advert.isFinishing());
        startNext(advert, MainActivity.class);
    }

    @Test
    public void headerSearchPublishScanAndShortcutsOpenTheirScreens() {
        // Runs the application's post-agreement setup directly, since this test opens MainActivity
        // without passing through the splash.
        app().initAfterPrivacy();
        MainActivity main = start(MainActivity.class);
        clickOn(content(main), "搜索");
        startNext(main, SearchActivity.class);

        // Each row holds the dialog option, the publish_type extra it must set, and the heading
        // the publish screen must show. For example, 视频 must send "2" and show 发布视频.
        String[][] entries = {{"资讯", "1", "发布资讯"}, {"视频", "2", "发布视频"}, {"图片", "3", "发布图片"}};
        for (String[] entry : entries) {
            // The dialog is opened again on each pass, so every option is picked from a fresh
            // dialog.
            clickOn(content(main), "发布");
            clickOn(dialogView(), entry[0]);
            PublishArticleActivity publish = startNext(main, PublishArticleActivity.class);
            assertEquals(entry[1], publish.getIntent().getStringExtra("publish_type"));
            assertShows(content(publish), entry[2]);
        }

        // 扫一扫 first asks for the camera (AndPermission's screen); once the user allows it, the scanner opens.
        clickOn(content(main), "扫一扫");
        PermissionActivity asking = startNext(main, PermissionActivity.class);
        // The camera grant is applied before the result is delivered, and the result reuses the
        // request code the permission screen actually sent, so it answers that screen's own
        // request.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        asking.onRequestPermissionsResult(shadowOf(asking).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The short idle lets the grant's callback run before the scanner start is checked.
        idleFor(250);
        startNext(main, CaptureActivity.class);

        // The launcher's shortcuts open search and the scanner over the main screen.
        List<String> shortcuts = new ArrayList<>();
        // Each shortcut is reduced to its label and the classes of its first two intents, so one
        // list comparison checks the order, the labels, and that MainActivity sits beneath each
        // target screen.
        for (ShortcutInfo shortcut : main.getSystemService(ShortcutManager.class).getDynamicShortcuts()) {
            Intent[] intents = shortcut.getIntents();
            shortcuts.add(shortcut.getShortLabel() + " " + intents[0].getComponent().getClassName() + " "
                    + intents[1].getComponent().getClassName());
        }
        assertEquals(Arrays.asList("搜索 " + MainActivity.class.getName() + " " + SearchActivity.class.getName(),
                "扫一扫 " + MainActivity.class.getName() + " " + CaptureActivity.class.getName()), shortcuts);
    }

    /**
     * The first tap on the already-selected 首页 posts no sticky event. A second tap must post the
     * sticky String scroll_to_top.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void aQuickSecondTapScrollsToTopAndTabsAreMadeOnFirstVisitAndKept() {
        app().initAfterPrivacy();
        MainActivity main = start(MainActivity.class);
        clickOn(content(main), "首页");
        assertNull(EventBus.getDefault().getStickyEvent(String.class));
        clickOn(content(main), "首页");
        assertEquals("scroll_to_top", EventBus.getDefault().getStickyEvent(String.class));

        // Each tab's fragment is made on its first visit and then only hidden and shown again.
        Object[][] tabs = {{"首页", MainFragment.class}, {"视频", VideosFragment.class}, {"装修", DecorateFragment.class},
                {"工匠", ArtisanFragment.class}, {"我的", MineFragment.class}};
        // The made list is empty only on the first pass, where MainFragment must already exist
        // because MainActivity opens on it. Every other tab's fragment must not exist until its
        // tab is tapped.
        List<Fragment> made = new ArrayList<>();
        for (Object[] tab : tabs) {
            Class<? extends Fragment> type = (Class<? extends Fragment>) tab[1];
            assertEquals(made.isEmpty(), fragment(main, type) != null);
            clickOn(content(main), (String) tab[0]);
            // Each fragment made so far must be hidden, not removed, once another tab is chosen.
            for (Fragment f : made) {
                assertTrue(f.isHidden());
            }
            made.add(fragment(main, type));
            assertTrue(made.get(made.size() - 1).isVisible());
        }
        // Returning to 视频 must show the same VideosFragment instance made on its first visit.
        clickOn(content(main), "视频");
        assertTrue(made.get(1).isVisible());
        assertEquals(made.get(1), fragment(main, VideosFragment.class));
    }
}
