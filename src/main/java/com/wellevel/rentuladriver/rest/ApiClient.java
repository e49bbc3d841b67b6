/*
 * Builds Retrofit services on BASE_URL with Gson conversion. Each createService call makes a new
 * Retrofit instance, so a change to BASE_URL applies to every service created after it.
 */
package com.wellevel.rentuladriver.rest;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    // The one setting for the server's address: every request of the app is built on it.
    public static String BASE_URL = "http://rideapp.example/demo/challo2/MotoUrl/";

    public static <S> S createService(Class<S> serviceClass) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(serviceClass);
    }
}
