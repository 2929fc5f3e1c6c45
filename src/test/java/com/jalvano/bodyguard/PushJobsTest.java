/*
 * Drives the app's push handling end to end against the simulated server held by Harness. Each
 * test makes a fresh account that owns one watch and usually logs in through the app. It then
 * feeds push payloads and checks the posted notifications, the screens a tap starts, the
 * broadcasts sent and the rows LogsDaoImpl keeps. account() must run before push(op, …), logRows
 * or feedback(), since they all read watchId. onWatchScreen() also sets list, which menu() and the
 * watch list need. Asynchronous work, such as binding, geocoding and server fetches, is awaited
 * with Harness.waitUntil rather than assumed done.
 */
package com.jalvano.bodyguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.jalvano.bodyguard.activity.ChooseBGActivity;
import com.jalvano.bodyguard.activity.LoginActivity;
import com.jalvano.bodyguard.activity.LogsActivity;
import com.jalvano.bodyguard.activity.MainPageActivity;
import com.jalvano.bodyguard.activity.MyLocationActivity;
import com.jalvano.bodyguard.activity.OnlySMSActivity;
import com.jalvano.bodyguard.activity.PushCenterActivity;
import com.jalvano.bodyguard.activity.SettingsActivity;
import com.jalvano.bodyguard.activity.ShowLogsMapActivity;
import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.bean.BabyInteraction;
import com.jalvano.bodyguard.bean.LogsInfo;
import com.jalvano.bodyguard.impl.LogsDaoImpl;
import com.jalvano.bodyguard.utils.SharepreUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import standin.CloudServer;
import standin.Watch;

/**
 * Every test runs with Harness.StreetGeocoder installed as a shadow, and the address(lat, lon)
 * values the tests compare against come from the inherited helper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Harness.StreetGeocoder.class)
public class PushJobsTest extends Harness {

    /**
     * Static, so it survives the new test instance JUnit makes for each method and keeps every
     * account distinct across the run: the first account() gives number "355601", watchId
     * "6355601" and server login "39355601".
     */
    private static int accounts;
    /**
     * Set fresh in application() before each test.
     */
    private Application app;
    private String number;
    private String watchId;
    /**
     * Only set by onWatchScreen(), so a test that calls only account() has no list and must not
     * use menu().
     */
    private ChooseBGActivity list;

    @Before
    public void application() {
        app = RuntimeEnvironment.getApplication();
    }

    /** A new account with one watch of its own. */
    private void account() {
        // Pre-increment makes the first suffix 1, never 0.
        number = "35560" + (++accounts);
        watchId = "6" + number;
        // The server keys the account by "39" plus the number, while logIn is given the bare
        // number; later lookups such as server.account must use the prefixed form.
        server.addAccount("39" + number, "secret");
        server.addWatch(watchId, "QR" + watchId, "AK" + watchId, "3912345");
        // Making the new account the watch's owner is what puts this single watch on the device
        // list, so the list can open it directly.
        server.setOwner(watchId, "39" + number, "Dad");
    }

    /** From the app's start: log in; the list opens the only watch's screen. */
    private MainPageActivity onWatchScreen() throws Exception {
        account();
        // Keeps the device list so tests can reach its title-bar menu and its watch rows later.
        list = Harness.logIn(number, "secret");
        return Harness.next(MainPageActivity.class);
    }

    /** A push as the push service delivers it. */
    private void push(String op, String tk, String desc) throws Exception {
        // Builds the payload the single-argument push takes, e.g. push("low_bat", "17", "Battery")
        // sends {"id":"6355601","cb":"0:low_bat:17","description":"Battery"}; the leading 0 is the
        // status field that the voice-record case varies.
        push(new JSONObject().put("id", watchId).put("cb", "0:" + op + ":" + tk).put("description", desc).toString());
    }

    private NotificationManager manager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static String title(Notification n) {
        // String.valueOf turns a missing title into "null" instead of throwing, and flattens a
        // CharSequence title for assertEquals.
        return String.valueOf(n.extras.get(Notification.EXTRA_TITLE));
    }

    /** The user taps the notification: the screen it opens, created; then the screens that one started. */
    private List<Intent> tap(Notification n) throws Exception {
        // The saved intents are the back stack the PendingIntent would launch; only its last entry
        // is the screen in front, so only that one is created here.
        Intent[] stack = shadowOf(n.contentIntent).getSavedIntents();
        Intent top = stack[stack.length - 1];
        assertEquals(PushCenterActivity.class.getName(), top.getComponent().getClassName());
        // setup() runs create, start and resume, which is where PushCenterActivity decides which
        // screens to start next.
        Robolectric.buildActivity(PushCenterActivity.class, top).setup();
        List<Intent> started = new ArrayList<Intent>();
        Intent i;
        // Drains every started activity, so callers clear the queue first (as the tap test does)
        // or earlier starts are counted too.
        while ((i = shadowOf(app).getNextStartedActivity()) != null) {
            // Prepending reverses the drained order, so index 0 is the first screen started and
            // assertScreens compares in start order.
            started.add(0, i); // the latest comes first
        }
        return started;
    }

    private static void assertScreens(List<Intent> started, Class<?>... screens) {
        // Checking the count first makes an extra or missing screen fail clearly before any
        // per-index comparison.
        assertEquals(screens.length, started.size());
        for (int k = 0; k < screens.length; k++) {
            assertEquals(screens[k].getName(), started.get(k).getComponent().getClassName());
        }
    }

    /** The device list's title-bar menu: the item at this position. */
    private void menu(int item) {
        // Tests use item 1 for the settings screen and item 3 for logging out.
        list.findViewById(R.id.title_more).performClick();
        ListView items = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.listView1);
        // getChildAt needs the popup list to already hold a child at that position; otherwise a
        // null view is clicked.
        items.performItemClick(items.getChildAt(item), item, item);
    }

    private List<LogsInfo> logRows(String type) {
        // Tests use type "msg" for zone events and "loc" for position fixes.
        return new LogsDaoImpl(app).queryLogs(watchId, type);
    }

    /** The rows a tab of the notification centre shows: "title | text". */
    private static List<String> rows(Fragment tab) {
        ListView lv = tab.getView().findViewById(R.id.listView);
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // A fresh view per position, built with no view to recycle, reads the adapter's data
            // rather than what happens to be laid out on screen.
            View v = lv.getAdapter().getView(i, null, lv);
            out.add(((TextView) v.findViewById(R.id.tv_title)).getText() + " | " + ((TextView) v.findViewById(R.id.tv_msg)).getText());
        }
        return out;
    }

    private static Fragment tab(LogsActivity logs, int page) {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>"; page 0 is
        // the location tab and page 1 the message tab, and null comes back if the page was never
        // instantiated.
        return logs.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + page);
    }

    // ------------------------------------------------------------------------------------ jobs

    @Test
    public void pushRegistrationOnTheListIsUndoneByLogOut() throws Exception {
        onWatchScreen();
        CloudServer.Account acc = server.account("39" + number);
        // Binding runs asynchronously after login, so both the server record and the stored bind
        // flag are awaited.
        Harness.waitUntil("push bound", () -> acc.push != null && SharepreUtils.getInstance(app).getBindPushState());
        assertEquals("and", acc.push.get("os"));
        assertEquals("jpush,bodyguard_push," + JPushInterface.getRegistrationID(app), acc.push.get("args"));

        // The menu's log-out item must unbind on the server and clear the local flag before the
        // login screen returns.
        menu(3);
        Harness.next(LoginActivity.class);
        assertNull(acc.push);
        assertFalse(SharepreUtils.getInstance(app).getBindPushState());
    }

    @Test
    public void zoneEventPushNotifiesByTheUsersSettingsAndLogsItsPosition() throws Exception {
        onWatchScreen();
        String tk = server.zoneEvent(watchId, "low_bat", "Battery at 10%", Watch.Fix.at(45.1, 9.2).range(30));
        push("low_bat", tk, "Battery at 10%");
        // Every zone event notifies under id 21, so each new one replaces the previous and this
        // read always sees the latest.
        Notification n = shadowOf(manager()).getNotification(21);
        assertEquals(app.getString(R.string.low_bat), title(n));
        assertEquals("Battery at 10%", n.extras.getString(Notification.EXTRA_TEXT));
        NotificationChannel channel = manager().getNotificationChannel(n.getChannelId());
        assertNotNull(channel.getSound());
        assertTrue(channel.shouldVibrate());
        // The row is stored before its address is geocoded, so the wait also requires the address
        // to be filled in.
        Harness.waitUntil("position logged", () -> logRows("msg").size() == 1 && logRows("msg").get(0).getAddress() != null);
        LogsInfo row = logRows("msg").get(0);
        assertEquals(45.1, row.getLatitude(), 1e-9);
        assertEquals(30, row.getRange());
        assertEquals(address(45.1, 9.2), row.getAddress());

        // The user turns the sound off in the settings: the next notification is silent, and still vibrates.
        menu(1);
        // Tapping the sound icon in settings turns sound off; only the channel of the next
        // notification shows the change.
        Harness.next(SettingsActivity.class).findViewById(R.id.img_sound).performClick();
        tk = server.zoneEvent(watchId, "leave", "Tom left School", Watch.Fix.at(45.2, 9.2));
        push("leave", tk, "Tom left School");
        n = shadowOf(manager()).getNotification(21);
        assertEquals(app.getString(R.string.leave_zone), title(n));
        channel = manager().getNotificationChannel(n.getChannelId());
        assertNull(channel.getSound());
        assertTrue(channel.shouldVibrate());

        // An attendance fix has no title of its own: it is told under the app's name, and logged too.
        tk = server.zoneEvent(watchId, "attend_loc", "Tom checked in", Watch.Fix.at(45.3, 9.2));
        push("attend_loc", tk, "Tom checked in");
        n = shadowOf(manager()).getNotification(21);
        assertEquals(app.getString(R.string.app_name), title(n));
        assertEquals("Tom checked in", n.extras.getString(Notification.EXTRA_TEXT));
        // Three rows: the low-battery, leave and attendance events.
        Harness.waitUntil("attendance logged", () -> logRows("msg").size() == 3);
    }

    @Test
    public void notificationTapOpensTheScreensOfItsType() throws Exception {
        onWatchScreen();
        String tk = server.zoneEvent(watchId, "arrive", "Tom arrived at School", Watch.Fix.at(45.1, 9.2));
        push("arrive", tk, "Tom arrived at School");
        push("new_sim_loc", server.reportFix(watchId, Watch.Fix.at(45.1, 9.2).cmd("new_sim_loc")), "New SIM");
        // Clears the screens started by logging in, so tap() counts only what the notification
        // starts.
        shadowOf(app).clearNextStartedActivities();

        List<Intent> started = tap(shadowOf(manager()).getNotification(21));
        // An arrival notification goes through the device list to the position screen, which gets
        // the watch id and PushCenterActivity.TAG as its source; the app's current device is set
        // as well.
        assertScreens(started, ChooseBGActivity.class, MyLocationActivity.class);
        assertEquals(watchId, started.get(1).getStringExtra("devId"));
        assertEquals(PushCenterActivity.TAG, started.get(1).getStringExtra("type"));
        assertEquals(watchId, DemoApplication.getInstance().deviceId);

        // Id 27 is the new-SIM notification, which opens the watch's main screen instead.
        started = tap(shadowOf(manager()).getNotification(27));
        assertScreens(started, ChooseBGActivity.class, MainPageActivity.class);
        assertEquals(watchId, started.get(1).getStringExtra("devId"));

        // A follow code that came while the app was in the background: the notification centre on its message tab.
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), 1, null);
        // A cached importance makes the only listed process look like a background app, which
        // changes where a follow-code notification leads.
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(background));
        push("follow_code", "0", "39355999 wants to follow: 123456");
        Notification n = shadowOf(manager()).getNotification(28);
        assertEquals(app.getString(R.string.follow_code), title(n));
        started = tap(n);
        assertScreens(started, ChooseBGActivity.class, MainPageActivity.class, LogsActivity.class);
        // The third screen is built from its intent, because tap() only records the intents
        // started and creates none of them.
        LogsActivity logs = Robolectric.buildActivity(LogsActivity.class, started.get(2)).setup().get();
        assertTrue(((RadioButton) logs.findViewById(R.id.rb_message_center)).isChecked());
        Harness.waitUntil("follow code shown", () -> rows(tab(logs, 1)).contains(
                app.getString(R.string.follow_code) + " | 39355999 wants to follow: 123456"));
    }

    @Test
    public void notificationCentreShowsBothTabsRefreshesDeletesAndOpensTheMap() throws Exception {
        MainPageActivity main = onWatchScreen();
        // Both events exist on the server before the centre opens, so the centre's first fetch
        // must list them: the fix with range 40 on the location tab, the leave event on the
        // message tab.
        server.reportFix(watchId, Watch.Fix.at(45.3, 9.4).cmd("normal_loc").range(40));
        server.zoneEvent(watchId, "leave", "Tom left School", Watch.Fix.at(45.1, 9.2));
        main.findViewById(R.id.layout_notify_centere).performClick();
        LogsActivity logs = Harness.next(LogsActivity.class);
        Fragment locTab = tab(logs, 0);
        Fragment msgTab = tab(logs, 1);
        String location = app.getString(R.string.location) + " | " + address(45.3, 9.4);
        Harness.waitUntil("both tabs filled", () -> rows(locTab).equals(Collections.singletonList(location))
                && rows(msgTab).equals(Collections.singletonList(app.getString(R.string.leave_zone) + " | Tom left School")));

        // Pull to refresh, and a push while the centre is open.
        server.zoneEvent(watchId, "arrive", "Tom arrived home", Watch.Fix.at(45.5, 9.5));
        ListView msgList = msgTab.getView().findViewById(R.id.listView);
        SwipeRefreshLayout swipe = msgTab.getView().findViewById(R.id.swipeRefreshLayout);
        // SwipeRefreshLayout keeps its listener in the private field mListener; calling it
        // directly stands for the pull gesture, and the app's listener must itself set the
        // refreshing state that the next line checks.
        Field pulled = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pulled.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pulled.get(swipe)).onRefresh();
        assertTrue(swipe.isRefreshing()); // while the fetch runs
        // The arrival event added before the pull makes the second message row, and the spinner
        // must stop once the fetch ends.
        Harness.waitUntil("pulled", () -> rows(msgTab).size() == 2 && !swipe.isRefreshing());
        String tk = server.zoneEvent(watchId, "low_bat", "Battery at 5%", Watch.Fix.at(45.6, 9.6));
        push("low_bat", tk, "Battery at 5%");
        // A push while the centre is open must add its row without a pull, and it must not touch
        // the location tab.
        Harness.waitUntil("pushed", () -> rows(msgTab).size() == 3);
        assertEquals(1, rows(locTab).size());

        // Delete an entry with a long press.
        msgList.getOnItemLongClickListener().onItemLongClick(msgList, null, 0, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the dialog's confirm button posted, so both the list and the database show
        // the deletion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, rows(msgTab).size());
        assertEquals(2, logRows("msg").size());

        // An entry with a position opens the map with its address.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ListView locList = locTab.getView().findViewById(R.id.listView);
        locList.performItemClick(null, 0, 0);
        ShowLogsMapActivity map = Harness.next(ShowLogsMapActivity.class);
        GoogleMap[] shown = new GoogleMap[1];
        ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> shown[0] = m);
        // The map loads asynchronously, so the test waits for a marker; its circle radius must
        // carry the fix's range of 40.
        Harness.waitUntil("map", () -> shown[0] != null && !shown[0].getMarkers().isEmpty());
        assertEquals(45.3, shown[0].getMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(40, shown[0].getCircles().get(0).getRadius(), 1e-9);
        shown[0].clickMarker(shown[0].getMarkers().get(0));
        Harness.waitUntil("address on tap", () -> address(45.3, 9.4)
                .equals(((TextView) shown[0].getInfoWindowView().findViewById(R.id.info_address)).getText().toString()));
    }

    @Test
    public void leavingTheNotificationCentreBeforeItsEventsArrive() throws Exception {
        MainPageActivity main = onWatchScreen();
        server.zoneEvent(watchId, "leave", "Tom left School", Watch.Fix.at(45.1, 9.2));
        List<Throwable> crashes = Collections.synchronizedList(new ArrayList<Throwable>());
        Thread.UncaughtExceptionHandler phone = Thread.getDefaultUncaughtExceptionHandler();
        // Replaces the default handler so that exceptions thrown on any thread after the centre
        // closes are collected instead of ending the run; the finally block restores it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // The event must still be logged with its address after the activity is destroyed, and
            // no crash may be recorded.
            synchronized (server) { // the server answers once the user has left
                main.findViewById(R.id.layout_notify_centere).performClick();
                ActivityController<LogsActivity> logs = Robolectric.buildActivity(LogsActivity.class,
                        shadowOf(app).getNextStartedActivity()).setup();
                shadowOf(Looper.getMainLooper()).idle();
                logs.get().findViewById(R.id.title_back).performClick();
                logs.pause().stop().destroy();
            }
            Harness.waitUntil("event logged", () -> logRows("msg").size() == 1
                    && address(45.1, 9.2).equals(logRows("msg").get(0).getAddress()));
            // Called before the crash list is checked, after the logging is already seen.
            settle();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(phone);
        }
        assertEquals(Collections.emptyList(), crashes);
    }

    private List<String> broadcasts() {
        List<String> out = new ArrayList<String>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            // E.g. "com.jalvano.bodyguard.normal_loc 6355601"; an action with no devId extra, such
            // as BIND_SUCCESS, appears alone.
            out.add(i.getAction() + (i.hasExtra("devId") ? " " + i.getStringExtra("devId") : ""));
        }
        return out;
    }

    @Test
    public void eachPushTypeReachesItsHandler() throws Exception {
        onWatchScreen();
        push("normal_loc", server.reportFix(watchId, Watch.Fix.at(45.1, 9.1)), "Located");
        push("auto_loc", server.reportFix(watchId, Watch.Fix.at(45.2, 9.2)), "Auto located");
        push("sos_loc", server.reportFix(watchId, Watch.Fix.at(45.3, 9.3).cmd("sos_loc")), "SOS!");
        push("cancel_sos_loc", "0", "SOS over");
        push("new_sim_loc", "0", "New SIM");
        push("bind", "0", "Bound");
        List<String> sent = broadcasts();
        // An SOS fix is broadcast under the sos_record action, not sos_loc, and auto_loc has no
        // broadcast checked here.
        for (String action : new String[]{"normal_loc", "sos_record", "cancel_sos_loc", "new_sim_loc"}) {
            assertTrue(action, sent.contains("com.jalvano.bodyguard." + action + " " + watchId));
        }
        assertTrue(sent.contains("BIND_SUCCESS"));
        assertEquals(app.getString(R.string.location), title(shadowOf(manager()).getNotification(22)));
        assertEquals(app.getString(R.string.sos), title(shadowOf(manager()).getNotification(24)));
        assertEquals(app.getString(R.string.cancel_sos), title(shadowOf(manager()).getNotification(25)));
        assertEquals(app.getString(R.string.new_sim), title(shadowOf(manager()).getNotification(27)));
        // Only the normal, auto and SOS fixes are logged as positions, and each row gets the
        // geocoded address of its own coordinates.
        Harness.waitUntil("three positions logged", () -> logRows("loc").size() == 3);
        for (LogsInfo row : logRows("loc")) {
            assertEquals(address(row.getLatitude(), row.getLongitude()), row.getAddress());
        }

        // A voice record: only a finished one (status 0) is told.
        push(new JSONObject().put("id", watchId).put("cb", "1:hello_record:0").toString());
        // A voice-record push with status 1 must post nothing under id 26.
        assertNull(shadowOf(manager()).getNotification(26));
        push(new JSONObject().put("id", watchId).put("cb", "0:hello_record:0").put("description", "New record").toString());
        Intent[] opens = shadowOf(shadowOf(manager()).getNotification(26).contentIntent).getSavedIntents();
        assertEquals(ChooseBGActivity.class.getName(), opens[opens.length - 1].getComponent().getClassName());

        // The watch's receipt of a message sent from the messages screen marks it read. (The list may open the
        // watch before its SIM number is in; the user opens it again from the list.)
        Harness.waitUntil("watch profile", () -> !SharepreUtils.getInstance(app).getDeviceSimCode(watchId).isEmpty());
        ListView watches = list.findViewById(R.id.child_persons_lv);
        watches.performItemClick(null, 0, 0);
        Harness.next(MainPageActivity.class).findViewById(R.id.layout_send_sms).performClick();
        OnlySMSActivity sms = Harness.next(OnlySMSActivity.class);
        ((TextView) sms.findViewById(R.id.editText1)).setText("Come home");
        sms.findViewById(R.id.rl_send).performClick();
        // Both the local message row and the command reaching the server are awaited, because the
        // server's record supplies the value the receipt push must carry.
        Harness.waitUntil("message sent", () -> feedback() != null && server.lastCommand(watchId, "hello_lt") != null);
        push("cmd_report", server.lastCommand(watchId, "hello_lt").tk, "");
        assertEquals(app.getString(R.string.had_read), feedback());
    }

    /** The feedback of the last message kept for the watch. */
    private String feedback() {
        // The newest row for this watch that has a token, found by the highest rowid; null comes
        // back when there is none, and the cursor is closed either way.
        Cursor c = BabyInteraction.selectWithQuery(app, "select feedback from table_interaction where did='" + watchId
                + "' and token is not null order by rowid desc");
        String f = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return f;
    }

    @Test
    public void pushIsDroppedWhenLoggedOutAndAnUnreadableOneIsShownAsItCame() throws Exception {
        account();
        // Without a login the push must be dropped: no notification at all and no position row.
        push(new JSONObject().put("id", watchId).put("cb", "0:sos_loc:" + server.reportFix(watchId, Watch.Fix.at(1, 1))).toString());
        assertEquals(0, shadowOf(manager()).size());
        assertTrue(logRows("loc").isEmpty());

        // Text that is not a readable payload is shown as notification 20 with the raw text as its
        // body.
        push("SOS from watch");
        assertEquals("SOS from watch", shadowOf(manager()).getNotification(20).extras.getString(Notification.EXTRA_TEXT));
        // A cb without its token is unreadable too.
        String noToken = new JSONObject().put("id", watchId).put("cb", "0:sos_loc").toString();
        push(noToken);
        assertEquals(noToken, shadowOf(manager()).getNotification(20).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void notificationCentreTellsWhenTheTimelineCannotBeRead() throws Exception {
        MainPageActivity main = onWatchScreen();
        synchronized (server) { // the owner unbound the watch from another phone
            // With no admin and no relations left, the centre's timeline fetch must fail, show the
            // downFail toast and leave the location tab empty.
            server.watch(watchId).admin = null;
            server.watch(watchId).relations.clear();
        }
        main.findViewById(R.id.layout_notify_centere).performClick();
        LogsActivity logs = Harness.next(LogsActivity.class);
        Harness.waitUntil("failure shown", () -> toasts().contains(app.getString(R.string.downFail)));
        assertTrue(rows(tab(logs, 0)).isEmpty());
    }

    private List<String> toasts() {
        List<String> out = new ArrayList<String>();
        for (android.widget.Toast t : shadowOf(app).getShownToasts()) {
            // Toasts are read through the app's own toast layout, so a toast without the
            // textView_toast view would throw here.
            out.add(((TextView) t.getView().findViewById(R.id.textView_toast)).getText().toString());
        }
        return out;
    }
}
