/*
 * Maps a JSON object with "success", "message" and a "data" array whose elements Gson deserializes
 * as Data objects, kept in array order.
 */
package com.belmevan.iconnect365.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RecentChatResponse implements Serializable {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Stays null when "data" is missing, while an empty JSON array gives an empty list, so callers
     * must tell the two apart.
     */
    @SerializedName("data")
    @Expose
    private List<Data> data;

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

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }
}
