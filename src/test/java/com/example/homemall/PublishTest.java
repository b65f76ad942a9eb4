/*
 * Robolectric tests that publish an article, a video and a picture set from MainActivity's header,
 * logged in as user 1001 after DeviceMedia.install. Each test creates media files, picks them
 * through the app's pickers, and waits for the upload and for the publish screen to finish. It
 * then reads the first entry of the articles or pictures list and checks its fields. Every
 * uploaded URL is fetched back and compared byte for byte with the local file, so a mismatch
 * between the upload and the stored record fails the test.
 */
package com.example.homemall;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.EditText;

import com.example.homemall.ui.activity.LocalVideosActivity;
import com.example.homemall.ui.activity.MainActivity;
import com.example.homemall.ui.activity.PublishArticleActivity;
import com.example.homemall.ui.custom.richEdit.RichEditor;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;

import static com.example.homemall.DeviceMedia.IMAGES;
import static com.example.homemall.DeviceMedia.THUMBNAILS;
import static com.example.homemall.DeviceMedia.VIDEOS;
import static com.example.homemall.DeviceMedia.media;
import static com.example.homemall.DeviceMedia.pick;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J33–J35: publishing from MainActivity's header (E-85, E-86 through the OSS SDK; E-90, E-91, E-92). */
public class PublishTest extends AppTestCase {

    /**
     * Prefix that every uploaded file's URL is checked against.
     */
    private static final String OSS = "https://example-bucket.oss-cn-beijing.aliyuncs.com/";

    /**
     * Runs before each test. The published records are later checked for the user id 1001 set
     * here.
     */
    @Before
    public void device() {
        DeviceMedia.install();
        loginAs("1001");
    }

    @Test
    public void publishArticleWithImage() throws Exception {
        File photo = media(IMAGES, "DCIM/Camera/IMG_0001.jpg", 1600, 1200, 0);
        PublishArticleActivity publish = openPublish("资讯");
        // The article count is taken first so that the two rejected attempts below can be shown to
        // store nothing.
        int articles = list("articles").size();

        EditText title = publish.findViewById(R.id.edt_title), subtitle = publish.findViewById(R.id.edt_second_title);
        RichEditor editor = publish.findViewById(R.id.editor);
        // Validation order: the 3-character title 小户型 fails the five-character minimum first. Then
        // the 7-character title passes and the 2-character subtitle 心得 fails the three-character
        // minimum.
        title.setText("小户型");
        subtitle.setText("收纳心得");
        clickOn(content(publish), "发布");
        assertEquals("标题长度不能少于5", toast());
        title.setText("小户型装修日记");
        subtitle.setText("心得");
        clickOn(content(publish), "发布");
        assertEquals("副标题长度不能少于3", toast());
        assertEquals(articles, list("articles").size());

        subtitle.setText("收纳心得");
        editor.setText("客厅做了整墙收纳柜。");
        // The caret is moved to the end so the image is inserted after the typed text.
        editor.setSelection(editor.length());
        publish.findViewById(R.id.action_insert_image).performClick();
        pick(publish, 1, 0);
        waitFor("the image in the article", () -> editor.getHtml().contains("<img"));
        // The leading .* is greedy, so this captures the src of the last img tag, which is the
        // only one here. (?s) lets .* cross line breaks in the HTML.
        String url = editor.getHtml().replaceAll("(?s).*<img src=\"([^\"]+)\".*", "$1");
        assertTrue(url, url.startsWith(OSS));
        // Matching bytes show that the file stored at the URL is exactly the picked photo.
        assertArrayEquals(bytes(photo), download(url));

        clickOn(content(publish), "发布");
        waitFor("the article to be published", publish::isFinishing);
        assertEquals("发布成功,待审核~", toast());
        JsonObject article = list("articles").get(0).getAsJsonObject();
        assertEquals("小户型装修日记", article.get("articleTatle").getAsString());
        assertEquals("收纳心得", article.get("articleHomePageContext").getAsString());
        assertEquals("1001", article.get("articleUserId").getAsString());
        // The image inserted into the text also becomes the article's cover URL.
        assertEquals(url, article.get("articleHomePageImgUrl").getAsString());
        String html = article.get("articleRichText").getAsString();
        // The saved rich text quotes src with single quotes, unlike the editor's HTML, so both
        // quoting styles appear in this test. Html.fromHtml drops the tags so the text check
        // ignores markup.
        assertTrue(html, Html.fromHtml(html).toString().contains("客厅做了整墙收纳柜。") && html.contains("<img src='" + url + "'"));
    }

    @Test
    public void publishVideoFromLocalVideos() throws Exception {
        // 95_000 ms is 1 min 35 s, which is the 01:35 the form must show once this video is
        // picked.
        File video = media(VIDEOS, "DCIM/Camera/VID_0001.mp4", 1280, 720, 95_000);
        // This thumbnail must end up as the article's cover and is compared byte for byte further
        // down.
        File thumb = media(THUMBNAILS, "DCIM/.thumbnails/VID_0001.jpg", 96, 54, 0);
        PublishArticleActivity publish = openPublish("视频");
        assertShows(content(publish), "发布视频");

        publish.findViewById(R.id.img_select_video).performClick();
        idle();
        LocalVideosActivity local = startNext(publish, LocalVideosActivity.class);
        RecyclerView videos = local.findViewById(R.id.local_video_list_view);
        waitFor("the device's videos", () -> videos.getAdapter().getItemCount() == 1);
        // The RecyclerView is laid out by hand so its single row exists as child 0 before it is
        // clicked.
        layout(videos);
        videos.getChildAt(0).performClick();
        clickOn(content(local), "(1/1)确定");
        assertTrue(local.isFinishing());
        assertShows(content(publish), "01:35");

        ((EditText) publish.findViewById(R.id.etv_video_title)).setText("客厅改造延时摄影");
        ((EditText) publish.findViewById(R.id.etv_video_detail)).setText("三天完工");
        // The cover uploads as soon as the video is picked; nothing shows when it is done, so the user just waits a moment.
        Fragment form = publish.getSupportFragmentManager().findFragmentById(R.id.frame_publish_content);
        // The fragment's private videoThumb is polled by reflection because the form shows no sign
        // when the cover upload has ended.
        waitFor("the cover upload", () -> field(form, "videoThumb") != null);
        clickOn(content(publish), "发布");
        waitFor("the video to be published", publish::isFinishing);
        assertEquals("发布成功,待审核~", toast());

        JsonObject article = list("articles").get(0).getAsJsonObject();
        assertEquals("客厅改造延时摄影", article.get("articleTatle").getAsString());
        assertEquals("三天完工", article.get("articleHomePageContext").getAsString());
        assertEquals("100318", article.get("articleType").getAsString());
        // For a video, the rich-text field holds the video's URL rather than HTML.
        String thumbUrl = article.get("articleHomePageImgUrl").getAsString(), videoUrl = article.get("articleRichText").getAsString();
        assertTrue(thumbUrl.startsWith(OSS) && videoUrl.startsWith(OSS));
        assertArrayEquals(bytes(thumb), download(thumbUrl));
        assertArrayEquals(bytes(video), download(videoUrl));
    }

    @Test
    public void publishPictures() throws Exception {
        File first = media(IMAGES, "DCIM/Camera/IMG_0001.jpg", 800, 600, 0);
        File second = media(IMAGES, "DCIM/Camera/IMG_0002.jpg", 600, 800, 0);
        PublishArticleActivity publish = openPublish("图片");
        assertShows(content(publish), "发布图片");

        RecyclerView grid = publish.findViewById(R.id.recycler);
        // Cell 0 is clicked before any picture is added, so it is the add cell. The grid is laid
        // out first so that the child exists.
        layout(grid);
        grid.getChildAt(0).findViewById(R.id.fiv).performClick();
        pick(publish, 9, 0, 1);
        assertEquals(3, grid.getAdapter().getItemCount());   // the two pictures and the add cell

        ((EditText) publish.findViewById(R.id.edt_title)).setText("新家实拍");
        ((EditText) publish.findViewById(R.id.edt_detail)).setText("终于完工了");
        clickOn(content(publish), "发布");
        waitFor("the pictures to be published", publish::isFinishing);
        assertEquals("发布成功,待审核~", toast());

        JsonObject pictures = list("pictures").get(0).getAsJsonObject();
        assertEquals("1001", pictures.get("userId").getAsString());
        assertEquals("新家实拍", pictures.get("picturePushTitle").getAsString());
        assertEquals("终于完工了", pictures.get("picturePushDesc").getAsString());
        // picturePushUrl is one comma-joined string, so splitting gives one URL per picture.
        String[] urls = pictures.get("picturePushUrl").getAsString().split(",");
        assertEquals(2, urls.length);
        // The picker lists the newest first, so IMG_0002 was picked first.
        assertArrayEquals(bytes(second), download(urls[0]));
        assertArrayEquals(bytes(first), download(urls[1]));
    }

    /**
     * Measures and lays out a view at a fixed 1080×1920 with EXACTLY specs, so a RecyclerView
     * creates its child views although no window lays it out.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Opens the header's publish dialog and picks kind (资讯, 视频 or 图片). The idle lets the dialog
     * appear before its view is searched.
     */
    private static PublishArticleActivity openPublish(String kind) {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tv_push).performClick();
        idle();
        clickOn(dialogView(), kind);
        return startNext(main, PublishArticleActivity.class);
    }

    /** What the server gives back for a URL, as the app's image loader or video player would fetch it. */
    private static byte[] download(String url) throws IOException {
        // Opens a new connection for each call and reads the whole body into memory.
        // try-with-resources closes the stream even when reading fails.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * Only fields declared on the exact runtime class are found, not inherited ones. Any
     * reflection failure becomes an AssertionError so the test fails with its cause.
     */
    private static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static byte[] bytes(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }
}
