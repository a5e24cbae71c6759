/*
 * Edits app preferences kept in the "PreferenceSettings" file. Five switches are restored from
 * stored values and written immediately whenever the user toggles one. Two numeric DPI fields are
 * saved only when leaving the screen. Leaving via Up or the back key runs setData, which commits
 * both DPI values if neither is blank. The trimmed values are then copied into Config.IMAGE_DPI
 * and Config.IMAGE_LOGO_DPI before the activity finishes. A blank DPI field keeps the user on this
 * screen with a toast.
 */
package com.example.syrveyhivev1.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.Toast;

import com.example.syrveyhivev1.R;
import com.example.syrveyhivev1.helper.Config;

public class SettingsActivity extends AppCompatActivity{

    SharedPreferences preferenceSettings;
    int PRIVATE_MODE = MODE_PRIVATE;
    SharedPreferences.Editor editor;
    /**
     * The file name is private, but the keys are public. Any reader must open "PreferenceSettings"
     * itself and use these exact key strings.
     */
    private static final String PREFER_SETTINGS = "PreferenceSettings";
    public static final String AUTO_NEXT="AutoNext";
    public static final String AUTO_SYNC="AutoSync";
    public static final String MUST_HAVE_GPS="MustHaveGPS";
    public static final String IMAGE_DPI="ImageDpi";
    public static final String IMAGE_LOGO_DPI="ImageLogoDpi";
    public static final String SYNC_INCOM_INTV="SyncIncompleteInterview";
    public static final String DELETE_MEDIA="DeleteMedia";

    EditText editTextImageDpi,editTextImageLogoDpi;
    Switch switchAutoNext, switchAutoSync, switchMustHaveGPS, switchSyncIncomIntv, switchDeleteMedia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // The Up arrow needs an action bar, so a theme without one makes onCreate throw
        // AssertionError.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            throw new AssertionError();
        }

        preferenceSettings=getSharedPreferences(PREFER_SETTINGS,PRIVATE_MODE);
        editor=preferenceSettings.edit();

        switchAutoNext = findViewById(R.id.switch_autoNext);
        switchAutoSync = findViewById(R.id.switch_syncSuccessfulInterview);
        switchMustHaveGPS= findViewById(R.id.switch_mustHaveGPS);
        switchSyncIncomIntv= findViewById(R.id.switch_syncIncompleteInterview);
        switchDeleteMedia= findViewById(R.id.switch_deleteMediaAfterSync);

        editTextImageDpi=findViewById(R.id.editTextImageDPI);
        // A number input type brings up a digit keyboard, but setData still checks only for blank
        // values.
        editTextImageDpi.setInputType(InputType.TYPE_CLASS_NUMBER);
        editTextImageLogoDpi=findViewById(R.id.editTextImageDPILogo);
        editTextImageLogoDpi.setInputType(InputType.TYPE_CLASS_NUMBER);
        // One gray outline drawable is built once and set as the background of both DPI fields.
        ShapeDrawable shape= new ShapeDrawable(new RectShape());
        shape.getPaint().setColor(Color.GRAY);
        shape.getPaint().setStyle(Paint.Style.STROKE);
        shape.getPaint().setStrokeWidth(3);
        editTextImageDpi.setBackground(shape);
        editTextImageLogoDpi.setBackground(shape);
        // When no value has been saved yet, both fields show "500".
        editTextImageDpi.setText(preferenceSettings.getString(IMAGE_DPI,"500"));
        editTextImageLogoDpi.setText(preferenceSettings.getString(IMAGE_LOGO_DPI,"500"));


        // Defaults when a key is absent: AutoNext and DeleteMedia on, AutoSync, MustHaveGPS and
        // SyncIncompleteInterview off.
        boolean switchStatusAutoNext = preferenceSettings.getBoolean(AUTO_NEXT,true);
        boolean switchStatusAutoSync = preferenceSettings.getBoolean(AUTO_SYNC,false);
        boolean switchStatusMustGPS = preferenceSettings.getBoolean(MUST_HAVE_GPS,false);
        boolean switchStatusSyncIncom = preferenceSettings.getBoolean(SYNC_INCOM_INTV,false);
        boolean switchStatusDeleteMedia = preferenceSettings.getBoolean(DELETE_MEDIA,true);

        switchAutoNext.setChecked(switchStatusAutoNext);
        switchAutoSync.setChecked(switchStatusAutoSync);
        switchMustHaveGPS.setChecked(switchStatusMustGPS);
        switchSyncIncomIntv.setChecked(switchStatusSyncIncom);
        switchDeleteMedia.setChecked(switchStatusDeleteMedia);

        // Listeners are attached only after setChecked has restored the stored states, so the
        // restore itself triggers no writes.
        switchAutoNext.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    editor.putBoolean(AUTO_NEXT,true);
                } else {
                    editor.putBoolean(AUTO_NEXT,false);
                }
                // commit writes synchronously, so each toggle is on disk before the listener
                // returns, with no separate save step.
                editor.commit();
            }
        });

        switchAutoSync.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    editor.putBoolean(AUTO_SYNC,true);
                } else {
                    editor.putBoolean(AUTO_SYNC,false);
                }
                editor.commit();
            }
        });

        switchMustHaveGPS.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    editor.putBoolean(MUST_HAVE_GPS,true);
                } else {
                    editor.putBoolean(MUST_HAVE_GPS,false);
                }
                editor.commit();
            }
        });

        // Same immediate-write pattern as the other switches, for the incomplete-interview sync
        // flag.
        switchSyncIncomIntv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    editor.putBoolean(SYNC_INCOM_INTV,true);
                } else {
                    editor.putBoolean(SYNC_INCOM_INTV,false);
                }
                editor.commit();
            }
        });
        // Same immediate-write pattern, for deleting media after sync; this key defaults to on.
        switchDeleteMedia.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    editor.putBoolean(DELETE_MEDIA,true);
                } else {
                    editor.putBoolean(DELETE_MEDIA,false);
                }
                editor.commit();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp(){
        // Both the Up path and the back key copy the saved DPI values into Config.
        if (setData()) {
            Config.IMAGE_DPI = editTextImageDpi.getText().toString().trim();
            Config.IMAGE_LOGO_DPI = editTextImageLogoDpi.getText().toString().trim();
            this.finish();
        } else {
            Toast.makeText(this,"Image DPI should not be blank",Toast.LENGTH_LONG);
        }

        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK){
            if (setData()) {
                Config.IMAGE_DPI = editTextImageDpi.getText().toString().trim();
                Config.IMAGE_LOGO_DPI = editTextImageLogoDpi.getText().toString().trim();
                this.finish();
            }else {
                Toast.makeText(this,"Image DPI should not be blank",Toast.LENGTH_LONG);
            }
        }
        return false;
    }

    /**
     * Returns true only if both trimmed fields are non-blank, checked image DPI first, then logo
     * DPI. Each passing field is committed before the next check. For example, "300" with a blank
     * logo field saves IMAGE_DPI as "300" and returns false, so Config keeps its old values until
     * both fields are filled.
     */
    private boolean setData(){
        if (!editTextImageDpi.getText().toString().trim().equals("")) {
            editor.putString(IMAGE_DPI, editTextImageDpi.getText().toString().trim());
            editor.commit();
        } else {
            Toast.makeText(this,"Image DPI should not be blank",Toast.LENGTH_LONG).show();
            return false;
        }

        if (!editTextImageLogoDpi.getText().toString().trim().equals("")) {
            editor.putString(IMAGE_LOGO_DPI, editTextImageLogoDpi.getText().toString().trim());
            editor.commit();
        } else {
            Toast.makeText(this,"Image LOGO DPI should not be blank",Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }
}
