/*
 * Drives the signed-in home screen and the screens it opens under Robolectric, against server
 * answers: the schedule with starting and stopping a ride up to the bill, the profile, the trip
 * summary and its detail, and the empty and failure views. Robolectric only records a started
 * activity, so open and the tests rebuild each new screen from the intent it was started with.
 * Static fields of CommonData, MapsActivity and ApiClient are state shared between the app and
 * these tests, and both read and change them.
 */
package com.wellevel.rentuladriver;

import android.app.Activity;
import android.content.DialogInterface;
import android.location.Location;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.wellevel.rentuladriver.data.CommonData;
import com.wellevel.rentuladriver.rest.ApiClient;
import com.wellevel.rentuladriver.rest.ApiInterface;
import com.wellevel.rentuladriver.schedule.ScheduleScreen;
import com.wellevel.rentuladriver.summary.SummaryDetail;
import com.wellevel.rentuladriver.summary.SummaryScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HomeTest extends AppTest {
    /**
     * Clicks the home button, waits for the start of the given screen and builds that screen from
     * the same intent, so any extras the caller put in reach it.
     */
    static <T extends Activity> T open(Activity from, int button, Class<T> screen) throws InterruptedException {
        click(from, button);
        return Robolectric.buildActivity(screen, awaitStarted(screen)).setup().get();
    }

    static RecyclerView listOf(Activity screen, int rows) throws InterruptedException {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        // Rows come from an asynchronous request, so this waits until the child count equals rows
        // exactly; a list that ends up with more rows keeps waiting.
        await(() -> list.getChildCount() == rows);
        return list;
    }

    /** Taps the Start of the first scheduled ride and answers the confirmation. */
    static void startFirstRide(ScheduleScreen schedule, int answer) throws InterruptedException {
        // Needs the schedule to show exactly one ride; the dialog read next is the last one shown,
        // which is the confirmation only if the click shows it before returning.
        listOf(schedule, 1).getChildAt(0).findViewById(R.id.start_layout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(answer).performClick();
    }

    static void sendPosition(double latitude, double longitude) throws InterruptedException {
        Location fix = new Location("gps");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        CommonData.mlocation = fix;
        // Cleared so the wait below passes only on the answer to this fix, not on one left from an
        // earlier call.
        CommonData.mdcurrentstatus = null;
        // Needs a signed-in session, since the driver id is read from CommonData.mlogininfo.
        LocationUpdateService.backendlocationupdate(CommonData.mlogininfo.getDriverId());
        await(() -> CommonData.mdcurrentstatus != null);
    }

    @Test
    public void startedRideStoppedFromHomeShowsTheStubsBill() throws Exception {
        signIn("ravi@example.com", "ravi123");
        MapsActivity home = Robolectric.buildActivity(MapsActivity.class).setup().get();
        assertEquals("Welcome Ravi Kumar", text(home, R.id.name));
        ScheduleScreen schedule = open(home, R.id.schedule, ScheduleScreen.class);
        assertEquals("MG Road", text(listOf(schedule, 1).getChildAt(0).findViewById(R.id.pickup_address)));
        startFirstRide(schedule, DialogInterface.BUTTON_POSITIVE);
        awaitToast("Trip started");
        awaitStarted(MapsActivity.class);

        Robolectric.buildService(LocationUpdateService.class).create();
        sendPosition(12.9756, 77.6050);
        awaitStarted(MainActivity.class);
        // The two fixes are 0.2230° apart north and 0.1016° apart east, about 24.80 km and 11.00
        // km at this latitude, so the distance checked below is √(24.80² + 11.00²) ≈ 27.13 km; the
        // amount is taken as the server gives it.
        sendPosition(13.1986, 77.7066);
        Billing billing = open(home, R.id.stop_trip, Billing.class);
        // The flag is 1 while the bill is open and must be 0 again once the bill is submitted.
        assertEquals(1, MapsActivity.payment_collecting);
        assertEquals("MG Road", text(billing, R.id.cbcurrentloc));
        assertEquals("Airport", text(billing, R.id.cbdestloc));
        assertEquals("27.13", text(billing, R.id.totaldistance));
        assertEquals("376", text(billing, R.id.billtotalamt));
        click(billing, R.id.submit);
        assertEquals(0, MapsActivity.payment_collecting);
        awaitStarted(MapsActivity.class);
    }

    @Test
    public void cancelledConfirmationStartsNothingAndAStartedRideStartsOnce() throws Exception {
        signIn("ravi@example.com", "ravi123");
        MapsActivity home = Robolectric.buildActivity(MapsActivity.class).setup().get();
        ScheduleScreen schedule = open(home, R.id.schedule, ScheduleScreen.class);
        // A declined confirmation must start nothing, so Stop then finds no running trip.
        startFirstRide(schedule, DialogInterface.BUTTON_NEGATIVE);
        click(home, R.id.stop_trip);
        awaitToast("No running trip");
        assertNull(peekStarted());

        startFirstRide(schedule, DialogInterface.BUTTON_POSITIVE);
        awaitStarted(MapsActivity.class);
        // The schedule is not reloaded, so its one row still offers the ride just started and this
        // second tap sends the same booking, which the server no longer lists as booked.
        startFirstRide(schedule, DialogInterface.BUTTON_POSITIVE);
        awaitToast("No such ride booked for you");
        assertNull(peekStarted());
    }

    @Test
    public void profileShowsTheSessionAndTripsLeft() throws Exception {
        signIn("ravi@example.com", "ravi123");
        ProfileScreen profile = open(Robolectric.buildActivity(MapsActivity.class).setup().get(), R.id.profile, ProfileScreen.class);
        assertEquals("Ravi Kumar", text(profile, R.id.name_text));
        assertEquals("9876543210", text(profile, R.id.phone_text));
        assertEquals("ravi@example.com", text(profile, R.id.email_text));
        assertEquals("Sedan", text(profile, R.id.vehicletype));
        // The trip count is filled in later than the other fields, so it is awaited rather than
        // read at once.
        await(() -> text(profile, R.id.tripsavail).equals("Trips Available: 19"));
    }

    @Test
    public void summaryListsFinishedTripsAndATapOpensTheDetail() throws Exception {
        signIn("ravi@example.com", "ravi123");
        SummaryScreen summary = open(Robolectric.buildActivity(MapsActivity.class).setup().get(), R.id.summary, SummaryScreen.class);
        RecyclerView list = listOf(summary, 2);
        // Rows keep the server's order, here the cancelled trip before the completed one.
        assertEquals("Cancelled", text(list.getChildAt(0).findViewById(R.id.status_trext)));
        View completed = list.getChildAt(1);
        assertEquals("Completed", text(completed.findViewById(R.id.status_trext)));
        assertEquals("Rs. 110", text(completed.findViewById(R.id.price_text)));

        // RecyclerView has no row click of its own, so the tap is sent as a down and an up touch 5
        // px inside the row; the up comes 10 ms after the down, short enough to count as a tap and
        // not a long press.
        float x = completed.getX() + 5, y = completed.getY() + 5;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        SummaryDetail detail = Robolectric.buildActivity(SummaryDetail.class, awaitStarted(SummaryDetail.class)).setup().get();
        // Collects every text under the content view; the detail shows the raw status value, 3.
        String shown = text(detail.findViewById(android.R.id.content));
        assertTrue(shown, shown.contains("Pickup: Indiranagar\nDrop: Koramangala\nDistance (km): 5\nAmount (Rs.): 110\nStatus: 3"));
        assertTrue(shown, shown.contains("Drop latitude: 12.9352\nDrop longitude: 77.6245"));
    }

    @Test
    public void driverWithNoRidesSeesTheEmptyViewsAndAFailureTheErrorNotTheSpinner() throws Exception {
        signIn("anil@example.com", "anil123");
        MapsActivity home = Robolectric.buildActivity(MapsActivity.class).setup().get();
        // The first pass sees a driver with no rides; the second pass, after BASE_URL points at a
        // loopback port with nothing listening, sees each request fail, which holds only if the
        // next request picks up the new URL.
        for (String expected : new String[]{"No Favourite list", "Connection Failed!"}) {
            for (Class<? extends Activity> screen : new Class[]{ScheduleScreen.class, SummaryScreen.class}) {
                Activity list = open(home, screen == ScheduleScreen.class ? R.id.schedule : R.id.summary, screen);
                await(() -> list.findViewById(R.id.empty_text).getVisibility() == View.VISIBLE);
                assertEquals(expected, text(list, R.id.empty_text));
                // The progress dialog must be gone once the empty text shows, in both passes.
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
            }
            ApiClient.BASE_URL = "http://127.0.0.1:1/";
        }
    }

    @Test
    public void routeRequestCarriesItsKeyInTheQuery() {
        // request() only builds the HTTP request, so no server is contacted.
        Request route = ApiClient.createService(ApiInterface.class).getallroutes("MG Road", "Airport", "k1").request();
        assertEquals("k1", route.url().queryParameter("key"));
    }
}
