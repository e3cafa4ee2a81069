package com.drasania.trip.library.dao;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasania.trip.library.Adapter.TicketAdapter;
import com.drasania.trip.library.Bean.SpareTicketBean;
import com.drasania.trip.library.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The smallest duration and fare of a list of trains, and the list's sorting by the result
 * screen's four headers (departure, duration, arrival, fare). A sort runs ascending when the
 * header's flag is false and descending when it is true, marks the header as the active one, shows
 * the list again and returns the flag for the next tap.
 */
public class SmallestCoinsDao {

    /** The shortest duration (minutes) of the trains; 0 for no trains. */
    public static int getSmallestCoins(List<SpareTicketBean> list) {
        int smallest = 0;
        for (int i = 0; i < list.size(); i++) {
            if (i == 0 || list.get(i).getZhongchanglishitime() < smallest) {
                smallest = list.get(i).getZhongchanglishitime();
            }
        }
        return smallest;
    }

    /** The lowest price (yuan) of the trains; 0 for no trains. */
    public static float getPriceSmallestCoins(List<SpareTicketBean> list) {
        float smallest = 0;
        for (int i = 0; i < list.size(); i++) {
            if (i == 0 || list.get(i).getPrice() < smallest) {
                smallest = list.get(i).getPrice();
            }
        }
        return smallest;
    }

    public static boolean getChufa(boolean flag, List<SpareTicketBean> list, TextView textView, ImageView imageView, Context context, TicketAdapter adapter) {
        return sort(flag, list, textView, imageView, context, adapter, new Comparator<SpareTicketBean>() {
            @Override
            public int compare(SpareTicketBean a, SpareTicketBean b) {
                return a.getChufatimewan() - b.getChufatimewan();
            }
        });
    }

    public static boolean getHaoShi(boolean flag, List<SpareTicketBean> list, TextView textView, ImageView imageView, Context context, TicketAdapter adapter) {
        return sort(flag, list, textView, imageView, context, adapter, new Comparator<SpareTicketBean>() {
            @Override
            public int compare(SpareTicketBean a, SpareTicketBean b) {
                return a.getZhongchanglishitime() - b.getZhongchanglishitime();
            }
        });
    }

    public static boolean getDaoDa(boolean flag, List<SpareTicketBean> list, TextView textView, ImageView imageView, Context context, TicketAdapter adapter) {
        return sort(flag, list, textView, imageView, context, adapter, new Comparator<SpareTicketBean>() {
            @Override
            public int compare(SpareTicketBean a, SpareTicketBean b) {
                return a.getDaodatime() - b.getDaodatime();
            }
        });
    }

    public static boolean getPrice(boolean flag, List<SpareTicketBean> list, TextView textView, ImageView imageView, Context context, TicketAdapter adapter) {
        return sort(flag, list, textView, imageView, context, adapter, new Comparator<SpareTicketBean>() {
            @Override
            public int compare(SpareTicketBean a, SpareTicketBean b) {
                return Float.compare(a.getPrice(), b.getPrice());
            }
        });
    }

    private static boolean sort(boolean flag, List<SpareTicketBean> list, TextView textView, ImageView imageView,
                                Context context, TicketAdapter adapter, Comparator<SpareTicketBean> comparator) {
        Collections.sort(list, flag ? Collections.reverseOrder(comparator) : comparator);
        textView.setTextColor(context.getResources().getColor(R.color.colorAccent));
        imageView.setImageResource(flag ? R.drawable.ticket_sort_down : R.drawable.ticket_sort_up);
        adapter.notifyDataSetChanged();
        return !flag;
    }
}
