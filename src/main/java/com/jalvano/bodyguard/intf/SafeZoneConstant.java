/*
 * String keys shared by the safe zone code, so that the code writing a value and the code reading
 * it use the same constant rather than a typed literal.
 */
package com.jalvano.bodyguard.intf;

public interface SafeZoneConstant {
    String STARTFROM = "STARTFROM";
    String SAFEGROUND_ADD = "ADD";
    String SAFEGROUND_EDIT = "EDIT";
    String SAFEADDRESS = "SAFEADDRESS";
    String ITEMINDEX = "ITEMINDEX";
    String EDITFROM = "edit_from";
    String AVAILABLE_TIME = "available_time";
    String INZONETIME = "inzonetime";
    String OUTZONETIME = "outzonetime";
    String INFO_POS = "info_pos";
    String MESSAGETIME = "message_time";
    String MESSAGETITLE = "message_title";
    String MESSAGEDETAIL = "message_detail";
    String ADDINFO = "add_info";
    String days = "days";
    String alias = "alias";
    /**
     * lat and latitude hold the same string, as do lng and longitude, so either name of a pair
     * reaches the same entry.
     */
    String lat = "latitude";
    String lng = "longitude";
    String addr = "addr";
    String radius = "radius";
    String in_ts = "in_ts";
    String out_ts = "out_ts";
    String id = "id";
    String safezone_id = "safezone_id";
    String safezone_list = "safezone_list";
    String ZONENAME = "zonename";
    String FANWEI = "fanwei";
    String UPDATEINFO = "update_info";
    String POSTION = "postion";

    String longitude = "longitude";
    String latitude = "latitude";

}
