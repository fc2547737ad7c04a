/*
 * Runs a two-player fight scoreboard: a countdown clock plus hit, fault and out counters for each
 * player, drawn as digit images (red for player 1, blue for player 2), with overlays that show a
 * winner, a tie wait or a judge's choice. Button taps go through onClick, which changes the
 * counters and may end the fight through hitMoreP1, hitMoreP2 or winnerP1. When the clock runs
 * out, the onFinish of startTimer compares hits and calls winnerP1 or tie. Player names and
 * pictures come only from the extras of the launching Intent, which open builds, and they are read
 * again each time a result is shown. A first tie resets the clock to an extra period and makes any
 * later hit decide the fight. A second tie is settled by faults, then outs, then a judge's tap.
 */
package com.rennero.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.rennero.chrono.R;
import com.rennero.base.BaseActivity;
import com.rennero.manager.ManagerPlayer1;
import com.rennero.manager.ManagerPlayer2;
import com.rennero.utilities.Constanst;
import com.rennero.utilities.Statics;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class FightActivity extends BaseActivity implements View.OnClickListener {

    /**
     * rlContentResult is the overlay that holds both result panels, rlContentWinner and
     * rlContentTie. onBackPressed and onBackResult check which of these is showing to decide what
     * the back action does.
     */
    View rlContentResult, rlContentWinner, rlContentTie;
    ImageView ivBack;
    final String TAG = FightActivity.class.getName();
    private ImageView ivPictureP1;
    private ImageView ivPictureP2;
    private TextView etNameP1;
    private TextView etNameP2;
    private ImageView ivMinutTen;
    private ImageView ivMinutUnit;
    private ImageView ivSecondTen;
    private ImageView ivSecondUnit;
    /**
     * Each startTimer call replaces this with a new timer, and pauseTimer cancels it. It stays
     * null until Play is first pressed, so a pauseTimer call before then fails inside its try
     * block and is only logged.
     */
    private CountDownTimer fightTimer;
    /**
     * startTimer sets this to true, and it goes false again only when the countdown finishes while
     * paused. onFinish decides a winner only while it is true.
     */
    private boolean timeStart;
    /**
     * Milliseconds left on the clock. Each tick stores the remaining time here, so Play after a
     * pause continues from that point. initTimer sets it back to TIME_FIGHT_MAX, and firstTie sets
     * it to time_fight_tie for the extra period.
     */
    private long timeLess = Constanst.TIME_FIGHT_MAX;
    /**
     * True whenever no countdown is running: after initTimer (which onCreate calls), after
     * pauseTimer, and after the clock finishes. Play starts the timer only when this is true, and
     * Reset and leaving the screen are refused while it is false.
     */
    private boolean timePaused = false;
    private ImageView ivHitP1;
    private ImageView ivHitP2;
    /**
     * Chronometer digits 0 to 9. getDrawableChronometerNumber loads all ten together on its first
     * call.
     */
    private Drawable dCH_0;
    private Drawable dCH_1;
    private Drawable dCH_2;
    private Drawable dCH_3;
    private Drawable dCH_4;
    private Drawable dCH_5;
    private Drawable dCH_6;
    private Drawable dCH_7;
    private Drawable dCH_8;
    private Drawable dCH_9;
    /**
     * Hit counters, which loadData sets to 0. hitLessP1 and hitLessP2 keep them at or above
     * HIT_MIN. hitMoreP1 and hitMoreP2 only check them against HIT_MAX for a win and never clamp
     * them.
     */
    private int hitNumberP1 = Constanst.HIT_MIN;
    private int hitNumberP2 = Constanst.HIT_MIN;
    /**
     * Blue digit images 0 to 9 for player 2's counters, loaded once in onCreate and chosen by
     * getBlueDrawable.
     */
    private Drawable dblue_0;
    private Drawable dblue_1;
    private Drawable dblue_2;
    private Drawable dblue_3;
    private Drawable dblue_4;
    private Drawable dblue_5;
    private Drawable dblue_6;
    private Drawable dblue_7;
    private Drawable dblue_8;
    private Drawable dblue_9;
    /**
     * Red digit images 0 to 9 for player 1's counters, loaded once in onCreate and chosen by
     * getRedDrawable.
     */
    private Drawable dRed_0;
    private Drawable dRed_1;
    private Drawable dRed_2;
    private Drawable dRed_3;
    private Drawable dRed_4;
    private Drawable dRed_5;
    private Drawable dRed_6;
    private Drawable dRed_7;
    private Drawable dRed_8;
    private Drawable dRed_9;
    private ImageView ivFaultP1;
    private ImageView ivFaultP2;
    /**
     * Fault counters. The matching Less buttons keep them at or above FAULT_MIN, and reaching
     * FAULT_MAX loses the fight.
     */
    private int faultNumberP1 = Constanst.FAULT_MIN;
    private int faultNumberP2 = Constanst.FAULT_MIN;
    private ImageView ivOutsP1;
    private ImageView ivOutsP2;
    /**
     * Out counters. The Less buttons keep them at or above OUT_MIN, and no count of outs ends the
     * fight by itself.
     */
    private int outsNumberP1 = Constanst.OUT_MIN;
    private int outsNumberP2 = Constanst.OUT_MIN;
    /**
     * Number of ties in the current fight; a new fight starts it again at 0. Above 1, faults and
     * outs decide; from 1, any hit wins.
     */
    private int tieCount = 0;
    /**
     * Panel inside the tie overlay that shows both players' pictures. Tapping a picture makes that
     * player the winner through onClick.
     */
    private View llContentJudge;
    private ProgressBar pbTie;
    private ImageView ivPlayer1ResultTie;
    private ImageView ivPlayer2ResultTie;
    private TextView etNameP1ResultTie;
    private TextView etNameP2ResultTie;
    private View llContentOptionResult;
    private ImageView ivPictureWinner;
    private TextView etNameWinner;
    private ImageView ivHitWinner;
    private ImageView ivHitLoser;
    private ImageView ivTriangleWinner;
    private ImageView ivTriangleLoser;
    private ImageView ivPictureLoser;
    private TextView etNameLoser;
    /**
     * Set by the Play button and cleared in onBackResult after a win. All twelve counter buttons
     * check it and show the first_init_time toast while it is false. It differs from timeStart,
     * which only tells the clock's onFinish whether to decide the fight.
     */
    boolean timeStarted = false;
    private Resources resources;
    /**
     * Request code that onRequestPermissionsResult matches to resume sharing once the storage
     * permission answer arrives.
     */
    private static final int MY_PERMISSIONS_REQUEST_WRITE = 21;
    /**
     * Acquired in onCreate and released in onDestroy, so the screen stays on, possibly dimmed, for
     * as long as this activity exists.
     */
    protected PowerManager.WakeLock mWakeLock;


    /**
     * Binds every view, registers this activity as the click listener for all buttons, and loads
     * the red and blue digits, then calls initTimer and loadData. The order matters. resources
     * must be set before any getMyDrawable call. The digit drawables must exist before loadData
     * asks getRedDrawable and getBlueDrawable for images, or the counters would get null images.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fight);

        final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
        mWakeLock.acquire();

        // Loads a banner ad into the layout's AdView, using a default request.
        final AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        etNameP1 = findViewById(R.id.etNameP1);
        etNameP2 = findViewById(R.id.etNameP2);
        ivMinutTen = findViewById(R.id.ivMinutTen);
        ivMinutUnit = findViewById(R.id.ivMinutUnit);


        ivSecondTen = findViewById(R.id.ivSecondTen);
        ivSecondUnit = findViewById(R.id.ivSecondUnit);

        ivHitP1 = findViewById(R.id.ivHitP1);
        ivHitP2 = findViewById(R.id.ivHitP2);

        findViewById(R.id.ivHitMore).setOnClickListener(this);
        findViewById(R.id.ivHitLess).setOnClickListener(this);
        findViewById(R.id.ivHitMore2).setOnClickListener(this);
        findViewById(R.id.ivHitLess2).setOnClickListener(this);

        ivFaultP1 = findViewById(R.id.ivFaultP1);
        ivFaultP2 = findViewById(R.id.ivFaultP2);
        findViewById(R.id.ivFaultP1More).setOnClickListener(this);
        findViewById(R.id.ivFaultP1Less).setOnClickListener(this);
        findViewById(R.id.ivFaultP2More).setOnClickListener(this);
        findViewById(R.id.ivFaultP2Less).setOnClickListener(this);

        ivOutsP1 = findViewById(R.id.ivOutsP1);
        ivOutsP2 = findViewById(R.id.ivOutsP2);
        findViewById(R.id.ivOutsP1More).setOnClickListener(this);
        findViewById(R.id.ivOutsP1Less).setOnClickListener(this);
        findViewById(R.id.ivOutsP2More).setOnClickListener(this);
        findViewById(R.id.ivOutsP2Less).setOnClickListener(this);

        ivPictureP1 = findViewById(R.id.ivPlayer1);
        ivPictureP2 = findViewById(R.id.ivPlayer2);

        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        findViewById(R.id.ivPlay).setOnClickListener(this);
        findViewById(R.id.ivPause).setOnClickListener(this);
        findViewById(R.id.ivReset).setOnClickListener(this);

        rlContentResult = findViewById(R.id.rlContentResult);
        // Setting a listener makes the overlay clickable, so it takes the taps that land on it.
        // onClick has no case for its id, so those taps reach the default branch and do nothing.
        rlContentResult.setOnClickListener(this);
        rlContentTie = findViewById(R.id.rlContentTie);
        pbTie = findViewById(R.id.pbTie);

        llContentJudge = findViewById(R.id.llContentDesicion);
        ivPlayer1ResultTie = findViewById(R.id.ivPlayer1ResultTie);
        ivPlayer1ResultTie.setOnClickListener(this);
        ivPlayer2ResultTie = findViewById(R.id.ivPlayer2ResultTie);
        ivPlayer2ResultTie.setOnClickListener(this);

        etNameP1ResultTie = findViewById(R.id.etNameP1ResultTie);
        etNameP2ResultTie = findViewById(R.id.etNameP2ResultTie);

        rlContentWinner = findViewById(R.id.rlContentWinner);
        llContentOptionResult = findViewById(R.id.llContentOptionResult);

        findViewById(R.id.ivBackResult).setOnClickListener(this);
        findViewById(R.id.ivHome).setOnClickListener(this);
        findViewById(R.id.ivShare).setOnClickListener(this);
        // Although their ids say P1 and P2, these result views show the winner and the loser.
        // loadDataResultWin fills them from the side that won.
        ivPictureWinner = findViewById(R.id.ivPlayer1Result);
        etNameWinner = findViewById(R.id.etNameP1Result);
        ivTriangleWinner = findViewById(R.id.ivTriangleWinner);
        ivTriangleLoser = findViewById(R.id.ivTriangleLoser);
        ivPictureLoser = findViewById(R.id.ivPlayer2Result);
        etNameLoser = findViewById(R.id.etNameP2Result);
        ivHitWinner = findViewById(R.id.ivHitP1Result);
        ivHitLoser = findViewById(R.id.ivHitP2Result);

        // Must be assigned before the getMyDrawable calls below, because getMyDrawable reads this
        // field.
        resources = getResources();

        dblue_0 = getMyDrawable(R.drawable.num_blue_0);
        dblue_1 = getMyDrawable(R.drawable.num_blue_1);
        dblue_2 = getMyDrawable(R.drawable.num_blue_2);
        dblue_3 = getMyDrawable(R.drawable.num_blue_3);
        dblue_4 = getMyDrawable(R.drawable.num_blue_4);
        dblue_5 = getMyDrawable(R.drawable.num_blue_5);
        dblue_6 = getMyDrawable(R.drawable.num_blue_6);
        dblue_7 = getMyDrawable(R.drawable.num_blue_7);
        dblue_8 = getMyDrawable(R.drawable.num_blue_8);
        dblue_9 = getMyDrawable(R.drawable.num_blue_9);

        dRed_0 = getMyDrawable(R.drawable.num_red_0);
        dRed_1 = getMyDrawable(R.drawable.num_red_1);
        dRed_2 = getMyDrawable(R.drawable.num_red_2);
        dRed_3 = getMyDrawable(R.drawable.num_red_3);
        dRed_4 = getMyDrawable(R.drawable.num_red_4);
        dRed_5 = getMyDrawable(R.drawable.num_red_5);
        dRed_6 = getMyDrawable(R.drawable.num_red_6);
        dRed_7 = getMyDrawable(R.drawable.num_red_7);
        dRed_8 = getMyDrawable(R.drawable.num_red_8);
        dRed_9 = getMyDrawable(R.drawable.num_red_9);

        // initTimer draws the full clock and marks the time as paused, which is the state the Play
        // button needs before it can start a countdown.
        initTimer();

        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Leaving the screen cancels the countdown and sets timePaused, while timeLess keeps the last
     * tick. onResume does not restart the clock, so the user must press Play again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        pauseTimer();

    }

    @Override
    protected void onDestroy() {
        mWakeLock.release();
        super.onDestroy();
    }

    /**
     * Back behaves in two ways. While the result overlay shows a first tie (tieCount at most 1),
     * back is refused with a wait toast until the wait timer closes it. Any other result panel is
     * closed through onBackResult. With no overlay showing, the activity is left only if the clock
     * is paused, after resetUser has been called on both player managers.
     */
    @Override
    public void onBackPressed() {
        if (rlContentResult.isShown()) {
            if (rlContentTie.isShown() && this.tieCount <= 1) {
                Toast.makeText(context, getString(R.string.wait), Toast.LENGTH_SHORT).show();
            } else {
                onBackResult();
            }

        } else {
            if (timePaused) {
                ManagerPlayer1.getInstance(context).resetUser();
                ManagerPlayer2.getInstance(context).resetUser();
                super.onBackPressed();
            } else {
                Log.i(TAG, "reset call but time wasnt  pasused");
                Toast.makeText(context, R.string.time_no_paused, Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Hides every overlay and shows the back arrow again. Only when the winner panel was showing
     * does it also start a new fight: timeStarted goes false, so the counters stay locked until
     * Play, the clock returns to full time, and loadData zeroes the counters and tieCount. Closing
     * the tie panel keeps the counters and tieCount, so the fight goes on into the extra period.
     */
    private void onBackResult() {
        if (this.rlContentWinner.isShown()) {
            timeStarted = false;
            initTimer();
            loadData();
        }
        rlContentResult.setVisibility(View.GONE);
        rlContentWinner.setVisibility(View.GONE);
        rlContentTie.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);


    }

    /**
     * Reads both pictures and names from the Intent extras and zeroes all six counters and
     * tieCount. If the Intent has no extras, the whole body is skipped and the counters keep their
     * values. A name replaces the text only when it is not empty, and a picture only when it is
     * not null, so otherwise the layout's defaults stay.
     */
    private void loadData() {

        if (this.getIntent() != null && this.getIntent().getExtras() != null) {
            Bitmap pictureProfile = (Bitmap) this.getIntent().getExtras().get(Constanst.KEY_PICTURE_P1);
            if (pictureProfile != null) {
                ivPictureP1.setImageBitmap(pictureProfile);
            }
            pictureProfile = (Bitmap) this.getIntent().getExtras().get(Constanst.KEY_PICTURE_P2);

            hitNumberP1 = 0;
            ivHitP1.setImageDrawable(getRedDrawable(hitNumberP1));


            if (pictureProfile != null) {
                ivPictureP2.setImageBitmap(pictureProfile);
            }
            hitNumberP2 = 0;
            ivHitP2.setImageDrawable(getBlueDrawable(hitNumberP2));

            String name = (String) this.getIntent().getExtras().get(Constanst.KEY_NAME_P1);
            if (name != null && !name.isEmpty()) {
                etNameP1.setText(name);
            }
            name = (String) this.getIntent().getExtras().get(Constanst.KEY_NAME_P2);
            if (name != null && !name.isEmpty()) {
                etNameP2.setText(name);
            }

            faultNumberP1 = 0;
            ivFaultP1.setImageDrawable(getRedDrawable(faultNumberP1));
            faultNumberP2 = 0;
            ivFaultP2.setImageDrawable(getBlueDrawable(faultNumberP2));

            outsNumberP1 = 0;
            ivOutsP1.setImageDrawable(getRedDrawable(outsNumberP1));
            outsNumberP2 = 0;
            ivOutsP2.setImageDrawable(getBlueDrawable(outsNumberP2));
            // Zeroing tieCount brings back the normal win rule of HIT_MAX hits for the next fight.
            tieCount = 0;
        }
    }

    /**
     * Fills the winner panel. winnerRed true means player 1, the red side, won. The hit images
     * show hitNumberP1 and hitNumberP2 as they are at the moment of the call, swapped by side
     * along with the triangle, name and picture-background colours. For example, P1 on 3 hits, P2
     * on 1, and winnerRed true gives the winner a red 3 and the loser a blue 1. Each win first
     * calls showDialogGetFullVersion.
     */
    private void loadDataResultWin(Bitmap winner, String winnerName, Bitmap loser, String loserName, boolean winnerRed) {
        showDialogGetFullVersion();
        if (winner != null) {
            ivPictureWinner.setImageBitmap(winner);
        }
        if (loser != null) {
            ivPictureLoser.setImageBitmap(loser);
        }

        if (winnerName != null && !winnerName.isEmpty()) {
            etNameWinner.setText(winnerName);
        }
        if (loserName != null && !loserName.isEmpty()) {
            etNameLoser.setText(loserName);
        }
        if (winnerRed) {


            ivHitWinner.setImageDrawable(getRedDrawable(hitNumberP1));
            ivHitLoser.setImageDrawable(getBlueDrawable(hitNumberP2));

            ivTriangleWinner.setImageResource(R.drawable.bg_tirangle_red);
            ivTriangleLoser.setImageResource(R.drawable.bg_tirangle_blue);
            etNameWinner.setTextColor(getResources().getColor(R.color.red));
            etNameLoser.setTextColor(getResources().getColor(R.color.blue));
            ivPictureWinner.setBackgroundResource(R.color.red);
            ivPictureLoser.setBackgroundResource(R.color.blue);

        } else {
            ivHitWinner.setImageDrawable(getBlueDrawable(hitNumberP2));
            ivHitLoser.setImageDrawable(getRedDrawable(hitNumberP1));

            ivTriangleWinner.setImageResource(R.drawable.bg_tirangle_blue);
            ivTriangleLoser.setImageResource(R.drawable.bg_tirangle_red);
            etNameWinner.setTextColor(getResources().getColor(R.color.blue));
            etNameLoser.setTextColor(getResources().getColor(R.color.red));
            ivPictureWinner.setBackgroundResource(R.color.blue);
            ivPictureLoser.setBackgroundResource(R.color.red);

        }
    }

    /**
     * Fills the judge panel with both players. Unlike the winner panel, names are set even when
     * null or empty, and pictures only when they are not null.
     */
    private void loadDataResultTie(Bitmap p1, String p1n, Bitmap p2, String p2n) {

        if (p1 != null) {
            ivPlayer1ResultTie.setImageBitmap(p1);
        }
        if (p2 != null) {
            ivPlayer2ResultTie.setImageBitmap(p2);
        }

        etNameP1ResultTie.setText(p1n);
        etNameP2ResultTie.setText(p2n);

    }

    /**
     * From API 21 it uses the theme-aware getDrawable. Before that it uses the one-argument form,
     * which takes no theme. Both read the resources field, so it must be set first.
     */
    private Drawable getMyDrawable(int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return resources.getDrawable(id, context.getTheme());
        } else {
            return resources.getDrawable(id);
        }
    }

    /**
     * Builds the Intent that starts this screen, with both bitmaps and names as extras. Every
     * later lookup of names and pictures in this activity reads these same extras.
     */
    public static void open(Context context, Bitmap dw1, Bitmap dw2, String nameP1, String nameP2) {
        Intent intent = new Intent(context, FightActivity.class);
        intent.putExtra(Constanst.KEY_PICTURE_P1, dw1);
        intent.putExtra(Constanst.KEY_PICTURE_P2, dw2);
        intent.putExtra(Constanst.KEY_NAME_P1, nameP1);
        intent.putExtra(Constanst.KEY_NAME_P2, nameP2);
        context.startActivity(intent);
    }

    /**
     * Starts a new CountDownTimer from the current timeLess with one-second ticks, after clearing
     * timePaused and setting timeStart. For example, pausing with 83,400 ms left and pressing Play
     * creates a timer of 83,400 ms, and the clock carries on from there.
     */
    private void startTimer() {
        Log.i(TAG, "start timer less: " + timeLess);
        timePaused = false;
        timeStart = true;

        fightTimer = new CountDownTimer(timeLess, 1000) {
            @Override
            public void onTick(long l) {
                // The clock is drawn from the tick's value before timeLess is updated. Both use
                // the same remaining time, so a later pause resumes from what was last shown.
                loadTimerGraphics(l);
                timeLess = l;
            }

            @Override
            public void onFinish() {
                // If the clock was paused when the countdown ended, only timeStart is cleared and
                // no result is decided.
                if (timePaused) {
                    timeStart = false;
                    Log.i(TAG, "time finished paused");
                } else {
                    // Marks the time as paused and draws zeros on the three clock digits before
                    // the result. tie and winnerP1 then call pauseTimer on a timer that has
                    // already ended.
                    timePaused = true;
                    ivSecondUnit.setImageDrawable(getDrawableChronometerNumber(0));
                    ivSecondTen.setImageDrawable(getDrawableChronometerNumber(0));
                    ivMinutUnit.setImageDrawable(getDrawableChronometerNumber(0));
                    Log.i(TAG, "time finished correcty");
                    // Hits decide at the end of time. Equal counts go to tie. Otherwise the higher
                    // count wins: for example, 4 against 2 calls winnerP1(true), and 2 against 4
                    // calls winnerP1(false).
                    if (timeStart) {
                        if (hitNumberP2 == hitNumberP1) {
                            Log.i(TAG, "tie ");
                            tie();
                        } else if (hitNumberP1 > hitNumberP2) {
                            winnerP1(true);
                        } else {
                            winnerP1(false);
                        }
                    }
                }
            }
        };
        fightTimer.start();
    }

    /**
     * Stops the clock and shows the overlay, then counts the tie before deciding. The first tie
     * therefore gives tieCount 1 and goes to firstTie, and any later tie goes to the
     * faults-and-outs checks.
     */
    private void tie() {
        this.pauseTimer();
        this.showResult();
        tieCount++;
        // from the second tie on: fewer faults wins, then fewer outs, else the judge decides
        if (tieCount > 1) {
            // Example: on the second tie with faults P1 3 and P2 1, player 1 has more faults, so
            // winnerP1(false) gives the fight to player 2. With equal faults, outs are compared
            // the same way.
            if (this.faultNumberP1 > faultNumberP2) {
                winnerP1(false);
            } else if (faultNumberP2 > faultNumberP1) {
                winnerP1(true);
            } else if (outsNumberP1 > outsNumberP2) {
                winnerP1(false);
            } else if (outsNumberP2 > outsNumberP1) {
                winnerP1(true);
            } else {
                this.judgeDecision();

            }
        } else {
            this.firstTie();
        }
    }

    /**
     * Shows the tie panel with a progress bar and no options, then starts a one-off wait timer of
     * tie_time_wait. When that timer ends, it sets the clock to time_fight_tie, draws it and calls
     * onBackResult. The winner panel is not showing at that point, so counters, tieCount and
     * timeStarted are kept. The clock stays paused from tie, so Play starts the extra period.
     */
    private void firstTie() {
        rlContentWinner.setVisibility(View.GONE);
        rlContentTie.setVisibility(View.VISIBLE);
        llContentOptionResult.setVisibility(View.GONE);
        llContentJudge.setVisibility(View.GONE);
        pbTie.setVisibility(View.VISIBLE);

        CountDownTimer timer = new CountDownTimer(Constanst.tie_time_wait, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

                pbTie.setVisibility(View.GONE);
                timeLess = Constanst.time_fight_tie;
                loadTimerGraphics(timeLess);
                onBackResult();

            }
        };
        timer.start();
    }

    /**
     * Reached only from the second tie onward, when both faults and outs are equal. It shows the
     * judge panel with both players from the Intent extras. A tap on either picture is handled in
     * onClick and calls winnerP1.
     */
    private void judgeDecision() {
        rlContentWinner.setVisibility(View.GONE);
        rlContentTie.setVisibility(View.VISIBLE);
        llContentOptionResult.setVisibility(View.GONE);
        llContentJudge.setVisibility(View.VISIBLE);

        String p1n = (String) this.getIntent().getExtras().get(Constanst.KEY_NAME_P1);
        Bitmap p1 = (Bitmap) this.getIntent().getExtras().get(Constanst.KEY_PICTURE_P1);
        String p2n = (String) this.getIntent().getExtras().get(Constanst.KEY_NAME_P2);
        Bitmap p2 = (Bitmap) this.getIntent().getExtras().get(Constanst.KEY_PICTURE_P2);
        loadDataResultTie(p1, p1n, p2, p2n);

    }

    /**
     * Shows the result overlay and hides the back arrow. Callers then choose which panel inside it
     * is visible.
     */
    private void showResult() {
        rlContentResult.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.GONE);
    }

    /**
     * The ten chronometer digits are loaded together on the first call, so checking dCH_0 alone
     * tells whether they exist. Values 0 to 9 map to their digit. Any other value, such as 12 or
     * -1, falls to the default and shows 0.
     */
    private Drawable getDrawableChronometerNumber(int number) {
        if (dCH_0 == null) {
            dCH_0 = getMyDrawable(R.drawable.timer_number_0);
            dCH_1 = getMyDrawable(R.drawable.timer_number_1);
            dCH_2 = getMyDrawable(R.drawable.timer_number_2);
            dCH_3 = getMyDrawable(R.drawable.timer_number_3);
            dCH_4 = getMyDrawable(R.drawable.timer_number_4);
            dCH_5 = getMyDrawable(R.drawable.timer_number_5);
            dCH_6 = getMyDrawable(R.drawable.timer_number_6);
            dCH_7 = getMyDrawable(R.drawable.timer_number_7);
            dCH_8 = getMyDrawable(R.drawable.timer_number_8);
            dCH_9 = getMyDrawable(R.drawable.timer_number_9);
        }

        Drawable dNumber;
        switch (number) {

            case 0: {
                dNumber = dCH_0;
                break;
            }
            case 1: {
                dNumber = dCH_1;
                break;
            }
            case 2: {
                dNumber = dCH_2;
                break;
            }
            case 3: {
                dNumber = dCH_3;
                break;
            }
            case 4: {
                dNumber = dCH_4;
                break;
            }
            case 5: {
                dNumber = dCH_5;
                break;
            }
            case 6: {
                dNumber = dCH_6;
                break;
            }
            case 7: {
                dNumber = dCH_7;
                break;
            }
            case 8: {
                dNumber = dCH_8;
                break;
            }
            case 9: {
                dNumber = dCH_9;
                break;
            }
            default: {
                dNumber = dCH_0;
                break;
            }
        }

        return dNumber;

    }

    /**
     * One dispatcher handles every button. Counter buttons act only after Play has been pressed
     * since the last finished fight, and otherwise show a toast. The result buttons and the tie
     * pictures have no such check.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.ivHitMore: {
                if (timeStarted) {
                    hitMoreP1();
                } else {
                    Toast.makeText(context, R.string.first_init_time, Toast.LENGTH_LONG).show();
                }
                break;
            }
            case R.id.ivHitLess: {
                if (timeStarted) {
                    hitLessP1();
                } else {
                    Toast.makeText(context, R.string.first_init_time, Toast.LENGTH_LONG).show();
                }
                break;
            }
            // Pause only cancels a running countdown. A second press is just logged.
            case R.id.ivPause: {
                if (timePaused) {
                    Log.i(TAG, "time already paused");
                } else {
                    pauseTimer();
                }
                break;
            }
            // Play marks the fight as started even if the clock is already running. It creates a
            // new timer only while paused, so a second CountDownTimer is never started while
            // fightTimer still runs.
            case R.id.ivPlay: {
                timeStarted = true;
                if (timePaused) {
                    startTimer();
                } else {
                    Log.i(TAG, "time already playing");
                }
                break;
            }
            // Reset puts the clock back to full time only while paused. It leaves counters and
            // tieCount untouched.
            case R.id.ivReset: {
                if (timePaused) {
                    initTimer();
                } else {
                    Log.i(TAG, "reset call but time wasnt  pasused");
                    Toast.makeText(context, R.string.time_no_paused, Toast.LENGTH_LONG).show();
                }
                break;
            }
            case R.id.ivHitMore2: {
                if (timeStarted) {
                    hitMoreP2();
                } else {
                    Toast.makeText(context, R.string.first_init_time, Toast.LENGTH_LONG).show();
                }
                break;
            }
            case R.id.ivHitLess2: {
                if (timeStarted) {
                    hitLessP2();
                } else {
                    Toast.makeText(context, R.string.first_init_time, Toast.LENGTH_LONG).show();
                }
                break;
            }
            case R.id.ivFaultP1More: {
                if (timeStarted) {
                    ///// Fault P1//////
                    faultNumberP1 += 1;
                    ivFaultP1.setImageDrawable(getRedDrawable(faultNumberP1));
                    // A fault at exactly FAULT_warning gives the opponent one hit. Reaching
                    // FAULT_MAX hands the fight to the opponent.
                    if (faultNumberP1 < Constanst.FAULT_MAX) {
                        if (faultNumberP1 == Constanst.FAULT_warning) {
                            hitMoreP2();
                        }
                    } else {
                        //winner P2
                        winnerP1(false);
                    }

                } else {
                    Toast.makeText(context, R.string.first_init_time, Toast.LENGTH_LONG).show();
                }
                break;
            }
            case R.id.ivFaultP1Less: {
                if (timeStarted) {
                    ///// Fault P1//////
                    faultNumberP1 -= 1;
                    if (faultNumberP1 >= Constanst.FAULT_MIN) {
                        ivFaultP1.setImageDrawable(getRedDrawable(faultNumberP1));
                        // faultNumberP1 + 1 is the value before this decrement. The opponent's hit
                        // is taken back only with the fault that gave it, the one at the warning
                        // level.
                        if ((faultNumberP1 + 1) == Constanst.FAULT_warning) {
                            hitLessP2();
                        }
                    } else {
                        faultNumberP1 += 1;
                    }
                } else {
                    Toast.makeText(context, R.string.first_init_time, Toast.LENGTH_LONG).show();
                }
                break;
            }
            case R.id.ivOutsP1More: {
                if (timeStarted) {
                    ///// outs P1//////
                    outsNumberP1 += 1;
                    ivOutsP1.setImageDrawable(getRedDrawable(outsNumberP1));
                    // Unlike faults, every out at or above OUT_warning gives the opponent one more
                    // hit, not just the one at the warning level. For example, reaching
                    // OUT_warning and then OUT_warning + 1 gives player 2 two hits.
                    if (outsNumberP1 >= Constanst.OUT_warning) {
                        hitMoreP2();
                    }
                } else {
                    Toast.makeText(context, R.string.first_init_time, Toast.LENGTH_LONG).show();
                }

                break;
            }
            case R.id.ivOutsP1Less: {
                if (timeStarted) {
                    ///// outs P1//////
                    outsNumberP1 -= 1;
                    if (outsNumberP1 >= Constanst.OUT_MIN) {
                        ivOutsP1.setImageDrawable(getRedDrawable(outsNumberP1));
                        // Mirrors the add rule. Any out removed from a value at or above
                        // OUT_warning takes back one of player 2's hits. hitLessP2 stops at
                        // HIT_MIN, so that take-back can do nothing.
                        if ((outsNumberP1 + 1) >= Constanst.OUT_warning) {
                            hitLessP2();
                        }
                    } else {
                        outsNumberP1 += 1;
                    }
                } else {
                    Toast.makeText(context, R.string.first_init_time, Toast.LENGTH_LONG).show();
                }
                break;
            }

            case R.id.ivFaultP2More: {
                if (timeStarted) {
                    ///// Fault P2//////
                    faultNumberP2 += 1;
                    ivFaultP2.setImageDrawable(getBlueDrawable(faultNumberP2));
                    if (faultNumberP2 < Constanst.FAULT_MAX) {
                        if (faultNumberP2 == Constanst.FAULT_warning) {
                            hitMoreP1();
                        }
                    } else {
                        //winner P1
                        winnerP1(true);
                    }

                } else {
                    Toast.makeText(context, R.string.first_init_time, Toast.LENGTH_LONG).show();
                }
                break;
            }
            case R.id.ivFaultP2Less: {
                if (timeStarted) {
                    ///// Fault P2//////
                    faultNumberP2 -= 1;
                    if (faultNumberP2 >= Constanst.FAULT_MIN) {
                        ivFaultP2.setImageDrawable(getBlueDrawable(faultNumberP2));
                        if ((faultNumberP2 + 1) == Constanst.FAULT_warning) {
                            hitLessP1();
                        }
                    } else {
                        faultNumberP2 += 1;

                    }
                } else {
                    Toast.makeText(context, R.string.first_init_time, Toast.LENGTH_LONG).show();
                }
                break;
            }
            case R.id.ivOutsP2More: {
                if (timeStarted) {
                    ///// outs P2//////
                    outsNumberP2 += 1;
                    ivOutsP2.setImageDrawable(getBlueDrawable(outsNumberP2));
                    if (outsNumberP2 >= Constanst.OUT_warning) {
                        hitMoreP1();
                    }
                } else {
                    Toast.makeText(context, R.string.first_init_time, Toast.LENGTH_LONG).show();
                }
                break;
            }
            case R.id.ivOutsP2Less: {
                if (timeStarted) {
                    ///// outs P2//////
                    outsNumberP2 -= 1;
                    if (outsNumberP2 >= Constanst.OUT_MIN) {
                        ivOutsP2.setImageDrawable(getBlueDrawable(outsNumberP2));
                        if ((outsNumberP2 + 1) >= Constanst.OUT_warning) {
                            hitLessP1();
                        }
                    } else {
                        outsNumberP2 += 1;
                    }
                } else {
                    Toast.makeText(context, R.string.first_init_time, Toast.LENGTH_LONG).show();
                }
                break;
            }
            // These two cases handle the judge panel: tapping player 1's picture makes player 1
            // the winner, and tapping player 2's makes player 2 the winner.
            case R.id.ivPlayer1ResultTie: {
                winnerP1(true);
                break;
            }
            case R.id.ivPlayer2ResultTie: {
                winnerP1(false);
                break;
            }


            case R.id.ivBackResult: {
                onBackResult();

                break;
            }
            // Share goes through requestPermission, which checks the storage permission before
            // taking and sharing a screenshot.
            case R.id.ivShare: {
                requestPermission();
                break;
            }
            // Home first runs onBackResult, which hides the overlay and resets the fight if a
            // winner was showing. The following onBackPressed then takes the leaving branch. It
            // leaves only when timePaused is true, which winnerP1 and initTimer both make sure of.
            case R.id.ivHome: {
                onBackResult();
                this.onBackPressed();
                break;
            }
            case R.id.ivBack: {
                onBackPressed();
                break;
            }
            default:
                break;
        }

    }

    /**
     * Saves the bitmap into MediaStore images with the app name as its title, turns the returned
     * string into a Uri and opens a share chooser for it as a JPEG. Exceptions are not caught
     * here. They reach the caller's catch, which shows the error_write toast.
     */
    private void shareBitmap(Bitmap bitmap) {
        String pathofBmp = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, getString(R.string.app_name), null);
        Uri bmpUri = Uri.parse(pathofBmp);
        final Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        shareIntent.setType("image/jpeg");
        startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.app_name)));
    }



    /**
     * timePaused is set before cancel, so the flag is true even when cancel throws because no
     * timer exists yet.
     */
    private void pauseTimer() {
        try {

            timePaused = true;
            fightTimer.cancel();
        } catch (Exception e) {
            Log.i(TAG, "error pause " + e.getMessage());
        }
    }

    /**
     * The count never goes below HIT_MIN. At HIT_MIN the call changes nothing, not even the image.
     */
    private void hitLessP1() {
        if (hitNumberP1 > Constanst.HIT_MIN) {
            hitNumberP1 -= 1;
            ivHitP1.setImageDrawable(getRedDrawable(hitNumberP1));
        }
    }

    private void hitLessP2() {
        if (hitNumberP2 > Constanst.HIT_MIN) {
            hitNumberP2 -= 1;
            ivHitP2.setImageDrawable(getBlueDrawable(hitNumberP2));
        }
    }


    /**
     * The count has no upper clamp. getRedDrawable shows 0 for any value above 9.
     */
    private void hitMoreP1() {

        hitNumberP1 += 1;
        ivHitP1.setImageDrawable(getRedDrawable(hitNumberP1));

        // Once a tie has happened (tieCount at least 1), any single hit ends the fight at once in
        // that player's favour. Before that, the fight ends only when the count reaches HIT_MAX.
        if (hitNumberP1 >= Constanst.HIT_MAX || tieCount >= 1) {
            winnerP1(true);
        }
    }

    /**
     * true means player 1 won. It stops the clock, shows the overlay with the winner panel and its
     * option buttons, and then takes names and pictures from the Intent extras by side for
     * loadDataResultWin.
     */
    private void winnerP1(boolean winnerP1) {
        this.pauseTimer();
        this.showResult();
        rlContentTie.setVisibility(View.GONE);
        rlContentWinner.setVisibility(View.VISIBLE);
        llContentOptionResult.setVisibility(View.VISIBLE);

        String winnerName;
        Bitmap winnerBP;
        String loseName;
        Bitmap loseBP;
        if (winnerP1) {
            winnerName = (String) this.getIntent().getExtras().get(Constanst.KEY_NAME_P1);
            winnerBP = (Bitmap) this.getIntent().getExtras().get(Constanst.KEY_PICTURE_P1);
            loseName = (String) this.getIntent().getExtras().get(Constanst.KEY_NAME_P2);
            loseBP = (Bitmap) this.getIntent().getExtras().get(Constanst.KEY_PICTURE_P2);
        } else {
            winnerName = (String) this.getIntent().getExtras().get(Constanst.KEY_NAME_P2);
            winnerBP = (Bitmap) this.getIntent().getExtras().get(Constanst.KEY_PICTURE_P2);
            loseName = (String) this.getIntent().getExtras().get(Constanst.KEY_NAME_P1);
            loseBP = (Bitmap) this.getIntent().getExtras().get(Constanst.KEY_PICTURE_P1);

        }
        loadDataResultWin(winnerBP, winnerName, loseBP, loseName, winnerP1);
    }

    private void hitMoreP2() {
        hitNumberP2 += 1;
        ivHitP2.setImageDrawable(getBlueDrawable(hitNumberP2));
        // Same rule as for player 1: after a tie any hit wins, otherwise the count must reach
        // HIT_MAX.
        if (hitNumberP2 >= Constanst.HIT_MAX || tieCount >= 1) {
            winnerP1(false);
        }
    }

    /**
     * Maps 0 to 9 to the red digit images. Any other count, such as 10 or -1, shows the red 0.
     */
    private Drawable getRedDrawable(int number) {
        Drawable drawable = dRed_0;
        switch (number) {

            case 0:
                drawable = dRed_0;
                break;
            case 1:
                drawable = dRed_1;
                break;
            case 2:
                drawable = dRed_2;
                break;
            case 3:
                drawable = dRed_3;
                break;
            case 4:
                drawable = dRed_4;
                break;
            case 5:
                drawable = dRed_5;
                break;
            case 6:
                drawable = dRed_6;
                break;
            case 7:
                drawable = dRed_7;
                break;
            case 8:
                drawable = dRed_8;
                break;
            case 9:
                drawable = dRed_9;
                break;
            default:
                drawable = dRed_0;
                break;
        }
        return drawable;
    }

    /**
     * Same mapping as getRedDrawable with the blue digits. Counts outside 0 to 9 show the blue 0.
     */
    private Drawable getBlueDrawable(int number) {
        Drawable blueDrawable = dblue_0;
        switch (number) {

            case 0:
                blueDrawable = dblue_0;
                break;
            case 1:
                blueDrawable = dblue_1;
                break;
            case 2:
                blueDrawable = dblue_2;
                break;
            case 3:
                blueDrawable = dblue_3;
                break;
            case 4:
                blueDrawable = dblue_4;
                break;
            case 5:
                blueDrawable = dblue_5;
                break;
            case 6:
                blueDrawable = dblue_6;
                break;
            case 7:
                blueDrawable = dblue_7;
                break;
            case 8:
                blueDrawable = dblue_8;
                break;
            case 9:
                blueDrawable = dblue_9;
                break;
            default:
                blueDrawable = dblue_0;
                break;
        }
        return blueDrawable;
    }

    /**
     * Only reached with no countdown running: from onCreate, from Reset (which requires
     * timePaused), and from onBackResult after a win, whose winnerP1 already called pauseTimer. It
     * sets timePaused so that Play starts a fresh full-length countdown.
     */
    private void initTimer() {
        timeLess = Constanst.TIME_FIGHT_MAX;
        timePaused = true;
        loadTimerGraphics(timeLess);


    }

    /**
     * The argument, not the timeLess field, is what gets drawn. Statics splits the milliseconds
     * into seconds and minutes. Three digits are drawn: seconds units, seconds tens and minutes
     * units. A value outside 0 to 9 shows as 0.
     */
    private void loadTimerGraphics(long timeLess) {
        ivSecondUnit.setImageDrawable(getDrawableChronometerNumber(Statics.getUnit(
                (int) Statics.getseconds(timeLess))));
        ivSecondTen.setImageDrawable(getDrawableChronometerNumber(Statics.getTen(
                (int) Statics.getseconds(timeLess))));
        ivMinutUnit.setImageDrawable(getDrawableChronometerNumber(Statics.getUnit(
                (int) Statics.getminutes(timeLess))));
    }



    /**
     * Turns on the root view's drawing cache and copies it into a new bitmap before turning the
     * cache off again, because turning the cache off destroys the cached bitmap. Any Throwable is
     * printed, and the method returns null.
     */
    private Bitmap takeScreenshot() {
        Bitmap bitmap = null;
        try {
            View v1 = getWindow().getDecorView().getRootView();
            v1.setDrawingCacheEnabled(true);
            bitmap = Bitmap.createBitmap(v1.getDrawingCache());
            v1.setDrawingCacheEnabled(false);
        } catch (Throwable e) {
            e.printStackTrace();

        }
        return bitmap;
    }

    /**
     * From API 23 the storage permission must be granted at runtime. If it is missing, the user
     * either gets an explanation dialog whose accept button requests it, or the request is made at
     * once. The answer arrives in onRequestPermissionsResult. If it is already granted, or on
     * older APIs, the screenshot is shared right away. Any exception ends in the error_write
     * toast.
     */
    private void requestPermission() {
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {// validate current versions
                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {// validate if ther is permits
                    // Should we show an explanation?
                    if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // explain first, then request the permission from the dialog
                        Statics.myShowDialog(getString(R.string.need_perssion_camera), context,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ActivityCompat.requestPermissions((Activity) context,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                MY_PERMISSIONS_REQUEST_WRITE);
                                    }
                                }, getString(R.string.acept));
                    } else {
                        // No explanation needed, we can request the permission.
                        ActivityCompat.requestPermissions((Activity) context,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                MY_PERMISSIONS_REQUEST_WRITE);
                    }
                } else {
                    Bitmap bitmap = takeScreenshot();
                    shareBitmap(bitmap);
                }
            } else {
                Bitmap bitmap = takeScreenshot();
                shareBitmap(bitmap);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, getString(R.string.error_write), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Handles only MY_PERMISSIONS_REQUEST_WRITE. A grant takes and shares the screenshot. A denial
     * or an empty result shows error_write, and other request codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        Bitmap bitmap = takeScreenshot();
                        shareBitmap(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, getString(R.string.error_write), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, getString(R.string.error_write), Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }
}
