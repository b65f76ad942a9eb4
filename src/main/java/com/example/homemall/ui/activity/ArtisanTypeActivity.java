/*
 * Lets the user pick an artisan type from a grid and returns it to the caller. The caller starts
 * it for a result with REQUEST_TYPE. The list is loaded by a presenter that reports back through
 * the IGetCategoryByTypeCallBack methods. Tapping an item with a non-empty name sets RESULT_TYPE
 * with extra select_type and finishes. The presenter registration made in onCreate is undone in
 * onDestroy.
 */
package com.example.homemall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.homemall.R;
import com.example.homemall.base.BaseTypeDTO;
import com.example.homemall.constant.Constant;
import com.example.homemall.presenter.IGetCategoryByTypePresenter;
import com.example.homemall.ui.activity.adapter.ArtisanTypeAdapter;
import com.example.homemall.ui.fragment.artisanfragement.dto.ArtisanCategoryTypeDTO;
import com.example.homemall.utils.PresenterManagerUtil;
import com.example.homemall.utils.rcvutil.RcvUtils;
import com.example.homemall.view.IGetCategoryByTypeCallBack;
import com.google.gson.JsonObject;
import com.ixlaria.common.activity.CommonActivity;
import com.ixlaria.common.utils.GsonUtil;
import com.ixlaria.common.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 工匠类型的Activity
 */
public class ArtisanTypeActivity extends CommonActivity implements IGetCategoryByTypeCallBack {
    private RecyclerView mRecyclerView;
    private IGetCategoryByTypePresenter mCategoryByTypePresenter;
    private ArtisanTypeAdapter mRlTypeListsAdapter;

    public static final void startAction(Activity activity) {
        Intent intent = new Intent(activity, ArtisanTypeActivity.class);
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The choice reaches the caller's onActivityResult under REQUEST_TYPE.
        activity.startActivityForResult(intent, Constant.REQUEST_TYPE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artisan_type, R.layout.layout_toolbar_normal);
        setCenterTitle("工匠类型");
        setUserViewMarginTop(SystemUtils.dip2px(this, 44));
        mRecyclerView = findViewById(R.id.rcv_type_lists);
        RcvUtils.initGridRecyclerView(mRecyclerView, false, 3, 3,
                getResources().getColor(R.color.backgroundGrey, null));
        mRlTypeListsAdapter = new ArtisanTypeAdapter(new ArrayList<>());
        mRecyclerView.setAdapter(mRlTypeListsAdapter);
        mRlTypeListsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BaseTypeDTO.ChildDictionariesBean bean = mRlTypeListsAdapter.getData().get(position);
                String name = bean.getDictionariesName();
                // Items with an empty or null name are ignored and the screen stays open.
                if (!TextUtils.isEmpty(name)) {
                    Intent intent = new Intent();
                    intent.putExtra("select_type", name);
                    setResult(Constant.RESULT_TYPE, intent);
                    finish();
                }
            }
        });
        mCategoryByTypePresenter = new PresenterManagerUtil().getCategoryByTypePresenter();
        // Registered before the first load so that the presenter's replies reach this activity.
        mCategoryByTypePresenter.registerViewCallBack(this);
        initTypeData();
    }

    private void initTypeData() {
        showLoadingView();
        // The response is read through getArtisanType(), matching this key.
        mCategoryByTypePresenter.getCategoryByType("artisanType");
    }

    @Override
    public void refresh() {
        // Reloads through the same path, showing the loading view again.
        initTypeData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCategoryByTypePresenter.unregisterViewCallBack(this);
    }

    @Override
    public void onGetCategoryByTypeSuccess(Object s, JsonObject responseString) {
        ArtisanCategoryTypeDTO typeDTO = GsonUtil.jsonToBean(s.toString(), ArtisanCategoryTypeDTO.class);
        hideLoadingView();
        hideEmptyView();
        hideErrorView();
        // Any null level or an empty child list shows the empty view instead of a list.
        if (typeDTO != null && typeDTO.getArtisanType() != null && typeDTO.getArtisanType().getChildDictionaries() != null && typeDTO.getArtisanType().getChildDictionaries().size() > 0) {
            List<BaseTypeDTO.ChildDictionariesBean> dictionaries = typeDTO.getArtisanType().getChildDictionaries();
            // An empty adapter takes the list as new data; otherwise the list is appended to the
            // items already shown.
            if (mRlTypeListsAdapter.getData().size() <= 0) {
                mRlTypeListsAdapter.setNewData(dictionaries);
            } else {
                mRlTypeListsAdapter.addData(dictionaries);
            }
        } else {
            showEmptyView();
        }
    }

    @Override
    public void onGetCategoryByTypeFail(JsonObject jsonObject) {
        hideLoadingView();
        // An error view appears only if nothing is shown yet, so a failed reload keeps the
        // existing list visible.
        if (mRlTypeListsAdapter.getData().size() <= 0) {
            showErrorView();
        }
    }

    @Override
    public void onGetCategoryByTypeSysFail(JsonObject jsonObject) {
        hideLoadingView();
        if (mRlTypeListsAdapter.getData().size() <= 0) {
            showErrorView();
        }
    }
}
