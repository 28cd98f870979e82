// Stand-in for the Baidu geocoding service (not served here): reverse geocoding answers with the
// address of the nearest place in a small table, places.csv beside this class (a Java resource of the
// build: "latitude,longitude,address" per line, BD-09 coordinates as the map uses). A point farther
// than 50 km from every place gets RESULT_NOT_FOUND and no address. The result is delivered on the
// main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.RoutePlanSearch;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class GeoCoder {
    private static final double MAX_DISTANCE = 50000;
    private static List<String[]> places;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) {
            throw new IllegalArgumentException("option or location can not be null");
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.location = option.location;
        double best = MAX_DISTANCE;
        for (String[] place : places()) {
            LatLng p = new LatLng(Double.parseDouble(place[0]), Double.parseDouble(place[1]));
            double d = RoutePlanSearch.distance(option.location, p);
            if (d <= best) {
                best = d;
                result.address = place[2];
            }
        }
        if (result.address == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private static synchronized List<String[]> places() {
        if (places == null) {
            places = new ArrayList<>();
            InputStream in = GeoCoder.class.getResourceAsStream("places.csv");
            if (in != null) {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        String[] fields = line.split(",", 3);
                        if (fields.length == 3 && !line.startsWith("#")) {
                            places.add(fields);
                        }
                    }
                } catch (IOException e) {
                    places.clear();
                }
            }
        }
        return places;
    }
}
