/*
 * Search screen with an input box, one button whose label switches between cancel and search, and
 * a SearchFragment in frame_search_content that shows results. Typing changes the label, pressing
 * the keyboard's search action or tapping the button while it reads search calls doSearch.
 * doSearch puts a new SearchFragment carrying the keyword into the container, and tapping the
 * button while it reads cancel clears the box and closes the screen.
 */
package com.example.homemall.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.homemall.R;
import com.example.homemall.ui.fragment.searchfragment.SearchFragment;
import com.example.homemall.utils.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.ixlaria.common.activity.CommonActivity;
import com.ixlaria.common.utils.SystemUtils;

public class SearchActivity extends CommonActivity {

    private EditText mEdtSearch;
    private TextView mBtnCancelSearch;
    private SearchFragment mSearchFragment;

    /**
     * 跳转到搜索页面
     */
    public static final void startAction(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        // A context that is not an Activity has no task of its own, so Android needs
        // FLAG_ACTIVITY_NEW_TASK to start the activity from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_page);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
       initView();
       initListener();
    }

    private void initListener() {
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The label follows the trimmed input: whitespace-only text counts as empty and
                // keeps the cancel label.
                if (hasInput(s.toString())) {
                    mBtnCancelSearch.setText("搜索");
                } else {
                    mBtnCancelSearch.setText("取消");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 3 is EditorInfo.IME_ACTION_SEARCH, the keyboard's search key; other actions
                // return false and fall through to the default handling.
                if (actionId == 3) {
                    String keyWord = v.getText().toString().trim();
                    ToastUtils.cancelToast();
                    // A blank or whitespace-only keyword is not searched; the box is cleared and
                    // the event is still consumed.
                    if (TextUtils.isEmpty(keyWord)) {
                        ToastUtils.toast("输入不能为空");
                        mEdtSearch.getText().clear();
                        return true;
                    }

                    doSearch(keyWord);
                    return true;
                }
                return false;
            }
        });
    }

    private boolean hasInput(String input) {
        return input.trim().length() > 0;
    }
    private void initView() {
        mEdtSearch = findViewById(R.id.edt_search);
        mBtnCancelSearch = findViewById(R.id.txt_cancel_or_search);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager may already hold a SearchFragment in the
        // container; reusing it avoids stacking a second one.
        if (fragmentManager.findFragmentById(R.id.frame_search_content) instanceof SearchFragment) {
            mSearchFragment = (SearchFragment) fragmentManager.findFragmentById(R.id.frame_search_content);
            return;
        }
        mSearchFragment = new SearchFragment();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.frame_search_content, mSearchFragment);
        // commitAllowingStateLoss lets the transaction commit even if the activity state has
        // already been saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Decides by the button's current label. The search label appears only when the trimmed input
     * is non-empty, so keyWord in the else branch is never empty.
     */
    public void cancelOrSearch(View view) {

        if (mBtnCancelSearch.getText().toString().equals("取消")) {
            mEdtSearch.getText().clear();
            finish();
        } else {
            String keyWord = mEdtSearch.getText().toString().trim();
            ToastUtils.cancelToast();
            ToastUtils.toast(keyWord);
            doSearch(keyWord);
        }
        // Runs in both branches, so the keyboard is hidden whether the screen closes or a search
        // starts.
        SystemUtils.hideSoftInput(this, 0);
    }

    /**
     *
     * 解除系统资源
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any toast so it does not stay on screen after the activity is gone.
        ToastUtils.cancelToast();
    }

    /**
     * 加载fragment,并传参搜索词
     */
    private void doSearch(String keyWord) {
        // A new fragment is built for every search and replaces the earlier result fragment in
        // the container.
        mSearchFragment = new SearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyWord", keyWord);
        mSearchFragment.setArguments(bundle);
        Log.i("搜索词 1", "keyWord: -----"+ keyWord);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_search_content, mSearchFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }
}
