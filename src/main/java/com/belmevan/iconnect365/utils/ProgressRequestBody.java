/*
 * Sends a file as an OkHttp request body in 2048-byte chunks and converts bytes written into whole
 * percentages for a listener, whose calls all go through one main-thread Handler in posting order.
 */
package com.belmevan.iconnect365.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A file upload body that reports its progress. writeTo runs on the request's worker thread, so
 * every callback is posted to the main thread: uploadStart first, then percentages up to 100, then
 * onFinish, or onError when the file can't be sent.
 */
public class ProgressRequestBody extends RequestBody {
    private static final int BUFFER_SIZE = 2048;

    private final File mFile;
    private final UploadCallbacks mListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);

        void onError();

        void onFinish();

        void uploadStart();
    }

    public ProgressRequestBody(File file, UploadCallbacks listener) {
        mFile = file;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        String type = URLConnection.guessContentTypeFromName(mFile.getName());
        return MediaType.parse(type != null ? type : "application/octet-stream");
    }

    @Override
    public long contentLength() {
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long length = mFile.length();
        long uploaded = 0;
        byte[] buffer = new byte[BUFFER_SIZE];
        mainHandler.post(mListener::uploadStart);
        mainHandler.post(() -> mListener.onProgressUpdate(0));
        // sink.write sits inside the try, so a failed network write reaches onError just as a
        // failed file read does.
        try (FileInputStream in = new FileInputStream(mFile)) {
            int read;
            int reported = 0;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                // Example: a 5000-byte file reads 2048, 2048 and 904 bytes, giving 40, 81 and 100;
                // multiplying in long before dividing keeps small chunks from rounding to 0.
                int percentage = (int) (100 * uploaded / length);
                // Posts only when the value changes, so there is at most one callback per whole
                // percent; reported starts at 0 so a first chunk under 1% doesn't repeat the 0
                // already posted.
                if (percentage != reported) {
                    reported = percentage;
                    mainHandler.post(() -> mListener.onProgressUpdate(percentage));
                }
            }
        } catch (IOException e) {
            mainHandler.post(mListener::onError);
            // Rethrowing lets OkHttp fail the call and skips onFinish.
            throw e;
        }
        // An empty file never enters the loop, so 100 is posted here before onFinish.
        if (length == 0) {
            mainHandler.post(() -> mListener.onProgressUpdate(100));
        }
        mainHandler.post(mListener::onFinish);
    }
}
