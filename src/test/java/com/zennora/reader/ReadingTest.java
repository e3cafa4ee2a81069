package com.zennora.reader;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.fendator.base.event.EventNovelPay;
import com.lanvoro.ads.library.utils.Database;
import com.my.pay.event.EventPayPlugin;
import com.zennora.reader.act.NovelInfoActivity;
import com.zennora.reader.act.NovelJuanChapterActivity;
import com.zennora.reader.act.NovelPayActivity;
import com.zennora.reader.act.ReaderActivity;
import com.zennora.reader.bean.BeanJuanChapter;
import com.zennora.reader.view.ReaderViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.geometerplus.android.fbreader.FBReader;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import server.ReaderRoutes;
import server.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading, paging, font and theme; and a paid chapter. */
@Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = ShadowTextPaint.class)
public class ReadingTest extends ReaderTestCase {

    /** A novel's page (as the store opens it), its chapter list cached, then 开始阅读: the reader it starts. */
    private Intent startReading(String bookId) throws Exception {
        NovelInfoActivity info = open(NovelInfoActivity.class, new Intent(app, NovelInfoActivity.class)
                .putExtra("type", ReaderRoutes.ROOT + "-s1").putExtra("id", bookId).putExtra("name", "青云剑歌"));
        String key = (com.fendator.base.bean.BeanUser.isLogin(app) ? "zhang" : "zhangNoLogin") + bookId + "-v1";
        settle(() -> !Database.getString(app, key).isEmpty());
        info.findViewById(R.id.novel_reader).performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private ReaderActivity read(String bookId) throws Exception {
        ReaderActivity reader = open(ReaderActivity.class, startReading(bookId));
        // Robolectric draws nothing; the phone would draw the hidden text view that measures pages.
        View measure = reader.findViewById(R.id.reader_textview);
        settle(() -> measure.getWidth() > 0);
        measure.draw(new Canvas(Bitmap.createBitmap(measure.getWidth(), measure.getHeight(), Bitmap.Config.ARGB_8888)));
        ReaderViewPager pages = reader.findViewById(R.id.readerViewPager);
        settle(() -> pages.getAdapter().getCount() > 0);
        return reader;
    }

    private int pageCount(ReaderActivity reader) {
        return ((ReaderViewPager) reader.findViewById(R.id.readerViewPager)).getAdapter().getCount();
    }

    /** Turns to the last page loaded, which loads the next chapter (or shows the pay note). */
    private void toLastPage(ReaderActivity reader) throws Exception {
        ReaderViewPager pages = reader.findViewById(R.id.readerViewPager);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        settle(() -> true);
    }

    @Test
    public void freeChaptersReadPageByPageInTheChosenSizeAndColours() throws Exception {
        ReaderActivity reader = read("b1");
        ReaderViewPager pages = reader.findViewById(R.id.readerViewPager);
        assertEquals("第1章 拜师", text(reader, R.id.chaptername));
        assertEquals("25%", text(reader, R.id.context_progress));
        int firstChapter = pageCount(reader);
        assertTrue(firstChapter > 1);

        toLastPage(reader);
        settle(() -> pageCount(reader) > firstChapter);
        pages.setCurrentItem(firstChapter);
        assertEquals("第2章 试剑", text(reader, R.id.chaptername));
        assertEquals("50%", text(reader, R.id.context_progress));
        pages.setCurrentItem(firstChapter - 1);
        assertEquals("第1章 拜师", text(reader, R.id.chaptername));

        reader.findViewById(R.id.novel_settings).performClick();
        assertEquals(View.VISIBLE, reader.findViewById(R.id.reader_settings).getVisibility());
        for (int i = 0; i < 3; i++) {
            reader.findViewById(R.id.textsize_add).performClick();
        }
        assertEquals(65, Database.getInt(app, "MyTextViewSize"));
        assertEquals(65f, ((TextView) reader.findViewById(R.id.reader_textview)).getTextSize(), 0f);
        settle(() -> pageCount(reader) > firstChapter);
        assertEquals("第1章 拜师", text(reader, R.id.chaptername));

        reader.findViewById(R.id.bai_hei_day).performClick();
        reader.findViewById(R.id.style6).performClick();
        assertEquals(Color.parseColor("#FFAAAAAA"), ((TextView) reader.findViewById(R.id.chaptername)).getCurrentTextColor());
        View page = pages.getChildAt(0);
        assertEquals(Color.parseColor("#FF1E1E1E"), ((ColorDrawable) page.getBackground()).getColor());
        assertEquals(Color.parseColor("#FFAAAAAA"), ((TextView) page.findViewById(R.id.reader_page_text)).getCurrentTextColor());
    }

    @Test
    public void aChapterWithTheLettersDivInsideAWordKeepsItsText() throws Exception {
        server.route("/novel/chapter.json", r -> StubServer.map("returnCode", 0, "returnMsg", "成功", "result",
                StubServer.map("content", StubServer.map("content", "He was an individual who read every night."))));
        ReaderActivity reader = read("b1");
        View page = ((ReaderViewPager) reader.findViewById(R.id.readerViewPager)).getChildAt(0);
        // The reader sets Latin letters full width.
        assertTrue(((TextView) page.findViewById(R.id.reader_page_text)).getText().toString().contains("ｅｖｅｒｙ"));
    }

    @Test
    public void turningThePhoneKeepsTheChapterOnScreen() throws Exception {
        ReaderActivity turned = Robolectric.buildActivity(ReaderActivity.class, startReading("b1")).setup().recreate().get();
        assertEquals("第1章 拜师", text(turned, R.id.chaptername));
    }

    private boolean downloading() {
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof ReaderActivity.downloadTask);
    }

    @Test
    public void anEpubChapterIsDownloadedWholeOnceEvenAfterAFailedTry() throws Exception {
        byte[] book = new byte[1000]; // over the reader's 3 threads: 333, 333 and 334 bytes
        for (int i = 0; i < book.length; i++) {
            book[i] = (byte) i;
        }
        boolean[] broken = {true};
        server.route("/b1.epub", r -> {
            String range = r.header("Range");
            if (range == null) {
                return new StubServer.Reply(200, "application/epub+zip", book);
            } else if (broken[0]) {
                return StubServer.Reply.text(503, "busy");
            }
            String[] span = range.substring("bytes=".length()).split("-");
            return new StubServer.Reply(206, "application/epub+zip",
                    Arrays.copyOfRange(book, Integer.parseInt(span[0]), Integer.parseInt(span[1]) + 1));
        });
        BeanJuanChapter chapter = new BeanJuanChapter();
        chapter.setContentUrl(server.url() + "/b1.epub");
        ArrayList<BeanJuanChapter> chapters = new ArrayList<>(Arrays.asList(chapter));
        NovelJuanChapterActivity list = open(NovelJuanChapterActivity.class,
                new Intent(app, NovelJuanChapterActivity.class).putExtra("id", "b1").putExtra("name", "青云剑歌"));

        ReaderActivity.start(list, 0, chapters, "b1", 0, "青云剑歌");
        settle(() -> !downloading());
        broken[0] = false;
        ReaderActivity.start(list, 0, chapters, "b1", 0, "青云剑歌");
        settle(() -> shadowOf(list).peekNextStartedActivity() != null && !downloading());
        assertEquals(FBReader.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertArrayEquals(book, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "epub/b1.epub").toPath()));

        ReaderActivity.start(list, 0, chapters, "b1", 0, "青云剑歌");
        assertFalse(downloading());
        assertEquals(FBReader.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    private int chapterLists() {
        synchronized (server) {
            return (int) server.log.stream().filter(l -> l.endsWith("getBookChapter")).count();
        }
    }

    /** What the app shell and the pay module do with EventNovelPay: the order, paid when the test says so. */
    public class Cashier {
        EventNovelPay asked;

        @Subscribe
        public void pay(EventNovelPay event) {
            asked = event;
        }
    }

    @Test
    public void aPaidChapterShowsThePayNoteAndOpensOnceTheServerSaysItIsBought() throws Exception {
        login();
        ReaderActivity reader = read("b1");
        int firstChapter = pageCount(reader);
        toLastPage(reader);
        settle(() -> pageCount(reader) > firstChapter);
        toLastPage(reader);
        settle(() -> reader.findViewById(R.id.no_pay).getVisibility() == View.VISIBLE);
        int loaded = pageCount(reader);

        reader.findViewById(R.id.no_pay_button).performClick();
        NovelPayActivity pay = follow(reader, NovelPayActivity.class);
        android.widget.ListView ways = pay.findViewById(R.id.listview);
        settle(() -> ways.getAdapter().getCount() == 3);
        ways.getAdapter().getView(0, null, ways).performClick();
        Cashier cashier = new Cashier();
        EventBus.getDefault().register(cashier);
        tap(pay.getWindow().getDecorView(), "购买");
        assertEquals("chapter:b1-v1-3", cashier.asked.productCodes);

        String order = ReaderRoutes.placeOrder(server, TOKEN, cashier.asked.productCodes, cashier.asked.price);
        int asked = chapterLists();
        EventBus.getDefault().post(new EventPayPlugin("1"));
        assertTrue(pay.isFinishing());
        settle(() -> chapterLists() > asked && reader.findViewById(R.id.no_pay).getVisibility() == View.VISIBLE);
        assertEquals(loaded, pageCount(reader));

        ReaderRoutes.pay(server, order);
        EventBus.getDefault().post(new EventPayPlugin("1"));
        settle(() -> pageCount(reader) > loaded);
        assertEquals(View.GONE, reader.findViewById(R.id.no_pay).getVisibility());
        ((ReaderViewPager) reader.findViewById(R.id.readerViewPager)).setCurrentItem(loaded);
        assertEquals("第3章 夜读", text(reader, R.id.chaptername));
    }
}
