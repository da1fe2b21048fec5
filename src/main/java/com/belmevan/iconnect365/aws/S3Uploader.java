/*
 * Uploads a local file to S3 under the configured folder and relays the transfer's events to a
 * caller-supplied callback. The constructor obtains a TransferUtility from AmazonUtil.
 * setOns3UploadDone must be called before initUpload, because the inner listener calls the
 * callback on every error, progress and completion event without checking it for null.
 */
package com.belmevan.iconnect365.aws;

import android.content.Context;
import android.util.Log;

import com.belmevan.iconnect365.utils.AllConstants;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.ObjectMetadata;

import java.io.File;

public class S3Uploader {
    private static final String TAG = "S3Uploader";

    Context context;

    private TransferUtility transferUtility;

    public S3UploadInterface s3UploadInterface;

    public interface S3UploadInterface {
        void onUploadSuccess(String response);

        void onUploadError(String response);

        void onProgressChanged(int id, long bytesCurrent, long bytesTotal);
    }

    public S3Uploader(Context context) {

        this.context = context;

        transferUtility = AmazonUtil.getTransferUtility(context);

    }

    /**
     * Only the file's name goes into the key: /sdcard/a/clip.mp4 is stored as FOLDERNAME +
     * "/clip.mp4", with the object readable by anyone through the PublicRead ACL.
     */
    public void initUpload(String filePath) {

        File file = new File(filePath);

        ObjectMetadata metadata = new ObjectMetadata();
        // The same content type is set for every upload whatever the file's actual format.
        metadata.setContentType("video/*");

        TransferObserver uploader = transferUtility.upload(
                AllConstants.BUCKET_NAME,
                AllConstants.FOLDERNAME + "/" + file.getName(),
                file,
                metadata,
                CannedAccessControlList.PublicRead

        );

        // The listener is attached after upload() returns, and the observer then reports events
        // for this transfer's id.
        uploader.setTransferListener(new UploadListener());


    }

    public void setOns3UploadDone(S3UploadInterface s3UploadInterface) {
        this.s3UploadInterface = s3UploadInterface;
    }

    /**
     * Bridges TransferListener events to s3UploadInterface: errors pass the exception's text,
     * progress values pass through unchanged, and only the COMPLETED state produces a success
     * call.
     */
    private class UploadListener implements TransferListener {

        @Override
        public void onError(int id, Exception e) {
            Log.e(TAG, "Error during upload: " + id, e);
            s3UploadInterface.onUploadError(e.toString());

        }

        @Override
        public void onProgressChanged(int id, long current, long total) {
            Log.d(TAG, String.format("onProgressChanged: %d, total: %d, current: %d",
                    id, total, current));

            s3UploadInterface.onProgressChanged(id, current, total);
        }

        @Override
        public void onStateChanged(int id, TransferState newState) {
            Log.d(TAG, "onStateChanged: " + id + ", " + newState);
            // Other states, such as IN_PROGRESS, PAUSED or CANCELED, are only logged.
            if (newState == TransferState.COMPLETED) {
                s3UploadInterface.onUploadSuccess("Success");
            }

        }
    }
}
