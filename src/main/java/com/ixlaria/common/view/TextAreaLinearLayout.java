/*
 * Inflates a titled multi-line input box and keeps a "typed/limit" counter under it in step with
 * the text. The attribute constructor inflates the layout, reads the styled attributes, and
 * initWidget wires the views, the length filter and a text watcher that rewrites the counter after
 * every edit. setWordSize changes the limit later and redraws the counter from the current length,
 * while the getters hand the text, its length and the inner views to callers.
 */
package com.ixlaria.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.common.R;
import com.ixlaria.common.utils.StringUtil;

/**
 * 自定义textArea框
 *
 */
public class TextAreaLinearLayout extends LinearLayout {

    private EditText mEditText;
    private TextView mTextView;
    private TextView mTitleView;
    private LinearLayout mLimitLL;
    private String bottomTip;
    /**
     * Start value only: initWidget overwrites it with the word_size attribute or 200, and
     * setWordSize replaces it again, so the watcher formats against the latest limit.
     */
    private int maxLength = 140;

    public TextAreaLinearLayout(Context context) {
        super(context);
    }

    public TextAreaLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context)
                .inflate(R.layout.custem_view_textarea_linearlayout, this);
        // initWidget reads from the TypedArray, so recycle has to come after that call returns.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextAreaInput);
        initWidget(context, a);
        a.recycle();
    }

    private void initWidget(Context context, TypedArray a) {
        mEditText = findViewById(R.id.textBox);
        mTextView = findViewById(R.id.remain_word);
        mTitleView = findViewById(R.id.title);
        mLimitLL = findViewById(R.id.stringLimit);
        //title
        String title = a.getString(R.styleable.TextAreaInput_text_title);
        // With no title attribute the title view is hidden rather than left blank.
        if (StringUtil.isEmpty(title)) {
            mTitleView.setVisibility(GONE);
        } else {
            mTitleView.setText(title);
        }

        //最小行数
        int minLines = a.getInteger(R.styleable.TextAreaInput_min_line, 11);
        mEditText.setMinLines(minLines);

        //hint
        String hint = a.getString(R.styleable.TextAreaInput_textarea_hint);
        mEditText.setHint(hint);

        //最大字数
        maxLength = a.getInteger(R.styleable.TextAreaInput_word_size, 200);
        // LengthFilter cuts typed or pasted input at maxLength characters.
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        mEditText.setFilters(filters);
        mTextView.setText(maxLength + "");
        // The counter is an HTML snippet with the current length in the dark color and "/limit" in
        // the grey one, rendered by Html.fromHtml. With the default limit it starts as 0/200.
        bottomTip = "<font color='#141414'>0</>" + "<font color='#787878'>/"
                + maxLength + "</font>";
        mTextView.setText(Html.fromHtml(bottomTip));

        //动态改变字数
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Rebuilds the counter after each change. For example, 12 characters with a limit
                // of 140 shows 12/140, and clearing the box falls back to 0/limit.
                if (!TextUtils.isEmpty(s.toString())) {
                    int length = s.length();
                    bottomTip = "<font color='#141414'>"
                            + length
                            + "</>"
                            + "<font color='#787878'>/"
                            + maxLength
                            + "</font>";
                    mTextView.setText(Html.fromHtml(bottomTip));
                } else {
                    bottomTip = "<font color='#141414'>0</>" + "<font color='#787878'>/"
                            + maxLength + "</font>";
                    mTextView.setText(Html.fromHtml(bottomTip));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });


    }

    /**
     * 设置提示文字是否显示
     *
     */
    public void setRemainWordVisible(int visibility) {
        mTextView.setVisibility(visibility);
    }

    /**
     * 设置文字的最大限制字数
     *
     */
    public void setWordSize(int size) {
        // setFilters replaces the whole filter array, so the earlier LengthFilter is dropped. The
        // counter is redrawn at once from the current length so it shows the new limit before the
        // next edit.
        maxLength = size;
        InputFilter[] filters = {new InputFilter.LengthFilter(size)};
        mEditText.setFilters(filters);
        bottomTip = "<font color='#141414'>" + mEditText.length() + "</>"
                + "<font color='#787878'>/" + size + "</font>";
        mTextView.setText(Html.fromHtml(bottomTip));
    }

    /**
     * 获取输入框字数
     *
     */
    public int getEidtTextCount() {
        // Counts the raw text including surrounding whitespace, while getEditTextContent trims it.
        // So "  ab " has a count of 5 but content "ab".
        return mEditText.length();
    }

    /**
     * 获取输入框内容
     *
     */
    public String getEditTextContent() {
        return mEditText.getText().toString().trim();
    }

    /**
     * 设置输入框内容
     *
     */
    public void setEditTextContent(String content) {
        if (mEditText != null) {
            mEditText.setText(content);
        }
    }

    public EditText getEditText() {
        return mEditText;
    }

    public LinearLayout getLimitLL() {
        return mLimitLL;
    }

    /**
     * Only swaps the reference that the getters return. The filter and counter watcher from
     * initWidget stay on the inflated box.
     */
    public void setEditText(EditText mEditText) {
        this.mEditText = mEditText;
    }
}
