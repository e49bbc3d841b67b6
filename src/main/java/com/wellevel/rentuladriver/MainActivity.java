/*
 * Login screen and app entry point; it decides whether a driver is already logged in. If the
 * "rentuladriver" preferences hold a non-empty status and a network is up, it rebuilds
 * CommonData.mlogininfo from them, registers the Firebase token with the backend, opens
 * MapsActivity, starts LocationUpdateService and finishes itself. Otherwise the sign-in button
 * sends the typed credentials to the server. On a status of "1", the returned record is saved
 * under the same preference keys that the auto-login path and LocationUpdateService read, and the
 * same token, map and service steps follow. A forgot-password dialog posts an email address and
 * shows the server's message.
 */
package com.wellevel.rentuladriver;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.wellevel.rentuladriver.data.CommonData;
import com.wellevel.rentuladriver.data.Dlogin;
import com.wellevel.rentuladriver.data.Driverlogin;
import com.wellevel.rentuladriver.data.Justsend;
import com.wellevel.rentuladriver.data.Message;
import com.wellevel.rentuladriver.data.result.Result;
import com.wellevel.rentuladriver.data.result.Results;
import com.wellevel.rentuladriver.rest.ApiClient;
import com.wellevel.rentuladriver.rest.ApiInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {
    Button signin;
    TextView username, back, forgotPassword;
    TextView password;
    /**
     * Shared by the login and forgot-password requests; it is created once, shown before each
     * request, and hidden in that request's response and failure callbacks.
     */
    ProgressDialog mProgressDialog;
    /**
     * Holds the last login reply; only its first element is ever read.
     */
    List<Driverlogin> logininfo;
    SharedPreferences pred;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Location permission matters because LocationUpdateService requests no updates when
        // neither fine nor coarse location is granted; the same set is requested again with code 1
        // at the end of onCreate.
        ActivityCompat.requestPermissions(MainActivity.this, new String[]{android.Manifest.permission.SYSTEM_ALERT_WINDOW, android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, 2);
        pred=getApplicationContext().getSharedPreferences("rentuladriver", Context.MODE_PRIVATE);
        signin = (Button) findViewById(R.id.login);
        username = (TextView) findViewById(R.id.username);
        password = (TextView) findViewById(R.id.password);
        back = (TextView) findViewById(R.id.clickBack);
        forgotPassword = (TextView) findViewById(R.id.forgot_password);
        // Read once at creation; it is non-empty only after a successful login stored it and
        // before LocationUpdateService's forced logout clears the file.
        final String status=pred.getString("status","");
        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openforgot();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen; the system back key is disabled by onBackPressed, so this
                // view is the in-screen way out.
                finish();
            }
        });
        // With no network, the auto-login is abandoned with a toast and the login form stays
        // usable.
        if(!status.equals("")){
            if (isInternetOn()) {
                // Rebuilt key for key, the same way LocationUpdateService.onCreate does it, so
                // both agree on the logged-in driver.
                CommonData.mlogininfo = new Driverlogin();
                CommonData.mlogininfo.setStatus(status);
                CommonData.mlogininfo.setDriverId(pred.getString("driverid", ""));
                CommonData.mlogininfo.setDriverMobileNum(pred.getString("mobile", ""));
                CommonData.mlogininfo.setDriverName(pred.getString("name", ""));
                CommonData.mlogininfo.setDriverPhoto(pred.getString("photo", ""));
                CommonData.mlogininfo.setVehicleType(pred.getString("vehicletype", ""));
                CommonData.mlogininfo.setResult(pred.getString("result", ""));
                CommonData.mlogininfo.setSessionkey(pred.getString("sessionkey", ""));
                FirebaseMessaging.getInstance().subscribeToTopic("news");
                // The device's current Firebase token is registered for this driver, with the
                // serverkey string resource passed as gcmupdate's third argument.
                String refreshedToken = FirebaseInstanceId.getInstance().getToken();
                Log.d("fire","token received");
                gcmupdate(CommonData.mlogininfo.getDriverId(), refreshedToken, getString(R.string.serverkey));
                Intent intent = new Intent(this, MapsActivity.class);
                startActivity(intent);
                startService(new Intent(this, LocationUpdateService.class));
                // Finishing keeps the login screen out of the back stack, so it is not left
                // beneath the map.
                finish();
            }else{
                Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
            }
        }
        signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showProgressDialog();
                // The spinner is shown first and hidden by loginverify's callbacks; both fields
                // are sent exactly as typed, including when empty.
                loginverify(username.getText().toString(),password.getText().toString());

            }
        });
        ActivityCompat.requestPermissions(MainActivity.this, new String[]{android.Manifest.permission.SYSTEM_ALERT_WINDOW,android.Manifest.permission.ACCESS_FINE_LOCATION,android.Manifest.permission.ACCESS_COARSE_LOCATION},1);

    }

    /**
     * Opens a dialog whose width is six sevenths of the screen. Submit sends the address, closes
     * the dialog and shows the spinner, which forgotpassword's callbacks hide.
     */
    public void openforgot() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.forgotpassword);
        dialog.setTitle("Forgot Password");
        final EditText text=(EditText)dialog. findViewById(R.id.femailid);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // Integer arithmetic on the width: a 1080 px screen gives 6*1080/7 = 6480/7 = 925 px, with
        // the fraction dropped.
        dialog.show();    dialog.getWindow().setLayout(6 * width / 7, ViewGroup.LayoutParams.WRAP_CONTENT);
        Button submitButton = (Button) dialog.findViewById(R.id.submitforgot);
        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                forgotpassword(text.getText().toString());
                dialog.dismiss();
                showProgressDialog();
            }
        });
    }

    /**
     * Posts the email address. On 200, the data of the first result entry is shown as the server's
     * message, and a missing value is printed as "null". Codes 400 and 500 get a generic
     * server-down toast; any other code only hides the spinner.
     */
    private void forgotpassword(String email) {

        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class);
        Call<Results> call = apiInterface.forgotpasword(email);
        call.enqueue(new Callback<Results>() {
            @Override
            public void onResponse(Call<Results> call, Response<Results> response) {
                int response_code = response.code();
                Results result = response.body();
                hideProgressDialog();
                if (response_code == 200) {
                    Log.d("BookPage1", "Registration_eqnn" + response.code());
                    Result m1 = result.getResult().get(0);
                    Toast.makeText(MainActivity.this, m1.getData()+"", Toast.LENGTH_LONG).show();

                        } else if (response_code == 400) {
                            Toast.makeText(MainActivity.this, "Server down! Please try after some times",
                                    Toast.LENGTH_SHORT).show();
                    Log.e("BookPage1", "400 error");
                } else if (response_code == 500) {
                    Toast.makeText(MainActivity.this, "Server down! Please try after some times",
                            Toast.LENGTH_SHORT).show();
                    Log.e("BookPage1", "500 error");
                }
            }

            @Override
            public void onFailure(Call<Results> call, Throwable t) {
                hideProgressDialog();
                Toast.makeText(MainActivity.this, "Connection Failed!",
                        Toast.LENGTH_SHORT).show();
                Log.d("Registration_eqnn", "" + t);
                Log.d("Registration_eqnn", "" + call);

            }
        });
    }


    /**
     * On 200, the first driverlogin entry decides the outcome. Status "1" means the login was
     * accepted; anything else shows the server's result text and leaves the form as it is.
     */
    private void loginverify(String user,String pass) {

        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class);
        Call<Dlogin> call = apiInterface.dlogin(user,pass);
        call.enqueue(new Callback<Dlogin>() {
            @Override
            public void onResponse(Call<Dlogin> call, Response<Dlogin> response) {
                int response_code = response.code();
                Dlogin result = response.body();
                hideProgressDialog();
                if (response_code == 200) {
                    Log.d("BookPage1", "Registration_eqnn" + response.code());
                    logininfo=result.getDriverlogin();
                    if(logininfo.get(0).getStatus().equals("1"))
                    {

                        CommonData.mlogininfo=logininfo.get(0);
                        // Every field is saved under the keys that onCreate and
                        // LocationUpdateService.onCreate read back; commit completes before the
                        // service is started below, so the service reads the new values.
                        SharedPreferences.Editor editor = pred.edit();
                        editor.putString("status", CommonData.mlogininfo.getStatus());
                        editor.putString("driverid", CommonData.mlogininfo.getDriverId());
                        editor.putString("mobile", CommonData.mlogininfo.getDriverMobileNum());
                        editor.putString("name", CommonData.mlogininfo.getDriverName());
                        editor.putString("photo", CommonData.mlogininfo.getDriverPhoto());
                        editor.putString("vehicletype", CommonData.mlogininfo.getVehicleType());
                        editor.putString("result", CommonData.mlogininfo.getResult());
                        editor.putString("sessionkey", CommonData.mlogininfo.getSessionkey());
                        editor.commit();
                        FirebaseMessaging.getInstance().subscribeToTopic("news");
                        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
                        Log.d("fire","token received");
                        gcmupdate(CommonData.mlogininfo.getDriverId(), refreshedToken, getString(R.string.serverkey));

                        // Unlike the auto-login path, this path does not call finish, so the login
                        // screen stays beneath the map.
                        startActivity(new Intent(MainActivity.this,MapsActivity.class));
                        startService(new Intent(MainActivity.this,LocationUpdateService.class));
                    Toast.makeText(MainActivity.this,logininfo.get(0).getResult()+"",Toast.LENGTH_LONG).show();

                    }else{
                        Toast.makeText(MainActivity.this,logininfo.get(0).getResult()+"",Toast.LENGTH_LONG).show();

                    }

                    } else if (response_code == 400) {
                    Toast.makeText(MainActivity.this, "Server down! Please try after some times",
                            Toast.LENGTH_SHORT).show();
                    Log.e("BookPage1", "400 error");
                } else if (response_code == 500) {
                    Toast.makeText(MainActivity.this, "Server down! Please try after some times",
                            Toast.LENGTH_SHORT).show();
                    Log.e("BookPage1", "500 error");
                }
            }

            @Override
            public void onFailure(Call<Dlogin> call, Throwable t) {
                hideProgressDialog();
                Toast.makeText(MainActivity.this, "Connection Failed!",
                        Toast.LENGTH_SHORT).show();
                Log.d("Registration_eqnn", "" + t);
                Log.d("Registration_eqnn", "" + call);

            }
        });
    }

    /**
     * Left empty so the system back key does nothing on this screen.
     */
    public void onBackPressed() {

    }

    /**
     * Registers gcmid for driverId with the backend; gcmtype receives the serverkey string. The
     * callers do not wait for the reply. The server's result text is toasted whether its status is
     * "1" or not, and error codes and failures get the same generic toasts as the other requests.
     */
    private void gcmupdate(String driverId,String gcmid,String gcmtype) {

        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class);
        Call<Justsend> call = apiInterface.dgcmupdate(driverId, gcmid,gcmtype);
        call.enqueue(new Callback<Justsend>() {
            @Override
            public void onResponse(Call<Justsend> call, Response<Justsend> response) {
                int response_code = response.code();
                Justsend result = response.body();
                if (response_code == 200) {
                    Log.d("BookPage1", "Registration_eqnn" + response.code());
                    Message m1=result.getMessage().get(0);
                    if(m1.getStatus().equals("1")){
                        Toast.makeText(MainActivity.this,m1.getResult()+"",Toast.LENGTH_LONG).show();
                    }else{
                        Toast.makeText(MainActivity.this,m1.getResult()+"",Toast.LENGTH_LONG).show();
                    }
                } else if (response_code == 400) {
                    Toast.makeText(MainActivity.this, "Server down! Please try after some times",
                            Toast.LENGTH_SHORT).show();
                    Log.e("BookPage1", "400 error");
                } else if (response_code == 500) {
                    Toast.makeText(MainActivity.this, "Server down! Please try after some times",
                            Toast.LENGTH_SHORT).show();
                    Log.e("BookPage1", "500 error");
                }
            }

            @Override
            public void onFailure(Call<Justsend> call, Throwable t) {
                Toast.makeText(MainActivity.this, "Connection Failed!",
                        Toast.LENGTH_SHORT).show();
                Log.d("Registration_eqnn", "" + t);
                Log.d("Registration_eqnn", "" + call);

            }
        });
    }

    /**
     * Returns true only when the mobile or the wifi network is CONNECTED. Every other case returns
     * false, including a missing network or a state such as CONNECTING. Example: wifi CONNECTING
     * with mobile DISCONNECTED fails the first test and returns false from the second.
     */
    public final boolean isInternetOn() {

        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // a device without a mobile radio (or without wifi) has no network info of that type
        NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE), wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if ((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED)) {

            return true;
        } else if ((mobile != null && mobile.getState() == NetworkInfo.State.DISCONNECTED) || (wifi != null && wifi.getState() == NetworkInfo.State.DISCONNECTED)) {

            return false;
        }

        return false;
    }

    /**
     * The single dialog is created on the first call and reused; later calls just show it again.
     */
    private void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(MainActivity.this);
            mProgressDialog.setMessage("please wait...");
            mProgressDialog.setIndeterminate(true);
        }

        mProgressDialog.show();
    }

    /**
     * hide is used instead of dismiss, so the same dialog object can be shown again by
     * showProgressDialog.
     */
    private void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.hide();
        }
    }


}
