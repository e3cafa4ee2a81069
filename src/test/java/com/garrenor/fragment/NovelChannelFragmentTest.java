package com.garrenor.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendator.base.utils.FinalKit;
import com.garrenor.PortalTestBase;
import com.garrenor.R;
import com.garrenor.activity.NovelChannelActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 18: the novel channel (NovelChannelActivity, on the train's menu, which keeps the novels), its
 * tabs, pages of a tab's books, a book opened in the reader; a signed-in reader's month card is
 * looked up on the way.
 */
public class NovelChannelFragmentTest extends PortalTestBase {

    @Test
    public void novelTabsListPagesOfBooksAndABookOpensInTheReader() throws Exception {
        login("reader-1");
        Map<String, Object> card = new HashMap<>();
        card.put("productId", "month");
        card.put("endDate", System.currentTimeMillis() + 86400000L);
        server.<Map<String, Object>>state("portal.monthCards", HashMap::new).put("reader-1", card);
        menu(true);
        NovelChannelActivity a = Robolectric.buildActivity(NovelChannelActivity.class,
                new Intent(app, NovelChannelActivity.class).putExtra("nodeId", "400")).setup().get();
        ViewPager pager = a.findViewById(R.id.view_pager);
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        assertEquals("女生", ((TextView) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(1)).getText().toString());
        waitUntil(() -> FinalKit.fetchBoolean(app, "key_hasnovelcard", false));

        // a page loads a second after it shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView boys = page(pager, 0);
        waitUntil(() -> boys.getAdapter().getItemCount() == 20);
        scrollToEnd(boys);
        waitUntil(() -> boys.getAdapter().getItemCount() == 25);
        // the short page was the last
        scrollToEnd(boys);
        assertEquals("没有更多了...", ShadowToast.getTextOfLatestToast());

        boys.scrollToPosition(0);
        waitUntil(() -> boys.findViewHolderForAdapterPosition(0) != null);
        assertEquals("铁路传奇 1", ((TextView) boys.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)).getText().toString());
        boys.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent book = next();
        assertEquals("com.zennora.reader.act.NovelInfoActivity", book.getComponent().getClassName());
        assertEquals("40201", book.getStringExtra("id"));
        assertEquals("402", book.getStringExtra("type"));
    }
}
