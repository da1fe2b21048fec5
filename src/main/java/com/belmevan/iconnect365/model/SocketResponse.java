/*
 * Maps a JSON object whose only key, "message", holds an object deserialized as Data rather than
 * the plain string the other replies use under that key.
 */
package com.belmevan.iconnect365.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SocketResponse implements Serializable {

    @SerializedName("message")
    @Expose
    private Data message;

    public Data getMessage() {
        return message;
    }

    public void setMessage(Data message) {
        this.message = message;
    }
}
