/*
 * Maps a JSON object whose "success" and "message" sit beside two settings, "color" and
 * "organization_type", both kept as the raw strings sent.
 */
package com.belmevan.iconnect365.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SettingsResponsePojo implements Serializable {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * No format is checked here: whatever string arrives under "color" is stored, and turning it
     * into a color value, with any failure that brings, happens wherever it is read.
     */
    @SerializedName("color")
    @Expose
    private String color;
    @SerializedName("organization_type")
    @Expose
    private String organizationType;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getOrganizationType() {
        return organizationType;
    }

    public void setOrganizationType(String organizationType) {
        this.organizationType = organizationType;
    }
}
