/*
 * Tests the driver sign-in screen: a good sign-in and what it stores, a wrong password, an
 * unreachable server from both sign-in and forgot-password, the saved-session shortcut under three
 * network states, and the forgot-password answers. Toasts are awaited because server answers
 * arrive asynchronously.
 */
package com.wellevel.rentuladriver;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.wellevel.rentuladriver.rest.ApiClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends AppTest {
    @Test
    public void seededDriverSignsInAndReachesHome() throws Exception {
        signIn("ravi@example.com", "ravi123");
        // A sign-in must also start the location service.
        assertTrue(startedServices().contains(LocationUpdateService.class.getName()));
        // Mode 0 is MODE_PRIVATE; status "1" is what the saved-session test below writes to mark a
        // driver as signed in.
        SharedPreferences prefs = app().getSharedPreferences("rentuladriver", 0);
        assertEquals("1", prefs.getString("status", ""));
        assertEquals("Ravi Kumar", prefs.getString("name", ""));
        assertFalse(prefs.getString("sessionkey", "").isEmpty());
        awaitToast("Token updated");
    }

    @Test
    public void wrongPasswordToastsTheServersResultAndBackLeaves() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        type(main, R.id.username, "ravi@example.com");
        type(main, R.id.password, "wrong");
        click(main, R.id.login);
        // The server's result text is shown as it comes.
        awaitToast("Invalid driver id or password");
        assertNull(peekStarted());
        click(main, R.id.clickBack);
        assertTrue(main.isFinishing());
    }

    @Test
    public void unreachableServerToastsConnectionFailedAndHidesTheProgress() throws Exception {
        // Set before the screen is built, so every call goes to a loopback port with nothing
        // listening.
        ApiClient.BASE_URL = "http://127.0.0.1:1/";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicked with both fields empty, yet the toast is a connection failure, so the empty form
        // still reaches the request.
        click(main, R.id.login);
        awaitToast("Connection Failed!");
        // The progress dialog must be dismissed on failure, not left spinning.
        assertFalse(main.mProgressDialog.isShowing());

        // Cleared so the next wait can't match the earlier toast.
        ShadowToast.reset();
        click(main, R.id.forgot_password);
        ShadowDialog.getLatestDialog().findViewById(R.id.submitforgot).performClick();
        awaitToast("Connection Failed!");
        assertFalse(main.mProgressDialog.isShowing());
    }

    @Test
    public void savedSessionGoesStraightHomeOnWifiAloneTooUnlessOffline() throws Exception {
        // commit writes at once, so the saved session is there when MainActivity starts; status
        // "1" with a driver id counts as signed in.
        app().getSharedPreferences("rentuladriver", 0).edit().putString("status", "1")
                .putString("driverid", "ravi@example.com").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitStarted(MapsActivity.class);
        assertTrue(startedServices().contains(LocationUpdateService.class.getName()));
        assertTrue(main.isFinishing());

        ConnectivityManager connectivity = app().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setNetworkInfo(0, null); // a wifi-only tablet has no mobile network
        // Type 1 is TYPE_WIFI; with no mobile network and only wifi connected, the app must still
        // count as online.
        shadowOf(connectivity).setNetworkInfo(1, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, 1, 0, true, NetworkInfo.State.CONNECTED));
        Robolectric.buildActivity(MainActivity.class).setup();
        awaitStarted(MapsActivity.class);

        // With both networks disconnected the shortcut must stop at a toast and start nothing.
        for (int type = 0; type < 2; type++) {
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        Robolectric.buildActivity(MainActivity.class).setup();
        awaitToast("No Internet Connection");
        assertNull(peekStarted());
    }

    @Test
    public void forgotPasswordToastsTheServersAnswer() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each pass opens a new dialog and fills the one just shown, covering both the known and
        // the unknown address.
        for (String[] asked : new String[][]{{"ravi@example.com", "Your password has been sent to ravi@example.com"},
                {"nobody@example.com", "E-mail id is not registered"}}) {
            click(main, R.id.forgot_password);
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((TextView) dialog.findViewById(R.id.femailid)).setText(asked[0]);
            dialog.findViewById(R.id.submitforgot).performClick();
            awaitToast(asked[1]);
        }
    }
}
