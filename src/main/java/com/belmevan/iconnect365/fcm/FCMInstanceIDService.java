/*
 * When Firebase issues a new instance ID token, onTokenRefresh fetches the token and writes it to
 * the debug log under a tag read from string resources.
 */
package com.belmevan.iconnect365.fcm;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.belmevan.iconnect365.R;

public class FCMInstanceIDService extends FirebaseInstanceIdService {


    @Override
    public void onTokenRefresh() {
        String refreshToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(getString(R.string.fcmtoken), refreshToken);
    }
}
