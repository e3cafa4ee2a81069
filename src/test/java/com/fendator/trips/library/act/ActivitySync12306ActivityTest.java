package com.fendator.trips.library.act;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fendator.trips.library.R;
import com.fendator.trips.library.TripsTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ActivitySync12306ActivityTest extends TripsTest {

    private ActivityController<ActivitySync12306Activity> sync;

    private ActivitySync12306Activity openSync() {
        sync = Robolectric.buildActivity(ActivitySync12306Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivitySync12306Activity.class)).setup();
        return sync.get();
    }

    /** Binds an account from the sync screen and comes back to it; gives the listed accounts. */
    private List<View> bind(ActivitySync12306Activity a, String login, String password) throws Exception {
        a.findViewById(R.id.tv_add_new12306).performClick();
        ActivityBind12306Activity bind = next(a, ActivityBind12306Activity.class);
        ((EditText) bind.findViewById(R.id.et_account)).setText(login);
        ((EditText) bind.findViewById(R.id.et_pwd)).setText(password);
        bind.findViewById(R.id.tv_bind).performClick();
        waitUntil(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        sync.pause().resume();
        RecyclerView list = a.findViewById(R.id.recyclerview);
        waitAdvancing(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return rows(list);
    }

    @Test
    public void bindAnAccountAndSyncItsTrips() throws Exception {
        ActivitySync12306Activity a = openSync();
        View account = bind(a, "zhangsan", "zs123456").get(0);
        assertEquals("认证成功", ((TextView) account.findViewById(R.id.tv_status)).getText().toString());
        account.performClick();
        a.findViewById(R.id.tv_save).performClick();
        waitUntil(a::isFinishing);
        assertEquals("同步成功", ShadowToast.getTextOfLatestToast());

        HistoryJourneyActivity history = open(HistoryJourneyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HistoryJourneyActivity.class));
        android.widget.ExpandableListView trips = history.findViewById(R.id.elistview);
        waitUntil(() -> trips.getExpandableListAdapter().getGroupCount() == 1);
        View trip = trips.getExpandableListAdapter().getChildView(0, 0, false, null, trips);
        assertEquals("G7", ((TextView) trip.findViewById(R.id.tv_train_no)).getText().toString());
    }

    @Test
    public void aWrongPasswordIsBoundButShownAsSuch() throws Exception {
        View account = bind(openSync(), "lisi", "wrong").get(0);
        assertEquals("密码错误", ((TextView) account.findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void nothingIsSavedWithoutAnAccountPicked() {
        ActivitySync12306Activity a = openSync();
        a.findViewById(R.id.tv_save).performClick();
        assertEquals("请选定需要同步的账号", ShadowToast.getTextOfLatestToast());
        assertTrue(!a.isFinishing());
    }

    @Test
    public void bindingNeedsAccountAndPassword() {
        ActivityBind12306Activity bind = open(ActivityBind12306Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityBind12306Activity.class));
        ((EditText) bind.findViewById(R.id.et_account)).setText("zhangsan");
        bind.findViewById(R.id.tv_bind).performClick();
        assertEquals("请填写正确的账号密码", ShadowToast.getTextOfLatestToast());
        bind.findViewById(R.id.tv_unbind).performClick();
        assertTrue(bind.isFinishing());
    }
}
