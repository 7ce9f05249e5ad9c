/*
 * Shows a long toast reading "worked" when created and does nothing else.
 */
package com.telvono.behancewatchfaces;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class OpenArtistActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "worked", Toast.LENGTH_LONG).show();
    }

}
