/*
 * Holds a parsed notes response: a success flag, a message and a nested object under data that
 * carries one notes string. Gson fills both levels by their @SerializedName keys.
 */
package com.belmevan.iconnect365.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetNotesPojo implements Serializable {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private NotesList notesList;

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

    public NotesList getNotesList() {
        return notesList;
    }

    public void setNotesList(NotesList notesList) {
        this.notesList = notesList;
    }

    public static class NotesList implements Serializable {

        @SerializedName("notes")
        @Expose
        private String notes;

        public String getNotes() {
            return notes;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }
    }
}
