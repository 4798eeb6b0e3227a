/*
 * Wraps one location client and applies the default option, which asks for an address, when the
 * client is built. Listeners register directly on the client. start and stop check isStarted
 * first, so a repeated call does nothing. ClientApplication keeps one instance, built on the
 * application context.
 */
package com.lorrevel.apisflorea.location;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位服务 over the location client
 */
public class LocationService {
    private final LocationClient client;
    private LocationClientOption defaultOption;

    public LocationService(Context context) {
        client = new LocationClient(context);
        client.setLocOption(getDefaultOption());
    }

    public void registerListener(BDLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    /** a new option applies from the next start */
    public void setLocationOption(LocationClientOption option) {
        // A running client is stopped and not restarted, so the new option only applies after the
        // caller calls start again.
        if (client.isStarted()) {
            client.stop();
        }
        client.setLocOption(option);
    }

    /** 默认参数: one fix with address (city) */
    public LocationClientOption getDefaultOption() {
        // Built on the first call; later calls return the same object.
        if (defaultOption == null) {
            defaultOption = new LocationClientOption();
            defaultOption.setIsNeedAddress(true);
        }
        return defaultOption;
    }

    /** the option in use */
    public LocationClientOption getOption() {
        return client.getLocOption();
    }

    public void start() {
        if (!client.isStarted()) {
            client.start();
        }
    }

    public void stop() {
        if (client.isStarted()) {
            client.stop();
        }
    }
}
