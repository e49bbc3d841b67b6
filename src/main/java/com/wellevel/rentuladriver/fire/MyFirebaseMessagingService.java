/*
 * Receives Firebase Cloud Messaging pushes and turns them into shared state, screen launches and a
 * status-bar notification. For a data payload it stores the "trip" value in
 * CommonData.rideLaterStatus and opens MapsActivity when that value is "10". It then posts a
 * notification whose text is the "condition" value, and opens MapsActivity again with an extra
 * when condition is "1". A notification payload only posts a notification with fixed text, and
 * sendNotification, which always targets MainActivity, is the single path to the status bar.
 */
package com.wellevel.rentuladriver.fire;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.wellevel.rentuladriver.MainActivity;
import com.wellevel.rentuladriver.MapsActivity;
import com.wellevel.rentuladriver.R;
import com.wellevel.rentuladriver.data.CommonData;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    static  String newapp;
    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            // Concatenating with an empty string turns a missing key into the text "null", so
            // rideLaterStatus is never null and the comparison below cannot throw; for example, a
            // payload without trip stores "null".
            CommonData.rideLaterStatus = "" + remoteMessage.getData().get("trip");


            if (CommonData.rideLaterStatus.equalsIgnoreCase("10")) {
                try {
                    Intent intent = new Intent(this, MapsActivity.class);
                    // NEW_TASK is needed to start an activity from a service context; CLEAR_TOP
                    // reuses an existing MapsActivity and drops whatever sits above it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } catch (Exception ex) {

                }

            }

            Log.e("FirebaserideLaterStatus",""+CommonData.rideLaterStatus);


            String cond =remoteMessage.getData().get("condition");
            // A notification is posted for every data message, before the condition check and
            // whatever the trip value.
            sendNotification(cond);

            try {
                String action = remoteMessage.getData().get("condition");
                // A missing condition makes action null, so this call throws, the empty catch
                // swallows it and no activity starts.
                if (action.equals("1")) {
                    Intent notificationIntent = new Intent(getBaseContext(), MapsActivity.class);
                    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // MapsActivity can tell this launch from the trip launch above by the "alam"
                    // extra; one message can trigger both launches, in that order.
                    notificationIntent.putExtra("alam","1");
                    startActivity(notificationIntent);
                }
            } catch (Exception d) {
            }

        }


        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            sendNotification("notif");
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void sendNotification(String messageBody) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager. TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Challo Driver")
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setPriority(Notification.PRIORITY_MAX)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 0 makes each new notification replace the previous one instead of stacking.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
