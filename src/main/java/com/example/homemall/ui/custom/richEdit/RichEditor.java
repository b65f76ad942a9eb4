package com.example.homemall.ui.custom.richEdit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AlignmentSpan;
import android.text.style.BulletSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 富文本编辑器: an EditText whose styling is kept as spans and handed out as HTML by getHtml().
 * Bold, italic, strike-through and underline apply to the selection, or, with no selection, to the
 * text typed next. Headings, alignment, bullets and numbers apply to the paragraphs of the
 * selection. Images are inserted as {@code <img src>} at the cursor.
 */
public class RichEditor extends EditText {
    private static final int BOLD = 1, ITALIC = 2, STRIKE_THROUGH = 4, UNDERLINE = 8;
    private static final float[] HEADING_SIZES = {1.5f, 1.4f, 1.3f, 1.2f, 1.1f, 1f};
    private static final Pattern NUMBER_PREFIX = Pattern.compile("\\d+\\. ");
    private static final int MAX_UNDO = 50;

    private final LinkedList<CharSequence> mUndo = new LinkedList<>();
    private final LinkedList<CharSequence> mRedo = new LinkedList<>();
    /**
     * While set, text changes are not recorded for undo and get no typing style.
     */
    private boolean mSilent;
    /**
     * Styles given to text typed from now on.
     */
    private int mTypingStyles;
    private int mChangeStart, mChangeEnd;

    public RichEditor(Context context) {
        this(context, null);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.TOP | Gravity.START);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!mSilent) {
                    remember();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mChangeStart = start;
                mChangeEnd = start + count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mSilent || mChangeEnd <= mChangeStart) {
                    return;
                }
                for (int style = BOLD; style <= UNDERLINE; style <<= 1) {
                    if ((mTypingStyles & style) != 0) {
                        addStyle(s, style, mChangeStart, mChangeEnd);
                    }
                }
            }
        });
    }

    /**
     * The text with its styles as HTML, one {@code <p>} per line.
     */
    public String getHtml() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.toHtml(getText(), Html.TO_HTML_PARAGRAPH_LINES_INDIVIDUAL);
        }
        return Html.toHtml(getText());
    }

    public void setEditorFontSize(int size) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setPlaceholder(String placeholder) {
        setHint(placeholder);
    }

    public void focusEditor() {
        requestFocus();
    }

    public void undo() {
        if (!mUndo.isEmpty()) {
            mRedo.push(snapshot());
            restore(mUndo.pop());
        }
    }

    public void redo() {
        if (!mRedo.isEmpty()) {
            mUndo.push(snapshot());
            restore(mRedo.pop());
        }
    }

    public void setBold() {
        toggleStyle(BOLD);
    }

    public void setItalic() {
        toggleStyle(ITALIC);
    }

    public void setStrikeThrough() {
        toggleStyle(STRIKE_THROUGH);
    }

    public void setUnderline() {
        toggleStyle(UNDERLINE);
    }

    /**
     * Level 1 to 6: bold text at 1.5 down to 1 times the size.
     */
    public void setHeading(int level) {
        remember();
        int[] range = paragraphRange();
        Editable text = getText();
        removeSpans(text, RelativeSizeSpan.class, range[0], range[1]);
        text.setSpan(new RelativeSizeSpan(HEADING_SIZES[level - 1]), range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new StyleSpan(Typeface.BOLD), range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void setAlignLeft() {
        setAlignment(Layout.Alignment.ALIGN_NORMAL);
    }

    public void setAlignCenter() {
        setAlignment(Layout.Alignment.ALIGN_CENTER);
    }

    public void setAlignRight() {
        setAlignment(Layout.Alignment.ALIGN_OPPOSITE);
    }

    /**
     * Turns the paragraphs into a bullet list, or back when they already are one.
     */
    public void setBullets() {
        remember();
        int[] range = paragraphRange();
        Editable text = getText();
        if (!removeSpans(text, BulletSpan.class, range[0], range[1])) {
            text.setSpan(new BulletSpan(), range[0], range[1], Spanned.SPAN_PARAGRAPH);
        }
    }

    /**
     * Numbers the paragraphs "1. ", "2. ", ..., or removes the numbers when the first one has one.
     */
    public void setNumbers() {
        remember();
        int[] range = paragraphRange();
        Editable text = getText();
        List<Integer> starts = new ArrayList<>();
        starts.add(range[0]);
        for (int i = range[0]; i < range[1] - 1; i++) {
            if (text.charAt(i) == '\n') {
                starts.add(i + 1);
            }
        }
        boolean numbered = NUMBER_PREFIX.matcher(text.subSequence(range[0], range[1])).lookingAt();
        mSilent = true;
        // From the last paragraph back, so the earlier starts stay valid.
        for (int i = starts.size() - 1; i >= 0; i--) {
            int start = starts.get(i);
            Matcher matcher = NUMBER_PREFIX.matcher(text.subSequence(start, text.length()));
            if (!numbered) {
                text.insert(start, (i + 1) + ". ");
            } else if (matcher.lookingAt()) {
                text.delete(start, start + matcher.end());
            }
        }
        mSilent = false;
    }

    /**
     * Inserts the image at the cursor, sized width x height dp, and shows it once it is loaded.
     */
    public void insertImage(final String url, String alt, int width, int height) {
        remember();
        float density = getResources().getDisplayMetrics().density;
        final Drawable placeholder = new ColorDrawable(Color.LTGRAY);
        placeholder.setBounds(0, 0, (int) (width * density), (int) (height * density));
        final ImageSpan span = new ImageSpan(placeholder, url);
        // The image gets a line of its own.
        int start = Math.max(getSelectionStart(), 0);
        SpannableStringBuilder image = new SpannableStringBuilder(start > 0 && getText().charAt(start - 1) != '\n' ? "\n" : "");
        image.append("\uFFFC", span, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        image.append("\n");
        mSilent = true;
        getText().insert(start, image);
        mSilent = false;
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    Editable text = getText();
                    int start = text.getSpanStart(span);
                    if (start < 0) {
                        return;
                    }
                    Drawable drawable = new BitmapDrawable(getResources(), loadedImage);
                    drawable.setBounds(placeholder.getBounds());
                    int end = text.getSpanEnd(span);
                    text.removeSpan(span);
                    text.setSpan(new ImageSpan(drawable, url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            });
        }
    }

    private void setAlignment(Layout.Alignment alignment) {
        remember();
        int[] range = paragraphRange();
        Editable text = getText();
        removeSpans(text, AlignmentSpan.class, range[0], range[1]);
        text.setSpan(new AlignmentSpan.Standard(alignment), range[0], range[1], Spanned.SPAN_PARAGRAPH);
    }

    /**
     * With a selection, removes the style where the selection has it, or else gives it to the whole
     * selection. Without one, switches the style for the text typed next.
     */
    private void toggleStyle(int style) {
        int start = getSelectionStart();
        int end = getSelectionEnd();
        if (start == end) {
            mTypingStyles ^= style;
            return;
        }
        remember();
        Editable text = getText();
        boolean removed = false;
        for (Object span : text.getSpans(start, end, Object.class)) {
            int spanStart = text.getSpanStart(span);
            int spanEnd = text.getSpanEnd(span);
            if (!isStyle(span, style) || spanEnd <= start || spanStart >= end) {
                continue;
            }
            text.removeSpan(span);
            if (spanStart < start) {
                text.setSpan(newStyle(style), spanStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (spanEnd > end) {
                text.setSpan(newStyle(style), end, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            removed = true;
        }
        if (!removed) {
            addStyle(text, style, start, end);
        }
    }

    /**
     * Stretches a span of the style that ends at start, or adds a new one.
     */
    private void addStyle(Editable text, int style, int start, int end) {
        for (Object span : text.getSpans(start, start, Object.class)) {
            if (isStyle(span, style) && text.getSpanEnd(span) == start) {
                text.setSpan(span, text.getSpanStart(span), end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return;
            }
        }
        text.setSpan(newStyle(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static boolean isStyle(Object span, int style) {
        switch (style) {
            case BOLD:
                return span instanceof StyleSpan && ((StyleSpan) span).getStyle() == Typeface.BOLD;
            case ITALIC:
                return span instanceof StyleSpan && ((StyleSpan) span).getStyle() == Typeface.ITALIC;
            case STRIKE_THROUGH:
                return span instanceof StrikethroughSpan;
            default:
                return span.getClass() == UnderlineSpan.class;
        }
    }

    private static Object newStyle(int style) {
        switch (style) {
            case BOLD:
                return new StyleSpan(Typeface.BOLD);
            case ITALIC:
                return new StyleSpan(Typeface.ITALIC);
            case STRIKE_THROUGH:
                return new StrikethroughSpan();
            default:
                return new UnderlineSpan();
        }
    }

    /**
     * Start and end of the paragraphs the selection touches; the end includes the closing newline.
     */
    private int[] paragraphRange() {
        Editable text = getText();
        int start = Math.max(getSelectionStart(), 0);
        int end = Math.max(getSelectionEnd(), 0);
        start = TextUtils.lastIndexOf(text, '\n', start - 1) + 1;
        int next = TextUtils.indexOf(text, '\n', end);
        end = next < 0 ? text.length() : next + 1;
        return new int[]{start, end};
    }

    /**
     * Removes the spans of the type that overlap start..end; tells whether there were any.
     */
    private static boolean removeSpans(Editable text, Class<?> type, int start, int end) {
        Object[] spans = text.getSpans(start, end, type);
        for (Object span : spans) {
            text.removeSpan(span);
        }
        return spans.length > 0;
    }

    private void remember() {
        mUndo.push(snapshot());
        if (mUndo.size() > MAX_UNDO) {
            mUndo.removeLast();
        }
        mRedo.clear();
    }

    /**
     * A copy of the text with the editor's own spans only (no selection, composing or watcher
     * spans).
     */
    private CharSequence snapshot() {
        Editable text = getText();
        SpannableStringBuilder copy = new SpannableStringBuilder(text.toString());
        for (Object span : text.getSpans(0, text.length(), Object.class)) {
            if (span instanceof StyleSpan || span instanceof StrikethroughSpan || span.getClass() == UnderlineSpan.class
                    || span instanceof RelativeSizeSpan || span instanceof ImageSpan
                    || span instanceof AlignmentSpan || span instanceof BulletSpan) {
                copy.setSpan(span, text.getSpanStart(span), text.getSpanEnd(span), text.getSpanFlags(span));
            }
        }
        return copy;
    }

    private void restore(CharSequence text) {
        mSilent = true;
        setText(text);
        setSelection(getText().length());
        mSilent = false;
    }
}
