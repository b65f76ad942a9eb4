package com.example.homemall;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.homemall.ui.activity.ArticleDetailActivity;
import com.example.homemall.ui.activity.ArtisanDetailInfoActivity;
import com.example.homemall.ui.activity.AttentionOrFanActivity;
import com.example.homemall.ui.activity.CollectActivity;
import com.example.homemall.ui.activity.MainActivity;
import com.example.homemall.ui.fragment.videofragment.VideosFragment;
import com.google.gson.JsonObject;
import com.ixlaria.common.pageCache.urlcache.UrlCacheDao;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Following / fans and my collections: jobs J25 and J26, from the Mine tab of a logged-in user. */
public class SocialTest extends AppTestCase {

    /** J25: the following list un-follows (the row goes), the fans list pages and follows back; Mine's counts follow. */
    @Test
    public void followingAndFansListsToggleFollows() {
        loginAs("1001");
        for (int i = 0; i < 10; i++) {   // ten more users follow 1001: twelve fans
            JsonObject fan = record("users", "userId", "1004").deepCopy();
            fan.addProperty("userId", String.valueOf(1100 + i));
            fan.addProperty("userPhone", "1390000010" + i);
            list("users").add(fan);
            list("follows").add(follow(String.valueOf(1100 + i), "1001"));
        }
        MainActivity main = openMine();
        TextView following = main.findViewById(R.id.tv_user_attention), fans = main.findViewById(R.id.tv_user_fan);
        waitFor("the counts", () -> "2\n关注".equals(following.getText().toString()));
        assertEquals("12\n粉丝", fans.getText().toString());

        // 关注: 1003 and 1002; un-following 1003 asks first, then the row goes
        following.performClick();
        AttentionOrFanActivity attention = startNext(main, AttentionOrFanActivity.class);
        View screen = content(attention);
        waitFor("the following list", () -> texts(screen).contains("木工老王\n13800000002\n取消关注\n设计师小李"));
        later();
        clickOn(screen, "取消关注");
        Dialog confirm = dialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("取消关注该用户?"));
        clickOn(confirm.getWindow().getDecorView(), "取消关注");
        waitFor("the un-follow", () -> "取消关注成功".equals(toast()));
        assertFalse(list("follows").contains(follow("1001", "1003")));
        assertFalse(texts(screen).contains("木工老王"));
        idleFor(1000);   // the list reloads (LoginEvent)
        waitFor("the reload", () -> texts(screen).contains("设计师小李") && !texts(screen).contains("木工老王"));
        waitFor("Mine's count", () -> "1\n关注".equals(following.getText().toString()));

        // 粉丝: twelve in two pages; 1004 is not followed back; 关注 follows it
        fans.performClick();
        AttentionOrFanActivity fanList = startNext(main, AttentionOrFanActivity.class);
        View fanScreen = content(fanList);
        RecyclerView rows = fanScreen.findViewById(R.id.base_refresh_rcv);
        waitFor("the fans", () -> size(rows) == 10);
        rows.scrollToPosition(9);
        waitFor("page 2", () -> size(rows) == 12);
        rows.scrollToPosition(10);
        idle();
        View fan1004 = row(rows, 10);
        assertEquals("13900000000", ((TextView) fan1004.findViewById(R.id.tv_attention_and_fan)).getText().toString());
        TextView button = fan1004.findViewById(R.id.tv_cancel_attention);
        assertEquals("关注", button.getText().toString());
        later();
        button.performClick();
        waitFor("the follow", () -> "关注成功".equals(toast()));
        assertTrue(list("follows").contains(follow("1001", "1004")));
        assertEquals("取消关注", ((TextView) row(rows, 10).findViewById(R.id.tv_cancel_attention)).getText().toString());
        waitFor("Mine's count", () -> "2\n关注".equals(following.getText().toString()));
    }

    /** J26: Mine → 收藏 lists collected articles, videos and artisans; rows open their screens; a video is un-collected. */
    @Test
    public void collectionsListOpenAndUncollect() {
        loginAs("1001");
        MainActivity main = openMine();
        clickOn(content(main), "收藏");
        CollectActivity collect = startNext(main, CollectActivity.class);
        ViewPager tabs = collect.findViewById(R.id.m_viewpager);
        View articles = page(tabs, 0), videos = page(tabs, 1), artisans = page(tabs, 2);
        waitFor("the articles", () -> texts(articles).contains("客厅吊顶怎么选更省钱\n"));
        assertTrue(texts(articles).contains("小户型收纳的十个妙招\n"));
        waitFor("the videos", () -> texts(videos).contains("装修推荐第2期\n"));
        waitFor("the artisans", () -> texts(artisans).contains("王师傅") && texts(artisans).contains("张师傅"));

        // an article row opens the article
        row(list(articles), 0).performClick();
        ArticleDetailActivity article = startNext(collect, ArticleDetailActivity.class);
        waitFor("the article", () -> texts(content(article)).contains("客厅吊顶怎么选更省钱"));

        // a video's comments; its star un-collects it and the row goes
        tabs.setCurrentItem(1);
        idle();
        RecyclerView videoRows = list(videos);
        assertEquals(2, size(videoRows));
        row(videoRows, 1).findViewById(R.id.img_evaluates).performClick();   // 4001
        View sheet = dialog().getWindow().getDecorView();
        waitFor("the comments", () -> texts(sheet).contains("师傅手艺真好"));
        sheet.findViewById(R.id.img_close).performClick();
        row(videoRows, 0).findViewById(R.id.img_favorite).performClick();    // 4002
        waitFor("the un-collect", () -> "取消收藏".equals(toast()));
        assertFalse(list("collects").contains(collect("1001", "video", "4002")));
        assertEquals(1, size(videoRows));
        assertFalse(texts(videos).contains("装修推荐第2期\n"));

        // an artisan row opens the artisan, collected
        tabs.setCurrentItem(2);
        idle();
        row(list(artisans), 0).performClick();
        ArtisanDetailInfoActivity artisan = startNext(collect, ArtisanDetailInfoActivity.class);
        assertEquals("5002", artisan.getIntent().getStringExtra("id"));
        waitFor("the artisan", () -> texts(content(artisan)).contains("王师傅"));
        assertEquals("shown as collected", R.mipmap.icon_product_shoucang_1,
                shadowOf(artisan.findViewById(R.id.img_like).getBackground()).getCreatedFromResId());
    }

    /** J26: what the user collects on the article, artisan and video screens shows first in 收藏. */
    @Test
    public void collectedElsewhereShowsInCollections() {
        loginAs("1001");
        ArticleDetailActivity article = start(ArticleDetailActivity.class, opened(() -> ArticleDetailActivity.startAction(app(), "2003")));
        waitFor("the article", () -> texts(content(article)).contains("卫生间防水一定要做到位"));
        article.findViewById(R.id.img_like).performClick();
        waitFor("the article collect", () -> "收藏成功".equals(toast()));
        ArtisanDetailInfoActivity artisan = start(ArtisanDetailInfoActivity.class, opened(() -> ArtisanDetailInfoActivity.startAction(app(), "5003", false)));
        waitFor("the artisan", () -> texts(content(artisan)).contains("李师傅"));
        artisan.findViewById(R.id.img_like).performClick();
        waitFor("the artisan collect", () -> "收藏成功".equals(toast()));

        MainActivity main = start(MainActivity.class);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the battery-optimisation prompt of onCreate
        }
        clickOn(content(main), "视频");
        waitFor("the video tabs", () -> find(content(main), "电工") != null);
        ViewPager videoTabs = fragment(main, VideosFragment.class).getView().findViewById(R.id.m_viewpager);
        RecyclerView recommended = list(page(videoTabs, 1));
        waitFor("the videos", () -> size(recommended) == 10);
        recommended.scrollToPosition(2);
        idle();
        row(recommended, 2).findViewById(R.id.img_favorite).performClick();   // 4003
        waitFor("the video collect", () -> "收藏成功".equals(toast()));

        clickOn(content(main), "我的");
        clickOn(content(main), "收藏");
        CollectActivity collect = startNext(main, CollectActivity.class);
        ViewPager tabs = collect.findViewById(R.id.m_viewpager);
        waitFor("the collections", () -> size(list(page(tabs, 0))) == 3 && size(list(page(tabs, 1))) == 3 && size(list(page(tabs, 2))) == 3);
        assertTrue(texts(row(list(page(tabs, 0)), 0)).contains("卫生间防水一定要做到位"));
        assertTrue(texts(row(list(page(tabs, 1)), 0)).contains("装修推荐第3期"));
        assertTrue(texts(row(list(page(tabs, 2)), 0)).contains("李师傅"));
    }

    // ------------------------------------------------------------------------------------------------------------

    private static MainActivity openMine() {
        MainActivity main = start(MainActivity.class);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the battery-optimisation prompt of onCreate
        }
        clickOn(content(main), "我的");
        return main;
    }

    /**
     * The user's next tap comes seconds later: the UrlCache entries of 2 s ago have expired (UrlCache reads the
     * wall clock, which idleFor does not move).
     */
    private static void later() {
        idleFor(2100);
        UrlCacheDao.get(app()).deleteAll();
    }

    /** The Intent a screen's startAction sends (to start it as its caller would). */
    private static Intent opened(Runnable startAction) {
        startAction.run();
        return shadowOf(app()).getNextStartedActivity();
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static View page(ViewPager pager, int i) {
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
        assertNotNull(page.getView());
        return page.getView();
    }

    private static RecyclerView list(View page) {
        return page.findViewById(R.id.base_refresh_rcv);
    }

    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is not on screen", holder);
        return holder.itemView;
    }

    private static int size(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static JsonObject follow(String userId, String otherId) {
        JsonObject f = new JsonObject();
        f.addProperty("userId", userId);
        f.addProperty("otherId", otherId);
        return f;
    }

    private static JsonObject collect(String userId, String kind, String id) {
        JsonObject c = new JsonObject();
        c.addProperty("userId", userId);
        c.addProperty("kind", kind);
        c.addProperty("id", id);
        return c;
    }
}
