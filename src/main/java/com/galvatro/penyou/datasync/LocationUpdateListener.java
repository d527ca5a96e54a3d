/*
 * Hands the first location fix to the LocationFinder that created it, and marks that finder's
 * search as finished.
 */
package com.galvatro.penyou.datasync;

import android.location.Location;
import android.location.LocationListener;

/**
 * The first location from either provider ends the search and goes to the finder's listener.
 */
class LocationUpdateListener implements LocationListener {

    final LocationFinder owner;

    LocationUpdateListener(LocationFinder owner) {
        this.owner = owner;
    }

    @Override
    public void onLocationChanged(Location location) {
        // The flag is set first, so it is already true while the finder passes the fix on.
        owner.finished = true;
        owner.deliverLocation(location);
    }
}
