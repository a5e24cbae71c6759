package com.example.syrveyhivev1.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.example.syrveyhivev1.R;
import com.example.syrveyhivev1.helper.Config;
import com.example.syrveyhivev1.helper.Miscellaneous;
import com.example.syrveyhivev1.model.LoginResponse;
import com.example.syrveyhivev1.retrofit.RetrofitApi;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The launcher: logs in against the server address saved in Server Settings, opens the other
 * screens from its menu and downloads the APK from the saved APK address.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String APK_FILE_NAME = "app.apk";

    EditText editTextUserId, editTextPassword;
    Miscellaneous miscellaneous;
    SharedPreferences preferenceServerSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        miscellaneous = new Miscellaneous();
        preferenceServerSettings = getSharedPreferences(ServerSettingActivity.PREFER_SERVER_SETTINGS, MODE_PRIVATE);
        editTextUserId = findViewById(R.id.editTextUserId);
        editTextPassword = findViewById(R.id.editTextPassword);
        findViewById(R.id.btnLogin).setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_login, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuServerSettings:
                startActivity(new Intent(this, ServerSettingActivity.class));
                return true;
            case R.id.menuSettings:
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
            case R.id.menuDownloadApk:
                downloadApk();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The API at the saved server address; its callbacks run on the main thread. */
    private RetrofitApi getRetrofitApi() {
        String serverAddress = preferenceServerSettings.getString(ServerSettingActivity.SERVER_ADDRESS, "");
        if (!serverAddress.endsWith("/")) {
            serverAddress += "/";
        }
        return new Retrofit.Builder()
                .baseUrl(serverAddress)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(RetrofitApi.class);
    }

    @Override
    public void onClick(View v) {
        final String userId = editTextUserId.getText().toString().trim();
        String password = editTextPassword.getText().toString().trim();
        if (userId.equals("")) {
            miscellaneous.showAlert(this, "User id should not be blank");
            return;
        }
        if (password.equals("")) {
            miscellaneous.showAlert(this, "Password should not be blank");
            return;
        }
        RetrofitApi retrofitApi;
        try {
            retrofitApi = getRetrofitApi();
        } catch (IllegalArgumentException e) {
            miscellaneous.showAlert(this, "Login failed: " + e.getMessage());
            return;
        }
        retrofitApi.getLoginResponse(userId, password).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                LoginResponse loginResponse = response.body();
                if (loginResponse == null) {
                    miscellaneous.showAlert(LoginActivity.this, "Login failed: " + response.code() + " " + response.message());
                } else if ("true".equals(loginResponse.getHasError())) {
                    miscellaneous.showAlert(LoginActivity.this, loginResponse.getMessage());
                } else {
                    Config.USER_NAME = userId;
                    Config.PROJECT_ID = loginResponse.getListOfProjectInfo().get(0).getProject_id();
                    Intent intent = new Intent(LoginActivity.this, SetIntvListActivity.class);
                    intent.putExtra("InterviewStatus", "2");
                    intent.putExtra("TypeOfOperation", "Edit");
                    intent.putExtra("lblIntvType", "Incomplete Interview");
                    intent.putExtra("ValidatedBy", userId);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                miscellaneous.showAlert(LoginActivity.this, "Login failed: " + t.getMessage());
            }
        });
    }

    /** Downloads the file at the saved APK address into the app's files folder, off the main thread. */
    private void downloadApk() {
        final String apkAddress = preferenceServerSettings.getString(ServerSettingActivity.APK_ADDRESS, "");
        final File file = new File(getFilesDir(), APK_FILE_NAME);
        new Thread(() -> {
            String message;
            try {
                Response<ResponseBody> response = getRetrofitApi().downloadFileWithDynamicUrlSync(apkAddress).execute();
                if (!response.isSuccessful()) {
                    throw new IOException(response.code() + " " + response.message());
                }
                try (BufferedSink sink = Okio.buffer(Okio.sink(file)); ResponseBody body = response.body()) {
                    sink.writeAll(body.source());
                }
                message = "APK saved to " + file.getPath();
            } catch (IOException | IllegalArgumentException e) {
                file.delete();
                message = "Download failed: " + e.getMessage();
            }
            final String alertMessage = message;
            runOnUiThread(() -> miscellaneous.showAlert(this, alertMessage));
        }).start();
    }
}
