package com.torlevio;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.torlevio.act.LeaseShareActivity;
import com.torlevio.act.PakingShareActivity;
import com.torlevio.act.ParkingDetailsActivity;
import com.torlevio.act.ParkingHonorMainActivity;
import com.torlevio.act.ParkingPublicityMainActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Car parks near a station, one's details and favourite, the community screens. */
public class ParkingJobsTest extends ParkingTest {

    /** The map at the own position (Beijing South station) with its car parks fetched. */
    private ParkingActivity start() throws Exception {
        ParkingActivity map = entry();
        waitUntil(() -> parks(map) == 3);
        return map;
    }

    @Test
    public void findCarParksNearAStation() throws Exception {
        ParkingActivity map = start();
        tap(map, 39.8690, 116.3850);
        assertEquals(View.VISIBLE, map.findViewById(R.id.parking_relativeLayout).getVisibility());
        assertEquals("永外大街共享车位 免费", text(map, R.id.tv_name) + " " + text(map, R.id.tv_price));
        click(map, R.id.imageView);
        place(map, "北京西站");
        waitUntil(() -> parks(map) == 2);
        tap(map, 39.8931, 116.3217);
        assertEquals("北京西站南广场停车场 10/小时 212m", text(map, R.id.tv_name) + " " + text(map, R.id.tv_price) + " "
                + text(map, R.id.tv_jl));
    }

    @Test
    public void openOneAndAddAndRemoveItAsAFavourite() throws Exception {
        login("ann");
        ParkingActivity map = start();
        tap(map, 39.8647, 116.3779);
        click(map, R.id.parking_details);
        ParkingDetailsActivity a = next(map, ParkingDetailsActivity.class);
        waitUntil(() -> "北京南站地下停车场P1".equals(text(a, R.id.tv_address)));
        assertEquals("张先生 8 出差期间车位空闲", text(a, R.id.tv_sharing) + " " + text(a, R.id.tv_price) + " "
                + text(a, R.id.tv_sharingReasons));
        click(a, R.id.parking_collection);
        waitUntil(() -> favourites("ann") != null && favourites("ann").contains("P001"));
        waitUntil(() -> icon(a) == R.drawable.icon_collectiontrue);
        click(a, R.id.parking_collection);
        waitUntil(() -> favourites("ann").isEmpty());
        waitUntil(() -> icon(a) == R.drawable.icon_collection);
    }

    private int icon(ParkingDetailsActivity a) {
        return shadowOf(((ImageView) a.findViewById(R.id.parking_collectionimageview)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void openThePublicityListAndTheHonourBoard() throws Exception {
        ParkingActivity map = start();
        click(map, R.id.parking_publicity);
        ParkingPublicityMainActivity publicity = next(map, ParkingPublicityMainActivity.class);
        ListView spaces = publicity.findViewById(R.id.publicity_image);
        waitUntil(() -> spaces.getAdapter() != null);
        assertEquals(9, spaces.getAdapter().getCount());
        View nearest = spaces.getAdapter().getView(0, null, spaces);
        assertEquals("北京南站地下停车场P1 8小时 已通过", ((TextView) nearest.findViewById(R.id.list_title)).getText() + " "
                + ((TextView) nearest.findViewById(R.id.list_price)).getText() + " "
                + ((TextView) nearest.findViewById(R.id.list_state)).getText());
        click(map, R.id.personabb);
        ParkingHonorMainActivity honour = next(map, ParkingHonorMainActivity.class);
        ListView board = honour.findViewById(R.id.honor_listview);
        waitUntil(() -> board.getAdapter() != null);
        assertEquals(5, board.getAdapter().getCount());
        assertEquals("张先生", ((TextView) board.getAdapter().getView(0, null, board).findViewById(R.id.name)).getText().toString());
        View last = board.getAdapter().getView(4, null, board);
        assertEquals("5 赵女士", ((TextView) last.findViewById(R.id.honor_textview)).getText() + " "
                + ((TextView) last.findViewById(R.id.name)).getText());
    }

    @Test
    public void shareAndLeaseASpace() throws Exception {
        ParkingActivity map = entry();
        click(map, R.id.parking_shape);
        PakingShareActivity share = next(map, PakingShareActivity.class);
        click(share, R.id.share_adress);
        place(share, "北京南站");
        assertEquals("北京南站", ((PoiItem) ReflectionHelpers.getField(share, "mPoiItem")).getTitle());
        click(map, R.id.parking_lease);
        LeaseShareActivity lease = next(map, LeaseShareActivity.class);
        assertTrue(lease.getWindow().getDecorView().isShown());
    }

    @Test
    public void theSharedSpacesAddressAndPlaceAreEachKept() throws Exception {
        ParkingActivity map = entry();
        click(map, R.id.parking_shape);
        PakingShareActivity share = next(map, PakingShareActivity.class);
        click(share, R.id.share_adress);
        place(share, "北京南站");
        click(share, R.id.share_lag);
        place(share, "北京西站");
        assertEquals("北京南站 北京西站", text(share, R.id.share_adress) + " " + text(share, R.id.share_lag));
        assertEquals("北京南站", ((PoiItem) ReflectionHelpers.getField(share, "mPoiItem")).getTitle());
    }
}
