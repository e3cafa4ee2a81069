package com.fendator.food.library;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.fendator.base.view.wheel.WheelView;
import com.fendator.food.library.act.FoodSearchActivity;
import com.fendator.food.library.act.FoodShopActivity;
import com.fendator.food.library.act.FoodShopListActivity;
import com.fendator.food.library.act.FoodSubmitOrder12306Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;

/** The checks the food screens make before they go on. */
public class FoodRulesTest extends FoodTestBase {

    @Test
    public void searchingNeedsTheAgreementAndTellsWhenATrainHasNoMeals() throws Exception {
        FoodSearchActivity a = start(FoodSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), FoodSearchActivity.class));
        a.DateAction(null);
        LocalDate last = LocalDate.now().plusDays(30);
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelView years = picker.findViewById(com.fendator.base.R.id.wheel01);
        WheelView months = picker.findViewById(com.fendator.base.R.id.wheel02);
        WheelView days = picker.findViewById(com.fendator.base.R.id.wheel03);
        years.setCurrentItem(years.getAdapter().getItemsCount() - 1);
        months.setCurrentItem(months.getAdapter().getItemsCount() - 1);
        days.setCurrentItem(days.getAdapter().getItemsCount() - 1);
        picker.findViewById(com.fendator.base.R.id.yes).performClick();
        assertEquals(String.format("%02d月%02d日", last.getMonthValue(), last.getDayOfMonth()), ((TextView) a.findViewById(R.id.date)).getText().toString());
        ((TextView) a.findViewById(R.id.num)).setText("k101");
        click(a, "查询");
        assertEquals("请同意订餐协议", toast());
        a.findViewById(R.id.checkbox).performClick();
        click(a, "查询");
        settle(() -> "K101次列车暂不提供订餐服务".equals(toast()));
    }

    @Test
    public void aScannedTicketSearchesItsTrainAndDay() throws Exception {
        FoodSearchActivity a = start(FoodSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), FoodSearchActivity.class));
        a.zxingResult("G101," + TODAY + ",05,12A,北京南,上海虹桥");
        Intent opened = next(a);
        assertEquals(FoodShopListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("G101", ((TextView) a.findViewById(R.id.num)).getText().toString());
    }

    @Test
    public void submittingNeedsALoginAndTheShopsMinimum() throws Exception {
        FoodShopActivity shop = stationShop("泉城快餐");
        add(shop, "豆浆");
        TextView toPay = shop.findViewById(R.id.to_pay);
        assertEquals("还差¥16.0起送", toPay.getText().toString());
        toPay.performClick();
        assertEquals("请先登录,才能使用订餐服务", toast());
        login();
        toPay.performClick();
        assertEquals("起送金额：20,请达到金额后提交", toast());
    }

    @Test
    public void anOrderNeedsThePhoneToDeliverTo() throws Exception {
        FoodSubmitOrder12306Activity form = seatForm();
        ((TextView) form.findViewById(R.id.user_name)).setText("张三");
        ((TextView) form.findViewById(R.id.user_phone)).setText("");
        form.findViewById(R.id.submit).performClick();
        assertEquals("请输入收餐人手机号", toast());
    }
}
