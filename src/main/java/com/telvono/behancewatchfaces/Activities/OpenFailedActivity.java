/*
 * Displays the open_fail layout as its whole screen; it holds no state and handles no input.
 */
package com.telvono.behancewatchfaces.Activities;

import android.app.Activity;
import android.os.Bundle;

import com.telvono.behancewatchfaces.R;

public class OpenFailedActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_fail);
    }
}
