package com.example.syrveyhivev1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.EditText;

import com.example.syrveyhivev1.R;
import com.example.syrveyhivev1.dbhandler.MyDbAdapter;
import com.example.syrveyhivev1.helper.Config;
import com.example.syrveyhivev1.helper.GetData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ServerSettingActivityTest {

    private static String text(ServerSettingActivity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private static void type(ServerSettingActivity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    @Test
    public void saveKeepsTheValuesAndShowsThemNextTime() {
        ServerSettingActivity activity = Robolectric.setupActivity(ServerSettingActivity.class);
        assertEquals("https://app.company.example", text(activity, R.id.editTextServerUrl));

        type(activity, R.id.editTextServerUrl, " http://127.0.0.1:8080 ");
        type(activity, R.id.editTextSyncAPIName, "sync'1");
        type(activity, R.id.editTextApkAddress, "http://127.0.0.1:8080/app.apk");
        activity.findViewById(R.id.btnSaveServerSettings).performClick();

        SharedPreferences preferences = activity.getSharedPreferences("preferenceServerSettings", 0);
        assertEquals("http://127.0.0.1:8080", preferences.getString(ServerSettingActivity.SERVER_ADDRESS, null));
        assertEquals("sync'1", preferences.getString(ServerSettingActivity.SYNC_API_NAME, null));
        assertEquals("http://127.0.0.1:8080/app.apk", preferences.getString(ServerSettingActivity.APK_ADDRESS, null));
        assertEquals("App will be closed..\nPlease open the app again to continue...",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        ServerSettingActivity reopened = Robolectric.setupActivity(ServerSettingActivity.class);
        assertEquals("http://127.0.0.1:8080", text(reopened, R.id.editTextServerUrl));
        assertEquals("sync'1", text(reopened, R.id.editTextSyncAPIName));
        assertEquals("http://127.0.0.1:8080/app.apk", text(reopened, R.id.editTextApkAddress));
    }

    @Test
    public void blankFieldShowsItsAlertAndLeavesTheTableAlone() {
        ServerSettingActivity activity = Robolectric.setupActivity(ServerSettingActivity.class);
        type(activity, R.id.editTextSyncAPIName, "  ");
        activity.findViewById(R.id.btnSaveServerSettings).performClick();

        assertEquals("Sync Api Name should not be blank",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        MyDbAdapter dbAdapter = new MyDbAdapter(activity, Config.FILE_DIRECTORY_SYSDB, Config.SYSDB_NAME);
        assertEquals(0, new GetData().getServerInfo(dbAdapter).size());
    }

    @Test
    public void upOpensLoginAndFinishes() {
        ServerSettingActivity activity = Robolectric.setupActivity(ServerSettingActivity.class);
        shadowOf(activity).clickMenuItem(android.R.id.home);

        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
