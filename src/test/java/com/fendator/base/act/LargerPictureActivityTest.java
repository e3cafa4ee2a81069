package com.fendator.base.act;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.fendator.base.R;
import com.fendator.base.view.MyTopBar;
import com.garrenor.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class LargerPictureActivityTest extends AppTest {

    /** Started as the hotel pictures start it: the addresses and the tapped picture's index. */
    private LargerPictureActivity open(int postion) {
        ArrayList<String> list = new ArrayList<>(Arrays.asList(server.url() + "/p1.jpg", server.url() + "/p2.jpg", server.url() + "/p3.jpg"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LargerPictureActivity.class)
                .putExtra("postion", postion).putStringArrayListExtra("list", list);
        return Robolectric.buildActivity(LargerPictureActivity.class, intent).setup().get();
    }

    private static String title(LargerPictureActivity a) {
        return ((MyTopBar) a.findViewById(R.id.top_bar)).bar_title.getText().toString();
    }

    @Test
    public void showsTheTappedPictureAndCountsThePages() {
        LargerPictureActivity a = open(1);
        ViewPager pager = a.findViewById(R.id.vp_guide);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", title(a));
        pager.setCurrentItem(2);
        assertEquals("3/3", title(a));
    }

    @Test
    public void anIndexOutsideTheListStaysOnTheFirstPicture() {
        LargerPictureActivity a = open(5);
        assertEquals(0, ((ViewPager) a.findViewById(R.id.vp_guide)).getCurrentItem());
        assertEquals("1/3", title(a));
    }
}
