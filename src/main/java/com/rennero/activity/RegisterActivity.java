/*
 * Collects two player names and the fight time, then opens the fight screen. The Fight button
 * shows a DialogList built from R.array.list_time. The list calls resumenDialog with the chosen
 * time. That stores the time in the static Constanst.TIME_FIGHT_MAX and starts FightActivity with
 * both names and no pictures.
 */
package com.rennero.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.rennero.base.BaseActivity;
import com.rennero.chrono.R;
import com.rennero.utilities.Constanst;
import com.rennero.utilities.DialogList;

/**
 * The app's start: two player names and the choice of the fight time.
 */
public class RegisterActivity extends BaseActivity {

    private EditText etNameP1;
    private EditText etNameP2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        etNameP1 = findViewById(R.id.etNameP1);
        etNameP2 = findViewById(R.id.etNameP2);
        findViewById(R.id.btFight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // context is set in BaseActivity.onCreate, so it is already this activity when the
                // button can be clicked; DialogList gets only that context to call back with.
                new DialogList(context, R.array.list_time).show();
            }
        });
    }

    /**
     * Called by DialogList with the chosen time in milliseconds.
     */
    public void resumenDialog(int time) {
        // The time travels in a static field, not in the intent, so it must be stored before open;
        // FightActivityTest shows the fight clock starting from this value.
        Constanst.TIME_FIGHT_MAX = time;
        // Both pictures are null, and the names are passed exactly as typed, empty text included.
        FightActivity.open(context, null, null, etNameP1.getText().toString(), etNameP2.getText().toString());
    }
}
