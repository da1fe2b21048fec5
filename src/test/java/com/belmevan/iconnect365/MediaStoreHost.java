package com.belmevan.iconnect365;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part where the app keeps a picked or taken photo: the phone's MediaStore images
 * table (authority "media"). Each inserted row gets a file under the app's cache, which
 * openOutputStream writes and the _data column names.
 */
public final class MediaStoreHost extends ContentProvider {
    private final Map<Long, File> rows = new HashMap<>();
    private long lastId;

    /** Registers the MediaStore provider for this test and returns it. */
    public static MediaStoreHost install() {
        return Robolectric.buildContentProvider(MediaStoreHost.class).create(MediaStore.AUTHORITY).get();
    }

    /** The file behind the newest inserted image, or null. */
    public File lastFile() {
        return rows.get(lastId);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = ++lastId;
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "media_" + id + ".jpg");
        rows.put(id, file);
        Uri row = ContentUris.withAppendedId(uri, id);
        // What openOutputStream gives for the row (a file descriptor would need java.io opened to Robolectric).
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
        cursor.addRow(new Object[]{file(uri).getAbsolutePath()});
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return rows.containsKey(ContentUris.parseId(uri)) ? 1 : 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return rows.remove(ContentUris.parseId(uri)) == null ? 0 : 1;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    private File file(Uri uri) {
        File file = rows.get(ContentUris.parseId(uri));
        if (file == null) throw new IllegalArgumentException("no such image: " + uri);
        return file;
    }
}
