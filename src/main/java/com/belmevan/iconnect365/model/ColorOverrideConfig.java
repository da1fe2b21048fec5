package com.belmevan.iconnect365.model;

/**
 * Handles the color override
 */
public class ColorOverrideConfig {

    private static int sColor;

    /**
     * Set color to override
     *
     * @param color pass color to override
     */
    public static void setColor(int color) {
        ColorOverrideConfig.sColor = color;
    }

    /**
     * Get color to override
     *
     * @return color
     */
    public static int getColor() {
        return sColor;
    }
}
