/*
 * Renders an HTML string into a TextView on a background thread. That thread runs Html.fromHtml,
 * downloads each image synchronously, sizes it to the view's measured width, and then posts the
 * Spanned result to a Handler that sets it as the text. The Handler binds to the constructing
 * thread's Looper, so build this object on a thread that has one. destroy drops pending messages
 * and the TextView reference.
 */
package com.example.homemall.utils.richhtmlutil;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;

/**
 * @param widthType 0/resize 1/match_parent
 */
public class RichHtmlUtil {

    private TextView tv;
    private MyHandler mMyHandler;

    public MyHandler getMyHandler() {
        return mMyHandler;
    }

    public RichHtmlUtil(TextView tv, String htmlString, int widthType, MyTagHandler tagHandler) {

        this.tv = tv;
        this.mMyHandler = new MyHandler(this.tv);
        new Thread(new Runnable() {
            Message msg = Message.obtain();

            @Override
            public void run() {
                Html.ImageGetter imageGetter = url -> {
                    Drawable drawable = null;
                    try {
                        URL picUrl = new URL(url);
                        TextView textView = RichHtmlUtil.this.tv;
                        try (InputStream is = picUrl.openStream()) {
                            drawable = Drawable.createFromStream(is, null);
                        }
                        if (drawable != null && textView != null) {

                            int drawableWidth = drawable.getIntrinsicWidth();
                            int drawableHeight = drawable.getIntrinsicHeight();

                            int width = 0;
                            //resize
                            if (widthType == 0) {
                                // If the measured width is 800, images become 200 wide. A view not
                                // yet measured gives width 0.
                                width = textView.getMeasuredWidth() / 4;

                            }//match_parent
                            else {
                                // If the measured width is 800, a drawable up to 100 wide keeps
                                // its own width, and anything wider is stretched to 800.
                                if (drawableWidth <= textView.getMeasuredWidth() / 8) {
                                    width = drawableWidth;
                                } else {
                                    width = textView.getMeasuredWidth();
                                }
                            }
                            // The aspect ratio is kept: a 400 by 300 image at width 200 gets
                            // height 150.
                            int height = (width * drawableHeight) / drawableWidth;

                            drawable.setBounds(0, 0, width, height);

                        }
                    } catch (IOException e) {
                        e.printStackTrace();

                    }
                    // This is null when the URL is malformed or the stream cannot be opened or
                    // read.
                    return drawable;
                };
                Spanned spanned = Html.fromHtml(htmlString, imageGetter, tagHandler);

                msg.what = 257;
                msg.obj = spanned;


                mMyHandler.sendMessage(msg);

            }
        }).start();

    }

    private static class MyHandler extends Handler {
        /**
         * The reference is weak so a pending result does not keep a discarded view alive. Text is
         * set only if the view still exists.
         */
        private WeakReference<TextView> tv;

        MyHandler(TextView tv) {
            this.tv = new WeakReference<>(tv);
        }

        @Override
        public void handleMessage(Message msg) {
            TextView textView = tv.get();
            if (textView != null && msg.what == 257) {

                textView.setText((CharSequence) msg.obj);

            }
            super.handleMessage(msg);
        }

    }

    public void destroy() {
        mMyHandler.removeMessages(257);
        mMyHandler.removeCallbacksAndMessages(null);

        // The image getter reads this field for each image, so images loaded later in a running
        // parse are no longer resized.
        tv = null;
    }

}
