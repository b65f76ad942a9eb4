package com.example.homemall;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.guoxiaoxing.phoenix.picker.ui.picker.PickerActivity;

import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static com.example.homemall.AppTestCase.app;
import static com.example.homemall.AppTestCase.clickOn;
import static com.example.homemall.AppTestCase.content;
import static com.example.homemall.AppTestCase.returnTo;
import static com.example.homemall.AppTestCase.startNext;
import static org.robolectric.Shadows.shadowOf;

/** The device's photos and videos: files on its storage, their MediaStore rows, and the Phoenix picker that lists them. */
final class DeviceMedia {

    static final Uri IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI, VIDEOS = MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            THUMBNAILS = MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI;
    private static long rows, lastVideo;

    private DeviceMedia() {
    }

    /** An empty MediaStore, which the app may read and write. */
    static void install() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    /** A media file on the device's storage and its MediaStore row, as the camera would leave them. */
    static File media(Uri table, String path, int width, int height, long duration) throws IOException {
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

    /** Picks the media at these positions in the Phoenix picker the screen opened (for up to max), and hands the result back. */
    static void pick(Activity from, int max, int... positions) {
        PickerActivity picker = startNext(from, PickerActivity.class);
        GridView grid = first(content(picker), GridView.class);
        for (int p : positions) {
            grid.performItemClick(grid.getAdapter().getView(p, null, grid), p, p);
        }
        clickOn(content(picker), "完成(" + positions.length + "/" + max + ")");
        returnTo(from, picker);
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
