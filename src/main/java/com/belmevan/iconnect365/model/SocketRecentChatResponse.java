/*
 * Gson model of one recent-chat event received over the socket, holding the message as Data, the
 * receiver id, and an untyped socket field. Fields are bound by their @SerializedName keys, and
 * Serializable lets an instance be put into an Intent or Bundle.
 */
package com.belmevan.iconnect365.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SocketRecentChatResponse implements Serializable {

    @SerializedName("message")
    @Expose
    private Data message;
    @SerializedName("receiverid")
    @Expose
    private String receiverid;
    /**
     * Declared as Object, so Gson fills it with its generic tree for whatever JSON arrives under
     * "socket" (map, list, string, number or boolean) rather than failing on a fixed type.
     */
    @SerializedName("socket")
    @Expose
    private Object socket;

    public Data getMessage() {
        return message;
    }

    public void setMessage(Data message) {
        this.message = message;
    }

    public String getReceiverid() {
        return receiverid;
    }

    public void setReceiverid(String receiverid) {
        this.receiverid = receiverid;
    }

    public Object getSocket() {
        return socket;
    }

    public void setSocket(Object socket) {
        this.socket = socket;
    }
}
