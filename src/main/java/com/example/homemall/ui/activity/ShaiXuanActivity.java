/*
 * Shows a caller-supplied list of filter strings with an alphabetical side index, and returns the
 * tapped string to the caller. startAction packs the list and a caller code into the intent.
 * onCreate turns the list into an array for ContactAdapter and makes an item tap end the screen.
 * It also makes a touch on the letter index scroll the list, and on each scroll updates the
 * index's highlighted letter from the topmost row's header text. The two scroll callbacks share
 * the visible-range fields: onScrollStateChanged writes them and onScrolled reads them.
 */
package com.example.homemall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;

import com.example.homemall.R;
import com.example.homemall.constant.Constant;
import com.example.homemall.ui.activity.adapter.ContactAdapter;
import com.example.homemall.ui.custom.aToZ.LetterView;
import com.example.homemall.utils.ToastUtils;
import com.ixlaria.common.activity.CommonActivity;
import com.ixlaria.common.utils.SystemUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**自定义筛选
 */
public class ShaiXuanActivity extends CommonActivity {

    private RecyclerView contactList;

    private TextView mTvSelect;
    private LetterView letterView;

    private int mFirstVisiblePosition;
    private int mLastVisiblePosition;

    private ContactAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * 设计风格
     */
    private static final String HEADER_TABS = "headerTabs";
    private List<String> designCategories;
    private int mIntentFrom;
    public static final void startAction(Activity activity, List<String> headerTabs, int intentFrom) {
        Intent intent = new Intent(activity, ShaiXuanActivity.class);

        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle args = new Bundle();
        // The list must be a Serializable implementation such as ArrayList, or this cast throws
        // ClassCastException.
        args.putSerializable(HEADER_TABS, (Serializable)headerTabs);
        args.putInt("intentFrom", intentFrom);
        intent.putExtras(args);
        // Started for a result so the caller's onActivityResult can match
        // Constant.REQUEST_SHAI_XUAN and read the chosen string.
        activity.startActivityForResult(intent, Constant.REQUEST_SHAI_XUAN);
    }

    /**
     * Starts as a zero-length array so the adapter gets a non-null array even when no categories
     * are passed.
     */
    private String[] contactNames = new String[0];
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shai_xuan, R.layout.layout_toolbar_normal);
        setCenterTitle("筛选");
        //设置view的截距顶部
        setUserViewMarginTop(SystemUtils.dip2px(this, 44f));

        designCategories = new ArrayList<>();

        // Reads back what startAction stored; with no extras the list stays empty and mIntentFrom
        // stays 0.
        Bundle args = getIntent().getExtras();
        if (args != null) {
            designCategories = (List<String>)args.getSerializable(HEADER_TABS);
            mIntentFrom = args.getInt("intentFrom");
        }

        // Copies the list into the array the adapter takes; for example ["A","B","C"] becomes a
        // three-element array, while an empty list keeps the zero-length one.
        if (designCategories.size() > 0){
            contactNames = new String[designCategories.size()];
            for (int i = 0; i <designCategories.size(); i++) {
                contactNames[i] = designCategories.get(i);
            }
        }

        contactList = findViewById(R.id.contact_list);
        letterView = findViewById(R.id.letter_view);
        mTvSelect = findViewById(R.id.tv_select);

        layoutManager = new LinearLayoutManager(this);
        adapter = new ContactAdapter(this, contactNames);

        contactList.setLayoutManager(layoutManager);
        contactList.setAdapter(adapter);

        letterView.setTextView(mTvSelect);

        // Before any scroll state change the visible range is unknown, so the last position is set
        // to the item count; with three items the first onScrolled pass covers the range 0 to 3.
        if (mLastVisiblePosition == 0){
            if ( contactNames != null && contactNames.length > 0){
                mLastVisiblePosition = contactNames.length;
            }
        }


        //item点击事件
        adapter.setOnTypeClickListener(new ContactAdapter.OnTypeClickListener() {
            @Override
            public void setOnTypeClick(String str) {
                ToastUtils.toast(str);
                Intent intent = new Intent();
                // A result under "select_shai_xuan" with Constant.RESULT_SHAI_XUAN is set only
                // when mIntentFrom is 1; for any other code the screen closes without setting a
                // result.
                if (mIntentFrom == 1){
                    intent.putExtra("select_shai_xuan", str);
                    setResult(Constant.RESULT_SHAI_XUAN,intent);
                }

                finish();
            }
        });


        letterView.setOnTouchingLetterChangedListener(new LetterView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
               // The heart symbol jumps to the first row; any other letter jumps to the position
               // the adapter reports for it, and offset 0 pins that row to the top.
               if (letter.equals("❤")){
                   layoutManager.scrollToPositionWithOffset(0, 0);
               }else {
                   int position = adapter.getScrollPosition(letter);
                   layoutManager.scrollToPositionWithOffset(position, 0);
               }
            }
        });


        contactList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged( recyclerView, newState);
                // The visible range is refreshed only when scrolling stops or the finger is
                // dragging, not while a fling settles.
                if(newState == RecyclerView.SCROLL_STATE_IDLE
                        || newState == RecyclerView.SCROLL_STATE_DRAGGING){
                    //此时传入的newState就是当前的滚动状态
                    //SCROLL_STATE_IDLE滚动静止的时候，SCROLL_STATE_DRAGGING手指拖动的时候
                    /**
                     * 此时获取的就是recyclerview布局的第一个item和最后一个item
                     */
                    RecyclerView.LayoutManager manager = contactList.getLayoutManager();
                    if (manager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearManager = (LinearLayoutManager) manager;
                        mFirstVisiblePosition = linearManager.findFirstVisibleItemPosition();
                        mLastVisiblePosition = linearManager.findLastVisibleItemPosition();
                        Log.d("Kestrel", "输出当前可视化Item位置："
                                +mFirstVisiblePosition+"\t"
                                +mLastVisiblePosition);
                    }
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.i("Kestrel", "输出起始：" + mFirstVisiblePosition+"\n结束："+ mLastVisiblePosition);

                // Runs last minus first times; for example first 2 and last 7 gives five passes.
                // Each pass with a non-null child reads the header of child 0, the topmost
                // attached row.
                for (int i = 0;i < (mLastVisiblePosition - mFirstVisiblePosition);i++ ){
                    Log.i("Kestrel", "输出当前获取的Item：" + contactList.getChildAt(i));
                    if (contactList.getChildAt(i) != null){

                        TextView characterView = contactList.getChildAt(0).findViewById(R.id.character);
                        // Rows whose layout has no character view leave the highlight unchanged.
                        if (characterView != null){
                            String text = characterView.getText().toString();
                            // The index j of the matching entry in LetterView.INDEX_STRING is what
                            // changeSelect highlights; text matching no entry changes nothing.
                            for (int j = 0; j < LetterView.INDEX_STRING.length; j++) {
                                if (text.equals(LetterView.INDEX_STRING[j])){
                                    letterView.changeSelect(j);
                                }
                            }
                        }
                    }
                }
            }
        });

    }
}
