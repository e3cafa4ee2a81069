package com.drasania.trip.library.Bean;

import java.util.Iterator;
import java.util.List;

/**
 * Applies the search form's filters to the trains of a query and prices each remaining train.
 */
public class QueryResultDao {

    /**
     * Removes from the list, in place, the trains the filters leave out: with gaoTieChengJi "1" all
     * but high-speed and intercity trains (codes starting with G or C), with ruanWo "1" the trains
     * without a soft berth fare (soft, high-grade soft, motor-car or first-class berth). Each train
     * left gets its lowest fare in yuan as price (0 when none is known). Returns the same list.
     */
    public static List<SpareTicketBean> GetQueryresult(List<SpareTicketBean> list, String gaoTieChengJi, String ruanWo) {
        Iterator<SpareTicketBean> it = list.iterator();
        while (it.hasNext()) {
            SpareTicketBean bean = it.next();
            String code = bean.getStationTrainCode();
            if ("1".equals(gaoTieChengJi) && !(code.startsWith("G") || code.startsWith("C"))) {
                it.remove();
                continue;
            }
            if ("1".equals(ruanWo) && fare(bean.getSoftBerth()) == 0 && fare(bean.getHighGradeSoftBerth()) == 0
                    && fare(bean.getMotorCarBerth()) == 0 && fare(bean.getFirstBreth()) == 0) {
                it.remove();
                continue;
            }
            String[] fares = {bean.getBusinessAndSpecialSeat(), bean.getFirstClassSeats(), bean.getSecondClassSeat(),
                    bean.getHighGradeSoftBerth(), bean.getSoftBerth(), bean.getHardBerth(), bean.getMotorCarBerth(),
                    bean.getFirstBreth(), bean.getSecondBreth(), bean.getSoftSeat(), bean.getHardSeat(), bean.getNoSeat()};
            float price = 0;
            for (String f : fares) {
                float p = fare(f);
                if (p > 0 && (price == 0 || p < price)) {
                    price = p;
                }
            }
            bean.setPrice(price);
        }
        return list;
    }

    /** A fare field in yuan: its first comma-separated part divided by 10; 0 when absent or "--". */
    private static float fare(String field) {
        if (field == null || field.isEmpty() || field.contains("-")) {
            return 0;
        }
        try {
            return Float.parseFloat(field.split(",")[0]) / 10;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
