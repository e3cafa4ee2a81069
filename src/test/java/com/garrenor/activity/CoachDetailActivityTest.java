package com.garrenor.activity;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drasania.trip.library.Activity.OptimActivity;
import com.drasania.trip.library.Activity.TrainTicketInQuiriesActivity;
import com.garrenor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A train's trainset, a coach's plan and the power sockets. */
public class CoachDetailActivityTest extends StationsTest {

    /** As a train of the ticket list opens the coach screen: with the train only. */
    private static CoachDetailActivity coaches(String train) {
        return open(CoachDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), CoachDetailActivity.class)
                .putExtra("train", train));
    }

    /** As a tap on a train number of the ticket list opens it: by the action, which the manifest gives a screen. */
    private CoachDetailActivity fromTicketList(String train) throws Exception {
        OptimActivity form = Robolectric.buildActivity(OptimActivity.class).setup().get();
        form.findViewById(R.id.wifi_query).performClick();
        TrainTicketInQuiriesActivity list = open(TrainTicketInQuiriesActivity.class, shadowOf(form).getNextStartedActivity());
        waitUntil(() -> list.findViewById(R.id.train).getVisibility() == View.GONE);
        row((RecyclerView) list.findViewById(R.id.train_XRecyclerView), R.id.item_checi, train).findViewById(R.id.item_checi).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(train, intent.getStringExtra("train"));
        ResolveInfo screen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(CoachDetailActivity.class.getName(), screen.activityInfo.name);
        return open(CoachDetailActivity.class, intent);
    }

    private static List<String> cells(CoachDetailActivity a) {
        return column((RecyclerView) a.findViewById(R.id.recyclerview), R.id.item_coach_coachnum_tv);
    }

    @Test
    public void g1sTrainsetACoachPlanAndTheSockets() throws Exception {
        CoachDetailActivity a = fromTicketList("G1");
        waitUntil(() -> cells(a).size() == 8);
        assertEquals("复兴号型", text(a, R.id.coach_code_tv));
        assertEquals("350km/h", text(a, R.id.coach_tv_max_speed));
        assertEquals("中车青岛四方", text(a, R.id.coach_product_tv));
        assertEquals("03车", cells(a).get(2));

        RecyclerView grid = a.findViewById(R.id.recyclerview);
        row(grid, R.id.item_coach_coachnum_tv, "03车").performClick();
        CoachPlanActivity plan = next(a, CoachPlanActivity.class);
        assertEquals("复兴号型", text(plan, R.id.coachplan_type_tv));
        assertEquals("二等座", text(plan, R.id.coachplan_num_tv));

        a.findViewById(R.id.coach_findsocket_fl).performClick();
        CoachPlanActivity sockets = next(a, CoachPlanActivity.class);
        assertEquals("电源插座示意图", text(sockets, R.id.coachplan_title_tv));
        assertEquals(View.GONE, sockets.findViewById(R.id.coachplan_num_fl).getVisibility());
    }

    @Test
    public void d311sSleeperTrainsetShowsItsDiningCoach() throws Exception {
        CoachDetailActivity a = coaches("D311");
        waitUntil(() -> cells(a).size() == 8);
        assertEquals("和谐号动卧型", text(a, R.id.coach_code_tv));
        View dining = row((RecyclerView) a.findViewById(R.id.recyclerview), R.id.item_coach_coachnum_tv, "05车");
        assertEquals(View.VISIBLE, dining.findViewById(R.id.item_foodcoach_ll).getVisibility());
        assertEquals(View.GONE, dining.findViewById(R.id.item_coach_personnum_tv).getVisibility());
    }

    @Test
    public void aTrainWithoutTrainsetDataSaysSo() throws Exception {
        CoachDetailActivity a = coaches("T109");
        waitUntil(() -> "暂无该车次数据".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(cells(a).isEmpty());
        assertEquals(View.GONE, a.findViewById(R.id.coach_findsocket_fl).getVisibility());
    }
}
