package io.jalrivik.basic.rest;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Hands out one Retrofit instance per base URL, with a Gson converter, for the NetworkService
 * calls. Retrofit needs a base URL that ends in "/", so one is appended when the configured URL
 * lacks it.
 */
public class RetrofitClient {

    private static final Map<String, Retrofit> retrofitInstances = new HashMap<>();

    public static synchronized Retrofit getRetrofit(String baseUrl) {
        Retrofit retrofit = retrofitInstances.get(baseUrl);
        if (retrofit == null) {
            String url = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            retrofitInstances.put(baseUrl, retrofit);
        }
        return retrofit;
    }
}
