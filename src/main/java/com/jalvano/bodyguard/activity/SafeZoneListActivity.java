/*
 * Shows the device's safe zones in a swipe-to-refresh list, opens the map screen to add or edit a
 * zone, and deletes a zone after a long press and a confirmation. Each load runs a server request
 * in the background; on the main thread the JSON reply is parsed into dataList, zones not yet
 * stored are inserted into the local safe zone table, and local rows whose ids are missing from
 * the reply are deleted. A delete sends a request first and, only on status 200, removes the local
 * row and then the list entry. The shared SafeZone builder is created in onCreate before the first
 * load, because parsing and the database helpers all go through it.
 */
package com.jalvano.bodyguard.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zendatro.API.CSSResult;
import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.adapter.Adapter_SafeZoneList;
import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.bean.SafeZone;
import com.jalvano.bodyguard.bean.SafeZoneInfo;
import com.jalvano.bodyguard.db.DBHelper;
import com.jalvano.bodyguard.utils.HttpUtils;
import com.jalvano.bodyguard.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安全区域列表Activity
 */
public class SafeZoneListActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    //安全区域列表
    private SwipeRefreshLayout refresh;
    private ListView mListView;            //显示安全区域列表
    private Adapter_SafeZoneList adapter;    //适配器
    /**
     * Filled only by parseJSON, in the order the reply lists the zones; both click handlers treat
     * a position equal to its size as the add entry.
     */
    private ArrayList<SafeZoneInfo> dataList = new ArrayList<SafeZoneInfo>();    //安全区域列表
    private ProgressDialog mProgressDialog;

    //保存安全区域数据
    private SafeZone.Builder builder;
    /**
     * Request code for the map screen; onActivityResult reloads on RESULT_OK without checking
     * which request returned.
     */
    private final int UPDATE_OR_ADD = 100;
    /**
     * Device position taken from the starting intent, 0 when absent; it is passed on to the map
     * screen only when both values are non-zero.
     */
    private double devLng = 0;
    private double devLat = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_new_safezone_list);
        DemoApplication.getInstance().activities.add(this);
        initTitle();
        // Creates the shared builder before getData(), so the database helpers have it when the
        // first reply is parsed.
        initSafeZone();
        mListView = (ListView) findViewById(R.id.listView_new_reflash);
        mListView.setOnItemLongClickListener(this);   //设置监听器
        adapter = new Adapter_SafeZoneList(SafeZoneListActivity.this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);  //设置监听器

        // refresh is assigned below, but onPostExecute runs on the main thread only after onCreate
        // returns, so the field is set by the time the task uses it.
        getData();

        refresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshlayout);
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });

    }

    private void initTitle() {
        Intent intent = getIntent();
        devLng = intent.getDoubleExtra("devLng", 0);
        devLat = intent.getDoubleExtra("devLat", 0);
        ImageView title_back = (ImageView) findViewById(R.id.title_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView title_name = (TextView) findViewById(R.id.titleBar_satfe).findViewById(R.id.title_name);
        title_name.setText(R.string.geofence_title);
    }

    public void getData() {
        // Each call starts a new task and none is cancelled, so overlapping loads each rebuild
        // dataList when they finish.
        new SafeZoneListActivity.DownLoadDataAsyncTask().execute();
    }

    /**
     * 跳转到地图查看
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With three zones, position 3 opens the map in add mode, while position 1 opens it in
        // edit mode with that zone's fields and its index.
        Intent intent = new Intent(SafeZoneListActivity.this, SafeZoneMapShowActivity.class);
        if (devLat != 0 && devLng != 0) {
            intent.putExtra("devLat", devLat);
            intent.putExtra("devLng", devLng);
            Log.e("onItemClick", "lat:" + devLat + "    lng:" + devLng);
        }
        Log.e("当前位置", position + " ");
        if (position == dataList.size()) {
            // Adding stops at five zones, and the map screen is not opened.
            if (dataList.size() >= 5) {   //如果当前列表中元素不少于5个
                ToastUtil.show(SafeZoneListActivity.this, R.string.maxZones);
                return;
            }
            intent.putExtra("STARTFROM", "ADD");  //传递标示.作为新增元素
        } else {
            Log.e("安全区域半径", dataList.get(position).radius + " ");
            intent.putExtra("STARTFROM", "EDIT");   //编辑位置
            intent.putExtra("addr", dataList.get(position).addr);
            intent.putExtra("alias", dataList.get(position).alias);
            intent.putExtra("latitude", dataList.get(position).lat);  //纬度
            intent.putExtra("longitude", dataList.get(position).lng);  //经度
            intent.putExtra("in_ts", dataList.get(position).in_ts);
            intent.putExtra("out_ts", dataList.get(position).out_ts);
            intent.putExtra("days", dataList.get(position).day);
            intent.putExtra("radius", dataList.get(position).radius);  //半径
            intent.putExtra("id", dataList.get(position).id);
            intent.putExtra("safezone_id", dataList.get(position).safezone_id);  //安全区域id
            Log.e("当前点击信息", dataList.toString()); //如果点击的位置.表示点击了具体的安全区域
        }
        // The addresses and names of every zone go along in list order in both modes, and
        // ITEMINDEX is the clicked zone or one past the last.
        ArrayList<String> addrList = new ArrayList<>();
        ArrayList<String> zoneNameList = new ArrayList<>();
        //获取所有安全区域的地址
        for (int i = 0; i < dataList.size(); i++) {
            addrList.add(dataList.get(i).getAddr());
            zoneNameList.add(dataList.get(i).getAlias());
        }
        intent.putExtra("ITEMINDEX", position);
        intent.putStringArrayListExtra("SAFEADDRESS", addrList);
        intent.putStringArrayListExtra("zonename", zoneNameList);
        startActivityForResult(intent, UPDATE_OR_ADD);
    }

    /**
     * 接收添加安全区域信息反馈或更新安全区域信息反馈
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful add or edit clears the list and reloads from the server behind a progress
        // dialog, which the load task dismisses.
        if (resultCode == Activity.RESULT_OK) { //添加或更新成功。
            dataList.clear();
            showProDialog(getString(R.string.refresh));
            getData();  //重新获取数据
        }
    }

    /**
     * 重新前台 /则刷新
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads every time the activity comes back from the background, including the return
        // from the map screen.
        getData();
    }

    /**
     * 长按监听
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Returning false leaves the long press on the add position unconsumed, and no dialog is
        // shown.
        if (position == dataList.size()) {
            return false;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.wait));
        builder.setMessage(getString(R.string.delGeofence));
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                showProDialog(getString(R.string.deleting));
                // position is captured at the long press, but the zone's id is read from dataList
                // only when OK is pressed.
                deleteData(position);
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();
        return true;
    }

    private void showProDialog(String msg) {
        // Each call replaces the reference with a new dialog, so the tasks dismiss only the latest
        // one.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    private void deleteData(int pos) {
        // Passes the zone's id into the task, so the later steps do not depend on pos staying
        // valid.
        new DeleteAsyncTask(dataList.get(pos).safezone_id, pos).execute();
    }

    /**
     * Keeps the zone's server id and the row position it had when the delete was confirmed.
     */
    class DeleteAsyncTask extends AsyncTask<String, Void, String> {
        int id;
        int pos;

        public DeleteAsyncTask(int id, int pos) {
            this.id = id;
            this.pos = pos;
        }

        @Override
        protected String doInBackground(String... params) {
            int status = 0;
            // A builder of its own: the shared one is filled on the main thread while a refresh
            // parses the zones.
            HashMap<String, String> dict = new SafeZone.Builder(SafeZoneListActivity.this, DemoApplication.getInstance().deviceId).id(id).build().packHashMapData(1);
            CSSResult<Integer, String> result = HttpUtils.newInstance(SafeZoneListActivity.this).setSafeZone(DemoApplication.getInstance().deviceId, dict);
            Log.e("删除数据", dict.toString());
            status = result.getStatus();
            // Any status other than 200 returns null, which onPostExecute reports as a failed
            // delete.
            if (status == 200) {
                // The local row is deleted here, on the background thread, by the zone's id: a
                // refresh may have rebuilt dataList since the long press.
                deleteFromDatabase(id);
                return "ok";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if ("ok".equals(s)) {
                // Removed by id, as a refresh may have moved the zone away from pos.
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).safezone_id == id) {
                        dataList.remove(i);
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
                ToastUtil.show(SafeZoneListActivity.this, R.string.delSuc);
            } else {
                ToastUtil.show(SafeZoneListActivity.this, R.string.delFail);
            }
            // Closed after a success and after a failure alike.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    private class DownLoadDataAsyncTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            CSSResult<Integer, String> result = getFromService();
            int status = result.getStatus();
            // Only status 200 yields the reply body; any other status becomes null and shows the
            // download-failed toast.
            if (status == 200) {
                return result.getResp();
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The swipe indicator stops whatever the outcome; on failure the previous list stays
            // on screen.
            refresh.setRefreshing(false);
            if (s != null) {
                // Cleared right before parsing, because parseJSON only appends to dataList.
                dataList.clear();
                parseJSON(s);
                adapter.setData(dataList);
                adapter.notifyDataSetChanged();
            } else {
                ToastUtil.show(SafeZoneListActivity.this, R.string.downFail);
            }
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    private void deleteFromDatabase(int safezoneId) {
        String sql = "safezoneId=?";
        String[] selectSql = new String[]{String.valueOf(safezoneId)};
        // Deletes by safezoneId alone, through a fresh build of the shared builder.
        builder.build().delete(sql, selectSql);
    }

    /**
     * 从服务器获取安全区域信息后，
     * 对数据进行解析
     */
    public void parseJSON(String json) {
        // An empty object means the device has no zones, so all of its local rows are removed; the
        // loop below then adds nothing.
        if ("{}".equals(json)) {
            SafeZone safezone = new SafeZone.Builder(this, DemoApplication.getInstance().deviceId).build();
            safezone.delete("id_device=?", new String[]{DemoApplication.getInstance().deviceId});
        }
        ArrayList<Integer> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String tempKey = keys.next();
                // Keys are the zone ids; each one is recorded before its fields are read, so the
                // stale-row delete below keeps it.
                int id = Integer.valueOf(tempKey);
                list.add(id);
                JSONObject tempObject = jsonObject.optJSONObject(tempKey);
                JSONObject p = tempObject.optJSONObject("p");

                try {
                    // The string is encoded with the platform charset and decoded as UTF-8; if
                    // decoding throws, this zone is skipped but its id stays in list.
                    String addr = new String(p.optString("addr").getBytes(), "UTF-8");
                    String alias = new String(p.optString("alias").getBytes(), "UTF-8");
                    // A missing field becomes 0 through optInt or NaN through optDouble.
                    int day = p.optInt("days");
                    int in_ts = p.optInt("in_ts");
                    double lat = p.optDouble("latitude");
                    double lng = p.optDouble("longitude");
                    int out_ts = p.optInt("out_ts");
                    int radius = p.optInt("radius");
                    SafeZoneInfo m = new SafeZoneInfo();
                    m.addr = addr;
                    m.alias = alias;
                    m.day = day;
                    m.in_ts = in_ts;
                    m.lat = lat;
                    m.lng = lng;
                    m.out_ts = out_ts;
                    m.radius = radius;
                    m.safezone_id = id;
                    // Every zone stored from here gets safe_level 2.
                    addToDatabase(addr, alias, day, in_ts, out_ts, lat, lng, radius, id, 2);
                    dataList.add(m);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // With ids 3 and 7 the statement reads delete from safe_zone_table where
        // id_device='<device id>' and (safezoneId!=3 and safezoneId!=7), so it removes this
        // device's rows that the reply no longer lists.
        if (list.size() > 0) {
            // 转义单引号，避免设备ID破坏SQL语句
            String deviceId = String.valueOf(DemoApplication.getInstance().deviceId).replace("'", "''");
            StringBuffer buffer = new StringBuffer();
            buffer.append("delete from safe_zone_table where id_device='" + deviceId + "' and (safezoneId!=");
            for (int i = 0; i < list.size(); i++) {
                buffer.append(list.get(i));
                if (i + 1 != list.size()) {
                    buffer.append(" and safezoneId!=");
                } else {
                    buffer.append(")");
                }
            }
            String sql = buffer.toString();
            Log.e(" ", "safezone sql:" + sql);
            DBHelper.getInstance(this).execSql(sql);
        }
    }

    private void addToDatabase(String address, String alias, int day, int in_ts, int out_ts, double lat, double lng, int radius, int safezone_id, int safe_level) {
        Log.e("加入到数据库中的数据", radius + " " + alias + " " + day + " " + in_ts + " " + out_ts + " " + lat + " " + lng + " " + radius + " " + safezone_id + " " + safe_level);

        // Only ids not yet stored are inserted; a stored row keeps its old values even when the
        // server's values have changed.
        if (!isInDatabase(safezone_id)) {
            // The setters accumulate on the shared builder, so each insert overwrites the previous
            // zone's values before build().
            builder.addr(address).
                    alias(alias).
                    days(day).
                    in_ts(in_ts).
                    out_ts(out_ts).
                    latitude(lat).
                    longitude(lng).
                    radius(radius).id(safezone_id).safe_level(safe_level).build().insert();
        }
    }

    private boolean isInDatabase(int safezoneid) {
        String sql = "select * from safe_zone_table where safezoneId=? ";
        String[] sqlAgs = new String[]{String.valueOf(safezoneid)};
        // Matches on safezoneId alone, not on the device.
        Cursor cursor = builder.build().selectWithRawQuery(sql, sqlAgs);
        Log.e("cursor", cursor.getCount() + " ");
        // The cursor is closed on both return paths.
        if (cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    private void initSafeZone() {
        builder = new SafeZone.Builder(this, DemoApplication.getInstance().deviceId);
    }

    private CSSResult<Integer, String> getFromService() {
        CSSResult<Integer, String> result;
        // Runs on the background thread inside DownLoadDataAsyncTask.
        result = HttpUtils.newInstance(SafeZoneListActivity.this).getSafeZone(DemoApplication.getInstance().deviceId);
        Log.e("从服务器中获取最新的数据", result.getResp() + String.valueOf(result.getStatus()));
        return result;
    }
}
