/*
 * Drives the remote screen through clicks and reads the results back from the registered IR
 * service, the vibrator, toasts, drawables, view visibility and the log. Every test opens Model_1
 * through MainActivityTest.start, so the screen is created after the IR service is registered. The
 * fixed arrays hold the exact patterns expected on transmit. The ad test advances the main looper
 * by hand to run posted ad callbacks and the timed rebuild.
 */
package com.telvitor.irremotesonytv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.ConsumerIrService;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** The jobs of the remote screen, opened as the launcher opens it, over the stand-in IR emitter. */
@RunWith(RobolectricTestRunner.class)
public class Model_1Test {
    /**
     * All 26 keys that send one fixed code; SO_on and SO_son are tested apart, and the test below
     * needs each of these to send a command unlike the other 25.
     */
    private static final int[] KEYS = {R.id.SO_vol_up, R.id.SO_vol_dwon, R.id.SO_ch_up, R.id.SO_ch_down,
            R.id.SO_D_0, R.id.SO_D_1, R.id.SO_D_2, R.id.SO_D_3, R.id.SO_D_4, R.id.SO_D_5, R.id.SO_D_6,
            R.id.SO_D_7, R.id.SO_D_8, R.id.SO_D_9, R.id.SO_index_up, R.id.SO_index_down, R.id.SO_index_left,
            R.id.SO_index_right, R.id.SO_index_ok, R.id.SO_btn_R, R.id.SO_btn_G, R.id.SO_btn_B, R.id.SO_btn_Y,
            R.id.SO_AV_TV, R.id.SO_exit, R.id.SO_menu};
    /**
     * Patterns alternate on and off durations in microseconds, as ConsumerIrManager.transmit takes
     * them; VOL_UP and SOUND differ only in the fifth and seventh values.
     */
    private static final int[] VOL_UP = {2400, 600, 600, 600, 1200, 600, 600, 600, 600, 600, 1200, 600, 600,
            600, 600, 600, 1200, 600, 600, 600, 600, 600, 600, 600, 600, 26450};
    /**
     * POWER_ON and POWER_OFF differ only in the third value and the closing gap.
     */
    private static final int[] POWER_ON = {2400, 600, 600, 600, 1200, 600, 1200, 600, 1200, 600, 600, 600, 1200,
            600, 600, 600, 1200, 600, 600, 600, 600, 600, 600, 600, 600, 25325};
    private static final int[] POWER_OFF = {2400, 600, 1200, 600, 1200, 600, 1200, 600, 1200, 600, 600, 600, 1200,
            600, 600, 600, 1200, 600, 600, 600, 600, 600, 600, 600, 600, 24750};
    private static final int[] SOUND = {2400, 600, 600, 600, 600, 600, 1200, 600, 600, 600, 1200, 600, 600,
            600, 600, 600, 1200, 600, 600, 600, 600, 600, 600, 600, 600, 26450};

    /**
     * JUnit makes a new test instance per method, so each test starts with a fresh service whose
     * last pattern is null.
     */
    private final ConsumerIrService ir = new ConsumerIrService(true);

    @Test
    public void eachKeyVibratesAndSendsItsOwnProntoCode() {
        Model_1 remote = MainActivityTest.start(ir).get();
        remote.findViewById(R.id.SO_vol_up).performClick();
        // 39857 is the carrier frequency in hertz that Model_1 passes to transmit for this key.
        assertEquals(39857, ir.getLastFrequency());
        assertArrayEquals(VOL_UP, ir.getLastPattern());
        Vibrator vibrator = (Vibrator) remote.getSystemService(Context.VIBRATOR_SERVICE);
        // The click also vibrates; the shadow reports the length of the last vibration, here 100
        // ms.
        assertEquals(100, shadowOf(vibrator).getMilliseconds());

        // Frequency and pattern are joined into one string because int arrays compare by identity
        // in a set; a repeated command would merge two entries and leave fewer than KEYS.length.
        Set<String> sent = new HashSet<>();
        for (int key : KEYS) {
            remote.findViewById(key).performClick();
            sent.add(ir.getLastFrequency() + " " + Arrays.toString(ir.getLastPattern()));
        }
        assertEquals(KEYS.length, sent.size());
    }

    @Test
    public void phoneWithoutEmitterShowsToastAndSendsNothing() {
        ConsumerIrService none = new ConsumerIrService(false);
        Model_1 remote = MainActivityTest.start(none).get();
        remote.findViewById(R.id.SO_menu).performClick();
        assertEquals("IR emitter not available in your phone", ShadowToast.getTextOfLatestToast());
        remote.findViewById(R.id.SO_on).performClick();
        // The service records only on transmit, so null shows the power key sent nothing either.
        assertNull(none.getLastPattern());
    }

    @Test
    public void powerAndSoundAlternateTheirCodesAndIcons() {
        Model_1 remote = MainActivityTest.start(ir).get();
        ImageView on = remote.findViewById(R.id.SO_on);
        // Expected state after each tap: power goes ON, OFF, then ON again, which shows the code
        // toggles back instead of sticking.
        int[][] power = {POWER_ON, POWER_OFF, POWER_ON};
        int[] powerIcons = {R.drawable.ic_power_settings_new_black_24dp, R.drawable.ic_power_24dp,
                R.drawable.ic_power_settings_new_black_24dp};
        ImageView son = remote.findViewById(R.id.SO_son);
        // Sound sends the same SOUND pattern on every tap; only its icon alternates, beginning
        // with the muted one.
        int[] soundIcons = {R.drawable.ic_volume_off_black_24dp, R.drawable.ic_volume_up_black_24dp,
                R.drawable.ic_volume_off_black_24dp};
        for (int tap = 0; tap < 3; tap++) {
            on.performClick();
            assertArrayEquals(power[tap], ir.getLastPattern());
            assertEquals(powerIcons[tap], shadowOf(on.getDrawable()).getCreatedFromResId());
            son.performClick();
            assertArrayEquals(SOUND, ir.getLastPattern());
            assertEquals(soundIcons[tap], shadowOf(son.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void keypadSwitchShowsOneBlockOfEachPair() {
        Model_1 remote = MainActivityTest.start(ir).get();
        View navig = remote.findViewById(R.id.navig);
        View chiffre = remote.findViewById(R.id.chiffre);
        View change = remote.findViewById(R.id.change);
        View btn = remote.findViewById(R.id.btn);
        // Each switch hides itself and shows the other, so only one of navig and chiffre and one
        // of change and btn is visible at a time.
        change.performClick();
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE), Arrays.asList(
                navig.getVisibility(), chiffre.getVisibility(), change.getVisibility(), btn.getVisibility()));
        btn.performClick();
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE, View.VISIBLE, View.GONE), Arrays.asList(
                navig.getVisibility(), chiffre.getVisibility(), change.getVisibility(), btn.getVisibility()));
    }

    @Test
    public void nativeAdIsShownAndBuiltAgainAfterFifteenMinutes() {
        Model_1 remote = MainActivityTest.start(ir).get();
        // NativeAd posts its load callback to the main looper, so the container stays empty until
        // this idle runs it.
        ShadowLooper.idleMainLooper();
        ViewGroup container = remote.findViewById(R.id.native_ad_container);
        assertEquals(1, container.getChildCount());
        TextView title = container.getChildAt(0).findViewById(R.id.native_ad_title);
        assertEquals("Stand-in ad", title.getText().toString());
        assertEquals("Sponsored", ((TextView) remote.findViewById(R.id.native_ad_sponsored_label)).getText().toString());
        TextView callToAction = remote.findViewById(R.id.native_ad_call_to_action);
        assertEquals(View.VISIBLE, callToAction.getVisibility());
        assertEquals("Learn more", callToAction.getText().toString());
        assertEquals(1, ((ViewGroup) remote.findViewById(R.id.ad_choices_container)).getChildCount());
        title.performClick();
        // Model_1 logs ad clicks under the tag MainActivity, so the log is filtered by that tag.
        assertTrue(ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(l -> l.msg.equals("Native ad clicked!")));

        View first = container.getChildAt(0);
        // Fourteen minutes after load the same ad view is still shown; one more minute reaches the
        // 15-minute mark and replaces it with a new view, still as the only child.
        ShadowLooper.idleMainLooper(14, TimeUnit.MINUTES);
        assertEquals(first, container.getChildAt(0));
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        assertEquals(1, container.getChildCount());
        assertNotSame(first, container.getChildAt(0));
    }
}
