package com.garrenor.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.garrenor.PortalTestBase;
import com.garrenor.R;
import com.garrenor.activity.CordovaWebViewActivity;
import com.garrenor.activity.FragmentToActivity;
import com.garrenor.activity.MoreActivity;
import com.garrenor.bean.Channel;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The apps channel's groups, each with its first apps and "more"; an app opened in the H5
 * host; on the train the train's app groups come first, one merged with the web's group of the same
 * name. (The game pages' calls: CordovaWebViewActivityTest.)
 */
public class AppChannelFragmentTest extends PortalTestBase {

    /** The grid of group row i (after the banner and menu rows), once laid out. */
    private GridView group(RecyclerView list, int i) throws Exception {
        int position = 2 + i;
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null
                && ((GridView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.contents)).getChildCount() > 0);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.contents);
    }

    @Test
    public void appGroupsShowTheirFirstAppsAndMoreAndAnAppOpensInTheHost() throws Exception {
        menu(false);
        FragmentToActivity a = channel("应用", "500");
        RecyclerView list = a.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 2 + 2);

        GridView common = group(list, 0);
        // 25 apps: seven and "more"
        assertEquals(8, common.getAdapter().getCount());
        assertEquals("更多", ((TextView) common.getChildAt(7).findViewById(R.id.name)).getText().toString());
        GridView games = group(list, 1);
        assertEquals(8, games.getAdapter().getCount());

        common.getChildAt(0).findViewById(R.id.root).performClick();
        Intent app = next();
        assertEquals(CordovaWebViewActivity.class.getName(), app.getComponent().getClassName());
        assertEquals("apply/index.html?id=510001&type=content&from=0&cid=510&flow=-1", app.getStringExtra("url"));

        common.getChildAt(7).findViewById(R.id.root).performClick();
        Intent more = next();
        assertEquals(MoreActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("510", ((Channel) more.getParcelableExtra("channel")).getId());
    }

    @Test
    public void onTheTrainTheTrainsGroupsComeFirstAndTakeInTheWebsGroupOfTheSameName() throws Exception {
        menu(true);
        FragmentToActivity a = channel("车上应用", "6000");
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // 常用应用 (train 6001 with web 510), 车上游戏 (6002), 小游戏 (web 520); no banner child: banner and menu rows
        waitUntil(() -> list.getAdapter().getItemCount() == 2 + 3);
        GridView common = group(list, 0);
        assertEquals("常用应用", ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.name)).getText().toString());
        assertEquals("车上应用 1", ((TextView) common.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals(8, common.getAdapter().getCount());
        assertEquals("车上游戏", ((TextView) list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.name)).getText().toString());
    }
}
