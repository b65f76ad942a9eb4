/*
 * Shows one designer's avatar, name, fee and description. It parses them from the JSON string in
 * KEY_DATA, which holds a lone DesignerBean and not a whole case record.
 */
package com.example.homemall.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.homemall.R;
import com.example.homemall.ui.activity.dto.ShopTopCaseDTO;
import com.ixlaria.common.activity.CommonActivity;
import com.ixlaria.common.utils.GsonUtil;
import com.ixlaria.common.utils.SystemUtils;

/**
 * 设计师详情: the designer ShopDesignerFragment passes as JSON under KEY_DATA.
 */
public class DesignerDetailsActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designer_details, R.layout.layout_toolbar_normal);
        setCenterTitle("设计师");
        setUserViewMarginTop(SystemUtils.dip2px(mCommonContext, 44));

        ShopTopCaseDTO.RecordsBean.DesignerBean designer = GsonUtil.jsonToBean(getIntent().getStringExtra(KEY_DATA),
                ShopTopCaseDTO.RecordsBean.DesignerBean.class);
        // If parsing yields null, the views keep their layout defaults.
        if (designer == null) {
            return;
        }
        // Uses the shared helper, so a relative avatar path gets the picture-server prefix and an
        // http URL is kept as is.
        DesignerCaseActivity.showImage(designer.getDesignerHead(), (ImageView) findViewById(R.id.img_designer_head));
        ((TextView) findViewById(R.id.tv_designer_name)).setText(designer.getDesignerName());
        ((TextView) findViewById(R.id.tv_design_cost)).setText("设计费：¥" + designer.getDesignCost());
        ((TextView) findViewById(R.id.tv_designer_desc)).setText(designer.getDesignerDesc());
    }
}
