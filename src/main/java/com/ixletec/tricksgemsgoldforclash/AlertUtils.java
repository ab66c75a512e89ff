package com.ixletec.tricksgemsgoldforclash;

import android.app.Activity;
import android.app.AlertDialog;

public class AlertUtils {

    public static void showDialog(Activity activity, String title, String message, String button) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(button, null);
        builder.show();
    }
}
