package com.garrenor.view;

import android.content.Intent;

import com.garrenor.PortalTestBase;
import com.garrenor.R;
import com.garrenor.activity.CordovaWebViewActivity;
import com.garrenor.activity.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The partner film site, opened with the session code the server issues the user. */
public class MovieDialogTest extends PortalTestBase {

    @Test
    public void theFilmSiteOpensWithTheUsersSessionCode() throws Exception {
        MovieDialog signedOut = new MovieDialog(host);
        signedOut.show();
        signedOut.rootView.findViewById(R.id.dialog_movie_ok_btn).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        signedOut.dismiss();

        login("film-fan");
        MovieDialog dialog = new MovieDialog(host);
        dialog.show();
        dialog.rootView.findViewById(R.id.dialog_movie_ok_btn).performClick();
        Intent site = next();
        assertEquals(CordovaWebViewActivity.class.getName(), site.getComponent().getClassName());
        assertEquals("http://m.filmfly.cn/hd/game232/index.html?code=C" + Integer.toHexString(("YOUR_MOVIE_APP_ID" + "film-fan").hashCode()),
                site.getStringExtra("url"));
    }
}
