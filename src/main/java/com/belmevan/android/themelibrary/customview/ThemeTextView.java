/*
 * Text view that paints its text, background and compound drawables with the stored theme color
 * and repaints when that color changes. Layout attributes decide which of the three parts follow
 * the theme. Construction reads them, wires a ThemeLibrary to this view and applies the current
 * color at once, and later changes arrive through onThemeChange.
 */
package com.belmevan.android.themelibrary.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.Log;

import com.belmevan.android.themelibrary.OnThemeChangeListener;
import com.belmevan.android.themelibrary.R;
import com.belmevan.android.themelibrary.ThemeLibrary;

public class ThemeTextView extends AppCompatTextView implements OnThemeChangeListener {
    private static final String TAG = ThemeTextView.class.getSimpleName();
    /**
     * Each flag selects one part to tint; all default to false, so a view without the attributes
     * is left untouched.
     */
    private boolean mThemeTextColor, mThemeBackgroundColor, mThemeDrawableColor;

    public ThemeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mThemeTextColor = false;
        mThemeBackgroundColor = false;
        initialize(context, attrs);
    }

    public ThemeTextView(Context context) {
        this(context, null);
    }

    public ThemeTextView(Context context, AttributeSet attrs) {
        // Both shorter constructors funnel into the three-argument one, so initialize runs once
        // per instance.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.ThemeTextView, 0, 0);
        try {
            mThemeTextColor = styledAttributes.getBoolean(R.styleable.ThemeTextView_tvTextColor, false);
            mThemeBackgroundColor = styledAttributes.getBoolean(R.styleable.ThemeTextView_tvBackgroundColor, false);
            mThemeDrawableColor = styledAttributes.getBoolean(R.styleable.ThemeTextView_tvDrawableColor, false);
        } finally {
            // Recycling in finally releases the TypedArray even if reading an attribute throws.
            styledAttributes.recycle();
        }
        // Runs after the flags are read, because applyTheme checks them.
        initializeThemeLibrary();
    }


    private void initializeThemeLibrary() {
        ThemeLibrary themeLibrary = new ThemeLibrary(getContext());
        // Attaching registers for preference changes only once the view enters a window, and drops
        // them on detach.
        themeLibrary.attachToView(this);
        themeLibrary.addThemeChangeListener(this);

        int currentThemeColor = themeLibrary.getCurrentThemeColor();
        applyTheme(currentThemeColor);
    }

    private void applyTheme(int color) {
        applyThemeToText(color);
        applyThemeToBackground(color);
        applyThemeToDrawables(color);
    }


    private void applyThemeToDrawables(int color) {
        if (mThemeDrawableColor) {
            Drawable[] compoundDrawables = getCompoundDrawables();
            for (Drawable drawable : compoundDrawables) {
                if (drawable != null) {
                    // mutate gives this view its own drawable state, so the tint does not spread
                    // to other users of the same resource.
                    DrawableCompat.setTint(drawable.mutate(), color);
                }
            }
            // getCompoundDrawables returns left, top, right, bottom; setting them back in that
            // order makes the view use the tinted drawables.
            setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
        }
    }

    private void applyThemeToBackground(int currentThemeColor) {
        if (mThemeBackgroundColor) {
            Log.d(TAG, "applyThemeToBackground() called with: currentThemeColor = [" + currentThemeColor + "]");
            final Drawable background = getBackground();
            // With no background, a plain color is set. Otherwise the existing drawable is tinted,
            // which keeps its shape; mutate keeps the tint off other views sharing its resource.
            if (background == null) {
                setBackgroundColor(currentThemeColor);
            } else {
                DrawableCompat.setTint(background.mutate(), currentThemeColor);
                setBackground(background);
            }
        }
    }


    private void applyThemeToText(int currentThemeColor) {
        if (mThemeTextColor) {
            setTextColor(currentThemeColor);
        }
    }

    @Override
    public void onThemeChange(int themeColor) {
        applyTheme(themeColor);
    }
}
