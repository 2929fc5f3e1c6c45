/*
 * Routes a push notification to the right screen. It reads the "type" and "devId" extras and loads
 * application state for that device. For the location types it builds a back stack of
 * ChooseBGActivity and then MyLocationActivity; "new_sim_loc" gets ChooseBGActivity and
 * MainPageActivity, and "follow_code" adds a LogsActivity on top of those. Tracked activities are
 * closed before the stack starts, and this activity finishes in every case.
 */
package com.jalvano.bodyguard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;

import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.base.DemoApplication;

public class PushCenterActivity extends BaseActivity {


    public static final String TAG = PushCenterActivity.class.getSimpleName();
    /**
     * Stays null when the type matches none of the known values, and then nothing is started.
     */
    private Intent[] intents = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_center);
        Intent intent = getIntent();
        String extra = intent.getStringExtra("type");
        String devid = intent.getStringExtra("devId");
        DemoApplication.getInstance().initInfo(devid);
        Intent rootIntent = new Intent(this,ChooseBGActivity.class);
        Intent intentMainPage = null;
        System.out.println(extra);
        if(extra.equals("seczone") || extra.equals("sos_loc") || extra.equals("cancel_sos_loc") || extra.equals("normal_loc")){
            Intent intentMylocation = new Intent(this, MyLocationActivity.class);
            // The location screen receives this class's TAG as its "type" extra.
            intentMylocation.putExtra("type", TAG);
            intentMylocation.putExtra("devId", devid);
            intents = new Intent[]{rootIntent,intentMylocation};
        }else if(extra.equals("new_sim_loc")){
            intentMainPage = new Intent(this, MainPageActivity.class);
            intentMainPage.putExtra("devId", devid);
            intents = new Intent[]{rootIntent,intentMainPage};
        }else if(extra.equals("follow_code")) {
            intentMainPage = new Intent(this, MainPageActivity.class);
            intentMainPage.putExtra("devId", devid);
            Intent intentLogs = new Intent(this, LogsActivity.class);
            intentLogs.putExtra("type", "show_message_log");
            intents = new Intent[]{rootIntent,intentMainPage,intentLogs};
        }
        if (intents != null) {
            Log.e("", "===========================");
            DemoApplication.getInstance().finishActivities();
            // The last intent in the array is shown, and the earlier ones sit under it as the back
            // stack.
            startActivities(intents);
        }
        finish();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.push_center, menu);
        return true;
    }
}
