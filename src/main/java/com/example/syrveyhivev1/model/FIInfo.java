/*
 * Holds one interviewer record mapped from JSON. Each @SerializedName sets the exact key the field
 * is read from and written to, so a Java field can be renamed safely but changing an annotation
 * string breaks the mapping.
 */
package com.example.syrveyhivev1.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson leaves a field null when the JSON lacks its key, so any getter here may return null.
 */
public class FIInfo {

    @SerializedName("interviewer_id")
    @Expose
    private String interviewer_id;

    @SerializedName("interviewer_name")
    @Expose
    private String interviewer_name;

    @SerializedName("password")
    @Expose
    private String password;

    public String getInterviewer_id() {
        return interviewer_id;
    }

    public void setInterviewer_id(String interviewer_id) {
        this.interviewer_id = interviewer_id;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getInterviewer_name() {
        return interviewer_name;
    }

    public void setInterviewer_name(String interviewer_name) {
        this.interviewer_name = interviewer_name;
    }
}
