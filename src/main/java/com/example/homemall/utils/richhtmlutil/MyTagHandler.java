/*
 * Collects image source URLs while Html builds spanned text, and makes each image clickable. For
 * an img tag it reads the ImageSpans on the last output character, appends their sources to a
 * shared list, and attaches a ClickableImage that holds that list and the index of the last URL.
 * Every span shares the list by reference, so a click reports the list as it is at click time. Set
 * the listener before parsing, because each span copies it when created. destroyRes clears the
 * shared list but nulls only the handler's own listener.
 */
package com.example.homemall.utils.richhtmlutil;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xml.sax.XMLReader;

public class MyTagHandler implements Html.TagHandler {
    private OnImageClickListener listener = null;
    /**
     * setImgUrls replaces this list without copying it, and spans made earlier keep the old one.
     */
    private List<String> mImgUrls = new ArrayList<>();

    public List<String> getImgUrls() {
        return mImgUrls;
    }

    public void setImgUrls(List<String> imgUrls) {
        mImgUrls = imgUrls;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {

        if (tag.toLowerCase(Locale.getDefault()).equals("img")) {
            // 获取长度
            int len = output.length();
            // 获取图片地址
            ImageSpan[] images = output.getSpans(len - 1, len, ImageSpan.class);
            for (ImageSpan image : images) {
                mImgUrls.add(image.getSource());
            }

            // 使图片可点击并监听点击事件
            output.setSpan(new ClickableImage(mImgUrls, mImgUrls.size() - 1, listener), len - 1, len,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
    }

    private static class ClickableImage extends ClickableSpan {
        private List<String> url;
        private OnImageClickListener listener;
        private final int position;

        ClickableImage(List<String> url, int position, OnImageClickListener listener) {
            this.url = url;
            this.listener = listener;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            for (String u : url) {
                Log.d("ClickableImage----", "onClick: " + u);
            }
            if (listener != null) {
                listener.onImageClick(position, url);
            }
        }
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    public interface OnImageClickListener {
        void onImageClick(int position, List<String> url);

    }

    public void destroyRes() {
        listener = null;
        mImgUrls.clear();
    }
}
