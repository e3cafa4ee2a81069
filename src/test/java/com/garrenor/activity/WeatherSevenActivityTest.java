package com.garrenor.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.fendator.base.utils.FinalKit;
import com.garrenor.R;
import com.garrenor.bean.CloseBean;
import com.garrenor.bean.gaode.WeatherAdressRecordsDao;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The weather now and for the week, and choosing the city. */
public class WeatherSevenActivityTest extends StationsTest {

    private static CloseBean city(String name, double lat, double lng) {
        CloseBean c = new CloseBean();
        c.setCityHanyuName(name);
        c.setLat(lat);
        c.setLng(lng);
        return c;
    }

    /** As the home tab opens it: the shown place and where it is. */
    private static WeatherSevenActivity weather(CloseBean at) {
        return open(WeatherSevenActivity.class, new Intent(RuntimeEnvironment.getApplication(), WeatherSevenActivity.class)
                .putExtra("cityname", at.getCityHanyuName()).putExtra("closeBean", at));
    }

    private static String day(int n, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, n);
        return new SimpleDateFormat(pattern).format(c.getTime());
    }

    @Test
    public void theWeekAtHomeThenShanghaiPickedAmongTheHotCities() throws Exception {
        WeatherSevenActivity here = weather(city("丰台区", 39.8652, 116.3786));
        waitUntil(() -> !text(here, R.id.weather_period6).isEmpty());
        assertEquals("丰台区", text(here, R.id.weather_adress));
        assertTrue(text(here, R.id.weath_teme).startsWith(day(0, "MM月dd日")));
        assertTrue(text(here, R.id.weather_period1).startsWith(day(1, "MM月dd日")));
        assertTrue(text(here, R.id.weather_sunrise).matches("日出0[4-7]:\\d\\d"));
        assertTrue(text(here, R.id.weather_period_temperature3).matches("-?\\d+℃/-?\\d+℃"));
        assertEquals(text(here, R.id.weather_weather), FinalKit.fetchString(here, "dayStutas", ""));

        // the home tab has stored the located place among the recent ones
        new WeatherAdressRecordsDao(RuntimeEnvironment.getApplication()).addRecords("丰台区", 39.8652, 116.3786);
        DingWeiCityActivity pick = open(DingWeiCityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DingWeiCityActivity.class).putExtra("city", "1"));
        ListView cities = pick.findViewById(R.id.lv_contact);
        waitUntil(() -> cities.getAdapter() != null && cities.getAdapter().getCount() > 20);
        GridView hot = laidOut(cities).findViewById(R.id.gridview);
        for (int i = 0; i < hot.getAdapter().getCount(); i++) {
            if (((CloseBean) hot.getAdapter().getItem(i)).getCityHanyuName().equals("上海市")) {
                hot.performItemClick(null, i, i);
            }
        }
        assertEquals(3, shadowOf(pick).getResultCode());
        CloseBean shanghai = (CloseBean) shadowOf(pick).getResultIntent().getSerializableExtra("CloseBean");
        assertEquals(31.2304, shanghai.getLat(), 1e-6);

        WeatherSevenActivity there = weather(shanghai);
        waitUntil(() -> !text(there, R.id.weather_period6).isEmpty());
        assertEquals("上海", text(there, R.id.weather_adress));
        assertTrue(text(there, R.id.weather_sunrise).matches("日出0[4-7]:\\d\\d"));
    }

    @Test
    public void theCityPickerSearchesByPinyinAndKeepsRecentPlaces() throws Exception {
        new WeatherAdressRecordsDao(RuntimeEnvironment.getApplication()).addRecords("丰台区", 39.8652, 116.3786);
        DingWeiCityActivity pick = open(DingWeiCityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DingWeiCityActivity.class).putExtra("city", "1"));
        ListView cities = pick.findViewById(R.id.lv_contact);
        waitUntil(() -> cities.getAdapter() != null && cities.getAdapter().getCount() > 20);
        GridView recent = laidOut(cities).findViewById(R.id.station_zuijingshiyong);
        assertEquals(1, recent.getAdapter().getCount());

        ((EditText) pick.findViewById(R.id.et_search)).setText("guang");
        assertEquals(1, cities.getAdapter().getCount());
        cities.performItemClick(null, 0, 0);
        CloseBean picked = (CloseBean) shadowOf(pick).getResultIntent().getSerializableExtra("CloseBean");
        assertEquals("广州市", picked.getCityHanyuName());
        assertEquals("广州市", new WeatherAdressRecordsDao(RuntimeEnvironment.getApplication())
                .getRecordsList().get(1).getCityHanyuName());
    }
}
