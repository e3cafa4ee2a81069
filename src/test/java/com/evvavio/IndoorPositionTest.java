package com.evvavio;

import com.soldalix.DXIntegratedLocationManager;
import com.soldalix.LocationFix;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class IndoorPositionTest extends MapTest {

    @Test
    public void beaconReadingsMoveTheLocationIndoorsAndAcrossFloors() throws Exception {
        bluetoothOn();
        open("B000A11DAN");
        DXIntegratedLocationManager location = DXIntegratedLocationManager.getInstance();
        assertFalse(location.isIndoor());

        hearUntil(202, -60, () -> location.isIndoor());
        LocationFix fix = location.mLocationResult;
        assertEquals(1, fix.floor);
        assertEquals(39.8652 + 60 / 110540.0, fix.latitude, 1e-5);
        assertTrue(fix.longitude > 116.3786);

        hearUntil(100, -50, () -> location.mLocationResult.floor == 0);
        assertTrue(location.mLocationResult.longitude < 116.3786);
    }
}
