/*
 * Fills each row of a RecyclerView with one scheduled ride from the list given at construction,
 * showing the rider's name, pickup, drop and time. Tapping a row's start area opens a confirmation
 * dialog, and confirming sends that row's booking id and the logged-in driver's id to the
 * ride-later start request. The reply is handled in the callback: status "1" in the first returned
 * entry shows the server's text and opens MapsActivity, any other status only shows the text, and
 * 400, 500 or a connection failure show a short toast. The activity passed in serves as the dialog
 * and toast context and starts the next screen.
 */
package com.wellevel.rentuladriver.schedule;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wellevel.rentuladriver.MapsActivity;
import com.wellevel.rentuladriver.R;
import com.wellevel.rentuladriver.data.CommonData;
import com.wellevel.rentuladriver.data.RideLaterStarMessage;
import com.wellevel.rentuladriver.data.RideLaterStartMessageList;
import com.wellevel.rentuladriver.data.ScheduleMessageList;
import com.wellevel.rentuladriver.rest.ApiClient;
import com.wellevel.rentuladriver.rest.ApiInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.MyViewHolder> {

    int lastPosition = -1;
    FragmentActivity fragmentActivity;
    String deletedString = "";

    /**
     * Held by reference, so binding and getItemCount read the caller's list directly; changing it
     * elsewhere needs the adapter to be notified.
     */
    private List<ScheduleMessageList> rideList;


    /**
     * Finds each row view once, when the row is inflated, so binding only has to set values on
     * them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, pickView, dropView,scheduleView;
        public ImageView roundedImage;
        public LinearLayout startLayout;

        public MyViewHolder(View view) {
            super(view);

            nameView = (TextView) view.findViewById(R.id.user_name);
            pickView= (TextView) view.findViewById(R.id.pickup_address);
            dropView = (TextView) view.findViewById(R.id.drop_address);
            scheduleView = (TextView) view.findViewById(R.id.schedule_time);
            roundedImage = (ImageView) view.findViewById(R.id.user_image);
            startLayout = (LinearLayout) view.findViewById(R.id.start_layout);

        }
    }


    public ScheduleAdapter(FragmentActivity fragmentActivity, List<ScheduleMessageList> rideList) {
        this.fragmentActivity = fragmentActivity;
        this.rideList = rideList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing the
        // parent still applies the root's layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.schedule_list_grid, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The position indexes rideList directly, so row 0 is the first entry the server returned.
        ScheduleMessageList ride = rideList.get(position);

        holder.nameView.setText(ride.getFirst_name());
        holder.pickView.setText(ride.getFrom_location());
        holder.dropView.setText(ride.getTo_location());
        holder.scheduleView.setText(ride.getGlobaltime());

        // A new listener is set on each bind, replacing the one from the row's earlier use, so the
        // captured position matches the data just bound.
        holder.startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The ride starts only after OK is pressed; the cancel button has a null listener,
                // which just closes the dialog.
                new AlertDialog.Builder(fragmentActivity)
                        .setTitle("Chalo Driver")
                        .setMessage("Do you want to start this ride?")
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The driver id comes from the shared login info in CommonData,
                                // which must already be filled when the dialog is confirmed.
                                rideLaterStart(rideList.get(position).getBooking_id(),CommonData.mlogininfo.getDriverId());
                            }
                        }).create().show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return rideList.size();
    }

    /**
     * Builds the service on each call and queues the request asynchronously; Retrofit on Android
     * delivers onResponse and onFailure on the main thread, which lets them show toasts and start
     * an activity.
     */
    private void rideLaterStart(String booking_id, String  driver_id) {
        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class);
        Call<RideLaterStarMessage> call = apiInterface.rideLaterStart(booking_id, driver_id);
        call.enqueue(new Callback<RideLaterStarMessage>() {
            @Override
            public void onResponse(Call<RideLaterStarMessage> call, Response<RideLaterStarMessage> response) {

                // Only the codes 200, 400 and 500 are handled; any other code gives no message.
                int response_code = response.code();
                RideLaterStarMessage result = response.body();
                if (response_code == 200) {

                    Log.d("BookPage1", "Registration_eqnn" + response.code());
                    // Only the first entry of the returned list is read, and its status string
                    // decides the outcome: "1" shows the result and opens the map, while "0" only
                    // shows the result text.
                    RideLaterStartMessageList m1 = result.getDriverlogin().get(0);
                    if (m1.getStatus().equals("1")) {

                        Toast.makeText(fragmentActivity, "" + m1.getResult(), Toast.LENGTH_LONG).show();

                        // MapsActivity is started from the host activity, which is not finished
                        // here.
                        fragmentActivity.startActivity(new Intent(fragmentActivity, MapsActivity.class));
                    } else {
                        Toast.makeText(fragmentActivity, "" + m1.getResult(), Toast.LENGTH_LONG).show();

                    }
                } else if (response_code == 400) {
                    Toast.makeText(fragmentActivity, "Server down! Please try after some times", Toast.LENGTH_SHORT).show();
                    Log.e("BookPage1", "400 error");

                } else if (response_code == 500) {

                    Toast.makeText(fragmentActivity, "Server down! Please try after some times", Toast.LENGTH_SHORT).show();

                    Log.e("BookPage1", "500 error");

                }

            }

            @Override
            public void onFailure(Call<RideLaterStarMessage> call, Throwable t) {
                // Runs on network errors or when the response cannot be converted; the toast is
                // the only feedback, and the logs record the throwable and the call.
                Toast.makeText(fragmentActivity, "Connection Failed!", Toast.LENGTH_SHORT).show();
                Log.d("Registration_eqnn", "" + t);
                Log.d("Registration_eqnn", "" + call);
            }
        });
    }

}
