package com.garrenor.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrenor.App;
import com.garrenor.PortalTestBase;
import com.garrenor.R;
import com.garrenor.activity.FragmentToActivity;
import com.garrenor.bean.Content;
import com.garrenor.bean.Template;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The news channel, its tabs (sub-channels), pages of a tab's list, an item opened. */
public class NewsChannelFragmentTest extends PortalTestBase {

    private static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void newsTabsListPagesOfTheirChannelAndAnItemOpensInTheHost() throws Exception {
        menu(false);
        FragmentToActivity a = channel("资讯", "200");
        ViewPager pager = a.findViewById(R.id.view_pager);
        ViewGroup tabs = a.findViewById(R.id.tab_layout);
        // banners and recommendations are no tabs: 要闻, 旅游, 视频
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals("旅游", ((TextView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(1)).getText().toString());
        waitUntil(() -> ((ViewGroup) a.findViewById(R.id.points)).getChildCount() == 3);

        RecyclerView news = page(pager, 0);
        waitUntil(() -> news.getAdapter().getItemCount() == 20);
        assertEquals("要闻 第1条", title(news, 0));
        scrollToEnd(news);
        waitUntil(() -> news.getAdapter().getItemCount() == 40);

        tab(tabs, 1);
        RecyclerView travel = page(pager, 1);
        waitUntil(() -> travel.getAdapter().getItemCount() == 20 && travel.findViewHolderForAdapterPosition(0) != null);
        assertEquals("旅游 第1条", title(travel, 0));
        travel.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent page = next();
        assertEquals(server.url() + "/portal/page/204001.html", page.getStringExtra("url"));
    }

    @Test
    public void aNewsItemsHttpsLinkOpensAsGiven() throws Exception {
        Content item = new Content();
        item.setType(Template.NEWS.getValue());
        item.setLink("https://news.example.com/a.html");
        App.get().gotoDetail(item, "", "");
        assertEquals("https://news.example.com/a.html", next().getStringExtra("url"));
    }
}
