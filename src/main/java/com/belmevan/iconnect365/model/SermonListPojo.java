/*
 * Maps a JSON object with "success", "message" and a "sermon_series_list" array; each element
 * becomes a SermonSeriesList with an id, a series name and an image, all strings.
 */
package com.belmevan.iconnect365.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SermonListPojo implements Serializable {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Kept in the order of the JSON array; null, not empty, when the key is absent.
     */
    @SerializedName("sermon_series_list")
    @Expose
    private List<SermonSeriesList> sermonSeriesList;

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

    public List<SermonSeriesList> getSermonSeriesList() {
        return sermonSeriesList;
    }

    public void setSermonSeriesList(List<SermonSeriesList> sermonSeriesList) {
        this.sermonSeriesList = sermonSeriesList;
    }

    /**
     * Static and Serializable so Gson can build it without an outer instance and Java
     * serialization of the outer object can also write each element.
     */
    public static class SermonSeriesList implements Serializable {

        /**
         * The id is a string; a numeric JSON id is read as its decimal text.
         */
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("series_name")
        @Expose
        private String seriesName;
        @SerializedName("image")
        @Expose
        private String image;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
