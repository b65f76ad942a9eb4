package com.example.homemall;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.example.homemall.ui.activity.LocalVideosActivity;
import com.example.homemall.ui.activity.MainActivity;
import com.example.homemall.ui.activity.PublishArticleActivity;
import com.example.homemall.ui.custom.richEdit.RichEditor;
import com.google.gson.JsonObject;
import com.guoxiaoxing.phoenix.picker.ui.picker.PickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import javax.imageio.ImageIO;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J33–J35: publishing from MainActivity's header (E-85, E-86 through the OSS SDK; E-90, E-91, E-92). */
public class PublishTest extends AppTestCase {

    private static final String OSS = "https://example-bucket.oss-cn-beijing.aliyuncs.com/";
    private static final Uri IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI, VIDEOS = MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            THUMBNAILS = MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI;
    private static long rows, lastVideo;

    @Before
    public void device() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        loginAs("1001");
    }

    @Test
    public void publishArticleWithImage() throws Exception {
        File photo = media(IMAGES, "DCIM/Camera/IMG_0001.jpg", 1600, 1200, 0);
        PublishArticleActivity publish = openPublish("资讯");
        int articles = list("articles").size();

        EditText title = publish.findViewById(R.id.edt_title), subtitle = publish.findViewById(R.id.edt_second_title);
        RichEditor editor = publish.findViewById(R.id.editor);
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
        editor.setSelection(editor.length());
        publish.findViewById(R.id.action_insert_image).performClick();
        pick(publish, 1, 0);
        waitFor("the image in the article", () -> editor.getHtml().contains("<img"));
        String url = editor.getHtml().replaceAll("(?s).*<img src=\"([^\"]+)\".*", "$1");
        assertTrue(url, url.startsWith(OSS));
        assertArrayEquals(bytes(photo), download(url));

        clickOn(content(publish), "发布");
        waitFor("the article to be published", () -> publish.isFinishing());
        assertEquals("发布成功,待审核~", toast());
        JsonObject article = list("articles").get(0).getAsJsonObject();
        assertEquals("小户型装修日记", article.get("articleTatle").getAsString());
        assertEquals("收纳心得", article.get("articleHomePageContext").getAsString());
        assertEquals("1001", article.get("articleUserId").getAsString());
        assertEquals(url, article.get("articleHomePageImgUrl").getAsString());
        String html = article.get("articleRichText").getAsString();
        assertTrue(html, Html.fromHtml(html).toString().contains("客厅做了整墙收纳柜。") && html.contains("<img src='" + url + "'"));
    }

    @Test
    public void publishVideoFromLocalVideos() throws Exception {
        File video = media(VIDEOS, "DCIM/Camera/VID_0001.mp4", 1280, 720, 95_000);
        File thumb = media(THUMBNAILS, "DCIM/.thumbnails/VID_0001.jpg", 96, 54, 0);
        PublishArticleActivity publish = openPublish("视频");
        assertTrue(texts(content(publish)).contains("发布视频"));

        publish.findViewById(R.id.img_select_video).performClick();
        idle();
        LocalVideosActivity local = startNext(publish, LocalVideosActivity.class);
        RecyclerView videos = local.findViewById(R.id.local_video_list_view);
        waitFor("the device's videos", () -> videos.getAdapter().getItemCount() == 1);
        layout(videos);
        videos.getChildAt(0).performClick();
        clickOn(content(local), "(1/1)确定");
        assertTrue(local.isFinishing());
        assertTrue(texts(content(publish)).contains("01:35"));

        ((EditText) publish.findViewById(R.id.etv_video_title)).setText("客厅改造延时摄影");
        ((EditText) publish.findViewById(R.id.etv_video_detail)).setText("三天完工");
        // The cover uploads as soon as the video is picked; nothing shows when it is done, so the user just waits a moment.
        Fragment form = publish.getSupportFragmentManager().findFragmentById(R.id.frame_publish_content);
        waitFor("the cover upload", () -> field(form, "videoThumb") != null);
        clickOn(content(publish), "发布");
        waitFor("the video to be published", () -> publish.isFinishing());
        assertEquals("发布成功,待审核~", toast());

        JsonObject article = list("articles").get(0).getAsJsonObject();
        assertEquals("客厅改造延时摄影", article.get("articleTatle").getAsString());
        assertEquals("三天完工", article.get("articleHomePageContext").getAsString());
        assertEquals("100318", article.get("articleType").getAsString());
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
        assertTrue(texts(content(publish)).contains("发布图片"));

        RecyclerView grid = publish.findViewById(R.id.recycler);
        layout(grid);
        grid.getChildAt(0).findViewById(R.id.fiv).performClick();
        pick(publish, 9, 0, 1);
        assertEquals(3, grid.getAdapter().getItemCount());   // the two pictures and the add cell

        ((EditText) publish.findViewById(R.id.edt_title)).setText("新家实拍");
        ((EditText) publish.findViewById(R.id.edt_detail)).setText("终于完工了");
        clickOn(content(publish), "发布");
        waitFor("the pictures to be published", () -> publish.isFinishing());
        assertEquals("发布成功,待审核~", toast());

        JsonObject pictures = list("pictures").get(0).getAsJsonObject();
        assertEquals("1001", pictures.get("userId").getAsString());
        assertEquals("新家实拍", pictures.get("picturePushTitle").getAsString());
        assertEquals("终于完工了", pictures.get("picturePushDesc").getAsString());
        String[] urls = pictures.get("picturePushUrl").getAsString().split(",");
        assertEquals(2, urls.length);
        // The picker lists the newest first, so IMG_0002 was picked first.
        assertArrayEquals(bytes(second), download(urls[0]));
        assertArrayEquals(bytes(first), download(urls[1]));
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static PublishArticleActivity openPublish(String kind) {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tv_push).performClick();
        idle();
        clickOn(dialog().getWindow().getDecorView(), kind);
        return startNext(main, PublishArticleActivity.class);
    }

    /** Picks the media at these positions in the Phoenix picker the screen opened (for up to max), and hands the result back. */
    private static void pick(Activity from, int max, int... positions) {
        Intent request = shadowOf(from).peekNextStartedActivityForResult().intent;
        PickerActivity picker = startNext(from, PickerActivity.class);
        GridView grid = first(content(picker), GridView.class);
        for (int p : positions) {
            grid.performItemClick(grid.getAdapter().getView(p, null, grid), p, p);
        }
        clickOn(content(picker), "完成(" + positions.length + "/" + max + ")");
        assertTrue(picker.isFinishing());
        shadowOf(from).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    /** The first view of the type under root. */
    private static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the server gives back for a URL, as the app's image loader or video player would fetch it. */
    private static byte[] download(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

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

    /** A media file on the device's storage and its MediaStore row, as the camera would leave them. */
    private static File media(Uri table, String path, int width, int height, long duration) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        if (table == VIDEOS) {   // nothing here decodes video: the MP4 file type box and the name
            Files.write(file.toPath(), ("\0\0\0\u0018ftypisom\0\0\u0002\0isommp42" + path).getBytes(StandardCharsets.ISO_8859_1));
        } else {
            ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, file.getPath());
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        row.put(MediaStore.MediaColumns.MIME_TYPE, path.endsWith(".mp4") ? "video/mp4" : "image/jpeg");
        row.put(MediaStore.MediaColumns.WIDTH, width);
        row.put(MediaStore.MediaColumns.HEIGHT, height);
        row.put(MediaStore.MediaColumns.SIZE, file.length());
        row.put(MediaStore.MediaColumns.DATE_ADDED, 1_717_000_000L + ++rows);   // seconds, in the order they were taken
        if (table == VIDEOS) {
            row.put(MediaStore.Video.VideoColumns.DURATION, duration);
        } else if (table == THUMBNAILS) {   // of the last video
            row.put(MediaStore.Video.Thumbnails.VIDEO_ID, lastVideo);
        }
        long id = ContentUris.parseId(app().getContentResolver().insert(table, row));
        lastVideo = table == VIDEOS ? id : lastVideo;
        return file;
    }

    /** The device's media database: one table per MediaStore collection, named by its path. */
    public static class MediaProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            for (String table : new String[]{"images", "video", "thumbnails"}) {
                db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, mime_type TEXT,"
                        + " width INTEGER, height INTEGER, _size INTEGER, date_added INTEGER, duration INTEGER, video_id INTEGER)");
            }
            return true;
        }

        /** content://media/external/images/media, .../video/media, .../video/thumbnails */
        private static String table(Uri uri) {
            String kind = uri.getPathSegments().get(1), part = uri.getPathSegments().get(2);
            return part.equals("thumbnails") ? "thumbnails" : kind;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return db.query(table(uri), projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
