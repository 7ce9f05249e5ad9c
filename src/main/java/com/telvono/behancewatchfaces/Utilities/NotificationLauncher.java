/*
 * Posts one auto-cancelling notification that credits the artist of a background. Its action opens
 * ArtistNotificationActivity carrying the artist's user name. The method reads the item's string
 * and drawable ids, builds the notification, clears this app's earlier notifications and then
 * posts under a fixed id.
 */
package com.telvono.behancewatchfaces.Utilities;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.NotificationCompat;

import com.telvono.behancewatchfaces.Activities.ArtistNotificationActivity;
import com.telvono.behancewatchfaces.R;
import com.telvono.behancewatchfaces.Utilities.BackgroundUtils.BackgroundItem;

public class NotificationLauncher {
    public static void launchArtistAttributionNotification(Context context, BackgroundItem item) {
        Resources resources = context.getResources();
        // The title formats by_artist with the artist's name. The full-size background bitmap
        // becomes the large icon, so its drawable must be a BitmapDrawable.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.app_icon)
                .setContentTitle(resources.getString(R.string.by_artist, resources.getString(item.getArtistNameResource())))
                .setAutoCancel(true)
                .setLargeIcon(((BitmapDrawable) resources.getDrawable(item.getImageResource())).getBitmap())
                .setContentText(resources.getString(R.string.artist_attribution));

        Intent notificationIntent = new Intent(context, ArtistNotificationActivity.class);
        notificationIntent.putExtra("ARTIST_PROFILE_URL", resources.getString(item.getArtistUserNameResource()));
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
        // extra, so only the latest artist's user name is delivered.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.addAction(R.drawable.common_full_open_on_phone, resources.getString(R.string.common_open_on_phone), pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll clears every notification this app has posted, so only the new one is left
        // showing.
        notificationManager.cancelAll();
        notificationManager.notify(ApplicationConstants.ARTIST_NOTIFICATION_ID, notificationBuilder.build());
    }
}
