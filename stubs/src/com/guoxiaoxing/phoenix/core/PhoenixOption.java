// Stand-in for Phoenix (com.guoxiaoxing:phoenix, not served): the picker options builder.
package com.guoxiaoxing.phoenix.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;
import com.guoxiaoxing.phoenix.picker.rx.bus.ImagesObservable;
import com.guoxiaoxing.phoenix.picker.ui.picker.PickerActivity;
import com.guoxiaoxing.phoenix.picker.ui.picker.PreviewActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Options travel as a Parcelable (parcelled through Serializable). The picker honours theme, fileType,
 * maxPickNumber, minPickNumber and spanCount; the compression, camera, sound and filter options are
 * kept but have no effect here (the picker returns the local files as they are).
 */
public class PhoenixOption implements Parcelable, Serializable {

    public static final String EXTRA_OPTION = "PHOENIX_OPTION";
    /** start(..) types: 1 opens the picker, 3 previews pickedMediaList. */
    public static final int TYPE_PICK_MEDIA = 1;
    public static final int TYPE_PREVIEW = 3;

    private int theme = 0xFF333333;
    private int fileType = MimeType.ofImage();
    private int maxPickNumber = 9;
    private int minPickNumber = 0;
    private int spanCount = 4;
    private boolean enablePreview, enableCamera, enableAnimation, enableCompress, enableClickSound, pickNumberMode;
    private int compressPictureFilterSize, compressVideoFilterSize, thumbnailHeight, thumbnailWidth, videoFilterTime, mediaFilterSize;
    private String savePath;
    private ArrayList<MediaEntity> pickedMediaList = new ArrayList<>();

    public PhoenixOption theme(int theme) { this.theme = theme; return this; }
    public PhoenixOption fileType(int fileType) { this.fileType = fileType; return this; }
    public PhoenixOption maxPickNumber(int maxPickNumber) { this.maxPickNumber = maxPickNumber; return this; }
    public PhoenixOption minPickNumber(int minPickNumber) { this.minPickNumber = minPickNumber; return this; }
    public PhoenixOption spanCount(int spanCount) { this.spanCount = spanCount; return this; }
    public PhoenixOption enablePreview(boolean enable) { this.enablePreview = enable; return this; }
    public PhoenixOption enableCamera(boolean enable) { this.enableCamera = enable; return this; }
    public PhoenixOption enableAnimation(boolean enable) { this.enableAnimation = enable; return this; }
    public PhoenixOption enableCompress(boolean enable) { this.enableCompress = enable; return this; }
    public PhoenixOption enableClickSound(boolean enable) { this.enableClickSound = enable; return this; }
    public PhoenixOption pickNumberMode(boolean mode) { this.pickNumberMode = mode; return this; }
    public PhoenixOption compressPictureFilterSize(int kb) { this.compressPictureFilterSize = kb; return this; }
    public PhoenixOption compressVideoFilterSize(int kb) { this.compressVideoFilterSize = kb; return this; }
    public PhoenixOption thumbnailHeight(int height) { this.thumbnailHeight = height; return this; }
    public PhoenixOption thumbnailWidth(int width) { this.thumbnailWidth = width; return this; }
    public PhoenixOption videoFilterTime(int time) { this.videoFilterTime = time; return this; }
    public PhoenixOption mediaFilterSize(int kb) { this.mediaFilterSize = kb; return this; }
    public PhoenixOption savePath(String savePath) { this.savePath = savePath; return this; }

    public PhoenixOption pickedMediaList(List<MediaEntity> list) {
        this.pickedMediaList = list == null ? new ArrayList<MediaEntity>() : new ArrayList<>(list);
        return this;
    }

    public int getTheme() { return theme; }
    public int getFileType() { return fileType; }
    public int getMaxPickNumber() { return maxPickNumber; }
    public int getMinPickNumber() { return minPickNumber; }
    public int getSpanCount() { return spanCount; }

    /** The picker's result comes back to the fragment's onActivityResult under requestCode. */
    public void start(Fragment fragment, int type, int requestCode) {
        if (type == TYPE_PREVIEW) {
            fragment.startActivity(previewIntent(fragment.getActivity()));
        } else {
            fragment.startActivityForResult(pickIntent(fragment.getActivity()), requestCode);
        }
    }

    public void start(Activity activity, int type, int requestCode) {
        if (type == TYPE_PREVIEW) {
            activity.startActivity(previewIntent(activity));
        } else {
            activity.startActivityForResult(pickIntent(activity), requestCode);
        }
    }

    private Intent pickIntent(Context context) {
        return new Intent(context, PickerActivity.class).putExtra(EXTRA_OPTION, (Parcelable) this);
    }

    private Intent previewIntent(Context context) {
        ImagesObservable.Companion.getInstance().savePreviewMediaList(pickedMediaList);
        return new Intent(context, PreviewActivity.class).putExtra(EXTRA_OPTION, (Parcelable) this)
                .putExtra(PreviewActivity.KEY_PICK_LIST, pickedMediaList).putExtra(PreviewActivity.KEY_POSITION, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<PhoenixOption> CREATOR = new Creator<PhoenixOption>() {
        @Override
        public PhoenixOption createFromParcel(Parcel source) {
            return (PhoenixOption) source.readSerializable();
        }

        @Override
        public PhoenixOption[] newArray(int size) {
            return new PhoenixOption[size];
        }
    };
}
