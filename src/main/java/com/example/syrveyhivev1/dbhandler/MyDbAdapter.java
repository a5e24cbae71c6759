package com.example.syrveyhivev1.dbhandler;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.syrveyhivev1.helper.Config;

import java.io.File;
import java.sql.SQLException;

/**
 * Opens, creating it when missing, the SQLite file dbName in the folder of that name under the
 * app's files folder, with the tables that the app queries in it.
 */
public class MyDbAdapter {

    private final SQLiteDatabase db;

    public MyDbAdapter(Context context, String folder, String dbName) {
        File dir = new File(context.getFilesDir(), folder);
        dir.mkdirs();
        db = SQLiteDatabase.openOrCreateDatabase(new File(dir, dbName), null);
        for (String table : tablesOf(dbName)) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table);
        }
    }

    private static String[] tablesOf(String dbName) {
        switch (dbName) {
            case Config.SYSDB_NAME:
                return new String[]{"T_ServerSettings(server_address TEXT, sync_api_name TEXT, apk_address TEXT)"};
            case Config.ANSWER_DBNAME:
                return new String[]{
                        "t_interviewinfo(ProjectId INTEGER, RespondentId INTEGER, Intv_Type TEXT, Status TEXT,"
                                + " SurveyDateTime TEXT, Latitude TEXT, Longitude TEXT, FICode TEXT, FSCode TEXT,"
                                + " AccompaniedBy TEXT, BackCheckedBy TEXT, LanguageId TEXT)",
                        "T_RespAnswer(ProjectId INTEGER, RespondentId INTEGER, QId INTEGER, qOrderTag INTEGER, Response TEXT)"};
            case Config.PROJECT_DBNAME:
                return new String[]{"T_Question(ProjectId INTEGER, QId INTEGER, DisplayJumpButton TEXT)"};
            default:
                return new String[0];
        }
    }

    public Cursor getData(String sql) throws SQLException {
        try {
            return db.rawQuery(sql, null);
        } catch (android.database.SQLException e) {
            throw new SQLException(e);
        }
    }

    public void setData(String sql) throws SQLException {
        try {
            db.execSQL(sql);
        } catch (android.database.SQLException e) {
            throw new SQLException(e);
        }
    }

    public void close() {
        db.close();
    }
}
