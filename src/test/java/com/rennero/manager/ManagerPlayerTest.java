/*
 * Tests the two player managers, singletons that keep a Player in stored preferences. @Before
 * nulls each class's INSTANCE field, so the next getInstance builds a new object that can only
 * know what was stored, as after a process restart. The tests check that each manager keeps its
 * own player and reset, and that getPlayer falls back to the stored player when the one it holds
 * has an empty name.
 */
package com.rennero.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.rennero.entity.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ManagerPlayerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** As a new process would: both singletons are made again from the stored preferences. */
    @Before
    public void restart() throws Exception {
        for (Class<?> manager : new Class<?>[]{ManagerPlayer1.class, ManagerPlayer2.class}) {
            // The static field must be named INSTANCE in both classes; any other name throws
            // NoSuchFieldException here.
            Field instance = manager.getDeclaredField("INSTANCE");
            instance.setAccessible(true);
            // A null target is allowed because the field is static.
            instance.set(null, null);
        }
    }

    private static Player player(int id, String name) {
        Player player = new Player();
        player.id = id;
        player.name = name;
        return player;
    }

    /** Each manager keeps its own player across a restart, and resets only its own. */
    @Test
    public void eachPlayerIsKeptApartAcrossARestart() throws Exception {
        ManagerPlayer1.getInstance(context).setPlayer(player(1, "Ana"));
        ManagerPlayer2.getInstance(context).setPlayer(player(2, "Bea"));
        restart();
        assertEquals("Ana", ManagerPlayer1.getInstance(context).getPlayer().name);
        // Both names survive the restart, so each manager stores under its own key.
        assertEquals("Bea", ManagerPlayer2.getInstance(context).getPlayer().name);

        ManagerPlayer2.getInstance(context).resetUser();
        restart();
        // resetUser clears player two's stored data, so a new instance finds no player.
        assertNull(ManagerPlayer2.getInstance(context).getPlayer());
        // Player one's stored player is untouched.
        assertEquals("Ana", ManagerPlayer1.getInstance(context).getPlayer().name);
    }

    @Test
    public void getPlayerReloadsTheStoredPlayerWhenTheCachedOneHasNoName() {
        ManagerPlayer1 manager = ManagerPlayer1.getInstance(context);
        manager.setPlayer(player(1, "Ana"));
        // Empties the name of the returned object; whether or not it is the one held, the next
        // call must still give the stored name.
        manager.getPlayer().name = "";
        assertEquals("Ana", manager.getPlayer().name);
    }
}
