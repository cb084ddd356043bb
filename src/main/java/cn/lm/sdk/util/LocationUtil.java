/*
 * Finds the device's coarse location and turns coordinates into a place name. getLocations picks a
 * low-power, coarse-accuracy provider from the system LocationManager and returns its last known
 * fix, briefly registering the shared no-op listener around a second read. getAddress is
 * independent: it fetches a reverse-geocoding response over HTTP and returns the name of the first
 * result of type "AD". Both return null instead of throwing when nothing is found.
 */
package cn.lm.sdk.util;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationUtil {


    public static Location getLocations(Context mContext) {
        Location location;
        //1.获取位置管理器
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // Coarse accuracy, low power and allowed cost steer getBestProvider toward cheap
        // providers; altitude, bearing and speed are not needed.
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        criteria.setSpeedRequired(false);
        // Passing false lets a provider be chosen even if it is currently disabled; an empty
        // result means no provider matches at all.
        String provider = locationManager.getBestProvider(criteria, false);
        if (TextUtils.isEmpty(provider)) {
            return null;
        }
        location = locationManager.getLastKnownLocation(provider);
        // Returns early when the provider has no cached fix, so the update registration below only
        // happens when a location already exists.
        if (location == null) {
            return null;
        }
        // Registers with zero minimum time and distance, reads the cached fix again and
        // unregisters at once; the listener ignores every callback, so the result is whatever the
        // second getLastKnownLocation call returns.
        locationManager.requestLocationUpdates(provider, 0, 0, locationListener);
        location = locationManager.getLastKnownLocation(provider);
        locationManager.removeUpdates(locationListener);
        return location;
    }

    /**
     * Shared by every getLocations call; all four callbacks are empty, so it only serves as the
     * instance that requestLocationUpdates and removeUpdates must both receive.
     */
    private static LocationListener locationListener = new LocationListener() {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onLocationChanged(Location location) {

        }
    };


    public static String getAddress(double latitude, double longitude) {
        // The query puts longitude before latitude, e.g. getAddress(39.9, 116.4) sends
        // lnglat=116.4,39.9.
        String url = String.format("http://ugc.map.soso.com/rgeoc/?lnglat=%s,%s&reqsrc=wb", longitude, latitude);
        String address = null;
        byte[] bytes = new byte[1024];
        int len = 0;
        InputStream inputStream = null;
        ByteArrayOutputStream output = null;
        try {
            URL postUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) postUrl
                    .openConnection();
            // Both the connect and read phases give up after 10 seconds, which surfaces as an
            // IOException caught below.
            connection.setReadTimeout(10 * 1000);
            connection.setConnectTimeout(10 * 1000);
            inputStream = connection.getInputStream();
            output = new ByteArrayOutputStream();
            while ((len = inputStream.read(bytes)) != -1) {
                output.write(bytes, 0, len);
            }
            // The body is decoded as GBK before JSON parsing; decoding with another charset would
            // garble the place names.
            String result = new String(output.toByteArray(), "gbk");
            JSONObject json = new JSONObject(result);
            JSONObject detail = json.getJSONObject("detail");
            JSONArray array = detail.getJSONArray("results");
            // Scans detail.results in order and keeps only the first entry whose dtype is "AD"; if
            // none matches, address stays null.
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObjectLocation = array.getJSONObject(i);
                String dType = jsonObjectLocation.getString("dtype");
                if ("AD".equals(dType)) {
                    address = jsonObjectLocation.getString("name");
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failure closing one does not skip closing
            // the other.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Null when the request, the parsing or the "AD" search fails.
        return address;
    }
}
