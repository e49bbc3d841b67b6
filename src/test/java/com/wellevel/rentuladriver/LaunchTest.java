/*
 * Checks that the splash screen's three buttons each start their own screen, all clicked in turn
 * on one splash instance.
 */
package com.wellevel.rentuladriver;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends AppTest {
    @Test
    public void splashLeadsToSignInRegisterAndDriverSignUp() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        click(splash, R.id.splash_login);
        awaitStarted(MainActivity.class);
        click(splash, R.id.splash_register);
        awaitStarted(Register.class);
        click(splash, R.id.splash_signup);
        awaitStarted(RegistrationScreen.class);
    }
}
