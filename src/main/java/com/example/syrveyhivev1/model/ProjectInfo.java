package com.example.syrveyhivev1.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProjectInfo {

    @SerializedName("project_id")
    @Expose
    private String project_id;

    public String getProject_id() {
        return project_id;
    }
}
