/*
 * Reads nine text fields and, on submit, passes them all as strings to SessionManager in one call,
 * then opens VehcleInfo. Nothing is checked here, so empty fields are passed on as empty strings.
 * SessionManager is built in onCreate against this activity, before the listener can ever run.
 */
package com.wellevel.rentuladriver;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * First step of the driver sign-up: the personal details, kept by SessionManager until
 * DetailScreen sends them with the vehicle's.
 */
public class RegistrationScreen extends AppCompatActivity {
    Button submit;
    /**
     * One field for each value passed to createREGISTRATION.
     */
    EditText firstname, lastname, mobilenumber, whatsapp, emailid, password, dob, aadhar, license;
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_screen);
        sessionManager = new SessionManager(this);
        submit = (Button) findViewById(R.id.submit);
        firstname = (EditText) findViewById(R.id.firstname);
        lastname = (EditText) findViewById(R.id.lastname);
        mobilenumber = (EditText) findViewById(R.id.mobilenumber);
        whatsapp = (EditText) findViewById(R.id.whatsapp);
        emailid = (EditText) findViewById(R.id.emailid);
        password = (EditText) findViewById(R.id.password);
        dob = (EditText) findViewById(R.id.datofbirth);
        aadhar = (EditText) findViewById(R.id.aadhar);
        license = (EditText) findViewById(R.id.license);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The argument order must follow createREGISTRATION's parameters. Every argument
                // is a String, so swapping two would still compile and would store each value
                // under the other's name.
                sessionManager.createREGISTRATION(firstname.getText().toString(), lastname.getText().toString(),
                        mobilenumber.getText().toString(), whatsapp.getText().toString(), emailid.getText().toString(),
                        password.getText().toString(), dob.getText().toString(), aadhar.getText().toString(),
                        license.getText().toString());
                // The details are stored before VehcleInfo starts. This screen is not finished, so
                // pressing back returns to the text the driver typed.
                startActivity(new Intent(RegistrationScreen.this, VehcleInfo.class));
            }
        });
    }
}
