/*
 * Turns a phone with an infrared emitter into a TV remote and also shows one native ad. Each key
 * code is a hex string in the Pronto style, and hexToIR turns it into a carrier frequency and a
 * list of on/off durations in microseconds. onCreate binds most buttons to a Click listener that
 * holds a command parsed once. The power and sound buttons each keep their own flag, choose a code
 * on each tap and reparse it then. The ad flow is loadNativeAd, then the ad listener callbacks,
 * then inflateAd, with one Handler task that redraws the ad later and is cancelled in onDestroy.
 */
package com.telvitor.irremotesonytv;

import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Model_1 extends AppCompatActivity {
    /**
     * Key codes for hexToIR: words split by single spaces, four header words, then the duration
     * words. Upper- and lower-case hex digits both parse.
     */
    private static final String DOWN_NY = "0000 0068 0000 000d 0060 0018 0030 0018 0018 0018 0030 0018 0018 0018 0030 0018 " +
            "0030 0018 0030 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 03de";
    private static final String UP_NY = "0000 0068 0000 000d 0060 0018 0018 0018 0018 0018 0030 0018 0018 0018 0030 0018 " +
            "0030 0018 0030 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 03f5";
    private static final String LEFT_NY = "0000 0068 0000 000d 0060 0018 0018 0018 0018 0018 0030 0018 0018 0018 0030 0018 " +
            "0030 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 040b";
    private static final String RIGHT_NY = "0000 0068 0000 000d 0060 0018 0030 0018 0030 0018 0018 0018 0018 0018 0030 0018 " +
            "0030 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 03f5";
    private static final String ENTER_NY = "0000 0068 0000 000D 0060 0018 0030 0018 0018 0018 0030 0018 0018 0018 0018 0018 " +
            "0030 0018 0030 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 03E9";
    private static final String FCR_NY = "0000 0068 0000 0010 0060 0017 002F 0017 0017 0017 002F 0017 0017 0017 0017 0017 " +
            "002F 0017 0017 0017 002F 0017 002F 0017 002F 0017 0017 0017 002F 0017 0017 0017 0017 0017 002F 031C";
    private static final String FCB_NY = "0000 0068 0000 0010 0060 0017 0017 0017 0017 0017 002F 0017 0017 0017 0017 0017 " +
            "002F 0017 0017 0017 002F 0017 002F 0017 002F 0017 0017 0017 002F 0017 0017 0017 0017 0017 002F 0334";
    private static final String FCG_NY = "0000 0068 0000 0010 0060 0017 0017 0017 002F 0017 002F 0017 0017 0017 0017 0017 " +
            "002F 0017 0017 0017 002F 0017 002F 0017 002F 0017 0017 0017 002F 0017 0017 0017 0017 0017 002F 031C";
    private static final String FCY_NY = "0000 0068 0000 0010 0060 0017 002F 0017 002F 0017 002F 0017 0017 0017 0017 0017 " +
            "002F 0017 0017 0017 002F 0017 002F 0017 002F 0017 0017 0017 002F 0017 0017 0017 0017 0017 002F 0304";
    private static final String Voldown_NY = "0000 0068 0000 000d 0060 0018 0030 0018 0030 0018 0018 0018 0018 0018 0030 0018 " +
            "0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 040b";
    private static final String Volup_NY = "0000 0068 0000 000d 0060 0018 0018 0018 0030 0018 0018 0018 0018 0018 0030 0018 " +
            "0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0422";
    private static final String chup_NY = "0000 0068 0000 000D 0060 0018 0018 0018 0018 0018 0018 0018 0018 0018 0030 0018 " +
            "0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0438";
    private static final String chdown_NY = "0000 0068 0000 000D 0060 0018 0030 0018 0018 0018 0018 0018 0018 0018 0030 0018 " +
            "0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0422";
    private static final String Exit_NY = "0000 0067 0000 000D 0060 0018 0030 0018 0030 0018 0018 0018 0018 0018 0018 0018 " +
            "0030 0018 0030 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0450";
    private static final String menu_NY = "0000 0068 0000 000d 0060 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 " +
            "0030 0018 0030 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0422";
    private static final String on_NY = "0000 0068 0000 000d 0060 0018 0018 0018 0030 0018 0030 0018 0030 0018 0018 0018 " +
            "0030 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 03f5";
    private static final String son_NY = "0000 0068 0000 000d 0060 0018 0018 0018 0018 0018 0030 0018 0018 0018 0030 0018 " +
            "0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0422";
    // Sony TVs toggle muting with one code, so un-muting sends the same code as muting.
    private static final String muet_NY = son_NY;
    private static final String of_NY = "0000 0068 0000 000d 0060 0018 0030 0018 0030 0018 0030 0018 0030 0018 0018 0018 0030 " +
            "0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 03de";
    private static final String DIG_0_NY = "0000 0068 0000 000d 0060 0018 0030 0018 0018 0018 0018 0018 0030 0018 0018 0018 " +
            "0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0422";
    private static final String DIG_1_NY = "0000 0068 0000 000d 0061 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 " +
            "0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0465";
    private static final String DIG_2_NY = "0000 0068 0000 000d 0061 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0018 " +
            "0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0438";
    private static final String DIG_3_NY = "0000 0068 0000 000d 0061 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 " +
            "0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0438";
    private static final String DIG_4_NY = "0000 0068 0000 000d 0061 0018 0030 0018 0030 0018 0018 0018 0018 0018 0018 0018 " +
            "0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0422";
    private static final String DIG_5_NY = "0000 0068 0000 000d 0060 0018 0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 " +
            "0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0438";
    private static final String DIG_6_NY = "0000 0068 0000 000d 0060 0018 0030 0018 0018 0018 0030 0018 0018 0018 0018 0018 " +
            "0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0422";
    private static final String DIG_7_NY = "0000 0068 0000 000d 0060 0018 0018 0018 0030 0018 0030 0018 0018 0018 0018 0018 " +
            "0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0422";
    private static final String DIG_8_NY = "0000 0068 0000 000d 0060 0018 0030 0018 0030 0018 0030 0018 0018 0018 0018 0018 " +
            "0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 040b";
    private static final String DIG_9_NY = "0000 0068 0000 000d 0060 0018 0018 0018 0018 0018 0018 0018 0030 0018 0018 0018 " +
            "0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0438";
    private static final String INDEX_NY = "0000 0068 0000 0010 0060 0018 0018 0018 0030 0018 0018 0018 0030 0018 0030 0018 " +
            "0018 0018 0030 0018 0018 0018 0030 0018 0018 0018 0030 0018 0030 0018 0018 0018 0018 0018 0018 0338";

    /**
     * Log tag for the ad callbacks. It comes from MainActivity's simple name, not from this class.
     */
    private final String TAG = MainActivity.class.getSimpleName();

    /**
     * Set in onCreate only on KitKat or later, otherwise null. Each transmit path checks the same
     * SDK level before using it.
     */
    private ConsumerIrManager irManager;

    private ImageView on;
    private ImageView son;
    private LinearLayout adView;
    private NativeAd nativeAd;
    private NativeAdLayout nativeAdLayout;
    /**
     * Created as a field, so it binds to the thread that builds the activity, and the delayed ad
     * refresh runs on that same thread.
     */
    private final Handler handler = new Handler();
    /**
     * Two panels that onCreate toggles: navig holds the arrow keys and chiffre holds the digit
     * keys. chfr and btn are the labels that switch between them.
     */
    private LinearLayout navig, chiffre;
    private TextView chfr, btn;
    private boolean eta_change = true;

    /**
     * An immutable pair built by hexToIR: freq is the carrier in Hz and pattern holds alternating
     * on and off durations in microseconds, as ConsumerIrManager.transmit takes them.
     */
    private class IRCommand {
        private final int freq;
        private final int[] pattern;

        private IRCommand(int frequency, int[] pattern) {
            this.freq = frequency;
            this.pattern = pattern;
        }
    }

    /**
     * Listener for buttons that always send one fixed code. The command is parsed once when
     * onCreate builds the listener, not on each tap.
     */
    private class Click implements View.OnClickListener {
        private final IRCommand cmd;

        public Click(IRCommand cmd) {
            this.cmd = cmd;
        }

        @Override
        public void onClick(View v) {
            // Vibrates for 100 ms on every tap, even when no IR is sent.
            Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibe.vibrate(100);
            Log.d("Remote", "frequency: " + cmd.freq);
            Log.d("Remote", "pattern: " + Arrays.toString(cmd.pattern));
            // Below KitKat nothing is sent and no toast appears, so the tap only vibrates and
            // logs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (irManager.hasIrEmitter()) {
                    irManager.transmit(cmd.freq, cmd.pattern);
                } else {
                    Toast.makeText(Model_1.this, "IR emitter not available in your phone", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    /**
     * Order matters here: the views must be looked up before the toggle and power/sound listeners
     * use them. irManager must be set before any tap can reach transmit.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_models);
        getSupportActionBar().hide();
        // The ad SDK is initialized before loadNativeAd requests an ad. The ad views are looked up
        // only later, in inflateAd, when the callbacks fire.
        AudienceNetworkAds.initialize(this);
        loadNativeAd();
        on = findViewById(R.id.SO_on);
        son = findViewById(R.id.SO_son);
        navig = findViewById(R.id.navig);
        chiffre = findViewById(R.id.chiffre);
        chfr = findViewById(R.id.change);
        btn = findViewById(R.id.btn);
        // Switches to the digit panel and shows btn as the way back. The two listeners are exact
        // mirrors, so at any time exactly one panel and one label are visible.
        chfr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navig.setVisibility(View.GONE);
                chiffre.setVisibility(View.VISIBLE);
                chfr.setVisibility(View.GONE);
                btn.setVisibility(View.VISIBLE);
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navig.setVisibility(View.VISIBLE);
                chiffre.setVisibility(View.GONE);
                chfr.setVisibility(View.VISIBLE);
                btn.setVisibility(View.GONE);
            }
        });


        // Without this assignment irManager stays null, which is only safe because every transmit
        // path checks the same SDK level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            irManager = (ConsumerIrManager) getSystemService(CONSUMER_IR_SERVICE);
        }
        // Each line parses its code now, so a malformed string would throw here, in onCreate,
        // rather than on a tap.
        findViewById(R.id.SO_vol_up).setOnClickListener(new Click(hexToIR(Volup_NY)));
        findViewById(R.id.SO_vol_dwon).setOnClickListener(new Click(hexToIR(Voldown_NY)));
        findViewById(R.id.SO_ch_up).setOnClickListener(new Click(hexToIR(chup_NY)));
        findViewById(R.id.SO_ch_down).setOnClickListener(new Click(hexToIR(chdown_NY)));
        findViewById(R.id.SO_D_0).setOnClickListener(new Click(hexToIR(DIG_0_NY)));
        findViewById(R.id.SO_D_1).setOnClickListener(new Click(hexToIR(DIG_1_NY)));
        findViewById(R.id.SO_D_2).setOnClickListener(new Click(hexToIR(DIG_2_NY)));
        findViewById(R.id.SO_D_3).setOnClickListener(new Click(hexToIR(DIG_3_NY)));
        findViewById(R.id.SO_D_4).setOnClickListener(new Click(hexToIR(DIG_4_NY)));
        findViewById(R.id.SO_D_5).setOnClickListener(new Click(hexToIR(DIG_5_NY)));
        findViewById(R.id.SO_D_6).setOnClickListener(new Click(hexToIR(DIG_6_NY)));
        findViewById(R.id.SO_D_7).setOnClickListener(new Click(hexToIR(DIG_7_NY)));
        findViewById(R.id.SO_D_8).setOnClickListener(new Click(hexToIR(DIG_8_NY)));
        findViewById(R.id.SO_D_9).setOnClickListener(new Click(hexToIR(DIG_9_NY)));
        findViewById(R.id.SO_index_up).setOnClickListener(new Click(hexToIR(UP_NY)));
        findViewById(R.id.SO_index_right).setOnClickListener(new Click(hexToIR(RIGHT_NY)));
        findViewById(R.id.SO_index_ok).setOnClickListener(new Click(hexToIR(ENTER_NY)));
        findViewById(R.id.SO_index_down).setOnClickListener(new Click(hexToIR(DOWN_NY)));
        findViewById(R.id.SO_index_left).setOnClickListener(new Click(hexToIR(LEFT_NY)));
        findViewById(R.id.SO_btn_G).setOnClickListener(new Click(hexToIR(FCG_NY)));
        findViewById(R.id.SO_btn_R).setOnClickListener(new Click(hexToIR(FCR_NY)));
        findViewById(R.id.SO_btn_B).setOnClickListener(new Click(hexToIR(FCB_NY)));
        findViewById(R.id.SO_btn_Y).setOnClickListener(new Click(hexToIR(FCY_NY)));
        findViewById(R.id.SO_AV_TV).setOnClickListener(new Click(hexToIR(INDEX_NY)));
        findViewById(R.id.SO_exit).setOnClickListener(new Click(hexToIR(Exit_NY)));
        findViewById(R.id.SO_menu).setOnClickListener(new Click(hexToIR(menu_NY)));
        // Power works as a toggle kept in the app, not read from the TV. The first tap always
        // sends on_NY and the next sends of_NY. A tap that misses the TV leaves the icon and flag
        // out of step with it.
        on.setOnClickListener(new View.OnClickListener() {
            // Belongs to this listener object only, so it starts as true each time the activity is
            // created.
            private boolean eta = true;
            @Override
            public void onClick(View v) {
                Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibe.vibrate(100);
                // The flag flips after the send whether or not an emitter was found, so a phone
                // without one still cycles the icon on each tap.
                if (eta) {
                    // hexToIR is called again for every log and transmit argument, so each tap
                    // reparses the string several times.
                    Log.d("Remote", "frequency: " + hexToIR(on_NY).freq);
                    Log.d("Remote", "pattern: " + Arrays.toString(hexToIR(on_NY).pattern));
                    on.setImageDrawable(getResources().getDrawable(R.drawable.ic_power_settings_new_black_24dp));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        if (irManager.hasIrEmitter()) {
                            irManager.transmit(hexToIR(on_NY).freq, hexToIR(on_NY).pattern);
                        } else {
                            Toast.makeText(Model_1.this, "IR emitter not available in your phone", Toast.LENGTH_SHORT).show();
                        }
                    }
                    eta = false;
                } else if (!eta) {
                    Log.d("Remote", "frequency: " + hexToIR(of_NY).freq);
                    Log.d("Remote", "pattern: " + Arrays.toString(hexToIR(of_NY).pattern));
                    on.setImageDrawable(getResources().getDrawable(R.drawable.ic_power_24dp));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        if (irManager.hasIrEmitter()) {
                            irManager.transmit(hexToIR(of_NY).freq, hexToIR(of_NY).pattern);
                        } else {
                            Toast.makeText(Model_1.this, "IR emitter not available in your phone", Toast.LENGTH_SHORT).show();
                        }
                    }
                    eta = true;
                }
            }
        });

        // Same toggle scheme as power, with its own flag. Because muet_NY equals son_NY, both
        // branches send the same code and only the icon and flag differ.
        son.setOnClickListener(new View.OnClickListener() {
            private boolean eta_vol = true;
            @Override
            public void onClick(View v) {
                Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibe.vibrate(100);
                if (eta_vol){
                Log.d("Remote", "frequency: " + hexToIR(son_NY).freq);
                Log.d("Remote", "pattern: " + Arrays.toString(hexToIR(son_NY).pattern));
                son.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_off_black_24dp));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (irManager.hasIrEmitter()) {
                        irManager.transmit(hexToIR(son_NY).freq, hexToIR(son_NY).pattern);
                    } else {
                        Toast.makeText(Model_1.this, "IR emitter not available in your phone", Toast.LENGTH_SHORT).show();
                    }
                }
                eta_vol = false;
            } else if (!eta_vol) {
                    Log.d("Remote", "frequency: " + hexToIR(muet_NY).freq);
                    Log.d("Remote", "pattern: " + Arrays.toString(hexToIR(muet_NY).pattern));
                    son.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_up_black_24dp));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        if (irManager.hasIrEmitter()) {
                            irManager.transmit(hexToIR(muet_NY).freq, hexToIR(muet_NY).pattern);
                        } else {
                            Toast.makeText(Model_1.this, "IR emitter not available in your phone", Toast.LENGTH_SHORT).show();
                        }
                    }
                    eta_vol = true;
                }
            }
        });
        }

    /**
     * Parses a Pronto-style hex string into an IRCommand. Example: with a frequency word of 0064
     * (100), base is 24.1246, frequency is 41451, and periodInMicros is 24, so a duration word of
     * 000a (10) becomes 240 µs.
     */
    private IRCommand hexToIR(String hex) {
        // Splitting on a single space means a double space gives an empty word, and parseInt then
        // throws NumberFormatException. A string with fewer than four words throws
        // IndexOutOfBoundsException on the removals.
        ArrayList<String> words = new ArrayList<>(Arrays.asList(hex.split(" ")));
        // Drops the first header word without reading it. The second word is the frequency
        // divisor. The next two header words are also dropped unread, so the pattern length comes
        // from how many words remain, not from their values.
        words.remove(0);
        String frequencyHex = words.remove(0);
        int freq = Integer.parseInt(frequencyHex, 16);
        words.remove(0);
        words.remove(0);

        // carrier period in microseconds (Pronto unit is 0.241246 us)
        double base = freq * 0.241246;
        // Carrier frequency in Hz, cut down to an int. If the divisor word is 0, base is 0.0 and
        // the division gives Infinity, which casts to Integer.MAX_VALUE; periodInMicros then
        // becomes 0 and every duration is 0.
        int frequency = (int) (1000000 / base);
        // The carrier period in whole microseconds, truncated by integer division. With 39857 Hz
        // it is 1000000 / 39857 = 25. The truncation sets the scale of every duration in the
        // pattern.
        int periodInMicros = (1000000 / frequency);
        // One int for each remaining word, so an odd count leaves a final on-duration with no
        // matching off-duration.
        int[] pattern = new int[words.size()];
        // Every word after the header becomes one pattern entry, in order. Entries alternate on
        // and off durations, starting with on.
        for (int i = 0; i < words.size(); i++) {
            // Each word is read as unsigned hex, so its value runs from 0 to 65535 for four
            // digits. Multiplying by a small period keeps the result well inside int range.
            int number = Integer.parseInt(words.get(i), 16);
            pattern[i] = periodInMicros * number;
        }

        return new IRCommand(frequency, pattern);
    }

    /*Native ad*/
    private void loadNativeAd(){

        // A new NativeAd is created each time the activity is created. The listener's identity
        // checks compare callbacks against this field.
        nativeAd = new NativeAd(this, "YOUR_PLACEMENT_ID");

        // The callbacks chain the load: onAdLoaded starts downloadMedia, and onMediaDownloaded
        // then calls inflateAd. Errors are only logged, so the ad container stays as the layout
        // left it.
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                if (nativeAd != null && nativeAd == ad) {
                    inflateAd(nativeAd);
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for any NativeAd other than the one in the field, so no media
                // download starts for it.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Download ad icon/image
                nativeAd.downloadMedia();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d(TAG, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d(TAG, "Native ad impression logged!");
            }
        };

        // Request an ad
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());

        //show ad
        showNativeAdWithDelay();
    }
    /**
     * Builds the native ad view and binds the ad's text and media to it. Each call inflates a new
     * adView and puts it in native_ad_container in place of the previous one.
     */
    private void inflateAd(NativeAd nativeAd) {

        // Unregister last ad
        nativeAd.unregisterView();

        // The container is looked up on every call. removeAllViews then addView swaps the old ad
        // view for the new one instead of stacking them.
        nativeAdLayout = findViewById(R.id.native_ad_container);
        // Inflated with attachToRoot false so that the layout parameters come from the container,
        // while the view is added by hand after the old views are cleared.
        adView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.native_ad_layout, nativeAdLayout, false);
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(adView);

        // Add the Ad choices icon
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        // ad_choices_container is found through the activity after adView has been added, so it
        // resolves inside the newly inflated layout. Its old contents are cleared before the
        // options icon goes in at index 0.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE, not GONE, keeps the button's space in the layout when the ad has no call to
        // action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Register the title and call to action button
        // to allow assets to be clickable.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and call-to-action button are passed as clickable. The media and icon
        // views are handed over for the SDK to fill.
        nativeAd.registerViewForInteraction(
                adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }
    /**
     * Rebuilds the ad view after 15 × 60 × 1000 = 900000 ms (15 minutes), but only if the ad is
     * still loaded and not invalidated. The Handler is created with the activity on the main
     * thread, so run() touches views on that thread. onDestroy drops the pending task.
     */
    private void showNativeAdWithDelay() {
        // Posted once for each loadNativeAd call. The task does not post itself again, so the ad
        // is redrawn at most once this way.
        handler
                .postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                // Covers the case where the ad is still loading or failed to load
                                // when the delay ends. In that case the task does nothing.
                                if (nativeAd == null || !nativeAd.isAdLoaded()) {
                                    return;
                                }
                                if (nativeAd.isAdInvalidated()) {
                                    return;
                                }
                                inflateAd(nativeAd);
                            }
                        },
                        15 * 60 * 1000);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message on this handler, including the
        // delayed ad refresh. Doing this first stops that task from running against an ad
        // destroyed on the next line.
        handler.removeCallbacksAndMessages(null);
        // nativeAd is always set by loadNativeAd in onCreate, so it is non-null here as long as
        // onCreate got that far.
        nativeAd.destroy();
        super.onDestroy();
    }

}
