package com.fendator.hotel;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fendator.hotel.library.R;
import com.fendator.hotel.library.act.HotelInfoActivity;
import com.fendator.hotel.library.act.HotelInvoiceActivity;
import com.fendator.hotel.library.act.OrderSubmitActivity;
import com.fendator.hotel.library.dialog.DialogHotelRoomInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What booking checks before an order is saved. */
public class BookingRulesTest extends HotelTest {

    @Test
    public void badPhoneMissingGuestAndIncompleteInvoiceSaveNothing() throws Exception {
        login();
        OrderSubmitActivity submit = bookingForm(1);
        fillGuest(submit, "李四", "12345");
        pause();
        submit.findViewById(R.id.book).performClick();
        assertEquals("手机号不正确", ShadowToast.getTextOfLatestToast());

        fillGuest(submit, " ", "13900139000");
        pause();
        submit.findViewById(R.id.book).performClick();
        waitUntil(() -> "请填写入住人".equals(ShadowToast.getTextOfLatestToast()));
        fillGuest(submit, "李", "13900139000");
        pause();
        submit.findViewById(R.id.book).performClick();
        waitUntil(() -> "请填写合法姓名".equals(ShadowToast.getTextOfLatestToast()));

        submit.findViewById(R.id.invoice).performClick();
        HotelInvoiceActivity invoice = next(submit, HotelInvoiceActivity.class);
        invoice.findViewById(R.id.order_remark).performClick();
        invoice.findViewById(R.id.rb_redio1).performClick();
        assertTrue(shown(invoice.findViewById(R.id.linear_invoice)));
        ((EditText) invoice.findViewById(R.id.ed_invoice)).setText("某某科技有限公司");
        ((EditText) invoice.findViewById(R.id.ed_email)).setText("finance@example.com");
        clickText(invoice.findViewById(R.id.top_bar), "完成");
        assertEquals("请填写纳税人编号", ShadowToast.getTextOfLatestToast());
        ((EditText) invoice.findViewById(R.id.ed_taxpayer)).setText("91110000000000000X");
        ((EditText) invoice.findViewById(R.id.ed_email)).setText("finance@");
        clickText(invoice.findViewById(R.id.top_bar), "完成");
        assertEquals("请填写合法邮箱", ShadowToast.getTextOfLatestToast());
        assertFalse(invoice.isFinishing());
        assertFalse(server.log.stream().anyMatch(request -> request.endsWith("saveHotelOrder")));
    }

    @Test
    public void soldOutProductsAndLoggedOutUsersCannotBook() throws Exception {
        LocalDate today = LocalDate.now();
        book("1_1002", "1_1002_01A", today, 1, 3);
        book("1_1002", "1_1002_01A", today, 1, 2);
        HotelInfoActivity info = hotelPage(1);
        View row = ((android.view.ViewGroup) info.findViewById(R.id.listview)).getChildAt(0);
        ((View) row.findViewById(R.id.book).getParent()).performClick();
        android.view.ViewGroup products = row.findViewById(R.id.product_list);
        View soldOut = products.getChildAt(1); // bookable products come first
        assertEquals("订完", ((TextView) soldOut.findViewById(R.id.book)).getText().toString());
        assertFalse(((View) soldOut.findViewById(R.id.book).getParent()).isEnabled());

        int requests = server.log.size();
        pause();
        ((View) products.getChildAt(0).findViewById(R.id.book).getParent()).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, server.log.size());
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void theRoomDialogBooksTheProductWhoseRowWasTapped() throws Exception {
        login();
        HotelInfoActivity info = hotelPage(1);
        View row = ((android.view.ViewGroup) info.findViewById(R.id.listview)).getChildAt(0);
        ((View) row.findViewById(R.id.book).getParent()).performClick();
        android.view.ViewGroup products = row.findViewById(R.id.product_list);
        pause();
        products.getChildAt(1).performClick(); // paid at the hotel
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogHotelRoomInfo && ShadowDialog.getLatestDialog().isShowing());

        pause();
        ShadowDialog.getLatestDialog().findViewById(R.id.book).performClick();
        waitUntil(() -> shadowOf(info).peekNextStartedActivity() != null);
        assertEquals("提交订单", text(next(info, OrderSubmitActivity.class), R.id.book));
    }
}
