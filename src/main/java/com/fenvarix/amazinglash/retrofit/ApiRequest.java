package com.fenvarix.amazinglash.retrofit;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The JSON web services of online booking; each call takes its full URL.
 */
public interface ApiRequest {

    @GET
    Call<JsonObject> fetchAddons(@Url String url);

    @POST
    Call<JsonObject> fetchSlots(@Url String url, @Body JsonObject body);

    @POST
    Call<JsonObject> bookNow(@Url String url, @Body JsonObject body);
}
