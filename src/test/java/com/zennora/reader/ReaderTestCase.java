package com.zennora.reader;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fendator.base.bean.BeanUser;
import com.fendator.base.http.MyHttp;
import com.garrenor.AppTest;
import com.lanvoro.ads.library.http.VHttp;
import com.zennora.reader.act.ReadMainActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import server.ReaderRoutes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the reader's tests share: the store opened as the app opens it, screens followed, rows tapped. */
public abstract class ReaderTestCase extends AppTest {

    protected final Application app = RuntimeEnvironment.getApplication();

    /** Runs the main looper and its clock until the condition holds. */
    protected void settle(Callable<Boolean> condition) throws Exception {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.call();
        });
    }

    protected static final String TOKEN = "token-u1";

    /** Signs in as the login screen does, and sends the token with every request as HttpConfig does. */
    protected void login() {
        BeanUser.save(app, "{\"id\":\"u1\",\"login\":true,\"accessToken\":\"" + TOKEN + "\"}");
        MyHttp.addHeader("accessToken", TOKEN);
    }

    /** The clients' tokens are static: the next test starts signed out. */
    @After
    public void signOut() {
        MyHttp.addHeader("accessToken", "");
        VHttp.accessToken = "";
    }

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen the activity started last, which must be the given one, opened. */
    protected <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return open(screen, next);
    }

    /** The novel store as the travel page opens it: ReadMainActivity on the novel column. */
    protected ReadMainActivity store() throws Exception {
        ReadMainActivity store = open(ReadMainActivity.class,
                new Intent(app, ReadMainActivity.class).putExtra("nodeId", ReaderRoutes.ROOT));
        settle(() -> store.findViewById(R.id.readfind_recommend).getVisibility() == View.VISIBLE);
        return store;
    }

    protected void tapRow(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Taps the view showing the text (a button wired with android:onClick). */
    protected void tap(View root, String label) {
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                tap(((android.view.ViewGroup) root).getChildAt(i), label);
            }
        }
    }

    protected String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
