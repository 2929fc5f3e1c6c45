/*
 * Looks up a default MCC and MNC from an international dialling code. The constructor fills two
 * parallel ArrayMaps with the same code keys, one giving the MCC and the other the MNC. getMcc and
 * getMnc then read them independently. When the key is null, empty or not in the table, both
 * getters fall back to the pair stored under code "39" ("222" and "01"), so they never return
 * null.
 */
package com.jalvano.bodyguard.utils;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

/**
 * 国际区号与手机卡 MCC/MNC 的映射关系
 */
public class MccMncMapUtil {

    /**
     * Keys are dialling codes with no plus sign, such as "86" or "853". Values are strings so that
     * MNCs keep their leading zeros and width, for example "020" versus "10".
     */
    private ArrayMap<String, String> mccMap;
    private ArrayMap<String, String> mncMap;

    /**
     * Each code is put once into each map, so both maps have the same key set. Adding a country
     * needs one line in each map.
     */
    public MccMncMapUtil() {
        mccMap = new ArrayMap<String, String>();
        mncMap = new ArrayMap<String, String>();

        //美利坚合众国
        mccMap.put("1", "310");
        mncMap.put("1", "260");

        //墨西哥
        mccMap.put("52", "334");
        mncMap.put("52", "020");

        //巴西
        mccMap.put("55", "724");
        mncMap.put("55", "10");

        //中国
        mccMap.put("86", "460");
        mncMap.put("86", "00");

        //中国澳门
        mccMap.put("853", "455");
        mncMap.put("853", "00");

        mccMap.put("84", "452");
        mncMap.put("84", "04");

        //泰国
        mccMap.put("66", "520");
        mncMap.put("66", "01");

        //巴基斯坦
        mccMap.put("92", "410");
        mncMap.put("92", "01");

        //意大利
        mccMap.put("39", "222");
        mncMap.put("39", "01");

        //西班牙
        mccMap.put("34", "214");
        mncMap.put("34", "01");
        //德国
        mccMap.put("49", "262");
        mncMap.put("49", "01");

        //法国
        mccMap.put("33", "208");
        mncMap.put("33", "01");

        //英国
        mccMap.put("44", "234");
        mncMap.put("44", "10");

        //葡萄牙
        mccMap.put("351", "268");
        mncMap.put("351", "01");

        //瑞典
        mccMap.put("46", "240");
        mncMap.put("46", "01");

        //俄罗斯
        mccMap.put("7", "250");
        mncMap.put("7", "01");

        //丹麦
        mccMap.put("45", "238");
        mncMap.put("45", "01");

        //挪威
        mccMap.put("47", "242");
        mncMap.put("47", "01");

        //芬兰
        mccMap.put("358", "244");
        mncMap.put("358", "05");

        //冰岛
        mccMap.put("354", "274");
        mncMap.put("354", "01");

        //爱沙尼亚
        mccMap.put("372", "248");
        mncMap.put("372", "01");

        //拉脱维亚
        mccMap.put("371", "247");
        mncMap.put("371", "01");

        //立陶宛
        mccMap.put("370", "246");
        mncMap.put("370", "01");

        //波兰
        mccMap.put("48", "260");
        mncMap.put("48", "01");

        //白俄罗斯
        mccMap.put("375", "257");
        mncMap.put("375", "01");

        //荷兰
        mccMap.put("31", "204");
        mncMap.put("31", "04");

        //比利时
        mccMap.put("32", "206");
        mncMap.put("32", "01");

        //捷克
        mccMap.put("420", "230");
        mncMap.put("420", "01");

        //奥地利
        mccMap.put("43", "232");
        mncMap.put("43", "01");

        //斯洛伐克
        mccMap.put("421", "231");
        mncMap.put("421", "01");

        //匈牙利
        mccMap.put("36", "216");
        mncMap.put("36", "01");

        //克罗地亚
        mccMap.put("385", "219");
        mncMap.put("385", "01");

        //塞尔维亚
        mccMap.put("381", "220");
        mncMap.put("381", "01");

        //罗马尼亚
        mccMap.put("40", "226");
        mncMap.put("40", "01");

        //保加利亚
        mccMap.put("359", "284");
        mncMap.put("359", "01");

        //希腊
        mccMap.put("30", "202");
        mncMap.put("30", "05");

        //土耳其
        mccMap.put("90", "286");
        mncMap.put("90", "02");

        //乌克兰
        mccMap.put("380", "255");
        mncMap.put("380", "02");

        //摩尔多瓦
        mccMap.put("373", "259");
        mncMap.put("373", "01");

        //格鲁吉亚
        mccMap.put("995", "282");
        mncMap.put("995", "01");

        //阿塞拜疆
        mccMap.put("994", "400");
        mncMap.put("994", "01");

        //爱尔兰
        mccMap.put("353", "272");
        mncMap.put("353", "01");

        //摩洛哥
        mccMap.put("212", "604");
        mncMap.put("212", "01");

        //瑞士
        mccMap.put("41", "228");
        mncMap.put("41", "01");

        //卢森堡
        mccMap.put("352", "270");
        mncMap.put("352", "01");

        mccMap.put("386", "293");
        mncMap.put("386", "40");

        //黑山
        mccMap.put("382", "297");
        mncMap.put("382", "01");

        mccMap.put("387", "218");
        mncMap.put("387", "05");

        // 阿尔巴尼亚
        mccMap.put("355", "276");
        mncMap.put("355", "01");

        //马其顿
        mccMap.put("389", "294");
        mncMap.put("389", "01");

        //列支敦士登
        mccMap.put("423", "295");
        mncMap.put("423", "01");

    }

    /**
     * For example, getMcc("86") returns "460", while getMcc("+86") or getMcc("999") returns the
     * default "222".
     */
    public String getMcc(String key) {
        String defaultKey = "222";
        if (!TextUtils.isEmpty(key)) {
            if (mccMap.containsKey(key)) {
                String buffer = mccMap.get(key);
                // An empty mapped value is treated the same as a missing key.
                if (!TextUtils.isEmpty(buffer)) {
                    defaultKey = buffer;
                }
            }
        }

        return defaultKey;
    }

    /**
     * For example, getMnc("52") returns "020", and an unknown code returns "01". A caller joining
     * both getters therefore gets "22201" for any unknown code.
     */
    public String getMnc(String key) {
        String defaultKey = "01";
        if (!TextUtils.isEmpty(key)) {
            if (mncMap.containsKey(key)) {
                String buffer = mncMap.get(key);
                if (!TextUtils.isEmpty(buffer)) {
                    defaultKey = buffer;
                }
            }
        }

        return defaultKey;
    }
}
