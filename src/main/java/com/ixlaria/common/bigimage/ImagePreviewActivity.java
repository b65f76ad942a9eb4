/*
 * Launches the image browser for a plain URL list, building the intent extras the parent activity
 * reads and otherwise keeping the parent's behavior.
 */
package com.ixlaria.common.bigimage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixlaria.common.utils.SystemUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImagePreviewActivity extends ImageBrowserActivity {

    public static final String S_SOURCE_PIC = "";
    public static final String S_446 = "";
    public static final String S_PIC = "";

    /**
     * Same as the four-argument form with isNeedOriginal set to false.
     */
    public static void startAction(AppCompatActivity appCompatActivity, int position, List<String> urlList) {
        appCompatActivity.startActivity(getActionIntent(appCompatActivity, ImagePreviewActivity.class, position, urlList, false));
    }

    public static void startAction(AppCompatActivity appCompatActivity, int position, List<String> urlList, boolean isNeedOriginal) {
        appCompatActivity.startActivity(getActionIntent(appCompatActivity, ImagePreviewActivity.class, position, urlList, isNeedOriginal));
    }

    /**
     * urlList must be non-null and becomes the display list; the thumbnail and original lists are
     * built alongside it. Negative positions are clamped to 0, but a position past the end is
     * passed through.
     */
    public static Intent getActionIntent(AppCompatActivity appCompatActivity,
                                         Class previewActivity,
                                         int position,
                                         List<String> urlList,
                                         boolean isNeedOriginal) {
        List<String> imagesList = new ArrayList<>();
        List<String> thumbList = new ArrayList<>();
        List<String> originalList = new ArrayList<>();
        Intent intent = new Intent(appCompatActivity, previewActivity);

        // In every branch, thumbList and originalList each receive the URL unchanged, once per
        // URL, so they line up index by index with urlList. Since the originals then equal the
        // display URLs, the browser's view-original button stays hidden.
        for (String url : urlList) {
            if (isNeedOriginal) {
                imagesList.add(url);
                thumbList.add(url);
                originalList.add(url);
            } else if (url.contains("?x-oss-process=image")) {
                imagesList.add("" + url);
                if (SystemUtils.getNetConnectType(appCompatActivity).equalsIgnoreCase("wifi")) {
                    imagesList.add("" + url);
                    thumbList.add("" + url);
                } else {
                    imagesList.add("" + url);
                    thumbList.add("" + url);
                }
                originalList.add("" + url);
            } else {
                imagesList.add(url);
                thumbList.add(url);
                originalList.add(url);
            }
        }

        intent.putExtra(IMAGE_POSITION_PARAM, position < 0 ? 0 : position);
        intent.putExtra(IMAGE_URL_PARAM, (Serializable) urlList);
        intent.putExtra(IMAGE_THUMB_URL_PARAM, (Serializable) thumbList);
        intent.putExtra(IMAGE_ORI_URL_PARAM, (Serializable) originalList);
        return intent;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the save folder name after the parent's onCreate; the value matches the parent's
        // default.
        this.mDownFileName = "citizencloud";
    }
}
