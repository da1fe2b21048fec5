/*
 * Holds a parsed sermon list response: a success flag, a message and the entries under
 * sermon_list, each with an id, a name, a speaker, a date, an image and a video field. Gson
 * matches each JSON key to its field through @SerializedName and leaves a field null when its key
 * is absent. Both the outer and nested types implement Serializable, so the response can be
 * serialized as one object graph.
 */
package com.belmevan.iconnect365.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ExpensionSermonActivityPojo implements Serializable {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("sermon_list")
    @Expose
    private List<ExpensionSermonList> expensionsermonList;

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

    public List<ExpensionSermonList> getExpensionsermonList() {
        return expensionsermonList;
    }

    public void setExpensionsermonList(List<ExpensionSermonList> expensionsermonList) {
        this.expensionsermonList = expensionsermonList;
    }

    public static class ExpensionSermonList implements Serializable {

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
         * Kept as the server's text; no date parsing happens here, so any format conversion or
         * sorting by date must parse it first.
         */
        @SerializedName("sermon_date")
        @Expose
        private String sermonDate;
        @SerializedName("sermon_image")
        @Expose
        private String sermonImage;
        /**
         * A single string; if the server sent an object or array under video, Gson would fail to
         * parse the response.
         */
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

        public String getSermonImage() {
            return sermonImage;
        }

        public void setSermonImage(String sermonImage) {
            this.sermonImage = sermonImage;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }
    }
}
