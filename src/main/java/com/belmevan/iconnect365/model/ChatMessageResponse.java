/*
 * Gson model where "message" holds a JSON array of Data objects rather than text; a missing array
 * leaves getMessage returning null, not an empty list, and success stays the string as sent.
 */
package com.belmevan.iconnect365.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ChatMessageResponse implements Serializable {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("message")
    @Expose
    private List<Data> message;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public List<Data> getMessage() {
        return message;
    }

    public void setMessage(List<Data> message) {
        this.message = message;
    }
}
