package com.android.tedcoder.wkvideoplayer.act;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.tedcoder.wkvideoplayer.R;
import com.android.tedcoder.wkvideoplayer.bean.InfoBeanCinemaNodePair;
import com.android.tedcoder.wkvideoplayer.bean.NodeBeanCinemaNodePair;
import com.garrenor.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import server.StubServer;
import server.VideoRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailsCinemaActivityTest extends AppTest {

    private final Activity portal = Robolectric.buildActivity(Activity.class).setup().get();

    /** Opens the details as the film list's items do (LibraryConfig.cordovaGotoDetail). */
    private DetailsCinemaActivity open(String channel, String id, String name, String distinguish) {
        DetailsCinemaActivity.start(portal, channel, id, name, distinguish);
        Intent intent = shadowOf(portal).getNextStartedActivity();
        return Robolectric.buildActivity(DetailsCinemaActivity.class, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private long requests(String end) {
        synchronized (server) {
            return server.log.stream().filter(l -> l.endsWith(end)).count();
        }
    }

    /** Lets answers still on their way arrive. */
    private void settle() throws Exception {
        long end = System.currentTimeMillis() + 300;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    private static String infoTitle(GridView grid, int position) {
        return ((InfoBeanCinemaNodePair) grid.getAdapter().getItem(position)).getInfo().getInfoTitle();
    }

    /** Waits for the player the details start, and starts it. */
    private ActivityController<PlayActivity> player(Activity details) throws Exception {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(details).getNextStartedActivity()) != null);
        assertEquals(PlayActivity.class.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(PlayActivity.class, started[0]).setup();
    }

    @Test
    public void aSeriesShowsItsEpisodesAndATappedEpisodePlays() throws Exception {
        DetailsCinemaActivity a = open(VideoRoutes.SERIES, "4002", "热播剧集", "node");
        RecyclerView strip = a.findViewById(R.id.listview_set);
        GridView more = a.findViewById(R.id.novel_gridview);
        waitUntil(() -> strip.getAdapter().getItemCount() == 4 && more.getAdapter().getCount() == 3);
        assertEquals("江南小镇", text(a, R.id.novel_name));
        assertEquals("导演：苏晓", text(a, R.id.novel_auther));
        assertEquals(View.GONE, a.findViewById(R.id.info_cinema).getVisibility());
        assertEquals("铁道往事", ((NodeBeanCinemaNodePair) more.getAdapter().getItem(0)).getNode().getNodeName());

        strip.measure(0, 0);
        strip.layout(0, 0, 1000, 100);
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        strip.findViewHolderForAdapterPosition(2).itemView.performClick();
        PlayActivity play = player(a).get();
        ShadowVideoView video = shadowOf((VideoView) play.findViewById(R.id.video_view));
        assertEquals(server.url() + "/video/40022.mp4", video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(View.GONE, play.findViewById(R.id.play_skip).getVisibility());
        // the second tap came within a second of the first: dropped
        assertEquals(1, requests("/videoDetail/4002/40022") + requests("/videoDetail/4002/40023"));
    }

    @Test
    public void aFilmPlaysAfterItsAdvertWhichCanBeSkipped() throws Exception {
        DetailsCinemaActivity a = open(VideoRoutes.FILMS, "5004", "热播电影", "info");
        GridView more = a.findViewById(R.id.info_gridview);
        waitUntil(() -> more.getAdapter().getCount() == 3 && text(a, R.id.novel_name).equals("天边的站台"));
        assertEquals("长河落日", infoTitle(more, 0));
        assertEquals("国家：中国", text(a, R.id.novel_type));
        assertEquals(View.GONE, a.findViewById(R.id.node_cinema).getVisibility());

        a.findViewById(R.id.info_play).performClick();
        ActivityController<PlayActivity> c = player(a);
        PlayActivity play = c.get();
        VideoView view = play.findViewById(R.id.video_view);
        ShadowVideoView video = shadowOf(view);
        assertEquals(server.url() + "/video/advert.mp4", video.getVideoPath());
        play.findViewById(R.id.play_skip).performClick();
        assertEquals(server.url() + "/video/5004.mp4", video.getVideoPath());
        assertEquals(View.GONE, play.findViewById(R.id.play_skip).getVisibility());

        // away and back: the film goes on where it was
        view.seekTo(42000);
        c.pause();
        view.seekTo(0);
        c.resume();
        assertEquals(42000, view.getCurrentPosition());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        video.getOnCompletionListener().onCompletion(null);
        assertTrue(play.isFinishing());
    }

    @Test
    public void moreBringsTheNextBatchAndAFilmWithoutVideoOpensNoPlayer() throws Exception {
        DetailsCinemaActivity a = open(VideoRoutes.FILMS, "5007", "热播电影", "info");
        GridView more = a.findViewById(R.id.info_gridview);
        waitUntil(() -> more.getAdapter().getCount() == 3);
        assertEquals("长河落日", infoTitle(more, 0));
        a.findViewById(R.id.novel_more).performClick();
        waitUntil(() -> infoTitle(more, 0).equals("天边的站台"));
        assertEquals("北方列车", infoTitle(more, 2));
        a.findViewById(R.id.novel_more).performClick();
        waitUntil(() -> infoTitle(more, 0).equals("无声的约定"));

        a.findViewById(R.id.info_play).performClick();
        waitUntil(() -> requests("/videoDetail/5007/5007") == 1 && infoTitle(more, 0).equals("海港夜航2"));
        settle();
        assertNull(shadowOf(a).getNextStartedActivity());

        // a film of the grid opens its own details
        shadowOf(more).performItemClick(1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("5104", next.getStringExtra("id"));
        assertEquals(VideoRoutes.FILMS, next.getStringExtra("type"));
        assertEquals("info", next.getStringExtra("distinguish"));
    }

    @Test
    public void detailsComeFromTheCacheOnceStoredWhileTheBatchIsAskedAgain() throws Exception {
        DetailsCinemaActivity first = open(VideoRoutes.FILMS, "5006", "热播电影", "info");
        waitUntil(() -> text(first, R.id.novel_name).equals("北方列车")
                && ((GridView) first.findViewById(R.id.info_gridview)).getAdapter().getCount() == 3);
        assertEquals("暂无简介", text(first, R.id.novel_info));
        assertEquals(View.GONE, first.findViewById(R.id.novel_info_more).getVisibility());

        // the batch asked again fails: the stored one stays on the grid and its films open
        server.route("/api/shuffleInfos", r -> StubServer.Reply.text(500, "down"));
        DetailsCinemaActivity again = open(VideoRoutes.FILMS, "5006", "热播电影", "info");
        assertEquals("北方列车", text(again, R.id.novel_name));
        waitUntil(() -> requests("/shuffleInfos") == 2);
        settle();
        assertEquals(1, requests("/infoAttrPair"));
        assertFalse(((SwipeRefreshLayout) again.findViewById(R.id.refresh)).isRefreshing());
        shadowOf((GridView) again.findViewById(R.id.info_gridview)).performItemClick(1);
        assertEquals("5002", shadowOf(again).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void theIntroOpensAndClosesOnATap() throws Exception {
        DetailsCinemaActivity a = open(VideoRoutes.SERIES, "4001", "热播剧集", "node");
        TextView intro = a.findViewById(R.id.novel_info);
        waitUntil(() -> intro.getText().toString().equals("三代铁路人的青春与坚守。"));
        intro.performClick();
        assertEquals(10000, intro.getMaxLines());
        a.findViewById(R.id.novel_info_more).performClick();
        assertEquals(4, intro.getMaxLines());
    }

    @Test
    public void aNodeWithoutEpisodesHasNoAddressToPlay() throws Exception {
        DetailsCinemaActivity a = open(VideoRoutes.SERIES, "4999", "热播剧集", "node");
        waitUntil(() -> requests("/listInfosPage") == 1 && requests("/nodeAttrPair") == 1);
        settle();
        a.findViewById(R.id.linea_play).performClick();
        assertEquals("暂无播放地址", ShadowToast.getTextOfLatestToast());
    }
}
