package com.belmevan.iconnect365.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The host's part when a member adds a photo, as Android does it: the permission prompt answered,
 * the photo dialog's choice, the camera or the library answering, and MediaStore keeping the images
 * an app inserts as files (written through the host's output stream) whose paths it gives in the
 * DATA column.
 */
final class PhotoHost {
    private PhotoHost() {
    }

    /** MediaStore's images, kept as files. */
    public static class Media extends ContentProvider {
        final List<File> images = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            File image = new File(getContext().getCacheDir(), "media/" + (images.size() + 1) + ".jpg");
            image.getParentFile().mkdirs();
            images.add(image);
            Uri inserted = ContentUris.withAppendedId(uri, images.size());
            shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(inserted, () -> {
                try {
                    return new FileOutputStream(image);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            });
            return inserted;
        }

        private File image(Uri uri) {
            return images.get((int) ContentUris.parseId(uri) - 1);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{image(uri).getAbsolutePath()});
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }

    /** MediaStore, and a camera app that answers image captures. */
    static Media install() {
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capture);
        return Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    /** The member allows what the activity asked for last (if it asked), and picks `choice` from the photo dialog. */
    static void choose(Activity activity, int choice) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        if (asked != null) {
            shadowOf(activity).getNextStartedActivity();
            shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length];
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(choice);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The picker or camera the activity started (taken off both of the host's lists). */
    private static ShadowActivity.IntentForResult started(Activity activity) {
        shadowOf(activity).getNextStartedActivity();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** The camera answers the capture the activity started with a small photo in its extras. */
    static void answerCamera(Activity activity) {
        ShadowActivity.IntentForResult started = started(activity);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        Intent result = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
    }

    /** The library picker the activity started answers with a photo file. */
    static void answerLibrary(Activity activity) throws IOException {
        ShadowActivity.IntentForResult started = started(activity);
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        File photo = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }
}
