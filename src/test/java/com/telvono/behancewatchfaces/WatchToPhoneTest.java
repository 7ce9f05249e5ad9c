/*
 * Robolectric tests of the path from the watch to the phone. AnalyticsAgent calls, the artist
 * attribution notification and ArtistNotificationActivity are driven here, and
 * Host.runStartedServices runs whatever services they started. ran() records those services by
 * short class name, in order, and hits() collects what was logged under the Tracker tag. The tests
 * also check the notification's content and intent, the activity started to ask for the app, and
 * the failure screen shown when BindListenerService is removed.
 */
package com.telvono.behancewatchfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;
import com.telvono.behancewatchfaces.Activities.ArtistNotificationActivity;
import com.telvono.behancewatchfaces.Activities.OpenFailedActivity;
import com.telvono.behancewatchfaces.Utilities.AnalyticsAgent;
import com.telvono.behancewatchfaces.Utilities.BackgroundUtils.Backgrounds;
import com.telvono.behancewatchfaces.Utilities.NotificationLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WatchToPhoneTest {

    private List<String> hits() {
        List<String> hits = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) {
            // Cutting at the first brace drops the log's prefix so only the hit's map text is
            // compared; each Tracker message must contain a brace.
            hits.add(item.msg.substring(item.msg.indexOf("{")));
        }
        return hits;
    }

    private List<String> ran() throws ClassNotFoundException {
        List<String> ran = new ArrayList<>();
        // Calling ran() also runs the started services, so it drives the chain forward as well as
        // reporting it.
        for (Intent intent : Host.runStartedServices()) {
            ran.add(intent.getComponent().getShortClassName());
        }
        return ran;
    }

    @Test
    public void watchAnalyticsEndInOneHitOnThePhoneTitledByPath() throws Exception {
        AnalyticsAgent.logFaceSet(Host.app(), "Classic");
        // One logFaceSet call runs three services in order: .Services.LogAnalyticsService,
        // BindListenerService and the separate .LogAnalyticsService. Together they end in a single
        // logged hit.
        assertEquals(List.of(".Services.LogAnalyticsService", ".BindListenerService", ".LogAnalyticsService"), ran());
        assertEquals(List.of("{category=Behance Watch Faces face set, action=Classic face set}"), hits());

        AnalyticsAgent.logFaceAndBackgroundSet(Host.app(), "Classic", "Shuffle");
        AnalyticsAgent.logOpenArtistUsed(Host.app(), "kim");
        AnalyticsAgent.logBackgroundSet(Host.app(), "Classic", "Shuffle");
        // ran() is called only to run the services for the three calls above; its list is not
        // checked.
        ran();
        // Hits accumulate within the test, so the first hit is still listed; each call has its own
        // category and action text.
        assertEquals(List.of("{category=Behance Watch Faces face set, action=Classic face set}",
                "{category=Behance Watch Faces background set, action=Classic face set with Shuffle background}",
                "{category=Behance Watch Faces artist profile opened, action=artist profile kim opened}",
                "{category=Behance Watch Faces, action=Shuffle set on Classic face}"), hits());
    }

    @Test
    public void theArtistNotificationIsOneAndOpensTheArtistActivity() {
        NotificationLauncher.launchArtistAttributionNotification(Host.app(), Backgrounds.getClassicBGItemByTag(1));
        NotificationLauncher.launchArtistAttributionNotification(Host.app(), Backgrounds.getClassicBGItemByTag(39));
        List<Notification> posted = shadowOf((NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // After two launches, getAllNotifications lists only one notification.
        assertEquals(1, posted.size());
        assertEquals("By Silvia Guerra", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertNotNull(posted.get(0).getLargeIcon());
        assertEquals("Open on phone", posted.get(0).actions[0].title.toString());
        // getSavedIntent reads the intent wrapped in the action's PendingIntent.
        Intent action = shadowOf(posted.get(0).actions[0].actionIntent).getSavedIntent();
        assertEquals(ArtistNotificationActivity.class.getName(), action.getComponent().getClassName());
        assertEquals("https://example.com/guerra", action.getStringExtra("ARTIST_PROFILE_URL"));
    }

    private Activity openArtist() {
        Intent intent = new Intent(Host.app(), ArtistNotificationActivity.class)
                .putExtra("ARTIST_PROFILE_URL", "https://example.com/kim");
        Activity activity = Robolectric.buildActivity(ArtistNotificationActivity.class, intent).setup().get();
        Host.idle(200);
        return activity;
    }

    @Test
    public void theArtistOpensOnThePhoneAndAsksForTheAppWhereItIsMissing() throws Exception {
        Activity activity = openArtist();
        assertTrue(activity.isFinishing());
        // BindListenerService runs twice here, before OpenArtistService and the final
        // LogAnalyticsService, and one hit records that the profile was opened.
        assertEquals(List.of(".Services.LogAnalyticsService", ".BindListenerService",
                ".BindListenerService", ".OpenArtistService", ".LogAnalyticsService"), ran());
        assertEquals(List.of("{category=Behance Watch Faces artist profile opened, action=artist profile https://example.com/kim opened}"), hits());
        Intent ask = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(GetBehanceActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals("https://example.com/kim", ask.getStringExtra(GetBehanceActivity.URL_KEY));
        // The activity is started from outside an Activity, which Android allows only with
        // FLAG_ACTIVITY_NEW_TASK set.
        assertTrue((ask.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void openingFailsWhereNoPhoneListens() {
        // With BindListenerService gone from the package manager, the artist activity starts
        // OpenFailedActivity instead.
        shadowOf(Host.app().getPackageManager()).removeService(new ComponentName(Host.app(), BindListenerService.class));
        Activity activity = openArtist();
        assertTrue(activity.isFinishing());
        Intent failed = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenFailedActivity.class.getName(), failed.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(OpenFailedActivity.class, failed).setup().get();
        // OpenFailedActivity's content view has the message TextView as its first child.
        TextView message = (TextView) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(shown.getString(R.string.open_fail), message.getText().toString());
    }

    @Test
    public void theListenerIgnoresOtherPaths() throws Exception {
        GoogleApiClient client = new GoogleApiClient.Builder(Host.app()).addApi(Wearable.API).build();
        // The first connected node is taken as the phone.
        String phone = Wearable.NodeApi.getConnectedNodes(client).await().getNodes().get(0).getId();
        assertTrue(Wearable.MessageApi.sendMessage(client, phone, "/other", new byte[0]).await().getStatus().isSuccess());
        // A message on /other succeeds and runs BindListenerService, but no activity may be
        // started.
        assertEquals(List.of(".BindListenerService"), ran());
        assertNull(shadowOf(Host.app()).getNextStartedActivity());
    }
}
