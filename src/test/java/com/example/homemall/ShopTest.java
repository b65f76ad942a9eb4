/*
 * Robolectric tests drive the shop, designer-shop and product-detail screens through the app's UI.
 * Each screen is started from its startAction entry, and each tap is followed into the activity it
 * starts. Three private helpers are shared: firstTabList reaches the list of the first tab page,
 * scrollToEnd scrolls to the last row and idles so the next page can load, and tapBannerPages
 * clicks each banner page and collects the toast each click leaves. Checks read visible text, the
 * data bound to lists, and cart records held in the server data, so each check first waits for the
 * load that fills the view.
 */
package com.example.homemall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.homemall.ui.activity.ConfirmOrderActivity;
import com.example.homemall.ui.activity.DesignerCaseActivity;
import com.example.homemall.ui.activity.DesignerDetailsActivity;
import com.example.homemall.ui.activity.ProductDetailActivity;
import com.example.homemall.ui.activity.ShopActivity;
import com.example.homemall.ui.activity.ShopCarActivity;
import com.example.homemall.ui.activity.ShopDesignerActivity;
import com.example.homemall.ui.activity.dto.ShopTopProductDTO;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.picker.ui.picker.PreviewActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J17 shop, J18 product detail, J19 designer shop.
 */
public class ShopTest extends AppTestCase {

    /** The list of the first tab page of a shop screen. */
    private static RecyclerView firstTabList(FragmentActivity shop) {
        // Fragment 0 of the fragment manager is taken as the first tab page. The chain fails if no
        // fragment or view exists yet, so callers wait for the shop screen to load before calling
        // it.
        return shop.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.base_refresh_rcv);
    }

    /** The user scrolls to the end of the list, which asks for the next page. */
    private static void scrollToEnd(RecyclerView list) {
        // Scrolling to the last adapter position (item count minus one, so 10 rows gives position
        // 9) is what asks the list for its next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The short idle lets the scroll settle and the page request start; the caller then waits
        // for the new rows itself.
        idleFor(100);
    }

    /** Taps the banner pages made so far; the toasts name the pictures the pages show. */
    private static List<String> tapBannerPages(Activity activity) {
        // The banner view holds its pager as child 0, so the cast depends on that layout order.
        ViewPager pages = (ViewPager) ((ViewGroup) activity.findViewById(R.id.convenient_banner)).getChildAt(0);
        idleFor(100);   // the pages are made in a layout pass
        List<String> toasts = new ArrayList<>();
        // Only pages already created as pager children are tapped, so the result can hold fewer
        // toasts than the banner has pictures; callers check with containsAll for that reason.
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).performClick();
            // Each click is followed at once by reading its toast, pairing one toast with one page
            // in tap order.
            toasts.add(toast());
        }
        return toasts;
    }

    /** J17: a shop as the home shop list of the 瓷砖 tab opens it (MainLiveVideoWithFilterFragment). */
    @Test
    public void shopShowsNameBannerTopProductsAndPagedTabs() {
        // startAction starts the screen from the application context, and startNext then takes the
        // activity that was launched.
        ShopActivity.startAction(app(), "6001", "瓷砖");
        ShopActivity shop = startNext(app(), ShopActivity.class);
        View root = content(shop);
        waitFor("the shop name", () -> find(root, "马可波罗瓷砖旗舰店") != null);
        // Each toast carries the clicked position and the picture URL, so this checks both banner
        // pictures without fixing which pages were created.
        assertTrue(tapBannerPages(shop).containsAll(Arrays.asList(
                "点击了第0个位置 ： https://images.example/img/sh60011.jpg",
                "点击了第1个位置 ： https://images.example/img/sh60012.jpg")));

        RecyclerView top = shop.findViewById(R.id.base_rcv);
        waitFor("the top products", () -> find(top, "仿古砖") != null);
        List<String> topIds = new ArrayList<>();
        // data(top) is typed to the DTO the top-products adapter holds, so the ids come from the
        // bound records rather than from the text on screen.
        for (ShopTopProductDTO.RecordsBean p : AppTestCase.<ShopTopProductDTO.RecordsBean>data(top)) {
            topIds.add(p.getProductId());
        }
        assertEquals(Arrays.asList("7001", "7002", "7003", "7004"), topIds);   // the shop's main products
        assertShows(top, "¥99.0\n149.0");

        assertShows(shop.findViewById(R.id.m_tablayout), "全瓷砖\n抛光砖\n抛釉砖\n");
        RecyclerView list = firstTabList(shop);
        waitFor("the first page", () -> find(list, "仿古砖") != null);
        // The first tab starts with a page of ten rows.
        assertEquals(10, data(list).size());
        scrollToEnd(list);
        waitFor("the second page", () -> find(list, "岩板") != null);
        // 11 = 10 rows from page one plus 1 from page two, so the second page is appended to the
        // first rather than replacing it.
        assertEquals(11, data(list).size());

        // Row 1 opens the detail screen, which is expected to load the product 大理石瓷砖.
        row(list, 1).performClick();
        ProductDetailActivity detail = startNext(shop, ProductDetailActivity.class);
        waitFor("the product", () -> find(content(detail), "大理石瓷砖") != null);
    }

    /** J19: a shop as the home shop list of the 设计 tab opens it (MainLiveVideoWithFilterFragment). */
    @Test
    public void designerShopShowsCaseTypeTabsAndOpensCaseAndDesigner() {
        ShopDesignerActivity.startAction(app(), "6016");
        ShopDesignerActivity shop = startNext(app(), ShopDesignerActivity.class);
        View root = content(shop);
        waitFor("the shop name", () -> find(root, "小李设计工作室") != null);
        waitFor("the top products", () -> find(root, "全屋设计套餐") != null);
        // The tab texts are compared as one whole string, so a missing, extra or reordered case
        // type keeps the wait from ending.
        waitFor("the case type tabs", () -> texts(shop.findViewById(R.id.m_tablayout)).equals("客厅\n卧室\n厨房\n"));

        RecyclerView list = firstTabList(shop);
        waitFor("the first page", () -> find(list, "北欧风格三居室") != null);
        // The trailing newline makes the check cover the row's title and its price per square
        // metre exactly as rendered.
        assertShows(list, "北欧风格三居室\n100元/㎡\n");
        assertEquals(10, data(list).size());
        scrollToEnd(list);
        waitFor("the second page", () -> find(list, "复古风格三居室") != null);

        // The picture and the avatar of the same first row are both clicked; each click starts its
        // own activity, taken in turn by startNext.
        View first = row(list, 0);
        first.findViewById(R.id.riv_good).performClick();
        DesignerCaseActivity caseScreen = startNext(shop, DesignerCaseActivity.class);
        assertShows(content(caseScreen), "北欧风格三居室\n设计师小李\n设计费：¥100元/㎡\n80㎡北欧风格，简洁实用\n");
        first.findViewById(R.id.image_header).performClick();
        DesignerDetailsActivity designer = startNext(shop, DesignerDetailsActivity.class);
        assertShows(content(designer), "设计师小李\n设计费：¥100元/㎡\n十年家装设计经验\n");
    }

    /** J18: detail, images, SKU and quantity, add to cart, and the cart shows the item. */
    @Test
    public void productDetailAddsTheChosenSkuToTheCart() {
        // Logging in as 1001 makes the cart adds belong to that user, as the userId check further
        // down confirms.
        loginAs("1001");
        ProductDetailActivity.startAction(app(), "7002");
        ProductDetailActivity detail = startNext(app(), ProductDetailActivity.class);
        View root = content(detail);
        waitFor("the product", () -> find(root, "大理石瓷砖") != null);
        assertShows(root, "商品价格\t¥\n109.0\n¥159.0\n大理石瓷砖\n热销\n产品简介：耐磨易清洁\n快递：不包邮\n"
                + "销售：18套\n库存：150\n");
        assertShows(root, "选择\n颜色\n共2种颜色可选\n北京建材\n");
        // The list of toasts is the assertion message, so a failure shows which pages were tapped.
        List<String> pages = tapBannerPages(detail);
        assertTrue(pages.toString(), pages.containsAll(Arrays.asList(
                "点击了第0个位置 ： https://images.example/img/p7002.jpg",
                "点击了第1个位置 ： https://images.example/img/p7002b.jpg")));

        // a picture of the HTML details opens the preview of that picture
        TextView details = detail.findViewById(R.id.tv_web_data);
        // The HTML details fill in asynchronously; the wait ends only when the text is Spanned and
        // holds exactly one clickable span.
        waitFor("the details", () -> details.getText() instanceof Spanned
                && ((Spanned) details.getText()).getSpans(0, details.length(), ClickableSpan.class).length == 1);
        ((Spanned) details.getText()).getSpans(0, details.length(), ClickableSpan.class)[0].onClick(details);
        Intent preview = shadowOf(detail).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview gets the picture list as a serializable extra, and the first entry's local
        // path is the URL of the tapped picture.
        List<?> pictures = (List<?>) preview.getSerializableExtra("KEY_PICK_LIST");
        assertEquals("https://images.example/img/p7002b.jpg", ((MediaEntity) pictures.get(0)).getLocalPath());

        // the dialog closed before the answer: the loading dialog still goes as the page reloads
        settle();
        clickOn(root, "加入购物车");
        // The SKU dialog is used with grey picked and ok pressed; the close tap then follows
        // before the add has been answered.
        View grey = dialogView();
        clickOn(grey, "灰");
        grey.findViewById(R.id.tv_ok).performClick();
        // The dialog shown right after ok is kept, so the wait below watches that same dialog
        // after the SKU dialog is closed.
        Dialog adding = dialog();
        grey.findViewById(R.id.ic_close).performClick();
        waitFor("the loading dialog to go", () -> !adding.isShowing());
        assertEquals(2, record("cart", "cartItemId", "8002").get("quantity").getAsInt());   // one more grey

        clickOn(root, "加入购物车");
        View sku = dialogView();
        // Before a colour is picked, the dialog shows the product price and total stock 150;
        // picking 白 switches to that SKU's stock of 100.
        assertShows(sku, "大理石瓷砖\n¥109.0\n库存:150\n颜色\n白\n灰\n");
        clickOn(sku, "白");
        assertShows(sku, "大理石瓷砖\n¥109.0 颜色:白 \n库存:100\n");
        // Two taps on plus raise the quantity from 1 to 3, the quantity then checked in the stored
        // cart item and in the cart row.
        sku.findViewById(R.id.tv_input_add).performClick();
        sku.findViewById(R.id.tv_input_add).performClick();
        clickOn(sku, "加入购物车");
        settle();   // the answer to this add, not the toast of the one before
        assertEquals("添加成功", toast());
        // 8006 is the id the new cart line gets. The joined string checks user, product, SKU and
        // quantity in one assertion.
        JsonObject added = record("cart", "cartItemId", "8006");
        assertEquals("1001 7002 70021 3", added.get("userId").getAsString() + " " + added.get("productId").getAsString() + " "
                + added.get("productSkuId").getAsString() + " " + added.get("quantity").getAsInt());

        detail.findViewById(R.id.img_cart).performClick();
        ShopCarActivity cart = startNext(detail, ShopCarActivity.class);
        // The cart row is matched as one block of text: name, chosen colour, price, and the minus,
        // count and plus controls.
        waitFor("the cart", () -> texts(content(cart)).contains("大理石瓷砖\n颜色:白 \n¥109.0\n-\n3\n+\n"));
    }

    /** J18: buy now takes the chosen SKU, at most its stock, to the order confirmation. */
    @Test
    public void buyNowOpensConfirmOrderWithTheChosenSkuWithinItsStock() {
        ProductDetailActivity.startAction(app(), "7002");
        ProductDetailActivity detail = startNext(app(), ProductDetailActivity.class);
        waitFor("the product", () -> find(content(detail), "大理石瓷砖") != null);
        clickOn(content(detail), "立即购买");
        View sku = dialogView();
        // Buying with no colour chosen is refused with a toast, and the null next intent shows
        // that no screen started.
        clickOn(sku, "立即购买");
        assertEquals("请选择颜色", toast());
        assertNull(shadowOf(detail).getNextStartedActivity());

        clickOn(sku, "灰");
        assertShows(sku, "大理石瓷砖\n¥129.0 颜色:灰 \n库存:50\n");
        // Sixty taps on plus against a stock of 50 leave 50, so the quantity is capped at the
        // chosen SKU's stock.
        for (int i = 0; i < 60; i++) {
            sku.findViewById(R.id.tv_input_add).performClick();
        }
        assertEquals("50", ((TextView) sku.findViewById(R.id.tv_input_number)).getText().toString());
        clickOn(sku, "立即购买");
        ConfirmOrderActivity order = startNext(detail, ConfirmOrderActivity.class);
        View root = content(order);
        assertShows(root, "店铺\n大理石瓷砖\n¥129.0\n×50\n");   // under ProductDetailActivity's fixed shop key 店铺
        // The total is 50 × ¥129.0 = ¥6450.00.
        assertShows(root, "共50件，合计：￥6450.00");

        // a first SKU without spec data hides the SKU section
        record("products", "productId", "7003").getAsJsonArray("skuStockList").get(0).getAsJsonObject().addProperty("spData", "");
        ProductDetailActivity.startAction(app(), "7003");
        ProductDetailActivity plain = startNext(app(), ProductDetailActivity.class);
        waitFor("the product", () -> find(content(plain), "木纹砖") != null);
        assertEquals(View.GONE, plain.findViewById(R.id.layout_sku_list).getVisibility());
    }
}
