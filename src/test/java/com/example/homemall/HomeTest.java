/*
 * Robolectric tests of the home screen of MainActivity and the screens it opens: the category tabs
 * and the reorderable all-categories grid, the paged article, group-buy, shop, designer and
 * small-video feeds, the video detail screen and pager, the brand chips and the letter-indexed
 * filter, and the anchor page tabs. Each test opens the home screen, picks a page of m_viewpager
 * and waits for its list to fill from the data that record and list read and change. It then
 * checks rows by text and view type and follows taps into the next activity with startNext. Drags,
 * swipes and index touches are built from MotionEvents, with idleFor between them so that timed
 * handlers run.
 */
package com.example.homemall;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.homemall.ui.activity.AllCategoryActivity;
import com.example.homemall.ui.activity.AnchorInfoActivity;
import com.example.homemall.ui.activity.ArticleDetailActivity;
import com.example.homemall.ui.activity.MainActivity;
import com.example.homemall.ui.activity.ProductDetailActivity;
import com.example.homemall.ui.activity.ShaiXuanActivity;
import com.example.homemall.ui.activity.ShopActivity;
import com.example.homemall.ui.activity.ShopDesignerActivity;
import com.example.homemall.ui.activity.VideoDetailActivity;
import com.example.homemall.ui.activity.VideoViewPagerActivity;
import com.example.homemall.ui.custom.aToZ.LetterView;
import com.example.homemall.ui.fragment.mainfragment.dto.MainRecommendDTO;
import com.example.homemall.ui.video.LwVideoPlayer;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestCase {

    @Test
    public void categoryTabsAndAllCategories() {
        MainActivity main = home();
        View tabs = main.findViewById(R.id.m_tablayout);
        // texts ends each visible text with a newline, so the seven tabs give seven lines; the
        // pager has one page per tab and starts on index 1, the city tab.
        assertEquals("推荐\n北京\n拼团\n小视频\n设计\n瓷砖\n橱柜\n", texts(tabs));
        ViewPager pager = main.findViewById(R.id.m_viewpager);
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(find(tabs, "北京").isSelected());

        // The all-categories icon beside the tabs opens AllCategoryActivity, which lists the same
        // seven categories in the same order.
        main.findViewById(R.id.img_video_category_all).performClick();
        AllCategoryActivity all = startNext(main, AllCategoryActivity.class);
        RecyclerView grid = all.findViewById(R.id.rv_all_category);
        assertEquals(Arrays.asList("推荐", "北京", "拼团", "小视频", "设计", "瓷砖", "橱柜"), cells(grid));

        // a long press drags 推荐 onto 小视频; the others move up
        drag(grid, find(grid, "推荐"), find(grid, "小视频"));
        // The dragged cell leaves index 0 and lands at the target's index 3, so the three cells
        // between it and the target shift up one place.
        assertEquals(Arrays.asList("北京", "拼团", "小视频", "推荐", "设计", "瓷砖", "橱柜"), cells(grid));

        // a tap goes back to the home tab, which shows that category
        clickOn(grid, "拼团");
        // Once the grid closes, the home screen selects the tapped category, index 2, in both the
        // pager and the tab strip.
        returnTo(main, all);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(find(tabs, "拼团").isSelected());
    }

    @Test
    public void articleFeeds() {
        MainActivity main = home();
        ViewPager pager = main.findViewById(R.id.m_viewpager);
        // 北京, shown first: only that city's articles, and its one short page is the last
        RecyclerView local = pageList(pager, 1);
        waitFor("local feed", () -> local.getAdapter().getItemCount() > 0);
        assertEquals("没有更多数据了\n", texts(row(local, 3)));
        assertEquals(Arrays.asList("小户型收纳的十个妙招", "客厅吊顶怎么选更省钱", "厨房瓷砖选购指南"), titles(local, 3));

        RecyclerView feed = recommended(main);
        // each showType in its own layout
        int[] types = {0, 1, 3, 4, 1, 0, 3, 4, 7, 7};
        // row(feed, i) brings row i into the list before its holder is looked up, because
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        for (int i = 0; i < types.length; i++) {
            row(feed, i);
            assertEquals("row " + i, types[i], feed.findViewHolderForAdapterPosition(i).getItemViewType());
        }
        assertTrue(row(feed, 0).findViewById(R.id.tv_top).isShown());
        // Row 2 (type 3) holds a nested RecyclerView of three items; row 8 (type 7) embeds an
        // LwVideoPlayer.
        assertEquals(3, ((RecyclerView) row(feed, 2).findViewById(R.id.base_rcv)).getAdapter().getItemCount());
        assertTrue(row(feed, 8).findViewById(R.id.video_player) instanceof LwVideoPlayer);
        // the end of page 1 brings page 2, whose two items are the last
        waitFor("page 2", () -> feed.getAdapter().getItemCount() == 13);
        // Page 1 gave ten rows and page 2 two more, so the type-8 strip sits at 11 and the footer
        // at 12; the strip shows its heading and three video titles.
        assertEquals("没有更多数据了\n", texts(row(feed, 12)));
        View strip = row(feed, 11);
        assertEquals(8, feed.findViewHolderForAdapterPosition(11).getItemViewType());
        assertEquals("小视频\n阳台改造成书房\n水电改造避坑指南\n墙面乳胶漆施工流程\n", texts(strip));

        // a text or picture article opens its detail (the video types: videoDetailAndPager)
        row(feed, 1).performClick();
        ArticleDetailActivity detail = startNext(main, ArticleDetailActivity.class);
        // The detail content arrives later, so the test waits for the title of row 1 to appear.
        waitFor("article", () -> find(content(detail), "客厅吊顶怎么选更省钱") != null);

        // pull to refresh: page 1 again, replacing the list
        JsonObject fresh = record("articles", "articleId", "2004").deepCopy();
        fresh.addProperty("articleId", "2099");
        fresh.addProperty("articleTatle", "新文章");
        list("articles").set(0, fresh);   // stands first, 2001 goes
        // The feed's parent is the SmartRefreshLayout, and autoRefresh starts the same reload that
        // a pull would.
        SmartRefreshLayout refresh = (SmartRefreshLayout) feed.getParent();
        refresh.autoRefresh();
        waitFor("refreshed feed", () -> "新文章".equals(titles(feed, 1).get(0)));
        // After the refresh, the first ten titles are page 1 again, with 新文章 in place of the
        // former first article.
        assertEquals(Arrays.asList("新文章", "客厅吊顶怎么选更省钱", "卫生间防水一定要做到位", "北欧风装修全攻略", "厨房瓷砖选购指南",
                "旧房翻新要注意什么", "木地板还是瓷砖地板", "儿童房装修安全第一", "阳台改造成书房", "水电改造避坑指南"), titles(feed, 10));
    }

    @Test
    public void groupBuy() {
        MainActivity main = home();
        ViewPager pager = main.findViewById(R.id.m_viewpager);
        // Selecting the group-buy tab by its text moves the pager to page 2, whose header begins
        // with three brand names.
        clickOn(main.findViewById(R.id.m_tablayout), "拼团");
        assertTrue(texts(page(pager, 2).findViewById(R.id.header_frame)).startsWith("宜家家居\n欧派\n索菲亚\n"));
        RecyclerView grid = pageList(pager, 2);
        waitFor("group buy", () -> grid.getAdapter().getItemCount() > 0);
        // the group-buy products, the second page after the first ten
        assertEquals(Arrays.asList("仿古砖", "大理石瓷砖", "木纹砖", "抛光砖", "釉面砖", "马赛克", "地脚线", "整体橱柜", "石英石台面", "全屋设计套餐"),
                column(grid, 10, R.id.text_product_name));
        // Ten rows from page 1, one from page 2, then the footer make twelve items; the eleventh
        // shows a name and two prices.
        waitFor("page 2", () -> grid.getAdapter().getItemCount() == 12);
        assertEquals("智能马桶\n¥698\n¥998\n", texts(row(grid, 10)));
        assertEquals("没有更多数据了\n", texts(row(grid, 11)));

        // Row 7 is 整体橱柜: a tap on the row opens its product, while the round shop image in that
        // row opens the shop instead.
        row(grid, 7).performClick();
        ProductDetailActivity product = startNext(main, ProductDetailActivity.class);
        waitFor("product", () -> find(content(product), "整体橱柜") != null);
        row(grid, 7).findViewById(R.id.img_round_shop).performClick();
        ShopActivity shop = startNext(main, ShopActivity.class);
        waitFor("shop", () -> find(content(shop), "金牌橱柜体验店") != null);
    }

    @Test
    public void shopsOfCategory() {
        MainActivity main = home();
        ViewPager pager = main.findViewById(R.id.m_viewpager);
        View tabs = main.findViewById(R.id.m_tablayout);
        // The 瓷砖 tab is page 5 of the pager.
        clickOn(tabs, "瓷砖");
        RecyclerView shops = pageList(pager, 5);
        waitFor("shops", () -> shops.getAdapter().getItemCount() > 0);
        // Each shop row shows the shop name and then its keeper line; rows 0 to 9 come from page
        // 1.
        assertEquals("马可波罗瓷砖旗舰店\n马可波罗店长\n", texts(row(shops, 0)));
        assertEquals("萨米特瓷砖旗舰店\n萨米特店长\n", texts(row(shops, 9)));
        waitFor("page 2", () -> shops.getAdapter().getItemCount() == 12);
        assertEquals("简一瓷砖旗舰店\n简一店长\n", texts(row(shops, 10)));
        assertEquals("没有更多数据了\n", texts(row(shops, 11)));
        // the card plays the shop's video, its description opens the shop
        row(shops, 1).performClick();
        // video() checks that the pager shows and plays the shop's description as title, then
        // returns the rich text of the pager's first item, which for this card is the video
        // address.
        assertEquals("https://images.example/video/s6002.mp4", video(startNext(main, VideoViewPagerActivity.class), "东鹏瓷砖旗舰店，品质保证"));
        row(shops, 1).findViewById(R.id.ll_desc_container).performClick();
        ShopActivity shop = startNext(main, ShopActivity.class);
        waitFor("shop", () -> find(content(shop), "东鹏瓷砖旗舰店") != null);

        // The design tab is page 4; there the row's description opens ShopDesignerActivity rather
        // than ShopActivity.
        clickOn(tabs, "设计");
        RecyclerView designers = pageList(pager, 4);
        waitFor("designers", () -> designers.getAdapter().getItemCount() > 0);
        assertEquals("小李设计工作室\n设计师小李\n", texts(row(designers, 0)));
        row(designers, 0).findViewById(R.id.ll_desc_container).performClick();
        ShopDesignerActivity designer = startNext(main, ShopDesignerActivity.class);
        waitFor("designer shop", () -> find(content(designer), "小李设计工作室") != null);

        // The small-video tab is page 3; its footer comes at index 2, and a row's description
        // opens AnchorInfoActivity.
        clickOn(tabs, "小视频");
        RecyclerView anchors = pageList(pager, 3);
        waitFor("small videos", () -> anchors.getAdapter().getItemCount() > 0);
        assertEquals("工地实拍店\n", texts(row(anchors, 1)));
        assertEquals("没有更多数据了\n", texts(row(anchors, 2)));
        row(anchors, 1).performClick();
        assertEquals("https://images.example/video/s6014.mp4", video(startNext(main, VideoViewPagerActivity.class), "工地实拍店，品质保证"));
        row(anchors, 1).findViewById(R.id.ll_desc_container).performClick();
        startNext(main, AnchorInfoActivity.class);
    }

    @Test
    public void videoDetailAndPager() {
        MainActivity main = home();
        RecyclerView feed = recommended(main);
        // Row 9 is a type-7 video row; a tap opens VideoDetailActivity, whose header lists author,
        // comment count, reads and dates, and starts playing the video.
        row(feed, 9).performClick();
        VideoDetailActivity detail = startNext(main, VideoDetailActivity.class);
        assertTrue(texts(content(detail)).startsWith("水电改造避坑指南\n木工老王   0条评论   2024-06-01\n253阅读   2024-06-01 06:13\n"));
        assertPlaying("水电改造避坑指南");

        // the strip's second video opens the pager there; a swipe plays the next one
        waitFor("page 2", () -> feed.getAdapter().getItemCount() == 13);
        ((RecyclerView) row(feed, 11).findViewById(R.id.base_rcv)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // Item 1 of the strip opens the pager at page 1, which plays the same title as the detail
        // screen.
        VideoViewPagerActivity videos = startNext(main, VideoViewPagerActivity.class);
        ViewPager pages = videos.findViewById(R.id.video_view_pager);
        assertEquals(1, pages.getCurrentItem());
        assertPlaying("水电改造避坑指南");
        // The swipe alone moves to page 2, and the pager starts the next video without a tap.
        swipeLeft(pages);
        assertEquals(2, pages.getCurrentItem());
        assertPlaying("墙面乳胶漆施工流程");
    }

    @Test
    public void brandChipsAndFilter() {
        MainActivity main = home();
        ViewPager pager = main.findViewById(R.id.m_viewpager);
        clickOn(main.findViewById(R.id.m_tablayout), "瓷砖");
        // The 瓷砖 page's header holds brand chips and a 筛选 entry; a chip tap only toasts its name.
        View header = page(pager, 5).findViewById(R.id.header_frame);
        clickOn(header, "东鹏瓷砖");
        assertEquals("东鹏瓷砖", toast());

        clickOn(header, "筛选");
        ShaiXuanActivity filter = startNext(main, ShaiXuanActivity.class);
        RecyclerView names = filter.findViewById(R.id.contact_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < names.getAdapter().getItemCount(); i++) {
            rows.add(texts(row(names, i)).trim());
        }
        // Brands are grouped under one letter row each, in letter order; M has two brands under a
        // single header.
        assertEquals(Arrays.asList("D", "东鹏瓷砖", "G", "冠军瓷砖", "H", "汇亚瓷", "J", "金意陶瓷砖", "M", "马可波罗瓷砖", "蒙娜丽莎瓷砖",
                "N", "诺贝尔瓷砖", "S", "斯米克瓷砖", "X", "新中源陶瓷", "Y", "依诺瓷砖"), rows);
        // Scrolling to the end first means the jump to J below has to scroll back up.
        names.scrollToPosition(rows.size() - 1);
        idle();

        // touching J on the index shows the letter and brings its names to the top
        View letters = filter.findViewById(R.id.letter_view);
        // The centre of J's slot on an evenly divided strip: for index i of n letters on height h,
        // y = h * (i + 0.5) / n, e.g. h 520, i 3, n 26 gives 70.
        float y = letters.getHeight() * (Arrays.asList(LetterView.INDEX_STRING).indexOf("J") + 0.5f) / LetterView.INDEX_STRING.length;
        long down = SystemClock.uptimeMillis();
        letters.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, letters.getWidth() / 2f, y, 0));
        idle();
        // The down alone shows the touched letter in tv_select.
        assertEquals("J", ((TextView) filter.findViewById(R.id.tv_select)).getText().toString());
        letters.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, letters.getWidth() / 2f, y, 0));
        idle();
        // After the up, the J header is first visible at item 6, with D, 东鹏瓷砖, G, 冠军瓷砖, H and 汇亚瓷
        // before it.
        assertEquals(6, ((LinearLayoutManager) names.getLayoutManager()).findFirstVisibleItemPosition());
        assertTrue(texts(names).startsWith("J\n金意陶瓷砖\nM\n"));

        // a name is only shown back; the filter sets no result
        clickOn(names, "金意陶瓷砖");
        // The tapped name is toasted and the screen finishes without setting a result, so its code
        // is RESULT_CANCELED.
        assertEquals("金意陶瓷砖", toast());
        assertTrue(filter.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(filter).getResultCode());

        // turning the device keeps every brand row, also in the headers brought back
        ViewGroup pages = ((MainActivity) controller(main).recreate().get()).findViewById(R.id.m_viewpager);
        idle();
        for (int p = 0; p < pages.getChildCount(); p++) {
            ViewGroup frame = pages.getChildAt(p).findViewById(R.id.header_frame);
            for (int i = 0; frame != null && i < frame.getChildCount(); i++) {
                // A header child reading only 筛选 would mean the chips beside it were dropped;
                // pages without a header have a null frame and are skipped.
                assertNotEquals("筛选\n", texts(frame.getChildAt(i)));
            }
        }
    }

    @Test
    public void anchorPageTabs() {
        AnchorInfoActivity anchor = start(AnchorInfoActivity.class);
        View tabs = anchor.findViewById(R.id.m_tablayout);
        // Each tab label is a name joined to a count, and the click below matches the label whole.
        assertEquals("全部3001\n视频801\n小视频27\n", texts(tabs));
        ViewPager pager = anchor.findViewById(R.id.m_viewpager);
        String[] names = {"全部3001", "视频801", "小视频27"};
        for (int tab = 0; tab < names.length; tab++) {
            clickOn(tabs, names[tab]);
            assertEquals(tab, pager.getCurrentItem());
            RecyclerView grid = pageList(pager, tab);
            // Scrolling to row 9 loads page 2 and brings the count to 13; row 12 shows the footer
            // text only after the empty page 3 has come back.
            waitFor("E-20 items", () -> grid.getAdapter().getItemCount() > 0);
            row(grid, 9);
            waitFor("page 2", () -> grid.getAdapter().getItemCount() == 13);
            waitFor("the empty page 3 to end the list", () -> "没有更多数据了\n".equals(texts(row(grid, 12))));
        }
        // A tap on the first item of the third tab toasts its position, "第0个".
        row(pageList(pager, 2), 0).performClick();
        assertEquals("第0个", toast());
    }

    /** The video a pager opened on, after checking that it shows and plays the given title. */
    @SuppressWarnings("unchecked")
    private static String video(VideoViewPagerActivity videos, String title) {
        assertShows(content(videos), title);
        assertPlaying(title);
        // The pager's items travel in the intent as a Serializable under LITTLE_VIDEO_LISTS; that
        // unchecked cast is why the method suppresses the warning.
        List<MainRecommendDTO> items = (List<MainRecommendDTO>) videos.getIntent().getSerializableExtra(VideoViewPagerActivity.LITTLE_VIDEO_LISTS);
        return items.get(0).getArticleInfo().getArticleRichText();
    }

    private static void assertPlaying(String title) {
        GSYVideoManager manager = GSYVideoManager.instance();
        // The cast below fails if the manager's current listener is not a StandardGSYVideoPlayer.
        assertTrue(manager.isPlaying());
        assertEquals(title, ((StandardGSYVideoPlayer) manager.listener()).getTitleTextView().getText().toString());
    }

    /** A finger moving from right to left across the pager. */
    private static void swipeLeft(View view) {
        // Runs from 90% to 10% of the width in five moves 10 ms apart, e.g. on a 1000 px pager:
        // 900, 740, 580, 420, 260, 100.
        float y = view.getHeight() / 2f, from = view.getWidth() * 0.9f, to = view.getWidth() * 0.1f;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 5; i++) {
            idleFor(10);
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, from + (to - from) * i / 5, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, to, y, 0));
        // A second of idling lets the pager settle on the next page and that page's player start.
        idleFor(1000);
    }

    /** The texts of one view of the first rows of a list. */
    private static List<String> column(RecyclerView list, int rows, int textId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows; i++) {
            out.add(((TextView) row(list, i).findViewById(textId)).getText().toString());
        }
        return out;
    }

    /** The titles shown by the first rows of a feed. */
    private static List<String> titles(RecyclerView feed, int rows) {
        return column(feed, rows, R.id.tv_article_title);
    }

    /**
     * Reads every cell in adapter order; a cell that is not laid out has no holder, and reading it
     * throws a NullPointerException.
     */
    private static List<String> cells(RecyclerView grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            out.add(texts(grid.findViewHolderForAdapterPosition(i).itemView).trim());
        }
        return out;
    }

    /** A long press on one cell, then the finger moves onto another and lifts. */
    private static void drag(RecyclerView list, View from, View to) {
        // Touches sent to the list use its own coordinates: each window position minus the list's,
        // plus half the cell size to reach the centre.
        int[] origin = new int[2], a = new int[2], b = new int[2];
        list.getLocationInWindow(origin);
        from.getLocationInWindow(a);
        to.getLocationInWindow(b);
        float x0 = a[0] - origin[0] + from.getWidth() / 2f, y0 = a[1] - origin[1] + from.getHeight() / 2f;
        // the finger goes a little past the target's centre, so the dragged cell passes its edges
        float x1 = b[0] - origin[0] + to.getWidth() / 2f + Math.signum(b[0] - a[0]) * to.getWidth() / 4f;
        // e.g. a 200 px tall target lying below the source is aimed 50 px past its centre.
        float y1 = b[1] - origin[1] + to.getHeight() / 2f + Math.signum(b[1] - a[1]) * to.getHeight() / 4f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Holding still for a second lets the long press register as the start of a drag before
        // any move.
        idleFor(1000);
        // Ten moves 100 ms apart along the straight line between the start and end points.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
            idleFor(100);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y1, 0));
        // Half a second after the lift lets pending layout and animation finish before the cells
        // are read.
        idleFor(500);
    }
}
