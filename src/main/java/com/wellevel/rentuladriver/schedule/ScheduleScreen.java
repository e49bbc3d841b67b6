/*
 * Shows the logged-in driver's scheduled rides. onCreate builds a spinner dialog, finds the views
 * and at once requests the schedule using the driver id from CommonData. The callback either fills
 * the RecyclerView with a ScheduleAdapter or shows the empty image and text. A list appears only
 * when the reply is 200, the list is not empty and its first entry has status 1.
 */
package com.wellevel.rentuladriver.schedule;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevel.rentuladriver.MapsActivity;
import com.wellevel.rentuladriver.R;
import com.wellevel.rentuladriver.data.CommonData;
import com.wellevel.rentuladriver.data.ScheduleMessage;
import com.wellevel.rentuladriver.data.ScheduleMessageList;
import com.wellevel.rentuladriver.rest.ApiClient;
import com.wellevel.rentuladriver.rest.ApiInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ScheduleScreen extends AppCompatActivity {
    RecyclerView recyclerView;
    TextView titleView, emptyCustomFontTextView;
    ImageView emptyImageView;
    String customerId="";
    ProgressDialog progress;
    /**
     * Stays null until a 200 reply arrives; the adapter is given this same reference.
     */
    List<ScheduleMessageList> rideList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.summary_layout);

        // The spinner has to exist before RideHistory runs, since RideHistory shows it straight
        // away.
        progress = new ProgressDialog(this);
        progress.setMessage("Requesting!... ");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(false);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        titleView = (TextView) findViewById(R.id.title);

        emptyCustomFontTextView = (TextView) findViewById(R.id.empty_text);
        emptyImageView = (ImageView) findViewById(R.id.empty_image);
        titleView.setText("Schedule");


        // The driver id is read from the shared login state, which must be set before this screen
        // opens.
        RideHistory(CommonData.mlogininfo.getDriverId());

    }

    /**
     * Sends one asynchronous schedule request for the given id; the callback runs later on the
     * main thread and is the only place where the list and the views change.
     */
    public void RideHistory(String customerId) {

        Log.e("ride_history", "http://rides.example/demo/driver/driver_history.php?driver_id=" + customerId);

        // Any exception from showing the dialog is swallowed, so the request is still sent.
        try {
            progress.show();
        } catch (Exception e) {
        }

        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class);
        Call<ScheduleMessage> call = apiInterface.rideSchedule(customerId);
        call.enqueue(new retrofit2.Callback<ScheduleMessage>() {
            @Override
            public void onResponse(Call<ScheduleMessage> call, Response<ScheduleMessage> response) {
                int response_code = response.code();
                ScheduleMessage result = response.body();
                Log.e("reponse", "" + result);
                if (response_code == 200) {
                    rideList = result.getDriverlogin();
                    if (!rideList.isEmpty()) {
                        // The first entry's status decides for the whole list: a first status of 1
                        // shows every row, while 0 shows the empty message even when more entries
                        // follow. getStatus gives a boxed number, read with intValue.
                        if (rideList.get(0).getStatus().intValue() == 1) {
                            emptyImageView.setVisibility(View.GONE);
                            emptyCustomFontTextView.setVisibility(View.GONE);
                            ScheduleAdapter scheduleAdapter = new ScheduleAdapter(ScheduleScreen.this,
                                    rideList);
                            // A new layout manager, item animator and adapter are set on each
                            // successful load, replacing any earlier ones.
                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(ScheduleScreen.this);
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            recyclerView.setAdapter(scheduleAdapter);
                        } else {
                            // A status other than 1 and an empty list lead to the same "No
                            // Favourite list" view.
                            emptyImageView.setVisibility(View.VISIBLE);
                            emptyCustomFontTextView.setVisibility(View.VISIBLE);
                            emptyCustomFontTextView.setText("No Favourite list");
                        }
                    } else {
                        emptyImageView.setVisibility(View.VISIBLE);
                        emptyCustomFontTextView.setVisibility(View.VISIBLE);
                        emptyCustomFontTextView.setText("No Favourite list");
                    }
                    // The spinner is dismissed whatever the server answers, and on failure.
                    try {
                        progress.dismiss();
                    } catch (Exception e) {
                    }

                } else if (response_code == 404) {
                    // Apart from closing the spinner, a 404 changes nothing; the empty views and
                    // the list are left as they are.
                    try {
                        progress.dismiss();
                    } catch (Exception e) {
                    }


                } else {
                    // Any other code, 500 included, likewise only closes the spinner, so the
                    // screen gives no message.
                    try {
                        progress.dismiss();
                    } catch (Exception e) {
                    }

                }

            }

            @Override
            public void onFailure(Call<ScheduleMessage> call, Throwable t) {
                Log.d("Registration_eqnn", "" + t);
                Log.d("Registration_eqnn", "" + call);
                try {
                    progress.dismiss();
                } catch (Exception e) {
                }
                // On failure the empty area also serves as the error message.
                emptyImageView.setVisibility(View.VISIBLE);
                emptyCustomFontTextView.setVisibility(View.VISIBLE);
                emptyCustomFontTextView.setText("Connection Failed!");
            }
        });

    }

    @Override
    public void onBackPressed() {
        // go back to the map screen instead of finishing
        Intent intent = new Intent(this,MapsActivity.class);
        startActivity(intent);
    }

}
