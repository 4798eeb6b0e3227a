// Stand-in for the Baidu location SDK's LocationClient. There is no positioning service: the
// stand-in reports the place of its own setting, the Java system properties
//   location.city (default 北京市), location.cityCode (default 131),
//   location.address (default 北京市东城区东长安街), location.latitude (default 39.915),
//   location.longitude (default 116.404).
// start() posts a report to the registered listeners on the main Looper, then again every scan span
// (when it is 1000 ms or more) until stop(). City, code and address are given only when the option
// asks for the address.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            boolean address = option.isNeedAddress();
            BDLocation location = new BDLocation(BDLocation.TypeNetWorkLocation,
                    address ? System.getProperty("location.city", "北京市") : null,
                    address ? System.getProperty("location.cityCode", "131") : null,
                    address ? System.getProperty("location.address", "北京市东城区东长安街") : null,
                    Double.parseDouble(System.getProperty("location.latitude", "39.915")),
                    Double.parseDouble(System.getProperty("location.longitude", "116.404")));
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.getScanSpan() >= 1000) {
                handler.postDelayed(this, option.getScanSpan());
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(report);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }
}
