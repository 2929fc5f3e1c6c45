/*
 * Shows the account's devices in a list and opens the main page for the device the user picks.
 * onCreate registers a broadcast receiver, builds the title bar and the list, and starts an async
 * device fetch. The fetch callbacks refill personsList, the list the adapter reads, and react to
 * the result: one device opens its main page straight away, no devices leads to the add-device
 * screen, and an HTTP 401 leads to login. Both of the last two finish this activity. A swipe
 * refresh runs the same fetch, guarded by isRefresh. A title-bar popup menu holds extra actions,
 * and a double press of back within two seconds exits.
 */
package com.jalvano.bodyguard.activity;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.UI.MonIndicator;
import com.jalvano.bodyguard.UI.MyListView;
import com.jalvano.bodyguard.adapter.ChooseBodygAdapter;
import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.bean.DeviceInfo;
import com.jalvano.bodyguard.intf.GetDevListCB;
import com.jalvano.bodyguard.runnable.DownLoadDeviceMonitoring;
import com.jalvano.bodyguard.runnable.EventHandlingPoolUtils;
import com.jalvano.bodyguard.task.GetDevicesListAsyncTask;
import com.jalvano.bodyguard.utils.LogoutAccount;
import com.jalvano.bodyguard.utils.SharepreUtils;
import com.jalvano.bodyguard.utils.ToastUtil;
import com.jalvano.bodyguard.utils.Utils;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class ChooseBGActivity extends BaseActivity implements View.OnClickListener {


    private static final String TAG = ChooseBGActivity.class.getSimpleName();

    @BindView(R.id.title_back)
    View mTitleBack;
    @BindView(R.id.title_more)
    View mTitleMore;
    @BindView(R.id.title_name)
    TextView mTitleName;
    @BindView(R.id.child_persons_lv)
    MyListView personsLv;
    /**
     * Built over personsList itself, so changing that list and then calling notifyDataSetChanged
     * is what updates the rows.
     */
    private ChooseBodygAdapter personsLvAdapter;

    /**
     * Covers the list while the first fetch runs. It is hidden on restart, on errors, and when the
     * fetch reports a count other than one.
     */
    @BindView(R.id.hide_cover)
    View hideCover;

    /**
     * Never reassigned, only cleared and refilled, because the adapter holds this exact instance.
     */
    private ArrayList<DeviceInfo> personsList = new ArrayList<DeviceInfo>();
    /**
     * True for two seconds after the first back press; see chkFinish.
     */
    private boolean isExit;
    private SwipeRefreshLayout refresh;
    /**
     * Set while a device fetch is in flight, so that overlapping refreshes are skipped.
     */
    private boolean isRefresh = false;
    private View footviewTrackAll;
    private PopupWindow pop;
    /**
     * Replaced by the fetched list on each successful fetch and sent whole to
     * ShowAllDevLocActivity.
     */
    private ArrayList<DeviceInfo> allDeviceInfo = new ArrayList<>(); //用于显示所有手表坐标

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_bodyg);
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        regReceiver();
        MonIndicator monIndicator = (MonIndicator) findViewById(R.id.monIndicator);
        monIndicator.setColors(new int[]{0xFFD6BAA8, 0xFFBBB322, 0xFFE9E187, 0xFFD7A386, 0xFF8CB8CA});
        DemoApplication.getInstance().finishActivities();
        DemoApplication.getInstance().activities.add(this);
        DemoApplication.getInstance().isGetHeadImg = false;
        DemoApplication.getInstance().bindByGcm();
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears all of this app's notifications whenever the device list screen is created.
        nm.cancelAll();

        // initListView must run before initDevice, because the fetch callbacks use
        // personsLvAdapter and footviewTrackAll, which initListView creates.
        initTitleBar();
        initListView();
        initDevice();
    }

    private void regReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jalvano.bodyguard.action_download_head_img");
        registerReceiver(downloadImgReceiver, filter);
    }

    /**
     * On a head-image download broadcast it only redraws the rows, so newly downloaded images
     * appear.
     */
    private BroadcastReceiver downloadImgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (personsLvAdapter != null)
                personsLvAdapter.notifyDataSetChanged();

        }
    };


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        hideCover.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(downloadImgReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows on return, so changes made on other screens show up.
        if (personsLvAdapter != null)
            personsLvAdapter.notifyDataSetChanged();
    }

    private void initDevice() {
        // If a fetch is already running, this call does nothing, and the spinner stays until that
        // fetch's callback stops it.
        if (!isRefresh) {
            isRefresh = true;

            new GetDevicesListAsyncTask(this, null, new GetDevListCB() {

                @Override
                public void onGetDevList(ArrayList<DeviceInfo> queryDevices) {
                    isRefresh = false;
                    if (refresh != null)
                        refresh.setRefreshing(false);
                    if (queryDevices != null) {
                        personsList.clear();
                        // allDeviceInfo takes the task's list directly, while personsList is
                        // refilled element by element so that the adapter's list instance stays
                        // the same.
                        allDeviceInfo = queryDevices;
                        Log.e("", "queryDevices:" + queryDevices.size());
                        for (int i = 0; i < queryDevices.size(); i++) {
                            DeviceInfo deviceInfo = queryDevices.get(i);
                            Log.e("", "deviceInfo:" + deviceInfo.name);
                            personsList.add(deviceInfo);
                            personsLvAdapter.notifyDataSetChanged();
                        }
                        // The track-all footer is made visible only when at least one device was
                        // returned.
                        if (personsList.size() > 0)
                            footviewTrackAll.setVisibility(View.VISIBLE);

                    }
                }

                @Override
                public void onNetError() {
                    hideCover.setVisibility(View.GONE);
                    isRefresh = false;
                    if (refresh != null)
                        refresh.setRefreshing(false);
                    ToastUtil.show(ChooseBGActivity.this, R.string.netError);
                }

                @Override
                public void onGetListError(int state) {
                    hideCover.setVisibility(View.GONE);
                    // 401 means the server rejected the session, so the login flag is cleared and
                    // the user is sent to LoginActivity.
                    if (state == 401) {
                        SharepreUtils.getInstance(ChooseBGActivity.this).setIsLogin(false);
                        ChooseBGActivity.this.startActivity(new Intent(ChooseBGActivity.this, LoginActivity.class));
                        finish();
                    } else {

                        isRefresh = false;
                        if (refresh != null)
                            refresh.setRefreshing(false);
                        ToastUtil.show(ChooseBGActivity.this, getString(R.string.get_devlist_fail));
                        Log.e(TAG, "Get list failed");
                    }
                }

                @Override
                public void onNoDevice() {
                    hideCover.setVisibility(View.GONE);
                    isRefresh = false;
                    if (refresh != null)
                        refresh.setRefreshing(false);
                    Log.e("ChooseBGActivity ", "line 114 startActivity AddNewDeviceActivity");
                    // With no devices the login flag is cleared, and AddNewDeviceActivity opens
                    // with isNoDev set to true.
                    SharepreUtils.getInstance(ChooseBGActivity.this).setIsLogin(false);
                    startActivity(new Intent(ChooseBGActivity.this, AddNewDeviceActivity.class).putExtra("isNoDev", true));
                    finish();
                }

                @Override
                public void onDownOnDeviceInfo(int i, String id) {
                    //只有一台设备时直接进入主页面
                    if (i == 1) {
                        // The cover stays up here, because the list is being skipped.
                        startMainPage(id);
                    } else {
                        // For any count other than one, the cover is removed to reveal the list.
                        hideCover.setVisibility(View.GONE);
                    }


                }
            }).execute();

        }

    }

    private void initTitleBar() {
        mTitleName.setText(R.string.chosBodyguard);
        mTitleBack.setVisibility(View.VISIBLE);
        mTitleMore.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.title_back)
    public void titleBack() {
        chkFinish();
    }

    private void initListView() {
        refresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshlayout);
        // Pulling to refresh reruns the same fetch as onCreate.
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                initDevice();

            }
        });
        personsLvAdapter = new ChooseBodygAdapter(this, personsList);
        personsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                // The footer counts as a list row after the devices. With 3 devices a tap on the
                // footer arrives as position 3, get(3) throws, and the exception is swallowed so
                // nothing opens.
                try {
                    startMainPage(personsList.get(position).id);
                } catch (IndexOutOfBoundsException e) {
                }
            }


        });
        // The footer is added before setAdapter, because older platform versions throw when
        // addFooterView is called after the adapter is set.
        personsLv.addFooterView(getFootView());
        personsLv.setAdapter(personsLvAdapter);
    }

    private View getFootView() {
        View layout = getLayoutInflater().inflate(R.layout.layout_choosebg_show_alldev, null);
        layout.setClickable(false);
        footviewTrackAll = layout.findViewById(R.id.track_all);
        // Hidden until a fetch returns at least one device.
        footviewTrackAll.setVisibility(View.GONE);
        footviewTrackAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChooseBGActivity.this, ShowAllDevLocActivity.class);
                // Sends the allDeviceInfo held at click time, so it reflects the latest successful
                // fetch.
                intent.putParcelableArrayListExtra("allDeviceInfo", allDeviceInfo);
                startActivity(intent);
            }
        });


        View layoutFaq = layout.findViewById(R.id.layout_faq);
        setFaqAndVideoView(layoutFaq, R.drawable.icon_faq, R.string.faq);

        View layoutVideo = layout.findViewById(R.id.layout_video);
        setFaqAndVideoView(layoutVideo, R.drawable.icon_video, R.string.video_tutorial);

        return layout;
    }

    /**
     * Fills one reusable row layout with an icon, a title and a visible right arrow, and sends its
     * clicks to onClick, which picks the link by the row's id.
     */
    private void setFaqAndVideoView(View view, int drawableRes, int titleRes) {
        ImageView img = (ImageView) view.findViewById(R.id.img_head);
        img.setImageResource(drawableRes);
        TextView tvTitle = (TextView) view.findViewById(R.id.textView1);
        tvTitle.setText(titleRes);
        view.findViewById(R.id.img_right).setVisibility(View.VISIBLE);
        view.setOnClickListener(this);
    }

    /**
     * @param devId 设备id
     */
    private void startMainPage(String devId) {
        // initInfo runs first, then the monitoring download starts on the cached thread pool
        // alongside the launch. This activity is not finished, so back returns to the list.
        DemoApplication.getInstance().initInfo(devId);
        EventHandlingPoolUtils.newInstance().executeCachedThreadPool(new DownLoadDeviceMonitoring(this, devId));
        Intent intent = new Intent(ChooseBGActivity.this, MainPageActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.title_more)
    public void titleMore() {

        // The switch below assumes the chooseMore array order: add device, settings, manual,
        // logout.
        String[] adapterData = getResources().getStringArray(R.array.chooseMore);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.ppw_listitem_text1, adapterData);
        View layout = getLayoutInflater().inflate(R.layout.ppw_title_more, null);
        final ListView mView = (ListView) layout.findViewById(R.id.listView1);
        mView.setAdapter(arrayAdapter);
        mView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                switch (position) {
                    case 0:
                        Log.e("", "Add bodyguard");
                        startActivity(new Intent(ChooseBGActivity.this, AddNewDeviceActivity.class));
                        break;
                    case 1:
                        Intent intent = new Intent(ChooseBGActivity.this, SettingsActivity.class);
                        startActivity(intent);
                        break;
                    case 2:
                        Utils.openWebByBrowser(ChooseBGActivity.this, "http://docs.google.com/gview?embedded=true&url=http://www.manuals.example/documents/BG-Manual.pdf");
                        break;
                    case 3:
                        Log.e("", "Logout");
                        LogoutAccount.logoutAccount(ChooseBGActivity.this);
                        break;
                }
                // The popup is dismissed after any item, including positions the switch does not
                // handle.
                pop.dismiss();
            }
        });
        // The popup is focusable so the back key dismisses it, and the background drawable
        // together with setOutsideTouchable lets a tap outside dismiss it.
        pop = new PopupWindow(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        // Anchored below the title's more button and shifted down 2 pixels.
        pop.showAsDropDown(mTitleMore, 0, 2);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here; other keys go to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                chkFinish();
                break;

            default:
                break;
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * 检查是否退出
     */
    private void chkFinish() {
        // For example, a first press at 0 ms shows the toast and sets isExit. A second press
        // before 2000 ms finishes the activity. After 2000 ms the flag resets, and the next press
        // shows the toast again.
        if (isExit) {
            finish();
        } else {
            ToastUtil.show(this, R.string.againtoexit);
            isExit = true;
            // A Handler created here posts to the main thread's looper, so isExit is only ever
            // changed on the UI thread.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the FAQ and video rows are handled, and any other view id does nothing.
        switch (v.getId()) {
            case R.id.layout_faq:
                Utils.openWebByBrowser(this, "http://docs.google.com/gview?embedded=true&url=http://www.manuals.example/documents/FAQ.pdf");
                break;
            case R.id.layout_video:
                Utils.openWebByBrowser(this, "https://www.youtube.com/watch?v=v2pYSBfPDaU");
                break;

        }
    }

}
