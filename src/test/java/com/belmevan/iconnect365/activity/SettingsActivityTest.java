/*
 * Tests the settings screen, whose boxes mirror the notification settings stored on the server for
 * member 1. Each tap on a row's layout flips its box and sends the new value. storedVisual reads
 * the is_visual value for one setting type from the server data and throws an AssertionError
 * naming the type if it is missing.
 */
package com.belmevan.iconnect365.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.TestApp;
import com.belmevan.iconnect365.standin.StandInServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.freshStart();
        TestApp.signIn("grace@example.org", "grace123");
    }

    private int storedVisual(String type) {
        // Settings are stored under the member id as an array of objects, each with a type and its
        // is_visual flag.
        for (JsonElement e : server.data().getAsJsonObject("notification_settings").getAsJsonArray("1")) {
            JsonObject setting = e.getAsJsonObject();
            if (setting.get("type").getAsString().equals(type)) return setting.get("is_visual").getAsInt();
        }
        throw new AssertionError(type);
    }

    @Test
    public void boxesShowTheStoredSettingsAndATapFlipsAndStoresOne() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.navigationView.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, TestApp.nextStarted(home)).setup().get();
        // The stored settings load asynchronously, so the test waits until both boxes that start
        // on are ticked.
        TestApp.waitFor("the stored settings", () -> settings.mPostVisualAlert.isChecked() && settings.mSeePostVisualAlert.isChecked());
        assertFalse(settings.mReplayVisualAlert.isChecked());
        assertFalse(settings.mHaventVisualAlert.isChecked());

        // The tap goes to the row's layout rather than to the box itself.
        TestApp.click(settings.layout3);
        TestApp.waitFor("the reply box", settings.mReplayVisualAlert::isChecked);
        assertEquals(1, storedVisual("post_reply"));

        TestApp.click(settings.layout1);
        TestApp.waitFor("the post box", () -> !settings.mPostVisualAlert.isChecked());
        assertEquals(0, storedVisual("post_create"));
        // Only the tapped type changes: the see-post box stays on and the event setting stays 0.
        assertTrue(settings.mSeePostVisualAlert.isChecked());
        assertEquals(0, storedVisual("event"));
    }

    @Test
    public void twoQuickTapsThatBothAskForOnLeaveTheBoxOn() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TestApp.waitFor("the stored settings", settings.mPostVisualAlert::isChecked);
        // Both clicks happen before any answer comes back, so both ask for on; the box must end up
        // on and not flip back off.
        settings.layout3.performClick();
        settings.layout3.performClick();
        TestApp.waitFor("the reply box", settings.mReplayVisualAlert::isChecked);
        // The pause gives the second answer time to arrive before the final checks.
        Thread.sleep(500);
        TestApp.waitFor("both answers", () -> true);
        assertTrue(settings.mReplayVisualAlert.isChecked());
        assertEquals(1, storedVisual("post_reply"));
    }
}
