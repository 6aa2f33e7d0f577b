/*
 * Forwards each launch to Model_1 and then closes itself.
 */
package com.telvitor.irremotesonytv;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launcher only opens the remote screen.
        startActivity(new Intent(this, Model_1.class));
        // Finishing keeps this empty screen off the back stack behind the remote.
        finish();
    }
}
