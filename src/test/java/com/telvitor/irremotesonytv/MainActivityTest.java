/*
 * Checks the launch path, where MainActivity must start Model_1 and then finish. The helper builds
 * that Model_1 from the captured intent, so the other tests open the remote just as the launcher
 * does.
 */
package com.telvitor.irremotesonytv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.ConsumerIrService;
import android.hardware.IConsumerIrService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowServiceManager;

/** The app's start: the launcher opens the remote screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** Registers the stand-in IR emitter, starts the launcher and opens the screen it asks for. */
    static ActivityController<Model_1> start(ConsumerIrService irService) {
        // Registered before any activity is built, so a ConsumerIrManager created during setup
        // reaches this service.
        ShadowServiceManager.addBinderService(Context.CONSUMER_IR_SERVICE, IConsumerIrService.class, irService);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // finish is called inside onCreate, so the launcher is already finishing once setup
        // returns.
        assertTrue(main.isFinishing());
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Model_1.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records the started intent; the remote is built by hand from that same
        // intent.
        return Robolectric.buildActivity(Model_1.class, intent).setup();
    }

    @Test
    public void launcherOpensRemoteWithActionBarHidden() {
        Model_1 remote = start(new ConsumerIrService(true)).get();
        assertNotNull(remote.findViewById(R.id.SO_vol_up));
        assertFalse(remote.getSupportActionBar().isShowing());
    }
}
