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
import com.zennora.reader.act.NovelInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The novel channel (NovelChannelActivity, on the train's menu, which keeps the novels), its
 * tabs (the novel store's categories), a tab's books, a book's details opened from the tap; a signed-in reader's month card is
 * looked up on the way.
 */
public class NovelChannelFragmentTest extends PortalTestBase {

    @Test
    public void novelTabsListTheStoresBooksAndATappedBookOpensItsDetails() throws Exception {
        login("reader-1");
        Map<String, Object> card = new HashMap<>();
        card.put("productId", "month");
        card.put("endDate", System.currentTimeMillis() + 86400000L);
        server.<Map<String, Object>>state("portal.monthCards", HashMap::new).put("reader-1", card);
        menu(true);
        NovelChannelActivity a = Robolectric.buildActivity(NovelChannelActivity.class,
                new Intent(app, NovelChannelActivity.class).putExtra("nodeId", "400")).setup().get();
        ViewPager pager = a.findViewById(R.id.view_pager);
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals("都市言情", ((TextView) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(1)).getText().toString());
        waitUntil(() -> FinalKit.fetchBoolean(app, "key_hasnovelcard", false));

        // a page loads a second after it shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView fantasy = page(pager, 0);
        waitUntil(() -> fantasy.getAdapter().getItemCount() == 2 && fantasy.findViewHolderForAdapterPosition(0) != null);
        assertEquals("青云剑歌", ((TextView) fantasy.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)).getText().toString());
        fantasy.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent book = next();
        assertEquals("b1", book.getStringExtra("id"));
        assertEquals("c1", book.getStringExtra("type"));
        NovelInfoActivity info = Robolectric.buildActivity(NovelInfoActivity.class, book).setup().get();
        waitUntil(() -> "林远舟".contentEquals(((TextView) info.findViewById(R.id.novel_auther)).getText()));
        assertEquals("青云剑歌", ((TextView) info.findViewById(R.id.novel_name)).getText().toString());
    }
}
