/*
 * Shows the fare summary for the trip that was just stopped, reading every trip value from the
 * static MapsActivity.resultonstop, so that object must be set before this screen opens. The
 * submit button resets MapsActivity.payment_collecting to 0, reopens MapsActivity and closes this
 * screen.
 */
package com.wellevel.rentuladriver;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class Billing extends AppCompatActivity{
    TextView timetotal;
    TextView totaldistance;
    TextView billtotalamt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing);
        TextView cbcurrentloc = (TextView) findViewById(R.id.cbcurrentloc);
        TextView cbdestloc = (TextView) findViewById(R.id.cbdestloc);
        totaldistance = (TextView) findViewById(R.id.totaldistance);
        timetotal = (TextView) findViewById(R.id.timetotal);
        billtotalamt = (TextView) findViewById(R.id.billtotalamt);
        TextView drivername = (TextView) findViewById(R.id.drivernamefield);
        TextView billvehicle_no = (TextView) findViewById(R.id.billvehno);
        TextView ratingbill = (TextView) findViewById(R.id.ratingbill);
        // Concatenating with an empty string turns the returned value into text, so a null
        // location shows as the word "null" instead of failing in setText.
        cbcurrentloc.setText(""+MapsActivity.resultonstop.getStartLocation());
        cbdestloc.setText(""+MapsActivity.resultonstop.getStopLocation());
        ratingbill.setText("");
        CircleImageView drivercirclephoto = (CircleImageView) findViewById(R.id.drivercirclephoto);
        Picasso.with(getApplicationContext()).load("http://google.com/picture.jpg")
                .placeholder(R.drawable.d_o_profilepic)
                .into(drivercirclephoto);
        // Must come after totaldistance and billtotalamt are looked up, because getpaymentdetails
        // writes into those fields.
        getpaymentdetails();

        Button submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared flag is cleared before the map screen is started, and finish removes
                // the bill so Back does not return to it.
                MapsActivity.payment_collecting=0;
                startActivity(new Intent(getApplicationContext(),MapsActivity.class));
                finish();
            }
        });
    }

    /**
     * Throws if MapsActivity.resultonstop is null; distance and amount are turned into text the
     * same way as the locations.
     */
    public void getpaymentdetails(){
       totaldistance.setText(MapsActivity.resultonstop.getTotalDistance()+"");
       timetotal.setText("");
       billtotalamt.setText(MapsActivity.resultonstop.getAmount()+"");
    }
}
