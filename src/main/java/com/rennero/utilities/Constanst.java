/*
 * Shared constants: time values, minimum, maximum and warning levels for hit, fault and out
 * counts, string keys for player names and pictures, and camera file-name parts. Fields without
 * final can be reassigned at run time, and every reader then sees the new value.
 */
package com.rennero.utilities;

public class Constanst {

    public static long TIME_FIGHT_MAX = 120000;

    public static final int HIT_pf = 99;

    // key picture
    public static String KEY_PICTURE_P2 = "KEY_PICTURE_P2";
    public static String KEY_PICTURE_P1 = "KEY_PICTURE_P1";

    // breaks
    public static int HIT_MIN = 0;
    public static int HIT_MAX = 5;

    public static int FAULT_MIN = 0;
    public static int FAULT_MAX = 3;
    public static int FAULT_warning = 2;

    public static int OUT_MIN = 0;
    public static int OUT_warning = 3;

    public static String KEY_NAME_P1 = "KEY_NAME_P1";
    public static String KEY_NAME_P2 = "KEY_NAME_P2";

    // etiquetas para la camara
    public static final String JPEG_FILE_PREFIX = "Chrono_";
    /**
     * Same suffix ManagerFolder.createFileToBitMap passes when saving bitmaps.
     */
    public static final String JPEG_FILE_SUFFIX = ".jpg";

    public static long tie_time_wait = 5000;
    public static long time_fight_tie = 60000;

    public static final int TAKE_PICTURE = 1;

    public static final int HIT_seven = 7;

    public static final int HIT_five = 5;

    public static final int hit_death = 1;

    public static final String URL_CHRONOS_PAID = "https://play.google.com/store/apps/details?id=com.chronov2.chrono";

}
