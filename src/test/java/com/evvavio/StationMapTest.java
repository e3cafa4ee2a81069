package com.evvavio;

import com.evvavio.api.DXMapApi;
import com.evvavio.controller.MainMapController;
import com.velsanix.foundation.utils.MapConfig;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StationMapTest extends MapTest {

    @Test
    public void homeTabOpensTheMapOfTheStationTheUserIsAt() throws Exception {
        open(null);
        assertTrue(DXMapApi.getInstance().getCurrentState() instanceof MainMapController);
        assertEquals("北京南站", MapConfig.getInstance().name);
        assertEquals("MapPage", webPage());
    }
}
