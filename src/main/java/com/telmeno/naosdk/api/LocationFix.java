package com.telmeno.naosdk.api;

/**
 * *
 * LocationFix class contains all fields corresponding to a location
*/
public final class LocationFix {
    /*package*/ final long time;
    /*package*/ final double x;
    /*package*/ final double y;
    /*package*/ final double z;
    /*package*/ final double hrzAccuracy;
    /*package*/ final double heading;
    /*package*/ final double speed;
    /*package*/ final boolean isOnGraph;
    /*package*/ final boolean isIndoor;

    /**
     * *
     * getTime method returns the location timestamp.
     *
     * @return Timestamp of location fix.
    */
    public final long getTime() {
        return time;
    }

    /**
     * *
     * getX method returns the X coordinate.
     *
     * @return X coordinate.
    */
    public final double getX() {
        return x;
    }

    /**
     * *
     * getY method returns the Y coordinate.
     *
     * @return Y coordinate.
    */
    public final double getY() {
        return y;
    }

    /**
     * *
     * getZ method returns the Z coordinate.
     *
     * @return Z coordinate.
    */
    public final double getZ() {
        return z;
    }

    /**
     * *
     * getHrzAccuracy method returns the horizontal accuracy.
     *
     * @return Horizontal accuracy.
    */
    public final double getHrzAccuracy() {
        return hrzAccuracy;
    }

    /**
     * *
     * getHeading method returns the heading.
     *
     * @return Heading.
    */
    public final double getHeading() {
        return heading;
    }

    /**
     * *
     * getSpeed method returns the speed.
     *
     * @return Speed.
    */
    public final double getSpeed() {
        return speed;
    }

    /**
     * *
     * getIsOnGraph method returns true if the location is on the graph, false in other cases.
     *
     * @return True if on the graph, false in other cases.
    */
    public final boolean getIsOnGraph() {
        return isOnGraph;
    }

    /**
     * *
     * getIsIndoor returns true if the location is indoor, false in other cases.
     *
     * @return True if is indoor, false in other cases.
    */
    public final boolean getIsIndoor() {
        return isIndoor;
    }

    /**
     * Immutable value. Every field is final and set once here, with no range or consistency check.
     * Argument order is time, x, y, z, hrzAccuracy, heading, speed, then the two flags. The
     * adjacent doubles can be swapped without a compile error.
     */
    public LocationFix(long time, double x, double y, double z, double hrzAccuracy, double heading, double speed, boolean isOnGraph, boolean isIndoor) {
        // NAOLocationHandle.getLastKnownLocation treats a fix as no location when both flags are
        // false and time, x, y, z, heading and hrzAccuracy are all zero. Speed plays no part in
        // that test.
        this.time = time;
        this.x = x;
        this.y = y;
        this.z = z;
        this.hrzAccuracy = hrzAccuracy;
        this.heading = heading;
        this.speed = speed;
        this.isOnGraph = isOnGraph;
        this.isIndoor = isIndoor;
    }

    @Override
    public final String toString() {
        // Fields print in constructor order, and doubles use Java's default formatting, so 1
        // prints as "1.0".
        return "LocationFix{" +
                "time=" + time +
                ",x=" + x +
                ",y=" + y +
                ",z=" + z +
                ",hrzAccuracy=" + hrzAccuracy +
                ",heading=" + heading +
                ",speed=" + speed +
                ",isOnGraph=" + isOnGraph +
                ",isIndoor=" + isIndoor +
                "}";
    }
}
