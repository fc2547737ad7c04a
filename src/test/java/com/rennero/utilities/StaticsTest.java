/*
 * Tests Statics: splitting a millisecond count into minutes and seconds, a number into tens and
 * units, and the alert that myShowDialog builds.
 */
package com.rennero.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.rennero.activity.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StaticsTest {

    /** Minutes and seconds of a millisecond count, tens and units of a number. */
    @Test
    public void minutesSecondsTensAndUnits() {
        // 3725000 ms is 62 min 5 s, and minutes come back as 2, so only the minutes within the
        // hour are returned.
        assertEquals(2, Statics.getminutes(3725000));
        assertEquals(5, Statics.getseconds(3725000));
        // 119999 ms is 1 min 59.999 s; the fraction is dropped, so seconds are 59, not 60.
        assertEquals(1, Statics.getminutes(119999));
        assertEquals(59, Statics.getseconds(119999));
        // 59 splits into tens 5 and units 9.
        assertEquals(5, Statics.getTen(59));
        assertEquals(9, Statics.getUnit(59));
    }

    /** An alert titled with the app name, whose button calls back. */
    @Test
    public void myShowDialogShowsAnAlertTitledWithTheAppName() {
        // A live activity serves as context, because the alert is shown in an activity window.
        Activity activity = Robolectric.setupActivity(RegisterActivity.class);
        final boolean[] clicked = {false};
        Statics.myShowDialog("Message", activity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clicked[0] = true;
            }
        }, "Ok");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The title is the app name, Chrono, while the message is the given text.
        assertEquals("Chrono", ((TextView) dialog.findViewById(
                android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Message", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click reaches the listener through the looper, so it is run before checking the
        // flag.
        ShadowLooper.idleMainLooper();
        assertTrue(clicked[0]);
    }
}
