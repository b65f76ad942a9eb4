/*
 * Hands out one shared AMap location client set up for a single battery-saving fix. getCurPosition
 * builds the client and its option on the first call, then reapplies the same settings on every
 * call and returns the same client each time.
 */
package com.example.homemall.utils;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.example.homemall.base.BaseApplication;

public class MapUtil
{
    /**
     * Created when the class loads; getInstance returns whatever this public field currently
     * holds.
     */
    public static MapUtil sMapUtil = new MapUtil();
    public static MapUtil getInstance()
    {
        return sMapUtil;
    }
    public AMapLocationClient mLocationClient;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * 获取当前位置
     * return AMapLocationClient
     */
    public AMapLocationClient getCurPosition()
    {
        // 高德当前位置
        if (mLocationClient == null)
        {
            // The client and option are created together, so a non-null client means the option
            // exists too, unless one of these public fields is reassigned from outside.
            mLocationClient = new AMapLocationClient(BaseApplication.getAppContext());
            mLocationOption = new AMapLocationClientOption();
        }
        // 指定定位模式
        // 低功率模式:低功耗定位模式下将会使用Wi-Fi和基站定位两种定位方式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationOption.setOnceLocation(true); // 单次定位
        mLocationClient.setLocationOption(mLocationOption);
        return mLocationClient;
    }

}
