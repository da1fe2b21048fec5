/*
 * Checks the live video screen opened from home. When the server data marks a stream live, the
 * video view gets the stream address under the server's base URL and starts playing. When it
 * doesn't, the server's message shows in an alert whose positive button ends the screen without
 * loading any video. The server object from the fresh start is kept so a test can edit its data
 * before the screen asks for it.
 */
package com.belmevan.iconnect365.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.TestApp;
import com.belmevan.iconnect365.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class LiveVideoActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.freshStart();
        TestApp.signIn("grace@example.org", "grace123");
    }

    private LiveVideoActivity open() {
        return TestApp.openFromHome(R.id.nav_live_video, LiveVideoActivity.class);
    }

    @Test
    public void homeOpensTheLiveStreamWhichPlays() throws Exception {
        LiveVideoActivity live = open();
        TestApp.waitFor("the stream", () -> shadowOf(live.mLiveVideoView).getVideoURIString() != null);

        assertEquals(server.baseUrl() + "media/live/sunday-service.m3u8", shadowOf(live.mLiveVideoView).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(live.mLiveVideoView).getCurrentVideoState());
    }

    @Test
    public void noLiveServiceShowsTheServersMessageAndCloseEndsTheScreen() throws Exception {
        // Edits to the live_streaming entry must come before open(), because the screen reads it
        // while starting; "0" is the value the test uses for no live service.
        server.data().getAsJsonObject("live_streaming").addProperty("live", "0");
        server.data().getAsJsonObject("live_streaming").addProperty("message", "There is no live service right now");
        LiveVideoActivity live = open();
        TestApp.waitFor("the answer", () -> TestApp.alertMessage() != null);

        assertEquals("There is no live service right now", TestApp.alertMessage());
        TestApp.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(live.isFinishing());
        assertEquals(null, shadowOf(live.mLiveVideoView).getVideoURIString());
    }
}
