package com.fendator.hotel;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendator.base.view.MyBottomDialog;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.act.HotelCityActivity;
import com.fendator.hotel.library.act.HotelListActivity;
import com.fendator.hotel.library.act.KeySelectActivity;
import com.fendator.hotel.library.act.MainHotelActivity;
import com.fendator.hotel.library.bean.BeanHotel;
import com.fendator.hotel.library.bean.BeanKey;
import com.fendator.hotel.library.view.MenuFilter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pickers and filters a search rests on. */
public class SearchRulesTest extends HotelTest {

    @Test
    public void filtersNarrowTheResultsDownToNone() throws Exception {
        MainHotelActivity main = openHotels();
        main.findViewById(R.id.searchAction).performClick();
        HotelListActivity list = next(main, HotelListActivity.class);
        ListView hotels = list.findViewById(R.id.listview);
        waitUntil(() -> hotels.getAdapter().getCount() == 4);

        MenuFilter menu = list.findViewById(R.id.menu_filter);
        menu.getChildAt(3).performClick();
        ListView brands = popup().getContentView().findViewById(R.id.listview2);
        clickItem(brands, 0); // 如家
        popup().getContentView().findViewById(R.id.ok).performClick();
        waitUntil(() -> hotels.getAdapter().getCount() == 1);
        assertTrue(((BeanHotel) hotels.getAdapter().getItem(0)).getHotelName().startsWith("如家"));

        pause();
        menu.getChildAt(1).performClick();
        ((GridView) popup().getContentView().findViewById(R.id.star_gridview)).performItemClick(null, 3, 3); // 豪华型
        popup().getContentView().findViewById(R.id.ok).performClick();
        waitUntil(() -> shown(list.findViewById(R.id.no_data)));
        assertEquals(0, hotels.getAdapter().getCount());
    }

    @Test
    public void aClosedHotelHomeNoLongerFollowsTheListsPriceFilter() throws Exception {
        MainHotelActivity closed = Robolectric.buildActivity(MainHotelActivity.class,
                new Intent(app, MainHotelActivity.class)).setup().pause().stop().destroy().get();
        MainHotelActivity main = openHotels();
        main.findViewById(R.id.searchAction).performClick();
        HotelListActivity list = next(main, HotelListActivity.class);
        ListView hotels = list.findViewById(R.id.listview);
        waitUntil(() -> hotels.getAdapter().getCount() == 4);

        ((MenuFilter) list.findViewById(R.id.menu_filter)).getChildAt(1).performClick();
        ((GridView) popup().getContentView().findViewById(R.id.price_gridview)).performItemClick(null, 1, 1);
        popup().getContentView().findViewById(R.id.ok).performClick();
        later(200);
        assertTrue(text(main, R.id.price_star).startsWith("¥"));
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertTrue(!(shown instanceof MyBottomDialog) || ((MyBottomDialog) shown).activity != closed);
        }
    }

    @Test
    public void cityPickerFiltersByLettersAndWordsAreRemembered() throws Exception {
        MainHotelActivity main = openHotels();
        main.findViewById(R.id.city).performClick();
        HotelCityActivity cities = next(main, HotelCityActivity.class);
        ((EditText) cities.findViewById(R.id.et_search)).setText("sh");
        ListView found = cities.findViewById(R.id.lv_contact);
        assertEquals(1, found.getAdapter().getCount());
        clickItem(found, 0);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals("上海", text(main, R.id.city));

        waitUntil(() -> com.fendator.hotel.library.utils.DB.getHotkeys(app, 2) != null);
        main.findViewById(R.id.key).performClick();
        KeySelectActivity keys = next(main, KeySelectActivity.class);
        ((EditText) keys.findViewById(R.id.edit)).setText("如家");
        ListView suggestions = keys.findViewById(R.id.search_listview);
        waitUntil(() -> suggestions.getAdapter().getCount() == 2);
        clickItem(suggestions, 1); // the brand, after the hotel of that brand in this city
        assertEquals("如家", text(main, R.id.key));

        main.findViewById(R.id.key).performClick();
        KeySelectActivity again = next(main, KeySelectActivity.class);
        BeanKey history = (BeanKey) ((ListView) again.findViewById(R.id.listview)).getAdapter().getItem(0);
        assertEquals("搜索历史", history.getName());
        assertEquals("如家", history.getKeys().get(0).getName());
    }

    @Test
    public void aCityWithoutHotKeysOpensTheKeywordPicker() throws Exception {
        MainHotelActivity main = openHotels();
        main.findViewById(R.id.city).performClick();
        HotelCityActivity cities = next(main, HotelCityActivity.class);
        ((EditText) cities.findViewById(R.id.et_search)).setText("杭州");
        clickItem((ListView) cities.findViewById(R.id.lv_contact), 0);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        waitUntil(() -> com.fendator.hotel.library.utils.DB.getHotkeys(app, 4) != null);
        main.findViewById(R.id.key).performClick();
        KeySelectActivity keys = next(main, KeySelectActivity.class);
        later(100);
        assertEquals(0, ((ListView) keys.findViewById(R.id.listview)).getAdapter().getCount());
    }

    @Test
    public void anExpandedKeywordGroupStaysExpandedWhenItsRowIsShownAgain() throws Exception {
        List<Object> brands = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            brands.add(StubServer.map("itemCode", "B" + i, "itemName", "品牌" + i, "itemType", 2));
        }
        server.route("/api/query/filter/getHomeFilter", r -> StubServer.ok(Arrays.asList(
                StubServer.map("keyName", "品牌", "keyWordType", 2, "items", brands))));
        MainHotelActivity main = openHotels();
        main.findViewById(R.id.key).performClick();
        ListView groups = next(main, KeySelectActivity.class).findViewById(R.id.listview);
        View row = groups.getAdapter().getView(0, null, groups);
        row.findViewById(R.id.more).performClick();
        row = groups.getAdapter().getView(0, row, groups);
        assertEquals("折叠", ((TextView) row.findViewById(R.id.more)).getText().toString());
        assertEquals(9, ((GridView) row.findViewById(R.id.gridview)).getAdapter().getCount());
    }
}
