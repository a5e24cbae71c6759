package com.example.syrveyhivev1.helper;

/**
 * App-wide values: where the databases lie (folders under the app's files folder) and what the
 * log-in and the settings screen set.
 */
public class Config {
    public static final String FILE_DIRECTORY_SYSDB = "SysDb";
    public static final String SYSDB_NAME = "SysDb.db";
    public static final String FILE_DIRECTORY_ANSDB = "AnsDb";
    public static final String ANSWER_DBNAME = "Answer.db";
    public static final String FILE_DIRECTORY_QUESDB = "QuesDb";
    public static final String PROJECT_DBNAME = "Project.db";

    public static String PROJECT_ID = "0";
    public static String USER_NAME = "";
    public static String VALIDATED_BY = "";
    public static String IMAGE_DPI = "500";
    public static String IMAGE_LOGO_DPI = "500";
}
