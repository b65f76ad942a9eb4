/*
 * Shows a four-column grid of up to nine picked images, plus title and detail fields, for
 * publishing a picture post. The adapter's add tile calls onAddPicClickListener, which opens the
 * image picker. The picked list comes back through onActivityResult and replaces the adapter's
 * list, and tapping a picture opens Phoenix on the current list. initView must fill the views
 * before initListener builds the grid on mRecyclerView. The host reads the result by calling
 * getOnPicListSelectedFinished.
 */
package com.example.homemall.ui.fragment.publishfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.homemall.R;
import com.example.homemall.ui.custom.FullyGridLayoutManager;
import com.example.homemall.ui.fragment.publishfragment.adapter.GridImageOrVideoAdapter;
import com.example.homemall.utils.AvaratPickUtils;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;
import com.guoxiaoxing.phoenix.picker.Phoenix;
import com.guoxiaoxing.phoenix.picker.widget.GridSpacingItemDecoration;
import com.ixlaria.common.activity.CommonFragment;
import com.ixlaria.common.utils.SystemUtils;

import java.util.List;

public class PublishPictureFragment extends CommonFragment {
    private RecyclerView mRecyclerView;
    private GridImageOrVideoAdapter mPicAdapter;
    private ImageView mImgSelectPhoto;
    private EditText edtTitle,edtDetail;
    private List<MediaEntity> mPhotoLists;
    private static final int REQUEST_CODE_PHOTO = 1;

    @Override
    public View onCreateCustomView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        //键盘弹出时平移窗口
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        View root = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_publish_picture,viewGroup,false);
        initView(root);
        return root;
    }

    @Override
    public void initListener() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        // The decoration's span count of 4 must match the layout manager's so the spacing splits
        // evenly, and 8dp is converted to pixels for the screen density.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, SystemUtils.dip2px(getContext(),8.0f), false));
        //点击添加
        mPicAdapter = new GridImageOrVideoAdapter(getActivity(), onAddPicClickListener);
        // Nine is the same limit passed to the picker in onAddPicClick, so the add tile disappears
        // exactly when the picker could return no more.
        mPicAdapter.setSelectMax(9);
        mRecyclerView.setAdapter(mPicAdapter);
        mPicAdapter.setOnItemClickListener(new GridImageOrVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // With nothing picked there is nothing to show, so the tap is ignored.
                if (mPicAdapter.getData().size() > 0) {
                    Phoenix.with()
                            .pickedMediaList(mPicAdapter.getData())
                            .theme(getContext().getResources().getColor(R.color.colorPrimary))
                            .start(getActivity(), 3, 0);
                }
            }
        });

    }

    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler);
        edtTitle = view.findViewById(R.id.edt_title);
        edtDetail = view.findViewById(R.id.edt_detail);
    }

    private GridImageOrVideoAdapter.onAddPicClickListener onAddPicClickListener = new GridImageOrVideoAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            AvaratPickUtils.AvatarPick(PublishPictureFragment.this, MimeType.ofImage(), REQUEST_CODE_PHOTO, 9, 1);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_PHOTO:
                // When the result is null or empty, the grid keeps its earlier picks rather than
                // being cleared.
                mPhotoLists = Phoenix.result(data);
                if (mPhotoLists != null && mPhotoLists.size() > 0) {
                    // The adapter keeps this same list object, so removing a picture with its
                    // delete button also shrinks mPhotoLists.
                    mPicAdapter.setList(mPhotoLists);
                    mPicAdapter.notifyDataSetChanged();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 对外提供接口获取所选的图片列表与标题/描述
     */
    public interface OnPicListSelectedListener {
        void onPicListSelected(List<MediaEntity> picLists, String title, String detail);
    }

    /**
     * Calls the listener at once with the adapter's live list and both texts trimmed, e.g. "  Sofa
     * " becomes "Sofa"; an empty grid gives an empty list, not null.
     */
    public void getOnPicListSelectedFinished(OnPicListSelectedListener listener) {
        listener.onPicListSelected(mPicAdapter.getData(), edtTitle.getText().toString().trim(),edtDetail.getText().toString().trim());
    }

}
