/*
 * Robolectric tests of SettingsActivity: clearing the caches, opening the privacy policy, and the
 * version row's answers. The clear-cache test fills the image disk cache and three page caches,
 * confirms the clear, and checks that each cache is empty. The version test edits the appVersion
 * entry of StubServer's data between clicks, and clears AppVersionAPI's stored answer before each
 * new question so that every click asks the server again.
 */
package com.example.homemall;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.example.homemall.ui.activity.SettingsActivity;
import com.google.gson.JsonObject;
import com.ixlaria.common.pageCache.pageCache.CacheDao;
import com.ixlaria.common.pageCache.readCache.ReadCacheDao;
import com.ixlaria.common.pageCache.urlcache.UrlCacheDao;
import com.ixlaria.common.versionupdater.AppVersionAPI;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestCase {

    /** AppVersionAPI keeps the server's last answer for the rest of the process: a later start of the app has none. */
    @Before
    public void forgetVersionAnswer() throws Exception {
        // Setting the field to null on the singleton makes the next version click go to the server
        // instead of reusing the earlier answer.
        Field answer = AppVersionAPI.class.getDeclaredField("appUpgradeDTO");
        answer.setAccessible(true);
        answer.set(AppVersionAPI.getInstance(null), null);
    }

    @Test
    public void clearCacheEmptiesTheCachesAndPrivacyOpensThePolicy() throws Exception {
        String picture = "https://images.example/img/cover.jpg";
        // A 4096-byte entry gives the size text a non-zero value, which the regex [1-9].*KB
        // requires before clearing.
        ImageLoader.getInstance().getDiskCache().save(picture, new ByteArrayInputStream(new byte[4096]), null);
        UrlCacheDao.get(app()).save("https://service.example/dictionaries/dictionaries_all", "{}");
        CacheDao.get(app()).save("banner", "[]");
        ReadCacheDao.get(app()).save("article-1", "read");
        SettingsActivity settings = start(SettingsActivity.class);
        View screen = content(settings);
        TextView size = settings.findViewById(R.id.text_cache);
        assertTrue(size.getText().toString(), size.getText().toString().matches("[1-9].*KB"));

        clickOn(screen, "清除缓存");
        clickOn(dialogView(), "清除");
        assertEquals("缓存清除成功", toast());
        assertEquals("0KB", size.getText().toString());
        // The disk cache's file for the picture URL must no longer exist after clearing.
        assertFalse(ImageLoader.getInstance().getDiskCache().get(picture).exists());
        assertNull(UrlCacheDao.get(app()).find("https://service.example/dictionaries/dictionaries_all"));
        assertNull(CacheDao.get(app()).find("banner"));
        assertNull(ReadCacheDao.get(app()).find("article-1"));

        // The phone has a browser (CommonActivity starts only what some app can open).
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.android.browser";
        browser.activityInfo.name = "com.android.browser.BrowserActivity";
        // The browser is registered for this exact VIEW intent, so the privacy link resolves to an
        // app.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/privacy.html")), browser);
        clickOn(screen, "隐私政策");
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://shop.example/privacy.html", opened.getDataString());
    }

    @Test
    public void versionRowSaysNewestOrOffersTheUpdateAndDownloadsIt() throws Exception {
        // The server's latest version (an update of type 1) is the app's own 1.0, then an older one.
        SettingsActivity settings = start(SettingsActivity.class);
        clickOn(content(settings), "当前版本");
        waitFor("the newest answer", () -> "当前已是最新版本".equals(toast()));
        // The stored answer is dropped so the next click fetches 0.9.5. That version is older than
        // the app's, so it must also count as newest and show no dialog.
        forgetVersionAnswer();
        JsonObject version = StubServer.data().getAsJsonObject("appVersion");
        version.addProperty("version", "0.9.5");
        // Toasts are reset so the wait below needs a new toast, not the identical one already
        // shown.
        ShadowToast.reset();
        clickOn(content(settings), "当前版本");
        waitFor("the newest answer", () -> "当前已是最新版本".equals(toast()));
        assertNull(ShadowDialog.getLatestDialog());

        // A later start of the app, when the server holds a newer version.
        forgetVersionAnswer();
        // 2.0 is newer than the app's 1.0, so this click must offer the update with the
        // description set here.
        version.addProperty("version", "2.0");
        version.addProperty("upgradeDesc", "修复已知问题");
        version.addProperty("downloadUrl", "https://service.example/app/homemall-2.0.apk");
        clickOn(content(settings), "当前版本");
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
        // The offer dialog is kept so the forced-update wait can tell a new dialog from this one.
        Dialog offer = dialog();
        View updateDialog = dialogView();
        assertShows(updateDialog, "修复已知问题");
        assertShows(updateDialog, "以后再说");
        clickOn(updateDialog, "立即更新");
        // The package is expected as update.apk in the app's external files directory, and the
        // toast must quote its absolute path.
        File apk = new File(settings.getExternalFilesDir(null), "update.apk");
        waitFor("the downloaded package", () -> ("新版本已下载：" + apk.getAbsolutePath()).equals(toast()));
        // ISO-8859-1 maps each byte to one char, so the comparison is exact. The body must be the
        // four bytes PK\3\4 followed by the download URL's path.
        assertEquals("PK\3\4/app/homemall-2.0.apk", new String(Files.readAllBytes(apk.toPath()), "ISO-8859-1"));

        // A forced update (type 2) cannot be put off.
        forgetVersionAnswer();
        // Only upgradeType changes; the version stays 2.0, so the answer is still an update, now
        // of type 2.
        version.addProperty("upgradeType", 2);
        clickOn(content(settings), "当前版本");
        // Waits for a dialog other than offer, since the earlier one may still be the latest.
        waitFor("the forced update dialog", () -> ShadowDialog.getLatestDialog() != offer);
        View forced = dialogView();
        assertShows(forced, "立即更新");
        assertFalse(texts(forced).contains("以后再说"));
    }
}
