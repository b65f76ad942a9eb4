/*
 * Parses a server JSON reply into BaseRequestResultDTO and reacts to its status. Status 440 shows
 * a not-logged-in toast and opens LoginActivity; any other status toasts the server's message.
 */
package com.example.homemall.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.example.homemall.constant.Constant;
import com.example.homemall.ui.activity.LoginActivity;
import com.example.homemall.ui.activity.dto.BaseRequestResultDTO;
import com.google.gson.JsonObject;
import com.ixlaria.common.utils.GsonUtil;

public class UserLoginUtil {
    public static void userLogin(Context ctx, JsonObject jsonObject) {
        BaseRequestResultDTO result = GsonUtil.jsonToBean(jsonObject.toString(), BaseRequestResultDTO.class);
        // Clearing the cached toast first makes the next toast a fresh one.
        ToastUtils.cancelToast();
        if (result.getStatus() == Constant.STATUS_400) {
            ToastUtils.toast(result.getMessage());
        } else if (result.getStatus() == Constant.STATUS_440) {
            ToastUtils.toast("用户未登录!");
            Intent intent = new Intent(ctx, LoginActivity.class);
            if (ctx instanceof Activity) {
                Log.d("UserLoginUtil----", "userLoginOrNot: ");
            } else {
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ctx.startActivity(intent);
        } else {
            ToastUtils.toast(result.getMessage());
        }
        Log.d("UserLoginUtil----", result.toString());
    }
}
