// Stand-in for Phoenix (com.guoxiaoxing:phoenix, not served): media kinds used as fileType values.
package com.guoxiaoxing.phoenix.core.model;

public final class MimeType {

    private MimeType() {
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    /** "video/mp4" gives ofVideo(); every other MIME type counts as an image. */
    public static int getFileType(String mimeType) {
        return mimeType != null && mimeType.startsWith("video") ? ofVideo() : ofImage();
    }
}
