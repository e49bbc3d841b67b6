/*
 * Home screen wiring. onCreate greets the driver from the shared login in CommonData and sends all
 * four buttons to onClick, which picks a screen by view id or, for stop, calls stopTrip. stopTrip
 * posts the driver id through Retrofit, and its callback either shows a toast or fills the two
 * static fields before opening Billing. onStart and onStop work as a pair, so the chat head
 * service runs only while this screen is not visible.
 */
package com.wellevel.rentuladriver;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.wellevel.rentuladriver.data.CommonData;
import com.wellevel.rentuladriver.data.Dstop;
import com.wellevel.rentuladriver.data.StopDriver;
import com.wellevel.rentuladriver.rest.ApiClient;
import com.wellevel.rentuladriver.rest.ApiInterface;
import com.wellevel.rentuladriver.schedule.ScheduleScreen;
import com.wellevel.rentuladriver.summary.SummaryScreen;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home of the signed-in driver: leads to Profile, Schedule and Summary, and stops the running
 * trip. While it is in the background the chat head floats over other apps.
 */
public class MapsActivity extends AppCompatActivity implements View.OnClickListener {
    // the answer of the last stop, which Billing shows
    public static Dstop resultonstop;
    // 1 while the bill of a stopped trip is being collected
    public static int payment_collecting = 0;

    /**
     * Kept as fields so that onClick can match the clicked view's id against each button.
     */
    Button profileButton, scheduleButton, summaryButton, stopButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        TextView nameView = (TextView) findViewById(R.id.name);
        // CommonData.mlogininfo must be set before this screen opens. With an empty Driverlogin,
        // as one test uses, the name is null and the greeting reads "Welcome null".
        nameView.setText("Welcome " + CommonData.mlogininfo.getDriverName());
        profileButton = (Button) findViewById(R.id.profile);
        scheduleButton = (Button) findViewById(R.id.schedule);
        summaryButton = (Button) findViewById(R.id.summary);
        stopButton = (Button) findViewById(R.id.stop_trip);
        profileButton.setOnClickListener(this);
        scheduleButton.setOnClickListener(this);
        summaryButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Stopping the service here and starting it again in onStop means the overlay appears only
        // while home is hidden behind another screen or app.
        stopService(new Intent(this, ChatHeadService.class));
    }

    @Override
    protected void onStop() {
        super.onStop();
        startService(new Intent(this, ChatHeadService.class));
    }

    @Override
    public void onClick(View view) {
        // Buttons are matched by id, not by reference, so the four ids must differ; if two were
        // equal, the first matching branch would always win.
        if (profileButton.getId() == view.getId()) {
            startActivity(new Intent(this, ProfileScreen.class));
        } else if (scheduleButton.getId() == view.getId()) {
            startActivity(new Intent(this, ScheduleScreen.class));
        } else if (summaryButton.getId() == view.getId()) {
            startActivity(new Intent(this, SummaryScreen.class));
        } else if (stopButton.getId() == view.getId()) {
            // The driver id comes from the same shared login that the greeting reads.
            stopTrip(CommonData.mlogininfo.getDriverId());
        }
    }

    private void stopTrip(String driverId) {
        // A new Retrofit service is built on every press. enqueue returns at once, so a second
        // press sends a second request.
        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class);
        Call<StopDriver> call = apiInterface.dstop(driverId);
        call.enqueue(new Callback<StopDriver>() {
            @Override
            public void onResponse(Call<StopDriver> call, Response<StopDriver> response) {
                // Only HTTP 200 counts as an answer; every other code, including other 2xx codes,
                // shows the server toast.
                if (response.code() == 200) {
                    List<Dstop> stops = response.body().getDstop();
                    // A null or empty list means there is no trip to stop. When several entries
                    // come back, only the first is used.
                    if (stops == null || stops.isEmpty()) {
                        Toast.makeText(MapsActivity.this, "No running trip", Toast.LENGTH_SHORT).show();
                    } else {
                        resultonstop = stops.get(0);
                        // Both static fields are set before Billing starts, so Billing can read
                        // them at once. The background test shows that while the flag is 1, a
                        // changed booking status is neither stored nor opens a screen.
                        payment_collecting = 1;
                        startActivity(new Intent(MapsActivity.this, Billing.class));
                    }
                } else {
                    Toast.makeText(MapsActivity.this, "Server down! Please try after some times",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<StopDriver> call, Throwable t) {
                // Reached when no usable answer arrives at all; the throwable is only logged.
                Toast.makeText(MapsActivity.this, "Connection Failed!", Toast.LENGTH_SHORT).show();
                Log.d("Registration_eqnn", "" + t);
            }
        });
    }
}
