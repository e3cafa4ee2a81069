/*
 * Posts on the default EventBus either a price range with a star position or a reset flag, each
 * constructor filling only its own fields.
 */
package com.fendator.hotel.library.event;

import org.greenrobot.eventbus.EventBus;

public class EventPriceStar {
    /**
     * -1 marks a bound or star position that was not given.
     */
    public int priceStart = -1;
    public int priceEnd = -1;

    public int starPosi = -1;
    public boolean reset;

    public EventPriceStar(int priceStart, int priceEnd, int starPosi) {
        this.priceStart = priceStart;
        this.priceEnd = priceEnd;
        this.starPosi = starPosi;
    }

    /**
     * Sets only reset, so priceStart, priceEnd and starPosi keep their -1 defaults and reset is
     * the only meaningful field.
     */
    public EventPriceStar(boolean reset) {
        this.reset = reset;
    }

    public static void post(int priceStart, int priceEnd, int starPosi) {
        EventBus.getDefault().post(new EventPriceStar(priceStart, priceEnd, starPosi));
    }

    public static void postReset() {
        EventBus.getDefault().post(new EventPriceStar(true));
    }
}
