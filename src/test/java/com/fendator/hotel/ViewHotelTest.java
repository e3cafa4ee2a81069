package com.fendator.hotel;

import android.support.design.widget.TabLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fendator.hotel.library.R;
import com.fendator.hotel.library.act.HotelFacilitiesActivity;
import com.fendator.hotel.library.act.HotelIconListActivity;
import com.fendator.hotel.library.act.HotelInfoActivity;
import com.fendator.hotel.library.act.HotelListActivity;
import com.fendator.hotel.library.act.MainHotelActivity;
import com.fendator.hotel.library.view.RoomListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Open a hotel from the results, its photos and its facilities. */
public class ViewHotelTest extends HotelTest {

    @Test
    public void openHotelPhotosAndFacilities() throws Exception {
        MainHotelActivity main = openHotels();
        main.findViewById(R.id.searchAction).performClick();
        HotelListActivity list = next(main, HotelListActivity.class);
        ListView hotels = list.findViewById(R.id.listview);
        waitUntil(() -> hotels.getAdapter().getCount() == 4);
        clickItem(hotels, 0);
        waitUntil(() -> shadowOfApp().peekNextStartedActivity() != null);
        HotelInfoActivity info = next(null, HotelInfoActivity.class);
        assertEquals("北京王府井希尔顿酒店", text(info, R.id.name));
        RoomListView rooms = info.findViewById(R.id.listview);
        assertEquals(2, rooms.getChildCount());
        assertEquals("4张", text(info, R.id.icon_num));

        info.findViewById(R.id.banner).performClick();
        HotelIconListActivity photos = next(info, HotelIconListActivity.class);
        TabLayout tabs = photos.findViewById(R.id.tab_layout);
        waitUntil(() -> tabs.getTabCount() == 3);
        assertEquals("全部\n4", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.news_title)).getText().toString());
        assertEquals("客房\n2", ((TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.news_title)).getText().toString());

        info.findViewById(R.id.tv_detail).performClick();
        HotelFacilitiesActivity facilities = next(info, HotelFacilitiesActivity.class);
        assertEquals(2, ((ListView) facilities.findViewById(R.id.listview)).getAdapter().getCount());
        assertEquals(3, ((ListView) facilities.findViewById(R.id.listview1)).getAdapter().getCount());
    }

    private org.robolectric.shadows.ShadowApplication shadowOfApp() {
        return org.robolectric.Shadows.shadowOf(app);
    }
}
