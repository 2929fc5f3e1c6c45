/*
 * Loads the stored interaction messages for the app's current device and one user from the local
 * database off the main thread, then shows them through an adapter. doInBackground opens a
 * newest-first cursor via getCursor and reads up to limit rows with getMoreData. On the UI thread,
 * onPostExecute closes that cursor, replaces the contents of the caller's message list and
 * notifies the adapter. The cursor is held in a field because it is opened in the background and
 * closed only after the rows are read.
 */
package com.jalvano.bodyguard.utils;

import android.app.Activity;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import com.jalvano.bodyguard.adapter.BabyInteractionAdapter;
import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.bean.BabyInteraction;
import com.jalvano.bodyguard.bean.Bean_InteractiveMesage;

import java.util.ArrayList;
import java.util.Collections;

public class GetBabyInteractionFromDatabase extends AsyncTask<String, Void, ArrayList<Bean_InteractiveMesage>> {

    private Activity activity;
    private final String username;
    private Cursor cursor;
    /**
     * The caller's list; onPostExecute clears and refills it in place, so the caller's reference
     * sees the new rows.
     */
    private ArrayList<Bean_InteractiveMesage> message;
    private BabyInteractionAdapter mAdapter;
    private int limit;
    private int offset;
    int currentOffset = 5;

    public GetBabyInteractionFromDatabase(Activity activity, String username, int limit,int offset,ArrayList<Bean_InteractiveMesage> message, BabyInteractionAdapter mAdapter) {
        this.activity = activity;
        this.username = username;
        this.limit = limit;
        this.offset = offset;
        this.message = message;
        this.mAdapter = mAdapter;
    }


    @Override
    protected ArrayList<Bean_InteractiveMesage> doInBackground(String... params) {
        getCursor();
        return getMoreData(limit, offset);
    }

    @Override
    protected void onPostExecute(ArrayList<Bean_InteractiveMesage> beanInteractiveMesage) {
        /** 关闭游标 刷新界面 **/
        if (cursor != null) {
            cursor.close();
        }

        message.clear();
        message.addAll(beanInteractiveMesage);
        if ("true".equals(beanInteractiveMesage)) {
            Collections.sort(message);
        }
          mAdapter.notifyDataSetChanged();
    }

    private boolean getCursor() {
        Log.e("getCursor ","设备id "+ DemoApplication.getInstance().deviceId );
        String selection = "did=? and acc_user=?";
        // Rows are filtered by DemoApplication's current deviceId, not by anything passed to this
        // task, together with the given username.
        String[] selectionArgs = new String[]{DemoApplication.getInstance().deviceId, username};
        String orderby = "nativeTime desc ";
        cursor = BabyInteraction.selectWithQuery(activity, null, selection, selectionArgs, orderby);
        if (cursor == null || cursor.isClosed()) {
            return false;
        }
        // Reports whether there is a first row, but doInBackground ignores the result; getMoreData
        // checks the cursor again itself.
        return cursor.moveToFirst();
    }


    public ArrayList<Bean_InteractiveMesage> getMoreData(int limit, int offset) {
        ArrayList<Bean_InteractiveMesage> tempMessage = new ArrayList<>();
        if (currentOffset < message.size()) {
            currentOffset = currentOffset + 5;
        }
        // Returns an empty list, not null, when the query failed or matched nothing, so
        // onPostExecute can addAll without a check.
        if (cursor == null || cursor.getCount() == 0) {
            return tempMessage;
        }
        boolean isHasData = cursor.moveToFirst();
        if (isHasData) {
            do {
                // Each row after the first is put at the front, so newest-first cursor rows come
                // out oldest-first: rows N1, N2, N3 give [N3, N2, N1].
                if (tempMessage.size() == 0) {
                    tempMessage.add(getDataFromCursor(cursor));
                } else {
                    tempMessage.add(0, getDataFromCursor(cursor));
                }
                // limit counts down once per row. With limit 3 the loop stops after three rows,
                // while a limit of 0 or less never reaches 0 after the decrement, so every row is
                // read.
                --limit;
                if (limit == 0) {
                    break;
                }

            } while (cursor.moveToNext());
        }
        return tempMessage;
    }

    private Bean_InteractiveMesage getDataFromCursor(Cursor cursor) {
        int index_audio = cursor.getColumnIndex("audiopath");
        int index_audioLen = cursor.getColumnIndex("len");
        int index_msg = cursor.getColumnIndex("text");
        int index_date = cursor.getColumnIndex("dateTime");
        int index_feedback = cursor.getColumnIndex("feedback");
        int index_nativeTime = cursor.getColumnIndex("nativeTime");
        int index_token = cursor.getColumnIndex("token");
        int index_isRead = cursor.getColumnIndex("isread");

        String audio = cursor.getString(index_audio);
        int len = cursor.getInt(index_audioLen);
        String msg = cursor.getString(index_msg);
        long date = cursor.getLong(index_date);
        long nativeTime = cursor.getLong(index_nativeTime);
        String feedback = cursor.getString(index_feedback);
        String token = cursor.getString(index_token);
        int isRead = cursor.getInt(index_isRead);

        // The second constructor argument is passed as null; every other value is taken from the
        // row as stored.
        return new Bean_InteractiveMesage(audio, null, len, feedback, date, msg, nativeTime, isRead, token);
    }
}
