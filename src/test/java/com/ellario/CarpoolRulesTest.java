package com.ellario;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ellario.act.DetailsActivity;
import com.ellario.act.MainCarActivity;
import com.ellario.act.RecordActivity;
import com.ellario.act.ReleaseDetailsActivity;
import com.ellario.frament.WoReleaseFrament;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The checks the carpool jobs rest on: what a search, a join and a cancel need, and failures. */
public class CarpoolRulesTest extends CarpoolTest {

    @Test
    public void aSearchNeedsTimeStationAndDestination() throws Exception {
        MainCarActivity home = entry();
        click(home, R.id.car_confirm);
        assertEquals("请选择用车时间", toast());
        click(home, R.id.car_time);
        pickTime();
        click(home, R.id.car_confirm);
        assertEquals("请选择到达车站", toast());
        click(home, R.id.car_vehicle);
        place(home, "北京南站");
        click(home, R.id.car_confirm);
        assertEquals("请输入目的地", toast());
    }

    private DetailsActivity offer(String user) throws Exception {
        login(user);
        MainCarActivity home = entry();
        RecyclerView list = home.findViewById(R.id.car_recyclerview);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        return next(home, DetailsActivity.class);
    }

    private void joinWith(DetailsActivity a, String phone) {
        ((TextView) a.findViewById(R.id.details_release_tell)).setText(phone);
        click(a, R.id.details_confirm);
    }

    @Test
    public void aJoinStaysWithinTheSeatsAndNeedsAPhone() throws Exception {
        publish("ann", "北京站宾馆", 1);
        DetailsActivity a = offer("bob");
        click(a, R.id.details_release_btnIncrease);
        assertEquals("人数大于座位", toast());
        assertEquals("1", ((TextView) a.findViewById(R.id.details_etAmount)).getText().toString());
        joinWith(a, "1390000");
        assertEquals("请输入有效的手机号", toast());
        joinWith(a, "13900000002");
        waitUntil(() -> "加入拼车成功".equals(toast()));
        joinWith(offer("cat"), "13700000003");
        waitUntil(() -> "座位不足".equals(toast()));
        joinWith(offer("ann"), "13800000001");
        waitUntil(() -> "不能加入自己发布的拼车".equals(toast()));
    }

    @Test
    public void thePublisherCancelsTheCarpool() throws Exception {
        join("bob", publish("ann", "北京站宾馆", 3));
        login("ann");
        MainCarActivity home = entry();
        click(home, R.id.car_record);
        RecordActivity record = next(home, RecordActivity.class);
        idle();
        WoReleaseFrament mine = (WoReleaseFrament) record.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = mine.getView().findViewById(R.id.frament_recyclerview);
        waitUntil(() -> list.getAdapter() != null);
        row(list, 1).performClick();
        ReleaseDetailsActivity a = next(record, ReleaseDetailsActivity.class);
        click(a, R.id.releasDetails_button);
        confirmDialog();
        waitUntil(() -> "拼车已取消".equals(toast()));
        assertEquals("已失效", ((TextView) a.findViewById(R.id.item_state)).getText().toString());
        assertEquals(2, entries().get(1).get("states"));
        click(a, R.id.releasDetails_button);
        assertEquals("改行程已失效", toast());
    }

    @Test
    public void aFailedSearchShowsThePlaceholder() throws Exception {
        System.setProperty("app.server", "http://127.0.0.1:1");
        MainCarActivity home = entry();
        waitUntil(() -> home.findViewById(R.id.car_liechexiangxi).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.car_recyclerview).getVisibility());
        assertNull(toast());
    }
}
