package com.zennora.reader;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.lanvoro.ads.library.utils.Database;
import com.zennora.reader.act.NovelInfoActivity;
import com.zennora.reader.act.ReadMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.ReaderRoutes;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A novel's details, another novel from its "guess you like", one of them on the bookshelf. */
public class NovelTest extends ReaderTestCase {

    @Test
    public void twoNovelsOpenAndTheOneAddedIsOnTheShelf() throws Exception {
        ReadMainActivity store = store();
        store.findViewById(R.id.readfind_linearLayout).performClick();
        NovelInfoActivity first = follow(store, NovelInfoActivity.class);
        settle(() -> text(first, R.id.novel_name).equals("青云剑歌"));
        assertEquals("林远舟", text(first, R.id.novel_auther));
        assertEquals("是否收费:VIP", text(first, R.id.price_state));
        Button add = first.findViewById(R.id.add_button);
        add.performClick();
        assertEquals("移出书架", add.getText().toString());

        GridView likes = first.findViewById(R.id.novel_gridview);
        settle(() -> likes.getAdapter().getCount() == 3);
        tapRow(likes, 1);
        NovelInfoActivity second = follow(first, NovelInfoActivity.class);
        settle(() -> text(second, R.id.novel_name).equals("星海归途"));
        assertEquals("加入书架", text(second, R.id.add_button));

        ((BottomNavigationView) store.findViewById(R.id.navigation)).setSelectedItemId(R.id.read_tab_shelf);
        settle(() -> store.findViewById(R.id.gridview) != null
                && ((GridView) store.findViewById(R.id.gridview)).getAdapter() != null);
        GridView shelf = store.findViewById(R.id.gridview);
        assertEquals(1, shelf.getAdapter().getCount());
        TextView book = shelf.getAdapter().getView(0, null, shelf).findViewById(R.id.title);
        assertEquals("青云剑歌", book.getText().toString());
    }

    @Test
    public void aRecommendationTheServerCannotGiveShowsNoError() throws Exception {
        StubServer.Route nodes = server.routeAt("/appFrontEnd/v2/node/getNodeList");
        boolean[] asked = {false};
        server.route("/appFrontEnd/v2/node/getNodeList", r -> {
            if (r.param("guessLike") == null) {
                return nodes.handle(r);
            }
            asked[0] = true;
            return StubServer.fail("请稍后再试");
        });
        NovelInfoActivity info = open(NovelInfoActivity.class, new Intent(app, NovelInfoActivity.class)
                .putExtra("type", ReaderRoutes.ROOT + "-s1").putExtra("id", "b1").putExtra("name", "青云剑歌"));
        settle(() -> asked[0] && text(info, R.id.novel_name).equals("青云剑歌"));
        long answered = System.currentTimeMillis();
        settle(() -> ShadowToast.getLatestToast() != null || System.currentTimeMillis() - answered > 1000);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, info.findViewById(R.id.like_layout).getVisibility());
    }

    @Test
    public void aCancelledShelfEditLeavesTheBooksOnTheShelf() throws Exception {
        Database.putString(app, "shujia", "[{\"nodeId\":\"b1\",\"nodeName\":\"青云剑歌\"}]");
        ReadMainActivity store = store();
        ((BottomNavigationView) store.findViewById(R.id.navigation)).setSelectedItemId(R.id.read_tab_shelf);
        settle(() -> store.fs.get("书架").getView() != null);
        View page = store.fs.get("书架").getView();
        GridView shelf = page.findViewById(R.id.gridview);
        shelf.getOnItemLongClickListener().onItemLongClick(shelf, null, 0, 0);
        page.findViewById(R.id.cancel).performClick();

        View delete = page.findViewById(R.id.delete);
        long t = SystemClock.uptimeMillis();
        delete.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        delete.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        settle(() -> true);
        assertEquals(1, shelf.getAdapter().getCount());
        assertTrue(Database.getString(app, "shujia").contains("青云剑歌"));
    }
}
