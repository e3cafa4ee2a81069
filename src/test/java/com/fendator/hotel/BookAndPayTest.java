package com.fendator.hotel;

import android.content.Intent;
import android.widget.EditText;

import com.fendator.hotel.library.R;
import com.fendator.hotel.library.act.HotelInvoiceActivity;
import com.fendator.hotel.library.act.OrderDetailsActivity;
import com.fendator.hotel.library.act.OrderPayActivity;
import com.fendator.hotel.library.act.OrderSubmitActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import server.HotelRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Book a room for two nights with an invoice, then pay (unpaid until the test pays it). */
public class BookAndPayTest extends HotelTest {

    @Test
    public void bookTwoNightsWithInvoiceAndPay() throws Exception {
        login();
        OrderSubmitActivity submit = bookingForm(2);
        assertEquals("去支付", text(submit, R.id.book));
        fillGuest(submit, "李四", "13900139000");

        submit.findViewById(R.id.invoice).performClick();
        HotelInvoiceActivity invoice = next(submit, HotelInvoiceActivity.class);
        invoice.findViewById(R.id.order_remark).performClick();
        invoice.findViewById(R.id.rb_redio2).performClick();
        ((EditText) invoice.findViewById(R.id.ed_invoice)).setText("李四");
        ((EditText) invoice.findViewById(R.id.ed_email)).setText("lisi@example.com");
        clickText(invoice.findViewById(R.id.top_bar), "完成");
        shadowOf(submit).receiveResult(shadowOf(submit).getNextStartedActivityForResult().intent,
                shadowOf(invoice).getResultCode(), shadowOf(invoice).getResultIntent());
        assertEquals("李四", text(submit, R.id.invoice));

        pause();
        submit.findViewById(R.id.book).performClick();
        waitUntil(() -> shadowOf(submit).peekNextStartedActivity() != null);
        OrderPayActivity pay = next(submit, OrderPayActivity.class);
        HotelRoutes.Order order = onlyOrder();
        assertEquals(LocalDate.now().plusDays(2), order.checkOut);
        assertEquals("李四", order.draweeName);
        assertEquals("lisi@example.com", order.invoiceEmail);
        assertEquals("1", order.invoiceFlag);
        assertEquals(text(submit, R.id.price0), text(pay, R.id.price) + "元");

        clickText(pay.getWindow().getDecorView(), "微信支付");
        waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals("请下载微信", ShadowToast.getTextOfLatestToast());
        OrderDetailsActivity details = next(pay, OrderDetailsActivity.class);
        waitUntil(() -> text(details, R.id.tv_confirm).length() > 0);
        assertEquals("待支付", text(details, R.id.tv_confirm));
        assertEquals("立即支付", text(details, R.id.submit));
        assertFalse(order.paid);

        order.paid = true;
        OrderDetailsActivity paid = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent(app, OrderDetailsActivity.class).putExtra("order", order.code)).setup().get();
        waitUntil(() -> text(paid, R.id.tv_confirm).length() > 0);
        assertEquals("已确认", text(paid, R.id.tv_confirm));
        assertEquals("再次预定", text(paid, R.id.submit));
    }
}
