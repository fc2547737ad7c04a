/*
 * Helpers for splitting times and numbers into display parts and for showing a one-button alert
 * titled with the app name.
 */
package com.rennero.utilities;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.rennero.chrono.R;

import java.util.concurrent.TimeUnit;

public class Statics {

    /**
     * Minutes within the hour: 3725000 ms is 62 minutes, and 62 % 60 gives 2.
     */
    public static long getminutes(long milis) {
        return TimeUnit.MILLISECONDS.toMinutes(milis) %
                TimeUnit.HOURS.toMinutes(1);
    }

    /**
     * Same input gives 3725 s, and 3725 % 60 gives 5.
     */
    public static long getseconds(long milis) {
        return TimeUnit.MILLISECONDS.toSeconds(milis) %
                TimeUnit.MINUTES.toSeconds(1);
    }

    // decenas y unidades de un número
    public static int getTen(int number) {
        return number / 10;
    }

    /**
     * For 47 the pair gives 4 and 7; for -47 Java's division gives -4 and -7.
     */
    public static int getUnit(int number) {
        return number % 10;
    }

    public static void myShowDialog(String textMsj, Context context, DialogInterface.OnClickListener onClickListener, String textbutton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setPositiveButton(textbutton, onClickListener);
        builder.setMessage(textMsj).setTitle(R.string.app_name);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

}
