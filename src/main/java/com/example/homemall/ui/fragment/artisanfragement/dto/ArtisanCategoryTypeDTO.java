/*
 * Holds one BaseTypeDTO describing an artisan category, with a getter, a setter and a toString for
 * logging.
 */
package com.example.homemall.ui.fragment.artisanfragement.dto;

import com.example.homemall.base.BaseTypeDTO;

public class ArtisanCategoryTypeDTO {
	/**
	 * 匠人分类
	 */
	private BaseTypeDTO artisanType;

	@Override
	public String toString() {
		return "ShopTypeDTO{" +
				"shopType=" + artisanType +
				'}';
	}

	public BaseTypeDTO getArtisanType() {
		return artisanType;
	}

	public void setArtisanType(BaseTypeDTO artisanType) {
		this.artisanType = artisanType;
	}
}
