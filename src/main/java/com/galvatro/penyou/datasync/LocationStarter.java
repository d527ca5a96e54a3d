/*
 * Registers the finder's listener with each enabled provider and then starts the timeout;
 * startLocating runs it on the UI thread.
 */
package com.galvatro.penyou.datasync;

import android.location.LocationManager;

class LocationStarter implements Runnable {

    final LocationFinder owner;

    LocationStarter(LocationFinder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {//在GPS启动时必须在主线程
        // Network is tried first and GPS second, and both can register the same listener. If
        // neither is enabled, only the timeout is scheduled.
        if (owner.networkManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))//网络可用？
        {
            //使用网络定位，绑定监听器。
            owner.networkManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                    LocationFinder.LOCATION_MIN_TIME_MS, LocationFinder.LOCATION_MIN_DISTANCE_M, owner.locationListener);
        }

        // After GPS, a one-shot timeout is stored in timeoutTask and fires once after TIMEOUT_MS;
        // that stored task is what stopLocating later cancels.
        if (owner.gpsManager.isProviderEnabled(LocationManager.GPS_PROVIDER))//GPS可用？
        {
            //使用GPS定位，绑定监听器。
            owner.gpsManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    LocationFinder.LOCATION_MIN_TIME_MS, LocationFinder.LOCATION_MIN_DISTANCE_M, owner.locationListener);
        }

        //启动定位超时定时器
        owner.timeoutTask = new TimeoutTask(this);
        /*在定时器中启动线程，超时后运行callback接口*/
        owner.timer.schedule(owner.timeoutTask, LocationFinder.TIMEOUT_MS);
    }
}
