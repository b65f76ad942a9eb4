/*
 * Lets the user pick videos from the device's external MediaStore and hands the choice back
 * through the shared SelectConfig singleton. onCreate builds the grid and adapter, starts an
 * asynchronous cursor load that turns each video row into a LocalVideoDTO with a thumbnail path,
 * and then wires the listeners. initListener reads the selection limit from SelectConfig into the
 * adapter and the label. The adapter reports each selection change through onItemVideoClick, which
 * keeps mSelectSize and the "(n/max)确定" label in step. Confirming copies the adapter's selection,
 * releases the adapter, calls the finished listener if one is set, and closes the screen.
 */
package com.example.homemall.ui.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.homemall.R;
import com.example.homemall.constant.SelectConfig;
import com.example.homemall.ui.activity.adapter.LocalVideoListsAdapter;
import com.example.homemall.ui.fragment.publishfragment.dto.LocalVideoDTO;
import com.example.homemall.utils.ToastUtils;
import com.ixlaria.common.activity.CommonActivity;
import com.ixlaria.common.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目描述：选择本地视频
 */
public class LocalVideosActivity extends CommonActivity implements LocalVideoListsAdapter.OnItemVideoClickListener {

    private TextView mRightMenu;
    /**
     * Backing list handed to the adapter; cleared before each load and filled row by row in
     * onLoadFinished.
     */
    private List<LocalVideoDTO> mLocalVideosList = new ArrayList<LocalVideoDTO>();
    private RecyclerView mLocalVideoListsView;
    private GridLayoutManager mGridLayoutManager;
    private LocalVideoListsAdapter mAdapter;
    private LinearLayout mLlEmptyView;
    private TextView mTvMessage;
    private static final int maxSelect = 1;
    /**
     * Starts at the constant 1, so initView's label reads "(0/1)确定" until initListener replaces it
     * with the SelectConfig limit.
     */
    private int maxSelectCount = maxSelect;
    /**
     * Selection count as last reported by the adapter; the confirm action refuses to proceed while
     * it is 0.
     */
    private int mSelectSize = 0;
    /**
     * Assigned in initListener and read only when the confirm menu is tapped.
     */
    private SelectConfig mSelectConfig;
    //加载标识，固定写法
    private static final int LOADER_ID = 1;

    //启动方法
    public static final void startAction(Context context) {
        // A context that is not an Activity has no task for the new screen to join, so
        // FLAG_ACTIVITY_NEW_TASK is added before starting it.
        Intent intent = new Intent(context, LocalVideosActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_videos, R.layout.layout_toolbar_normal);
        // Order matters: initView creates mAdapter and mRightMenu, which both initLocalVideos and
        // initListener dereference.
        initView();
        initLocalVideos();
        initListener();
    }

    private void initListener() {
        mAdapter.setOnItemVideoClickListener(this);
        mRightMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected the previous toast is cancelled and a new one shown, and
                // the listener is not called.
                if (mSelectSize <= 0) {
                    ToastUtils.cancelToast();
                    ToastUtils.toast("最少选择1个视频");
                    return;
                }
                // The selection is copied into a new list before the adapter is released, and that
                // copy is what the listener receives.
                List<LocalVideoDTO> videoLists = new ArrayList<>();
                videoLists.addAll(mAdapter.getSelectVideoList());
                mAdapter.release();
                SelectConfig.OnVideosSelectedFinishedListener listener = mSelectConfig.getVideoSelectFinishedListener();
                if (listener != null) {
                    listener.onVideoSelectedFinished(videoLists);
                }
                finish();
            }
        });
        // Runs after the click listener is attached, but before any tap can happen, so
        // mSelectConfig is set by the time onClick reads it.
        mSelectConfig = SelectConfig.getInstance();
        maxSelectCount = mSelectConfig.getMaxSelectedCount();
        mAdapter.setMaxSelectCount(maxSelectCount);
        // Replaces initView's label with the configured limit, e.g. a limit of 3 gives "(0/3)确定".
        mRightMenu.setText("(" + mSelectSize + "/" + maxSelectCount + ")确定");
    }

    // 存放缩略图的表的所有列
    public static String[] thumbColumns = {MediaStore.Video.Media.DATA};

    private void initLocalVideos() {
        // Clearing and re-binding shows an empty grid until the loader delivers rows.
        mLocalVideosList.clear();
        mAdapter.setData(mLocalVideosList);
        // 初始化数据 (获取本地视频)
        LoaderManager.getInstance(this).initLoader(LOADER_ID, null, new LoaderManager.LoaderCallbacks<Cursor>() {

            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                if (id == LOADER_ID) {
                    // No selection arguments, so every external video is queried, with the longest
                    // videos first.
                    return new CursorLoader(
                            mCommonActivity,                               //上下文
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,    //要加载的数据库路径（本地视频）
                            new String[]{
                                    MediaStore.Video.Media._ID, //id
                                    MediaStore.Video.Media.DATA, //视频数据资源路径
                                    MediaStore.Video.Media.DISPLAY_NAME, //视频名字
                                    MediaStore.Video.Media.SIZE, //视频大小
                                    MediaStore.Video.Media.DURATION, //视频时长
                            }, //要加载的资源配置（上面已解释）
                            null,                                       //条件
                            null,                                       //条件的值
                            MediaStore.Video.Media.DURATION + " DESC");               //排序（以时长的降序）
                }
                // Any other id yields no loader.
                return null;
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                if (cursor != null) {
                    // Checking isClosed stops the loop if this callback receives a cursor it
                    // already closed on an earlier delivery.
                    while (!cursor.isClosed() && cursor.moveToNext()) {
                        LocalVideoDTO localVideoDTO = new LocalVideoDTO();
                        localVideoDTO.setId(cursor.getString(
                                cursor.getColumnIndex(MediaStore.Video.Media._ID)
                        ));
                        localVideoDTO.setData(cursor.getString(
                                cursor.getColumnIndex(MediaStore.Video.Media.DATA)
                        ));
                        localVideoDTO.setDisplay_name(cursor.getString(
                                cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME)
                        ));
                        localVideoDTO.setSize(cursor.getString(
                                cursor.getColumnIndex(MediaStore.Video.Media.SIZE)
                        ));
                        localVideoDTO.setDuration(cursor.getString(
                                cursor.getColumnIndex(MediaStore.Video.Media.DURATION)
                        ));
                        // Each row triggers its own thumbnail lookup, keyed by the row's _ID
                        // parsed from its string form into a long.
                        localVideoDTO.setThumbnailPath(getThumbnailPathForLocalFile(
                                mCommonContext,
                                Long.parseLong(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID)))
                        ));
                        mLocalVideosList.add(localVideoDTO);
                    }
                    cursor.close();
                    // The empty view is shown only when no rows were read; nothing here hides it
                    // again.
                    if (mLocalVideosList.size() <= 0) {
                        mLlEmptyView.setVisibility(View.VISIBLE);
                        mTvMessage.setText("空空如也~");
                    }
                    mAdapter.setData(mLocalVideosList);
                }
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {

            }
        });
    }

    /**
     * 使用 MediaStore 计算缩微图
     */
    public static String getThumbnailPathForLocalFile(Context ctx, long fileId) {
        ContentResolver mResolver = ctx.getContentResolver();
        // MediaStore can generate the micro thumbnail if it does not yet exist. The returned
        // bitmap is discarded, and only this side effect is used before the thumbnail table is
        // queried.
        MediaStore.Video.Thumbnails.getThumbnail(
                mResolver,
                fileId,
                MediaStore.Images.Thumbnails.MICRO_KIND,
                null
        );

        String path = null;
        Cursor cursor = null;
        try {
            // The selection embeds the numeric id directly, e.g. fileId 42 gives video_id = 42.
            cursor = ctx.getContentResolver().query(
                    MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                    thumbColumns,
                    MediaStore.Video.Thumbnails.VIDEO_ID + " = " + fileId,
                    null,
                    null);
            // Only the first matching row is read; when no thumbnail row matches, the method falls
            // through to return null.
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Images.Media.DATA));
                return path;
            }
        } finally {
            // The cursor is closed on both the found and the not-found path.
            cursor.close();
        }

        return null;
    }


    private void initView() {
        mLocalVideoListsView = (RecyclerView) findViewById(R.id.local_video_list_view);
        mLlEmptyView = (LinearLayout) findViewById(R.id.ll_error_or_empty);
        mTvMessage = (TextView) findViewById(R.id.tv_message);
        mRightMenu = (TextView) findViewById(R.id.right_menu);
        mRightMenu.setVisibility(View.VISIBLE);
        // maxSelectCount still holds its default here; initListener rewrites this text once the
        // configured limit is known.
        mRightMenu.setText("(0/" + maxSelectCount + ")确定");
        mRightMenu.setBackground(null);
        setCenterTitle("选择视频");
        setUserViewMarginTop(SystemUtils.dip2px(this, 44));
        mAdapter = new LocalVideoListsAdapter();
        // Three columns per row.
        mGridLayoutManager = new GridLayoutManager(this, 3);
        mLocalVideoListsView.setLayoutManager(mGridLayoutManager);
        mLocalVideoListsView.setAdapter(mAdapter);
        mLocalVideoListsView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each item gets a 5dp gap on its right and top.
                outRect.right = outRect.top = SystemUtils.dip2px(mCommonContext, 5);
            }
        });
    }

    @Override
    public void onItemVideoClick(List<LocalVideoDTO> selectVideoList, LocalVideoDTO videoBean) {
        // The adapter passes its whole current selection, and only its size is kept.
        mSelectSize = selectVideoList.size();
        mRightMenu.setText("(" + mSelectSize + "/" + maxSelectCount + ")确定");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, while the asynchronous load may not have filled
        // the adapter yet. initLoader with the same LOADER_ID then reuses the existing loader
        // instead of starting a second one.
        if (mAdapter != null) {
            if (mAdapter.getItemCount() <= 0) {
                initLocalVideos();
            }
        }

    }
}
