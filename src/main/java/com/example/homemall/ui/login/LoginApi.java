/*
 * Builds the account requests and sends them through AppHttpUtils. Password login and registration
 * post a LoginParams object as JSON, while the phone-code request is a GET whose only data is in
 * the query string. Each method hands its result to the AppHttpResultHandler passed in and returns
 * nothing itself.
 */
package com.example.homemall.ui.login;

import android.content.Context;
import android.net.Uri;

import com.example.homemall.ui.login.params.LoginParams;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.http.AppHttpResultHandler;
import com.ixlaria.common.http.AppHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginApi {

    /**
     * 登录
     */
    public static void login(Context context,String username, String password, AppHttpResultHandler handler){
        String url = CommonConfig.getUrl("/userInfo/app_login_pwd");



        LoginParams params = new LoginParams();
        // The username gets the prefix APP_USER: before sending, so the input alice reaches the
        // server as APP_USER:alice.
        params.setUsername("APP_USER:"+username);
        params.setPassword(password);

        Map<String, Object> mp = new HashMap<>();
        mp.put("username", "APP_USER:"+username);
        mp.put("password", password);


        AppHttpUtils.postJson(context, url, params, handler);
    }
    public static void sendRegisterCode(Context context,String phone, AppHttpResultHandler handler){

        // The phone is URL-encoded so characters such as '+' or '&' stay inside the query value.
        // This URL does not go through CommonConfig.getUrl.
        String url = "https://shop.example/userInfo/send_phone_code?phone="+Uri.encode(phone);
        LoginParams params = new LoginParams();
        params.setPhone(phone);
        // The phone travels only in the URL, because a GET here sends no body.
        AppHttpUtils.getJson(context, url, handler);
    }



    /**注册**/
    public static void register(Context context, String phone, String password, String code, AppHttpResultHandler handler){
        // Uses CommonConfig.getUrl for the path, like login, so both requests go to whatever base
        // that method supplies.
        String url = CommonConfig.getUrl("/userInfo/register");


        LoginParams params = new LoginParams();

        // Registration fills userPwd, userPhone and phoneCode, which is a different set of
        // LoginParams fields from login's username and password.
        params.setUserPwd(password);
        params.setUserPhone(phone);
        params.setPhoneCode(code);

        AppHttpUtils.postJson(context, url, params, handler);
    }
}
