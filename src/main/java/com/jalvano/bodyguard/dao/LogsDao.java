/*
 * Declares storage operations for log records: insert, update or save one, delete by log ID,
 * device ID or all, and query by device and type.
 */
package com.jalvano.bodyguard.dao;

import com.jalvano.bodyguard.bean.LogsInfo;

import java.util.ArrayList;

public interface LogsDao {
    long delLogsByLogID(String tempLogID);
    long delLogsByDevID(String tempDevID);

    long saveToDb(LogsInfo mLogsInfo);
    long deleteAll();
    long insert(LogsInfo mLogsInfo);
    long update(LogsInfo mLogsInfo);
    ArrayList<LogsInfo> queryLogs(String tempDevID, String tempType);
}
