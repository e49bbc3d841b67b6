package stub;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.wellevel.rentuladriver.rest.ApiClient;

import org.robolectric.Robolectric;

/**
 * The host's part of a start under Robolectric, which stands in for the device: a fresh stub
 * server from stubs/seed.json with the app's server setting pointed at it, and Firebase's init
 * provider installed as a device installs the manifest's providers (Robolectric installs none).
 */
public class Host {
    public static StubServer start() throws Exception {
        StubServer stub = new StubServer("stubs/seed.json");
        ApiClient.BASE_URL = stub.url();
        FirebaseApp.clearInstancesForTest();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.wellevel.rentuladriver.firebaseinitprovider");
        return stub;
    }
}
