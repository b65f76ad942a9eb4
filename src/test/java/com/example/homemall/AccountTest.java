/*
 * Robolectric tests that drive the account screens end to end against a stub server. They cover
 * password, SMS-code and one-key login, registration, password reset, logout, the profile summary
 * and profile editing. Each test types into views and clicks, then polls with waitFor until a
 * toast, a finishing activity or screen text shows that the app reacted. It then checks the stored
 * server data through StubServer.data and record. assertLoggedIn ties each login path to one
 * outcome: the saved cookie, the session and the sticky LoginEvent. The remaining helpers, such as
 * start, startNext, toast and loginAs, are inherited.
 */
package com.example.homemall;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.chuanglan.shanyan_sdk.view.OneKeyLoginActivity;
import com.example.homemall.ui.activity.AttentionOrFanActivity;
import com.example.homemall.ui.activity.CollectActivity;
import com.example.homemall.ui.activity.ForgotPwdActivity;
import com.example.homemall.ui.activity.LoginActivity;
import com.example.homemall.ui.activity.LoginByCodeActivity;
import com.example.homemall.ui.activity.MainActivity;
import com.example.homemall.ui.activity.OrderStatusActivity;
import com.example.homemall.ui.activity.SettingUserInfoActivity;
import com.example.homemall.ui.activity.SettingsActivity;
import com.example.homemall.ui.activity.ShopCarActivity;
import com.example.homemall.ui.login.LoginEvent;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixlaria.common.utils.AppSessionUtils;
import com.ixlaria.common.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import stubserver.StubServer;

import static com.example.homemall.DeviceMedia.IMAGES;
import static com.example.homemall.DeviceMedia.media;
import static com.example.homemall.DeviceMedia.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs J1–J8 (JOBS.md section 1). */
public class AccountTest extends AppTestCase {

    @Test
    public void passwordLogin() {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.login).performClick();
        // An empty form is refused on the client with a toast before any request is sent.
        assertEquals("用户名不能为空", toast());
        type(login, R.id.username, "13800000000");
        login.findViewById(R.id.login).performClick();
        assertEquals("密码不能为空", toast());
        // No dialog at all shows that both validation failures stopped before a network call could
        // open the loading dialog.
        assertNull("no request, no loading dialog", ShadowDialog.getLatestDialog());

        type(login, R.id.password, "wrong");
        login.findViewById(R.id.login).performClick();
        // A wrong password reaches the server and is refused, and the screen stays open for
        // another try.
        waitFor("the refusal", () -> "登录失败，请重试！".equals(toast()));
        assertFalse(login.isFinishing());

        type(login, R.id.password, "123456");
        login.findViewById(R.id.login).performClick();
        // The stub data gives this phone the password 123456 for user 1001.
        waitFor("the login screen to close", login::isFinishing);
        assertLoggedIn("1001");
    }

    @Test
    public void smsCodeLogin() {
        MainActivity main = startMain();
        // Starting from the Mine tab while logged out makes the app itself open the login screen,
        // as a real session would.
        LoginActivity login = loginFromMineTab(main);
        clickOn(content(login), "验证码登录");
        LoginByCodeActivity byCode = startNext(login, LoginByCodeActivity.class);
        type(byCode, R.id.phoneEditText, "13800000001");
        clickOn(content(byCode), "获取验证码");
        waitFor("the code", () -> String.valueOf(toast()).startsWith("发送成功:"));
        // Stripping every non-digit from the toast leaves only the code, which is then checked
        // against the code the stub server stored for this phone.
        String code = toast().replaceAll("\\D", "");   // shown as 发送成功:"123456"
        assertEquals(code, StubServer.data().getAsJsonObject("codes").get("13800000001").getAsString());
        // After one second the button has turned into a resend countdown, which shows that the
        // timer started.
        idleFor(1000);
        assertShows(content(byCode), "秒后重试");

        // This picks a code that cannot equal the real one: 000000, or 111111 when the real code
        // happens to be 000000.
        type(byCode, R.id.codeEditText, code.equals("000000") ? "111111" : "000000");
        clickOn(content(byCode), "登录");
        waitFor("the refusal", () -> String.valueOf(toast()).contains("验证码错误"));

        type(byCode, R.id.codeEditText, code);
        clickOn(content(byCode), "登录");
        waitFor("the login", byCode::isFinishing);
        // A successful code login opens MainActivity again from the code screen.
        startNext(byCode, MainActivity.class);
        assertLoggedIn("1002");
        // The main screen, created before the login, must update to show user 1002 without being
        // restarted.
        waitFor("Mine to show the user", () -> texts(content(main)).contains("设计师小李"));
        assertNoLoginScreen();
    }

    @Test
    public void oneKeyLogin() {
        MainActivity main = startMain();
        LoginActivity login = loginFromMineTab(main);

        // No number on the device: the SDK refuses at once and no auth page opens.
        ShadowLog.clear();
        clickOn(content(login), "本机号码一键登录");
        assertNull(shadowOf(app()).getNextStartedActivity());
        // The first log under the auth-page tag must carry code 1023. ShadowLog.clear above keeps
        // older entries out of get(0).
        assertTrue(ShadowLog.getLogsForTag("闪验--授权页").get(0).msg.contains("code:1023"));

        // Granting the phone-state permissions and setting a line number gives the SDK a number to
        // offer.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
        shadowOf(app().getSystemService(TelephonyManager.class)).setLine1Number("+86 139 0000 0009");
        clickOn(content(login), "本机号码一键登录");
        OneKeyLoginActivity auth = startNext(login, OneKeyLoginActivity.class);
        // The auth page masks the middle four digits and drops the country code and spaces from
        // +86 139 0000 0009.
        assertShows(content(auth), "139****0009");
        clickOn(content(auth), "本机号码一键登录");
        waitFor("the login", login::isFinishing);
        assertTrue(auth.isFinishing());
        assertLoggedIn(record("users", "userPhone", "13900000009").get("userId").getAsString());   // a new phone is registered
        waitFor("Mine to show the phone (no name yet)", () -> texts(content(main)).contains("13900000009"));
        assertNoLoginScreen();
    }

    @Test
    public void register() {
        LoginActivity login = start(LoginActivity.class);
        // The 注册 tab stays on the same activity; registration uses its validate_code field and
        // login_register button.
        clickOn(content(login), "注册");
        type(login, R.id.username, "13900000001");
        clickOn(content(login), "获取验证码");
        waitFor("the code", () -> "发送成功".equals(toast()));
        // The code is read from the stub server's store because this screen's toast is exactly
        // 发送成功 and carries no code.
        String code = StubServer.data().getAsJsonObject("codes").get("13900000001").getAsString();   // the SMS
        type(login, R.id.validate_code, code);
        type(login, R.id.password, "pass01");
        login.findViewById(R.id.login_register).performClick();
        waitFor("the registration", () -> "注册成功".equals(toast()));
        // The stub server keeps the password as sent, so it can be compared directly.
        assertEquals("pass01", record("users", "userPhone", "13900000001").get("userPassword").getAsString());
        // An empty username field shows that the form was reset after success.
        assertEquals("", texts(login.findViewById(R.id.username)));

        // A taken phone is refused and its owner keeps the password.
        type(login, R.id.username, "13800000000");
        type(login, R.id.validate_code, "123456");
        type(login, R.id.password, "other");
        login.findViewById(R.id.login_register).performClick();
        waitFor("the refusal", () -> "注冊失败".equals(toast()));
        assertEquals("123456", record("users", "userPhone", "13800000000").get("userPassword").getAsString());

        clickOn(content(login), "登录");   // the 登录 tab
        type(login, R.id.username, "13900000001");
        type(login, R.id.password, "pass01");
        login.findViewById(R.id.login).performClick();
        waitFor("the login", login::isFinishing);
        assertLoggedIn(record("users", "userPhone", "13900000001").get("userId").getAsString());
    }

    @Test
    public void forgotPassword() {
        LoginActivity login = start(LoginActivity.class);
        clickOn(content(login), "忘记密码");
        ForgotPwdActivity forgot = startNext(login, ForgotPwdActivity.class);
        type(forgot, R.id.phoneEditText, "13800000001");
        clickOn(content(forgot), "获取验证码");
        waitFor("the code", () -> String.valueOf(toast()).startsWith("发送成功:"));
        String code = toast().replaceAll("\\D", "");
        type(forgot, R.id.codeEditText, code.equals("000000") ? "111111" : "000000");
        type(forgot, R.id.pwdEditText, "newpass");
        clickOn(content(forgot), "重置密码");
        // The wrong code passes the client checks and is refused by the server, leaving the reset
        // screen open.
        waitFor("the server's refusal", () -> "验证码错误".equals(toast()));
        assertFalse(forgot.isFinishing());
        type(forgot, R.id.codeEditText, code);
        clickOn(content(forgot), "重置密码");
        // A correct code finishes the reset screen and returns to the login screen underneath.
        waitFor("the reset", forgot::isFinishing);
        assertEquals("密码重置成功，请重新登录", toast());

        type(login, R.id.username, "13800000001");
        type(login, R.id.password, "123456");
        login.findViewById(R.id.login).performClick();
        // The old password no longer works, which proves the server stored the new one.
        waitFor("the old password refused", () -> "登录失败，请重试！".equals(toast()));
        type(login, R.id.password, "newpass");
        login.findViewById(R.id.login).performClick();
        waitFor("the login", login::isFinishing);
        assertLoggedIn("1002");
    }

    @Test
    public void logout() {
        loginAs("1001");
        MainActivity main = startMain();
        main.findViewById(R.id.btn_mine).performClick();
        waitFor("the profile", () -> texts(content(main)).contains("装修小白"));
        clickOn(content(main), "设置");
        SettingsActivity settings = startNext(main, SettingsActivity.class);
        clickOn(content(settings), "退出登录");
        // The confirm dialog must be accepted before the session is cleared.
        clickOn(dialogView(), "确定");
        // No waitFor is used here, so the session must already be cleared when the dialog click
        // returns.
        assertFalse(AppSessionUtils.getInstance().isLogin(app()));
        LoginActivity login = startNext(settings, LoginActivity.class);
        assertTrue(settings.isFinishing());
        String mine = texts(content(main));
        // With no user, the Mine tab falls back to the placeholder name and 000 counts.
        assertTrue(mine, mine.contains("用户名\n000\n关注\n000\n粉丝"));
        assertFalse(mine.contains("装修小白"));

        // straight in as another user: the app asks the server for that user, not the last one
        type(login, R.id.username, "13800000001");
        type(login, R.id.password, "123456");
        login.findViewById(R.id.login).performClick();
        waitFor("the login", login::isFinishing);
        assertLoggedIn("1002");
        waitFor("Mine to show the new user", () -> texts(content(main)).contains("设计师小李"));
        assertFalse(texts(content(main)).contains("装修小白"));
    }

    @Test
    public void profileSummary() {
        // Logged out, the Mine tab's request is answered 440 and the login screen opens.
        MainActivity main = startMain();
        loginFromMineTab(main);
        // The 440 answer also shows the server's not-logged-in message as a toast.
        assertEquals("用户未登录!", toast());

        JsonObject me = loginAs("1002");
        main.findViewById(R.id.btn_mine).performClick();
        waitFor("the profile", () -> texts(content(main)).contains("设计师小李"));
        // Expected counts come from the stub's follows list: rows whose userId is 1002 are people
        // the user follows, and rows whose otherId is 1002 are fans.
        long following = count("userId", "1002"), fans = count("otherId", "1002");
        // For example, 2 followed and 3 fans must show as 2, 关注, 3, 粉丝 on consecutive lines in
        // that order.
        assertShows(content(main), following + "\n关注\n" + fans + "\n粉丝");
        ImageView avatar = main.findViewById(R.id.riv_user_head);
        // Polling on the drawable width of 96 tells the loaded picture apart from whatever the
        // view showed before it arrived.
        waitFor("the avatar " + me.get("userImg"), () -> avatar.getDrawable().getIntrinsicWidth() == 96);   // the server's picture

        clickOn(content(main), "购物车");
        startNext(main, ShopCarActivity.class);
        clickOn(content(main), "订单");
        // The order entry must pass 订单 as the order_status extra.
        assertEquals("订单", startNext(main, OrderStatusActivity.class).getIntent().getStringExtra("order_status"));
        clickOn(content(main), "收藏");
        startNext(main, CollectActivity.class);
        clickOn(content(main), "设置");
        startNext(main, SettingsActivity.class);
        avatar.performClick();
        startNext(main, SettingUserInfoActivity.class);
        main.findViewById(R.id.tv_user_attention).performClick();
        // Following opens the list with attention_fan true and fans with false. The opposite
        // defaults make each assertion fail if the extra is missing.
        assertTrue(startNext(main, AttentionOrFanActivity.class).getIntent().getBooleanExtra("attention_fan", false));
        main.findViewById(R.id.tv_user_fan).performClick();
        assertFalse(startNext(main, AttentionOrFanActivity.class).getIntent().getBooleanExtra("attention_fan", true));
    }

    @Test
    public void editProfile() throws Exception {
        DeviceMedia.install();
        // A 64-pixel-wide photo in the camera folder; that width later identifies it on the Mine
        // tab.
        File photo = media(IMAGES, "DCIM/Camera/IMG_0001.jpg", 64, 48, 0);
        loginAs("1001");
        MainActivity main = startMain();
        main.findViewById(R.id.btn_mine).performClick();
        waitFor("the profile", () -> texts(content(main)).contains("装修小白"));
        main.findViewById(R.id.riv_user_head).performClick();
        SettingUserInfoActivity edit = startNext(main, SettingUserInfoActivity.class);
        waitFor("the form", () -> texts(content(edit)).contains("装修小白\n性别\n男"));

        type(edit, R.id.etv_user_name, "新家主人");
        clickOn(content(edit), "性别");
        ((AlertDialog) dialog()).getListView().performItemClick(null, 1, 1);   // 女
        clickOn(content(edit), "头像");
        pick(edit, 1, 0);   // the photo
        clickOn(content(edit), "保存");
        waitFor("the save", edit::isFinishing);
        assertEquals("修改成功~", toast());

        JsonObject me = record("users", "userId", "1001");
        assertEquals("新家主人", me.get("userName").getAsString());
        // Choosing the second item, 女, must be stored as sex code 1.
        assertEquals("1", me.get("userSex").getAsString());
        String url = me.get("userImg").getAsString(), prefix = "https://example-bucket.oss-cn-beijing.aliyuncs.com/";
        // The avatar URL must point into the storage bucket and keep the .jpg extension.
        assertTrue(url, url.startsWith(prefix) && url.endsWith(".jpg"));
        // The key after the bucket prefix finds the upload record. Its size must equal the photo
        // file's length, so the whole file was sent.
        JsonObject upload = record("uploads", "key", url.substring(prefix.length()));
        assertEquals(photo.length(), upload.get("size").getAsLong());
        waitFor("Mine to show the new name", () -> texts(content(main)).contains("新家主人"));
        ImageView avatar = main.findViewById(R.id.riv_user_head);
        // A width of 64 is the uploaded photo's, so the Mine tab reloaded the new URL.
        waitFor("Mine to show the uploaded photo", () -> avatar.getDrawable().getIntrinsicWidth() == 64);
    }

    /**
     * key names the field matched: userId counts whom the user follows, and otherId counts the
     * user's fans.
     */
    private static long count(String key, String userId) {
        long n = 0;
        for (JsonElement e : list("follows")) {
            n += userId.equals(e.getAsJsonObject().get(key).getAsString()) ? 1 : 0;
        }
        return n;
    }

    /** A logged-out user taps the Mine tab: the 440 answer opens the login screen. */
    private static LoginActivity loginFromMineTab(MainActivity main) {
        main.findViewById(R.id.btn_mine).performClick();
        // peekNextStartedActivity leaves the intent queued, so startNext can still take it.
        waitFor("the login screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        return startNext(main, LoginActivity.class);
    }

    /** Nothing opened the login screen again (as a request without the cookie would). */
    private static void assertNoLoginScreen() {
        // Drains every activity start still queued and fails on any that targets LoginActivity.
        for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null; ) {
            assertNotEquals(new ComponentName(app(), LoginActivity.class), next.getComponent());
        }
    }

    /**
     * Sets the text directly, which fires text watchers but no key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The cookie is a live token of the user, the session holds the user, LoginEvent(true) is posted. */
    private static void assertLoggedIn(String userId) {
        // The cookie lives under the key cookie in the MyCookie preferences file. The empty
        // default makes a missing cookie fail the prefix check.
        String cookie = (String) SharedPreferencesUtil.get(app(), "MyCookie", "cookie", "");
        assertTrue(cookie, cookie.startsWith("Bearer "));
        // substring(7) drops the seven-character Bearer prefix, and the rest is looked up in the
        // stub's tokens map.
        assertEquals(userId, StubServer.data().getAsJsonObject("tokens").get(cookie.substring(7)).getAsString());
        assertEquals(userId, AppSessionUtils.getInstance().getLoginInfo(app()).getUserId());
        // A sticky event stays readable after posting, so this checks the last LoginEvent even if
        // no subscriber was active; if none was ever posted, the null result fails the test.
        assertTrue(EventBus.getDefault().getStickyEvent(LoginEvent.class).isLogin());
    }
}
