/*
 * Typed read and write helpers over the single KV file LH_TSI_FILE_NAME, plus the key names stored
 * in it. A missing int reads as -1 and a missing string as "", so a stored -1 or "" cannot be told
 * apart from an absent key. FAppOperator initializes and migrates this file during Application
 * onCreate.
 */
package com.selvevik.game.api.util;

import com.galrara.mob.component.base.utils.KV;

public class PreferencesUtils {

    public static final String LH_TSI_FILE_NAME = "lh_tsi_file_name";
    public static final int LH_INT_EMPTY_VALUE = -1;

    public static String LH_BULLETIN_FLAG = "bulletin_flag";
    //权限弹框用
    public static String SH_PERMISS_OLDVERSION = "permiss_oldversion";
    public static String SH_PERMISS_NEWVERSION = "permiss_newversion";
    public static String SH_PERMISS_URL = "permiss_url";

    public static String SH_TEENREQUEST_WAY = "teenrequest_way";
    public static String SH_TEENREQUEST_MIN = "teenrequest_min";
    public static String SH_TEENREQUEST_URL = "teenrequest_url";

    public static String LH_BULLETIN_URL = "bunlletin_url";

    private PreferencesUtils() {
    }

    public static int fetchIntFlag(String key) {
        return KV.getInstance(LH_TSI_FILE_NAME).get(key, LH_INT_EMPTY_VALUE);
    }

    public static void storeIntFlag(String key, int value) {
        KV.getInstance(LH_TSI_FILE_NAME).put(key, value);
    }

    public static String fetchStringFlag(String key) {
        return KV.getInstance(LH_TSI_FILE_NAME).get(key, "");
    }

    public static void storeStringFlag(String key, String value) {
        KV.getInstance(LH_TSI_FILE_NAME).put(key, value);
    }

}
