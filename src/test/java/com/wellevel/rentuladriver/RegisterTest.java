/*
 * Tests the Register form: fill builds a fresh screen, types all six fields with a fixed last name
 * and password, and submits, and each test then checks the toast and whether any screen started.
 */
package com.wellevel.rentuladriver;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertNull;

public class RegisterTest extends AppTest {
    static Register fill(String first, String email, String mobile, String emergency) {
        Register register = Robolectric.buildActivity(Register.class).setup().get();
        type(register, R.id.firstname, first);
        type(register, R.id.lastname, "Iyer");
        type(register, R.id.emailid, email);
        type(register, R.id.mobilenumber, mobile);
        type(register, R.id.energenceno, emergency);
        type(register, R.id.password, "secret1");
        click(register, R.id.submit);
        return register;
    }

    @Test
    public void validFormRegistersAndLeadsToSplash() throws Exception {
        // The mixed-case domain must pass the app's e-mail check and be new to the server.
        fill("Lata", "lata@Example2.com", "9000000001", "9000000002");
        awaitToast("Registered successfully");
        awaitStarted(Splash.class);
    }

    @Test
    public void duplicateIsRefusedWithTheServersMessage() throws Exception {
        fill("Lata", "meera@example.com", "9000000001", "9000000002");
        awaitToast("E-mail id or mobile number already registered");
        assertNull(peekStarted());
    }

    @Test
    public void fieldChecksHoldBeforeAnythingIsSent() throws Exception {
        fill("", "lata@example.com", "9000000001", "9000000002");
        awaitToast("Fill all field");
        // A nine-digit mobile number gets the same toast as an empty field.
        fill("Lata", "lata@example.com", "900000001", "9000000002");
        awaitToast("Fill all field");
        // Only the address differs from a valid form, so this checks the e-mail rule alone.
        fill("Lata", "lata@example", "9000000001", "9000000002");
        awaitToast("Enter Correct Email ID");
        assertNull(peekStarted());
    }
}
