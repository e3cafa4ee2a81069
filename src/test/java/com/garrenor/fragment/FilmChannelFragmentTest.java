package com.garrenor.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.tedcoder.wkvideoplayer.act.DetailsCinemaActivity;
import com.android.tedcoder.wkvideoplayer.act.PlayActivity;
import com.garrenor.PortalTestBase;
import com.garrenor.R;
import com.garrenor.activity.FragmentToActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.VideoRoutes;

import static org.junit.Assert.assertEquals;

/**
 * On the train, the cinema channel's tabs (films, series from the train's server), two pages
 * of the films, a film's details, and its play.
 */
public class FilmChannelFragmentTest extends PortalTestBase {

    private static String name(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void aFilmOfTheCinemaChannelShowsItsDetailsAndPlays() throws Exception {
        menu(true);
        FragmentToActivity a = channel("影院", VideoRoutes.FILM_ROOT);
        ViewPager pager = a.findViewById(R.id.view_pager);
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);

        RecyclerView series = page(pager, 1);
        waitUntil(() -> series.getAdapter().getItemCount() == 4 && series.findViewHolderForAdapterPosition(0) != null);
        assertEquals("铁道往事", name(series, 0));

        RecyclerView films = page(pager, 0);
        waitUntil(() -> films.getAdapter().getItemCount() == 20 && films.findViewHolderForAdapterPosition(0) != null);
        assertEquals("长河落日", name(films, 0));
        // the second page comes on scrolling to the end
        scrollToEnd(films);
        waitUntil(() -> films.getAdapter().getItemCount() == 28);
        films.scrollToPosition(0);
        waitUntil(() -> films.findViewHolderForAdapterPosition(0) != null);
        films.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = next();
        assertEquals(DetailsCinemaActivity.class.getName(), details.getComponent().getClassName());

        DetailsCinemaActivity d = Robolectric.buildActivity(DetailsCinemaActivity.class, details).setup().get();
        waitUntil(() -> "长河落日".contentEquals(((TextView) d.findViewById(com.android.tedcoder.wkvideoplayer.R.id.novel_name)).getText()));
        // play takes the first of the shuffled films, once they have come
        waitUntil(() -> ((android.widget.AdapterView<?>) d.findViewById(com.android.tedcoder.wkvideoplayer.R.id.info_gridview)).getCount() > 0);
        d.findViewById(com.android.tedcoder.wkvideoplayer.R.id.info_play).performClick();
        assertEquals(PlayActivity.class.getName(), next().getComponent().getClassName());
    }
}
