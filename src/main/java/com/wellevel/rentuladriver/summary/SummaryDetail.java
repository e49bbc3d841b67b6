/*
 * Builds the whole screen in code rather than from a layout: one TextView, padded on every side,
 * holding one line for each FIELDS entry.
 */
package com.wellevel.rentuladriver.summary;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Shows one past trip: the extras that SummaryScreen puts, each under its label.
 */
public class SummaryDetail extends AppCompatActivity {
    /**
     * Each pair is an extra key followed by its label, and the order here is the order on screen.
     * A missing extra prints as "null", for example "Status: null".
     */
    static final String[][] FIELDS = {{"name", "Customer"}, {"carname", "Vehicle"}, {"date", "Date"},
            {"pickup", "Pickup"}, {"drop", "Drop"}, {"kg", "Distance (km)"}, {"cash", "Amount (Rs.)"},
            {"status", "Status"}, {"flat", "Pickup latitude"}, {"flan", "Pickup longitude"},
            {"tlat", "Drop latitude"}, {"tlan", "Drop longitude"}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder();
        for (String[] field : FIELDS) {
            text.append(field[1]).append(": ").append(getIntent().getStringExtra(field[0])).append('\n');
        }
        TextView detailView = new TextView(this);
        // setPadding takes pixels, so this margin does not scale with screen density.
        detailView.setPadding(32, 32, 32, 32);
        detailView.setText(text);
        setContentView(detailView);
    }
}
