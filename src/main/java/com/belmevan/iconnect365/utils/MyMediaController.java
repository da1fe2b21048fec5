/*
 * A MediaController whose controls stay on screen once shown: every show request, whatever timeout
 * it carries, is passed to the parent as show(0), which in the Android API means no automatic
 * hiding until hide() is called.
 */
package com.belmevan.iconnect365.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.MediaController;

public class MyMediaController extends MediaController {

    public MyMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyMediaController(Context context, boolean useFastForward) {
        super(context, useFastForward);

    }

    public MyMediaController(Context context) {
        super(context);
    }

    @Override
    public void show(int timeout) {
        super.show(0); //set timeout to 0
    }
}
