package com.example.syrveyhivev1.helper;

import android.app.AlertDialog;
import android.content.Context;

public class Miscellaneous {

    /** Shows the message in an alert whose Ok button closes it. */
    public void showAlert(Context context, String message) {
        AlertDialog.Builder alrt = new AlertDialog.Builder(context);
        alrt.setMessage(message);
        alrt.setPositiveButton("Ok", null);
        alrt.show();
    }
}
