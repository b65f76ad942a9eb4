/*
 * Shows one design case: its cover, title and description, plus the designer's avatar, name and
 * fee when a designer is attached. The record arrives as a JSON string in the intent extra
 * KEY_DATA. showImage resolves image paths, and DesignerDetailsActivity shares it.
 */
package com.example.homemall.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.homemall.R;
import com.example.homemall.ui.activity.dto.ShopTopCaseDTO;
import com.ixlaria.common.activity.CommonActivity;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.utils.GsonUtil;
import com.ixlaria.common.utils.SystemUtils;
import com.ixlaria.common.utils.UniversalImageLoaderUtils;

/**
 * 设计案例详情: the case record ShopDesignerFragment passes as JSON under KEY_DATA.
 */
public class DesignerCaseActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designer_case, R.layout.layout_toolbar_normal);
        setCenterTitle("案例详情");
        setUserViewMarginTop(SystemUtils.dip2px(mCommonContext, 44));

        ShopTopCaseDTO.RecordsBean record = GsonUtil.jsonToBean(getIntent().getStringExtra(KEY_DATA), ShopTopCaseDTO.RecordsBean.class);
        // If parsing yields no record, the views keep their layout defaults and only the title is
        // set.
        if (record == null) {
            return;
        }
        showImage(record.getCaseCover(), (ImageView) findViewById(R.id.img_case_cover));
        ((TextView) findViewById(R.id.tv_case_title)).setText(record.getTitle());
        ((TextView) findViewById(R.id.tv_case_desc)).setText(record.getCaseDesc());
        ShopTopCaseDTO.RecordsBean.DesignerBean designer = record.getDesigner();
        // designer is optional. Without it, the three designer views stay as laid out.
        if (designer != null) {
            showImage(designer.getDesignerHead(), (ImageView) findViewById(R.id.img_designer_head));
            ((TextView) findViewById(R.id.tv_designer_name)).setText(designer.getDesignerName());
            ((TextView) findViewById(R.id.tv_design_cost)).setText("设计费：¥" + designer.getDesignCost());
        }
    }

    /**
     * Shows an http URL as it is and any other value as a path on the picture server.
     */
    static void showImage(String url, ImageView imageView) {
        // Any value starting with "http", which includes "https", is used unchanged. "/case/a.jpg"
        // becomes CommonConfig.getPicUrl("/case/a.jpg"). A null url is passed on unchanged.
        if (url != null && !url.startsWith("http")) {
            url = CommonConfig.getPicUrl(url);
        }
        // img_default_1_1 is the placeholder image passed to the loader.
        UniversalImageLoaderUtils.displayImage(url, imageView, R.drawable.img_default_1_1);
    }
}
