/*
 * Shows a two-button dialog: one button opens the network app's store listing, and the other opens
 * the URL passed in URL_KEY in a browser. Either choice launches its target and then finishes the
 * activity.
 */
package com.telvono.behancewatchfaces;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

public class GetBehanceActivity extends Activity implements View.OnClickListener {

    public static final String URL_KEY = "URL_KEY";
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_get_behance);
        findViewById(R.id.get_behance).setOnClickListener(this);
        findViewById(R.id.dont_get_behance).setOnClickListener(this);

        Intent intent = getIntent();
        // OpenArtistService fills this with the URL the watch sent; it is null if the starter gave
        // no URL_KEY extra.
        url = intent.getStringExtra(URL_KEY);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_behance:
                getBehance();
                break;
            case R.id.dont_get_behance:
                showBrowser(url);
                break;
        }
    }

    private void getBehance() {
        Resources resources = getResources();
        String appPackageName = resources.getString(R.string.network_app_package_name);
        // The first store URI is tried, and if no installed app can handle it the second is used
        // instead; both end with the package name from resources.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    resources.getString(R.string.market_uri_one) + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse(resources.getString(R.string.market_uri_two) + appPackageName)));
        }
        finish();
    }

    protected void showBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Starts the viewer in its own task, so it stays open after this dialog finishes.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        startActivity(intent);
        finish();
    }
}
