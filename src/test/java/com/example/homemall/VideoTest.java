/*
 * Robolectric tests cover the 装修 and 视频 tabs of MainActivity: the decorate lists, inline play in
 * 推荐, collecting and commenting on a video, and the grid and electrician pages that open a swiping
 * player pager. Each tab is reached by tapping it, the pager is taken from the tab fragment's
 * view, and page and pageList give a tab's page and its list. One test adds 木工 videos to the
 * server data first and deletes one midway, so paging and refresh can be observed. Three private
 * helpers read a row's player, the titles of the bound videos, and the resource an ImageView was
 * drawn from.
 */
package com.example.homemall;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.homemall.ui.activity.AllCategoryActivity;
import com.example.homemall.ui.activity.AnchorInfoActivity;
import com.example.homemall.ui.activity.MainActivity;
import com.example.homemall.ui.activity.ShopActivity;
import com.example.homemall.ui.activity.VideoFromViedeoPageViewPagerActivity;
import com.example.homemall.ui.activity.VideoViewPagerActivity;
import com.example.homemall.ui.fragment.decoratefragment.DecorateFragment;
import com.example.homemall.ui.fragment.videofragment.VideosFragment;
import com.example.homemall.ui.fragment.videofragment.dto.VideoDTO;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The decorate and video tabs: jobs J23 and J24 (with J15's second pager). */
public class VideoTest extends AppTestCase {

    /** J23: 装修 lists decorateType tabs with a list each; an item opens the video pager, 进店 the shop. */
    @Test
    public void decorateTabListsAndOpensVideoAndShop() {
        MainActivity main = startMain();
        clickOn(content(main), "装修");
        waitFor("the decorate tabs", () -> find(content(main), "硬装") != null);
        ViewPager tabs = fragment(main, DecorateFragment.class).getView().findViewById(R.id.m_viewpager);
        // The decorate pager opens on its second tab, index 1, so that tab's page and list are the
        // ones checked.
        assertEquals("the second tab is selected", 1, tabs.getCurrentItem());
        View page = page(tabs, 1);
        RecyclerView list = pageList(tabs, 1);
        waitFor("the list", () -> texts(page).contains("阔达装饰"));
        assertShows(page, "中式装修风格\n");   // the header categories
        assertEquals("a row for each feed entry of page 1", 10, data(list).size());
        list.scrollToPosition(9);
        // Scrolling to row 9 adds two rows from page two (10 + 2 = 12), and assertListEnds then
        // checks that no further page follows.
        waitFor("page 2", () -> data(list).size() == 12);
        assertListEnds(list);

        row(list, 0).performClick();
        VideoViewPagerActivity video = startNext(main, VideoViewPagerActivity.class);
        assertShows(content(video), "测试数据标题");

        // 进店 on the page opens ShopActivity, which must load the shop 金牌橱柜体验店.
        clickOn(page, "进店");
        ShopActivity shop = startNext(main, ShopActivity.class);
        waitFor("the shop", () -> texts(content(shop)).contains("金牌橱柜体验店"));
    }

    /** J24: 推荐 plays one video at a time inline, pages on, collects twice, comments and replies. */
    @Test
    public void recommendedVideosPlayCollectAndComment() {
        loginAs("1001");
        MainActivity main = startMain();
        clickOn(content(main), "视频");
        waitFor("the video tabs", () -> find(content(main), "电工") != null);
        ViewPager tabs = fragment(main, VideosFragment.class).getView().findViewById(R.id.m_viewpager);
        // Tab 0 is titled 关注, while the pager starts on index 1.
        assertEquals("关注", tabs.getAdapter().getPageTitle(0));
        assertEquals(1, tabs.getCurrentItem());
        View page = page(tabs, 1);
        RecyclerView list = pageList(tabs, 1);
        waitFor("the videos", () -> texts(page).contains("装修推荐第1期\n设计师小李\n用心做好每个细节"));

        // inline play: starting a second video stops the first, scrolling it away stops it too
        StandardGSYVideoPlayer first = player(list, 0);
        first.getStartButton().performClick();
        assertTrue(first.isPlaying());
        // Scrolling by half the list height leaves row 0 partly in view, so it keeps playing.
        list.scrollBy(0, list.getHeight() / 2);
        idle();
        assertTrue("still in view, still playing", first.isPlaying());
        StandardGSYVideoPlayer second = player(list, 1);
        second.getStartButton().performClick();
        assertTrue(second.isPlaying());
        // Starting row 1 stops row 0, so only one inline player is in a playing state at a time.
        assertFalse(first.isInPlayingState());
        list.scrollToPosition(5);
        idle();
        assertFalse(second.isInPlayingState());
        // Scrolling to position 5 takes row 1 out of view and stops it, and the shared manager's
        // play position goes back to -1.
        assertEquals(-1, GSYVideoManager.instance().getPlayPosition());

        // load-more: 11 videos of 推荐
        list.scrollToPosition(9);
        // 11 = ten videos on page one plus one on page two.
        waitFor("page 2", () -> data(list).size() == 11);

        // 4001 is collected: the star takes it out, a second tap puts it back
        row(list, 0).findViewById(R.id.img_favorite).performClick();
        waitFor("the un-collect", () -> "取消收藏".equals(toast()));
        assertFalse(collected("1001", "video", "4001"));
        // The star shows icon_video_sc once un-collected and star_pre once collected again; icon()
        // reads which resource the drawable came from.
        assertEquals(R.mipmap.icon_video_sc, icon(row(list, 0).findViewById(R.id.img_favorite)));
        row(list, 0).findViewById(R.id.img_favorite).performClick();
        waitFor("the collect", () -> "收藏成功".equals(toast()));
        assertTrue(collected("1001", "video", "4001"));
        assertEquals(R.mipmap.star_pre, icon(row(list, 0).findViewById(R.id.img_favorite)));

        // comments of 4001; a new comment goes on top, a reply counts on its comment
        row(list, 0).findViewById(R.id.img_evaluates).performClick();
        Dialog dialog = dialog();
        View sheet = dialogView();
        waitFor("the comments", () -> texts(sheet).contains("师傅手艺真好"));
        EditText input = sheet.findViewById(R.id.etv_comment);
        // The comment count is kept so the check below can prove that an empty 发布 sends nothing.
        int sent = list("comments").size();
        clickOn(sheet, "发布");
        assertEquals("请输入评论内容!", toast());
        assertEquals("nothing sent", sent, list("comments").size());
        input.setText("学到了，谢谢师傅");
        clickOn(sheet, "发布");
        waitFor("the comment", () -> "评论成功".equals(toast()));
        // The new comment sits at index 0 of the comments data, and its row is first in the sheet;
        // it has commentType 1, while the reply below has 2.
        JsonObject comment = list("comments").get(0).getAsJsonObject();
        assertEquals("学到了，谢谢师傅", comment.get("commentContent").getAsString());
        assertEquals("4001", comment.get("targetId").getAsString());
        assertEquals(1, comment.get("commentType").getAsInt());
        RecyclerView comments = sheet.findViewById(R.id.base_rcv);
        assertShows(row(comments, 0), "学到了，谢谢师傅");

        row(comments, 1).performClick();   // 师傅手艺真好, by 装修小白
        // Tapping a comment row turns the input into a reply, which the hint shows by naming that
        // comment's author.
        assertEquals(" 回复 装修小白 :", input.getHint().toString());
        input.setText("同感");
        clickOn(sheet, "发布");
        waitFor("the reply", () -> "回复成功".equals(toast()));
        JsonObject reply = list("comments").get(0).getAsJsonObject();
        assertEquals(2, reply.get("commentType").getAsInt());
        // rootId 3016 ties the reply to the tapped comment, and that row then counts 1回复; the
        // sheet stays open throughout.
        assertEquals("3016", reply.get("rootId").getAsString());
        assertShows(row(comments, 1), "1回复");
        assertTrue(dialog.isShowing());
    }

    /** J24 / J15: grid and electrician pages page and refresh, open the swiping pager; avatars open the anchor. */
    @Test
    public void gridPagesOpenThePlayerPager() {
        for (int i = 0; i < 9; i++) {   // other users publish 木工 videos: 11 in all
            // Each of the nine extra videos is a deep copy of entry 18 with a new id from 4100 to
            // 4108 and its own title, all added before the main screen starts.
            JsonObject v = StubServer.data().getAsJsonArray("videos").get(18).getAsJsonObject().deepCopy();
            v.addProperty("videoPushId", String.valueOf(4100 + i));
            v.addProperty("videoPushTitle", "木工新作" + i);
            StubServer.data().getAsJsonArray("videos").add(v);
        }
        MainActivity main = startMain();
        clickOn(content(main), "视频");
        waitFor("the video tabs", () -> find(content(main), "木工") != null);
        VideosFragment videos = fragment(main, VideosFragment.class);
        ViewPager tabs = videos.getView().findViewById(R.id.m_viewpager);

        // 全部分类 picks 木工
        videos.getView().findViewById(R.id.img_video_category_all).performClick();
        AllCategoryActivity picker = startNext(main, AllCategoryActivity.class);
        clickOn(content(picker), "木工");
        returnTo(main, picker);
        // After coming back from the picker, the pager is on index 4, the 木工 tab.
        assertEquals(4, tabs.getCurrentItem());

        View grid = page(tabs, 4);
        RecyclerView list = pageList(tabs, 4);
        waitFor("the grid", () -> texts(grid).contains("木工打柜第1期"));
        list.scrollToPosition(9);
        // 11 rows: ten on page one and one on page two.
        waitFor("page 2", () -> data(list).size() == 11);
        JsonArray all = StubServer.data().getAsJsonArray("videos");
        // The last video is removed from the server data; the refresh must then reload 10 rows
        // without its title.
        JsonObject gone = all.remove(all.size() - 1).getAsJsonObject();   // its author deletes one
        ((SmartRefreshLayout) grid.findViewById(R.id.base_srl)).autoRefresh();   // the user pulls the list down
        idleFor(1000);
        waitFor("the refresh", () -> data(list).size() == 10);
        assertFalse(titles(list).contains(gone.get("videoPushTitle").getAsString()));
        assertListEnds(list);   // the last page was full: the next one is empty

        // a grid item opens the pager on that video; swiping plays the next one
        row(list, 1).performClick();
        VideoFromViedeoPageViewPagerActivity pager = startNext(main, VideoFromViedeoPageViewPagerActivity.class);
        ViewPager swipe = pager.findViewById(R.id.video_view_pager);
        assertEquals(1, swipe.getCurrentItem());
        idle();
        // The play tag little_video_play shows that the pager's player holds the shared video
        // manager.
        assertEquals("little_video_play", GSYVideoManager.instance().getPlayTag());
        assertEquals(titles(list).get(1), ((TextView) page(swipe, 1).findViewById(R.id.tv_video_title)).getText().toString());
        swipe.setCurrentItem(2);
        idle();
        assertEquals(titles(list).get(2), ((TextView) page(swipe, 2).findViewById(R.id.tv_video_title)).getText().toString());
        StandardGSYVideoPlayer next = page(swipe, 2).findViewById(R.id.video_player);
        // After the swipe, page 2's player plays and page 1's player is no longer in a playing
        // state.
        assertTrue(next.isPlaying());
        assertFalse(((StandardGSYVideoPlayer) page(swipe, 1).findViewById(R.id.video_player)).isInPlayingState());
        page(swipe, 2).findViewById(R.id.civ_user_avatar).performClick();
        startNext(pager, AnchorInfoActivity.class);

        // 电工 (ElectricianFragment): the avatar opens the anchor, the item the pager
        tabs.setCurrentItem(3);
        idle();
        View electrician = page(tabs, 3);
        RecyclerView eList = pageList(tabs, 3);
        waitFor("the electricians", () -> texts(electrician).contains("电工布线第1期"));
        row(eList, 0).findViewById(R.id.image_header).performClick();
        startNext(main, AnchorInfoActivity.class);
        row(eList, 2).performClick();
        VideoFromViedeoPageViewPagerActivity ePager = startNext(main, VideoFromViedeoPageViewPagerActivity.class);
        // Row 2 opens the pager on item 2, which shows 电工布线第3期.
        assertEquals(2, ((ViewPager) ePager.findViewById(R.id.video_view_pager)).getCurrentItem());
        assertShows(content(ePager), "电工布线第3期");
    }

    /** The player of a row where it is now (scrolling it into view could stop it). */
    private static StandardGSYVideoPlayer player(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition only finds a row that is bound to a view, so the
        // position must be laid out when this is called.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.video_player);
    }

    /**
     * The titles are read from the VideoDTOs bound to the adapter, in adapter order, so grid rows
     * can be compared with pager pages.
     */
    private static List<String> titles(RecyclerView videos) {
        List<String> titles = new ArrayList<>();
        for (VideoDTO video : AppTestCase.<VideoDTO>data(videos)) {
            titles.add(video.getVideoPushTitle());
        }
        return titles;
    }

    /**
     * The Robolectric shadow of the drawable reports the resource id it was created from, which
     * tests compare with R.mipmap ids.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
