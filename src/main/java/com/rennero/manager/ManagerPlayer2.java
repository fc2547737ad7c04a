/*
 * Caches player 2 in memory and as stored JSON: setPlayer writes both, resetUser clears both, and
 * getPlayer reloads from storage when the cached player has no positive id or no name. The
 * instance is created lazily under a class lock, so the context of the first getInstance call
 * fixes the preferences used.
 */
package com.rennero.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.rennero.entity.Player;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Singleton over the same "UserManager" preferences as ManagerPlayer1, keeping player 2 under its
 * own key "user_value_2".
 */
public class ManagerPlayer2 {
    private static final String PREFERENCES_NAME = "UserManager";
    private static final String USER_VALUE = "user_value_2";
    private static ManagerPlayer2 INSTANCE = null;
    private Gson gson = null;
    private SharedPreferences userPreferences;
    private Player user = null;

    private ManagerPlayer2(Context context) {
        gson = new GsonBuilder().create();
        userPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        user = reloadUser();
    }

    public static ManagerPlayer2 getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (ManagerPlayer2.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ManagerPlayer2(context);
                }
            }
        }
        return INSTANCE;
    }

    private void saveUser(Player user) {
        this.user = user;
        SharedPreferences.Editor editor = userPreferences.edit();
        editor.putString(USER_VALUE, gson.toJson(user));
        // commit writes synchronously before returning, so the stored JSON is current when
        // setPlayer returns.
        editor.commit();
    }

    private Player reloadUser() {
        Player user = null;

        try {
            user = gson.fromJson(userPreferences.getString(USER_VALUE, ""),
                    Player.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return user;
    }

    /**
     * Only this key is blanked; player 1's entry in the same file is untouched.
     */
    public void resetUser() {
        user = null;
        SharedPreferences.Editor editor = userPreferences.edit();
        editor.putString(USER_VALUE, "");
        editor.commit();
    }

    public Player getPlayer() {
        if (user == null || user.id <= 0 || user.name == null || user.name.isEmpty()) {
            user = reloadUser();
        }
        return user;
    }

    /**
     * The cache keeps the caller's object itself, so later field changes show in getPlayer but are
     * stored only by another setPlayer call.
     */
    public void setPlayer(Player user) {
        this.user = user;
        saveUser(user);
    }
}
