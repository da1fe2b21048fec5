/*
 * Builds the public URL of a file uploaded by S3Uploader: base URL (overridable via the
 * iconnect.s3.url system property), bucket, folder and percent-encoded file name.
 */
package com.belmevan.iconnect365.aws;

import android.net.Uri;

import com.belmevan.iconnect365.utils.AllConstants;

import java.io.File;

public class S3Utils {

    public static String generates3ShareUrl(String filePath) {

        File file = new File(filePath);

        String s3Key = AllConstants.FOLDERNAME + "/" + Uri.encode(file.getName());

        return System.getProperty("iconnect.s3.url", "https://s3-us-east-2.amazonaws.com/") + AllConstants.BUCKET_NAME + "/" + s3Key;
    }
}
