/*
 * Base of the screens, it stores the activity itself in context during onCreate, so subclasses may
 * use context only after calling super.onCreate. showDialogGetFullVersion shows a
 * Statics.myShowDialog alert whose button starts an ACTION_VIEW intent on
 * Constanst.URL_CHRONOS_PAID, leaving the system to choose the app that opens it.
 */
package com.rennero.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.rennero.chrono.R;
import com.rennero.utilities.Constanst;
import com.rennero.utilities.Statics;

/**
 * Base of the app's screens: keeps the activity as context and offers the full version.
 */
public class BaseActivity extends AppCompatActivity {

    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Until this runs, context is null; the subclasses' listeners and dialogs all rely on it.
        context = this;
    }

    /**
     * Invites to get the full version; the button opens its page in a browser or the store.
     */
    public void showDialogGetFullVersion() {
        Statics.myShowDialog(getString(R.string.get_full_version), context, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Runs only when the dialog's positive button is pressed, as FightActivityTest
                // checks with the store intent it records.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constanst.URL_CHRONOS_PAID)));
            }
        }, getString(R.string.get));
    }
}
