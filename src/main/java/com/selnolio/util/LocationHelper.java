/*
 * A process-wide singleton: init must run once before startLocation, and only the most recently
 * set listener is kept. startLocation first uses the newest last-known fix from any enabled
 * provider. Without one, it asks for a single update from the network provider, or else GPS, with
 * a timeout. Geocoding runs on ThreadPool, and report posts the outcome to the main thread, saving
 * a non-empty city.
 */
package com.selnolio.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.selnolio.client.sharedprf.UserDataHelper;

import java.util.List;
import java.util.Locale;

/**
 * 定位：用系统 LocationManager 取一次位置，Geocoder 得出城市名，结果在主线程回调
 */
public class LocationHelper {
    /**
     * How long, in milliseconds, to wait for a fresh fix before reporting an error; 15000 is 15
     * seconds.
     */
    private static final long TIMEOUT = 15000;
    private static LocationHelper mInstance;

    private Context mContext;
    private LocationListener mLocationListener;
    /**
     * Bound to the main looper, so the timeout and every result run on the UI thread whatever
     * thread startLocation was called from.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Called on the main thread. onError covers having no fix, a timeout, an exception and an
     * empty geocoder answer alike.
     */
    public interface LocationListener {
        void onSuccessful(LocationInfo info);

        void onError();
    }

    /**
     * When delivered, mCity is the geocoder's locality and is never null or empty.
     */
    public static class LocationInfo {
        public String mCity;
    }

    public static synchronized LocationHelper getInstance() {
        if (mInstance == null) {
            mInstance = new LocationHelper();
        }
        return mInstance;
    }

    public void init(Context context) {
        // Stored as the application context because the singleton outlives any Activity.
        mContext = context.getApplicationContext();
    }

    /**
     * The listener is read when the result is posted, not when startLocation is called, so a
     * listener set in between receives the result.
     */
    public void setLocationListener(LocationListener listener) {
        mLocationListener = listener;
    }

    @SuppressLint("MissingPermission")
    public void startLocation() {
        // Requires init first: this lookup sits outside the try, so a null context throws to the
        // caller.
        final LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location last = null;
            // getProviders(true) lists only enabled providers. The fix with the latest getTime
            // wins, with no age limit.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
            if (last != null) {
                geocode(last);
                return;
            }
            // The network provider is preferred when it is enabled; otherwise GPS is used.
            final String provider = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                    ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
            final android.location.LocationListener once = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // The first fix removes the listener and clears every pending runnable on
                    // mHandler, which includes the timeout.
                    manager.removeUpdates(this);
                    mHandler.removeCallbacksAndMessages(null);
                    geocode(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            // Updates arrive on the main looper. A minTime and minDistance of 0 ask for the first
            // fix as soon as possible.
            manager.requestLocationUpdates(provider, 0, 0, once, Looper.getMainLooper());
            // If no fix arrives within TIMEOUT, updates are removed and an error is reported.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    manager.removeUpdates(once);
                    report(null);
                }
            }, TIMEOUT);
        } catch (Exception e) {
            // A SecurityException from missing location permission also ends here, as an error.
            LoggerHelper.e(e);
            report(null);
        }
    }

    private void geocode(final Location location) {
        // Geocoder.getFromLocation blocks on a lookup, so it runs on a pool thread rather than the
        // main thread.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                String city = null;
                try {
                    // Locale.CHINA asks for Chinese place names. Only the first address's locality
                    // is used, and a null locality counts as failure.
                    List<Address> addresses = new Geocoder(mContext, Locale.CHINA)
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        city = addresses.get(0).getLocality();
                    }
                } catch (Exception e) {
                    LoggerHelper.e(e);
                }
                // Reached on success and failure alike; a null city becomes onError.
                report(city);
            }
        });
    }

    private void report(final String city) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A failed lookup leaves the previously saved city untouched.
                if (city != null && city.length() > 0) {
                    // the located city is the present city the city list offers
                    UserDataHelper.savePresentCity(city);
                }
                LocationListener listener = mLocationListener;
                // Without a listener, the city is still saved.
                if (listener == null) {
                    return;
                }
                if (city == null || city.length() == 0) {
                    listener.onError();
                } else {
                    LocationInfo info = new LocationInfo();
                    info.mCity = city;
                    listener.onSuccessful(info);
                }
            }
        });
    }
}
