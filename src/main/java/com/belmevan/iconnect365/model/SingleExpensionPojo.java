/*
 * Maps the JSON for one sermon: "success" and "message" beside a "data" object read into
 * ExpensionsingleDetails, which holds the sermon's name, speaker, date, weekday, scripture,
 * description and three media strings for PDF, audio and video.
 */
package com.belmevan.iconnect365.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SingleExpensionPojo implements Serializable {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Same "data" key as the single-event reply but bound to a different type; which class Gson
     * fills is chosen by the type the caller asks for, not by the JSON.
     */
    @SerializedName("data")
    @Expose
    private ExpensionsingleDetails expensionsingleDetails;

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

    public ExpensionsingleDetails getExpensionsingleDetails() {
        return expensionsingleDetails;
    }

    public void setExpensionsingleDetails(ExpensionsingleDetails expensionsingleDetails) {
        this.expensionsingleDetails = expensionsingleDetails;
    }

    /**
     * Static and Serializable so Gson can instantiate it without an outer object and it travels
     * with the outer object under Java serialization.
     */
    public static class ExpensionsingleDetails implements Serializable {

        /**
         * id is a string even when the JSON holds a number, which Gson reads as its text.
         */
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("sermon_name")
        @Expose
        private String sermonName;
        @SerializedName("speaker")
        @Expose
        private String speaker;
        /**
         * sermon_date and sermon_day are separate strings; nothing checks that the weekday matches
         * the date.
         */
        @SerializedName("sermon_date")
        @Expose
        private String sermonDate;
        @SerializedName("sermon_day")
        @Expose
        private String sermonDay;
        /**
         * Scripture and description are free text passed through unchanged, with any markup or
         * line breaks left as sent.
         */
        @SerializedName("scripture")
        @Expose
        private String scripture;
        @SerializedName("sermon_description")
        @Expose
        private String sermonDescription;
        /**
         * pdf, audio and video are independent strings; any of them is null when its key is
         * missing, so each must be checked on its own before use.
         */
        @SerializedName("pdf")
        @Expose
        private String pdf;
        @SerializedName("audio")
        @Expose
        private String audio;
        @SerializedName("video")
        @Expose
        private String video;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSermonName() {
            return sermonName;
        }

        public void setSermonName(String sermonName) {
            this.sermonName = sermonName;
        }

        public String getSpeaker() {
            return speaker;
        }

        public void setSpeaker(String speaker) {
            this.speaker = speaker;
        }

        public String getSermonDate() {
            return sermonDate;
        }

        public void setSermonDate(String sermonDate) {
            this.sermonDate = sermonDate;
        }

        public String getSermonDay() {
            return sermonDay;
        }

        public void setSermonDay(String sermonDay) {
            this.sermonDay = sermonDay;
        }

        public String getScripture() {
            return scripture;
        }

        public void setScripture(String scripture) {
            this.scripture = scripture;
        }

        public String getSermonDescription() {
            return sermonDescription;
        }

        public void setSermonDescription(String sermonDescription) {
            this.sermonDescription = sermonDescription;
        }

        public String getPdf() {
            return pdf;
        }

        public void setPdf(String pdf) {
            this.pdf = pdf;
        }

        public String getAudio() {
            return audio;
        }

        public void setAudio(String audio) {
            this.audio = audio;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }
    }
}
