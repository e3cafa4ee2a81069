package com.torlevio;

import com.torlevio.act.ParkingDetailsActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The checks the parking jobs rest on: a favourite needs a sign-in; a failed fetch is told. */
public class ParkingRulesTest extends ParkingTest {

    @Test
    public void aFavouriteNeedsASignIn() throws Exception {
        ParkingActivity map = entry();
        waitUntil(() -> parks(map) > 0);
        tap(map, 39.8647, 116.3779);
        click(map, R.id.parking_details);
        ParkingDetailsActivity a = next(map, ParkingDetailsActivity.class);
        click(a, R.id.parking_collection);
        assertEquals("请先登录", toast());
        assertNull(server.state.get("parking.favourites"));
    }

    @Test
    public void carParksThatCannotBeFetchedAreTold() throws Exception {
        System.setProperty("app.server", "http://127.0.0.1:1");
        entry();
        waitUntil(() -> "附近停车场获取失败".equals(toast()));
    }
}
