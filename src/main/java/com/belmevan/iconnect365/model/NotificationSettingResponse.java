/*
 * Holds a parsed notification settings reply: a success flag, a message and a list from the data
 * key. Each item pairs a type string with an is_visual integer. Gson fills the fields by
 * @SerializedName, and both types are Serializable.
 */
package com.belmevan.iconnect365.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NotificationSettingResponse implements Serializable {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<NotificationSetting> notificationSettings;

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

    public List<NotificationSetting> getNotificationSettings() {
        return notificationSettings;
    }

    public void setNotificationSettings(List<NotificationSetting> notificationSettings) {
        this.notificationSettings = notificationSettings;
    }

    public static class NotificationSetting implements Serializable {

        @SerializedName("type")
        @Expose
        private String type;
        /**
         * A boxed Integer, so it is null when is_visual is missing, and unboxing it into an int
         * then throws NullPointerException.
         */
        @SerializedName("is_visual")
        @Expose
        private Integer isVisual;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public Integer getIsVisual() {
            return isVisual;
        }

        public void setIsVisual(Integer isVisual) {
            this.isVisual = isVisual;
        }
    }
}
