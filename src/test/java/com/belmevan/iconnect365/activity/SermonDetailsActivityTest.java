/*
 * Opens a sermon series screen with a series id and an image URL as extras, and waits for its two
 * sermons to load. It then checks the text in each row, whether each row shows a loaded image or
 * the tinted placeholder, and that tapping the header image and a row start the expected screens
 * with the expected extras.
 */
package com.belmevan.iconnect365.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.TestApp;
import com.belmevan.iconnect365.standin.StandInServer;
import com.belmevan.iconnect365.utils.AllConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SermonDetailsActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.freshStart();
        TestApp.signIn("grace@example.org", "grace123");
    }

    @Test
    public void aSeriesListsItsSermonsAndOpensThemAndItsImage() throws Exception {
        String image = server.baseUrl() + "media/series-faith.png";
        Intent intent = new Intent().putExtra(AllConstants.sermonNotesId, "1").putExtra(AllConstants.extraSermonBitmap, image);
        SermonDetailsActivity series = Robolectric.buildActivity(SermonDetailsActivity.class, intent).setup().get();
        TestApp.waitFor("the sermons", () -> series.rvSermonDetails.getAdapter().getItemCount() == 2);

        View first = TestApp.row(series.rvSermonDetails, 0);
        assertEquals("Faith Over Fear", TestApp.text(first, R.id.mEventName));
        assertEquals("Pastor John Mensah", TestApp.text(first, R.id.mSpeaker));
        // The date shows as "Mar 10,2024", with no space after the comma, which is how the screen
        // formats it.
        assertEquals("Mar 10,2024", TestApp.text(first, R.id.mTime));
        assertEquals("Walking on Water", TestApp.text(TestApp.row(series.rvSermonDetails, 1), R.id.mEventName));
        // the sermon's own image decides: loaded for the first, the tinted placeholder for the second
        assertNull(((ImageView) first.findViewById(R.id.mEventImg)).getColorFilter());
        assertNotNull(((ImageView) TestApp.row(series.rvSermonDetails, 1).findViewById(R.id.mEventImg)).getColorFilter());

        // Tapping the header passes the same URL string on to the photo screen under the
        // imageBitmap key.
        TestApp.click(series.mContaineLayout);
        Intent photo = TestApp.nextStarted(series);
        assertEquals(DisplayPhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(image, photo.getStringExtra(AllConstants.imageBitmap));

        TestApp.click(TestApp.row(series.rvSermonDetails, 0));
        Intent sermon = TestApp.nextStarted(series);
        assertEquals(ExpensionDisplayActivity.class.getName(), sermon.getComponent().getClassName());
        // The sermon screen gets the first row's id, 1, and its name.
        assertEquals("1", sermon.getStringExtra(AllConstants.extraId));
        assertEquals("Faith Over Fear", sermon.getStringExtra(AllConstants.extraName));
    }
}
