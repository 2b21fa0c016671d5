/*
 * Declares the HTTP calls a Retrofit client makes for customer lookup, stamp-card rewards and
 * terminal payments; each method only builds a Call, which does nothing until the caller executes
 * or enqueues it. Request objects go in the body through whatever converter the Retrofit instance
 * has. The access token travels in the Authorization header on every call, while business, device
 * and transaction IDs fill path segments or the X-Business-Id header.
 */
package io.jalrivik.basic.rest;

import io.jalrivik.basic.rest.domain.rewards.RewardUser;
import io.jalrivik.basic.rest.domain.rewards.RewardsResponse;
import io.jalrivik.basic.rest.domain.rewards.StampCardReserveResponse;
import io.jalrivik.basic.rest.request.CancelReserveRequest;
import io.jalrivik.basic.rest.request.CreateOrGetCustomerDetailsRequest;
import io.jalrivik.basic.rest.request.GetUserRewardsRequest;
import io.jalrivik.basic.rest.request.ReserveStampCardRequest;
import io.jalrivik.basic.rest.response.TerminalPaymentResponse;
import io.jalrivik.basic.rest.response.TerminalPaymentV2Response;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface NetworkService {

    /**
     * Paths begin with a slash, so Retrofit resolves them from the host root and drops any path on
     * the base URL. Here the business goes in the path and the mobile number in its own header,
     * unlike the stamp-card calls below, which send the business in X-Business-Id.
     */
    @POST("/business/kiosk/{business}/consumers/retrieve")
    Call<RewardUser> getOrCreateCustomer(@Body CreateOrGetCustomerDetailsRequest requestObject,
                                         @Path("business") String business,
                                         @Header("Authorization") String accessToken,
                                         @Header("X-Mobile-Number") String mobileNumber);

    @POST("/stampcards/v1/kiosk/rewards")
    Call<RewardsResponse> getCustomerRewards(@Body GetUserRewardsRequest requestObject,
                                             @Header("Authorization") String accessToken,
                                             @Header("X-Business-Id") String businessId);

    @POST("/stampcards/v1/kiosk/rewards/reserve")
    Call<StampCardReserveResponse> reserveStampCard(@Body ReserveStampCardRequest requestObject,
                                                    @Header("Authorization") String accessToken,
                                                    @Header("X-Business-Id") String businessId);

    /**
     * The Void result means the response body is discarded, so success can be judged from the
     * status code alone.
     */
    @POST("/stampcards/v1/kiosk/rewards/reserve/cancel")
    Call<Void> cancelReserveStampCard(@Body CancelReserveRequest requestObject,
                                      @Header("Authorization") String accessToken,
                                      @Header("X-Business-Id") String businessId);

    /**
     * Shares its three path IDs with the status request below, so the same business, device and
     * transaction values address one transaction in both calls.
     */
    @GET("/pgw/terminal-payments/v1/business/{businessId}/device/{deviceId}/transaction/{transactionId}/invoke/kiosk")
    Call<TerminalPaymentV2Response> terminalPaymentV2Request(@Path("businessId") String businessId,
                                                             @Path("deviceId") String deviceId,
                                                             @Path("transactionId") String transactionId,
                                                             @Header("Authorization") String accessToken);

    @GET("/pgw/terminal-payments/v1/business/{businessId}/device/{deviceId}/transaction/{transactionId}/status")
    Call<TerminalPaymentResponse> getTransactionDetails(@Path("businessId") String businessId,
                                                        @Path("deviceId") String deviceId,
                                                        @Path("transactionId") String transactionId,
                                                        @Header("Authorization") String accessToken);

}
