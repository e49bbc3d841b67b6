/*
 * Reads eight vehicle fields and, on submit, passes them as strings to
 * SessionManager.creatvechinf, then opens DetailScreen. It follows the same pattern as
 * RegistrationScreen: nothing is checked, empty fields go through as empty strings, and the data
 * is stored before the next screen starts.
 */
package com.wellevel.rentuladriver;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * Second step of the driver sign-up: the vehicle's details, kept by SessionManager, then
 * DetailScreen shows both steps for confirmation.
 */
public class VehcleInfo extends AppCompatActivity {
    Button submit;
    /**
     * Two fields read views whose ids do not match their names: regdate reads R.id.year, and
     * passengers reads R.id.passenger.
     */
    EditText make, model, regdate, safety, passengers, km, vehicletype, vehiclenumber;
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehcle_info);
        sessionManager = new SessionManager(this);
        submit = (Button) findViewById(R.id.submit);
        make = (EditText) findViewById(R.id.make);
        model = (EditText) findViewById(R.id.model);
        regdate = (EditText) findViewById(R.id.year);
        safety = (EditText) findViewById(R.id.safety_features);
        passengers = (EditText) findViewById(R.id.passenger);
        km = (EditText) findViewById(R.id.km);
        vehicletype = (EditText) findViewById(R.id.vehicle_type);
        vehiclenumber = (EditText) findViewById(R.id.registration_number);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The argument order must follow creatvechinf's parameters. All eight are Strings,
                // so a swap would still compile.
                sessionManager.creatvechinf(make.getText().toString(), model.getText().toString(),
                        regdate.getText().toString(), safety.getText().toString(), passengers.getText().toString(),
                        km.getText().toString(), vehicletype.getText().toString(), vehiclenumber.getText().toString());
                // DetailScreen opens only after this step's values have been handed to
                // SessionManager.
                startActivity(new Intent(VehcleInfo.this, DetailScreen.class));
            }
        });
    }
}
