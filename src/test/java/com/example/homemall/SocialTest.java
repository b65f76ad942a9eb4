/*
 * Robolectric tests cover following and collections for user 1001, starting from the Mine tab of
 * MainActivity. The first test adds ten follower users and their follow records to the server data
 * before the main screen starts, so the fan list needs two pages. It then un-follows and follows
 * back while watching Mine's counts change. The other two tests open 收藏 and check its three pages
 * of articles, videos and artisans, both for items already collected and for items collected on
 * other screens just before.
 */
package com.example.homemall;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.homemall.ui.activity.ArticleDetailActivity;
import com.example.homemall.ui.activity.ArtisanDetailInfoActivity;
import com.example.homemall.ui.activity.AttentionOrFanActivity;
import com.example.homemall.ui.activity.CollectActivity;
import com.example.homemall.ui.activity.MainActivity;
import com.example.homemall.ui.fragment.videofragment.VideosFragment;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Following / fans and my collections: jobs J25 and J26, from the Mine tab of a logged-in user. */
public class SocialTest extends AppTestCase {

    /** J25: the following list un-follows (the row goes), the fans list pages and follows back; Mine's counts follow. */
    @Test
    public void followingAndFansListsToggleFollows() {
        loginAs("1001");
        for (int i = 0; i < 10; i++) {   // ten more users follow 1001: twelve fans
            // Each fan is a deep copy of user 1004, so changing its id and phone leaves the
            // original record as it was.
            JsonObject fan = record("users", "userId", "1004").deepCopy();
            // The new ids run from 1100 to 1109, and each phone ends in the loop index.
            fan.addProperty("userId", String.valueOf(1100 + i));
            fan.addProperty("userPhone", "1390000010" + i);
            list("users").add(fan);
            // A follow whose otherId is 1001 makes the new user a fan of 1001; ten of these plus
            // the two existing fans give the 12 checked below.
            list("follows").add(obj("userId", String.valueOf(1100 + i), "otherId", "1001"));
        }
        MainActivity main = startMain();
        clickOn(content(main), "我的");
        TextView following = main.findViewById(R.id.tv_user_attention), fans = main.findViewById(R.id.tv_user_fan);
        // Only the following count is waited on; the fan count is read once that load has arrived.
        waitFor("the counts", () -> "2\n关注".equals(following.getText().toString()));
        assertEquals("12\n粉丝", fans.getText().toString());

        // 关注: 1003 and 1002; un-following 1003 asks first, then the row goes
        following.performClick();
        AttentionOrFanActivity attention = startNext(main, AttentionOrFanActivity.class);
        View screen = content(attention);
        waitFor("the following list", () -> texts(screen).contains("木工老王\n13800000002\n取消关注\n设计师小李"));
        clickOn(screen, "取消关注");
        // The confirmation dialog's text is checked, and its own 取消关注 button then confirms.
        assertShows(dialogView(), "取消关注该用户?");
        clickOn(dialogView(), "取消关注");
        waitFor("the un-follow", () -> "取消关注成功".equals(toast()));
        // The follow 1001→1003 is gone from the server data, and the row has left the list before
        // any reload.
        assertFalse(list("follows").contains(obj("userId", "1001", "otherId", "1003")));
        assertFalse(texts(screen).contains("木工老王"));
        idleFor(1000);   // the list reloads (LoginEvent)
        // After the reload the list still lacks 1003, so the un-follow holds in the server data
        // too.
        waitFor("the reload", () -> texts(screen).contains("设计师小李") && !texts(screen).contains("木工老王"));
        waitFor("Mine's count", () -> "1\n关注".equals(following.getText().toString()));

        // 粉丝: twelve in two pages; 1004 is not followed back; 关注 follows it
        fans.performClick();
        AttentionOrFanActivity fanList = startNext(main, AttentionOrFanActivity.class);
        View fanScreen = content(fanList);
        RecyclerView rows = fanScreen.findViewById(R.id.base_refresh_rcv);
        // Twelve fans split into pages of 10 and 2; scrolling to position 9, the last row, loads
        // the remaining two.
        waitFor("the fans", () -> data(rows).size() == 10);
        rows.scrollToPosition(9);
        waitFor("page 2", () -> data(rows).size() == 12);
        // Row 10 is the first row of page two and belongs to 1004, whose phone 13900000000 shows
        // in that field.
        View fan1004 = row(rows, 10);
        assertEquals("13900000000", ((TextView) fan1004.findViewById(R.id.tv_attention_and_fan)).getText().toString());
        TextView button = fan1004.findViewById(R.id.tv_cancel_attention);
        // The button reads 关注 because 1001 does not follow 1004 yet; after the tap it reads 取消关注,
        // and Mine's following count goes from 1 back to 2.
        assertEquals("关注", button.getText().toString());
        button.performClick();
        waitFor("the follow", () -> "关注成功".equals(toast()));
        assertTrue(list("follows").contains(obj("userId", "1001", "otherId", "1004")));
        assertEquals("取消关注", ((TextView) row(rows, 10).findViewById(R.id.tv_cancel_attention)).getText().toString());
        waitFor("Mine's count", () -> "2\n关注".equals(following.getText().toString()));
    }

    /** J26: Mine → 收藏 lists collected articles, videos and artisans; rows open their screens; a video is un-collected. */
    @Test
    public void collectionsListOpenAndUncollect() {
        loginAs("1001");
        MainActivity main = startMain();
        clickOn(content(main), "我的");
        clickOn(content(main), "收藏");
        CollectActivity collect = startNext(main, CollectActivity.class);
        ViewPager tabs = collect.findViewById(R.id.m_viewpager);
        // The three pages are taken up front; each later wait reads the same views as their loads
        // fill them.
        View articles = page(tabs, 0), videos = page(tabs, 1), artisans = page(tabs, 2);
        waitFor("the articles", () -> texts(articles).contains("客厅吊顶怎么选更省钱\n"));
        assertShows(articles, "小户型收纳的十个妙招\n");
        waitFor("the videos", () -> texts(videos).contains("装修推荐第2期\n"));
        waitFor("the artisans", () -> texts(artisans).contains("王师傅") && texts(artisans).contains("张师傅"));

        // an article row opens the article
        row(pageList(tabs, 0), 0).performClick();
        ArticleDetailActivity article = startNext(collect, ArticleDetailActivity.class);
        waitFor("the article", () -> texts(content(article)).contains("客厅吊顶怎么选更省钱"));

        // a video's comments; its star un-collects it and the row goes
        tabs.setCurrentItem(1);
        idle();
        RecyclerView videoRows = pageList(tabs, 1);
        // Two collected videos at first; after row 0 (4002) is un-collected, one is left and its
        // title no longer shows on the page.
        assertEquals(2, data(videoRows).size());
        row(videoRows, 1).findViewById(R.id.img_evaluates).performClick();   // 4001
        View sheet = dialogView();
        waitFor("the comments", () -> texts(sheet).contains("师傅手艺真好"));
        sheet.findViewById(R.id.img_close).performClick();
        row(videoRows, 0).findViewById(R.id.img_favorite).performClick();    // 4002
        waitFor("the un-collect", () -> "取消收藏".equals(toast()));
        // collected reads the server data for user 1001's collect of video 4002.
        assertFalse(collected("1001", "video", "4002"));
        assertEquals(1, data(videoRows).size());
        assertFalse(texts(videos).contains("装修推荐第2期\n"));

        // an artisan row opens the artisan, collected
        tabs.setCurrentItem(2);
        idle();
        row(pageList(tabs, 2), 0).performClick();
        ArtisanDetailInfoActivity artisan = startNext(collect, ArtisanDetailInfoActivity.class);
        // The artisan screen gets the row's id 5002 as its "id" extra.
        assertEquals("5002", artisan.getIntent().getStringExtra("id"));
        waitFor("the artisan", () -> texts(content(artisan)).contains("王师傅"));
        // The background drawable of the like button shows the collected state; its Robolectric
        // shadow reports the resource the drawable was created from.
        assertEquals("shown as collected", R.mipmap.icon_product_shoucang_1,
                shadowOf(artisan.findViewById(R.id.img_like).getBackground()).getCreatedFromResId());
    }

    /** J26: what the user collects on the article, artisan and video screens shows first in 收藏. */
    @Test
    public void collectedElsewhereShowsInCollections() {
        loginAs("1001");
        // An article and an artisan are each collected from their own screens before the main
        // screen starts.
        ArticleDetailActivity.startAction(app(), "2003");
        ArticleDetailActivity article = startNext(app(), ArticleDetailActivity.class);
        waitFor("the article", () -> texts(content(article)).contains("卫生间防水一定要做到位"));
        article.findViewById(R.id.img_like).performClick();
        waitFor("the article collect", () -> "收藏成功".equals(toast()));
        ArtisanDetailInfoActivity.startAction(app(), "5003", false);
        ArtisanDetailInfoActivity artisan = startNext(app(), ArtisanDetailInfoActivity.class);
        waitFor("the artisan", () -> texts(content(artisan)).contains("李师傅"));
        artisan.findViewById(R.id.img_like).performClick();
        waitFor("the artisan collect", () -> "收藏成功".equals(toast()));

        MainActivity main = startMain();
        clickOn(content(main), "视频");
        waitFor("the video tabs", () -> find(content(main), "电工") != null);
        ViewPager videoTabs = fragment(main, VideosFragment.class).getView().findViewById(R.id.m_viewpager);
        RecyclerView recommended = pageList(videoTabs, 1);
        waitFor("the videos", () -> data(recommended).size() == 10);
        // Row 2 of 推荐 is collected from the video list itself.
        row(recommended, 2).findViewById(R.id.img_favorite).performClick();   // 4003
        waitFor("the video collect", () -> "收藏成功".equals(toast()));

        clickOn(content(main), "我的");
        clickOn(content(main), "收藏");
        CollectActivity collect = startNext(main, CollectActivity.class);
        ViewPager tabs = collect.findViewById(R.id.m_viewpager);
        // All three lists are waited on together, and each must reach three rows, so no page is
        // read before its load.
        waitFor("the collections", () -> data(pageList(tabs, 0)).size() == 3 && data(pageList(tabs, 1)).size() == 3
                && data(pageList(tabs, 2)).size() == 3);
        // Row 0 of each list is the item just collected, so the newest collect shows first.
        assertShows(row(pageList(tabs, 0), 0), "卫生间防水一定要做到位");
        assertShows(row(pageList(tabs, 1), 0), "装修推荐第3期");
        assertShows(row(pageList(tabs, 2), 0), "李师傅");
    }
}
