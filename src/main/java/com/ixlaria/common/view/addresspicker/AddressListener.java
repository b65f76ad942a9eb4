/*
 * Click handler that opens the shared address picker for a TextView and keeps the chosen names and
 * area code. The constructor preloads the asset cache through AddressInitTask.getData, and each
 * click hides the keyboard and runs a new AddressInitTask preselecting the current names. On a
 * pick the names and code are stored, the view text is rewritten, and an optional callback
 * receives the picker items.
 */
package com.ixlaria.common.view.addresspicker;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.qqtheme.framework.picker.AddressPicker;

import com.ixlaria.common.utils.SystemUtils;

/**
 * 公用的点击地址选择监听
 *
 */
public class AddressListener implements View.OnClickListener {

    private AppCompatActivity activity;
    //外部赋值
    private String provinceName = "福建";
    private String cityName = "泉州市";
    private String countyName = "丰泽区";
    private String titleText;
    private boolean mHideCounty = false; //是否隐藏区县

    private TextView view;
    private String areaCode; //地址编码
    private TextView perfectDegreeView;
    private OnAddressOnclickLister onAddressOnclickLister;

    public AddressListener(AppCompatActivity activity, TextView view, String titleText,
            boolean hideCounty) {
        this.activity = activity;
        this.view = view;
        this.titleText = titleText;
        this.mHideCounty = hideCounty;
        // The first time, this runs the asset parse on the calling thread, so later clicks and
        // updateAreaCode find the cache filled.
        init(activity.getApplicationContext());
    }

    public AddressListener(AppCompatActivity activity, TextView view, String titleText) {
        this(activity, view, titleText, false);
    }

    private void init(Context context) {
        //加载地址
        AddressInitTask.getData(context);
    }

    public void setOnAddressOnclickLister(OnAddressOnclickLister onAddressOnclickLister) {
        this.onAddressOnclickLister = onAddressOnclickLister;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountyName() {
        return countyName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    /**
     * 根据省,市,县更新区域编码
     */
    public void updateAreaCode() {
        // Resolves through the cached list. An empty province or city gives "", and an empty
        // county gives the city's id.
        areaCode = AddressInitTask.getAreaCode(activity, provinceName, cityName, countyName);
    }

    /**
     * 设置区域编码
     */
    public void setAreaCode(final String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    @Override
    public void onClick(View v) {
        SystemUtils.hideSoftInput(activity, 0);

        AddressInitTask task = new AddressInitTask(activity, mHideCounty, titleText);
        task.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
            @Override
            public void onAddressPicked(AddressPicker.Province province, AddressPicker.City city,
                    AddressPicker.County county) {
                if (null != province && null != city) {
                    provinceName = province.getAreaName();
                    cityName = city.getAreaName();
                    // With counties hidden, the county item is not read and the code comes from
                    // the city. Otherwise the county's id is used, falling back to the city's and
                    // then the province's id when empty. A placeholder county already carries its
                    // city's id.
                    if (!mHideCounty) {
                        countyName = county.getAreaName();
                        areaCode = county.getAreaId();
                    } else {
                        countyName = "";
                        //不选区县时按所选城市重新取编码
                        areaCode = "";
                    }
                    if (TextUtils.isEmpty(areaCode)) {
                        areaCode = city.getAreaId();
                    }
                    if (TextUtils.isEmpty(areaCode)) {
                        areaCode = province.getAreaId();
                    }
                    updateLocation();
                    if (null != onAddressOnclickLister) {
                        onAddressOnclickLister.confirm(province, city, county);
                    }
                }
            }
        });
        // The current names are passed as the preselection, so reopening the picker starts at the
        // last pick.
        task.execute(provinceName, cityName, countyName);
    }

    public void updateView() {
        view.setText(provinceName + cityName + countyName);
    }

    public void updateLocation() {
        if (TextUtils.isEmpty(provinceName)) {
            return;
        }
        // Null parts become "" so the concatenated text shows no literal null for them. An empty
        // province skips the update and leaves the view text as it was.
        if (countyName == null) {
            countyName = "";
        }
        if (cityName == null) {
            cityName = "";
        }
        updateView();
    }

    public interface OnAddressOnclickLister {

        void confirm(AddressPicker.Province province, AddressPicker.City city, AddressPicker.County county);

    }

}
