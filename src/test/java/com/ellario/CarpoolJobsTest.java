package com.ellario;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ellario.act.ActivityParticipateDetailsActivity;
import com.ellario.act.DetailsActivity;
import com.ellario.act.MainCarActivity;
import com.ellario.act.MatchingActivity;
import com.ellario.act.RecordActivity;
import com.ellario.act.ReleaseCarpoolingActivity;
import com.ellario.frament.WoParticipateFrament;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publish a carpool, find it by destination, join it, see it, leave it. */
public class CarpoolJobsTest extends CarpoolTest {

    @Test
    public void publishACarpool() throws Exception {
        login("ann");
        MainCarActivity home = entry();
        click(home, R.id.car_release);
        ReleaseCarpoolingActivity a = next(home, ReleaseCarpoolingActivity.class);
        click(a, R.id.car_release_station);
        place(a, "北京南站");
        click(a, R.id.car_release_end);
        place(a, "北京站宾馆");
        click(a, R.id.car_release_time);
        pickTime();
        click(a, R.id.car_release_btnIncrease);
        click(a, R.id.car_release_btnIncrease);
        ((TextView) a.findViewById(R.id.car_release_tell)).setText("13800000001");
        click(a, R.id.car_confirm);
        confirmDialog();
        waitUntil(a::isFinishing);
        MatchingActivity matches = next(a, MatchingActivity.class);
        waitUntil(() -> ((RecyclerView) matches.findViewById(R.id.mat_xrecyclerview)).getAdapter() != null);
        assertTrue(texts(row(matches.findViewById(R.id.mat_xrecyclerview), 1)).contains("北京南站 拼车中 北京站宾馆"));
        Map<String, Object> carpool = entries().get(0);
        assertEquals("ann 北京南站 北京站宾馆 3 13800000001 1", carpool.get("userId") + " " + carpool.get("trainstationName") + " "
                + carpool.get("destinationName") + " " + carpool.get("pedestalNum") + " " + carpool.get("busriderPhone") + " "
                + carpool.get("isPublisher"));
    }

    @Test
    public void theMatchesAddUpPageByPage() throws Exception {
        for (int i = 0; i < 6; i++) {
            publish("ann", "北京站宾馆", 3);
        }
        MatchingActivity matches = Robolectric.buildActivity(MatchingActivity.class).setup().get();
        RecyclerView list = matches.findViewById(R.id.mat_xrecyclerview);
        waitUntil(() -> list.getAdapter() != null);
        RecyclerView.Adapter firstPage = list.getAdapter();
        list.scrollToPosition(firstPage.getItemCount() - 1);
        row(list, 0);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitUntil(() -> list.getAdapter() != firstPage);
        // the refresh header, the six offers of both pages, the load-more footer
        assertEquals(8, list.getAdapter().getItemCount());
    }

    @Test
    public void aSecondUserFindsItByDestination() throws Exception {
        publish("ann", "北京站宾馆", 3);
        publish("cat", "如家酒店(北京南站店)", 2);
        login("bob");
        MainCarActivity home = entry();
        click(home, R.id.car_time);
        pickTime();
        click(home, R.id.car_vehicle);
        place(home, "北京南站");
        click(home, R.id.car_adress);
        place(home, "北京站宾馆");
        click(home, R.id.car_confirm);
        RecyclerView list = home.findViewById(R.id.car_recyclerview);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        String shown = texts(row(list, 0));
        assertTrue(shown, shown.contains("北京南站 拼车中 北京站宾馆") && shown.contains("座位数 3 座"));
        ((PtrFrameLayout) home.findViewById(R.id.pull_view)).autoRefresh();
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(texts(row(list, 0)).contains("如家酒店"));
    }

    @Test
    public void joinIt() throws Exception {
        String no = publish("ann", "北京站宾馆", 3);
        login("bob");
        MainCarActivity home = entry();
        RecyclerView list = home.findViewById(R.id.car_recyclerview);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        DetailsActivity offer = next(home, DetailsActivity.class);
        assertEquals("北京站宾馆", ((TextView) offer.findViewById(R.id.details_end)).getText().toString());
        ((TextView) offer.findViewById(R.id.details_release_tell)).setText("13900000002");
        click(offer, R.id.details_confirm);
        waitUntil(() -> "加入拼车成功".equals(toast()));
        Map<String, Object> rider = entries().get(1);
        assertEquals(no + " bob 0 1", rider.get("collageNo") + " " + rider.get("userId") + " " + rider.get("isPublisher") + " "
                + rider.get("pedestalNum"));
    }

    private WoParticipateFrament joined(RecordActivity record) throws Exception {
        WoParticipateFrament f = (WoParticipateFrament) record.getSupportFragmentManager().getFragments().get(1);
        waitUntil(() -> ((RecyclerView) f.getView().findViewById(R.id.par_frament_recyclerview)).getAdapter() != null);
        return f;
    }

    @Test
    public void seeItUnderMyCarpools() throws Exception {
        join("bob", publish("ann", "北京站宾馆", 3));
        MainCarActivity home = entry();
        click(home, R.id.car_record);
        RecordActivity record = next(home, RecordActivity.class);
        idle();
        RecyclerView list = joined(record).getView().findViewById(R.id.par_frament_recyclerview);
        assertTrue(texts(row(list, 1)).contains("北京南站 拼车中 北京站宾馆"));
        View published = record.getSupportFragmentManager().getFragments().get(0).getView();
        waitUntil(() -> published.findViewById(R.id.car_liechexiangxi).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theRowGapsStayTheSameWhenTheListsComeBack() throws Exception {
        join("bob", publish("ann", "北京站宾馆", 3));
        publish("bob", "如家酒店(北京南站店)", 2);
        MainCarActivity home = entry();
        click(home, R.id.car_record);
        ActivityController<RecordActivity> record = Robolectric.buildActivity(RecordActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        idle();
        RecyclerView mine = record.get().getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.frament_recyclerview);
        RecyclerView joined = joined(record.get()).getView().findViewById(R.id.par_frament_recyclerview);
        waitUntil(() -> mine.getAdapter() != null);
        RecyclerView.Adapter mineBefore = mine.getAdapter(), joinedBefore = joined.getAdapter();
        record.pause().resume();
        waitUntil(() -> mine.getAdapter() != mineBefore && joined.getAdapter() != joinedBefore);
        assertEquals(20, mine.getLayoutManager().getBottomDecorationHeight(row(mine, 1)));
        assertEquals(20, joined.getLayoutManager().getBottomDecorationHeight(row(joined, 1)));
    }

    /** Bob's place in Ann's carpool, opened from his carpools: the two people in it listed. */
    private ActivityParticipateDetailsActivity myJoinedCarpool() throws Exception {
        join("bob", publish("ann", "北京站宾馆", 3));
        MainCarActivity home = entry();
        click(home, R.id.car_record);
        RecordActivity record = next(home, RecordActivity.class);
        idle();
        row(joined(record).getView().findViewById(R.id.par_frament_recyclerview), 1).performClick();
        ActivityParticipateDetailsActivity a = next(record, ActivityParticipateDetailsActivity.class);
        ListView people = a.findViewById(R.id.release_details_listview);
        waitUntil(() -> people.getAdapter() != null && people.getAdapter().getCount() == 2);
        return a;
    }

    @Test
    public void callTheOtherRider() throws Exception {
        ActivityParticipateDetailsActivity a = myJoinedCarpool();
        ListView people = a.findViewById(R.id.release_details_listview);
        View ann = people.getAdapter().getView(0, null, people);
        ann.findViewById(R.id.tell_textview).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:13800000001", dial.getAction() + " " + dial.getData());
    }

    @Test
    public void signOutOfIt() throws Exception {
        ActivityParticipateDetailsActivity a = myJoinedCarpool();
        ListView people = a.findViewById(R.id.release_details_listview);
        View mine = people.getAdapter().getView(1, null, people);
        assertEquals("我的信息", ((TextView) mine.findViewById(R.id.item_remarks)).getText().toString());
        mine.findViewById(R.id.tell_textview).performClick();
        confirmDialog();
        waitUntil(() -> "已退出拼车".equals(toast()));
        waitUntil(() -> "已失效".equals(((TextView) a.findViewById(R.id.item_state)).getText().toString()));
        assertEquals(2, entries().get(1).get("states"));
        assertEquals(0, entries().get(0).get("states"));
    }

    @Test
    public void publishingWithNoDestinationIsRefused() throws Exception {
        login("ann");
        MainCarActivity home = entry();
        click(home, R.id.car_release);
        ReleaseCarpoolingActivity a = next(home, ReleaseCarpoolingActivity.class);
        click(a, R.id.car_release_station);
        place(a, "北京南站");
        click(a, R.id.car_confirm);
        assertEquals("请选择目的地", toast());
        click(a, R.id.car_release_btnDecrease);
        assertEquals("最少乘坐一人", toast());
        assertFalse(a.isFinishing());
        assertTrue(entries() == null || entries().isEmpty());
    }
}
