package com.example.syrveyhivev1.helper;

import android.database.Cursor;

import com.example.syrveyhivev1.dbhandler.MyDbAdapter;
import com.example.syrveyhivev1.model.ServerInfo;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Reads stored rows into model objects.
 */
public class GetData {

    public ArrayList<ServerInfo> getServerInfo(MyDbAdapter dbAdapter) {
        ArrayList<ServerInfo> listOfServerInfo = new ArrayList<>();
        try {
            Cursor cursor = dbAdapter.getData("SELECT server_address, sync_api_name, apk_address FROM T_ServerSettings");
            while (cursor.moveToNext()) {
                listOfServerInfo.add(new ServerInfo(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
            cursor.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return listOfServerInfo;
    }
}
