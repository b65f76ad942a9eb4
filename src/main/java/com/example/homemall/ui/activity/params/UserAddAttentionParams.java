/*
 * Sends one string, otherId, in a parameter object extending BaseParams, with no validation of the
 * id.
 */
package com.example.homemall.ui.activity.params;

import com.ixlaria.common.params.BaseParams;

public class UserAddAttentionParams extends BaseParams {


    /**
     * otherId : 被关注人ID
     */

    private String otherId;

    public String getOtherId() {
        return otherId;
    }

    public void setOtherId(String otherId) {
        this.otherId = otherId;
    }
}
