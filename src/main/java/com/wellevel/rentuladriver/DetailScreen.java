/*
 * Shows the driver and vehicle details saved in the session for confirmation, requires two check
 * boxes, then posts every field as a URL-encoded form to the sign-up endpoint. onCreate sets the
 * layout and calls setUPUI, which binds the views, wires the listeners and fills the text through
 * setValueSession. The check-box listeners keep checkOne and checkTwo at "1" or "0". When both are
 * "1", onClick reloads the session values, encodes them and hands the form to signUpUrl. The last
 * status code in the JSON reply picks the toast and the next screen.
 */
package com.wellevel.rentuladriver;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.wellevel.rentuladriver.rest.ApiClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the click listener for both the back layout and the submit button, and onClick
 * tells them apart by view id.
 */
public class DetailScreen extends AppCompatActivity implements View.OnClickListener{

    TextView NameTextView;
    TextView phoneTextView;
    TextView emailTextView;
    TextView dofTextView;
    TextView aadharTextView;
    TextView licenseTextView;
    TextView makeTextView;
    TextView modelTextView;
    TextView yearTextView;
    TextView safetyTextView;
    TextView passengerTextView;
    TextView kmTextView;
    TextView vehicleTextView;
    TextView registrationTextView;
    LinearLayout goBackLayout;
    CheckBox checkBoxone;
    CheckBox checkBoxTwo;
    Button submitButton;

    /**
     * Each starts as "" and takes its session value, raw for display at first; on submit the value
     * is replaced in place by its URL-encoded form.
     */
    String first_name ="";
    String last_name ="";
    String driver_mobile_num ="";
    String whatsapp_avail ="";
    String driver_email ="";
    String password ="";
    String driver_dob ="";
    String aadhar_r_pan ="";
    String license_num ="";
    String make ="";
    String vehicle_model ="";
    String reg_date ="";
    String safety_feature ="";
    String numof_passengers ="";
    String km_travelled ="";
    String vehicle_type ="";
    String vehicle_number ="";

    /**
     * Written by every reply and never reset, so a reply with an empty message array leaves the
     * previous values, initially "", and then no status branch runs.
     */
    String status="";
    String data = "";

    /**
     * Each flag is "1" while its check box is checked and "0" otherwise; the initial "0" matches a
     * check box that starts unchecked.
     */
    String checkOne="0";
    String checkTwo="0";

    SessionManager sessionManager;
    /**
     * Replaced by a new queue on every submit in signUpUrl.
     */
    private RequestQueue requestQueue;

    /**
     * Created lazily by showProgressDialog and reused on later submits.
     */
    ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_confirmation_screen);

        // Must be set before setUPUI, because setValueSession reads from it while building the
        // screen.
        sessionManager = new SessionManager(this);
        setUPUI();
    }

    private void setUPUI() {
        NameTextView=(TextView)findViewById(R.id.name);
        phoneTextView=(TextView)findViewById(R.id.phone);
        emailTextView=(TextView)findViewById(R.id.email);
        dofTextView=(TextView)findViewById(R.id.datofbirth);
        aadharTextView=(TextView)findViewById(R.id.aadhar);
        licenseTextView=(TextView)findViewById(R.id.license);
        makeTextView=(TextView)findViewById(R.id.make);
        modelTextView=(TextView)findViewById(R.id.model);
        yearTextView=(TextView)findViewById(R.id.year);
        safetyTextView=(TextView)findViewById(R.id.safety_features);
        passengerTextView=(TextView)findViewById(R.id.passenger);
        kmTextView=(TextView)findViewById(R.id.km);
        vehicleTextView =(TextView)findViewById(R.id.vehicle_type);
        registrationTextView=(TextView)findViewById(R.id.registration_number);
        goBackLayout=(LinearLayout)findViewById(R.id.go_back_layout);
        checkBoxone=(CheckBox)findViewById(R.id.certify);
        checkBoxTwo=(CheckBox)findViewById(R.id.chla_term);
        submitButton=(Button)findViewById(R.id.sumbit);
        goBackLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    
        // The flag follows the check box state, so onClick only has to compare strings.
        checkBoxone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {  
               if (b){
                   checkOne="1";
               }else{
                   checkOne="0";
               }
            }
        });
    
        checkBoxTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    checkTwo="1";
                }else{
                    checkTwo="0";
                }
            }
        });
        // Runs only after every view above is bound, since setValueSession writes into them.
        setValue();
    }

    private void setValue() {
        setValueSession();
    }

    private void setValueSession() {
        // Vehicle values are assigned as stored, so a missing key leaves null, which the labels
        // below print as "null".
        HashMap<String, String> hashMap = sessionManager.getVechile();
        make = hashMap.get("make");
        vehicle_model = hashMap.get("vehicle_model");
        reg_date = hashMap.get("reg_date");
        safety_feature = hashMap.get("safety_feature");
        km_travelled = hashMap.get("km_travelled");
        vehicle_number = hashMap.get("vehicle_number");
        vehicle_type = hashMap.get("vehicle_type");
        numof_passengers = hashMap.get("numof_passengers");

        Log.e("make",""+make);
        Log.e("vehicle_model",""+vehicle_model);
        Log.e("reg_date",""+reg_date);
        Log.e("safety_feature",""+safety_feature);
        Log.e("km_travelled",""+km_travelled);
        Log.e("vehicle_number",""+vehicle_number);
        Log.e("vehicle_type",""+vehicle_type);
        Log.e("numof_passengers",""+numof_passengers);

        HashMap<String, String> userDetail = sessionManager.getUserDetails();
        // The "" + prefix turns a missing user value into the text "null" instead of null.
        first_name = ""+userDetail.get("first_name");
        last_name = ""+userDetail.get("last_name");
        driver_mobile_num = ""+userDetail.get("driver_mobile_num");
        whatsapp_avail = ""+userDetail.get("whatsapp_avail");
        driver_email = ""+userDetail.get("driver_email");
        password = ""+userDetail.get("password");
        driver_dob = ""+userDetail.get("driver_dob");
        aadhar_r_pan = ""+userDetail.get("aadhar_r_pan");
        license_num = ""+userDetail.get("license_num");

        // Each label is followed by its raw value, e.g. first "A" and last "B" give "Name : A B".
        NameTextView.setText("Name : "+first_name +" "+last_name);
        phoneTextView.setText("Ph # : "+driver_mobile_num);
        emailTextView.setText("Email : "+driver_email);
        dofTextView.setText("Date of Birth : "+driver_dob);
        aadharTextView.setText("Aadhar Card No : "+aadhar_r_pan);
        licenseTextView.setText("License No : "+license_num);
        makeTextView.setText("Make : "+make);
        modelTextView.setText("Model : "+vehicle_model);
        yearTextView.setText("Year : "+reg_date);
        safetyTextView.setText("Safety Feature : "+safety_feature);
        passengerTextView.setText("Passengers : "+numof_passengers);
        kmTextView.setText("Total km : "+km_travelled);
        vehicleTextView.setText("Vehicle Type : "+vehicle_type);
        registrationTextView.setText("Registered No : "+vehicle_number);
    }

    @Override
    public void onClick(View view) {
        if(goBackLayout.getId()==view.getId()){
            onBackPressed();
        }else if(submitButton.getId()==view.getId()){
            // Certify is checked first, so with both boxes unchecked only the certify dialog
            // appears.
            if(checkOne.equalsIgnoreCase("0")){
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setTitle("Chalo driver");          
                alertDialogBuilder.setMessage("Please select certify");
                // The empty handler just lets the button close the dialog.
                alertDialogBuilder.setPositiveButton("ok",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }else if (checkTwo.equalsIgnoreCase("0")){
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setTitle("Chalo driver");               
                alertDialogBuilder.setMessage("Please select terms and condition");          
                alertDialogBuilder.setPositiveButton("ok",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }else {
                // Values are reloaded instead of reusing the fields, because an earlier submit
                // replaced them with encoded text; encoding again would turn "a b" into "a+b" and
                // then "a%2Bb".
                HashMap<String, String> hashMap = sessionManager.getVechile();
                Log.e("hashMap",""+hashMap);
                 make = hashMap.get("make");
                 vehicle_model = hashMap.get("vehicle_model");
                 reg_date = hashMap.get("reg_date");
                 safety_feature = hashMap.get("safety_feature");
                 km_travelled = hashMap.get("km_travelled");
                 vehicle_number = hashMap.get("vehicle_number");
                 vehicle_type = hashMap.get("vehicle_type");
                 numof_passengers = hashMap.get("numof_passengers");

                Log.e("make",""+make);
                Log.e("vehicle_model",""+vehicle_model);
                Log.e("reg_date",""+reg_date);
                Log.e("safety_feature",""+safety_feature);
                Log.e("km_travelled",""+km_travelled);
                Log.e("vehicle_number",""+vehicle_number);
                Log.e("vehicle_type",""+vehicle_type);
                Log.e("numof_passengers",""+numof_passengers);

                HashMap<String, String> userDetail = sessionManager.getUserDetails();
                 first_name = ""+userDetail.get("first_name");
                 last_name = ""+userDetail.get("last_name");
                 driver_mobile_num = ""+userDetail.get("driver_mobile_num");
                 whatsapp_avail = ""+userDetail.get("whatsapp_avail");
                 driver_email = ""+userDetail.get("driver_email");
                 password = ""+userDetail.get("password");
                 driver_dob = ""+userDetail.get("driver_dob");
                 aadhar_r_pan = ""+userDetail.get("aadhar_r_pan");
                 license_num = ""+userDetail.get("license_num");

                 // Only creates the dialog; it has to run before signUpUrl, which calls show on
                 // it.
                 showProgressDialog();

                try {
                    // Spaces become "+" and "&" becomes "%26", so no value can break into a new
                    // form pair. If the catch runs, the fields encoded so far stay encoded and the
                    // rest stay raw.
                    first_name = URLEncoder.encode(first_name, "utf-8");
                    last_name = URLEncoder.encode(last_name, "utf-8");
                    driver_mobile_num = URLEncoder.encode(driver_mobile_num, "utf-8");
                    whatsapp_avail = URLEncoder.encode(whatsapp_avail, "utf-8");
                    driver_email = URLEncoder.encode(driver_email, "utf-8");
                    password = URLEncoder.encode(password, "utf-8");
                    driver_dob = URLEncoder.encode(driver_dob, "utf-8");
                    aadhar_r_pan = URLEncoder.encode(aadhar_r_pan, "utf-8");
                    license_num = URLEncoder.encode(license_num, "utf-8");
                    make = URLEncoder.encode(make, "utf-8");
                    vehicle_model = URLEncoder.encode(vehicle_model, "utf-8");
                    reg_date = URLEncoder.encode(reg_date, "utf-8");
                    safety_feature = URLEncoder.encode(safety_feature, "utf-8");
                    km_travelled = URLEncoder.encode(km_travelled, "utf-8");
                    vehicle_number = URLEncoder.encode(vehicle_number, "utf-8");
                    vehicle_type = URLEncoder.encode(vehicle_type, "utf-8");
                    numof_passengers = URLEncoder.encode(numof_passengers, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // the details go in the body of a POST, never in the URL, where they would be logged
                String signUpUrl = ApiClient.BASE_URL + "driver_signup.php";
                // Pairs are joined with "&" in a fixed key order, with each value already encoded
                // above.
                String signUpForm = "first_name=" + first_name +
                        "&last_name=" + last_name + "&driver_mobile_num=" + driver_mobile_num + "&whatsapp_avail=" + whatsapp_avail +
                        "&driver_email=" + driver_email + "&password=" + password + "&driver_dob=" + driver_dob + "&aadhar_r_pan=" + aadhar_r_pan +
                        "&license_num=" + license_num+"&make="+make+"&vehicle_model="+vehicle_model+"&reg_date="+reg_date+"&safety_feature="+safety_feature+
                        "&numof_passengers="+numof_passengers+"&km_travelled="+km_travelled+"&vehicle_type="+vehicle_type+"&vehicle_number="+vehicle_number;
                signUpUrl(signUpUrl, signUpForm);

                // the password is masked before the URL is logged
                Log.e("regurl", signUpUrl.replaceAll("password=[^&]*", "password=***"));

            }
        }
    }


    /**
     * Does not show the dialog; signUpUrl shows it once the request is being built.
     */
    private void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("please wait...");
            mProgressDialog.setIndeterminate(true);
        }
    }

    /**
     * Does nothing unless the dialog is on screen, and hide keeps the object for the next submit.
     */
    private void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.hide();
        }
    }



    /**
     * Sends form as the POST body to url and handles the JSON reply on the main thread through the
     * listeners.
     */
    private void signUpUrl(String url, final String form) {
        mProgressDialog.show();
        Log.e("AllcateryApi",""+url.replaceAll("password=[^&]*", "password=***"));
        requestQueue = Volley.newRequestQueue(this);
        // The JSON body argument is null; the real body comes from the getBody override below.
        JsonObjectRequest jor = new JsonObjectRequest(Request.Method.POST, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Expects {"message":[{"status":...,"data":...}]}; the loop overwrites
                            // both fields, so the last entry wins.
                            JSONArray messageArray = response.getJSONArray("message");
                            for (int i = 0; i < messageArray.length(); i++) {
                                JSONObject jsonObject = messageArray.getJSONObject(i);
                                status = jsonObject.getString("status");
                                data = jsonObject.getString("data");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        hideProgressDialog();
                        // 1 signs out and opens Thank, 0 only shows data, 2 to 5 reopen
                        // RegistrationScreen, 6 opens VehcleInfo; any other value only closes the
                        // dialog.
                        if (status.equalsIgnoreCase("1")){
                            Log.e("status",""+status);
                            Toast.makeText(DetailScreen.this, ""+data, Toast.LENGTH_LONG).show();
                            // The session is cleared before Thank starts, so the stored driver and
                            // vehicle values are gone after a status of 1.
                            sessionManager.logoutUser();
                            Intent intent = new Intent(DetailScreen.this,Thank.class);
                            startActivity(intent);
                        }else if (status.equalsIgnoreCase("0")){
                            Log.e("status",""+status);
                            Toast.makeText(DetailScreen.this, ""+data, Toast.LENGTH_LONG).show();
                        }else if(status.equalsIgnoreCase("2")){
                            Log.e("status",""+status);
                            Toast.makeText(DetailScreen.this, ""+data, Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(DetailScreen.this,RegistrationScreen.class);
                            startActivity(intent);
                        }else if(status.equalsIgnoreCase("3")){
                            Log.e("status",""+status);
                            Toast.makeText(DetailScreen.this, ""+data, Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(DetailScreen.this,RegistrationScreen.class);
                            startActivity(intent);

                        }else if(status.equalsIgnoreCase("4")){
                            Log.e("status",""+status);
                            Toast.makeText(DetailScreen.this, ""+data, Toast.LENGTH_LONG).show();
                            Log.e("status",""+status);
                            Intent intent = new Intent(DetailScreen.this,RegistrationScreen.class);
                            startActivity(intent);
                        }else if(status.equalsIgnoreCase("5")){
                            Toast.makeText(DetailScreen.this, ""+data, Toast.LENGTH_LONG).show();
                            Log.e("status",""+status);
                            Intent intent = new Intent(DetailScreen.this,RegistrationScreen.class);
                            startActivity(intent);
                        }else if(status.equalsIgnoreCase("6")){
                            Toast.makeText(DetailScreen.this, ""+data, Toast.LENGTH_LONG).show();
                            Log.e("status",""+status);
                            Intent intent = new Intent(DetailScreen.this,VehcleInfo.class);
                            startActivity(intent);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                Toast.makeText(DetailScreen.this, "Connection Failed!", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public String getBodyContentType() {
                // Matches the URL-encoded form built in onClick, so the server reads it as
                // ordinary form fields.
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public byte[] getBody() {
                // UTF-8 bytes, matching the charset named in the content type.
                return form.getBytes(Charset.forName("utf-8"));
            }
        };
        requestQueue.add(jor);
    }


}
