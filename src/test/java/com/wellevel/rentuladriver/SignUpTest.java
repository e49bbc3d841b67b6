/*
 * Tests driver sign-up in three steps, personal details, vehicle details and a confirmation
 * screen, ending on the thanks screen and a sign-in with the new account. confirm skips the form
 * steps by storing both parts straight into SessionManager and then submits the confirmation
 * screen, so its checkbox rules and the server's duplicate answers can be tested alone. The last
 * test covers SessionManager's store, read, login check and logout on their own.
 */
package com.wellevel.rentuladriver;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SignUpTest extends AppTest {
    @Test
    public void driverSignsUpFromSplashToThanksAndCanSignIn() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        click(splash, R.id.splash_signup);
        RegistrationScreen personal = Robolectric.buildActivity(RegistrationScreen.class,
                awaitStarted(RegistrationScreen.class)).setup().get();
        // The ids are kept as text beside their values so one table drives the typing loop; the
        // mobile and WhatsApp numbers are the same.
        String[][] typed = {{"" + R.id.firstname, "Sunil"}, {"" + R.id.lastname, "Das"}, {"" + R.id.mobilenumber, "9811111111"},
                {"" + R.id.whatsapp, "9811111111"}, {"" + R.id.emailid, "sunil@example.com"}, {"" + R.id.password, "sunil123"},
                {"" + R.id.datofbirth, "01-01-1985"}, {"" + R.id.aadhar, "999988887777"}, {"" + R.id.license, "KA0919990011"}};
        for (String[] field : typed) type(personal, Integer.parseInt(field[0]), field[1]);
        click(personal, R.id.submit);
        // Each step is rebuilt from the intent the previous submit started.
        VehcleInfo vehicle = Robolectric.buildActivity(VehcleInfo.class, awaitStarted(VehcleInfo.class)).setup().get();
        int[] ids = {R.id.make, R.id.model, R.id.year, R.id.safety_features, R.id.passenger, R.id.km, R.id.vehicle_type,
                R.id.registration_number};
        String[] values = {"Tata", "Nexon", "2022", "ABS", "4", "15000", "SUV", "KA09EF9012"};
        for (int i = 0; i < ids.length; i++) type(vehicle, ids[i], values[i]);
        click(vehicle, R.id.submit);

        DetailScreen detail = Robolectric.buildActivity(DetailScreen.class, awaitStarted(DetailScreen.class)).setup().get();
        // The confirmation shows what the earlier steps stored: the full name and the vehicle
        // number typed on the second step.
        assertEquals("Name : Sunil Das", text(detail, R.id.name));
        assertEquals("Registered No : KA09EF9012", text(detail, R.id.registration_number));
        click(detail, R.id.certify);
        click(detail, R.id.chla_term);
        click(detail, R.id.sumbit);
        Thank thank = Robolectric.buildActivity(Thank.class, awaitStarted(Thank.class)).setup().get();
        awaitToast("Registered successfully");
        // Once sign-up succeeds the stored first name is gone.
        assertNull(new SessionManager(app()).getUserDetails().get(SessionManager.KEY_FIRST_NAME));
        click(thank, R.id.go_to_back);
        awaitStarted(Splash.class);

        // The account just made must be able to sign in with its typed password.
        signIn("sunil@example.com", "sunil123");
    }

    /** Stores a sign-up whose other details are new, then confirms it on DetailScreen. */
    static DetailScreen confirm(String mobile, String licence, String vehicleNumber, boolean certify, boolean terms) {
        SessionManager session = new SessionManager(app());
        // The mobile number fills both the mobile and the WhatsApp argument, as in the full flow;
        // the other values match that flow, so each test changes only what it passes in.
        session.createREGISTRATION("Sunil", "Das", mobile, mobile, "sunil@example.com", "sunil123", "01-01-1985",
                "999988887777", licence);
        session.creatvechinf("Tata", "Nexon", "2022", "ABS", "4", "15000", "SUV", vehicleNumber);
        // Built after the session is filled, so the screen shows and submits these values.
        DetailScreen detail = Robolectric.buildActivity(DetailScreen.class).setup().get();
        if (certify) click(detail, R.id.certify);
        if (terms) click(detail, R.id.chla_term);
        click(detail, R.id.sumbit);
        return detail;
    }

    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // android.R.id.message is the message view of an alert dialog.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void detailScreenNeedsBothCheckBoxes() throws Exception {
        // Each missing checkbox gets its own dialog; with both ticked the thanks screen starts.
        confirm("9811111111", "KA0919990011", "KA09EF9012", false, true);
        assertEquals("Please select certify", dialogMessage());
        confirm("9811111111", "KA0919990011", "KA09EF9012", true, false);
        assertEquals("Please select terms and condition", dialogMessage());
        confirm("9811111111", "KA0919990011", "KA09EF9012", true, true).finish();
        awaitStarted(Thank.class);
    }

    @Test
    public void serverStatusChoosesTheNextScreen() throws Exception {
        // The mobile number is the seeded driver's, so the app returns to the personal-details
        // step; a taken vehicle number returns to the vehicle step instead.
        confirm("9876543210", "KA0919990011", "KA09EF9012", true, true);
        awaitStarted(RegistrationScreen.class);
        awaitToast("Mobile number already registered");
        confirm("9811111111", "KA0919990011", "KA01AB1234", true, true);
        awaitStarted(VehcleInfo.class);
        awaitToast("Vehicle number already registered");
        // An empty licence gets a toast and starts no screen.
        confirm("9811111111", "", "KA09EF9012", true, true);
        awaitToast("Please fill all fields");
        assertNull(peekStarted());
    }

    @Test
    public void sessionManagerStoresReadsAndLogsOut() throws Exception {
        SessionManager session = new SessionManager(app());
        // With nothing stored checkLogin answers true and starts MainActivity; once a registration
        // is stored it answers false.
        assertTrue(session.checkLogin());
        awaitStarted(MainActivity.class);
        session.createREGISTRATION("Sunil", "Das", "9811111111", "yes", "sunil@example.com", "sunil123", "01-01-1985",
                "999988887777", "KA0919990011");
        session.creatvechinf("Tata", "Nexon", "2022", "ABS", "4", "15000", "SUV", "KA09EF9012");
        assertFalse(session.checkLogin());
        HashMap<String, String> user = session.getUserDetails();
        assertEquals("Sunil", user.get(SessionManager.KEY_FIRST_NAME));
        assertEquals("sunil123", user.get(SessionManager.KEY_PASSWORD));
        assertEquals("KA09EF9012", session.getVechile().get(SessionManager.KEY_VEHICLE_NUMBER));
        // Logout clears both the personal and the vehicle part, so checkLogin is true again.
        session.logoutUser();
        assertNull(session.getUserDetails().get(SessionManager.KEY_DRIVER_EMAIL));
        assertNull(session.getVechile().get(SessionManager.KEY_MAKE));
        assertTrue(session.checkLogin());
    }
}
