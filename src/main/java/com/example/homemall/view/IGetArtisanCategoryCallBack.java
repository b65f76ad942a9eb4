/*
 * Extends IBaseCallBack with one method that hands over a loaded list of
 * VideoCategoryDTO.ResultBean entries.
 */
package com.example.homemall.view;

import com.example.homemall.base.IBaseCallBack;
import com.example.homemall.ui.fragment.videofragment.dto.VideoCategoryDTO;

import java.util.List;

public interface IGetArtisanCategoryCallBack extends IBaseCallBack {

    void onArtisanCategoryLoaded(List<VideoCategoryDTO.ResultBean> categories);
}
