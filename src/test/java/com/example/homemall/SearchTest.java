/*
 * Robolectric tests of the header's search and scan entries. The search test types keywords into
 * SearchActivity and reads the last SearchFragment's view after each search, checking the matches,
 * the empty state and the cancel button. The scan test opens CaptureActivity from the header, from
 * the launcher shortcut and from the Mine tab. It feeds handleDecode a URL and checks the toast
 * after returning.
 */
package com.example.homemall;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.example.homemall.ui.activity.ArticleDetailActivity;
import com.example.homemall.ui.activity.MainActivity;
import com.example.homemall.ui.activity.SearchActivity;
import com.example.homemall.ui.fragment.searchfragment.SearchFragment;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J32 search (E-26) and J36 scan, from MainActivity's header. */
public class SearchTest extends AppTestCase {

    @Test
    public void searchListsMatchesOpensArticleShowsEmptyAndCancels() {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tv_search).performClick();
        SearchActivity search = startNext(main, SearchActivity.class);
        EditText box = search.findViewById(R.id.edt_search);

        // The button turns into "搜索" once something is typed; each result tab lists the matches.
        box.setText("瓷砖");
        clickOn(content(search), "搜索");
        View results = latestResults(search);
        waitFor("search results", () -> texts(results).contains("木地板还是瓷砖地板"));
        assertFalse(texts(results).contains("北欧风装修全攻略"));
        // The title must appear six times across the result tabs' text.
        assertEquals(6, count(texts(results), "木地板还是瓷砖地板"));

        // A row opens the article.
        clickOn(results, "木地板还是瓷砖地板");
        ArticleDetailActivity detail = startNext(search, ArticleDetailActivity.class);
        waitFor("the article", () -> texts(content(detail)).contains("木地板还是瓷砖地板"));

        // Words with a space between them reach the server as typed.
        box.setText("指南 厨房");
        clickOn(content(search), "搜索");
        View phrase = latestResults(search);
        waitFor("the phrase's results", () -> texts(phrase).contains("厨房瓷砖选购指南"));
        assertFalse(texts(phrase).contains("水电改造避坑指南"));

        // The IME search key searches too; a keyword that matches nothing shows the empty state.
        box.setText("没有这个词");
        // Calling onEditorAction directly acts as the keyboard's search key; the idle lets the
        // search start.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        View none = latestResults(search);
        waitFor("the empty state", () -> texts(none).contains("暂无数据"));
        assertFalse(texts(none).contains("瓷砖"));

        // With the box empty the button cancels.
        box.setText("");
        clickOn(content(search), "取消");
        assertTrue(search.isFinishing());
    }

    @Test
    public void scanOpensFromHeaderAndMineShowsResult() {
        // CAMERA is granted before MainActivity starts, so each scan entry opens the scanner
        // rather than the permission screen that LaunchTest goes through.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        loginAs("1001");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.txt_city_select).performClick();
        idle();
        CaptureActivity fromHeader = startNext(main, CaptureActivity.class);
        assertShows(content(fromHeader), "扫一扫");
        fromHeader.handleDecode("https://shop.example/product/3001");
        returnTo(main, fromHeader);
        assertEquals("扫码成功", toast());
        // The launcher shortcut "扫一扫" opens it over MainActivity.
        ShortcutInfo shortcut = main.getSystemService(ShortcutManager.class).getDynamicShortcuts().get(1);
        assertEquals("扫一扫", shortcut.getShortLabel().toString());
        Intent[] intents = shortcut.getIntents();
        assertEquals(MainActivity.class.getName(), intents[0].getComponent().getClassName());
        // Only the second intent is started, since the first, MainActivity, is the screen beneath
        // it.
        CaptureActivity fromShortcut = start(CaptureActivity.class, intents[1]);
        assertShows(content(fromShortcut), "扫一扫");

        // The Mine tab's img_sys button is a third way into the scanner and must end in the same
        // toast.
        main.findViewById(R.id.btn_mine).performClick();
        idle();
        main.findViewById(R.id.img_sys).performClick();
        idle();
        CaptureActivity scanner = startNext(main, CaptureActivity.class);
        scanner.handleDecode("https://shop.example/product/3001");
        returnTo(main, scanner);
        assertEquals("扫码成功", toast());
    }

    /**
     * The last fragment in the manager's list is taken as the current results and must be a
     * SearchFragment, otherwise the test fails.
     */
    private static View latestResults(SearchActivity search) {
        List<Fragment> fragments = search.getSupportFragmentManager().getFragments();
        Fragment last = fragments.get(fragments.size() - 1);
        assertTrue(last instanceof SearchFragment);
        return last.getView();
    }

    /**
     * Counts occurrences by splitting; limit -1 keeps trailing empty parts, so "abab" split on
     * "ab" gives three parts, counted as two. part is read as a regex, so it must hold no regex
     * special characters.
     */
    private static int count(String text, String part) {
        return text.split(part, -1).length - 1;
    }
}
