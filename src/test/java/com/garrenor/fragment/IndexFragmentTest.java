package com.garrenor.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrenor.PortalTestBase;
import com.garrenor.R;
import com.garrenor.activity.CordovaWebViewActivity;
import com.garrenor.activity.FragmentToActivity;
import com.lanvoro.ads.library.act.AdsBanner;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The portal home, its banners and recommendations, pages of its content, an item opened. */
public class IndexFragmentTest extends PortalTestBase {

    private static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void theHomeShowsBannersRecommendationsAndPagesOfContentAndOpensAnItem() throws Exception {
        menu(false);
        FragmentToActivity a = channel("首页", "100");
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // banner row, recommendations row (channel 102), then page 1 of channel 103
        waitUntil(() -> list.getAdapter().getItemCount() == 2 + 20);
        AdsBanner banner = (AdsBanner) list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(3, ((ViewGroup) banner.findViewById(R.id.points)).getChildCount());
        assertEquals("为你推荐 第1条", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.title)).getText().toString());
        assertEquals("常用 第1条", title(list, 2));

        // pulled up at the end: page 2 follows
        list.scrollToPosition(21);
        waitUntil(() -> !list.canScrollVertically(1));
        pull(a.findViewById(R.id.pull_view), -300);
        waitUntil(() -> list.getAdapter().getItemCount() == 2 + 40);
        list.scrollToPosition(22);
        waitUntil(() -> list.findViewHolderForAdapterPosition(22) != null);
        assertEquals("常用 第21条", title(list, 22));

        list.findViewHolderForAdapterPosition(22).itemView.performClick();
        Intent page = next();
        assertEquals(CordovaWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.url() + "/portal/page/103021.html", page.getStringExtra("url"));
    }
}
