/*
 * Declares the Retrofit calls the app makes to its backend. Each method becomes an HTTP request
 * whose path is resolved against the base URL of the Retrofit instance that creates this
 * interface, and whose JSON reply is converted into the declared model class. Nearly all calls are
 * form-encoded POSTs keyed by driver_id; only getallroutes is a GET with query parameters. A
 * returned Call does nothing until it is executed or enqueued, and each Call can run only once, so
 * a retry needs clone().
 */
package com.wellevel.rentuladriver.rest;

import com.wellevel.rentuladriver.HistoryMessage;
import com.wellevel.rentuladriver.data.AcceptRideLater;
import com.wellevel.rentuladriver.data.Dcurrentstatus;
import com.wellevel.rentuladriver.data.Dlogin;
import com.wellevel.rentuladriver.data.Driveraccept;
import com.wellevel.rentuladriver.data.Justsend;
import com.wellevel.rentuladriver.data.RegisterForm;
import com.wellevel.rentuladriver.data.RegisterLoginMessage;
import com.wellevel.rentuladriver.data.RideConfirmMessage;
import com.wellevel.rentuladriver.data.RideLaterStarMessage;
import com.wellevel.rentuladriver.data.ScheduleMessage;
import com.wellevel.rentuladriver.data.StopDriver;
import com.wellevel.rentuladriver.data.result.RegMessage;
import com.wellevel.rentuladriver.data.result.Results;
import com.wellevel.rentuladriver.drawonmap.DrawRoute;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {

    @FormUrlEncoded
    @POST("driver_login.php")
    Call<Dlogin> dlogin(@Field("driver_id") String username, @Field("driver_mobile_num") String pass);


    /**
     * The to-confirm and booked lists both come back under "d_upcoming" but are parsed into
     * different classes, so each endpoint must keep its own return type.
     */
    @FormUrlEncoded
    @POST("rl_driver_history_toconform.php")
    Call<RideConfirmMessage> RideConfirm(@Field("driver_id") String driver_id);


    @FormUrlEncoded
    @POST("driver_history.php")
    Call<HistoryMessage> rideHistory(@Field("driver_id") String driver_id);

    @FormUrlEncoded
    @POST("rl_driver_history_booked.php")
    Call<ScheduleMessage> rideSchedule(@Field("driver_id") String driver_id);



    @FormUrlEncoded
    @POST("driver_register.php")
    Call<RegisterLoginMessage> registrationUrl(@Field("name") String name, @Field("phone") String phone, @Field("emergency_phone") String phoneEmergency, @Field("email") String email, @Field("password") String password);


    /**
     * Accept and both reject calls share the AcceptRideLater reply model and the same two fields;
     * the _a variant differs only in its server path.
     */
    @FormUrlEncoded
    @POST("rl_driver_accept_trip.php")
    Call<AcceptRideLater> rideAccept(@Field("booking_id") String booking_id, @Field("driver_id") String driver_id);

    @FormUrlEncoded
    @POST("rl_driver_reject_sp_driver.php")
    Call<AcceptRideLater> rideReject(@Field("booking_id") String booking_id, @Field("driver_id") String driver_id);


    @FormUrlEncoded
    @POST("rl_driver_reject_any_driver.php")
    Call<AcceptRideLater> rideReject_a(@Field("booking_id") String booking_id, @Field("driver_id") String driver_id);

    @FormUrlEncoded
    @POST("rl_driver_start_trip.php")
    Call<RideLaterStarMessage> rideLaterStart(@Field("booking_id") String booking_id, @Field("driver_id") String driver_id);

    /**
     * There are seventeen positional form fields; arguments are matched by order, and aadhar_r_pan
     * comes before driver_dob here.
     */
    @FormUrlEncoded
    @POST("driver_signup.php")
    Call<RegMessage> signup(@Field("first_name") String name,
                            @Field("last_name") String last_name,
                            @Field("driver_mobile_num") String mobile,
                            @Field("whatsapp_avail") String whatsappavialble,
                            @Field("driver_email") String email,
                            @Field("password") String password,
                            @Field("aadhar_r_pan") String aadhar,
                            @Field("driver_dob") String dob,
                            @Field("license_num") String lincenum,
                            @Field("make") String make,
                            @Field("vehicle_model") String model,
                            @Field("reg_date") String reg_date,
                            @Field("safety_feature") String sf,
                            @Field("numof_passengers") String nof,
                            @Field("km_travelled") String kmt,
                            @Field("vehicle_type") String vt,
                            @Field("vehicle_number") String vn

    );

    /**
     * Retrofit leaves out a field whose argument is null, so passing a null driver id sends a
     * request without driver_id rather than failing locally.
     */
    @FormUrlEncoded
    @POST("driver_stop1.php")
    Call<StopDriver> dstop(@Field("driver_id") String username);

    @FormUrlEncoded
    @POST("driver_start1.php")
    Call<Justsend> dstart(@Field("driver_id") String username);


    @FormUrlEncoded
    @POST("driver_accept.php")
    Call<Driveraccept> daccept(@Field("driver_id") String username);


    @FormUrlEncoded
    @POST("driver_accept1.php")
    Call<Justsend> daccept1(@Field("driver_id") String username);


    @FormUrlEncoded
    @POST("drivercurrentstatus.php")
    Call<Dcurrentstatus> dcurentstatus(@Field("driver_id") String username);


    /**
     * This reuses the Dcurrentstatus model, so the location update's reply is read from the same
     * "drivercurrentstatus" key as the status query.
     */
    @FormUrlEncoded
    @POST("driver_lat_long.php")
    Call<Dcurrentstatus> dlocation(@Field("driver_id") String username, @Field("driver_latitude") String latitude, @Field("driver_longtitude") String longitude, @Field("sessionkey") String sessionkey);


    /**
     * This endpoint's key is driverid, without the underscore the other calls use.
     */
    @FormUrlEncoded
    @POST("driver_forget_password.php")
    Call<Results> forgotpasword(@Field("driverid") String username);


    /**
     * Customer registration sends its own field set and reads the reply into RegisterForm.
     */
    @FormUrlEncoded
    @POST("customer_registration.php")
    Call<RegisterForm> createRegistration(@Field("first_name") String first_name,
                                          @Field("last_name") String last_name,
                                          @Field("email") String email,
                                          @Field("mobile_number") String mobile_number,
                                          @Field("emergency_number") String emergency_number,
                                          @Field("customer_password") String customer_password);


    @FormUrlEncoded
    @POST("driver_offline.php")
    Call<Justsend> dlogout(@Field("driver_id") String username);


    @FormUrlEncoded
    @POST("driver_gcm.php")
    Call<Justsend> dgcmupdate(@Field("driver_id") String username, @Field("registration_id") String id, @Field("serverkey") String key);


    /**
     * This is the only GET: origin, destination and key go into the query string of the relative
     * path json, and the reply is parsed into DrawRoute.
     */
    @GET("json")
    Call<DrawRoute> getallroutes(@Query("origin") String origin,
                                 @Query("destination") String s,
                                 @Query("key") String mykey

    );

}
