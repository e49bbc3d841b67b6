/*
 * Base class for the Robolectric tests. Before each test it starts a fresh stub server, grants
 * location permissions and resets payment_collecting; after each test it clears CommonData's
 * position and the rentuladriver preferences. The helpers drive views by id and wait for server
 * answers by idling the main looper in a loop. signIn chains them together: it types the
 * credentials, presses login and waits for MapsActivity.
 */
package com.wellevel.rentuladriver;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellevel.rentuladriver.data.CommonData;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.Host;
import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Each test runs the app against a fresh stub server seeded from stubs/seed.json. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Returned by Host.start and stopped in stopHost, so no server outlives its test.
     */
    StubServer stub;

    @Before
    public void startHost() throws Exception {
        stub = Host.start();
        shadowOf(app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // Static fields survive from one test to the next in the same JVM, so a flag set by an
        // earlier test must be reset here.
        MapsActivity.payment_collecting = 0;
    }

    @After
    public void stopHost() {
        // a location timer left running sends nothing without a position and a session
        CommonData.mlocation = null;
        // commit writes the cleared preferences synchronously, so they are empty before the next
        // test starts.
        app().getSharedPreferences("rentuladriver", 0).edit().clear().commit();
        stub.stop();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, where the server's answers arrive from other threads, until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds with a 20 ms sleep allow roughly ten seconds before the test fails. The
        // condition is checked after each idle, so answers posted to the looper are seen as soon
        // as they land.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    static void awaitToast(String text) throws InterruptedException {
        // Only the most recent toast is compared; a matching toast that has since been replaced is
        // missed.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next activity that the app has started, past the host's permission requests. */
    static Intent peekStarted() {
        Intent next = shadowOf(app()).peekNextStartedActivity();
        // An intent with no component is taken off the list and the search recurses, so only a
        // component intent or null is returned.
        if (next == null || next.getComponent() != null) return next;
        shadowOf(app()).getNextStartedActivity();
        return peekStarted();
    }

    /** Waits for the next activity that the app starts, and takes it off the list. */
    static Intent awaitStarted(Class<? extends Activity> expected) throws InterruptedException {
        await(() -> peekStarted() != null);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // Class names are compared, so a wrong screen fails here rather than at a later step.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The services that the app has started since the last call, by class or action. */
    static List<String> startedServices() {
        List<String> names = new ArrayList<>();
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
            // An implicit intent is named by its action; all others are named by class.
            names.add(i.getComponent() == null ? i.getAction() : i.getComponent().getClassName());
        }
        return names;
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    /** The text of a view, or of the first text view inside it. */
    static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        // Only first children are followed, so text held in a later child is never found.
        return text(((ViewGroup) view).getChildAt(0));
    }

    /** Signs in through MainActivity as a seeded driver, as far as home. */
    static MainActivity signIn(String driverId, String password) throws InterruptedException {
        // setup runs create, start and resume, so the login form is live before typing begins.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        type(main, R.id.username, driverId);
        type(main, R.id.password, password);
        click(main, R.id.login);
        awaitStarted(MapsActivity.class);
        return main;
    }
}
