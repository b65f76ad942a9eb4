// Stand-in for Phoenix (com.guoxiaoxing:phoenix, not served): one picked image or video.
package com.guoxiaoxing.phoenix.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

public class MediaEntity implements Serializable, Parcelable {

    private String localPath;
    private String cutPath;
    private String compressPath;
    private String mimeType;
    private long duration;
    private int width;
    private int height;

    public MediaEntity() {
    }

    /** A local file as listed by the picker; duration in ms (0 for images). */
    public MediaEntity(String localPath, String mimeType, long duration, int width, int height) {
        this.localPath = localPath;
        this.mimeType = mimeType;
        this.duration = duration;
        this.width = width;
        this.height = height;
    }

    /** The compressed file if any, else the cut file, else the original. */
    public String getFinalPath() {
        if (!TextUtils.isEmpty(compressPath)) {
            return compressPath;
        }
        return TextUtils.isEmpty(cutPath) ? localPath : cutPath;
    }

    public String getLocalPath() { return localPath; }
    public void setLocalPath(String localPath) { this.localPath = localPath; }
    public void setCutPath(String cutPath) { this.cutPath = cutPath; }
    public void setCompressPath(String compressPath) { this.compressPath = compressPath; }
    public String getMimeType() { return mimeType; }
    public long getDuration() { return duration; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<MediaEntity> CREATOR = new Creator<MediaEntity>() {
        @Override
        public MediaEntity createFromParcel(Parcel source) {
            return (MediaEntity) source.readSerializable();
        }

        @Override
        public MediaEntity[] newArray(int size) {
            return new MediaEntity[size];
        }
    };
}
