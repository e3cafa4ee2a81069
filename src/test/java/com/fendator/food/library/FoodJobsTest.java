package com.fendator.food.library;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fendator.base.act.LargerPictureActivity;
import com.fendator.base.view.MyTopBar;
import com.fendator.food.library.act.ActivityFoodDetailsActivity;
import com.fendator.food.library.act.FoodCommentActivity;
import com.fendator.food.library.act.FoodImageShowActivity;
import com.fendator.food.library.act.FoodOrderInfoActivity;
import com.fendator.food.library.act.FoodOrderPayActivity;
import com.fendator.food.library.act.FoodOrderPaySuccessActivity;
import com.fendator.food.library.act.FoodOrderStatusListActivity;
import com.fendator.food.library.act.FoodSearchActivity;
import com.fendator.food.library.act.FoodShopActivity;
import com.fendator.food.library.act.FoodShopListActivity;
import com.fendator.food.library.act.FoodSubmitOrder12306Activity;
import com.fendator.food.library.act.FoodSubmitOrderActivity;
import com.fendator.food.library.bean.BeanFoodDetails;
import com.fendator.food.library.response.ResCreateFoodOrder;
import com.garrenor.activity.OrderActivity;
import com.garrenor.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import net.sourceforge.simcpux.PayWXActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import server.FoodRoutes;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of food ordering, each from the screen the app opens for it. */
public class FoodJobsTest extends FoodTestBase {

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private Map<String, Object> lastOrder() {
        return FoodRoutes.orders(server).get(FoodRoutes.orders(server).size() - 1);
    }

    private static void tap(ListView list, View row) {
        list.performItemClick(row, list.indexOfChild(row) + list.getFirstVisiblePosition(), 0);
    }

    @Test
    public void findsTheTrainsShopForATrainAndDate() throws Exception {
        Intent opened = next(search("D301"));
        assertTrue(opened.getBooleanExtra("is12306", false));
        FoodShopActivity shop = start(FoodShopActivity.class, opened);
        settle(() -> shop.shop != null);
        assertEquals("列车餐车D301", text(shop.getWindow().getDecorView(), R.id.shop_name));
    }

    @Test
    public void listsTheStationsWhereMealsCanBeOrdered() throws Exception {
        FoodSearchActivity search = start(FoodSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), FoodSearchActivity.class));
        search.findViewById(R.id.food_details).performClick();
        ActivityFoodDetailsActivity details = start(ActivityFoodDetailsActivity.class, next(search));
        GridView grid = details.findViewById(R.id.gridview);
        settle(() -> grid.getAdapter().getCount() == 2);
        assertEquals("南京南", ((BeanFoodDetails.DataBean) grid.getAdapter().getItem(1)).getStationName());
    }

    @Test
    public void findsTheMerchantsOfAStation() throws Exception {
        FoodShopListActivity stations = start(FoodShopListActivity.class, next(search("G101")));
        ListView menu = stations.findViewById(R.id.left_menu);
        ListView shops = stations.findViewById(R.id.listview);
        tap(shops, row(shops, "鲁味小厨"));
        assertEquals("未起售", toast());

        tap(menu, row(menu, "南京南"));
        settle(() -> find(stations.findViewById(R.id.framelayout), "金陵餐厅") != null);
        ListView nanjing = stations.findViewById(R.id.listview);
        tap(nanjing, row(nanjing, "金陵餐厅"));
        Intent opened = next(stations);
        assertEquals("NJ01", opened.getStringExtra("companyId"));
        assertFalse(opened.getBooleanExtra("is12306", false));
    }

    @Test
    public void addsTwoDishesRemovesOneAndShowsTheCartTotal() throws Exception {
        FoodShopActivity shop = trainShop();
        shop.car.performClick();
        assertEquals("购物车为空", toast());

        add(shop, "红烧牛肉饭");
        add(shop, "宫保鸡丁饭");
        assertEquals("¥55", text(shop.getWindow().getDecorView(), R.id.total_price));
        row(shop.findViewById(R.id.listview), "宫保鸡丁饭").findViewById(R.id.jian).performClick();
        assertEquals("¥30", text(shop.getWindow().getDecorView(), R.id.total_price));
        assertEquals("1", text(shop.getWindow().getDecorView(), R.id.product_num));

        shop.car.performClick();
        ListView cart = shop.findViewById(R.id.listview_cars);
        assertEquals(2, cart.getAdapter().getCount());
        assertEquals("X1", text(row(cart, "餐盒费"), R.id.num));
    }

    @Test
    public void readsTheShopsInfoPhotosAndReviews() throws Exception {
        FoodShopActivity shop = trainShop();
        View root = shop.getWindow().getDecorView();
        settle(() -> find(root, "地址:列车餐车D301（站内）") != null && find(root, "味道好") != null);

        find(root, "商家实景").performClick();
        FoodImageShowActivity photos = start(FoodImageShowActivity.class, next(shop));
        GridView grid = photos.findViewById(R.id.listview);
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent large = next(photos);
        assertEquals(LargerPictureActivity.class.getName(), large.getComponent().getClassName());
        LargerPictureActivity second = start(LargerPictureActivity.class, large);
        assertEquals("2/3", ((MyTopBar) second.findViewById(R.id.top_bar)).bar_title.getText().toString());
    }

    @Test
    public void theShopsInfoAndReviewsComeBackWhenTheScreenIsRecreated() throws Exception {
        ActivityController<FoodShopActivity> shop = Robolectric.buildActivity(FoodShopActivity.class, next(search("D301"))).setup();
        shop.recreate();
        View root = shop.get().getWindow().getDecorView();
        settle(() -> find(root, "地址:列车餐车D301（站内）") != null && find(root, "味道好") != null);
    }

    @Test
    public void tappingThePhoneWhileTheShopsInfoIsMissingDialsNothing() throws Exception {
        server.route("/api/query/getMerchantBase", r -> StubServer.fail("系统繁忙"));
        FoodShopActivity shop = trainShop();
        settle(() -> server.log.stream().anyMatch(l -> l.endsWith("/getMerchantBase")));
        shop.findViewById(R.id.shop_phone).performClick();
        assertNull(shadowOf(shop).peekNextStartedActivity());
    }

    @Test
    public void ordersToTheSeat() throws Exception {
        Intent pay = placeOrder(seatForm());
        assertEquals(FoodOrderPayActivity.class.getName(), pay.getComponent().getClassName());
        Map<String, Object> order = lastOrder();
        assertEquals(3100, order.get("orderTotalPrice"));
        assertEquals("01A", order.get("seatNo"));
        assertEquals(order.get("orderId"), ((ResCreateFoodOrder) pay.getSerializableExtra("bean")).getOrderId());
    }

    @Test
    public void afterAnOrderTheShopsMenuStartsAFreshCart() throws Exception {
        login();
        FoodShopActivity shop = trainShop();
        add(shop, "红烧牛肉饭");
        shop.findViewById(R.id.to_pay).performClick();
        FoodSubmitOrder12306Activity form = start(FoodSubmitOrder12306Activity.class, next(shop));
        settle(() -> ((ViewGroup) form.findViewById(R.id.remarks)).getChildCount() > 0);
        placeOrder(form);

        ViewGroup menu = shop.findViewById(R.id.listview);
        assertEquals("0", text(row(menu, "红烧牛肉饭"), R.id.num));
        add(shop, "红烧牛肉饭");
        assertEquals("¥30", text(shop.getWindow().getDecorView(), R.id.total_price));
        assertEquals("1", text(shop.getWindow().getDecorView(), R.id.product_num));
    }

    @Test
    public void ordersForPickupAtAStation() throws Exception {
        login();
        FoodShopActivity shop = stationShop("泉城快餐");
        add(shop, "把子肉饭");
        shop.findViewById(R.id.to_pay).performClick();
        FoodSubmitOrderActivity form = start(FoodSubmitOrderActivity.class, next(shop));
        settle(() -> ((ViewGroup) form.findViewById(R.id.remarks)).getChildCount() > 0);
        ((TextView) form.findViewById(R.id.user_name)).setText("张三");
        form.findViewById(R.id.seat_num).performClick();
        pick(2, 0, 0);
        form.findViewById(R.id.submit).performClick();

        assertEquals(FoodOrderPayActivity.class.getName(), next(form).getComponent().getClassName());
        assertEquals(3400, lastOrder().get("orderTotalPrice"));
        assertEquals("济南西", lastOrder().get("destinationName"));
        assertEquals("无座", lastOrder().get("seatNo"));
    }

    @Test
    public void payingWithNeitherWalletInstalledLeavesTheOrderUnpaid() throws Exception {
        FoodOrderPayActivity pay = start(FoodOrderPayActivity.class, placeOrder(seatForm()));
        click(pay, "微信支付");
        Intent wx = next(pay);
        assertEquals("wx-stand-in", wx.getStringExtra("appId"));
        PayWXActivity wechat = start(PayWXActivity.class, wx);
        assertTrue(wechat.isFinishing());
        assertEquals("支付失败", toast());

        int toasts = ShadowToast.shownToastCount();
        click(pay, "支付宝支付");
        settle(() -> ShadowToast.shownToastCount() > toasts && "支付失败".equals(toast()));
        assertEquals("0", lastOrder().get("orderState"));
    }

    @Test
    public void aPaidOrderReachesTheSuccessScreenAndCanBeReturned() throws Exception {
        FoodOrderPayActivity pay = start(FoodOrderPayActivity.class, placeOrder(seatForm()));
        click(pay, "微信支付");
        next(pay);
        Set<String> paid = server.state(FoodRoutes.PAID, HashSet::new);
        paid.add((String) lastOrder().get("orderId"));
        PayResp answer = new PayResp();
        answer.errCode = 0;
        start(WXPayEntryActivity.class, new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)).onResp(answer);

        FoodOrderPaySuccessActivity done = start(FoodOrderPaySuccessActivity.class, next(pay));
        assertEquals("微信", text(done.getWindow().getDecorView(), R.id.type));
        assertEquals("¥31.0", text(done.getWindow().getDecorView(), R.id.price));
        done.findViewById(R.id.order_info).performClick();
        FoodOrderInfoActivity info = start(FoodOrderInfoActivity.class, next(done));
        settle(() -> "已支付".equals(text(info.getWindow().getDecorView(), R.id.order_state)));

        click(info, "退单");
        ShadowDialog.getLatestDialog().findViewById(com.fendator.base.R.id.my_yes).performClick();
        settle(() -> "已退单".equals(text(info.getWindow().getDecorView(), R.id.order_state)));
        assertEquals("10", lastOrder().get("orderState"));
    }

    @Test
    public void followsAnOrderInMyOrdersAndCancelsIt() throws Exception {
        placeOrder(seatForm());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("index", 2);
        OrderActivity orders = start(OrderActivity.class, open);
        ListView list = orders.findViewById(R.id.listview);
        tap(list, row(list, "列车餐车D301"));
        FoodOrderInfoActivity info = start(FoodOrderInfoActivity.class, next(orders));
        settle(() -> "未支付".equals(text(info.getWindow().getDecorView(), R.id.order_state)));

        ((View) info.findViewById(R.id.order_state).getParent()).performClick();
        FoodOrderStatusListActivity log = start(FoodOrderStatusListActivity.class, next(info));
        settle(() -> log.<ListView>findViewById(R.id.listview).getAdapter().getCount() == 1);

        click(info, "取消订单");
        settle(() -> "用户取消".equals(text(info.getWindow().getDecorView(), R.id.order_state)));
        assertEquals("2", lastOrder().get("orderState"));
    }

    @Test
    public void ratesAnOrder() throws Exception {
        placeOrder(seatForm());
        OrderActivity orders = start(OrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("index", 2));
        ListView list = orders.findViewById(R.id.listview);
        row(list, "列车餐车D301").findViewById(R.id.to_comment).performClick();
        FoodCommentActivity rate = start(FoodCommentActivity.class, next(orders));
        View root = rate.getWindow().getDecorView();
        settle(() -> find(root, "送餐慢") != null);

        click(rate, "提交评价");
        settle(() -> "评价失败".equals(toast()));
        ((RatingBar) rate.findViewById(R.id.score1)).setRating(5);
        ((RatingBar) rate.findViewById(R.id.score2)).setRating(4);
        click(rate, "提交评价");
        settle(() -> "评价成功".equals(toast()));
        assertTrue(rate.isFinishing());
    }
}
