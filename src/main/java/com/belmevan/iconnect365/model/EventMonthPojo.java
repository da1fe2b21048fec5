/*
 * Holds a parsed response with a success flag, a message and a list of month events read from the
 * data key. Each entry reuses every field of GetEventListPojo.EventList, because Gson also fills
 * annotated fields declared in a superclass.
 */
package com.belmevan.iconnect365.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EventMonthPojo implements Serializable {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when data is missing; otherwise the entries keep the order of the JSON array.
     */
    @SerializedName("data")
    @Expose
    private List<MonthEventList> eventDetails;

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

    public List<MonthEventList> getEventDetails() {
        return eventDetails;
    }

    public void setEventDetails(List<MonthEventList> eventDetails) {
        this.eventDetails = eventDetails;
    }

    /** An event of the month; the same fields as an upcoming event. */
    public static class MonthEventList extends GetEventListPojo.EventList {
    }
}
