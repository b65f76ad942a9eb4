/*
 * Shows category names in a three-column grid where items can be long-pressed and dragged to
 * reorder, and a tap on one returns that name to the caller. The static startAction helpers pack
 * the list and a current position into the intent extras. onCreate reads them in initView before
 * initListener builds the adapter, spacing, click handling and drag support, because the listener
 * setup uses both the views and the list. Dragging reorders the activity's own list through
 * adjacent swaps in the inner callback class.
 */
package com.example.homemall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;

import com.example.homemall.R;
import com.example.homemall.ui.activity.adapter.AllCategoryAdapter;
import com.ixlaria.common.activity.CommonActivity;
import com.ixlaria.common.utils.SystemUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * 全部分类页面
 */

public class AllCategoryActivity extends CommonActivity {

    /**
     * These extra keys are shared by the startAction helpers and initView, so both sides must use
     * the same names.
     */
    private static final String CUR_TAB_POSITION = "curTabPosition";
    private static final String ALL_CATEGORIES = "allCategories";
    private RecyclerView mRvAllCategory;
    private ItemTouchHelper mItemTouchHelper;
    private AllCategoryAdapter mAdapter;
    /**
     * Horizontal item spacing in pixels, converted from 6 dp in initListener.
     */
    private int mLeftAndRight;
    /**
     * Bottom item spacing in pixels, converted from 12 dp.
     */
    private int mTopAndBottom;
    private ImageView mImgClose;

    /**
     * Category list read from the extras; the drag callback reorders it in place.
     */
    private List<String> mAllCategories;
    private int mCurTabPosition;

    /**
     * providing a ways to start this activity. Activity start from Activity
     */
    public static final void startAction(Activity activity, List<String> categoryList, int position) {
        Intent intent = new Intent(activity, AllCategoryActivity.class);
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        Bundle bundle = new Bundle();
        // The list is cast to Serializable, so the caller must pass a serializable List such as
        // ArrayList, or the cast throws.
        bundle.putSerializable(ALL_CATEGORIES,(Serializable) categoryList);
        bundle.putInt(CUR_TAB_POSITION, position);

        intent.putExtras(bundle);

        activity.startActivity(intent);
    }

    /**
     * Starts the page for a result: a category tap comes back to the fragment's onActivityResult
     * with this requestCode and the name under KEY_DATA.
     */
    public static final void startAction(Fragment fragment, List<String> categoryList, int position, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), AllCategoryActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable(ALL_CATEGORIES,(Serializable) categoryList);
        bundle.putInt(CUR_TAB_POSITION, position);

        intent.putExtras(bundle);

        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_category, R.layout.layout_toolbar_normal);
        setCenterTitle("全部分类");
        // initView must run first, because initListener needs mImgClose, the RecyclerView and the
        // list read from the extras.
        initView();
        initListener();
    }

    private void initListener() {
        mImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Converted once here and read by the item decoration on every layout pass.
        mLeftAndRight = SystemUtils.dip2px(AllCategoryActivity.this, 6);
        mTopAndBottom = SystemUtils.dip2px(AllCategoryActivity.this, 12);

        mAdapter = new AllCategoryAdapter();
        GridLayoutManager layoutManager = new GridLayoutManager(AllCategoryActivity.this, 3);

        //将数据设置给适配器
        mAdapter.setData(mAllCategories,mCurTabPosition);
        // Each cell gets 6 dp on both sides and 12 dp below, so neighbouring columns sit 12 dp
        // apart; the top offset stays 0.
        mRvAllCategory.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = mLeftAndRight;
                outRect.bottom = mTopAndBottom;
                outRect.right = mLeftAndRight;
            }
        });
        mRvAllCategory.setLayoutManager(layoutManager);

        mAdapter.setOnCategoriesItemClickListener(new AllCategoryAdapter.OnCategoriesItemClickListener() {
            @Override
            public void categoryItemClick(String category) {
                // The chosen name goes back with RESULT_OK before finishing, which only has an
                // effect when the page was started for a result.
                Intent resultIntent = new Intent();
                resultIntent.putExtra("KEY_DATA", category);
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        });

        mRvAllCategory.setAdapter(mAdapter);
        //创建ItemTouchHelper
        ItemTouchHelper.Callback callback = new MyItemTouchHelper();
        mItemTouchHelper = new ItemTouchHelper(callback);
        //给RecyclerView绑定ItemTouchHelper
        mItemTouchHelper.attachToRecyclerView(mRvAllCategory);
    }

    private void initView() {
        mRvAllCategory = findViewById(R.id.rv_all_category);
        mRvAllCategory.setNestedScrollingEnabled(false);
        mImgClose = findViewById(R.id.img_close);

        Bundle bundle = getIntent().getExtras();
        // Expects the extras written by startAction; the list comes back through an unchecked
        // cast, and without extras getExtras is null.
        mAllCategories = (List<String>) bundle.getSerializable(ALL_CATEGORIES);
        mCurTabPosition = bundle.getInt(CUR_TAB_POSITION);
    }

    public class MyItemTouchHelper extends ItemTouchHelper.Callback{
        /**
         * 设置滑动类型标记
         * @param recyclerView
         * @param viewHolder
         * @return
         */
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // The grid branch applies here because a GridLayoutManager is set; swipe flags are 0
            // in both branches, so items can only be dragged and onSwiped is not triggered.
            int dragFlags ;
            int swipeFlags ;
            //设置拖拽
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager){
                //为了照顾到了GridLayoutManager 和 LinearLayoutManager，四个方向都可以拖动
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
                //禁止上下左右滑动
                swipeFlags = 0;
            } else {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                swipeFlags = 0;
            }
            return makeMovementFlags(dragFlags,swipeFlags);
        }

        /**
         * 拖动ViewHolder，另一个ViewHolder移动的位置处理
         * @param recyclerView
         * @param viewHolder
         * @param target
         * @return
         */
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // For example, dragging from 1 to 4 swaps (1,2), (2,3) and (3,4), so the dragged name
            // ends at 4 and the names between shift back one; moving from 4 to 1 runs the mirror
            // loop.
            int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
            int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position
            if (fromPosition < toPosition) {
                //分别把中间所有的item的位置重新交换
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(mAllCategories, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(mAllCategories, i, i - 1);
                }
            }
            // Returning true tells ItemTouchHelper the move was accepted, so the drag continues
            // from the new position.
            mAdapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

        }

        /**
         * 当长按选中item的时候（拖拽开始的时候）调用
         * @param viewHolder
         * @param actionState
         */
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
        }

        /**
         * 当手指松开的时候（拖拽完成的时候）调用
         * @param recyclerView
         * @param viewHolder
         */
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // Long press starts a drag without any explicit startDrag call.
            return true;
        }
    }
}
