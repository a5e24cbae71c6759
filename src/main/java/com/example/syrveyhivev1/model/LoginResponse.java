/*
 * Wraps the login reply. Gson fills two lists, ProjectInfo entries from "loginData" and FIInfo
 * entries from "FIInfo", plus an error flag and a message. The flag is read as a String, so
 * callers compare its text rather than test a boolean.
 */
package com.example.syrveyhivev1.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LoginResponse {

    /**
     * Null, not an empty list, when the reply has no "loginData" key.
     */
    @Expose
    @SerializedName("loginData")
    private ArrayList<ProjectInfo> listOfProjectInfo;

    @Expose
    @SerializedName("FIInfo")
    private ArrayList<FIInfo> listOfFIInfo;

    public ArrayList<ProjectInfo> getListOfProjectInfo() {
        return listOfProjectInfo;
    }

    public void setListOfProjectInfo(ArrayList<ProjectInfo> listOfProjectInfo) {
        this.listOfProjectInfo = listOfProjectInfo;
    }

    public ArrayList<FIInfo> getListOfFIInfo() {
        return listOfFIInfo;
    }

    public void setListOfFIInfo(ArrayList<FIInfo> listOfFIInfo) {
        this.listOfFIInfo = listOfFIInfo;
    }

    /**
     * JSON keys are case-sensitive, so the reply must spell "HasError" and "Message" exactly; a
     * missing key leaves the field null.
     */
    @Expose
    @SerializedName("HasError")
    private String HasError;

    @Expose
    @SerializedName("Message")
    private String Message;


    public String getHasError() {
        return HasError;
    }

    public void setHasError(String hasError) {
        this.HasError = hasError;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
