package org.belrotro.common.network;

import org.belrotro.common.model.DirectionResult;
import org.belrotro.common.model.LatLng;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * A request to the directions API for the routes between two points. Build it with
 * {@link Builder}, then {@link #call(Callback)} sends it.
 */
public class BelrotroDirection {
    /**
     * System property that holds the directions API's base address.
     */
    public static final String BASE_URL_PROPERTY = "belrotro.direction.url";
    private static final String DEFAULT_BASE_URL = "http://platform.example/";

    private final Call<DirectionResult> directionCall;

    private BelrotroDirection(Builder builder) {
        DirectionService service = new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(DirectionService.class);
        directionCall = service.getDirection(builder.apiKey, builder.vehicleType,
                toParameter(builder.origin), toParameter(builder.destination));
    }

    private static String toParameter(LatLng latLng) {
        return latLng.getLatitude() + "," + latLng.getLongitude();
    }

    /**
     * Sends the request; the answer reaches the callback asynchronously.
     * @param callback receives the parsed result or the failure
     */
    public void call(Callback<DirectionResult> callback) {
        directionCall.enqueue(callback);
    }

    private interface DirectionService {
        @GET("direction/{type}")
        Call<DirectionResult> getDirection(@Header("Api-Key") String apiKey, @Path("type") String type,
                                           @Query("origin") String origin,
                                           @Query("destination") String destination);
    }

    /**
     * Builds a {@link BelrotroDirection}.
     */
    public static class Builder {
        private final String apiKey;
        private final String vehicleType;
        private final LatLng origin;
        private final LatLng destination;

        /**
         * @param apiKey      API key of the directions service
         * @param vehicleType vehicle type, e.g. "car"
         * @param origin      start point
         * @param destination end point
         */
        public Builder(String apiKey, String vehicleType, LatLng origin, LatLng destination) {
            this.apiKey = apiKey;
            this.vehicleType = vehicleType;
            this.origin = origin;
            this.destination = destination;
        }

        /**
         * @return the request
         */
        public BelrotroDirection build() {
            return new BelrotroDirection(this);
        }
    }
}
