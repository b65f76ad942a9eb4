package com.example.homemall;

import android.Manifest;
import android.app.Activity;
import android.location.Location;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.AoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.StreetNumber;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.example.homemall.ui.activity.ArtisanDetailInfoActivity;
import com.example.homemall.ui.activity.ArtisanTypeActivity;
import com.example.homemall.ui.activity.LoginActivity;
import com.example.homemall.ui.activity.MainActivity;
import com.example.homemall.ui.activity.MapActivity;
import com.example.homemall.ui.activity.ProductDetailActivity;
import com.example.homemall.ui.fragment.artisanfragement.ArtisanFragment;
import com.example.homemall.ui.fragment.artisanfragement.ArtisanPageInfoFragment;
import com.example.homemall.ui.fragment.artisanfragement.dto.InitArtisanDTO;
import com.example.homemall.ui.fragment.userdetailinfofragment.ArtisanEvaluatesFragment;
import com.example.homemall.ui.fragment.userdetailinfofragment.ServiceInfoFragment;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J27–J30: the artisan tab (find, categories, detail, collect, reserve) and the map picker. */
public class ArtisanTest extends AppTestCase {

    /** J27: banner and marquee; position from MapActivity, type from ArtisanTypeActivity; 发布 stores the task. */
    @Test
    public void findArtisanAndSendTask() {
        loginAs("1001");
        MainActivity main = artisanTab();
        View screen = content(main);

        // the carousel of E-80 turns; a tap opens the product of the page shown
        View banner = screen.findViewById(R.id.home_banner);
        ViewPager pages = (ViewPager) ((ViewGroup) banner).getChildAt(0);
        waitFor("the carousel", () -> pages.getAdapter().getCount() > 1);   // no longer the empty default
        currentPage(pages).performClick();
        assertEquals("7001", startNext(main, ProductDetailActivity.class).getIntent().getStringExtra("id"));
        // both turn: the banner every 5 s, the marquee every 3 s
        ViewFlipper marquee = (ViewFlipper) screen.findViewById(R.id.marquee_vertical);
        marquee.dispatchWindowVisibilityChanged(View.VISIBLE);   // Robolectric leaves windows GONE; a device shows them
        int page = pages.getCurrentItem(), line = marquee.getDisplayedChild();
        idleFor(5000);
        assertEquals(page + 1, pages.getCurrentItem());
        assertNotEquals(line, marquee.getDisplayedChild());

        // 我的位置 → MapActivity; the place at the map centre comes back
        screen.findViewById(R.id.tv_position).performClick();
        idle();
        returnTo(main, pickAtCentre(main));

        // 工匠类型 → ArtisanTypeActivity (E-10)
        chooseTiler(main);
        assertShows(screen, "望京SOHO\n工匠类型\n瓦工师傅\n");

        // 发布 (E-60): the server's answer is shown and the order is stored
        int before = list("orders").size();
        screen.findViewById(R.id.tv_publish).performClick();   // the form's 发布, not the header's
        waitFor("the answer", () -> "发布成功，请等待工匠接单".equals(toast()));
        assertEquals(before + 1, list("orders").size());
        JsonObject order = list("orders").get(0).getAsJsonObject();   // the newest first
        assertEquals("1001", order.get("orderClientId").getAsString());
        assertEquals("110105", order.get("orderAddr").getAsString());
        assertEquals("瓦工师傅", order.get("orderArtisanStats").getAsString());
        assertEquals("望京SOHO", order.get("orderRemark").getAsString());
        assertEquals("0", order.get("orderStatus").getAsString());
        assertShows(screen, "我的位置\n工匠类型\n发布\n");   // the form is cleared

        // a place typed by hand (自定义, no area code) is sent as well
        screen.findViewById(R.id.tv_position).performClick();
        idle();
        returnTo(main, pickInList(main, "自定义", "朝阳公园南门"));
        chooseTiler(main);
        screen.findViewById(R.id.tv_publish).performClick();
        waitFor("the answer", () -> list("orders").size() == before + 2);
        order = list("orders").get(0).getAsJsonObject();
        assertEquals("朝阳公园南门", order.get("orderRemark").getAsString());
        assertFalse(order.has("orderAddr"));
    }

    /** J27: 发布 without a position sends nothing; logged out, a filled form gets the server's 440 and opens LoginActivity. */
    @Test
    public void publishNeedsLoginAndPosition() {
        MainActivity main = artisanTab();
        View screen = content(main);
        screen.findViewById(R.id.tv_publish).performClick();
        assertEquals("请选择您的位置，亲！", toast());
        assertNull(shadowOf(main).peekNextStartedActivity());

        screen.findViewById(R.id.tv_position).performClick();
        idle();
        returnTo(main, pickAtCentre(main));
        chooseTiler(main);
        int before = list("orders").size();
        screen.findViewById(R.id.tv_publish).performClick();
        waitFor("the login page", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请先登录", toast());
        assertEquals(before, list("orders").size());
    }

    /** J28: the 水电工 tab lists its artisans (E-70, paged); an artisan's detail (E-72) with its three tabs (E-73). */
    @Test
    public void artisansByCategoryAndDetail() {
        loginAs("1001");
        MainActivity main = artisanTab();
        RecyclerView artisans = plumbers(main);
        artisans.scrollToPosition(9);
        waitFor("page 2", () -> data(artisans).size() == 11);
        assertEquals("徐师傅", AppTestCase.<InitArtisanDTO>data(artisans).get(10).getApplyRealName());

        row(artisans, 1).performClick();
        ArtisanDetailInfoActivity detail = startNext(main, ArtisanDetailInfoActivity.class);
        View screen = content(detail);
        waitFor("the artisan", () -> texts(screen).contains("王师傅\n水电工\n"));
        assertShows(screen, "从业6年，擅长水电工");
        ImageView head = (ImageView) screen.findViewById(R.id.img_user_head);
        waitFor("the picture", () -> head.getDrawable().getIntrinsicWidth() == 96);   // the server's, not the 48 px placeholder
        assertEquals(R.mipmap.icon_product_shoucang_1, icon(screen));   // 王师傅 is collected

        clickOn(screen, "服务信息");
        RecyclerView services = tabList(detail, ServiceInfoFragment.class);
        waitFor("the services", () -> data(services).size() == 2);
        clickOn(screen, "雇主评价");
        RecyclerView reviews = tabList(detail, ArtisanEvaluatesFragment.class);
        waitFor("the reviews", () -> data(reviews).size() == 2);
        View review = row(reviews, 1);
        assertEquals("王先生\n准时上门\n", texts(review));
        assertEquals(4f, ((RatingBar) review.findViewById(R.id.rb_score)).getRating(), 0f);
        ImageView avatar = (ImageView) review.findViewById(R.id.civ_user_head);
        // the server's 96 px picture, decoded at half size for the 40 dp view (the placeholder has 64)
        waitFor("the avatar", () -> avatar.getDrawable().getIntrinsicWidth() == 48);
    }

    /** J29: collect toggles (E-74) and refreshes the lists; reserve with a place from MapActivity (E-61). */
    @Test
    public void collectAndReserveAnArtisan() {
        loginAs("1001");
        MainActivity main = artisanTab();
        RecyclerView artisans = plumbers(main);
        row(artisans, 2).performClick();
        ArtisanDetailInfoActivity detail = startNext(main, ArtisanDetailInfoActivity.class);
        View screen = content(detail);
        waitFor("the artisan", () -> texts(screen).contains("李师傅"));
        assertEquals(R.mipmap.icon_product_shoucang, icon(screen));

        screen.findViewById(R.id.img_like).performClick();
        waitFor("the collect", () -> "收藏成功".equals(toast()));
        assertEquals(R.mipmap.icon_product_shoucang_1, icon(screen));
        assertTrue(collected("1001", "artisan", "5003"));
        idleFor(1000);   // the list's pull-to-refresh animation
        waitFor("the list to refresh", () -> AppTestCase.<InitArtisanDTO>data(artisans).get(2).isCollect());
        screen.findViewById(R.id.img_like).performClick();
        waitFor("the uncollect", () -> icon(screen) == R.mipmap.icon_product_shoucang);
        assertFalse(collected("1001", "artisan", "5003"));

        clickOn(screen, "立即预约");
        View reservation = dialogView();
        reservation.findViewById(R.id.tv_position).performClick();
        idle();
        returnTo(detail, pickInList(detail, "望京SOHO", "2号楼"));
        assertShows(reservation, "望京SOHO2号楼");
        int before = list("orders").size();
        reservation.findViewById(R.id.btn_reservation).performClick();
        waitFor("the reservation", () -> "预约成功".equals(toast()));
        assertFalse(reservation.isShown());
        assertEquals(before + 1, list("orders").size());
        JsonObject order = list("orders").get(0).getAsJsonObject();
        assertEquals("5003", order.get("orderArtisanId").getAsString());
        assertEquals("1001", order.get("orderClientId").getAsString());
        assertEquals("110105", order.get("orderAddr").getAsString());
        assertEquals("望京SOHO2号楼", order.get("orderRemark").getAsString());
        assertEquals("水电工", order.get("orderArtisanStats").getAsString());
    }

    /**
     * J30: the SDK's location, reverse geocode and POI search fill the address list; a chosen POI goes through
     * the detail-address dialog back to the caller as select_address / select_code.
     */
    @Test
    public void pickAPlaceOnTheMap() {
        MainActivity main = artisanTab();
        content(main).findViewById(R.id.tv_position).performClick();
        idle();
        MapActivity map = startNext(main, MapActivity.class);
        Location fix = new Location("lbs");
        fix.setLatitude(39.99);
        fix.setLongitude(116.48);
        map.onMyLocationChange(fix);
        map.onCameraChangeFinish(new CameraPosition(new LatLng(39.99, 116.48), 19, 0, 0));
        map.onRegeocodeSearched(new RegeocodeResult(null, place("望京SOHO", "110105")), 1000);
        map.onPoiSearched(pois(poi("B0FFF2", "阜通东大街6号院", "110105"), poi("B0FFF1", "望京SOHO", "110105")), 1000);
        idle();
        View screen = content(map);
        RecyclerView places = (RecyclerView) screen.findViewById(R.id.rcv_area_lists);
        assertEquals("望京SOHO", ((TextView) screen.findViewById(R.id.snippet)).getText().toString());
        assertEquals(3, places.getAdapter().getItemCount());
        RegeocodeAddress single = place("望京花园", "110105");   // a place inside one AOI only
        single.setAois(single.getAois().subList(0, 1));
        map.onRegeocodeSearched(new RegeocodeResult(null, single), 1000);
        assertEquals("望京花园", ((TextView) screen.findViewById(R.id.snippet)).getText().toString());
        assertEquals("自定义\n点击输入自定义地址\n", texts(row(places, 0)));
        String found = texts(row(places, 1)) + texts(row(places, 2));
        assertTrue(found, found.contains("望京SOHO\n北京市朝阳区望京SOHO\n") && found.contains("阜通东大街6号院\n北京市朝阳区阜通东大街6号院\n"));

        clickOn(screen, "阜通东大街6号院");
        View input = dialogView();
        assertShows(input, "阜通东大街6号院");
        ((EditText) input.findViewById(R.id.edv_detail_address)).setText(" 3号楼 ");
        clickOn(input, "确定");
        assertEquals(2, shadowOf(map).getResultCode());
        assertEquals("阜通东大街6号院3号楼", shadowOf(map).getResultIntent().getStringExtra("select_address"));
        assertEquals("110105", shadowOf(map).getResultIntent().getStringExtra("select_code"));
        returnTo(main, map);
        assertShows(content(main), "我的位置\n阜通东大街6号院3号楼\n");
    }

    /** MainActivity on its 工匠 tab, with the categories of E-10 loaded. */
    private static MainActivity artisanTab() {
        MainActivity main = startMain();
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        clickOn(content(main), "工匠");
        waitFor("the artisan tabs", () -> texts(content(main)).contains("查找\n水电工\n瓦工师傅\n"));
        return main;
    }

    /** 工匠类型 on the 查找 form opens ArtisanTypeActivity (E-10); 瓦工师傅 comes back. */
    private static void chooseTiler(MainActivity main) {
        content(main).findViewById(R.id.tv_artisan_type).performClick();
        idle();
        ArtisanTypeActivity types = startNext(main, ArtisanTypeActivity.class);
        waitFor("the types", () -> texts(content(types)).contains("瓦工师傅"));
        clickOn(content(types), "瓦工师傅");
        returnTo(main, types);
    }

    /** Opens MapActivity from the screen that started it, with 望京SOHO (110105) at the map centre and in its list. */
    private static MapActivity openMap(Activity from) {
        MapActivity map = startNext(from, MapActivity.class);
        map.onCameraChangeFinish(new CameraPosition(new LatLng(39.99, 116.48), 19, 0, 0));
        map.onRegeocodeSearched(new RegeocodeResult(null, place("望京SOHO", "110105")), 1000);
        map.onPoiSearched(pois(poi("B0FFF1", "望京SOHO", "110105")), 1000);
        idle();
        return map;
    }

    /** Takes the place the map centre shows. */
    private static MapActivity pickAtCentre(Activity from) {
        MapActivity map = openMap(from);
        clickOn(content(map), "望京SOHO");   // the place at the map centre, above the list
        return map;
    }

    /** Taps a row of the map's list and adds a detail in the dialog. */
    private static MapActivity pickInList(Activity from, String row, String detail) {
        MapActivity map = openMap(from);
        clickOn(content(map).findViewById(R.id.rcv_area_lists), row);
        View input = dialogView();
        ((EditText) input.findViewById(R.id.edv_detail_address)).setText(detail);
        clickOn(input, "确定");
        return map;
    }

    /** The list of the 水电工 tab (the first category), its first page loaded. */
    private static RecyclerView plumbers(MainActivity main) {
        clickOn(content(main), "水电工");
        List<Fragment> pages = new ArrayList<>();
        for (Fragment page : fragment(main, ArtisanFragment.class).getChildFragmentManager().getFragments()) {
            if (page instanceof ArtisanPageInfoFragment) {
                pages.add(page);
            }
        }
        RecyclerView artisans = pages.get(0).getView().findViewById(R.id.base_refresh_rcv);
        waitFor("the artisans", () -> data(artisans).size() == 10);
        return artisans;
    }

    /** The list of a tab of the artisan's detail screen. */
    private static RecyclerView tabList(ArtisanDetailInfoActivity detail, Class<? extends Fragment> type) {
        return fragment(detail, type).getView().findViewById(R.id.base_refresh_rcv);
    }

    /** The collect heart of the detail screen. */
    private static int icon(View screen) {
        return shadowOf(screen.findViewById(R.id.img_like).getBackground()).getCreatedFromResId();
    }

    /** The page a banner shows now. */
    private static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no banner page is shown");
    }

    /** A POI search result as the AMap search SDK reports it. */
    private static PoiResult pois(PoiItem... items) {
        return PoiResult.createPagedResult(new PoiSearch.Query("", "", ""), null, new ArrayList<>(), new ArrayList<>(),
                40, 1, new ArrayList<>(Arrays.asList(items)));
    }

    private static PoiItem poi(String id, String title, String adcode) {
        PoiItem item = new PoiItem(id, new LatLonPoint(39.99, 116.48), title, "阜通东大街6号");
        item.setCityName("北京市");
        item.setAdName("朝阳区");
        item.setAdCode(adcode);
        return item;
    }

    /** A reverse-geocoded place as the AMap search SDK reports it: the AOI first, then the one around it. */
    private static RegeocodeAddress place(String aoiName, String adcode) {
        RegeocodeAddress address = new RegeocodeAddress();
        address.setProvince("北京市");
        address.setCity("北京市");
        address.setDistrict("朝阳区");
        address.setTownship("望京街道");
        address.setFormatAddress("北京市北京市朝阳区望京街道阜通东大街6号" + aoiName);
        StreetNumber street = new StreetNumber();
        street.setStreet("阜通东大街");
        address.setStreetNumber(street);
        AoiItem aoi = new AoiItem();
        aoi.setName(aoiName);
        aoi.setAdcode(adcode);
        AoiItem around = new AoiItem();
        around.setName("望京");
        around.setAdcode(adcode);
        address.setAois(Arrays.asList(aoi, around));
        return address;
    }
}
