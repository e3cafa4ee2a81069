package com.garrenor.activity;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.garrenor.PortalTestBase;
import com.garrenor.R;
import com.garrenor.bean.Channel;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** All apps of one group, as "more" opens them: pages of the group's list, an app opened. */
public class MoreActivityTest extends PortalTestBase {

    @Test
    public void moreListsPagesOfTheGroupAndOpensAnApp() throws Exception {
        Channel group = new Channel();
        group.setId("510");
        group.setName("常用应用");
        group.setTemplate("4");
        MoreActivity a = Robolectric.buildActivity(MoreActivity.class,
                new Intent(app, MoreActivity.class).putExtra("channel", group)).setup().get();
        GridView grid = a.findViewById(R.id.grid_view);
        waitUntil(() -> grid.getAdapter().getCount() == 20);
        assertEquals("常用应用", ((TextView) a.findViewById(R.id.bar_title)).getText().toString());

        grid.setSelection(19);
        waitUntil(() -> grid.getLastVisiblePosition() == 19);
        pull(a.findViewById(R.id.pull_view), -300);
        waitUntil(() -> grid.getAdapter().getCount() == 25);

        grid.setSelection(0);
        waitUntil(() -> grid.getChildCount() > 0 && grid.getFirstVisiblePosition() == 0);
        assertEquals("常用应用 第1条", ((TextView) grid.getChildAt(0).findViewById(R.id.name)).getText().toString());
        grid.getChildAt(0).findViewById(R.id.root).performClick();
        assertEquals("apply/index.html?id=510001&type=content&from=0&cid=510&flow=-1", next().getStringExtra("url"));
    }
}
