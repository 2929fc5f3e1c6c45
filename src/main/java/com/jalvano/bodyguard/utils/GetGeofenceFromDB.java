/*
 * Reads the stored safe zones of the app's current device from the local database into
 * SafeZoneInfo objects. getFromDatabase runs a raw query on safe_zone_table filtered by
 * DemoApplication's deviceId and copies each row's columns into a new SafeZoneInfo.
 * getGeofenceList wraps it so its callers get a list even when nothing is stored. Both read the
 * device id from the application object at each call.
 */
package com.jalvano.bodyguard.utils;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.bean.SafeZone;
import com.jalvano.bodyguard.bean.SafeZoneInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class GetGeofenceFromDB {

    public static ArrayList<SafeZoneInfo> getFromDatabase(Context mContext) {
        ArrayList<SafeZoneInfo> dataList = new ArrayList<>();
        String sql = "select * from safe_zone_table where id_device=?";
        SafeZone.Builder builder = new SafeZone.Builder(mContext, DemoApplication.getInstance().deviceId);

        SafeZone fenceTable = builder.build();
        Cursor cursor = fenceTable.selectWithRawQuery(sql,
                new String[]{DemoApplication.getInstance().deviceId});
        Log.e("当前devicedID", "deviceID" + DemoApplication.getInstance().deviceId+
                "cursor："+cursor.getCount()+" ");

        boolean hasData = cursor.moveToFirst();
        // When this device has no rows, the result is null rather than an empty list;
        // getGeofenceList turns that into an empty list.
        if (!hasData) {//如果数据库中没有数据
            cursor.close();
            return null;
        }
        do {
            // Column names map to SafeZoneInfo fields: section_name becomes alias, date_in and
            // date_out the in and out times, effactive_day the day value and safezoneId
            // safezone_id.
            int num_addr = cursor.getColumnIndex("address");
            int num_alias = cursor.getColumnIndex("section_name");
            int num_lat = cursor.getColumnIndex("latitude");
            int num_lng = cursor.getColumnIndex("longitude");
            int num_in_ts = cursor.getColumnIndex("date_in");
            int num_out_ts = cursor.getColumnIndex("date_out");
            int num_day = cursor.getColumnIndex("effactive_day");
            int num_radius = cursor.getColumnIndex("radius");
            int num_id = cursor.getColumnIndex("id");
            int num_safezoneID = cursor.getColumnIndex("safezoneId");

            String addr = cursor.getString(num_addr);
            String alias = cursor.getString(num_alias);
            double lat = cursor.getDouble(num_lat);
            double lng = cursor.getDouble(num_lng);
            // date_in, date_out and effactive_day are all read as ints.
            int in_ts = cursor.getInt(num_in_ts);
            int out_ts = cursor.getInt(num_out_ts);
            int day = cursor.getInt(num_day);
            int radius = cursor.getInt(num_radius);
            int id = cursor.getInt(num_id);
            int safezone_id = cursor.getInt(num_safezoneID);
            SafeZoneInfo m = new SafeZoneInfo();
            m.addr = addr;
            m.alias = alias;
            m.day = day;
            m.in_ts = in_ts;
            m.lat = lat;
            m.lng = lng;
            m.out_ts = out_ts;
            m.radius = radius;
            m.id = id;
            m.safezone_id = safezone_id;
            Log.e("加入到数据库中获取数据",radius+" "+alias+" "+day+" "+
                    in_ts+" "+out_ts+" "+lat+" "+lng+" "+radius+" "+
            safezone_id+" ");

            dataList.add(m);
        } while (cursor.moveToNext());

        // The cursor is closed on both the empty and the filled path before returning.
        cursor.close();
        return dataList;
    }

    /**
     * 返回数据库中当前设备的所有围栏
     */
    public static ArrayList<SafeZoneInfo> getGeofenceList(Context mContext) {
        ArrayList<SafeZoneInfo> zonelist = new ArrayList<>();
            // getFromDatabase may return null; the check below leaves zonelist empty in that case.
            ArrayList<SafeZoneInfo> dataList = getFromDatabase(mContext);

            if (dataList != null) {
                SimpleDateFormat sdf = new SimpleDateFormat("HHmm",
                        Locale.ENGLISH);
                SimpleDateFormat sdf1 = new SimpleDateFormat("E",
                        Locale.ENGLISH);//E代表一周的每天
                String strTime = sdf.format(new Date());
                Log.e("", "strTime:" + strTime);
                sdf1.format(new Date());
                Integer.parseInt(strTime);
                // Every zone read is copied, in query order.
                for (SafeZoneInfo zone: dataList) {
                    zonelist.add(zone);
                }
            }

        return zonelist;
    }

}
