package com.example.syrveyhivev1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Switch;

import com.example.syrveyhivev1.R;
import com.example.syrveyhivev1.helper.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void switchesAndDpiValuesAreKept() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        Switch mustHaveGps = activity.findViewById(R.id.switch_mustHaveGPS);
        assertTrue(((Switch) activity.findViewById(R.id.switch_autoNext)).isChecked());
        assertFalse(mustHaveGps.isChecked());
        assertTrue(((Switch) activity.findViewById(R.id.switch_deleteMediaAfterSync)).isChecked());
        EditText dpi = activity.findViewById(R.id.editTextImageDPI);
        assertEquals("500", dpi.getText().toString());

        mustHaveGps.performClick();
        SharedPreferences preferences = activity.getSharedPreferences("PreferenceSettings", 0);
        assertTrue(preferences.getBoolean(SettingsActivity.MUST_HAVE_GPS, false));

        dpi.setText("300");
        ((EditText) activity.findViewById(R.id.editTextImageDPILogo)).setText("200");
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals("300", Config.IMAGE_DPI);
        assertEquals("200", Config.IMAGE_LOGO_DPI);
        assertTrue(activity.isFinishing());

        SettingsActivity reopened = Robolectric.setupActivity(SettingsActivity.class);
        assertTrue(((Switch) reopened.findViewById(R.id.switch_mustHaveGPS)).isChecked());
        ((EditText) reopened.findViewById(R.id.editTextImageDPI)).setText("400");
        reopened.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("400", preferences.getString(SettingsActivity.IMAGE_DPI, null));
        assertEquals("400", Config.IMAGE_DPI);
        assertEquals("200", preferences.getString(SettingsActivity.IMAGE_LOGO_DPI, null));
        assertTrue(reopened.isFinishing());
    }

    @Test
    public void blankDpiShowsItsToastAndStays() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        ((EditText) activity.findViewById(R.id.editTextImageDPILogo)).setText(" ");
        shadowOf(activity).clickMenuItem(android.R.id.home);

        assertEquals("Image LOGO DPI should not be blank", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
