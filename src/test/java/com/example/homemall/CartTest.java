/*
 * Exercises the cart, order confirmation and address screens against the cart records the server
 * holds, checking both what the screens show and what the server stores afterwards. openCart logs
 * in user 1001 and waits until the cart has drawn, item reaches a product row nested inside a shop
 * row, and tap checks each quantity change on the server rather than on screen. Selection totals
 * are checked as sums of price times quantity. Single deletes use a long press, and bulk deletes
 * go through the 编辑 mode. Settlement hands the selected items to ConfirmOrderActivity.
 */
package com.example.homemall;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.homemall.ui.activity.ConfirmOrderActivity;
import com.example.homemall.ui.activity.ManageAddressActivity;
import com.example.homemall.ui.activity.MyAddressActivity;
import com.example.homemall.ui.activity.ShopCarActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * J20 cart, J21 confirm order, J22 addresses. The seeded cart of user 1001: 8001 仿古砖 白 ¥99 ×2 and
 * 8002 大理石瓷砖 灰 ¥129 ×1 of 马可波罗瓷砖旗舰店, 8003 整体橱柜 白 ¥3999 ×1 of 金牌橱柜体验店.
 */
@Config(qualifiers = "w360dp-h800dp")   // a phone screen that shows the whole seeded cart
public class CartTest extends AppTestCase {

    /**
     * Waiting for 整体橱柜, the only item of the second shop, makes sure both shop rows are laid out
     * before any test looks rows up by position.
     */
    private static ShopCarActivity openCart() {
        loginAs("1001");
        ShopCarActivity cart = start(ShopCarActivity.class);
        waitFor("the cart", () -> find(content(cart), "整体橱柜") != null);
        return cart;
    }

    /** The row of an item in the list of a shop, both by position. */
    private static View item(ShopCarActivity cart, int shop, int item) {
        // Each shop row holds its own inner RecyclerView of items;
        // findViewHolderForAdapterPosition finds only rows that are laid out, which is why the
        // screen size above must fit the whole cart.
        RecyclerView shops = cart.findViewById(R.id.base_refresh_rcv);
        RecyclerView items = shops.findViewHolderForAdapterPosition(shop).itemView.findViewById(R.id.recycler);
        return items.findViewHolderForAdapterPosition(item).itemView;
    }

    /** Taps + or - on item 8001; the server then holds the quantity. */
    private static void tap(View button, int quantity) {
        button.performClick();
        // Settling before the check lets the update request finish, so the assertion reads the
        // stored value and not a pending one.
        settle();
        assertEquals(quantity, quantity("8001"));
    }

    /**
     * Reads the cart record from the server's data, not from the screen; tests that delete an item
     * check the same record for null instead.
     */
    private static int quantity(String cartItemId) {
        return record("cart", "cartItemId", cartItemId).get("quantity").getAsInt();
    }

    @Test
    public void cartChangesQuantitiesOnTheServerAndTotalsTheSelection() {
        ShopCarActivity cart = openCart();
        View root = content(cart);
        assertShows(root, "马可波罗瓷砖旗舰店\n仿古砖\n颜色:白 \n¥99.0\n-\n2\n+\n大理石瓷砖\n颜色:灰 \n¥129.0\n-\n1\n+\n"
                + "金牌橱柜体验店\n整体橱柜\n颜色:白 \n¥3999.0\n-\n1\n+\n");

        // Item 8001 starts at 2, so add, add and delete take it through 3, 4 and back to 3.
        tap(item(cart, 0, 0).findViewById(R.id.tv_input_add), 3);
        tap(item(cart, 0, 0).findViewById(R.id.tv_input_add), 4);   // straight after the first: it reaches the server too
        tap(item(cart, 0, 0).findViewById(R.id.tv_input_delete), 3);
        assertShows(item(cart, 0, 0), "-\n3\n+");

        // Selecting only 8001, now 3 × ¥99, gives ¥297.00, and the count shows one item.
        item(cart, 0, 0).findViewById(R.id.checkbox).performClick();
        assertShows(root, "全选\n合计：￥297.00\n结算(1)\n购物车\n编辑\n");
        // Selecting all gives 297 + 129 + 3999 = 4425; 结算(3) counts the three products, not the
        // five units.
        cart.findViewById(R.id.checkbox_select_all).performClick();
        idle();
        assertShows(root, "全选\n合计：￥4425.00\n结算(3)\n购物车\n编辑\n");
        // A second tap clears every item, including 8001, which was selected by hand.
        cart.findViewById(R.id.checkbox_select_all).performClick();
        idle();
        assertShows(root, "全选\n合计：￥0.00\n结算(0)\n购物车\n编辑\n");
        clickOn(root, "结算(0)");
        assertEquals("您还没有选择宝贝哦!", toast());
        assertNull(shadowOf(cart).getNextStartedActivity());
    }

    @Test
    public void cartDeletesItemsOnTheServer() {
        ShopCarActivity cart = openCart();
        View root = content(cart);
        // Shop 0, item 1 is 8002, 大理石瓷砖.
        item(cart, 0, 1).performLongClick();
        assertShows(dialogView(), "删除商品\n确定将该宝贝删除?\n");
        clickOn(dialogView(), "确定");
        settle();   // the delete, then the list's reload
        assertNull(record("cart", "cartItemId", "8002"));
        assertNull(find(root, "大理石瓷砖"));
        assertEquals("删除成功", toast());

        // With 8002 gone, shop 1's only item is 8003; 编辑 puts the 删除 button in the footer.
        clickOn(root, "编辑");
        item(cart, 1, 0).findViewById(R.id.checkbox).performClick();
        clickOn(root, "删除");
        assertShows(dialogView(), "删除商品\n确定将这1个宝贝删除?\n");
        // Counting the toasts before the click lets the wait tell the bulk delete's own toast
        // apart from the earlier 删除成功.
        int toasts = ShadowToast.shownToastCount();
        clickOn(dialogView(), "确定");
        waitFor("the bulk delete's answer", () -> record("cart", "cartItemId", "8003") == null && ShadowToast.shownToastCount() > toasts);
        idleFor(1000);   // the pull-to-refresh animation
        // The shop header goes away once the shop has no items left.
        waitFor("the reload", () -> find(root, "金牌橱柜体验店") == null);
        assertShows(root, "马可波罗瓷砖旗舰店\n仿古砖\n");
        assertEquals(2, quantity("8001"));
        // Only the chosen items are removed; the other user's cart rows stay.
        assertEquals(3, list("cart").size());   // 8001 and user 1002's 8004, 8005

        // Deleting the cart's last item leaves the adapter with no data at all.
        item(cart, 0, 0).performLongClick();   // the last item
        clickOn(dialogView(), "确定");
        settle();
        assertNull(record("cart", "cartItemId", "8001"));
        assertEquals(0, data(cart.findViewById(R.id.base_refresh_rcv)).size());
        assertNull(find(root, "仿古砖"));
    }

    /** J21: the items selected in the cart, grouped under their shops' names. */
    @Test
    public void settleShowsTheSelectedItemsUnderTheirShopsAndTheAddressRowOpensAddresses() {
        ShopCarActivity cart = openCart();
        // Selects 8001 (×2) and 8003 (×1) and leaves 8002 out.
        item(cart, 0, 0).findViewById(R.id.checkbox).performClick();
        item(cart, 1, 0).findViewById(R.id.checkbox).performClick();
        clickOn(content(cart), "结算(2)");
        ConfirmOrderActivity order = startNext(cart, ConfirmOrderActivity.class);
        View root = content(order);
        waitFor("the shop names", () -> find(root, "马可波罗瓷砖旗舰店") != null && find(root, "金牌橱柜体验店") != null);
        assertShows(root, "马可波罗瓷砖旗舰店\n仿古砖\n颜色:白 \n¥99.0\n×2\n");
        assertShows(root, "金牌橱柜体验店\n整体橱柜\n颜色:白 \n¥3999.0\n×1\n");
        assertNull(find(root, "大理石瓷砖"));
        // 2 × ¥99 + ¥3999 = ¥4197.00 over 2 + 1 = 3 units.
        assertShows(root, "共3件，合计：￥4197.00");

        clickOn(root, "请选择收货地址");
        MyAddressActivity addresses = startNext(order, MyAddressActivity.class);
        assertShows(content(addresses), "收货人\t手机号码");
    }

    /** J22: the address list (the first commit's fixed rows), the add and edit forms and the area picker. */
    @Test
    public void addressesAddEditAndDelete() {
        // The address list needs no login here, and its four rows are there as soon as it starts.
        MyAddressActivity addresses = start(MyAddressActivity.class);
        View root = content(addresses);
        RecyclerView list = addresses.findViewById(R.id.base_refresh_rcv);
        assertEquals(4, data(list).size());
        assertShows(root, "收\n收货人\t手机号码\n地址\n编辑\n删除\n");

        clickOn(root, "新增收货地址");
        ManageAddressActivity add = startNext(addresses, ManageAddressActivity.class);
        View form = content(add);
        assertShows(form, "添加收货地址");
        // Saving the empty form stops at its first check, the receiver's name.
        clickOn(form, "保存地址");
        assertEquals("收货人不能为空", toast());
        ((EditText) add.findViewById(R.id.text_name)).setText("张三");
        ((EditText) add.findViewById(R.id.text_phone)).setText("13800000000");
        clickOn(form, "所在地区");
        // The picker dialog fills its lists after it opens, so the wait lasts until the 广东 row is
        // there.
        waitFor("the area picker", () -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "广东") != null);
        View picker = dialogView();
        pickArea(picker, "广东");
        pickArea(picker, "深圳市");
        pickArea(picker, "南山区");
        clickOn(picker, "确定");
        // The chosen names are joined with no separator.
        assertEquals("广东深圳市南山区", ((TextView) add.findViewById(R.id.text_area)).getText().toString());
        ((EditText) add.findViewById(R.id.text_des)).setText("科技园1号");
        clickOn(form, "保存地址");
        assertEquals("保存地址", toast());

        clickOn(list.findViewHolderForAdapterPosition(0).itemView, "编辑");
        ManageAddressActivity edit = startNext(addresses, ManageAddressActivity.class);
        assertShows(content(edit), "修改收货地址");
        ((EditText) edit.findViewById(R.id.text_name)).setText("李四");
        ((EditText) edit.findViewById(R.id.text_phone)).setText("13900000000");
        // The edit form has a name and a phone but no area, so saving asks for the area.
        clickOn(content(edit), "修改地址");
        assertEquals("请选择地区", toast());

        clickOn(list.findViewHolderForAdapterPosition(1).itemView, "删除");
        assertShows(dialogView(), "删除地址\n确定要删除该地址吗？\n");
        clickOn(dialogView(), "确定");
        // The row at adapter position 1 reports 删除第1.
        assertEquals("删除第1", toast());
    }
}
