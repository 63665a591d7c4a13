/*
 * Holds device-model lists and one check of the running device's Build.MODEL against them; MODE_0
 * to MODE_4 are plain int fields holding 0 to 4.
 */
package com.talvetra.moment.util;

import android.os.Build;

import java.util.Arrays;

public class DeviceCompat {

    private static String[] unsupportedModelsA = new String[]{

    };

    private static String[] unsupportedModelsB = new String[]{

    };

    private static String[] vivoModels = new String[]{
        "vivo Y37A"

    };
    private static String[] unsupportedModelsC = new String[]{

    };

    private static String[] oneplusModels = new String[]{
            "ONEPLUS A6010"
    };

    public static boolean isOnePlusA6010()
    {
        // Matches when Build.MODEL occurs anywhere in the list's string form, e.g. "[ONEPLUS
        // A6010]".
        if (Arrays.asList(oneplusModels).toString().contains(Build.MODEL))
        {
            return true;
        }
        return false;
    }

    public static int MODE_0 = 0;
    public static int MODE_1 = 1;
    public static int MODE_2 = 2;
    public static int MODE_3 = 3;
    public static int MODE_4 = 4;

}
