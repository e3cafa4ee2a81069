package com.fendator.hotel;

import android.widget.EditText;
import android.widget.ListView;

import com.fendator.hotel.library.R;
import com.fendator.hotel.library.act.HotelCityActivity;
import com.fendator.hotel.library.act.HotelListActivity;
import com.fendator.hotel.library.act.KeySelectActivity;
import com.fendator.hotel.library.act.MainHotelActivity;
import com.fendator.hotel.library.bean.BeanHotel;
import com.fendator.hotel.library.view.MenuFilter;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search hotels by city, keyword, price and sort. */
public class SearchHotelsTest extends HotelTest {

    @Test
    public void searchTwoCitiesWithKeywordPriceAndSort() throws Exception {
        MainHotelActivity main = openHotels();
        main.findViewById(R.id.key).performClick();
        KeySelectActivity keys = next(main, KeySelectActivity.class);
        ((EditText) keys.findViewById(R.id.edit)).setText("王府井");
        ListView suggestions = keys.findViewById(R.id.search_listview);
        waitUntil(() -> suggestions.getAdapter().getCount() == 3);
        clickItem(suggestions, 2); // the business area, after the two hotels named after it
        assertTrue(keys.isFinishing());
        assertEquals("王府井", text(main, R.id.key));

        main.findViewById(R.id.searchAction).performClick();
        HotelListActivity list = next(main, HotelListActivity.class);
        ListView hotels = list.findViewById(R.id.listview);
        waitUntil(() -> hotels.getAdapter().getCount() == 2);
        assertTrue(hotel(hotels, 0).getHotelName().contains("希尔顿"));

        MenuFilter menu = list.findViewById(R.id.menu_filter);
        menu.getChildAt(2).performClick();
        clickItem((ListView) popup().getContentView().findViewById(R.id.listview), 1);
        waitUntil(() -> hotel(hotels, 0).getHotelName().startsWith("如家"));
        assertEquals("价格从低到高", ((android.widget.TextView) menu.getChildAt(2)).getText().toString());

        Thread.sleep(250);
        menu.getChildAt(1).performClick();
        ((android.widget.GridView) popup().getContentView().findViewById(R.id.price_gridview))
                .performItemClick(null, 1, 1); // 150-300
        popup().getContentView().findViewById(R.id.ok).performClick();
        waitUntil(() -> hotels.getAdapter().getCount() == 1);
        assertTrue(hotel(hotels, 0).getHotelName().startsWith("如家"));

        list.findViewById(R.id.city_name).performClick();
        HotelCityActivity cities = next(list, HotelCityActivity.class);
        clickItem((ListView) cities.findViewById(R.id.lv_contact), 4); // header, beijing, guangzhou, hangzhou, shanghai
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent,
                shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals("上海", text(list, R.id.city_name));
        assertEquals("上海", text(main, R.id.city));
        waitUntil(() -> hotels.getAdapter().getCount() == 2 && hotel(hotels, 0).getAddress().length() > 0
                && hotel(hotels, 0).getHotelId().startsWith("2_"));
        assertEquals("", text(list, R.id.searchTextView));
    }

    private static BeanHotel hotel(ListView list, int i) {
        return (BeanHotel) list.getAdapter().getItem(i);
    }
}
