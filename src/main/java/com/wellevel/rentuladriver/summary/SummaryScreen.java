/*
 * Shows the logged-in driver's trip history and opens a detail screen for the trip that is tapped.
 * onCreate prepares the spinner and views, sends the history request with the driver id from
 * CommonData, and registers a touch listener on the RecyclerView. On a 200 reply with a non-empty
 * list, the list is stored in tripList and handed to a SummaryAdapter; otherwise the empty image
 * and text appear. RecyclerItemClickListener turns a single tap into a row position, and that
 * position selects the trip whose fields are copied into extras for SummaryDetail.
 */
package com.wellevel.rentuladriver.summary;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevel.rentuladriver.HistoryMessage;
import com.wellevel.rentuladriver.MapsActivity;
import com.wellevel.rentuladriver.R;
import com.wellevel.rentuladriver.data.CommonData;
import com.wellevel.rentuladriver.data.TripHistoryMessage;
import com.wellevel.rentuladriver.rest.ApiClient;
import com.wellevel.rentuladriver.rest.ApiInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SummaryScreen extends AppCompatActivity {
    RecyclerView recyclerView;
    TextView titleView, emptyCustomFontTextView;
    ImageView emptyImageView;
    String customerId="";
    ProgressDialog progress;
    /**
     * Null until the first 200 reply; taps cannot reach the handler before rows exist, since with
     * no child under the finger the listener is not called.
     */
    List<TripHistoryMessage> tripList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.summary_layout);

        // The spinner has to exist before RideHistory runs, since RideHistory shows it at once.
        progress = new ProgressDialog(this);
        progress.setMessage("Requesting!... ");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(false);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        emptyCustomFontTextView = (TextView) findViewById(R.id.empty_text);
        titleView = (TextView) findViewById(R.id.title);
        emptyImageView = (ImageView) findViewById(R.id.empty_image);
        titleView.setText("Summary");


        // The reply arrives on the main thread only after onCreate returns, so the touch listener
        // below is already in place when rows appear.
        RideHistory(CommonData.mlogininfo.getDriverId());



        // Taps are detected on the RecyclerView as a whole rather than per row. The position
        // indexes tripList, the same list the adapter displays.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(SummaryScreen.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Extras use short keys: "cash" holds the price, "kg" the total distance, "flat"
                // and "flan" the confirm latitude and longitude, and "tlat" and "tlan" the to
                // latitude and longitude.
                Intent intent = new Intent(SummaryScreen.this, SummaryDetail.class);
                intent.putExtra("pickup",tripList.get(position).getFrom_location());
                intent.putExtra("drop",tripList.get(position).getTo_location());
                intent.putExtra("name",tripList.get(position).getFirst_name());
                intent.putExtra("carname",tripList.get(position).getVehicle_type());
                intent.putExtra("date",tripList.get(position).getDate());
                intent.putExtra("cash",tripList.get(position).getPrise());
                intent.putExtra("kg",tripList.get(position).getTotal_distance());
                intent.putExtra("status",tripList.get(position).getBooking_status());
                intent.putExtra("flat",tripList.get(position).getConfirm_latitude());
                intent.putExtra("flan",tripList.get(position).getConfirm_longtitude());
                intent.putExtra("tlat",tripList.get(position).getTo_lattitude());
                intent.putExtra("tlan",tripList.get(position).getTo_longtitude());

                startActivity(intent);
            }
        }));
    }

    /**
     * Sends one asynchronous history request for the given id; only the callback updates tripList
     * and the views.
     */
    public void RideHistory(String customerId) {

        Log.e("ride_history", "http://rides.example/demo/driver/driver_history.php?driver_id=" + customerId);

        // Any exception from showing the dialog is swallowed, so the request still goes out.
        try {
            progress.show();
        } catch (Exception e) {
        }

        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class);
        Call<HistoryMessage> call = apiInterface.rideHistory(customerId);
        call.enqueue(new retrofit2.Callback<HistoryMessage>() {
            @Override
            public void onResponse(Call<HistoryMessage> call, Response<HistoryMessage> response) {
                int response_code = response.code();
                HistoryMessage result = response.body();
                Log.e("reponse", "" + result);
                if (response_code == 200) {
                    // Unlike the schedule screen, no status is checked here: any non-empty list is
                    // shown as it arrives.
                    tripList = result.getMessage();
                        if (!tripList.isEmpty()) {
                            emptyImageView.setVisibility(View.GONE);
                            emptyCustomFontTextView.setVisibility(View.GONE);
                            SummaryAdapter summaryAdapter = new SummaryAdapter(SummaryScreen.this,
                                    tripList);
                            // Each successful load sets a new layout manager, animator and
                            // adapter, replacing any earlier ones.
                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(SummaryScreen.this);
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            recyclerView.setAdapter(summaryAdapter);
                        } else {
                            // An empty list shows the same "No Favourite list" text that the
                            // schedule screen uses.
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
                    // A 404 only closes the spinner and leaves the views untouched.
                    try {
                        progress.dismiss();
                    } catch (Exception e) {
                    }


                } else {
                    // Any other code, 500 included, also only closes the spinner, so no message
                    // appears.
                    try {
                        progress.dismiss();
                    } catch (Exception e) {
                    }

                }

            }

            @Override
            public void onFailure(Call<HistoryMessage> call, Throwable t) {
                Log.d("Registration_eqnn", "" + t);
                Log.d("Registration_eqnn", "" + call);
                try {
                    progress.dismiss();
                } catch (Exception e) {
                }
                // The empty area shows the connection error after a failure.
                emptyImageView.setVisibility(View.VISIBLE);
                emptyCustomFontTextView.setVisibility(View.VISIBLE);
                emptyCustomFontTextView.setText("Connection Failed!");
            }
        });

    }


    // Reports single taps on RecyclerView rows as item clicks
    public static class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
        /**
         * Reports true only for the up event of a single tap, because onSingleTapUp is the only
         * callback here that returns true; down events, scrolls and flings give false.
         */
        GestureDetector mGestureDetector;
        private OnItemClickListener mListener;

        public interface OnItemClickListener {
            public void onItemClick(View view, int position);
        }

        public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
            mListener = listener;
            mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });
        }

        /**
         * Sees every touch before the rows do and always returns false, so scrolling and the row
         * views still get every event. A click is reported on a tap's up event for the row under
         * the finger; tapping the third row of a list scrolled to the top gives position 2.
         */
        @Override
        public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
            View childView = view.findChildViewUnder(e.getX(), e.getY());
            if (childView != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
                // The adapter position of the row under the finger, which indexes tripList.
                mListener.onItemClick(childView, view.getChildAdapterPosition(childView));
            }
            return false;
        }

        /**
         * Left empty because onInterceptTouchEvent never returns true, so the RecyclerView never
         * sends this listener the rest of a gesture.
         */
        @Override
        public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

    @Override
    public void onBackPressed() {
        // go back to the map screen instead of finishing
        Intent intent = new Intent(this,MapsActivity.class);
        startActivity(intent);
    }

}
