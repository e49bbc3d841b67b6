/*
 * Read-only profile screen that fills disabled fields from CommonData.mlogininfo, then asks the
 * backend how many trips the driver has left. The email field shows the driver id. The request
 * posts driver_id to subs_avail.php through Ion and parses the text reply with Gson into
 * Subscountdata.
 */
package com.wellevel.rentuladriver;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.wellevel.rentuladriver.data.CommonData;
import com.wellevel.rentuladriver.data.Subscountdata;
import com.wellevel.rentuladriver.rest.ApiClient;

public class ProfileScreen extends AppCompatActivity {
    EditText nameEditText, phoneEditText, emailEditText, vehicletype;
    TextView tripsavail;
    ImageView profileImageView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_screen);
        tripsavail=(TextView)findViewById(R.id.tripsavail);
        vehicletype=(EditText)findViewById(R.id.vehicletype);
        nameEditText=(EditText)findViewById(R.id.name_text);
        phoneEditText=(EditText)findViewById(R.id.phone_text);
        emailEditText=(EditText)findViewById(R.id.email_text);
        // CommonData.mlogininfo must already be set by MainActivity's login or auto-login path,
        // because it is read here without a check.
        vehicletype.setText(CommonData.mlogininfo.getVehicleType());
        nameEditText.setText(CommonData.mlogininfo.getDriverName());
        phoneEditText.setText(CommonData.mlogininfo.getDriverMobileNum());
        emailEditText.setText(CommonData.mlogininfo.getDriverId());
        // Disabling the fields makes the profile view-only; nothing typed here is sent anywhere.
        vehicletype.setEnabled(false);
        nameEditText.setEnabled(false);
        phoneEditText.setEnabled(false);
        emailEditText.setEnabled(false);

        Ion.with(getApplicationContext())
              .load(ApiClient.BASE_URL + "subs_avail.php")
              .setBodyParameter("driver_id",CommonData.mlogininfo.getDriverId())
              .asString()
              .setCallback(new FutureCallback<String>() {
                  @Override
                  public void onCompleted(Exception e, String result) {
                      // The Exception passed to the callback is not checked; any failure lands in
                      // the catch and is shown as a toast. A network error gives a null result,
                      // Gson returns null for it, and the next line then throws. Malformed JSON or
                      // a missing subscount lands in the catch in the same way.
                      try {
                          Gson gson = new Gson();
                          Subscountdata sd=gson.fromJson(result,Subscountdata.class);
                          tripsavail.setText("Trips Available: "+sd.getSubscount().getCount());
                      }catch (Exception e1){
                          Toast.makeText(ProfileScreen.this, ""+e1,Toast.LENGTH_SHORT).show();
                      }
                  }
              });
    }
}
