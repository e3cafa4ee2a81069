package com.zennora.reader;

import android.support.design.widget.BottomNavigationView;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.stx.xhb.xbanner.XBanner;
import com.zennora.reader.act.ReadMainActivity;
import com.zennora.reader.act.ReadInfoActivity;
import com.zennora.reader.act.ReadSouSuoActivity;
import com.zennora.reader.view.ReadFullListView;
import com.zennora.reader.view.TagFlowLayout;

import org.junit.Test;

import server.ReaderRoutes;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browsing the store and a category, searching by title or author. */
public class StoreTest extends ReaderTestCase {

    @Test
    public void storeShowsItsSectionsAndBannerAndACategoryItsBooks() throws Exception {
        ReadMainActivity store = store();
        assertEquals("热门推荐", text(store, R.id.readfind_popular));
        assertEquals("青云剑歌", text(store, R.id.readfind_title));
        XBanner banner = store.findViewById(R.id.find_banner);
        settle(() -> banner.getViewPager().getAdapter() != null && banner.getViewPager().getAdapter().getCount() == 4);
        banner.getViewPager().getChildAt(1).performClick();
        assertTrue(shadowOf(store).getNextStartedActivity().getStringExtra("url").endsWith("adPage.html?id=0036-1"));

        ReadFullListView section = store.findViewById(R.id.readfind_fulllist1);
        section.findViewById(R.id.readfind_more).performClick();
        ReadInfoActivity more = follow(store, ReadInfoActivity.class);
        assertEquals("精品完结", text(more, R.id.tv_title));
        RecyclerView list = more.findViewById(R.id.read_info_recyclerview);
        settle(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);

        ((BottomNavigationView) store.findViewById(R.id.navigation)).setSelectedItemId(R.id.read_tab_class);
        settle(() -> store.findViewById(R.id.listview) != null
                && ((ListView) store.findViewById(R.id.listview)).getAdapter().getCount() == 3);
        ListView classes = store.findViewById(R.id.listview);
        tapRow(classes, 1);
        settle(() -> store.findViewById(R.id.class_mycrid) != null
                && ((GridView) store.findViewById(R.id.class_mycrid)).getAdapter() != null);
        GridView books = store.findViewById(R.id.class_mycrid);
        assertEquals(2, books.getAdapter().getCount());
        TextView first = books.getAdapter().getView(0, null, books).findViewById(R.id.item_title);
        assertEquals("长街灯火", first.getText().toString());

        tapRow(books, 1);
        assertEquals("b4", shadowOf(store).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void loadingMoreOfASectionKeepsTheBooksAlreadyShown() throws Exception {
        // This server sends a section two books a page.
        StubServer.Route nodes = server.routeAt("/appFrontEnd/v2/node/getNodeList");
        server.route("/appFrontEnd/v2/node/getNodeList", r -> {
            if ((ReaderRoutes.ROOT + "-s2").equals(r.param("nodeId"))) {
                r.params.put("pageLength", "2");
            }
            return nodes.handle(r);
        });
        ReadMainActivity store = store();
        store.findViewById(R.id.readfind_fulllist1).findViewById(R.id.readfind_more).performClick();
        ReadInfoActivity more = follow(store, ReadInfoActivity.class);
        RecyclerView list = more.findViewById(R.id.read_info_recyclerview);
        settle(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        pullUp(more.findViewById(R.id.pull_view));
        settle(() -> list.getAdapter().getItemCount() != 2);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    /** Drags the list up from its middle and lets go, as a finger asking for more does. */
    private static void pullUp(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y - 60 * i, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 300, 0));
    }

    @Test
    public void searchFindsByTitleAndByAuthorAndSaysWhenNothingIs() throws Exception {
        ReadMainActivity store = store();
        store.findViewById(R.id.read_search).performClick();
        ReadSouSuoActivity search = follow(store, ReadSouSuoActivity.class);
        settle(() -> ((android.view.ViewGroup) search.findViewById(R.id.flowlayout)).getChildCount() == 3);
        ListView results = search.findViewById(R.id.sousuoListview);

        search("青云", search);
        settle(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1);
        search("林远舟", search);
        settle(() -> results.getAdapter().getCount() == 2);
        TextView author = results.getAdapter().getView(1, null, results).findViewById(R.id.item_title1);
        assertEquals("林远舟", author.getText().toString());
        search("没有这本书", search);
        settle(() -> results.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, results.getVisibility());

        TagFlowLayout history = search.findViewById(R.id.id_flowlayout);
        assertEquals(3, history.getChildCount());
        assertEquals("没有这本书", ((TextView) history.getChildAt(0)).getText().toString());
        history.getChildAt(2).performClick();
        settle(() -> results.getAdapter().getCount() == 1);
        tapRow(results, 0);
        assertEquals("b1", shadowOf(search).getNextStartedActivity().getStringExtra("id"));
    }

    private void search(String words, ReadSouSuoActivity search) {
        ((EditText) search.findViewById(R.id.edt)).setText(words);
        search.findViewById(R.id.btn).performClick();
    }
}
