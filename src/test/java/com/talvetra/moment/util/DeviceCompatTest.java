/*
 * Checks that DeviceCompat.isOnePlusA6010 follows Build.MODEL. It is false for Robolectric's
 * default model and true once the shadow sets the model to ONEPLUS A6010.
 */
package com.talvetra.moment.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class DeviceCompatTest {

    @Test
    public void isOnePlusA6010FollowsBuildModel() {
        assertFalse(DeviceCompat.isOnePlusA6010());
        ShadowBuild.setModel("ONEPLUS A6010");
        assertTrue(DeviceCompat.isOnePlusA6010());
    }
}
