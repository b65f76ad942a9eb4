/*
 * Adds no fields or methods to BaseParams, so it carries exactly what BaseParams carries.
 */
package com.example.homemall.ui.fragment.videofragment.params;

import com.ixlaria.common.params.BaseParams;

public class VideoCategoryParams extends BaseParams {
}
