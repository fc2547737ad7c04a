/*
 * Plays the app's entry path from the launcher intent to the started fight. It builds whatever
 * activity the manifest names as launcher, types two names, presses Fight and picks the second
 * entry of the time list. It then checks the recorded fight intent and the static fight time.
 */
package com.rennero.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.ListView;

import com.rennero.chrono.R;
import com.rennero.utilities.Constanst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /** From the launcher: two names, the button, an entry of the list. */
    @Test
    public void registerOpensTheFightWithNamesAndTime() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Gives null if the package declares no launcher activity.
        Intent launch = pm.getLaunchIntentForPackage("com.rennero.chrono");
        // The class comes from the manifest, so the test follows the real launcher, which must
        // have these ids.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();

        ((EditText) activity.findViewById(R.id.etNameP1)).setText("Ana");
        ((EditText) activity.findViewById(R.id.etNameP2)).setText("Bea");
        activity.findViewById(R.id.btFight).performClick();
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_list);
        // Makes the shadow build the item views, which no layout pass would create here.
        shadowOf(list).populateItems();
        // Entry 1 is labelled 1:30.
        assertEquals("1:30", list.getItemAtPosition(1));
        shadowOf(list).performItemClick(1);
        // Runs the queued work from the click, including the DialogList callback that starts the
        // fight.
        ShadowLooper.idleMainLooper();

        Intent fight = shadowOf(activity).getNextStartedActivity();
        assertEquals(FightActivity.class.getName(), fight.getComponent().getClassName());
        assertEquals("Ana", fight.getStringExtra(Constanst.KEY_NAME_P1));
        assertEquals("Bea", fight.getStringExtra(Constanst.KEY_NAME_P2));
        // The 1:30 entry stores 90800 ms; the test pins that exact value.
        assertEquals(90800, Constanst.TIME_FIGHT_MAX);
    }
}
