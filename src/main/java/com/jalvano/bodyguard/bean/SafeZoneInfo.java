package com.jalvano.bodyguard.bean;

/**
 * A safe zone as listed and drawn: a row of safe_zone_table or an entry of the server's zone list.
 * in_ts and out_ts are hour*100+minute; day is the weekday mask.
 */
public class SafeZoneInfo {
    public String addr;
    public String alias;
    public int day;
    public int in_ts;
    public int out_ts;
    public double lat;
    public double lng;
    public int radius;
    /**
     * Local row id.
     */
    public int id;
    /**
     * The zone's id on the server.
     */
    public int safezone_id;

    public String getAddr() {
        return addr;
    }

    public String getAlias() {
        return alias;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    @Override
    public String toString() {
        return "SafeZoneInfo [addr=" + addr + ", alias=" + alias + ", day=" + day + ", in_ts=" + in_ts
                + ", out_ts=" + out_ts + ", lat=" + lat + ", lng=" + lng + ", radius=" + radius
                + ", id=" + id + ", safezone_id=" + safezone_id + "]";
    }
}
