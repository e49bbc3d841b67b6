/*
 * Tests of the code that runs beside the screens: LocationUpdateService's timer and GPS listener,
 * how its server answers react to payment and session state, the floating chat head, home showing
 * and hiding that head, and push messages. Each test builds its service directly with Robolectric,
 * feeds it fixes, touches or messages, and reads the outcome from the shadow app, window manager
 * and notification manager.
 */
package com.wellevel.rentuladriver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.firebase.messaging.RemoteMessage;
import com.wellevel.rentuladriver.data.CommonData;
import com.wellevel.rentuladriver.data.Driverlogin;
import com.wellevel.rentuladriver.fire.MyFirebaseMessagingService;
import com.wellevel.rentuladriver.rest.ApiClient;
import com.wellevel.rentuladriver.rest.ApiInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BackgroundTest extends AppTest {
    /**
     * Stamped with the current time so the fix reads as fresh; only latitude, longitude and time
     * are set.
     */
    static Location fix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    @Test
    public void timerSendsThePositionAndAGpsFixReachesCommonData() throws Exception {
        signIn("ravi@example.com", "ravi123");
        // The position is placed before the service starts, so the first timer tick has something
        // to send.
        CommonData.mlocation = fix(12.9756, 77.6050);
        Robolectric.buildService(LocationUpdateService.class).create().startCommand(0, 1);
        // the first answer brings a booking status the app has not seen yet
        awaitStarted(MainActivity.class);
        // The service must store the answered booking status under laststatus in the rentuldloc
        // preferences.
        assertEquals("0", app().getSharedPreferences("rentuldloc", 0).getString("laststatus", ""));

        // The simulated fix must reach CommonData.mlocation once the looper idles, which shows
        // that the listener writes the shared position.
        shadowOf(app().getSystemService(LocationManager.class)).simulateLocation(fix(12.98, 77.61));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12.98, CommonData.mlocation.getLatitude(), 1e-9);
    }

    /**
     * java.util.Timer names its thread "Timer-" plus a number, so this counts the live timers.
     */
    static int timerThreads() {
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.isAlive() && thread.getName().startsWith("Timer-")) count++;
        }
        return count;
    }

    @Test
    public void aRestartKeepsOneTimerAndListenerADestroyEndsThemAndNoPermissionAsksNoFixes() throws Exception {
        LocationManager locations = app().getSystemService(LocationManager.class);
        // Counted first, since earlier tests may have left timers running; the later checks are
        // relative to this count.
        int timers = timerThreads();
        // Two start commands on one instance must leave one timer and one listener, so a restart
        // does not stack them.
        ServiceController<LocationUpdateService> service = Robolectric.buildService(LocationUpdateService.class).create()
                .startCommand(0, 1).startCommand(0, 2);
        await(() -> timerThreads() == timers + 1);
        assertEquals(1, shadowOf(locations).getLocationUpdateListeners().size());
        // await is needed here because the timer thread ends asynchronously after destroy.
        service.destroy();
        await(() -> timerThreads() == timers);
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());

        // Once permissions are denied, a new start must register no listener at all.
        shadowOf(app()).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Robolectric.buildService(LocationUpdateService.class).create().startCommand(0, 3);
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void changedBookingStatusWaitsWhilePaymentIsCollected() throws Exception {
        signIn("ravi@example.com", "ravi123");
        Robolectric.buildService(LocationUpdateService.class).create();
        // While the flag is 1, laststatus must keep reading "0" and no activity may start.
        MapsActivity.payment_collecting = 1;
        HomeTest.sendPosition(12.9756, 77.6050);
        assertEquals("0", app().getSharedPreferences("rentuldloc", 0).getString("laststatus", ""));
        assertNull(peekStarted());
    }

    @Test
    public void signInElsewhereEndsTheSessionAndStopsTheService() throws Exception {
        signIn("ravi@example.com", "ravi123");
        Robolectric.buildService(LocationUpdateService.class).create();
        // A second dlogin for the same driver, sent through the API, takes over the session. The
        // next position answer must then open Splash, show the toast, clear the stored status and
        // stop the service.
        ApiClient.createService(ApiInterface.class).dlogin("ravi@example.com", "ravi123").execute();
        HomeTest.sendPosition(12.9756, 77.6050);
        awaitStarted(Splash.class);
        awaitToast("Your Driver Id is being logged into another mobile");
        assertEquals("", app().getSharedPreferences("rentuladriver", 0).getString("status", ""));
        assertEquals(LocationUpdateService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
    }

    static void touch(View view, int action, float x, float y) {
        // Down time and event time are both zero; the view's own listeners treat the event as a
        // real touch.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void chatHeadFloatsTogglesOpensTheAppAndMoves() throws Exception {
        ChatHeadService.var = 1;
        ServiceController<ChatHeadService> service = Robolectric.buildService(ChatHeadService.class).create();
        ShadowWindowManagerImpl window = Shadow.extract(service.get().getSystemService(Context.WINDOW_SERVICE));
        List<View> views = window.getViews();
        assertEquals(1, views.size());
        LinearLayout overlay = (LinearLayout) views.get(0);
        // The overlay's first child is the panel that the head toggles; its second child is a
        // layout whose first child is the head.
        View task = overlay.getChildAt(0), head = ((LinearLayout) overlay.getChildAt(1)).getChildAt(0);

        head.performClick();
        assertEquals(View.GONE, task.getVisibility());
        head.performClick();
        assertEquals(View.VISIBLE, task.getVisibility());

        // A press and release at the same point counts as a tap and must open MainActivity.
        touch(head, MotionEvent.ACTION_DOWN, 50, 50);
        touch(head, MotionEvent.ACTION_UP, 50, 50);
        awaitStarted(MainActivity.class);

        Thread.sleep(300); // a second release within 250 ms counts as a double touch
        touch(head, MotionEvent.ACTION_DOWN, 50, 50);
        touch(head, MotionEvent.ACTION_MOVE, 80, 90);
        // A drag must move the overlay's layout position to the asserted x and y, and the null
        // peekStarted shows that no tap fired.
        touch(head, MotionEvent.ACTION_UP, 80, 90);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) overlay.getLayoutParams();
        assertEquals(30, params.x);
        assertEquals(140, params.y);
        assertNull(peekStarted());

        service.destroy();
        assertTrue(window.getViews().isEmpty());
    }

    @Test
    public void homeInTheBackgroundShowsTheChatHead() throws Exception {
        // onCreate reads the driver name from this object, so it must be set before the activity
        // is built.
        CommonData.mlogininfo = new Driverlogin();
        ActivityController<MapsActivity> home = Robolectric.buildActivity(MapsActivity.class).setup();
        // pause and stop reach onStop, which starts the chat head; restart runs onStart, which
        // stops it again.
        home.pause().stop();
        assertTrue(startedServices().contains(ChatHeadService.class.getName()));
        home.restart();
        assertEquals(ChatHeadService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
    }

    static String lastNotification() {
        List<Notification> posted = shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications();
        // String.valueOf turns a missing content text into "null", which is what the data-only
        // trip message is expected to give.
        return String.valueOf(shadowOf(posted.get(posted.size() - 1)).getContentText());
    }

    @Test
    public void pushMessagesPostNotificationsAndOpenHome() throws Exception {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("driver").addData("trip", "10").build());
        // A service has no task of its own, so the activity it starts must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((awaitStarted(MapsActivity.class).getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("null", lastNotification());

        service.onMessageReceived(new RemoteMessage.Builder("driver").addData("condition", "1").build());
        // The condition value must arrive both as the alam extra and as the notification text.
        assertEquals("1", awaitStarted(MapsActivity.class).getStringExtra("alam"));
        assertEquals("1", lastNotification());

        Bundle notification = new Bundle();
        notification.putString("gcm.n.e", "1");
        notification.putString("gcm.n.body", "Ride booked");
        // Unlike the data messages above, a message built from these keys must post "notif" as its
        // text and start no screen.
        service.onMessageReceived(new RemoteMessage(notification));
        assertEquals("notif", lastNotification());
        assertNull(peekStarted());
    }
}
