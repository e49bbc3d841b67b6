/*
 * Runs in the background, tracking the device's GPS position and reporting it to the backend.
 * onCreate rebuilds the shared login record in CommonData from the "rentuladriver" preferences, so
 * the service works even if it is started without the login screen running first. Each start
 * registers a listener that writes every fix into CommonData.mlocation, plus a timer that posts
 * that fix through backendlocationupdate every 10 seconds, as long as a fix exists and a non-empty
 * status is stored. The server's reply can force a logout (status -1). It can also bring
 * MainActivity to the front when the booking status differs from the one kept in "rentuldloc".
 */
package com.wellevel.rentuladriver;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.wellevel.rentuladriver.data.CommonData;
import com.wellevel.rentuladriver.data.Dcurrentstatus;
import com.wellevel.rentuladriver.data.Driverlogin;
import com.wellevel.rentuladriver.rest.ApiClient;
import com.wellevel.rentuladriver.rest.ApiInterface;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationUpdateService extends Service {
    private WindowManager windowManager;
    private ImageView chatHead;
    private LinearLayout lr,lr1;
    WindowManager.LayoutParams params;
    /**
     * Static so that the static callbacks in backendlocationupdate can show toasts, read
     * preferences and start activities; it is set only in onCreate, so those callbacks rely on
     * onCreate having run.
     */
    static Context c;
    private ImageView task, locate;
    SharedPreferences pred;
    /**
     * Separate preference file holding only "laststatus", the booking status from the previous
     * server reply, which each new reply is compared against to detect a change.
     */
    static SharedPreferences locpred;
    long lastPressTime=0, pressTime=0;
    static  int var=1;
    /**
     * Upload timer; it is cancelled in onDestroy and replaced on every onStartCommand.
     */
    Timer t;
    /**
     * The currently registered GPS listener, kept so it can be unregistered before a new one is
     * made and when the service is destroyed.
     */
    LocationListener locationListener;
    @Override
    public void onCreate() {
        super.onCreate();
        c=getBaseContext();
        pred=getApplicationContext().getSharedPreferences("rentuladriver", Context.MODE_PRIVATE);
        locpred=getApplicationContext().getSharedPreferences("rentuldloc", Context.MODE_PRIVATE);
        // An empty status means no driver is logged in; every field falls back to an empty string
        // when its key is absent, and the timer checks the same key before each upload.
        String status=pred.getString("status","");
        CommonData.mlogininfo = new Driverlogin();
        CommonData.mlogininfo.setStatus(status);
        CommonData.mlogininfo.setDriverId(pred.getString("driverid", ""));
        CommonData.mlogininfo.setDriverMobileNum(pred.getString("mobile", ""));
        CommonData.mlogininfo.setDriverName(pred.getString("name", ""));
        CommonData.mlogininfo.setDriverPhoto(pred.getString("photo", ""));
        CommonData.mlogininfo.setVehicleType(pred.getString("vehicletype", ""));
        CommonData.mlogininfo.setResult(pred.getString("result", ""));
        CommonData.mlogininfo.setSessionkey(pred.getString("sessionkey", ""));
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further scheduled uploads before the GPS listener is
        // unregistered.
        if (t != null) t.cancel();
        if (locationListener != null) ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
        if (lr != null){
            try {
                windowManager.removeView(lr);
            }catch (Exception e){

            }
        }
    }
    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; binding is not supported, so null is returned.
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("created", "locationservice");
        // The listener is re-registered on every start; locationupdate removes the previous one
        // first, so repeated starts leave a single listener.
        locationupdate();

        // Send the latest known location to the backend every 10 seconds while logged in; a new
        // start replaces the timer of the one before
        if (t != null) t.cancel();
        t=new Timer();
        t.scheduleAtFixedRate(new TimerTask() {
                                  @Override
                                  public void run() {
                                      // Ticks are skipped until the first fix arrives, because
                                      // backendlocationupdate reads CommonData.mlocation without a
                                      // null check.
                                      if (CommonData.mlocation!=null) {
                                          // The preferences are re-read on each tick, so a forced
                                          // logout that clears "status" stops uploads without the
                                          // service being restarted.
                                          pred = getApplicationContext().getSharedPreferences("rentuladriver", Context.MODE_PRIVATE);
                                          if (!pred.getString("status", "").equals(""))
                                          {
                                              backendlocationupdate(CommonData.mlogininfo.getDriverId());
                                              Log.d("Location on LUS", "lat" + CommonData.mlocation.getLatitude() + " lon:" + CommonData.mlocation.getLongitude());
                                          }
                                      }
                                  }
                              }, 0, 10000);
                        // Returns Service's default start mode, which decides whether the system
                        // restarts the service after killing it.
                        return super.onStartCommand(intent, flags, startId
                        );
    }

    /**
     * Swaps in a new listener that only stores each fix in CommonData.mlocation. If neither fine
     * nor coarse location permission is granted, it returns before requesting updates, so
     * mlocation keeps its old value and the timer keeps skipping while it is null.
     */
    public void locationupdate() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationListener != null) locationManager.removeUpdates(locationListener);
        locationListener = new LocationListener() {
            public void onLocationChanged(Location location) {
                CommonData.mlocation=location;
            }
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }
            public void onProviderEnabled(String provider) {
            }
            public void onProviderDisabled(String provider) {
            }
        };
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            return;
        }
        // Only the GPS provider is used, with a minimum time of 0 and a minimum distance of 0, so
        // every fix it reports is delivered.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);

    }


    /**
     * Posts driverId, mlocation's latitude and longitude as strings, and the stored session key,
     * without blocking. It needs CommonData.mlocation, CommonData.mlogininfo, c and locpred to be
     * set; the timer calls it only once a fix exists.
     */
    public static void backendlocationupdate(String driverId) {
        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class);
        Call<Dcurrentstatus> call = apiInterface.dlocation(driverId, ""+CommonData.mlocation.getLatitude(),""+CommonData.mlocation.getLongitude(),
                CommonData.mlogininfo.getSessionkey());
        call.enqueue(new Callback<Dcurrentstatus>() {
            @Override
            public void onResponse(Call<Dcurrentstatus> call, Response<Dcurrentstatus> response) {
                int response_code = response.code();
                Dcurrentstatus result = response.body();
                if (response_code == 200) {
                    Log.d("BookPage1", "Registration_eqnn" + response.code());
                    // Empty before the first reply has been handled, so the first reply always
                    // counts as a change.
                    String status = locpred.getString("laststatus", "");
                    // Only the first entry of the returned status list is used; it is kept in
                    // CommonData.mdcurrentstatus.
                    CommonData.mdcurrentstatus = result.getDrivercurrentstatus().get(0);
                    Log.d("location on chat","" +  CommonData.mlocation.getLatitude() + " " + CommonData.mlocation.getLongitude());
                    // Appending "" turns a null status into "null" instead of throwing. A value of
                    // -1 means the driver id is in use on another device: all login preferences
                    // are cleared, the splash screen opens in a new task, and the service stops
                    // itself.
                    if ((CommonData.mdcurrentstatus.getStatus() + "").equals("-1")) {
                        Toast.makeText(c.getApplicationContext(), "Your Driver Id is being logged into another mobile", Toast.LENGTH_SHORT).show();
                        SharedPreferences settings = c.getSharedPreferences("rentuladriver", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("status", "");
                        editor.remove("status");
                        // Clearing the whole file also removes the driver id and session key, so
                        // MainActivity shows the login form on its next start.
                        editor.clear();
                        editor.commit();
                        Intent notificationIntent = new Intent(c, Splash.class);
                        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        c.startActivity(notificationIntent);
                        c.stopService(new Intent(c.getApplicationContext(), LocationUpdateService.class));
                    }
                    else if (!(status + "").equals(CommonData.mdcurrentstatus.getBookingStatus())) {

                        SharedPreferences.Editor editor = locpred.edit();
                        editor.putString("laststatus", CommonData.mdcurrentstatus.getBookingStatus());
                        editor.commit();
                        try {
                            // The restart is skipped while MapsActivity.payment_collecting is 1;
                            // if this block throws, the catch starts MainActivity anyway.
                            if (MapsActivity.payment_collecting != 1) {
                                Intent notificationIntent = new Intent(c, MainActivity.class);
                                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                c.startActivity(notificationIntent);
                            }
                        }catch (Exception e){
                            Intent notificationIntent = new Intent(c, MainActivity.class);
                            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            c.startActivity(notificationIntent);
                        }
                    }

                } else if (response_code == 400) {
                    Log.e("BookPage1", "400 error");
                } else if (response_code == 500) {
                    Log.e("BookPage1", "500 error");
                }
            }

            @Override
            public void onFailure(Call<Dcurrentstatus> call, Throwable t) {
                Log.d("Registration_eqnn", "" + t);
                Log.d("Registration_eqnn", "" + call);

            }
        });
    }
}
