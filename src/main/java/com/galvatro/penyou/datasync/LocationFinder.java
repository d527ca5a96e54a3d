/*
 * Finds the device location once, through the network and GPS providers, within a time limit. The
 * constructor gets the location service and calls startLocating, which posts LocationStarter to
 * the UI thread to register locationListener and schedule TimeoutTask on timer. When a location
 * reaches deliverLocation, it stops both providers and the timer, stores the location and passes
 * it to the LocationFoundCallback. If the timer fires first while finished is false and a callback
 * is set, TimeoutTask hands this finder to the ItemCallback instead.
 */
package com.galvatro.penyou.datasync;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.galvatro.penyou.ui.callback.ItemCallback;

import java.util.Timer;
import java.util.TimerTask;

public class LocationFinder {

    /**
     * LocationStarter requests updates and schedules the timeout with these values.
     */
    static final int LOCATION_MIN_TIME_MS = 2000;
    /**
     * Together with the line above: updates come at least 2000 ms and 2 metres apart, and locating
     * gives up after 8000 ms.
     */
    static final int LOCATION_MIN_DISTANCE_M = 2;
    static final int TIMEOUT_MS = 8000;
    protected TimerTask timeoutTask;
    //定位成功了吗
    boolean finished;
    /**
     * Once stopLocating cancels this Timer, it accepts no new tasks.
     */
    Timer timer;
    //GPS位置管理器。
    LocationManager gpsManager;
    //NET位置管理器。
    LocationManager networkManager;
    private Context context;
    private Location lastLocation = null;
    /**
     * TimeoutTask reads this on the timer's thread; when it is null, a timeout has no effect.
     */
    ItemCallback callback;
    //位置监听者
    final LocationListener locationListener = new LocationUpdateListener(this);
    private LocationFoundCallback listener;

    /**
     * 当定位到位置时的回调函数。
     */
    public interface LocationFoundCallback {
        /*有新位置提示回调函数*/
        void onLocationFound(Location location);
    }

    public LocationFinder(Context context, LocationFoundCallback listener) {
        this.context = context;
        this.listener = listener;

        // Get GPS location manager:
        gpsManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        gpsManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

        //Get Network location manager:
        networkManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        gpsManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

        /*启动超时定时器*/
        timer = new Timer();

        /*开始访问定位服务*/
        startLocating();
    }

    /**
     * context must be an Activity, because it is cast to post LocationStarter to the UI thread.
     */
    public void startLocating() {
        ((Activity) context).runOnUiThread(new LocationStarter(this));
    }

    void deliverLocation(Location location) {
        stopLocating();
        lastLocation = location;

        listener.onLocationFound(lastLocation);
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    /*停止定位*/
    public void stopLocating() {
        // Valid only after LocationStarter has run, because timeoutTask stays null until it
        // schedules one. The timer's thread ends with it.
        gpsManager.removeUpdates(locationListener);
        networkManager.removeUpdates(locationListener);
        timeoutTask.cancel();
        timer.cancel();
    }


    public ItemCallback getCallback() {
        return callback;
    }

    public void setCallback(ItemCallback callback) {
        this.callback = callback;
    }

}
