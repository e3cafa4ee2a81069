package com.garrenor.jiguang;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.fendator.trips.library.act.JourneyDetailActivity;
import com.garrenor.Manifest;
import com.garrenor.R;
import com.garrenor.ShellTestBase;
import com.garrenor.activity.MainActivity;
import com.garrenor.activity.MessageNewActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages reach the receiver the manifest declares, as JPush broadcasts them. */
public class PushTest extends ShellTestBase {

    private void push(String action, String key, String text, String extra) {
        Intent push = new Intent(action).addCategory(app.getPackageName());
        push.putExtra(key, text);
        push.putExtra("cn.jpush.android.TITLE", "12306");
        push.putExtra("cn.jpush.android.EXTRA", extra);
        app.sendBroadcast(push, Manifest.permission.JPUSH_MESSAGE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCustomMessageOpensTheMessagesWithItsText() throws Exception {
        startMain();
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "cn.jpush.android.MESSAGE", "G1次列车即将到达上海", "{\"module\":\"travel\"}");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification note = shadowOf(nm).getNotification(1000);
        assertEquals("G1次列车即将到达上海", shadowOf(note).getContentText().toString());
        Intent tapped = shadowOf(note.contentIntent).getSavedIntent();
        assertEquals(MessageNewActivity.class.getName(), tapped.getComponent().getClassName());

        MessageNewActivity messages = start(tapped);
        ListView list = (ListView) messages.findViewById(R.id.message_list);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(texts(messages).contains("G1次列车即将到达上海"));
    }

    @Test
    public void anOpenedTripNotificationOpensThatTrip() throws Exception {
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "cn.jpush.android.ALERT", "行程变更",
                "{\"module\":\"travel\",\"toPage\":\"TD\",\"travelId\":\"T42\"}");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(JourneyDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("T42", opened.getStringExtra("detailId"));
    }

    @Test
    public void anOpenedTripListNotificationOpensMainAtTheTrips() throws Exception {
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "cn.jpush.android.ALERT", "行程提醒",
                "{\"module\":\"travel\",\"toPage\":\"TI\"}");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("myjourney", opened.getStringExtra("jump"));
    }
}
