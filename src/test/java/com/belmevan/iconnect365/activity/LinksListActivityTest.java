/*
 * Checks the link list that opens for one sermon id passed as an intent extra. The rows show the
 * raw addresses, and a tap starts an ACTION_VIEW intent for that address. When no installed app
 * can handle the link, a toast says so instead.
 */
package com.belmevan.iconnect365.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.TestApp;
import com.belmevan.iconnect365.utils.AllConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LinksListActivityTest {

    @Before
    public void setUp() throws Exception {
        TestApp.freshStart();
        TestApp.signIn("grace@example.org", "grace123");
    }

    @Test
    public void aSermonsLinksOpenInTheBrowser() throws Exception {
        // The sermon id travels as a string extra, and for "1" the server data holds the two links
        // the list waits for.
        LinksListActivity links = Robolectric.buildActivity(LinksListActivity.class,
                new Intent().putExtra(AllConstants.extraLinkId, "1")).setup().get();
        TestApp.waitFor("the links", () -> links.linkRecyclar.getAdapter().getItemCount() == 2);
        String first = "https://www.biblegateway.com/passage/?search=Hebrews+11";
        assertEquals(first, TestApp.text(TestApp.row(links.linkRecyclar, 0), R.id.mLinksTxt));

        TestApp.click(TestApp.row(links.linkRecyclar, 0));
        Intent browser = TestApp.nextStarted(links);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(first, browser.getDataString());

        // With activity checks on, starting an intent that no app resolves fails, so the same row
        // tap now takes the no-app branch and shows its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app handles the link
        TestApp.click(TestApp.row(links.linkRecyclar, 0));
        assertEquals(links.getString(R.string.sermon_no_app_for_link), ShadowToast.getTextOfLatestToast());
    }
}
