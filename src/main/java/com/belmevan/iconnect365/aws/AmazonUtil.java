package com.belmevan.iconnect365.aws;

import android.content.Context;

import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.services.cognitoidentity.AmazonCognitoIdentityClient;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.belmevan.iconnect365.utils.AllConstants;

/**
 * The app's one TransferUtility: Cognito credentials of the identity pool COGNITO_POOL_ID in
 * MY_REGION, an S3 client signed with them, and the utility on top, made on first use and kept.
 * The S3 and Cognito endpoints come from the settings iconnect.s3.url and iconnect.cognito.url,
 * else the SDK's own for the region. Objects are addressed path-style (endpoint/bucket/key), as
 * S3Utils builds their share URLs.
 */
public final class AmazonUtil {

    private static TransferUtility transferUtility;

    private AmazonUtil() {
    }

    public static synchronized TransferUtility getTransferUtility(Context context) {
        if (transferUtility == null) {
            Region region = Region.getRegion(AllConstants.MY_REGION);
            AmazonCognitoIdentityClient identity = new AmazonCognitoIdentityClient(new AnonymousAWSCredentials());
            identity.setRegion(region);
            String cognitoUrl = System.getProperty("iconnect.cognito.url");
            if (cognitoUrl != null) {
                identity.setEndpoint(cognitoUrl);
            }
            CognitoCachingCredentialsProvider credentials = new CognitoCachingCredentialsProvider(
                    context.getApplicationContext(), null, AllConstants.COGNITO_POOL_ID, null, null, identity, null);

            AmazonS3Client s3 = new AmazonS3Client(credentials);
            s3.setRegion(region);
            String s3Url = System.getProperty("iconnect.s3.url");
            if (s3Url != null) {
                s3.setEndpoint(s3Url);
            }
            s3.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
            transferUtility = TransferUtility.builder().s3Client(s3).context(context.getApplicationContext()).build();
        }
        return transferUtility;
    }
}
