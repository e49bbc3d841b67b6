/*
 * Binds a list of past trips to rows of summary_grid, one TripHistoryMessage per row, showing
 * name, addresses, price, distance, date and a status word. It only displays the list
 * SummaryScreen hands it; it sends no requests and sets no click listeners, since SummaryScreen
 * handles taps.
 */
package com.wellevel.rentuladriver.summary;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevel.rentuladriver.R;
import com.wellevel.rentuladriver.data.TripHistoryMessage;

import java.util.List;

public class SummaryAdapter extends RecyclerView.Adapter<SummaryAdapter.MyViewHolder> {
    int lastPosition = -1;
    FragmentActivity fragmentActivity;
    String deletedString = "";

    /**
     * The same reference SummaryScreen keeps in its tripList, so a position here is also a valid
     * index in the screen's tap handler.
     */
    private List<TripHistoryMessage> tripList;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, pickView, dropView, amountView, scheduleView,statusView,kmView;
        public ImageView roundedImage;

        /**
         * Looks up each row's views once, when the row is inflated, so binding only sets text.
         */
        public MyViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.user_name);
            pickView = (TextView) view.findViewById(R.id.pickup_address);
            dropView = (TextView) view.findViewById(R.id.drop_address);
            statusView = (TextView) view.findViewById(R.id.status_trext);
            kmView = (TextView) view.findViewById(R.id.distance);
            amountView = (TextView) view.findViewById(R.id.price_text);
            scheduleView= (TextView) view.findViewById(R.id.schdeule_time);
            roundedImage = (ImageView) view.findViewById(R.id.user_image);

        }
    }


    public SummaryAdapter(FragmentActivity fragmentActivity, List<TripHistoryMessage> tripList) {
        this.fragmentActivity = fragmentActivity;
        this.tripList = tripList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.summary_grid, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Fields are read without null checks; getBooking_status in particular must not return
        // null, because equalsIgnoreCase is called on it.
        TripHistoryMessage trip = tripList.get(position);

        holder.nameView.setText(trip.getFirst_name());
        holder.pickView.setText(trip.getFrom_location());
        holder.dropView.setText(trip.getTo_location());
        // Price and distance are shown as the server sends them, only wrapped in text.
        holder.amountView.setText("Rs. "+trip.getPrise());
        // For example, a price of "150" and a distance of "12.5" appear as "Rs. 150" and "12.5
        // KM".
        holder.kmView.setText(trip.getTotal_distance()+" KM");
        holder.scheduleView.setText(trip.getDate());
        // Booking status "2" shows Cancelled and "3" shows Completed. Any other value shows no
        // status, so a recycled row does not keep the one of the trip before.
        if (tripList.get(position).getBooking_status().equalsIgnoreCase("2")) {
            holder.statusView.setText("Cancelled");
        } else if (tripList.get(position).getBooking_status().equalsIgnoreCase("3")) {
            holder.statusView.setText("Completed");
        } else {
            holder.statusView.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the list size; SummaryScreen shows its empty view rather than an
        // adapter for an empty list.
        return tripList.size();
    }

}
