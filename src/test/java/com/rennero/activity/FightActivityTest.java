/*
 * Drives FightActivity through its buttons the way a user would. Each test starts from a fight
 * opened by RegisterActivity with a 2:00 clock, two 4x4 pictures and the names Ana and Bea. Time
 * passes only when run advances the paused main looper, which fires the clock's posted ticks. The
 * screen's state is read back as the drawable resource each ImageView was created from. The static
 * Constanst times are shared by all tests, so @Before resets TIME_FIGHT_MAX, and the one test that
 * changes time_fight_tie restores it in finally.
 */
package com.rennero.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.rennero.chrono.R;
import com.rennero.entity.Player;
import com.rennero.manager.ManagerPlayer1;
import com.rennero.manager.ManagerPlayer2;
import com.rennero.utilities.Constanst;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FightActivityTest {

    private ActivityController<FightActivity> controller;
    private FightActivity fight;

    @Before
    public void openFight() {
        // Static and shared, and earlier tests shorten it, so it is reset before open; 120000 ms
        // shows as 2:00.
        Constanst.TIME_FIGHT_MAX = 120000;
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        // One bitmap serves both players, so neither picture is null.
        Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        FightActivity.open(register, picture, picture, "Ana", "Bea");
        // setup runs create, start and resume, so the clock, buttons and wake lock are live.
        controller = Robolectric.buildActivity(FightActivity.class,
                shadowOf(register).getNextStartedActivity()).setup();
        fight = controller.get();
    }

    private void tap(int id, int times) {
        for (int i = 0; i < times; i++) {
            fight.findViewById(id).performClick();
        }
    }

    /**
     * Advances the looper clock by ms, running every task due in that span, such as each clock
     * tick.
     */
    private void run(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * Reads the resource id the drawable was created from, so digits and counters are checked by
     * image rather than by text.
     */
    private int shown(int id) {
        return shadowOf(((ImageView) fight.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void assertClock(int minutes, int tens, int units) {
        // Assumes the ids of timer_number_0 to timer_number_9 are consecutive, so digit 7 is
        // timer_number_0 + 7; only one minute digit is shown.
        assertEquals(R.drawable.timer_number_0 + minutes, shown(R.id.ivMinutUnit));
        assertEquals(R.drawable.timer_number_0 + tens, shown(R.id.ivSecondTen));
        assertEquals(R.drawable.timer_number_0 + units, shown(R.id.ivSecondUnit));
    }

    private void assertScore(int hitsP1, int hitsP2) {
        // Player one's counters use the red number set and player two's the blue one, both indexed
        // the same way.
        assertEquals(R.drawable.num_red_0 + hitsP1, shown(R.id.ivHitP1));
        assertEquals(R.drawable.num_blue_0 + hitsP2, shown(R.id.ivHitP2));
    }

    private boolean isShown(int id) {
        // isShown is true only if the view and all its ancestors are visible.
        return fight.findViewById(id).isShown();
    }

    private void assertWinner(String name) {
        assertTrue(isShown(R.id.rlContentWinner));
        assertEquals(name, ((TextView) fight.findViewById(R.id.etNameP1Result)).getText().toString());
    }

    private void assertToast(int message) {
        assertEquals(fight.getString(message), ShadowToast.getTextOfLatestToast());
    }

    /** Plays a short fight to its end, with the score and counters as they stand. */
    private void timeUp() {
        // Starts the clock and runs one second past the full time, so the last tick and the end of
        // the fight are processed.
        tap(R.id.ivPlay, 1);
        run(Constanst.TIME_FIGHT_MAX + 1000);
    }

    @Test
    public void clockPlaysPausesAndResetsOnlyWhilePaused() {
        // 2:00 appears as minute 2, tens 0, units 0.
        assertClock(2, 0, 0);
        tap(R.id.ivPlay, 1);
        run(3000);
        // Three seconds of play leave 1:57.
        assertClock(1, 5, 7);
        tap(R.id.ivReset, 1);
        // Reset while running is refused with a toast, and the clock keeps its time.
        assertToast(R.string.time_no_paused);
        assertClock(1, 5, 7);
        tap(R.id.ivPause, 1);
        run(5000);
        // While paused, five seconds pass with no ticks.
        assertClock(1, 5, 7);
        tap(R.id.ivPlay, 1);
        run(2000);
        // Play resumes from 1:57, so two more seconds give 1:55.
        assertClock(1, 5, 5);
        // The activity's own onPause also stops the clock.
        controller.pause();
        run(5000);
        assertClock(1, 5, 5);
        // Now paused, reset is accepted and brings back the full 2:00.
        tap(R.id.ivReset, 1);
        assertClock(2, 0, 0);
    }

    @Test
    public void hitsCountOnlyAfterPlayNeverBelowZeroAndFiveWin() {
        tap(R.id.ivHitMore, 1);
        // Before the first play a hit is refused with a toast.
        assertToast(R.string.first_init_time);
        assertScore(0, 0);
        tap(R.id.ivPlay, 1);
        tap(R.id.ivHitMore, 2);
        tap(R.id.ivHitLess, 3);
        tap(R.id.ivHitMore2, 4);
        tap(R.id.ivHitLess2, 1);
        // Player one goes +2 then -3 and stops at 0, not -1; player two goes +4 -1 = 3.
        assertScore(0, 3);
        assertFalse(isShown(R.id.rlContentResult));
        tap(R.id.ivHitMore2, 2);
        // Two more give player two five hits, which ends the fight at once.
        assertWinner("Bea");
    }

    /** Fault thresholds both ways, for both players. */
    @Test
    public void secondFaultGivesAHitAndThirdLoses() {
        tap(R.id.ivPlay, 1);
        tap(R.id.ivFaultP1More, 1);
        // One fault costs nothing.
        assertScore(0, 0);
        tap(R.id.ivFaultP1More, 1);
        // The second fault gives the opponent a hit.
        assertScore(0, 1);
        tap(R.id.ivFaultP1Less, 1);
        // Taking back the second fault takes the hit back too.
        assertScore(0, 0);
        tap(R.id.ivFaultP1Less, 2);
        // Two more decrements from one fault stop at zero.
        assertEquals(R.drawable.num_red_0, shown(R.id.ivFaultP1));
        tap(R.id.ivFaultP2More, 2);
        assertScore(1, 0);
        assertEquals(R.drawable.num_blue_2, shown(R.id.ivFaultP2));
        tap(R.id.ivFaultP2Less, 1);
        assertScore(0, 0);
        tap(R.id.ivFaultP2More, 2);
        // Player two goes from one fault to three; the third loses the fight outright.
        assertWinner("Ana");
        tap(R.id.ivFaultP2Less, 1);
        // The counters still respond on the winner screen: back to two faults, Ana keeps the hit
        // from the second one.
        assertScore(1, 0);
        tap(R.id.ivFaultP1More, 3);
        // Player one's third fault now makes Bea the winner.
        assertWinner("Bea");
        tap(R.id.ivFaultP1Less, 1);
        // Removing it leaves the hit from player one's second fault, so the score is 1-1; the
        // third fault added no hit of its own.
        assertScore(1, 1);
    }

    /** Out thresholds both ways, for both players. */
    @Test
    public void outsFromTheThirdGiveHitsAndAreTakenBack() {
        tap(R.id.ivPlay, 1);
        tap(R.id.ivOutsP1More, 2);
        // Two outs cost nothing.
        assertScore(0, 0);
        tap(R.id.ivOutsP1More, 2);
        // The third and fourth outs each give the opponent a hit.
        assertScore(0, 2);
        tap(R.id.ivOutsP1Less, 2);
        // Going back to two outs removes both hits.
        assertScore(0, 0);
        tap(R.id.ivOutsP1Less, 3);
        // Three decrements from two outs stop at zero.
        assertEquals(R.drawable.num_red_0, shown(R.id.ivOutsP1));
        tap(R.id.ivOutsP2More, 3);
        assertScore(1, 0);
        tap(R.id.ivOutsP2Less, 1);
        // Removing player two's third out removes player one's hit.
        assertScore(0, 0);
    }

    /** Time up by hits. */
    @Test
    public void timeUpGivesTheFightToMoreHits() {
        Constanst.TIME_FIGHT_MAX = 3000;
        // Reset is needed because the clock was loaded with 2:00 at open; it reloads the new 3 s.
        tap(R.id.ivReset, 1);
        tap(R.id.ivPlay, 1);
        tap(R.id.ivHitMore2, 1);
        run(4000);
        assertClock(0, 0, 0);
        // At 0:00 the 1-0 score decides the fight.
        assertWinner("Bea");
    }

    /** The first tie: a 5 s notice, then 1:00 paused, and any hit wins. */
    @Test
    public void firstTieWaitsThenAnyHitWins() {
        Constanst.TIME_FIGHT_MAX = 3000;
        tap(R.id.ivReset, 1);
        timeUp();
        // A 0-0 finish shows the tie panel with its progress bar.
        assertTrue(isShown(R.id.rlContentTie));
        assertTrue(isShown(R.id.pbTie));
        fight.onBackPressed();
        // Back is refused during the notice.
        assertToast(R.string.wait);
        assertTrue(isShown(R.id.rlContentTie));
        run(5000);
        assertFalse(isShown(R.id.rlContentResult));
        // After the 5 s notice the panel closes and the clock shows the 1:00 tie time.
        assertClock(1, 0, 0);
        run(3000);
        // The tie minute does not start by itself.
        assertClock(1, 0, 0);
        // The hit counts without pressing play again, since play was already pressed in this
        // fight, and one hit ends the tie.
        tap(R.id.ivHitMore, 1);
        assertWinner("Ana");
    }

    /** The second tie: fewer faults wins, then fewer outs, else the judge. */
    @Test
    public void secondTieGoesToFaultsThenOutsThenTheJudge() {
        Constanst.TIME_FIGHT_MAX = 3000;
        // A 2 s tie period keeps the test short; finally restores 60000 so other tests see the
        // usual minute.
        Constanst.time_fight_tie = 2000;
        try {
            tap(R.id.ivReset, 1);
            tap(R.id.ivPlay, 1);
            tap(R.id.ivFaultP1More, 1);
            timeUp();
            run(5000);
            // The tie period also ends level, so Ana's single fault gives Bea the fight.
            timeUp();
            assertWinner("Bea");

            // Back from the result starts a new fight, clearing the fault before the next case.
            tap(R.id.ivBackResult, 1);
            tap(R.id.ivPlay, 1);
            tap(R.id.ivOutsP2More, 1);
            timeUp();
            run(5000);
            timeUp();
            // Level on faults, Bea's single out gives Ana the fight.
            assertWinner("Ana");

            tap(R.id.ivBackResult, 1);
            timeUp();
            run(5000);
            timeUp();
            // With faults and outs equal, the judge's choice panel replaces the winner panel.
            assertTrue(isShown(R.id.llContentDesicion));
            assertFalse(isShown(R.id.rlContentWinner));
            // Choosing player two makes Bea the winner.
            tap(R.id.ivPlayer2ResultTie, 1);
            assertWinner("Bea");
        } finally {
            Constanst.time_fight_tie = 60000;
        }
    }

    /** Names, digits, colours, and the full-version dialog that opens the store. */
    @Test
    public void winnerScreenShowsBothPlayersAndOffersTheFullVersion() {
        tap(R.id.ivPlay, 1);
        tap(R.id.ivHitMore2, 2);
        // Ana reaches five hits first, so she wins 5-2.
        tap(R.id.ivHitMore, 5);
        assertWinner("Ana");
        assertEquals("Bea", ((TextView) fight.findViewById(R.id.etNameP2Result)).getText().toString());
        assertEquals(R.drawable.num_red_5, shown(R.id.ivHitP1Result));
        assertEquals(R.drawable.num_blue_2, shown(R.id.ivHitP2Result));
        // The winner's triangle takes the winner's colour, red for player one.
        assertEquals(R.drawable.bg_tirangle_red, shown(R.id.ivTriangleWinner));
        assertEquals(R.drawable.bg_tirangle_blue, shown(R.id.ivTriangleLoser));
        assertEquals(fight.getResources().getColor(R.color.red),
                ((TextView) fight.findViewById(R.id.etNameP1Result)).getCurrentTextColor());

        // The winner screen also raises the full-version alert; its positive button should open
        // the paid-version link.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's click is handled through the looper, so it is run before reading the
        // started intent.
        run(0);
        Intent store = shadowOf(fight).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(Constanst.URL_CHRONOS_PAID), store.getData());
    }

    /** A new fight after a tie starts from zero and remembers no tie. */
    @Test
    public void newFightResetsClockCountersAndTie() {
        Constanst.TIME_FIGHT_MAX = 3000;
        tap(R.id.ivReset, 1);
        timeUp();
        // After the tie notice the clock is at 1:00 and the fight is in its tie period.
        run(5000);
        tap(R.id.ivPlay, 1);
        tap(R.id.ivFaultP1More, 1);
        tap(R.id.ivOutsP2More, 1);
        tap(R.id.ivHitMore, 1);
        // In the tie period one hit wins, with a fault and an out already counted.
        assertWinner("Ana");
        tap(R.id.ivBackResult, 1);
        assertFalse(isShown(R.id.rlContentResult));
        // The new fight's clock is 0:03 again, not the tie minute.
        assertClock(0, 0, 3);
        assertScore(0, 0);
        assertEquals(R.drawable.num_red_0, shown(R.id.ivFaultP1));
        assertEquals(R.drawable.num_blue_0, shown(R.id.ivOutsP2));
        tap(R.id.ivHitMore, 1);
        // The new fight again needs play before any hit.
        assertToast(R.string.first_init_time);
        tap(R.id.ivPlay, 1);
        tap(R.id.ivHitMore, 1);
        assertScore(1, 0);
        // One hit no longer wins, so the tie state was cleared as well.
        assertFalse(isShown(R.id.rlContentResult));
    }

    /** Home leaves the fight screen. */
    @Test
    public void homeLeavesTheFight() {
        tap(R.id.ivPlay, 1);
        tap(R.id.ivHitMore, 5);
        tap(R.id.ivHome, 1);
        // Home on the winner screen finishes the activity.
        assertTrue(fight.isFinishing());
    }

    /** Share asks for storage, then shares the screenshot; a refusal shows a toast. */
    @Test
    public void shareAsksForStorageThenSharesTheScreenshot() {
        tap(R.id.ivPlay, 1);
        tap(R.id.ivHitMore, 5);
        tap(R.id.ivShare, 1);
        // Sharing first asks for external storage write permission.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(fight).getLastRequestedPermission().requestedPermissions[0]);
        // Clears the intents started so far, so the checks below see only what the share starts.
        shadowOf(fight).clearNextStartedActivities();

        // 21 is the request code this test assumes the share permission request uses.
        fight.onRequestPermissionsResult(21, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertToast(R.string.error_write);
        // A refusal shows the error toast and starts nothing.
        assertNull(shadowOf(fight).getNextStartedActivity());

        fight.onRequestPermissionsResult(21, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // A grant opens a chooser wrapping a JPEG ACTION_SEND with a stream extra.
        Intent chooser = shadowOf(fight).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Clears the earlier toast, so the last check can only pass on a new one.
        ShadowToast.reset();
        // A zero-sized decor view leaves nothing to capture, and the grant then ends in the same
        // error toast.
        fight.getWindow().getDecorView().layout(0, 0, 0, 0);
        fight.onRequestPermissionsResult(21, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertToast(R.string.error_write);
    }

    @Test
    public void leavingOnlyWhilePausedClearsThePlayers() {
        Player player = new Player();
        player.id = 1;
        player.name = "Ana";
        // The same Player object is set in both managers, so both have something to clear.
        ManagerPlayer1.getInstance(fight).setPlayer(player);
        ManagerPlayer2.getInstance(fight).setPlayer(player);
        tap(R.id.ivPlay, 1);
        tap(R.id.ivBack, 1);
        // The back button is refused while the clock runs.
        assertToast(R.string.time_no_paused);
        assertFalse(fight.isFinishing());
        tap(R.id.ivPause, 1);
        fight.onBackPressed();
        // Once paused, system back finishes the screen and empties both managers.
        assertTrue(fight.isFinishing());
        assertNull(ManagerPlayer1.getInstance(fight).getPlayer());
        assertNull(ManagerPlayer2.getInstance(fight).getPlayer());
    }

    @Test
    public void bannerLoadsAnAd() {
        // The AdView here only keeps the request passed to loadAd, so non-null means loadAd was
        // called.
        assertNotNull(((AdView) fight.findViewById(R.id.adView)).getAdRequest());
    }

    @Test
    public void screenStaysAwakeWhileTheFightLives() {
        // The wake lock is held once the fight screen is set up and released by the time it is
        // destroyed.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        controller.pause().stop().destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
