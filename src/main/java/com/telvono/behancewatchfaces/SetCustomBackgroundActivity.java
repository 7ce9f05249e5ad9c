/*
 * Sends an image chosen on the phone to the watch face. onCreate decodes the image at the content
 * URI given in the bgUrl extra and starts connecting to the Wearable API. If decoding succeeded,
 * onConnected then writes two data items: a window setting with a timestamp, and the image itself
 * as a PNG asset. A failed connection shows a toast and closes the activity.
 */
package com.telvono.behancewatchfaces;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

public class SetCustomBackgroundActivity extends Activity implements DataApi.DataListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private GoogleApiClient mGoogleApiClient;
    private Bitmap mBitmap;
    /**
     * Picks which of two window values is sent next; it flips after every send, so repeated
     * connections on one activity alternate between them.
     */
    boolean backgroundFlag = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("test", "called");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_blank);
        Log.d("test", "open");
        Intent intent = getIntent();

        intent.getAction();
        intent.getData();

        Log.d("test", intent.getStringExtra("bgUrl"));
        // The stream is closed by try-with-resources. If opening fails, mBitmap stays null, and
        // decodeStream also returns null for unreadable data, so in either case onConnected sends
        // nothing.
        try (InputStream bgStream = getContentResolver().openInputStream(Uri.parse(intent.getStringExtra("bgUrl")))) {
            mBitmap = BitmapFactory.decodeStream(bgStream);
        } catch (IOException e) {
            Log.d("test", "no background: " + e);
        }

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        // Connection is asynchronous; the result arrives in onConnected or onConnectionFailed.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Log.d("test", "connected");
        // Without a decoded bitmap there is no asset to build, so nothing is sent.
        if (mBitmap != null) {
            createDataItem();
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.d("test", "connection suspended");
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEventBuffer) {

        Log.d("test", "data changed");
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.d("test", "connection failed");
        Toast.makeText(this, "connection failed. make sure you have a watch connected.", Toast.LENGTH_LONG).show();
        finish();
    }

    private static Asset createAssetFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteStream);
        return Asset.createFromBytes(byteStream.toByteArray());
    }

    // Create a data map and put data in it
    private void createDataItem() {

        PutDataMapRequest putDataMapReq = PutDataMapRequest.create("/watch_face_config/window");
        putDataMapReq.getDataMap().putInt("background", (backgroundFlag == true) ? 0x1A : 0x25);
        backgroundFlag = (backgroundFlag == true) ? false : true;
        // The Data API only reports an item whose contents changed, so the current time makes each
        // put distinct even when the window value repeats.
        putDataMapReq.getDataMap().putLong("time", new Date().getTime());
        PutDataRequest putDataReq = putDataMapReq.asPutDataRequest();
        PendingResult<DataApi.DataItemResult> pendingResult = Wearable.DataApi
                .putDataItem(mGoogleApiClient, putDataReq);
        // Logs when the put completes, whatever its status.
        pendingResult.setResultCallback(new ResultCallback<DataApi.DataItemResult>() {
            @Override
            public void onResult(DataApi.DataItemResult dataItemResult) {
                Log.d("test", "sent");
            }
        });

        Asset asset = createAssetFromBitmap(mBitmap);
        // The image goes in a separate item under its own path and the key bg; the result of this
        // put is not observed.
        PutDataRequest request = PutDataRequest.create("/watch_face_config/timecard/custom_bg");
        request.putAsset("bg", asset);
        Wearable.DataApi.putDataItem(mGoogleApiClient, request);

    }
}
