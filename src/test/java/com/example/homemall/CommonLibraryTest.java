/*
 * Runs the common library inside the app: the address picker that AddressInitTask opens, and
 * AppHttpUtils.getJson with its success, failure and offline callbacks. The tests share state
 * through the seeded server records, read with list and record, and through the logged-in user set
 * by loginAs, which the offline answer depends on.
 */
package com.example.homemall;

import android.net.ConnectivityManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.http.AppHttpResultHandler;
import com.ixlaria.common.http.AppHttpUtils;
import com.ixlaria.common.view.addresspicker.AddressInitTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The common library's own parts, run under the app's manifest and resources against the backend stand-in. */
public class CommonLibraryTest extends AppTestCase {

    /** AddressInitTask reads city.json and opens the picker; the pick reports names and ids of the file. */
    @Test
    public void addressPickerReportsTheAreasOfCityJson() {
        // A bare AppCompatActivity gives the picker dialog a window without opening any app
        // screen.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> picked = new ArrayList<>();
        // The listener records a name and id pair for the province, the city and the county, in
        // that order; the three names given to execute are the first selection, which is why 泉州市
        // is shown before any pick.
        new AddressInitTask(activity, false, "选择地址").setOnAddressPickListener((province, city, county) -> {
            picked.add(province.getAreaName() + " " + province.getAreaId());
            picked.add(city.getAreaName() + " " + city.getAreaId());
            picked.add(county.getAreaName() + " " + county.getAreaId());
        }).execute("福建", "泉州市", "丰泽区");
        waitFor("the picker", () -> ShadowDialog.getLatestDialog() != null);
        View picker = dialogView();
        assertShows(picker, "选择地址");
        assertShows(picker, "泉州市");

        // Each pick refills the next list, so 广东, 深圳市 and 南山区 have to be chosen in that order.
        pickArea(picker, "广东");
        pickArea(picker, "深圳市");
        pickArea(picker, "南山区");
        clickOn(picker, "确定");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("[广东 440000, 深圳市 440300, 南山区 440305]", picked.toString());
    }

    /** AppHttpUtils.getJson: the seeded feed through onSuccess, and 440 through onFail without a token. */
    @Test
    public void clientGetsTheSeededFeedAndStatus440() {
        List<JsonElement> feed = new ArrayList<>();
        // The anonymous feed path needs no login, and the page size of 10 matches the ten seeded
        // articles compared below.
        AppHttpUtils.getJson(app(), CommonConfig.getMallUrl("articleInfo/anonymous/recommend/query_page?page=1&pageSize=10"),
                new AppHttpResultHandler<Object>() {
                    @Override
                    public void onSuccess(Object result, JsonObject json) {
                        feed.add((JsonElement) result);
                    }
                });
        waitFor("the feed", () -> !feed.isEmpty());
        List<String> ids = new ArrayList<>(), seeded = new ArrayList<>();
        // Each item of the result array wraps its article under articleInfo.
        for (JsonElement item : (JsonArray) feed.get(0)) {
            ids.add(item.getAsJsonObject().getAsJsonObject("articleInfo").get("articleId").getAsString());
        }
        // The first ten seeded articles, in order, must match the page, so both order and page
        // size are checked.
        for (int i = 0; i < 10; i++) {
            seeded.add(list("articles").get(i).getAsJsonObject().get("articleId").getAsString());
        }
        assertEquals(seeded, ids);

        List<JsonObject> failed = new ArrayList<>();
        // No user is logged in here, so the server answers status 440 and onFail receives that
        // answer.
        AppHttpUtils.getJson(app(), CommonConfig.getUrl("userInfo/account_info"), new AppHttpResultHandler<Object>() {
            @Override
            public boolean onFail(JsonObject json) {
                failed.add(json);
                return true;
            }
        });
        waitFor("the answer", () -> !failed.isEmpty());
        assertEquals(440, failed.get(0).get("status").getAsInt());
    }

    /** Online every request reaches the server; offline the last answer comes back, and only to the user it was for. */
    @Test
    public void offlineTheLastAnswerOfTheSameUserComesBack() {
        loginAs("1001");
        List<String> names = new ArrayList<>();
        AppHttpResultHandler<Object> handler = new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object result, JsonObject json) {
                names.add(((JsonObject) result).get("userName").getAsString());
            }

            @Override
            public boolean onSysFail(JsonObject json) {
                names.add("offline");
                return true;
            }
        };
        String url = CommonConfig.getUrl("userInfo/account_info");
        AppHttpUtils.getJson(app(), url, handler);
        waitFor("the answer", () -> names.size() == 1);
        // Changing the stored name between two online calls proves the second answer comes from
        // the server and not from a saved copy.
        record("users", "userId", "1001").addProperty("userName", "新名字");
        AppHttpUtils.getJson(app(), url, handler);
        waitFor("the server's new answer", () -> names.size() == 2);

        // A null active network makes the device count as offline.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        AppHttpUtils.getJson(app(), url, handler);
        // The same URL under user 1002 finds no saved answer of its own, so onSysFail runs and
        // adds offline.
        loginAs("1002");
        AppHttpUtils.getJson(app(), url, handler);
        idle();
        // Online: 装修小白, then the changed name; offline as 1001: the saved 新名字; offline as 1002:
        // offline.
        assertEquals("[装修小白, 新名字, 新名字, offline]", names.toString());
    }
}
