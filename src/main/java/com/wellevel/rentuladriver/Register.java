/*
 * Collects six sign-up fields, validates them locally, and posts them to the server through a
 * Retrofit call, moving to Splash when the server reports success. onCreate binds the views and
 * installs a click listener. On each tap the listener copies the text into the string fields,
 * checks blanks and lengths, then the email pattern, then connectivity, and only then calls
 * registrationNewUser. That method enqueues the request asynchronously. Its callback reads the
 * first Message in the body, shows its result text, and opens Splash when the status is "1".
 */
package com.wellevel.rentuladriver;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.wellevel.rentuladriver.data.Message;
import com.wellevel.rentuladriver.data.RegisterForm;
import com.wellevel.rentuladriver.rest.ApiClient;
import com.wellevel.rentuladriver.rest.ApiInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Register extends AppCompatActivity {
    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9.-]+\\.+[a-zA-Z]+";
    Button submit;
    EditText mobilenumber, password, energenceno, emailid, firstname, lastname;
    /**
     * Overwritten from the EditTexts on every tap, so they always hold the last submitted values.
     */
    String mobilenumbers, passwords, energencenos, emailids, firstnames, lastnames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // findViewById only finds these ids after setContentView has inflated activity_register;
        // called earlier it would return null.
        submit = (Button) findViewById(R.id.submit);
        firstname = (EditText) findViewById(R.id.firstname);
        lastname = (EditText) findViewById(R.id.lastname);
        emailid = (EditText) findViewById(R.id.emailid);
        mobilenumber = (EditText) findViewById(R.id.mobilenumber);
        energenceno = (EditText) findViewById(R.id.energenceno);
        password = (EditText) findViewById(R.id.password);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                firstnames = firstname.getText().toString();
                lastnames = lastname.getText().toString();
                emailids = emailid.getText().toString();
                passwords = password.getText().toString();
                mobilenumbers = mobilenumber.getText().toString();
                energencenos = energenceno.getText().toString();
                // Blank checks use trim(), except for the password, so a password of only spaces
                // passes. Mobile and emergency numbers must be exactly 10 characters after
                // trimming: "98765 43210" is 11 and fails. The untrimmed strings are what get
                // sent.
                if (!firstnames.trim().isEmpty() && !lastnames.trim().isEmpty() && !emailids.trim().isEmpty() && !passwords.isEmpty() && !mobilenumbers.trim().isEmpty() && mobilenumbers.trim().length() == 10 && energencenos.trim().length() == 10 && !energencenos.trim().isEmpty()) {

                    // The email is tested untrimmed, so a trailing space makes a valid address
                    // fail the pattern.
                    if (!emailids.matches(emailPattern)) {
                        Toast.makeText(Register.this, "Enter Correct Email ID", Toast.LENGTH_SHORT).show();
                    } else {
                        // Checking connectivity first means no request is queued while offline;
                        // the user only sees a toast.
                        if (isNetworkAvailable()) {

                            registrationNewUser(firstnames, lastnames, emailids, passwords, mobilenumbers, energencenos);
                        } else {

                            Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Fill all field", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    public void registrationNewUser(String firstName, String lastName, String emailAddress, String userPassword, String phoneNumber, String emergencyNumber) {
        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class);

        // The interface takes the phone and emergency numbers before the password, which is a
        // different order from this method's parameters.
        Call<RegisterForm> call = apiInterface.createRegistration(firstName, lastName, emailAddress, phoneNumber, emergencyNumber, userPassword

        );
        // enqueue returns at once; Retrofit on Android delivers onResponse and onFailure on the
        // main thread, which is why they can show toasts and start activities directly.
        call.enqueue(new Callback<RegisterForm>() {
            @Override
            public void onResponse(Call<RegisterForm> call, Response<RegisterForm> response) {
                int response_code = response.code();
                RegisterForm result = response.body();
                // Only a 200 reads the body. A 400 or 500 shows the maintenance toast, and any
                // other code shows nothing.
                if (response_code == 200) {
                    Log.d("", "Registration_eqnn" + response.code());
                    List<Message> check = result.getMessage();
                    Message check1 = check.get(0);
                    // Concatenating with "" turns a null status or result into the text "null"
                    // instead of throwing, so a missing status never equals "1".
                    String value = check1.getStatus() + "";
                    String message = check1.getResult() + "";
                    // Any exception thrown while showing the message or starting Splash is caught
                    // and shown as a toast with its text.
                    try {
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                        Log.e("error msg", message);

                        // Any status other than "1" leaves the user on the form with the server's
                        // message shown.
                        if (value.equals("1")) {
                            Intent intent = new Intent(getApplicationContext(), Splash.class);
                            startActivity(intent);
                            // finish() removes this screen, so pressing back from Splash does not
                            // return to the filled form.
                            finish();
                        }
                    }
                    catch (Exception e){

                        Toast.makeText(Register.this, "reg error "+e, Toast.LENGTH_SHORT).show();
                    }
                } else if (response_code == 400) {
                    Toast.makeText(Register.this, "Server Auto Maintanence is on Progress! Please try after some times", Toast.LENGTH_SHORT).show();
                } else if (response_code == 500) {
                    Toast.makeText(Register.this, "Server Auto Maintanence is on Progress! Please try after some times", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RegisterForm> call, Throwable t) {
                // Called when the request could not be made or the response could not be
                // converted; it shows the same text as a 400 or 500.
                Toast.makeText(Register.this, "Server Auto Maintanence is on Progress! Please try after some times", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo() returns null when no network is active, so the null check comes
        // before isConnected().
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


}
