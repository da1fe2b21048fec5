package com.belmevan.iconnect365;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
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
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.belmevan.iconnect365.aws.AmazonUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * What Android does around photos and videos: the phone's MediaStore images table (authority
 * "media"), a camera app, the member's answers to the photo dialog, the picker or camera answering,
 * and DownloadManager.
 */
public final class MediaHost extends ContentProvider {
    /** The inserted images' files, row n at n - 1 (null once deleted). */
    public final List<File> images = new ArrayList<>();

    /** Registers the MediaStore provider and a camera app that answers image captures; returns the store. */
    public static MediaHost install() {
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capture);
        return Robolectric.buildContentProvider(MediaHost.class).create(MediaStore.AUTHORITY).get();
    }

    /** A new process: no AWS transfer utility, transfer database or transfer listeners yet; the media store installed. */
    public static void freshStart() throws Exception {
        TestApp.setStatic(AmazonUtil.class, "transferUtility", null);
        String pkg = "com.amazonaws.mobileconnectors.s3.transferutility.";
        TestApp.setStatic(Class.forName(pkg + "TransferDBUtil"), "transferDBBase", null);
        ((Map<?, ?>) TestApp.getStatic(Class.forName(pkg + "TransferStatusUpdater"), "LISTENERS")).clear();
        // public folders (Downloads, ...) inside the external storage, as on a phone
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        install();
    }

    /** The member allows what the activity asked for last and picks the item with this label from the dialog. */
    public static void choose(Activity activity, int label) {
        TestApp.grantRequestedPermissions(activity);
        TestApp.chooseInDialog(activity.getString(label));
    }

    /** The picker or camera the activity started (taken off both of the host's lists). */
    private static Intent started(Activity activity, String action) {
        shadowOf(activity).getNextStartedActivity();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(action, started.intent.getAction());
        return started.intent;
    }

    /** The camera answers the capture the activity started with a small photo in its extras. */
    public static void answerCamera(Activity activity) {
        Intent capture = started(activity, MediaStore.ACTION_IMAGE_CAPTURE);
        Intent result = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, result);
    }

    /** The picker the activity started answers with this file. */
    public static void answerPicker(Activity activity, File file) {
        Intent picker = started(activity, Intent.ACTION_CHOOSER);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * Through the avatar the member tries each photo choice that comes to nothing: take photo with no
     * camera app, a library answer without data, then a photo the store saves without a file path.
     */
    public static void pickNoUsablePhoto(Activity activity, View avatar) throws IOException {
        TestApp.click(avatar);
        choose(activity, R.string.take_photo);
        assertNull(shadowOf(activity).peekNextStartedActivity());
        TestApp.click(avatar);
        TestApp.chooseInDialog(activity.getString(R.string.choose_from_library));
        shadowOf(activity).receiveResult(started(activity, Intent.ACTION_CHOOSER), Activity.RESULT_OK, new Intent());
        Robolectric.buildContentProvider(NoPathStore.class).create(MediaStore.AUTHORITY);
        TestApp.click(avatar);
        TestApp.chooseInDialog(activity.getString(R.string.choose_from_library));
        answerPicker(activity, photo());
    }

    /** A file with these bytes in the app's cache. */
    public static File file(String name, byte[] bytes) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** A small PNG photo file, as the library holds one. */
    public static File photo() throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return file("picked.png", png.toByteArray());
    }

    /** DownloadManager fetches the one download enqueued into its destination and broadcasts completion. */
    public static File completeDownload() throws Exception {
        DownloadManager manager = RuntimeEnvironment.getApplication().getSystemService(DownloadManager.class);
        long id = shadowOf(manager).getRequestCount() - 1;
        DownloadManager.Request request = shadowOf(manager).getRequest(id);
        File destination = new File(shadowOf(request).getDestination().getPath());
        destination.getParentFile().mkdirs();
        try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
            Files.copy(in, destination.toPath());
        }
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        return destination;
    }

    /** The file behind the newest inserted image, or null. */
    public File lastFile() {
        return images.isEmpty() ? null : images.get(images.size() - 1);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** A new image row whose file, under the app's Pictures, openOutputStream writes and the DATA column names. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Pictures");
        dir.mkdirs();
        File file = new File(dir, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) + "_" + (images.size() + 1) + ".jpg");
        images.add(file);
        Uri row = ContentUris.withAppendedId(uri, images.size());
        // what openOutputStream gives for the row (Robolectric's resolver asks its suppliers before any provider)
        shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(row, () -> {
            try {
                return new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        return row;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
        if (file(uri) != null) {
            cursor.addRow(new Object[]{file(uri).getAbsolutePath()});
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return file(uri) == null ? 0 : 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        if (file(uri) == null) return 0;
        images.set((int) ContentUris.parseId(uri) - 1, null);
        return 1;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    /** The file of the row the uri names, or null. */
    private File file(Uri uri) {
        long id = ContentUris.parseId(uri);
        return id >= 1 && id <= images.size() ? images.get((int) id - 1) : null;
    }

    /** A media store that saves an image but gives it no file path (DATA null). */
    public static class NoPathStore extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues values) {
            shadowOf(getContext().getContentResolver()).registerOutputStream(ContentUris.withAppendedId(uri, 1), new ByteArrayOutputStream());
            return ContentUris.withAppendedId(uri, 1);
        }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{null});
            return cursor;
        }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 1; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
    }
}
