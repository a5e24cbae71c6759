/*
 * Lets the user edit the server address, sync API name and APK address, and saves them to two
 * places. When the screen opens, the fields are filled from T_ServerSettings in the system
 * database, or from built-in defaults. On save, setData checks each trimmed field in turn and
 * writes it to the "preferenceServerSettings" preference file, stopping with an alert at the first
 * blank one. Only when all three pass does saveServerSettings replace the table row. A dialog then
 * tells the user the app will close, and its Ok button ends the process. Up navigation goes back
 * to LoginActivity.
 */
package com.example.syrveyhivev1.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.syrveyhivev1.R;
import com.example.syrveyhivev1.dbhandler.MyDbAdapter;
import com.example.syrveyhivev1.helper.Config;
import com.example.syrveyhivev1.helper.GetData;
import com.example.syrveyhivev1.helper.Miscellaneous;
import com.example.syrveyhivev1.model.ServerInfo;

import java.sql.SQLException;
import java.util.ArrayList;

public class ServerSettingActivity extends AppCompatActivity implements View.OnClickListener {

    MyDbAdapter serverSettingsDbAdapter;
    Miscellaneous miscellaneous;
    GetData getData;

    EditText editTextServerAddress, editTextSyncApiName, editTextApkAddress;
    EditText editTextFSCode;

    /**
     * Preference file and its editor are opened once in onCreate and shared by setData, which
     * commits one key per valid field.
     */
    SharedPreferences preferenceServerSettings;
    int PRIVATE_MODE = MODE_PRIVATE;
    SharedPreferences.Editor editor;

    /**
     * Public names of the preference file and its three keys; any reader must use these exact
     * strings to find the values setData writes.
     */
    public static final String PREFER_SERVER_SETTINGS = "preferenceServerSettings";
    public static final String SERVER_ADDRESS = "ServerAddress";
    public static final String SYNC_API_NAME = "SyncAPIName";
    public static final String APK_ADDRESS = "ApkAddress";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_setting);
        preferenceServerSettings=getSharedPreferences(PREFER_SERVER_SETTINGS,PRIVATE_MODE);
        editor=preferenceServerSettings.edit();
        // The Up arrow needs an action bar, so a theme without one makes onCreate throw
        // AssertionError instead of running on.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            throw new AssertionError();
        }

        serverSettingsDbAdapter = new MyDbAdapter(this,Config.FILE_DIRECTORY_SYSDB,Config.SYSDB_NAME);
        miscellaneous = new Miscellaneous();
        getData = new GetData();

        editTextServerAddress = findViewById(R.id.editTextServerUrl);
        editTextSyncApiName = findViewById(R.id.editTextSyncAPIName);
        editTextApkAddress = findViewById(R.id.editTextApkAddress);

        Button button= findViewById(R.id.btnSaveServerSettings);
        button.setOnClickListener(this);

        ShapeDrawable shape= new ShapeDrawable(new RectShape());
        shape.getPaint().setColor(Color.GRAY);
        shape.getPaint().setStyle(Paint.Style.STROKE);
        shape.getPaint().setStrokeWidth(3);
        // Prefill from the table only when it holds exactly one row, which is the state
        // saveServerSettings leaves behind; zero rows or several rows fall back to the fixed
        // defaults below.
        ArrayList<ServerInfo> listOfServerInfo = getData.getServerInfo(serverSettingsDbAdapter);
        if(listOfServerInfo.size()==1){
            editTextServerAddress.setText(listOfServerInfo.get(0).getServer_address());
            editTextSyncApiName.setText(listOfServerInfo.get(0).getSync_api_name());
            editTextApkAddress.setText(listOfServerInfo.get(0).getApk_address());
        }else {
            editTextServerAddress.setText("https://app.company.example");
            editTextSyncApiName.setText("savebyproject1");
            editTextApkAddress.setText("https://company.example/apk");
        }
    }

    @Override
    public boolean onSupportNavigateUp(){
        Intent intentLoginActivity=new Intent(this,LoginActivity.class);
        startActivity(intentLoginActivity);
        this.finish();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnSaveServerSettings:
                // The table is rewritten and the dialog shown only when all three fields are
                // non-blank; on a blank field setData has already shown its own alert.
                if (setData()) {
                    try {
                        saveServerSettings();
                    }catch (SQLException e){
                        throw new RuntimeException(e);
                    }

                    AlertDialog.Builder alrt = new AlertDialog.Builder(this);
                    alrt.setMessage("App will be closed..\nPlease open the app again to continue...");
                    alrt.setIcon(R.drawable.ic_success);
                    alrt.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Ending the whole process rather than finishing this activity makes
                            // the next launch start fresh, which is what the dialog text asks the
                            // user to do.
                            System.exit(0);
                        }
                    });
                    alrt.show();
                }
                break;
        }
    }

    /**
     * Returns true only if all three trimmed fields are non-blank, checked in the order server,
     * sync API, APK. Each passing field is committed before the next is checked. For example, with
     * a server address filled in and a blank sync API name, the server address is already saved in
     * preferences when the method returns false. The table is untouched in that case, because
     * onClick calls saveServerSettings only on true.
     */
    private boolean setData(){
        if (!editTextServerAddress.getText().toString().trim().equals("")) {
            editor.putString(SERVER_ADDRESS, editTextServerAddress.getText().toString().trim());
            editor.commit();
        } else {
            miscellaneous.showAlert(this,"Server address should not be blank");
            return false;
        }

        if (!editTextSyncApiName.getText().toString().trim().equals("")) {
            editor.putString(SYNC_API_NAME, editTextSyncApiName.getText().toString().trim());
            editor.commit();
        } else {
            miscellaneous.showAlert(this,"Sync Api Name should not be blank");
            return false;
        }

        if (!editTextApkAddress.getText().toString().trim().equals("")) {
            editor.putString(APK_ADDRESS, editTextApkAddress.getText().toString().trim());
            editor.commit();
        } else {
            miscellaneous.showAlert(this,"APK Address should not be blank");
            return false;
        }

        return true;
    }

    /**
     * Delete-then-insert keeps T_ServerSettings at a single row, which matches the size()==1 test
     * in onCreate. An SQLException from either statement is printed and swallowed. So if the
     * delete runs and the insert fails, the table is left empty and the next visit shows the
     * defaults.
     */
    private void saveServerSettings() throws SQLException{

        try {
            String query1="DELETE FROM T_ServerSettings";
            serverSettingsDbAdapter.setData(query1);

            // single quotes are doubled so the values stay inside their SQL literals
            String query2="INSERT INTO T_ServerSettings(server_address, sync_api_name, apk_address)"+
                    " VALUES("+"'"+editTextServerAddress.getText().toString().trim().replace("'", "''")+"','"+
                    editTextSyncApiName.getText().toString().trim().replace("'", "''")+"','"+
                    editTextApkAddress.getText().toString().trim().replace("'", "''")+"')";
            serverSettingsDbAdapter.setData(query2);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }
}
