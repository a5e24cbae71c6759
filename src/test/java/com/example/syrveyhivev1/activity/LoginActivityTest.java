package com.example.syrveyhivev1.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.example.syrveyhivev1.R;
import com.example.syrveyhivev1.helper.Config;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** Log-in and APK download from the launcher, against a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static final byte[] APK = new byte[5000];

    private HttpServer server;
    private String address;
    private String loginAnswer;
    private String loginRequest;
    private LoginActivity activity;

    @Before
    public void startServer() throws Exception {
        for (int i = 0; i < APK.length; i++) {
            APK[i] = (byte) i;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/login2.php", exchange -> {
            loginRequest = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            reply(exchange, loginAnswer.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/files/app.apk", exchange -> reply(exchange, APK));
        server.start();
        address = "http://127.0.0.1:" + server.getAddress().getPort();

        activity = Robolectric.setupActivity(LoginActivity.class);
        activity.getSharedPreferences("preferenceServerSettings", 0).edit()
                .putString(ServerSettingActivity.SERVER_ADDRESS, address)
                .putString(ServerSettingActivity.APK_ADDRESS, address + "/files/app.apk")
                .commit();
    }

    private static void reply(com.sun.net.httpserver.HttpExchange exchange, byte[] body) throws java.io.IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            fail("timed out");
        }
    }

    private void logIn(String userId, String password) {
        ((EditText) activity.findViewById(R.id.editTextUserId)).setText(userId);
        ((EditText) activity.findViewById(R.id.editTextPassword)).setText(password);
        activity.findViewById(R.id.btnLogin).performClick();
    }

    private static String latestAlert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void logInOpensTheIncompleteInterviewsOfTheUsersProject() throws Exception {
        loginAnswer = "{\"HasError\":false,\"Message\":\"Login successful\",\"loginData\":[{\"project_id\":\"7\"}],"
                + "\"FIInfo\":[{\"interviewer_id\":\"fi01\",\"interviewer_name\":\"Rina\",\"password\":\"pass1\"}]}";
        logIn("fi01", "pass1");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals("interviewer_id=fi01&password=pass1", loginRequest);
        assertEquals("fi01", Config.USER_NAME);
        assertEquals("7", Config.PROJECT_ID);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("2", intent.getStringExtra("InterviewStatus"));
        SetIntvListActivity list = Robolectric.buildActivity(SetIntvListActivity.class, intent).setup().get();
        assertEquals("List of: Incomplete Interview       Number of Records: 0",
                ((TextView) list.findViewById(R.id.txtViewTitleSetInterviewList)).getText().toString());
    }

    @Test
    public void errorAnswerShowsItsMessage() throws Exception {
        loginAnswer = "{\"HasError\":true,\"Message\":\"Invalid user id or password\"}";
        logIn("fi01", "wrong");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        assertEquals("Invalid user id or password", latestAlert());
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void downloadApkWritesTheServedFile() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.menuDownloadApk);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        File file = new File(activity.getFilesDir(), LoginActivity.APK_FILE_NAME);
        assertEquals("APK saved to " + file.getPath(), latestAlert());
        assertArrayEquals(APK, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void downloadOfAMissingFileShowsTheErrorAndWritesNothing() throws Exception {
        activity.getSharedPreferences("preferenceServerSettings", 0).edit()
                .putString(ServerSettingActivity.APK_ADDRESS, address + "/files/missing.apk").commit();
        shadowOf(activity).clickMenuItem(R.id.menuDownloadApk);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        assertTrue(latestAlert().startsWith("Download failed: 404"));
        assertFalse(new File(activity.getFilesDir(), LoginActivity.APK_FILE_NAME).exists());
    }
}
