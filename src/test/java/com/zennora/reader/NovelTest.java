package com.zennora.reader;

import android.support.design.widget.BottomNavigationView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.zennora.reader.act.NovelInfoActivity;
import com.zennora.reader.act.ReadMainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 59: a novel's details, another novel from its "guess you like", one of them on the bookshelf. */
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
}
