/*
 * Checks home's own behaviour with a signed-in member: titleChange and hideFab on the toolbar and
 * floating button, back handling with and without the drawer open, and a notification's extras
 * choosing the chat conversation to open.
 */
package com.belmevan.iconnect365.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.view.View;

import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.TestApp;
import com.belmevan.iconnect365.utils.AllConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        TestApp.freshStart();
        TestApp.signIn("grace@example.org", "grace123");
    }

    @Test
    public void sectionsSetTheTitleAndFabAndBackLeaves() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.titleChange("Events");
        assertEquals("Events", home.toolbar.getTitle().toString());
        home.hideFab(true);
        // The FAB's visibility change only shows once the main looper has run its queued work, so
        // the looper is idled before each check.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, home.fab.getVisibility());
        home.hideFab(false);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, home.fab.getVisibility());

        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void backClosesAnOpenDrawerInsteadOfLeaving() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The drawer opens without animation so it counts as open at once; back then closes it
        // instead of finishing home.
        home.drawer.openDrawer(GravityCompat.START, false);
        home.onBackPressed();
        assertFalse(home.isFinishing());
    }

    @Test
    public void notificationExtraNamesTheConversationToOpen() {
        // chatID is static, so it is reset first to keep a value left by another test from passing
        // this one. create() alone is enough because the extras are read while creating.
        MainActivity.chatID = "";
        Intent fromNotification = new Intent().putExtra(AllConstants.extraId, "42").putExtra(AllConstants.LEAVEGROUP, "1");
        MainActivity home = Robolectric.buildActivity(MainActivity.class, fromNotification).create().get();
        assertEquals("42", MainActivity.chatID);
        assertTrue(home.navigationView.getMenu().findItem(R.id.nav_chat).isChecked());
    }
}
