/*
 * Keeps player 1 cached in memory and stored as JSON: setPlayer replaces both, getPlayer returns
 * the cache but reparses the stored JSON whenever the cache lacks a positive id or a non-empty
 * name, and resetUser clears both. The instance is created on the first getInstance call, and only
 * the context passed then is used.
 */
package com.rennero.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.rennero.entity.Player;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Singleton that caches player 1 and keeps it as JSON in private preferences "UserManager" under
 * "user_value". ManagerPlayer2 keeps player 2 in the same file under its own key.
 */
public class ManagerPlayer1 {
    private static final String PREFERENCES_NAME = "UserManager";
    private static final String USER_VALUE = "user_value";
    private static ManagerPlayer1 INSTANCE = null;
    private Gson gson = null;
    private SharedPreferences userPreferences;
    private Player user = null;

    private ManagerPlayer1(Context context) {
        gson = new GsonBuilder().create();
        userPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Loading at construction makes a saved player available before any setPlayer call.
        user = reloadUser();
    }

    public static ManagerPlayer1 getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (ManagerPlayer1.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ManagerPlayer1(context);
                }
            }
        }
        return INSTANCE;
    }

    private void saveUser(Player user) {
        this.user = user;
        SharedPreferences.Editor editor = userPreferences.edit();
        editor.putString(USER_VALUE, gson.toJson(user));
        editor.commit();
    }

    private Player reloadUser() {
        Player user = null;

        try {
            // Malformed stored JSON is caught and yields null, so callers must handle a null
            // player.
            user = gson.fromJson(userPreferences.getString(USER_VALUE, ""),
                    Player.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return user;
    }

    public void resetUser() {
        user = null;
        SharedPreferences.Editor editor = userPreferences.edit();
        editor.putString(USER_VALUE, "");
        editor.commit();
    }

    public Player getPlayer() {
        // Example: a stored player with id 0 is never taken from the cache, so each call reparses
        // and returns that same incomplete player.
        if (user == null || user.id <= 0 || user.name == null || user.name.isEmpty()) {
            user = reloadUser();
        }
        return user;
    }

    public void setPlayer(Player user) {
        this.user = user;
        saveUser(user);
    }
}
