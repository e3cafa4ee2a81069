package com.fendator.trips.library.act;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fendator.trips.library.R;
import com.fendator.trips.library.TripsTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class JourneyDetailActivityTest extends TripsTest {

    private JourneyDetailActivity detail(String id) throws Exception {
        JourneyDetailActivity a = open(JourneyDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JourneyDetailActivity.class).putExtra("detailId", id));
        waitAdvancing(() -> a.findViewById(R.id.ll_top).getVisibility() == View.VISIBLE
                && a.findViewById(R.id.tv_qianxu_fl).getVisibility() == View.VISIBLE);
        return a;
    }

    @Test
    public void followATrip() throws Exception {
        JourneyDetailActivity a = detail(saveTrip(day(2), "G1", "VNP", "NJH"));
        assertEquals("G1", text(a, R.id.tv_train));
        assertEquals("2天后出发", text(a, R.id.tv_setout));
        RecyclerView stops = a.findViewById(R.id.recyclerview);
        assertEquals(2, stops.getAdapter().getItemCount());
        a.findViewById(R.id.tv_switch).performClick();
        stops = a.findViewById(R.id.recyclerview);
        assertEquals(5, stops.getAdapter().getItemCount());
        assertEquals("北京", text(a, R.id.tv_from_city));
        assertEquals("复兴号", text(a, R.id.tv_car_type));
        assertEquals("8车厢", text(a, R.id.tv_all_car_no));
        assertEquals("G8", text(a, R.id.tv_qianxu_title));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_detail_map).getVisibility());
    }

    @Test
    public void fromATripOpenTheCoachesTheMapAndThePrecedingTrains() throws Exception {
        JourneyDetailActivity a = detail(saveTrip(day(1), "G2", "AOH", "VNP"));
        a.findViewById(R.id.tv_car_type).performClick();
        Intent coach = shadowOf(a).getNextStartedActivity();
        ResolveInfo screen = a.getPackageManager().resolveActivity(coach, 0);
        assertEquals(com.garrenor.activity.CoachDetailActivity.class.getName(), screen.activityInfo.name);
        com.garrenor.activity.CoachDetailActivity coaches = open(com.garrenor.activity.CoachDetailActivity.class, coach);
        assertEquals("复兴号型", text(coaches, R.id.coach_code_tv));
        assertEquals(8, ((RecyclerView) coaches.findViewById(R.id.recyclerview)).getAdapter().getItemCount());

        a.findViewById(R.id.map_click).performClick();
        MapDetailActivity map = next(a, MapDetailActivity.class);
        assertEquals("G2 上海虹桥 - 北京南", text(map, R.id.map_title_info));
        assertEquals(7, ((RecyclerView) map.findViewById(R.id.recyclerview)).getAdapter().getItemCount());

        a.findViewById(R.id.tv_qianxu_fl).performClick();
        TrainsQianXuActivity before = next(a, TrainsQianXuActivity.class);
        assertEquals(3, ((RecyclerView) before.findViewById(R.id.recyclerview)).getAdapter().getItemCount());

        // Another train of the rotation, tomorrow: the trip to add is shown on tomorrow's weekday.
        rows(before.findViewById(R.id.recyclerview)).get(0).findViewById(R.id.fl_qx_info).performClick();
        waitAdvancing(() -> shadowOf(before).peekNextStartedActivity() != null);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        assertEquals(new SimpleDateFormat("EEEE", Locale.CHINA).format(tomorrow.getTime()),
                shadowOf(before).getNextStartedActivity().getStringExtra("week"));
    }
}
