/*
 * Robolectric tests of shared screens and widgets: the image preview pager and its save on long
 * press, the fragment container and the video test screens, the checkable bottom dialog, file
 * uploads through FileUploadUtils and CommonAppHttpApi, and the watermark drawable and the
 * word-counting text area. Each test starts a bare host activity and drives the widget by clicks,
 * touches or direct calls. It then checks what is shown, toasted, drawn or recorded. Upload
 * results are checked by looking up each returned id with upload() and comparing the stored size
 * with the local file. The helpers loadedPage, longPress and bigPhoto build the input that the
 * picture and upload tests need.
 */
package com.example.homemall;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.example.homemall.ui.fragment.shopfragment.ShopTopProductFragment;
import com.example.homemall.ui.video.LwVideoPlayer;
import com.example.homemall.ui.video.VideoDetailActivity;
import com.example.homemall.ui.video.VideoListTestActivity;
import com.github.piasy.biv.view.BigImageView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixlaria.common.activity.ContainerFragmentActivity;
import com.ixlaria.common.activity.PortraitActivity;
import com.ixlaria.common.bigimage.ImagePreviewActivity;
import com.ixlaria.common.bigimage.SlideViewPager;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.custom.PopItemsBottomDialog;
import com.ixlaria.common.custom.PopItemsCheckBottomDialog;
import com.ixlaria.common.http.AppHttpResultHandler;
import com.ixlaria.common.http.CommonAppHttpApi;
import com.ixlaria.common.http.upload.FileResultDTO;
import com.ixlaria.common.http.upload.FileUploadStatusCollector;
import com.ixlaria.common.http.upload.FileUploadUtils;
import com.ixlaria.common.http.upload.UploadResultHandler;
import com.ixlaria.common.params.UploadFilesParams;
import com.ixlaria.common.view.TextAreaLinearLayout;
import com.ixlaria.common.view.WaterMarkBg;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommonPartsTest extends AppTestCase {

    @Test
    public void imagePreviewShowsThePagesAndSavesTheShownPicture() {
        // Granted before the preview starts, because the save writes into a folder under the
        // external storage directory, which the end of the test lists.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppCompatActivity caller = start(AppCompatActivity.class);
        // The preview opens at index 1 of three URLs, so the counter reads "2/3": the one-based
        // position over the count.
        ImagePreviewActivity.startAction(caller, 1, new ArrayList<>(Arrays.asList(
                "https://images.example/img/a.jpg", "https://images.example/img/b.png", "https://images.example/img/c.jpg")));
        ImagePreviewActivity preview = startNext(caller, ImagePreviewActivity.class);
        SlideViewPager pager = preview.findViewById(R.id.id_viewpager);
        TextView pageText = preview.findViewById(R.id.page_text);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", pageText.getText().toString());
        // Moving to index 2 and idling lets the page change reach the counter, which then reads
        // "3/3".
        pager.setCurrentItem(2);
        idle();
        assertEquals("3/3", pageText.getText().toString());

        // Polls until some child page of the pager has created its SubsamplingScaleImageView.
        waitFor("the pictures", () -> loadedPage(pager) != null);
        SubsamplingScaleImageView picture = loadedPage(pager).getSSIV();
        // Robolectric draws no frames: draw the picture as the screen would, until it is on show.
        Canvas screen = new Canvas(Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888));
        waitFor("the picture on show", () -> {
            picture.draw(screen);
            return picture.isReady();
        });
        // A long press on the picture opens the bottom dialog whose "保存到手机" item saves the image.
        longPress(picture);
        clickOn(dialogView(), "保存到手机");
        waitFor("the saved toast", () -> "图片已保存到相册".equals(toast()));
        // Exactly one file in the "citizencloud" folder means exactly one picture was saved.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "citizencloud").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));   // c.jpg, not the b.png the preview opened at
    }

    @Test
    public void containerHostsTheGivenFragmentAndTheTestScreensRun() {
        AppCompatActivity caller = start(AppCompatActivity.class);
        // The container is told which Fragment class to host, and the next check finds an instance
        // of it in R.id.frame_layout.
        ContainerFragmentActivity.startAction(null, ShopTopProductFragment.class, caller);
        ContainerFragmentActivity container = startNext(caller, ContainerFragmentActivity.class);
        assertTrue(container.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof ShopTopProductFragment);
        // Tapping "更多产品" in the hosted fragment shows that same text as a toast.
        clickOn(content(container), "更多产品");
        assertEquals("更多产品", toast());

        VideoListTestActivity list = start(VideoListTestActivity.class);
        RecyclerView rows = list.findViewById(R.id.video_list);
        // The list must have laid out at least one row, or the player lookup below has nothing to
        // search.
        assertTrue(rows.getChildCount() > 0);
        LwVideoPlayer first = rows.getChildAt(0).findViewById(R.id.video_player);
        // Clicking start and idling puts the first row's player in the playing state and registers
        // it with the singleton GSYVideoManager under tag "videoList" at position 0.
        first.getStartButton().performClick();
        idle();
        assertTrue(first.isInPlayingState());
        assertEquals("videoList", GSYVideoManager.instance().getPlayTag());
        assertEquals(0, GSYVideoManager.instance().getPlayPosition());

        // The detail screen takes over the same singleton manager: its tag becomes "test" and the
        // list's player is no longer playing.
        VideoDetailActivity.startAction(list, "1", "https://service.example/video/1.mp4");
        startNext(list, VideoDetailActivity.class);
        assertEquals("test", GSYVideoManager.instance().getPlayTag());
        assertFalse(first.isInPlayingState());
    }

    @Test
    public void checkDialogReportsTheCheckedItem() {
        AppCompatActivity host = start(AppCompatActivity.class);
        List<String> checked = new ArrayList<>();
        List<PopItemsBottomDialog.DialogBean> items = new ArrayList<>();
        // Each item's id is its index at creation ("0", "1", "2"), so tapping the third row
        // records "2".
        for (String text : new String[]{"全部", "待付款", "已完成"}) {
            PopItemsBottomDialog.DialogBean item = new PopItemsBottomDialog.DialogBean();
            item.setId(String.valueOf(items.size()));
            item.setText(text);
            // The lambda captures this loop's item, so each row records its own id.
            item.setOnClickListener(v -> checked.add(item.getId()));
            items.add(item);
        }
        PopItemsCheckBottomDialog choose = new PopItemsCheckBottomDialog(host, items);
        // Index 0 is checked before show, so the "全部" row starts selected; the selected state sits
        // on the text's parent row view, hence getParent() below.
        choose.setCheckedIndex(0);
        choose.show();
        idle();
        View sheet = choose.getWindow().getDecorView();
        assertTrue(((View) find(sheet, "全部").getParent()).isSelected());
        clickOn(sheet, "已完成");
        // One tap both fires that item's listener and dismisses the dialog.
        assertEquals(Arrays.asList("2"), checked);
        assertFalse(choose.isShowing());
        // opened again, the same row tapped again stays checked
        choose.show();
        clickOn(sheet, "已完成");
        assertTrue(((View) find(sheet, "已完成").getParent()).isSelected());
    }

    @Test
    public void filesUploadThroughOkHttpAndVolleyAndReportTheirIds() throws Exception {
        File note = write("note.txt", "装修清单".getBytes("UTF-8"));
        File photo = bigPhoto();
        // Upload callbacks may come from another thread while waitFor reads the list, so results
        // go into a CopyOnWriteArrayList.
        List<List<FileResultDTO>> reported = new CopyOnWriteArrayList<>();
        UploadResultHandler<Object> handler = new UploadResultHandler<Object>() {
            @Override
            public boolean onSuccess(Object data, List<FileResultDTO> list) {
                reported.add(list);
                return true;
            }
        };
        // Both files go in one call, and the handler is expected to receive one list with one
        // FileResultDTO per file, in the order given.
        FileUploadUtils.uploadFiles(app(), Arrays.asList(note, photo), handler);
        waitFor("the ids of two files", () -> reported.size() == 1);
        assertEquals(2, reported.get(0).size());
        // Comparing the stored size with the local length shows the bytes arrived whole.
        assertEquals(note.length(), upload(reported.get(0).get(0).getFileId()).get("size").getAsLong());
        assertEquals(photo.length(), upload(reported.get(0).get(1).getFileId()).get("size").getAsLong());

        // uploadPic compresses first, so the stored size must be above zero but below the
        // original; the noise photo from bigPhoto is large enough for this to shrink it.
        FileUploadUtils.uploadPic(app(), photo, handler);
        waitFor("the id of the compressed picture", () -> reported.size() == 2);
        long compressed = upload(reported.get(1).get(0).getFileId()).get("size").getAsLong();
        assertTrue(compressed + " < " + photo.length(), compressed > 0 && compressed < photo.length());

        // Volley's multipart upload, with the loading dialog of CommonAppHttpApi on a PortraitActivity.
        PortraitActivity screen = start(PortraitActivity.class);
        // Each path is added and marked uploading before the request, so the wait on isAllSuccess
        // can only end once the callback has marked both files successful.
        FileUploadStatusCollector collector = new FileUploadStatusCollector();
        UploadFilesParams params = new UploadFilesParams();
        for (File file : new File[]{note, photo}) {
            collector.addFile(file.getPath());
            collector.onFileUploading(file.getPath());
            // Parts are keyed by file name; note.txt and photo.jpg differ, so neither replaces the
            // other.
            params.getFileMap().put(file.getName(), file);
        }
        // The callback pairs the returned id array by index with this snapshot of the map's
        // values, so the ids must come back in the map's iteration order.
        List<File> sent = new ArrayList<>(params.getFileMap().values());
        new CommonAppHttpApi().updateFiles(screen, CommonConfig.getMallUrl("/files/uploads"), params, new AppHttpResultHandler<JsonArray>() {
            @Override
            public void onSuccess(JsonArray ids, JsonObject json) {
                for (int i = 0; i < ids.size(); i++) {
                    collector.onFileUploadSuccess(sent.get(i).getPath(), ids.get(i).getAsString());
                }
            }
        }, "正在上传");
        // The loading dialog with the given text must be up while the request runs, and gone once
        // both files succeed.
        assertShows(dialogView(), "正在上传");
        waitFor("both files uploaded", collector::isAllSuccess);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        for (File file : sent) {
            assertEquals(file.length(), upload(collector.getFileUpload(file.getPath()).getOssId()).get("size").getAsLong());
        }
    }

    @Test
    public void waterMarkDrawsItsTextAndTextAreaCountsTheWords() {
        AppCompatActivity host = start(AppCompatActivity.class);
        // The watermark draws on a 400 x 300 bitmap canvas, and Robolectric's shadow canvas
        // records each text draw call.
        WaterMarkBg mark = new WaterMarkBg(host, "内部资料");
        mark.setBounds(0, 0, 400, 300);
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        mark.draw(canvas);
        // Five text draws for this size; the first row holds the mark five times, two spaces
        // before the first and six between each.
        assertEquals(5, shadowOf(canvas).getTextHistoryCount());
        assertEquals("  内部资料      内部资料      内部资料      内部资料      内部资料", shadowOf(canvas).getDrawnTextEvent(0).text);

        // Built with no attributes, the area starts with a 200-character limit, shown as "0/200".
        TextAreaLinearLayout area = new TextAreaLinearLayout(host, null);
        TextView counter = area.findViewById(R.id.remain_word);
        assertEquals("0/200", counter.getText().toString());
        area.getEditText().setText("客厅想要简约风");
        // The counter counts characters, so seven Chinese characters give "7/200".
        assertEquals("7/200", counter.getText().toString());
        // With the limit lowered to 5, the same seven characters are cut to the first five, so the
        // counter reads "5/5".
        area.setWordSize(5);
        area.getEditText().setText("客厅想要简约风");
        assertEquals("5/5", counter.getText().toString());
        assertEquals("客厅想要简", area.getEditTextContent());
    }

    /** A page whose picture has been loaded (a long press on any page saves the picture of the page shown). */
    private static BigImageView loadedPage(SlideViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Each pager child is a page layout holding a BigImageView, whose SSIV stays null
            // until a picture has been loaded into it.
            BigImageView page = pager.getChildAt(i).findViewById(R.id.big_image);
            if (page.getSSIV() != null) {
                return page;
            }
        }
        // Null while no page has loaded, which is what the caller's wait polls on.
        return null;
    }

    /**
     * Sends a down at the centre, lets the clock run past the system long-press timeout plus 100
     * ms so the pending long click fires, then lifts; the up's event time is set 700 ms after the
     * down.
     */
    private static void longPress(View view) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        idleFor(ViewConfiguration.getLongPressTimeout() + 100);
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 700, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        idle();
    }

    /**
     * Upload records are keyed "files/" plus the id that the upload returned, e.g. id "abc" is
     * looked up as "files/abc".
     */
    private static JsonObject upload(String id) {
        return record("uploads", "key", "files/" + id);
    }

    /**
     * Writes the bytes into the app's files directory, replacing any earlier file of that name;
     * try-with-resources closes the stream even if the write fails.
     */
    private static File write(String name, byte[] bytes) throws Exception {
        File file = new File(app().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /** A 1600 x 1200 JPEG of noise, well over the 100 KB that Luban passes through. */
    private static File bigPhoto() throws Exception {
        BufferedImage image = new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB);
        // A fixed seed gives the same noise, and so the same file size, on every run.
        Random random = new Random(7);
        for (int y = 0; y < 1200; y++) {
            for (int x = 0; x < 1600; x++) {
                // nextInt(0x1000000) yields any 24-bit RGB value; random noise compresses poorly,
                // which keeps the JPEG large.
                image.setRGB(x, y, random.nextInt(0x1000000));
            }
        }
        File file = new File(app().getFilesDir(), "photo.jpg");
        ImageIO.write(image, "jpg", file);
        return file;
    }
}
