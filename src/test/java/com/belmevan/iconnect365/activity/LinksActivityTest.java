package com.belmevan.iconnect365.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.onNavigationItemSelected(home.navigationView.getMenu().findItem(R.id.nav_links));
        Intent opened = TestApp.nextStarted(home);
        assertEquals(LinksActivity.class.getName(), opened.getComponent().getClassName());

        LinksActivity links = Robolectric.buildActivity(LinksActivity.class, opened).setup().get();
        TestApp.waitFor("the links", () -> links.mLinksListRecycler.getAdapter().getItemCount() == 2);
        assertEquals("Church website", ((TextView) TestApp.row(links.mLinksListRecycler, 0).findViewById(R.id.mLinksTxt)).getText().toString());
        assertEquals("Daily devotional", ((TextView) TestApp.row(links.mLinksListRecycler, 1).findViewById(R.id.mLinksTxt)).getText().toString());

        TestApp.click(TestApp.row(links.mLinksListRecycler, 1));
        // the list's adapter holds the application context, so the browser is started from it (new task)
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.org/devotional", browser.getDataString());
    }
}
