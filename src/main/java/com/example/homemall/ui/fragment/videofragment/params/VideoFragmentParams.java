/*
 * Extends BasePageParams with one String, pushTypeId, so a paged request can also carry a push
 * type; if never set, the value stays null.
 */
package com.example.homemall.ui.fragment.videofragment.params;

import com.example.homemall.base.BasePageParams;

public class VideoFragmentParams extends BasePageParams {
    private String pushTypeId;

    public String getPushTypeId() {
        return pushTypeId;
    }

    public void setPushTypeId(String pushTypeId) {
        this.pushTypeId = pushTypeId;
    }
}
