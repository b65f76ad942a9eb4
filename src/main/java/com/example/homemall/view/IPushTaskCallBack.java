/*
 * Extends IBaseCallBack; both the success method and the error method receive a PushTaskDTO
 * result.
 */
package com.example.homemall.view;

import com.example.homemall.base.IBaseCallBack;
import com.example.homemall.ui.fragment.artisanfragement.dto.PushTaskDTO;

public interface IPushTaskCallBack extends IBaseCallBack {

    void pushTaskSuccess(PushTaskDTO result );

    void pushTaskError(PushTaskDTO result);
}
