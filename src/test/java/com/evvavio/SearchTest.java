package com.evvavio;

import android.widget.ListView;

import com.amap.api.maps.TextureMapView;
import com.evvavio.controller.PoiPage;
import com.evvavio.api.DXMapApi;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchTest extends MapTest {

    @Test
    public void searchFindsThePlaceByNameOnTheMapAndInTheList() throws Exception {
        open("B000A11DAN");
        search("肯德基");
        assertTrue(DXMapApi.getInstance().getCurrentState() instanceof PoiPage);
        assertTrue(shows(find(page().getView(), ListView.class), "肯德基"));
        assertEquals(1, find(page().getView(), TextureMapView.class).getMap().getMapScreenMarkers().size());
    }
}
