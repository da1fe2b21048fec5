/*
 * Checks that the links screen opened from home's navigation menu lists the member's two custom
 * links in order and that tapping one hands its address to a browser through an ACTION_VIEW
 * intent. Each test starts from a fresh app state with one member signed in.
 */
package com.belmevan.iconnect365.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LinksActivityTest {

    @Before
    public void setUp() throws Exception {
        TestApp.freshStart();
        TestApp.signIn("grace@example.org", "grace123");
    }

    @Test
    public void homesLinksOpenTheCustomLinksInTheBrowser() throws Exception {
        LinksActivity links = TestApp.openFromHome(R.id.nav_links, LinksActivity.class);
        // The adapter fills only after the links request answers, so the row checks wait until it
        // holds two items; reading rows earlier would find none.
        TestApp.waitFor("the links", () -> links.mLinksListRecycler.getAdapter().getItemCount() == 2);
        assertEquals("Church website", TestApp.text(TestApp.row(links.mLinksListRecycler, 0), R.id.mLinksTxt));
        assertEquals("Daily devotional", TestApp.text(TestApp.row(links.mLinksListRecycler, 1), R.id.mLinksTxt));

        TestApp.click(TestApp.row(links.mLinksListRecycler, 1));
        // the list's adapter holds the application context, so the browser is started from it (new task)
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The second row is labelled "Daily devotional", yet the intent carries an address, so the
        // row's title and its link are separate values.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.org/devotional", browser.getDataString());
    }
}
