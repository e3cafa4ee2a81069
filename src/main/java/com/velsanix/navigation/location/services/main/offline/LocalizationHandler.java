package com.velsanix.navigation.location.services.main.offline;

import com.velsanix.navigation.location.common.PositionResult;
import com.velsanix.navigation.location.services.sensors.beacon.BeaconMacRssRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Works out the indoor position from beacon readings, on the device: each averaged reading is matched,
 * by the major and minor of its iBeacon advertisement, to the building's beacon table; the floor is the
 * one whose beacons are heard strongest, and the position is the centre of that floor's heard beacons,
 * weighted by signal strength. The heading comes from the orientation sensor's latest reading. Results
 * go to the consumer the positioning service attached; readings no beacon of the table matches give
 * the "no position" result (0, 0, -99).
 */
public class LocalizationHandler {

    /** One beacon of the building: its iBeacon major and minor, where it hangs and on which floor. */
    public static class Beacon {
        public final int major, minor, floor;
        public final double lon, lat, x, y;

        public Beacon(int major, int minor, int floor, double lon, double lat, double x, double y) {
            this.major = major;
            this.minor = minor;
            this.floor = floor;
            this.lon = lon;
            this.lat = lat;
            this.x = x;
            this.y = y;
        }
    }

    /** Where the positions go. */
    public interface Consumer {
        void onLocalized(PositionResult result);
    }

    private static List<Beacon> beacons = new ArrayList<Beacon>();
    private static Consumer consumer;
    private static float heading;

    public static synchronized void attach(List<Beacon> table, Consumer target) {
        beacons = new ArrayList<Beacon>(table);
        consumer = target;
    }

    public static synchronized void detach() {
        consumer = null;
    }

    /** A sample of a motion sensor; type 7 is the orientation sensor, whose first value is the azimuth. */
    public static synchronized void putSensorData(float[] values, int type) {
        if (type == 7 && values != null && values.length > 0) {
            heading = values[0];
        }
    }

    /** Beacon readings of one scan period (rssi averaged per advertisement). */
    public static void putBeaconScanData(ArrayList<BeaconMacRssRecord> records) {
        Consumer target;
        PositionResult result;
        synchronized (LocalizationHandler.class) {
            target = consumer;
            result = locate(records);
        }
        if (target != null) {
            target.onLocalized(result);
        }
    }

    private static Beacon find(String advertisement) {
        if (advertisement == null || advertisement.length() < 58) {
            return null;
        }
        int major, minor;
        try {
            major = Integer.parseInt(advertisement.substring(50, 54), 16);
            minor = Integer.parseInt(advertisement.substring(54, 58), 16);
        } catch (NumberFormatException e) {
            return null;
        }
        for (Beacon b : beacons) {
            if (b.major == major && b.minor == minor) {
                return b;
            }
        }
        return null;
    }

    static PositionResult locate(List<BeaconMacRssRecord> records) {
        List<Beacon> heard = new ArrayList<Beacon>();
        List<Double> weights = new ArrayList<Double>();
        for (BeaconMacRssRecord record : records) {
            Beacon b = find(record.mac);
            if (b != null) {
                heard.add(b);
                weights.add(Math.pow(10, record.rssi / 20.0));
            }
        }
        PositionResult result = new PositionResult();
        result.timestamp = System.currentTimeMillis();
        result.v = heading;
        if (heard.isEmpty()) {
            result.z = -99;
            return result;
        }
        int floor = heard.get(0).floor;
        double best = -1;
        for (Beacon candidate : heard) {
            double sum = 0;
            for (int i = 0; i < heard.size(); i++) {
                if (heard.get(i).floor == candidate.floor) {
                    sum += weights.get(i);
                }
            }
            if (sum > best) {
                best = sum;
                floor = candidate.floor;
            }
        }
        double w = 0, lon = 0, lat = 0, x = 0, y = 0;
        int count = 0;
        for (int i = 0; i < heard.size(); i++) {
            Beacon b = heard.get(i);
            if (b.floor != floor) {
                continue;
            }
            double wi = weights.get(i);
            w += wi;
            lon += b.lon * wi;
            lat += b.lat * wi;
            x += b.x * wi;
            y += b.y * wi;
            count++;
        }
        result.c = lon / w;
        result.d = lat / w;
        result.e = floor;
        result.x = result.p = result.posX = x / w;
        result.y = result.q = result.posY = y / w;
        result.z = floor;
        result.j = result.sourceType = 1;
        result.t = result.signalLevel = Math.min(5, count);
        result.u = Math.max(1, 10 / count);
        result.accuracy = result.u;
        result.valid = true;
        return result;
    }
}
