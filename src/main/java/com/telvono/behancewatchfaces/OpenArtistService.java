/*
 * Opens an artist profile URL sent from the watch. If the network app is installed, the URL goes
 * straight to an ACTION_VIEW intent; otherwise GetBehanceActivity asks the user whether to install
 * the app first.
 */
package com.telvono.behancewatchfaces;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class OpenArtistService extends IntentService {


    public OpenArtistService(String name) {
        super(name);
    }

    public OpenArtistService() {
        super("OpenArtistListenerService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The payload of the watch message, forwarded by BindListenerService, is taken as the URL.
        String url = intent.getStringExtra(BindListenerService.MESSAGE_KEY);
        showBrowser(url);
    }

    protected void showBrowser(String url) {
        boolean installed = isPackageInstalled(getResources().getString(R.string.network_app_package_name), this);
        if (!installed) {
            Intent intent = new Intent(this, GetBehanceActivity.class);
            // NEW_TASK is required because a service has no activity task to start into.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(GetBehanceActivity.URL_KEY, url);
            startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }
        stopSelf();
    }

    private boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // Only whether the package exists matters here; a NameNotFoundException means it is
            // absent.
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
