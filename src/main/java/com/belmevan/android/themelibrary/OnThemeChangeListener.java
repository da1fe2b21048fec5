package com.belmevan.android.themelibrary;

/**
 * Told the stored theme colour whenever it changes.
 */
public interface OnThemeChangeListener {
    void onThemeChange(int themeColor);
}
