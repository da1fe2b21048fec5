package com.belmevan.iconnect365.aws;

import android.net.Uri;

import java.io.File;

public class S3Utils {

    public static String generates3ShareUrl(String filePath) {

        File file = new File(filePath);

        String _s3Key = "admin/uploads/entertainment/videos/" + Uri.encode(file.getName());

        String s3url = System.getProperty("iconnect.s3.url", "https://s3-us-east-2.amazonaws.com/") + "iconnect-local-upload/" + _s3Key;

        return s3url;
    }
}
