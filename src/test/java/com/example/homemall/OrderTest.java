package com.example.homemall;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.example.homemall.ui.activity.ArtisanDetailInfoActivity;
import com.example.homemall.ui.activity.MainActivity;
import com.example.homemall.ui.activity.OrderStatusActivity;
import com.example.homemall.ui.fragment.orderstatusfragment.dto.OrderStatusDTO;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class OrderTest extends AppTestCase {

    /** J31: Mine → 订单 lists the user's orders page by page; cancel, evaluate and 查看工匠 act on a row. */
    @Test
    public void ordersListCancelEvaluateAndViewArtisan() {
        loginAs("1001");
        MainActivity main = startMain();
        clickOn(content(main), "我的");
        clickOn(content(main), "订单");
        OrderStatusActivity orders = startNext(main, OrderStatusActivity.class);
        View screen = content(orders);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.base_refresh_rcv);
        waitFor("the orders", () -> data(list).size() == 10);
        // type, date (yyyy-MM-dd HH:mm), area name from the adcode | remark, the action by status
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1718000000000L));
        assertEquals("水电工\n" + date + "\n北京市北京市朝阳区|朝阳区望京小区1号楼\n取消\n", texts(row(list, "9001")));
        assertTrue(texts(row(list, "9002")).endsWith("北京市北京市海淀区|朝阳区望京小区2号楼\n查看工匠\n"));
        assertTrue(texts(row(list, "9003")).endsWith("北京市北京市东城区|朝阳区望京小区3号楼\n已完成\n"));

        // the 11th order comes with page 2, when the list is scrolled to its end
        list.scrollToPosition(9);
        waitFor("page 2", () -> data(list).size() == 11);
        assertShows(row(list, "9011"), "北京市北京市海淀区|朝阳区望京小区11号楼");

        // cancel the first (pending) order
        clickOn(row(list, "9001"), "取消");
        View confirm = dialogView();
        assertShows(confirm, "确定取消订单?");
        clickOn(confirm, "是");
        waitFor("the cancel", () -> data(list).size() == 10);
        assertNull(record("orders", "orderId", "9001"));
        assertFalse(AppTestCase.<OrderStatusDTO>data(list).stream().anyMatch(o -> "9001".equals(o.getOrderId())));

        // evaluate order 9006 (done, not yet evaluated)
        clickOn(row(list, "9006"), "评价");
        View evaluate = dialogView();
        ((RatingBar) evaluate.findViewById(R.id.rb_score)).setRating(4);
        ((EditText) evaluate.findViewById(R.id.evaluate_context)).setText("水电改得好");
        clickOn(evaluate, "提交评价");
        waitFor("the evaluation", () -> "评价成功".equals(toast()));
        assertEquals("水电改得好", record("orders", "orderId", "9006").get("orderEvaluate").getAsString());
        assertEquals("4", record("orders", "orderId", "9006").get("orderGrade").getAsString());
        idleFor(1000);   // the pull-to-refresh animation
        waitFor("the refresh", () -> find(row(list, "9006"), "已完成") != null);

        // 查看工匠 opens the artisan of order 9002
        clickOn(row(list, "9002"), "查看工匠");
        ArtisanDetailInfoActivity artisan = startNext(orders, ArtisanDetailInfoActivity.class);
        assertEquals("5002", artisan.getIntent().getStringExtra("id"));
        waitFor("the artisan", () -> texts(content(artisan)).contains("王师傅"));

        // turning the device re-creates the screen with its orders
        OrderStatusActivity turned = (OrderStatusActivity) controller(orders).recreate().get();
        RecyclerView again = turned.findViewById(R.id.base_refresh_rcv);
        waitFor("the orders again", () -> data(again).size() == 10);
    }

    /** The row of an order, scrolled into view. */
    private static View row(RecyclerView list, String orderId) {
        List<OrderStatusDTO> orders = data(list);
        for (int i = 0; i < orders.size(); i++) {
            if (orderId.equals(orders.get(i).getOrderId())) {
                list.scrollToPosition(i);
                idle();
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("order " + orderId + " is not listed");
    }
}
