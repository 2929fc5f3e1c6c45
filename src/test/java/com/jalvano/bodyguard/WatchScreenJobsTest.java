/*
 * End-to-end Robolectric tests that start from login and drive each job of a watch's dashboard
 * against the server object held in Harness. Each test seeds that server through addWatch and,
 * where needed, a reported fix or a flag such as noBalance or smsMode. openWatch then logs in,
 * taps the watch's row and waits until the dashboard has loaded. The test clicks views and checks
 * the outcome through server state, shared preferences, toasts, started intents or rows of the
 * interaction table. installHandler calls come before openWatch, and waits use poolsIdle so that
 * background requests finish before assertions.
 */
package com.jalvano.bodyguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jalvano.bodyguard.UI.MyNumberPicker;
import com.jalvano.bodyguard.activity.ChooseBGActivity;
import com.jalvano.bodyguard.activity.MainPageActivity;
import com.jalvano.bodyguard.activity.MemberActivity;
import com.jalvano.bodyguard.activity.OnlySMSActivity;
import com.jalvano.bodyguard.activity.SleepingModeActivity;
import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.bean.BabyInteraction;
import com.jalvano.bodyguard.runnable.EventHandlingPoolUtils;
import com.jalvano.bodyguard.utils.SharepreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ThreadPoolExecutor;

import standin.Watch;

/** The watch screen's jobs (issue 5), each from the app's start against the stand-in cloud server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Harness.PhoneBroadcasts.class)
public class WatchScreenJobsTest extends Harness {

    /**
     * Shared by every account openWatch creates, so the login in openWatch always matches the
     * registration.
     */
    private static final String PWD = "secret1";

    // ------------------------------------------------------------------ helpers

    private static Watch addWatch(String id, String sim) {
        // The QR and ak values are derived from the id by prefixing it, so each watch gets
        // distinct ones. A null sim models a watch with no known SIM number.
        return server.addWatch(id, "QR" + id, "ak" + id, sim);
    }

    /**
     * From the start: the owner of this watch and of a second one logs in; once the list has the watches'
     * profiles (SMS mode, SIM number), the user taps this watch and its screen opens.
     */
    private static MainPageActivity openWatch(String number, String id) throws Exception {
        // Accounts and owner relations are keyed by "39" plus the number, while logIn gets the
        // bare number. For example, "3335008008" becomes "393335008008", the key that the message
        // test later removes from w.relations.
        server.addAccount("39" + number, PWD);
        server.setOwner(id, "39" + number, "Mum");
        // A second, SIM-less watch owned by the same account, so the list holds two rows and the
        // wanted one must be found by its text.
        addWatch(id + "0", null);
        server.setOwner(id + "0", "39" + number, "Mum");
        ChooseBGActivity list = Harness.logIn(number, PWD);
        ListView rows = list.findViewById(R.id.child_persons_lv);
        // Tapping is only meaningful once the cover is gone, the SMS-mode profile for this id has
        // been cached in the "u_pre" preferences and the request pool is idle. Otherwise the
        // dashboard could open without the profile.
        Harness.waitUntil("list with profiles", () -> list.findViewById(R.id.hide_cover).getVisibility() == View.GONE
                && app().getSharedPreferences("u_pre", 0).contains("issendbysms_" + id) && poolsIdle());
        // The shadow creates the ListView's row views, so getChildAt works without a real layout
        // pass.
        shadowOf(rows).populateItems();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Exact text comparison, so the sibling watch (id plus "0") never matches and only
            // this watch's row is clicked.
            if (id.equals(text(rows.getChildAt(i), R.id.textView1))) {
                rows.performItemClick(rows.getChildAt(i), i, 0);
            }
        }
        // Harness.next hands over the dashboard activity started by the row click.
        MainPageActivity page = Harness.next(MainPageActivity.class);
        // A null latest dialog also passes, because instanceof is false for null. The wait ends
        // once no progress dialog is showing and the pool is idle.
        Harness.waitUntil("dashboard loaded", () -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && ShadowDialog.getLatestDialog().isShowing()) && poolsIdle());
        return page;
    }

    /** The app's cached pool (monitoring and push-language requests) has nothing running or queued. */
    private static boolean poolsIdle() {
        // Read by reflection because the executor is held in a private field of the object
        // EventHandlingPoolUtils.newInstance() returns. Both counts must be zero for the app to be
        // idle.
        ThreadPoolExecutor e = ReflectionHelpers.getField(EventHandlingPoolUtils.newInstance(), "cachedThreadPool");
        return e.getActiveCount() == 0 && e.getQueue().isEmpty();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The next screen started with this action. */
    private static Intent started(String action) throws Exception {
        // A one-element array lets the lambda store its result, since locals captured by a lambda
        // must be effectively final.
        Intent[] found = new Intent[1];
        Harness.waitUntil(action, () -> {
            Intent i;
            // Drains started intents in order and drops those with another action. It stops at the
            // first match, so later intents stay queued for the next call.
            while (found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (action.equals(i.getAction())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void waitToast(int id) throws Exception {
        // Polls until the latest toast's text equals the string resource, since toasts from
        // background replies appear late.
        Harness.waitUntil("toast " + str(id), () -> str(id).equals(toast()));
    }

    /** Presses OK on the latest alert dialog (e.g. "this goes by SMS, send?"). */
    private static void confirm() {
        // Clicking the positive button only posts some work, so idling the main looper runs it
        // before the test goes on.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View dialogView(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** The user turns the picker to the value (as a scroll does: value change, then the scroll ends). */
    private static void pick(MyNumberPicker p, int value) throws Exception {
        // The wrapper keeps the platform picker as its first child.
        NumberPicker np = (NumberPicker) p.getChildAt(0);
        // setValueInternal with notify true fires the value-change listener as a user scroll does.
        // The public setValue does not notify listeners.
        Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        set.invoke(np, value, true);
        Method scroll = NumberPicker.class.getDeclaredMethod("onScrollStateChange", int.class);
        scroll.setAccessible(true);
        // A touch-scroll state followed by idle makes the picker report a finished scroll, so code
        // that waits for the scroll to end runs.
        scroll.invoke(np, NumberPicker.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        scroll.invoke(np, NumberPicker.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static int drawableRes(ImageView v) {
        // The resource id the drawable was created from, which lets the switch image be compared
        // with R.drawable constants.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    @Config(shadows = Harness.StreetGeocoder.class)
    public void dashboardShowsTheWatchAndItsLastPositionAndTheSosCommand() throws Exception {
        // The SIM "393400000001" is stored without a plus sign; the app adds it when dialling or
        // texting, as the call and monitoring tests check.
        addWatch("8605000001", "393400000001");
        // Fix time in epoch seconds; the expected label multiplies it by 1000 to get milliseconds
        // for SimpleDateFormat.
        long time = 1700000000L;
        server.reportFix("8605000001", Watch.Fix.at(45.46, 9.19).battery(77).time(time));

        MainPageActivity page = openWatch("3335000001", "8605000001");

        assertEquals("8605000001", text(page, R.id.name));
        assertEquals("77%", text(page, R.id.tv_battery));
        assertEquals(new SimpleDateFormat("dd-MM HH:mm:ss", Locale.getDefault()).format(time * 1000),
                text(page, R.id.tv_track_time));
        // The address comes from the Harness.StreetGeocoder shadow set on this test, resolved
        // after the dashboard loads, hence the wait.
        Harness.waitUntil("address", () -> "Street 45.46 9.19".equals(text(page, R.id.tv_address)));
        // The dashboard caches the last fix as JSON in preferences under the watch id.
        assertTrue(SharepreUtils.getInstance(page).getLastGpsLocJson("8605000001").contains("45.46"));
        // With no command in the fix, the SOS marker stays hidden.
        assertEquals(View.GONE, page.findViewById(R.id.img_sos).getVisibility());

        // The watch raises SOS; the user refreshes (taps the battery).
        server.reportFix("8605000001", Watch.Fix.at(45.47, 9.20).battery(60).cmd("sos_loc"));
        // The battery label doubles as a refresh control: tapping it fetches the new fix with its
        // "sos_loc" command and battery 60.
        page.findViewById(R.id.tv_battery).performClick();
        Harness.waitUntil("sos shown", () -> page.findViewById(R.id.img_sos).getVisibility() == View.VISIBLE);
        assertEquals("60%", text(page, R.id.tv_battery));
    }

    /** A phone whose geocoding service has no backend: it gives no list at all. */
    @Implements(Geocoder.class)
    public static class NoGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            // Returns null rather than an empty list, the case in which the dashboard falls back
            // to the error_location text.
            return null;
        }
    }

    @Test
    @Config(shadows = NoGeocoder.class)
    public void dashboardTellsWhenThePhoneCannotNameThePosition() throws Exception {
        addWatch("8605000015", "393400000015");
        server.reportFix("8605000015", Watch.Fix.at(45.46, 9.19));
        MainPageActivity page = openWatch("3335000015", "8605000015");
        // Both conditions are needed: the progress bar must be gone, and the address label must
        // show the failure text rather than stay blank.
        Harness.waitUntil("no address", () -> page.findViewById(R.id.progressBar).getVisibility() == View.GONE
                && str(R.string.error_location).equals(text(page, R.id.tv_address)));
    }

    @Test
    public void newSimAsksForTheWatchNumberAndKeepsIt() throws Exception {
        addWatch("8605000002", "393400000002");
        // The "new_sim_loc" command in the fix makes the dashboard ask for the watch's new number
        // as soon as it loads.
        server.reportFix("8605000002", Watch.Fix.at(45.46, 9.19).cmd("new_sim_loc"));

        MainPageActivity page = openWatch("3335000002", "8605000002");
        Harness.waitUntil("number dialog", () -> ShadowDialog.getLatestDialog() != null
                && dialogView(R.id.et_watch_num) != null);
        // The country code is prefilled as "+39". The saved number is "39" plus the typed digits,
        // so "3409999999" becomes "393409999999".
        assertEquals("+39", ((TextView) dialogView(R.id.country_code)).getText().toString());
        ((EditText) dialogView(R.id.et_watch_num)).setText("3409999999");
        dialogView(R.id.rl_pos).performClick();

        // The success toast marks the end of the upload, so the server and local copies can be
        // checked afterwards.
        waitToast(R.string.uploaddeviceinfo_success);
        Watch w = server.watch("8605000002");
        // The server also receives the network codes asserted below, along with the new SIM.
        assertEquals("393409999999", w.sim);
        assertEquals("222", w.mcc);
        assertEquals("01", w.mnc);
        // The number is kept in three places: on the server, in DemoApplication.curSimNum and in
        // preferences. Calling and texting then use it at once.
        assertEquals("393409999999", DemoApplication.getInstance().curSimNum);
        assertEquals("393409999999", SharepreUtils.getInstance(page).getDeviceSimCode("8605000002"));
    }

    @Test
    public void callOpensTheDialerOnTheWatchNumber() throws Exception {
        addWatch("8605000003", "393400000003");
        // Registered before the dashboard opens, so the dial intent started by the call button can
        // resolve.
        installHandler(Intent.ACTION_DIAL, "tel");
        MainPageActivity page = openWatch("3335000003", "8605000003");

        page.findViewById(R.id.call).performClick();

        // The dialled URI is "tel:+" plus the stored SIM.
        assertEquals("tel:+393400000003", started(Intent.ACTION_DIAL).getDataString());
    }

    @Test
    public void monitoringSendsOpenAndCloseBySmsAndTheSwitchFollows() throws Exception {
        addWatch("8605000004", "393400000004");
        installHandler(Intent.ACTION_SENDTO, "smsto");
        MainPageActivity page = openWatch("3335000004", "8605000004");
        ImageView sw = page.findViewById(R.id.img_switch_monitoring);
        // The monitoring switch starts in the closed state.
        assertEquals(R.drawable.chk_switch_close, drawableRes(sw));

        page.findViewById(R.id.layout_monitoring).performClick();
        // Monitoring asks first whether to send by SMS; only after OK does the SMS intent start.
        confirm();
        Intent sms = started(Intent.ACTION_SENDTO);
        assertEquals("smsto:+393400000004", sms.getDataString());
        assertEquals("MONITOR:OPEN", sms.getStringExtra("sms_body"));
        // The switch image flips only after the SMS intent has been handled, hence the wait.
        Harness.waitUntil("switch open", () -> drawableRes(sw) == R.drawable.chk_switch_open);

        // The second toggle uses the switch image itself rather than the row; both start the same
        // confirm-then-SMS flow.
        page.findViewById(R.id.img_switch_monitoring).performClick();
        confirm();
        assertEquals("MONITOR:CLOSE", started(Intent.ACTION_SENDTO).getStringExtra("sms_body"));
        Harness.waitUntil("switch closed", () -> drawableRes(sw) == R.drawable.chk_switch_close);
    }

    @Test
    public void watchLanguageReachesTheServerAndTheWaitEnds() throws Exception {
        addWatch("8605000005", "393400000005");
        MainPageActivity page = openWatch("3335000005", "8605000005");
        // openWatch already sent the phone's language ("en" under Robolectric's default locale)
        // while the list loaded.
        assertEquals("en", server.watch("8605000005").lang); // the list sent the phone's language

        page.findViewById(R.id.layout_language).performClick();
        // The language row shows a confirmation first; the chooser is the alert shown after it.
        confirm();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = chooser.findViewById(R.id.listView1);
        // List item 2 ends as "vn" on the server, as asserted after the success toast.
        shadowOf(list).performItemClick(2);
        chooser.findViewById(R.id.rl_pos).performClick();

        waitToast(R.string.language_chg_success);
        assertEquals("vn", server.watch("8605000005").lang);
        assertFalse(chooser.isShowing());
        // After the chooser closes, the latest alert is the wait dialog, which must also have been
        // dismissed.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing()); // the wait dialog
    }

    @Test
    public void customSleepScheduleIsSavedAndShownOnTheDashboard() throws Exception {
        addWatch("8605000006", "393400000006");
        MainPageActivity page = openWatch("3335000006", "8605000006");
        // The sleep-time row opens SleepingModeActivity.
        page.findViewById(R.id.layout_sleep_time).performClick();
        SleepingModeActivity sleep = Harness.next(SleepingModeActivity.class);

        sleep.findViewById(R.id.sleeping_custom).performClick();
        sleep.findViewById(R.id.sleeping_begin).performClick();
        // For the begin time the hour and minute pickers are turned, giving "21:30".
        pick(sleep.findViewById(R.id.intime_hour_picker), 21);
        pick(sleep.findViewById(R.id.intime_minute_picker), 0); // "30"
        sleep.findViewById(R.id.sleeping_end).performClick(); // only the minute of the default 06:00
        pick(sleep.findViewById(R.id.outtime_minute_picker), 0); // "30"
        assertEquals("21:30", text(sleep, R.id.tv_time_begin));
        assertEquals("06:30", text(sleep, R.id.tv_time_end));
        // The end time is earlier than the begin time, so the screen marks it as the next day.
        assertEquals(str(R.string.next_day), text(sleep, R.id.tv_tomorrow));
        sleep.findViewById(R.id.sleeping_ok).performClick();
        // Saving asks for confirmation in a dialog whose btn_pos sends the command.
        dialogView(R.id.btn_pos).performClick();

        Harness.waitUntil("saved and closed", sleep::isFinishing);
        Watch.Command c = server.lastCommand("8605000006", "sleep_mode");
        assertEquals("21:30:00", c.params.get("in_ts"));
        assertEquals("06:30:00", c.params.get("out_ts"));
        // From 21:30 to 06:30 is 9 h = 32400 s, and half of that is 16200.
        assertEquals("16200", c.params.get("up_freq")); // half of 9 h, in seconds
        // The preference string joins the begin and end times with fields the screen keeps, and
        // ends with the command's token.
        assertEquals("2-21:30-2-06:30-" + c.tk, SharepreUtils.getInstance(page).getSleepTime("8605000006"));
        // onResume is not public, so it is called by reflection to make the dashboard reread the
        // saved schedule.
        Method resume = MainPageActivity.class.getDeclaredMethod("onResume"); // back on the dashboard
        resume.setAccessible(true);
        resume.invoke(page);
        assertEquals("21:30-" + str(R.string.next_day) + "06:30", text(page, R.id.tv_sleeptime));
    }

    @Test
    public void whiteListNumbersAreAddedEditedAndDeleted() throws Exception {
        addWatch("8605000007", "393400000007");
        MainPageActivity page = openWatch("3335000007", "8605000007");
        page.findViewById(R.id.layout_binding_account).performClick();
        MemberActivity members = Harness.next(MemberActivity.class);
        RecyclerView rv = members.findViewById(R.id.recycler_members);
        // The member list starts with one entry before any white-list number is added.
        Harness.waitUntil("members", () -> rv.getAdapter().getItemCount() == 1);

        // The rejected add sends nothing to the server, checked by the null lastCommand.
        addToWhiteList(members, "Nonno \u263a\ufe0f", "3471234567"); // a character the watch refuses
        assertEquals(str(R.string.input_ill_char), toast());
        assertNull(server.lastCommand("8605000007", "cus_wl_multi"));

        addToWhiteList(members, "Grandpa", "3471234567");
        // Each step waits for the app's answer too (its sync dialog closed), as the next edit queues behind it.
        Harness.waitUntil("added", () -> server.watch("8605000007").whiteList.containsKey("393471234567")
                && !ShadowDialog.getLatestDialog().isShowing());
        // The params field is a leading field, then the number with its "39" prefix, then the
        // name.
        assertEquals("2,393471234567,Grandpa", server.lastCommand("8605000007", "cus_wl_multi").params.get("params"));

        // Edit: a new name for the same number.
        layout(rv);
        // Clicking the row opens the edit dialog with the name field.
        rv.getChildAt(1).performClick();
        ((EditText) dialogView(R.id.et_name)).setText("Grandad");
        dialogView(R.id.rl_pos).performClick();
        Harness.waitUntil("renamed", () -> "Grandad".equals(server.watch("8605000007").whiteList.get("393471234567"))
                && !ShadowDialog.getLatestDialog().isShowing());

        // Delete.
        layout(rv);
        // The row's tv_edit view leads to a confirmation whose btn_pos deletes the number.
        rv.getChildAt(1).findViewById(R.id.tv_edit).performClick();
        dialogView(R.id.btn_pos).performClick();
        Harness.waitUntil("deleted", () -> server.watch("8605000007").whiteList.isEmpty());
        // The delete command carries the current name "Grandad" and a different leading field from
        // the add.
        assertEquals("1,393471234567,Grandad", server.lastCommand("8605000007", "cus_wl_multi").params.get("params"));
        // After deletion only the initial entry is left.
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    private static void layout(View v) {
        // An exact 480x1600 size, large enough for both rows to be laid out.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 1600);
    }

    @Test
    public void messagesAreSentKeptMarkedResentDeletedAndCleared() throws Exception {
        Watch w = addWatch("8605000008", "393400000008");
        MainPageActivity page = openWatch("3335008008", "8605000008");
        // The send-SMS row opens the chat screen even when the watch is not in SMS mode; here
        // messages go through the server.
        page.findViewById(R.id.layout_send_sms).performClick();
        OnlySMSActivity chat = Harness.next(OnlySMSActivity.class);
        ListView list = chat.findViewById(R.id.listView1);

        send(chat, "Come home");
        Harness.waitUntil("sent", () -> rows("8605000008").size() == 1);
        Watch.Command c = server.lastCommand("8605000008", "hello_lt");
        assertEquals("Come home", c.params.get("txt"));
        // The stored row's token equals the token of the hello_lt command, which later lets push
        // reports find it.
        assertEquals("Come home|" + str(R.string.send_success) + "|" + c.tk, rows("8605000008").get(0));

        // The watch reports the message read (push cmd_report).
        push("{\"id\":\"8605000008\",\"cb\":\"0:cmd_report:" + c.tk + "\"}");
        assertEquals("Come home|" + str(R.string.had_read) + "|" + c.tk, rows("8605000008").get(0));
        shadowOf(list).populateItems();
        assertEquals(str(R.string.had_read), text(list.getChildAt(0), R.id.textView3));

        // The server refuses the next one; the user resends it once it answers again.
        Thread.sleep(1100); // rows are told apart by their time in seconds
        // Without the account's relation the server refuses hello_lt, so the row is saved with
        // send_failed and no token.
        w.relations.remove("393335008008");
        send(chat, "Dinner");
        Harness.waitUntil("failed", () -> rows("8605000008").size() == 2);
        assertEquals("Dinner|" + str(R.string.send_failed) + "|null", rows("8605000008").get(1));
        shadowOf(list).populateItems();
        // The resend control is shown on the failed row.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.resend).getVisibility());
        w.relations.put("393335008008", "Mum");
        list.getChildAt(1).findViewById(R.id.resend).performClick();
        Harness.waitUntil("resent", () -> rows("8605000008").get(1).startsWith("Dinner|" + str(R.string.send_success)));
        // A successful resend stores the token of the newest hello_lt command in that row.
        assertEquals(server.lastCommand("8605000008", "hello_lt").tk, rows("8605000008").get(1).split("\\|")[2]);

        // Delete the first message (long press), then clear the rest.
        shadowOf(list).populateItems();
        // A long press on the text of row 0 asks for confirmation, then deletes that single
        // message.
        list.getChildAt(0).findViewById(R.id.textView1).performLongClick();
        confirm();
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(rows("8605000008").get(0).startsWith("Dinner|"));
        // The title's more control clears every message of this watch after confirmation; the
        // table and the adapter both end empty.
        chat.findViewById(R.id.title_more).performClick();
        confirm();
        Harness.waitUntil("cleared", () -> rows("8605000008").isEmpty() && list.getAdapter().getCount() == 0);
    }

    private static void send(OnlySMSActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.editText1)).setText(text);
        chat.findViewById(R.id.rl_send).performClick();
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void refusalsFromTheServerShowTheFailure() throws Exception {
        Watch w = addWatch("8605000011", "393400000011");
        // With noBalance set, the server refuses commands, starting with the sleep schedule below.
        w.noBalance = true;
        MainPageActivity page = openWatch("3335000011", "8605000011");

        page.findViewById(R.id.layout_sleep_time).performClick();
        SleepingModeActivity sleep = Harness.next(SleepingModeActivity.class);
        // The "never" option needs only the confirmation dialog, not the pickers.
        sleep.findViewById(R.id.sleeping_never).performClick();
        dialogView(R.id.btn_pos).performClick();
        waitToast(R.string.sleeptime_set_fail); // no balance left
        // On failure the screen stays open, the default option stays marked and nothing is saved
        // in preferences.
        assertFalse(sleep.isFinishing());
        assertEquals(View.VISIBLE, sleep.findViewById(R.id.iv_default).getVisibility());
        assertEquals("", SharepreUtils.getInstance(page).getSleepTime("8605000011"));
        // Finished by hand, because a failed save leaves the screen open; the test returns to the
        // dashboard for the language part.
        sleep.finish();

        w.relations.clear(); // the watch is no longer this account's: set_lang is refused
        page.findViewById(R.id.layout_language).performClick();
        confirm();
        // The chooser's OK is pressed with no item tapped, which still sends set_lang and so meets
        // the refusal.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.rl_pos).performClick();
        waitToast(R.string.language_chg_fail);
        // The wait dialog is dismissed on failure too.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void aWatchWithoutSimNumberIsNeitherCalledNorMessaged() throws Exception {
        addWatch("8605000012", null);
        installHandler(Intent.ACTION_DIAL, "tel");
        MainPageActivity page = openWatch("3335000012", "8605000012");

        page.findViewById(R.id.call).performClick();
        // Without a SIM number the call button only shows the missingWatchNum toast and starts no
        // dialler.
        assertEquals(str(R.string.missingWatchNum), toast());
        shadowOf(Looper.getMainLooper()).idle(); // the screen takes clicks again
        page.findViewById(R.id.layout_send_sms).performClick();
        OnlySMSActivity chat = Harness.next(OnlySMSActivity.class);
        send(chat, "Hi");
        assertEquals(str(R.string.missingWatchNum), toast());
        shadowOf(Looper.getMainLooper()).idle();
        // Neither a server command nor a started activity results from either attempt.
        assertNull(server.lastCommand("8605000012", "hello_lt"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void whiteListAndChatRefuseBadInput() throws Exception {
        Watch w = addWatch("8605000013", "393400000013");
        MainPageActivity page = openWatch("3335000013", "8605000013");
        page.findViewById(R.id.layout_binding_account).performClick();
        MemberActivity members = Harness.next(MemberActivity.class);
        RecyclerView rv = members.findViewById(R.id.recycler_members);
        Harness.waitUntil("members", () -> rv.getAdapter().getItemCount() == 1);

        // An empty number is refused with empty_name_or_phone before anything is sent.
        addToWhiteList(members, "Nonna", "");
        assertEquals(str(R.string.empty_name_or_phone), toast());
        addToWhiteList(members, "Nonna", "3401112222");
        // Only this add reaches the server; the refusals before and after it are checked locally.
        Harness.waitUntil("added", () -> w.whiteList.containsKey("393401112222"));
        // A number already on the list is refused even with a new name, and a name already used is
        // refused even with a new number.
        addToWhiteList(members, "Zia", "3401112222");
        assertEquals(str(R.string.phone_number_exists), toast());
        addToWhiteList(members, "Nonna", "3409998888");
        assertEquals(str(R.string.name_repeated), toast());
        shadowOf(Looper.getMainLooper()).idle();
        // The single command is the one valid add.
        assertEquals(1, w.commands.size());

        page.findViewById(R.id.layout_send_sms).performClick();
        OnlySMSActivity chat = Harness.next(OnlySMSActivity.class);
        send(chat, "Ciao \u263a\ufe0f");
        assertEquals(str(R.string.errChar), toast());
        // A char array starts filled with '\0', so the replace gives 161 'a' characters.
        send(chat, new String(new char[161]).replace('\0', 'a')); // longer than an SMS: ignored
        shadowOf(Looper.getMainLooper()).idle();
        // Neither bad message adds a command or a table row.
        assertEquals(1, w.commands.size());
        assertTrue(rows("8605000013").isEmpty());
    }

    private static void addToWhiteList(MemberActivity members, String name, String number) {
        // The title's more control opens the add dialog. The name and number go into its fields,
        // and rl_pos submits, with no wait, so callers check the toast or server themselves.
        members.findViewById(R.id.title_more).performClick();
        ((EditText) dialogView(R.id.et_name)).setText(name);
        ((EditText) dialogView(R.id.et_watch_num)).setText(number);
        dialogView(R.id.rl_pos).performClick();
    }

    @Test
    public void inSmsModeTheLanguageAndMessagesGoBySms() throws Exception {
        Watch w = addWatch("8605000014", "393400000014");
        // With smsMode on, language and messages go by SMS intents rather than server commands.
        w.smsMode = true;
        installHandler(Intent.ACTION_SENDTO, "smsto");
        MainPageActivity page = openWatch("3335000014", "8605000014");

        page.findViewById(R.id.layout_language).performClick();
        confirm();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // List item 1 yields the SMS body "language:zh".
        shadowOf((ListView) chooser.findViewById(R.id.listView1)).performItemClick(1);
        chooser.findViewById(R.id.rl_pos).performClick();
        Intent sms = started(Intent.ACTION_SENDTO);
        assertEquals("smsto:+393400000014", sms.getDataString());
        assertEquals("language:zh", sms.getStringExtra("sms_body"));
        waitToast(R.string.sendSmsSuc);
        // The language went by SMS, so the server's value stays "en".
        assertEquals("en", w.lang);

        page.findViewById(R.id.layout_send_sms).performClick();
        OnlySMSActivity chat = Harness.next(OnlySMSActivity.class);
        send(chat, "Come home");
        // Sending in SMS mode asks for confirmation before starting the SMS intent.
        confirm();
        assertEquals("Come home", started(Intent.ACTION_SENDTO).getStringExtra("sms_body"));
        Harness.waitUntil("kept", () -> rows("8605000014").size() == 1);
        // The row saved for an SMS send has success feedback and an empty token, unlike the "null"
        // of a failed server send.
        assertEquals("Come home|" + str(R.string.send_success) + "|", rows("8605000014").get(0));
        // No hello_lt command was sent.
        assertNull(server.lastCommand("8605000014", "hello_lt"));
    }

    /** The rows of table_interaction for the watch: text|feedback|token. */
    private static List<String> rows(String id) {
        List<String> out = new ArrayList<>();
        // Rows are filtered by the did column and ordered by nativeTime, so index 0 is the oldest.
        // Try-with-resources closes the cursor even when an assertion fails.
        try (Cursor c = BabyInteraction.selectWithQuery(app(), null, "did=?", new String[]{id}, "nativeTime")) {
            while (c.moveToNext()) {
                // A NULL column is returned as null and string concatenation turns it into "null",
                // which is what the failed-send check expects.
                out.add(c.getString(c.getColumnIndex("text")) + "|" + c.getString(c.getColumnIndex("feedback"))
                        + "|" + c.getString(c.getColumnIndex("token")));
            }
        }
        return out;
    }
}
