/*
 * Bridges theme preference changes to a single listener for as long as a view is attached to a
 * window. attachToView ties registration to the view lifecycle: attaching registers this object
 * with the theme SharedPreferences, and detaching unregisters it. Each change in between re-reads
 * the theme color and hands it to the listener.
 */
package com.belmevan.android.themelibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.belmevan.android.themelibrary.util.ThemePreferences;

public class ThemeLibrary implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnAttachStateChangeListener {

    private final Context mContext;
    private
    @Nullable
    OnThemeChangeListener mOnThemeChangeListener;

    public ThemeLibrary(Context context) {
        this.mContext = context;
    }

    /**
     * Attach to view lifecycle
     *
     * @param view View
     */
    public void attachToView(View view) {
        view.addOnAttachStateChangeListener(this);
    }

    public void addThemeChangeListener(@NonNull OnThemeChangeListener listener) {
        // Replaces any earlier listener; only one is kept.
        this.mOnThemeChangeListener = listener;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (mOnThemeChangeListener != null) {
            mOnThemeChangeListener.onThemeChange(ThemePreferences.getThemeColor(mContext));
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        ThemePreferences.getSharedPreferences(v.getContext()).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        ThemePreferences.getSharedPreferences(v.getContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

    public int getCurrentThemeColor() {
        return ThemePreferences.getThemeColor(mContext);
    }
}
