/*
 * Robolectric tests of the article detail screen against the stub server, logged in as user 1001.
 * Each test logs in first, then opens the article through openArticle. The first test checks the
 * article text and HTML body, both comment pages, posting a comment and replies (inline and in the
 * reply dialog), and toggling collect and follow. The second checks that a blank comment is
 * refused. Server effects are checked by reading the stub's lists, where the newest comment sits
 * at index 0.
 */
package com.example.homemall;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.example.homemall.ui.activity.ArticleDetailActivity;
import com.example.homemall.ui.activity.MainActivity;
import com.example.homemall.ui.login.LoginEvent;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ArticleDetailTest extends AppTestCase {

    @Test
    public void readCommentReplyCollectFollow() {
        loginAs("1001");
        ArticleDetailActivity detail = openArticle();
        View screen = content(detail);
        RecyclerView comments = detail.findViewById(R.id.article_comments_list);
        // A count of 13 is reached only once the second comment page has been appended after the
        // first.
        waitFor("both comment pages", () -> comments.getAdapter().getItemCount() == 13);
        // the article: title, author, counts, its HTML body, the reader's collect and follow state
        assertTrue(texts(screen).startsWith("小户型收纳的十个妙招\n设计师小李   12条评论   2024-06-10\n101阅读   2024-06-10 06:13\n取关\n"));
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.rich_web_view)).getLastLoadDataWithBaseURL().data
                .contains("小户型收纳的十个妙招</p><img style='max-width:100%;height:auto' src='https://images.example/img/a2001d.jpg'/>"));
        // the comments, the first with its replies count, the second page after the first
        assertShows(screen, "装修小白\n写得很实用\n2024-06-10 06:13:20\n3回复\n木工老王\n");
        assertShows(screen, "支持一下\n2024-05-30 06:13:20\n没有更多数据了\n");
        // After settle, the count must be 13 again, not 26, which shows the reload replaced the
        // list from page 1 rather than appending to it.
        LoginEvent login = new LoginEvent();   // a login from this screen reloads the comments from page 1
        login.setLogin(true);
        EventBus.getDefault().postSticky(login);
        settle();
        waitFor("the two pages once", () -> comments.getAdapter().getItemCount() == 13);

        // a new comment goes to the top and to the server
        EditText input = detail.findViewById(R.id.etv_comment);
        // The inner space checks that the text reaches the server as typed.
        input.setText("很有 帮助");
        clickOn(screen, "发布");
        waitFor("comment sent", () -> "评论成功".equals(toast()));
        // The 11 characters are 装修小白 (4), a newline, 很有 帮助 (5) and a newline.
        assertEquals("装修小白\n很有 帮助\n", texts(comments.getChildAt(0)).substring(0, 11));
        JsonObject sent = list("comments").get(0).getAsJsonObject();
        assertEquals("很有 帮助", sent.get("commentContent").getAsString());
        assertEquals("2001", sent.get("targetId").getAsString());
        assertEquals("1001", sent.get("userId").getAsString());
        // The commentType is 0 for a comment on the article (targetId 2001); a reply to a comment
        // is sent with type 2 and the comment's id (3002).
        assertEquals(0, sent.get("commentType").getAsInt());

        // a tapped comment gets the reply
        clickOn(comments, "收藏了，准备照着做");
        // Tapping a comment turns the input's hint into a reply to its author, so the next 发布
        // sends a reply instead of a comment.
        assertEquals(" 回复 木工老王 :", input.getHint().toString());
        input.setText("谢谢");
        clickOn(screen, "发布");
        waitFor("reply sent", () -> "回复成功".equals(toast()));
        JsonObject reply = list("comments").get(0).getAsJsonObject();
        assertEquals("谢谢", reply.get("commentContent").getAsString());
        assertEquals("3002", reply.get("targetId").getAsString());
        assertEquals(2, reply.get("commentType").getAsInt());
        // The replied comment's count now reads 1回复.
        assertShows(screen, "收藏了，准备照着做\n2024-06-09 06:13:20\n1回复\n");

        // "3回复" opens the replies, where the user replies too
        clickOn(comments, "3回复");
        View replies = dialogView();
        RecyclerView replyList = replies.findViewById(R.id.base_rcv);
        waitFor("replies", () -> replyList.getAdapter().getItemCount() == 5);
        assertTrue(texts(row(replyList, 3)).startsWith("装修小白\n期待更多 //@设计师小李: 谢谢支持\n"));
        // Scrolling back to row 0 lays out the dialog's top rows again before their texts are
        // read.
        row(replyList, 0);
        assertTrue(texts(replies).startsWith("3条回复\n装修小白\n写得很实用\n2024-06-10 06:13:20\n设计师小李\n谢谢支持\n"));
        ((EditText) replies.findViewById(R.id.etv_comment)).setText("同意");
        clickOn(replies, "发布");
        // The dialog's header count rises from 3 to 4 while the dialog stays open.
        waitFor("dialog reply sent", () -> texts(replies).startsWith("4条回复"));
        assertShows(replies, "装修小白\n同意\n");
        // A reply from the dialog targets the comment the dialog belongs to (3001), not the last
        // tapped one.
        assertEquals("3001", list("comments").get(0).getAsJsonObject().get("targetId").getAsString());
        dialog().dismiss();
        // After dismissal, the main list shows the new count for the same comment.
        assertShows(screen, "写得很实用\n2024-06-10 06:13:20\n4回复\n");

        // collect, then again
        View like = detail.findViewById(R.id.img_like);
        // The background resource tells the state: shoucang_1 means collected, so the first click
        // uncollects.
        assertEquals(R.mipmap.icon_product_shoucang_1, shadowOf(like.getBackground()).getCreatedFromResId());
        like.performClick();
        waitFor("uncollected", () -> "已取消收藏".equals(toast()));
        assertEquals(R.mipmap.icon_product_shoucang, shadowOf(like.getBackground()).getCreatedFromResId());
        assertFalse(collected("1001", "article", "2001"));
        like.performClick();
        waitFor("collected", () -> "收藏成功".equals(toast()));
        assertEquals(R.mipmap.icon_product_shoucang_1, shadowOf(like.getBackground()).getCreatedFromResId());
        assertTrue(collected("1001", "article", "2001"));

        // follow the author, then again
        JsonObject follow = obj("userId", "1001", "otherId", "1002");
        // The reader starts out following the author, so the button first reads 取关.
        clickOn(screen, "取关");
        waitFor("unfollowed", () -> "已取消关注该用户~".equals(toast()));
        assertFalse(list("follows").contains(follow));
        clickOn(screen, "关注");
        waitFor("followed", () -> "成功关注该用户~".equals(toast()));
        assertTrue(list("follows").contains(follow));
        assertNotNull(find(screen, "取关"));
    }

    @Test
    public void emptyCommentIsNotSent() {
        loginAs("1001");
        ArticleDetailActivity detail = openArticle();
        // The server's comment count is taken before the attempt, to compare afterwards.
        int comments = list("comments").size();
        ((EditText) detail.findViewById(R.id.etv_comment)).setText(" \n ");
        clickOn(content(detail), "发布");
        assertEquals("请输入评论内容~", toast());
        // Half a second gives any request that was wrongly sent time to reach the server.
        idleFor(500);
        assertEquals(comments, list("comments").size());
    }

    /** 推荐's first article, opened from the feed. */
    private static ArticleDetailActivity openArticle() {
        // home() and recommended() wait for the categories and the feed's first page, so row 0
        // exists before it is tapped.
        MainActivity main = home();
        row(recommended(main), 0).performClick();
        return startNext(main, ArticleDetailActivity.class);
    }
}
