/*
 * Pairs an arisanId with a userId in a parameter object extending BasePageParams. Both are plain
 * strings, set and read with no validation.
 */
package com.example.homemall.ui.activity.params;

import com.example.homemall.base.BasePageParams;

public class CollectArtisanParams extends BasePageParams {

    private String arisanId;
    private String userId;

    public String getArisanId() {
        return arisanId;
    }

    public void setArisanId(String arisanId) {
        this.arisanId = arisanId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
