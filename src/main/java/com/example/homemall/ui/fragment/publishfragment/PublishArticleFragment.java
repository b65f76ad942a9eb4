/*
 * Hosts a rich-text article editor with title and subtitle fields, a formatting toolbar and image
 * insertion. onViewCreated binds the views, configures the editor and then wires the toolbar: its
 * buttons forward commands to the RichEditor, and the four style toggles also flip a local flag
 * that sets the button background. An image is picked through the Phoenix picker; onActivityResult
 * sizes the first picked image to the editor width, uploads it through MyOSSUtils and, on success,
 * records its URL and inserts it into the editor. getArticleContent hands the current title,
 * subtitle, HTML and uploaded URLs to a listener supplied by the caller.
 */
package com.example.homemall.ui.fragment.publishfragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.example.homemall.R;
import com.example.homemall.constant.Constant;
import com.example.homemall.ui.custom.richEdit.RichEditor;
import com.example.homemall.utils.AvaratPickUtils;
import com.example.homemall.utils.MyOSSUtils;
import com.example.homemall.utils.ToastUtils;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;
import com.guoxiaoxing.phoenix.picker.Phoenix;
import com.ixlaria.common.activity.CommonFragment;
import com.ixlaria.common.utils.SystemUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class PublishArticleFragment extends CommonFragment {

    private EditText mEditTitle, mEditSecondTitle;
    private RichEditor mEditor;
    private ImageButton mTextBold, mTextItalic, mTextStrikeThrough, mTextUnderLine, mTextAlignLeft, mTextAlignCenter, mTextAlignRight, mInsertBullets,
            mInsertNumbers, mInsertImage, mTextBgColor, mTextColor, mInsertLink;
    private TextView mPreview;
    /**
     * mScreenWidth is the usable editor width in pixels, set once in initView; mFinalWidth and
     * mFinalHeight hold the last picked image's size in dp.
     */
    private int mScreenWidth, mFinalHeight, mFinalWidth;
    private boolean isChanged = false;
    /**
     * These toggle flags follow only taps on their own buttons and choose the button background;
     * they are never read back from the editor's style at the cursor.
     */
    private boolean isBold = false;
    private boolean isItalic = false;
    private boolean isStrikeThought = false;
    private boolean isUnderline = false;
    private boolean isNumber = false;
    private boolean isBullet = false;

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the container's context and attachToRoot false, so the fragment attaches
        // the returned view itself.
        return LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_publish_article, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initSetting();
        initListener(view);
    }

    private void initListener(View view) {
        view.findViewById(R.id.action_undo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undo and redo go to the editor's own history.
                mEditor.undo();
            }
        });
        view.findViewById(R.id.action_redo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.redo();
            }
        });
        mTextBold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips before the background changes, and setBold toggles bold in the
                // editor, so each tap switches both the style and the highlight.
                isBold = !isBold;
                setMenuBgColor(isBold, mTextBold);
                mEditor.setBold();

            }
        });
        mTextItalic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isItalic = !isItalic;
                setMenuBgColor(isItalic, mTextItalic);
                mEditor.setItalic();
            }

        });
        mTextStrikeThrough.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isStrikeThought = !isStrikeThought;
                setMenuBgColor(isStrikeThought, mTextStrikeThrough);
                mEditor.setStrikeThrough();
            }
        });
        mTextUnderLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isUnderline = !isUnderline;
                setMenuBgColor(isUnderline, mTextUnderLine);
                mEditor.setUnderline();
            }
        });
        // The six heading buttons pass levels 1 to 6 to setHeading.
        view.findViewById(R.id.action_heading1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setHeading(1);
            }
        });
        view.findViewById(R.id.action_heading2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setHeading(2);
            }
        });
        view.findViewById(R.id.action_heading3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setHeading(3);
            }
        });
        view.findViewById(R.id.action_heading4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setHeading(4);
            }
        });
        view.findViewById(R.id.action_heading5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setHeading(5);
            }
        });
        view.findViewById(R.id.action_heading6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setHeading(6);
            }
        });
        // Alignment and list buttons only forward commands and keep no flag or highlight.
        mTextAlignLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setAlignLeft();
            }
        });
        mTextAlignCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setAlignCenter();
            }
        });
        mTextAlignRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setAlignRight();
            }
        });
        mInsertBullets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setBullets();
            }
        });
        mInsertNumbers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setNumbers();
            }
        });
        mInsertImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor is focused and the keyboard shown before the picker opens; the pick
                // comes back to onActivityResult under REQUEST_CODE_PHOTO.
                mEditor.focusEditor();
                SystemUtils.showSoftInput(mActivity, mEditor, 1);
                AvaratPickUtils.AvatarPick(PublishArticleFragment.this, MimeType.ofImage(), 1, 1, Constant.REQUEST_CODE_PHOTO);
            }
        });
    }

    /**
     * Used for every toggle button. Focus and the soft keyboard are restored after each tap.
     */
    private void setMenuBgColor(boolean isOn, ImageButton iv) {
        if (isOn) {
            iv.setBackgroundResource(R.drawable.bg_richedit_forground);
        } else {
            iv.setBackgroundResource(R.drawable.bg_richedit_no_forground);
        }
        mEditor.focusEditor();
        SystemUtils.showSoftInput(mActivity, mEditor, 1);
    }

    private void initSetting() {
        mEditor.setEditorFontSize(16);
        // initView has already read getPaddingLeft before this runs, so mScreenWidth reflects the
        // padding the view had at that time.
        mEditor.setPadding(10, 0, 10, 10);
        mEditor.setPlaceholder("请输入内容...");
        mEditor.setFocusable(true);
        mEditor.setFocusableInTouchMode(true);
    }


    private void initView(View view) {
        mEditor = view.findViewById(R.id.editor);
        mEditTitle = (EditText) view.findViewById(R.id.edt_title);
        mEditSecondTitle = (EditText) view.findViewById(R.id.edt_second_title);

        mTextBold = (ImageButton) view.findViewById(R.id.action_bold);
        mTextItalic = (ImageButton) view.findViewById(R.id.action_italic);
        mTextStrikeThrough = (ImageButton) view.findViewById(R.id.action_strike_through);
        mTextUnderLine = (ImageButton) view.findViewById(R.id.action_underline);
        mTextAlignLeft = (ImageButton) view.findViewById(R.id.action_align_left);
        mTextAlignCenter = (ImageButton) view.findViewById(R.id.action_align_center);
        mTextAlignRight = (ImageButton) view.findViewById(R.id.action_align_right);
        mInsertBullets = (ImageButton) view.findViewById(R.id.action_insert_bullets);
        mInsertNumbers = (ImageButton) view.findViewById(R.id.action_insert_numbers);
        mInsertImage = (ImageButton) view.findViewById(R.id.action_insert_image);

        DisplayMetrics dm = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width left for images: screen width minus the editor's left padding minus 20dp; on a
        // 1080 px screen with no padding, where 20dp converts to 60 px, that is 1080 - 0 - 60 =
        // 1020 px.
        mScreenWidth = dm.widthPixels - mEditor.getPaddingLeft() - SystemUtils.dip2px(getContext(), 20);

    }

    /**
     * URLs of every image uploaded in this fragment, in order of upload success; the list itself,
     * not a copy, is passed to getArticleContent's listener.
     */
    private List<String> photos = new ArrayList<>();
    private String mPicUrl;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constant.REQUEST_CODE_PHOTO) {
            List<MediaEntity> result = Phoenix.result(data);
            if (result != null && result.size() > 0) {
                // Only the first picked media entity is used.
                int width = result.get(0).getWidth();
                int height = result.get(0).getHeight();
                // The width-to-height ratio is rounded to two decimals with US symbols, so the
                // text uses a dot and parses back with Double.parseDouble; 4000 by 3000 gives
                // 1.33.
                DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
                double percentage = Double.parseDouble(df.format((double) width / (double) height));
                // fit the image to the editor width, keeping its aspect ratio
                mFinalWidth = SystemUtils.px2dip(getContext(), mScreenWidth);
                // Height follows from the rounded ratio: 1020 / 1.33 = 766.9, truncated to 766 px,
                // and both sizes are then converted to dp by px2dip.
                mFinalHeight = SystemUtils.px2dip(getContext(), (int) (mScreenWidth / percentage));
                final int imageWidth = mFinalWidth;
                final int imageHeight = mFinalHeight;
                // The object name is the current time in milliseconds, then a random number from 0
                // to 9998, then .jpg; the file uploaded is the first entity's local path.
                MyOSSUtils.getInstance().upImage(mContext, new MyOSSUtils.OssUpCallback() {
                    @Override
                    public void successImg(String img_url, OSSResult result) {
                        mPicUrl = img_url;
                        // The URL is added before the insert runs, so photos can already list an
                        // image whose insert is still queued.
                        photos.add(mPicUrl);
                        Log.d("upload 1", "successImg: " + mPicUrl);
                        Log.d("upload 2", "successImg: " + photos.toString());
                        // post queues the insert on the editor's UI thread, whichever thread
                        // delivers the upload callback.
                        mEditor.post(new Runnable() {
                            @Override
                            public void run() {
                                // The sizes are captured at pick time, so a later pick does
                                // not change the size used for this image.
                                mEditor.insertImage(img_url, "帅哥美女好", imageWidth, imageHeight);
                            }
                        });
                    }

                    // Video and progress events do nothing here.
                    @Override
                    public void successVideo(String video_url) {
                    }

                    @Override
                    public void inProgress(long currentSize, long totalSize) {
                    }

                    @Override
                    public void failUpload(ClientException clientException, ServiceException serviceException) {
                        // On failure the user sees a toast, and nothing is added to photos or to
                        // the editor.
                        ToastUtils.toast("图片上传失败~");
                        Log.d("failImg", "failImg: " + clientException.toString());
                        Log.d("failImg", "failImg: " + serviceException.toString());
                    }
                }, String.valueOf(System.currentTimeMillis()) + String.valueOf(new Random().nextInt(9999)) + ".jpg", result.get(0).getLocalPath());
            }
        }
    }

    public void getArticleContent(CallBackListener callBackListener) {

        // Title and subtitle are trimmed, the content is the editor's current HTML, and the
        // callback runs at once on the calling thread.
        callBackListener.getInputContent(mEditTitle.getText().toString().trim(), mEditSecondTitle.getText().toString().trim(), mEditor.getHtml(), photos);
    }

    /**
     * Implemented by the caller of getArticleContent to receive all article parts in one call.
     */
    public interface CallBackListener {
        void getInputContent(String title, String secondTitle, String content, List<String> photos);
    }
}
