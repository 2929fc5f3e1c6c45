/*
 * Drives the app's safe-zone screens end to end under Robolectric. Each test calls openList, which
 * creates a new account and watch on the test server, seeds the watch's zones and an optional
 * reported position, logs in, and walks through the watch list and main page to the zone list. The
 * tests then tap, long-press and fill in the map, form and detail screens through the helpers
 * below. They check the same state in three places: the rows the list shows, the watch's zone map
 * on the server, and safe_zone_table in the app database. A finished screen does not hand control
 * back by itself here, so backTo must be called after each one finishes and before the screen
 * under it is inspected.
 */
package com.jalvano.bodyguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.jalvano.bodyguard.activity.ChooseBGActivity;
import com.jalvano.bodyguard.activity.MainPageActivity;
import com.jalvano.bodyguard.activity.SafeZoneDetailActivity;
import com.jalvano.bodyguard.activity.SafeZoneListActivity;
import com.jalvano.bodyguard.activity.SafeZoneMapShowActivity;
import com.jalvano.bodyguard.activity.SafeZoneUpdateActivity;
import com.jalvano.bodyguard.db.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.Watch;

/**
 * Safe-zone jobs from the app's start (log in, the watch list, the watch screen, its zone list): list, add, edit,
 * view and delete, against the stand-in server, with the map stand-in and a phone geocoder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Harness.StreetGeocoder.class)
public class SafeZoneJobsTest extends Harness {

    /**
     * Shared numbering for openList, so each call gets its own phone and watch id; the first call
     * uses phone 333801, account 39333801 and watch w8-1. It is static, so a new test instance
     * does not reset it.
     */
    private static int accounts;

    /**
     * Runs before each test so the map screen may read the phone's position; viewAZone takes the
     * permission away again after its list is open.
     */
    @Before
    public void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    // ---------------------------------------------------------------- helpers

    private Watch watch;

    /** A bound watch with these zones (alias, addr, lat, lng, radius[, days] each), and its zone list opened from the start. */
    private SafeZoneListActivity openList(Object[]... zones) throws Exception {
        // Same setup with no reported watch position.
        return openList(null, zones);
    }

    /** The same, the watch having reported this position (null: none). */
    private SafeZoneListActivity openList(Watch.Fix fix, Object[]... zones) throws Exception {
        String phone = "33380" + (++accounts);
        String id = "w8-" + accounts;
        // The server account carries the 39 prefix, while logIn below gets the bare phone number.
        server.addAccount("39" + phone, "pw123456");
        watch = server.addWatch(id, "qr" + id, "ak" + id, "3912345");
        server.setOwner(id, "39" + phone, "dad");
        if (fix != null) {
            server.reportFix(id, fix);
        }
        // Each seeded zone is stored under key i+1, so the first zone given gets id 1 and the list
        // and database both see ids 1, 2, and so on.
        for (int i = 0; i < zones.length; i++) {
            Object[] z = zones[i];
            Map<String, Object> p = new LinkedHashMap<String, Object>();
            p.put("addr", z[1]);
            p.put("alias", z[0]);
            // A sixth element gives the weekday mask; otherwise 127, all seven day bits, which
            // stored() reports as the last field.
            p.put("days", z.length > 5 ? z[5] : 127);
            // Times are hhmm integers: 800 and 1730 appear on the form as 08:00 and 17:30.
            p.put("in_ts", 800);
            p.put("out_ts", 1730);
            p.put("latitude", z[2]);
            p.put("longitude", z[3]);
            p.put("radius", z[4]);
            watch.zones.put(i + 1, p);
        }
        // Logs in, waits until the watch list adapter holds more than one entry, then clicks the
        // first entry.
        ChooseBGActivity watches = Harness.logIn(phone, "pw123456");
        ListView lv = watches.findViewById(R.id.child_persons_lv);
        Harness.waitUntil("watch listed", () -> lv.getAdapter().getCount() > 1);
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        MainPageActivity main = Harness.next(MainPageActivity.class);
        // With a fix, waits until the main page shows the reported battery, so the position has
        // reached the app before the zone screens read it.
        if (fix != null) {
            Harness.waitUntil("watch position", () -> text(main, R.id.tv_battery).equals(fix.battery + "%"));
        }
        main.findViewById(R.id.layout_geofence).performClick();
        SafeZoneListActivity list = Harness.next(SafeZoneListActivity.class);
        // Waits until the list shows exactly as many zone rows as were seeded; with no zones this
        // holds at once.
        Harness.waitUntil("zones listed", () -> rows(list).size() == zones.length);
        return list;
    }

    /** The zone rows the list shows: "name|address". */
    private static List<String> rows(SafeZoneListActivity list) {
        ListView lv = list.findViewById(R.id.listView_new_reflash);
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            TextView name = row.findViewById(R.id.textView1);
            TextView addr = row.findViewById(R.id.textView2);
            // Entries without textView2 are left out. The tests tap the position just past the
            // last zone to start a new one, and that entry is never counted here.
            if (addr != null) {
                out.add(name.getText() + "|" + addr.getText());
            }
        }
        return out;
    }

    /** The rows of safe_zone_table for the watch: "safezoneId|name|address|radius|in|out|days". */
    private List<String> stored() {
        List<String> out = new ArrayList<String>();
        // Filtered by this watch and ordered by safezoneId, so comparisons with the expected lists
        // do not depend on insertion order.
        Cursor c = DBHelper.getInstance(RuntimeEnvironment.getApplication()).rawQuery(
                "select * from safe_zone_table where id_device=? order by safezoneId", new String[]{watch.id});
        while (c.moveToNext()) {
            out.add(c.getInt(c.getColumnIndex("safezoneId")) + "|" + c.getString(c.getColumnIndex("section_name"))
                    + "|" + c.getString(c.getColumnIndex("address")) + "|" + c.getInt(c.getColumnIndex("radius"))
                    + "|" + c.getInt(c.getColumnIndex("date_in")) + "|" + c.getInt(c.getColumnIndex("date_out"))
                    + "|" + c.getInt(c.getColumnIndex("effactive_day")));
        }
        c.close();
        return out;
    }

    private static void tapRow(SafeZoneListActivity list, int position) {
        ListView lv = list.findViewById(R.id.listView_new_reflash);
        // Passes a null view, so this works only while the list's click listener relies on the
        // position alone.
        lv.performItemClick(null, position, 0);
    }

    private static GoogleMap map(SafeZoneMapShowActivity screen) throws Exception {
        // One-element holder, because the lambda given to getMapAsync cannot assign a local
        // variable.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // Also waits until a circle is drawn, so callers can read getCircles().get(0) without an
        // empty-list failure.
        Harness.waitUntil("map", () -> map[0] != null && !map[0].getCircles().isEmpty());
        return map[0];
    }

    /** The content of the dialog shown last (the app's own dialogs set their window's content). */
    private static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails the test here if the dialog was already dismissed, rather than later on a missing
        // view.
        assertTrue(d.isShowing());
        return d.getWindow().getDecorView();
    }

    private static void nameZone(SafeZoneUpdateActivity form, String name) {
        // Opens the name dialog, types the name and confirms it with rl_pos.
        form.findViewById(R.id.rl_groundname).performClick();
        View d = dialog();
        ((TextView) d.findViewById(R.id.customer_edit)).setText(name);
        d.findViewById(R.id.rl_pos).performClick();
    }

    private static void time(SafeZoneUpdateActivity form, int row, int hour, int minute) {
        form.findViewById(row).performClick();
        View d = dialog();
        TimePicker picker = d.findViewById(R.id.timePicker1);
        // TimePicker.setHour and setMinute need API 23 or later.
        picker.setHour(hour);
        picker.setMinute(minute);
        d.findViewById(R.id.rl_pos).performClick();
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void listShowsTheWatchZonesAndKeepsThem() throws Exception {
        SafeZoneListActivity list = openList(new Object[]{"Home", "Via Roma 1", 45.1, 9.1, 300},
                new Object[]{"School", "Via Po 2", 45.2, 9.2, 500});

        // Seeded order is kept, and the defaults appear in stored() as 800|1730|127.
        assertEquals(List.of("Home|Via Roma 1", "School|Via Po 2"), rows(list));
        assertEquals(List.of("1|Home|Via Roma 1|300|800|1730|127", "2|School|Via Po 2|500|800|1730|127"), stored());
    }

    @Test
    public void addAZoneFromTheMapAndTheForm() throws Exception {
        // The watch reported 45.4, 9.4, so both the marker and the circle start there.
        SafeZoneListActivity list = openList(Watch.Fix.at(45.4, 9.4));
        tapRow(list, 0);
        SafeZoneMapShowActivity mapScreen = Harness.next(SafeZoneMapShowActivity.class);
        GoogleMap map = map(mapScreen);
        assertEquals(new LatLng(45.4, 9.4), map.getMarkers().get(0).getPosition());
        assertEquals(new LatLng(45.4, 9.4), map.getCircles().get(0).getCenter());
        Harness.waitUntil("address", () -> text(mapScreen, R.id.add_safe_guard_address).equals("Street 45.40 9.40"));
        // A map click and a drag of the draggable pin each move the centre and fetch a new
        // address.
        map.clickMap(new LatLng(45.3, 9.3));
        Harness.waitUntil("address", () -> text(mapScreen, R.id.add_safe_guard_address).equals("Street 45.30 9.30"));
        Marker pin = map.getMarkers().stream().filter(Marker::isDraggable).findFirst().get();
        map.dragMarker(pin, new LatLng(45.5, 9.25));
        Harness.waitUntil("address", () -> text(mapScreen, R.id.add_safe_guard_address).equals("Street 45.50 9.25"));
        ((SeekBar) mapScreen.findViewById(R.id.seekBar1)).setProgress(200);
        assertEquals(300, map.getCircles().get(0).getRadius(), 0);
        assertEquals(new LatLng(45.5, 9.25), map.getCircles().get(0).getCenter());
        mapScreen.findViewById(R.id.rl_set_safe_ground).performClick();

        SafeZoneUpdateActivity form = Harness.next(SafeZoneUpdateActivity.class);
        nameZone(form, "Gym");
        time(form, R.id.rl_into_ground_time, 7, 30);
        time(form, R.id.rl_exit_ground_time, 18, 5);
        form.findViewById(R.id.rl_available_time).performClick();
        View days = dialog();
        // The weekday box selects Mon to Fri, stored as 31 = 1+2+4+8+16, with Monday in the lowest
        // bit as viewAZone also shows.
        days.findViewById(R.id.cb_weekday).performClick();
        days.findViewById(R.id.rl_pos).performClick();
        assertEquals("Mon Tue Wed Thu Fri", text(form, R.id.avail_time).trim());
        assertEquals("Gym", text(form, R.id.ground_name));
        assertEquals("07:30", text(form, R.id.into_time));
        assertEquals("18:05", text(form, R.id.out_time));
        // Saving finishes the form, then the map screen, and the list shows the new zone only
        // after both return.
        form.findViewById(R.id.rl_ok).performClick();

        backTo(form, mapScreen);
        backTo(mapScreen, list);
        Harness.waitUntil("new zone listed", () -> rows(list).size() == 1);
        assertEquals(List.of("Gym|Street 45.50 9.25"), rows(list));
        // The server holds the times as hhmm: 07:30 becomes 730 and 18:05 becomes 1805.
        Map<String, Object> z = watch.zones.firstEntry().getValue();
        assertEquals("Gym", z.get("alias"));
        assertEquals(730, z.get("in_ts"));
        assertEquals(1805, z.get("out_ts"));
        assertEquals(300, z.get("radius"));
        assertEquals(31, z.get("days"));
        assertEquals(45.5, (Double) z.get("latitude"), 1e-9);
        // The zone id is whatever key the server assigned, so it is read from the server rather
        // than assumed.
        assertEquals(List.of(watch.zones.firstKey() + "|Gym|Street 45.50 9.25|300|730|1805|31"), stored());
    }

    @Test
    public void editAZoneOnTheMapAndOnTheForm() throws Exception {
        SafeZoneListActivity list = openList(new Object[]{"Home", "Via Roma 1", 45.1, 9.1, 300, 31});
        tapRow(list, 0);
        SafeZoneMapShowActivity mapScreen = Harness.next(SafeZoneMapShowActivity.class);
        GoogleMap map = map(mapScreen);
        // title_more switches the shown zone into editing; the following map click then moves it.
        mapScreen.findViewById(R.id.title_more).performClick();
        map.clickMap(new LatLng(45.3, 9.3));
        Harness.waitUntil("address", () -> text(mapScreen, R.id.add_safe_guard_address).equals("Street 45.30 9.30"));
        ((SeekBar) mapScreen.findViewById(R.id.seekBar1)).setProgress(700);
        // Leaving the map screen with title_back carries the new centre and radius to the server,
        // the list and the database, as the checks below show.
        mapScreen.findViewById(R.id.title_back).performClick();
        backTo(mapScreen, list);
        Harness.waitUntil("moved zone listed", () -> rows(list).equals(List.of("Home|Street 45.30 9.30")));
        assertEquals(800, watch.zones.get(1).get("radius"));
        assertEquals(45.3, (Double) watch.zones.get(1).get("latitude"), 1e-9);
        assertEquals(List.of("1|Home|Street 45.30 9.30|800|800|1730|31"), stored());

        // Reopening the zone shows the saved centre and the 800 m radius.
        tapRow(list, 0);
        SafeZoneMapShowActivity again = Harness.next(SafeZoneMapShowActivity.class);
        GoogleMap map2 = map(again);
        assertEquals(800, map2.getCircles().get(0).getRadius(), 0);
        assertEquals(new LatLng(45.3, 9.3), map2.getCircles().get(0).getCenter());
        // In editing mode, rl_set_safe_ground opens the edit form; without title_more it opens the
        // read-only detail, as viewAZone shows.
        again.findViewById(R.id.title_more).performClick();
        again.findViewById(R.id.rl_set_safe_ground).performClick();
        SafeZoneUpdateActivity form = Harness.next(SafeZoneUpdateActivity.class);
        assertEquals("Home", text(form, R.id.ground_name));
        assertEquals("08:00", text(form, R.id.into_time));
        assertEquals("17:30", text(form, R.id.out_time));
        assertEquals("Mon Tue Wed Thu Fri", text(form, R.id.avail_time));
        nameZone(form, "Casa");
        time(form, R.id.rl_exit_ground_time, 19, 0);
        form.findViewById(R.id.rl_ok).performClick();
        backTo(form, again);
        backTo(again, list);
        Harness.waitUntil("renamed zone listed", () -> rows(list).equals(List.of("Casa|Street 45.30 9.30")));
        // Only the exit time changed; the day mask 31 is kept.
        assertEquals(1900, watch.zones.get(1).get("out_ts"));
        assertEquals(31, watch.zones.get(1).get("days"));
        assertEquals(List.of("1|Casa|Street 45.30 9.30|800|800|1900|31"), stored());
    }

    @Test
    public void viewAZone() throws Exception {
        // Day mask 1 + 4 + 64 selects Monday, Wednesday and Sunday.
        SafeZoneListActivity list = openList(new Object[]{"Home", "Via Roma 1", 45.1, 9.1, 300, 1 + 4 + 64});
        // The zone is shown without the phone's location permission too.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        tapRow(list, 0);
        SafeZoneMapShowActivity mapScreen = Harness.next(SafeZoneMapShowActivity.class);
        map(mapScreen);
        // The stored address is shown as it was seeded, not geocoded.
        assertEquals("Via Roma 1", text(mapScreen, R.id.add_safe_guard_address));
        mapScreen.findViewById(R.id.rl_set_safe_ground).performClick();
        SafeZoneDetailActivity detail = Harness.next(SafeZoneDetailActivity.class);

        assertEquals("Home", text(detail, R.id.ground_name));
        assertEquals("08:00", text(detail, R.id.into_time));
        assertEquals("17:30", text(detail, R.id.out_time));
        assertEquals("Mon Wed Sun", text(detail, R.id.avail_time));
    }

    @Test
    public void deleteAZoneByALongPress() throws Exception {
        SafeZoneListActivity list = openList(new Object[]{"Home", "Via Roma 1", 45.1, 9.1, 300},
                new Object[]{"School", "Via Po 2", 45.2, 9.2, 500});
        // Long-press, then confirm with the dialog's positive button.
        longPress(list, 0);
        Harness.waitUntil("deleted", () -> rows(list).size() == 1);

        assertEquals(str(R.string.delSuc), toast());
        assertEquals(List.of("School|Via Po 2"), rows(list));
        // The remaining zone keeps key 2; ids are not renumbered after a delete.
        assertEquals(List.of(2), new ArrayList<Integer>(watch.zones.keySet()));
        assertEquals(List.of("2|School|Via Po 2|500|800|1730|127"), stored());
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    public void withoutTheWatchPositionANewZoneStartsAtThePhoneAndNeedsAKnownAddress() throws Exception {
        // No zones and no fix, so position 0 is the entry that adds a zone.
        SafeZoneListActivity list = openList();
        tapRow(list, 0);
        SafeZoneMapShowActivity mapScreen = Harness.next(SafeZoneMapShowActivity.class);
        GoogleMap map = map(mapScreen);
        Location phone = new Location(LocationManager.GPS_PROVIDER);
        phone.setLatitude(45.45);
        phone.setLongitude(9.15);
        phone.setTime(System.currentTimeMillis());
        // Delivers a phone position through the LocationManager shadow; the new zone is centred
        // there.
        shadowOf((LocationManager) mapScreen.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(phone);
        Harness.waitUntil("address", () -> text(mapScreen, R.id.add_safe_guard_address).equals("Street 45.45 9.15"));
        assertEquals(new LatLng(45.45, 9.15), map.getCircles().get(0).getCenter());

        // With the geocoder failing, the label shows the error text, and continuing is refused
        // with addr_error without opening the form.
        Harness.StreetGeocoder.offline = true;
        map.clickMap(new LatLng(45.6, 9.6));
        Harness.waitUntil("no address", () -> text(mapScreen, R.id.add_safe_guard_address).equals("get address error"));
        mapScreen.findViewById(R.id.rl_set_safe_ground).performClick();
        assertEquals(str(R.string.addr_error), toast());
        assertFalse(started(SafeZoneUpdateActivity.class));
    }

    @Test
    public void aNameAlreadyUsedAndAnEmptyNameAreRefused() throws Exception {
        SafeZoneListActivity list = openList(new Object[]{"Home", "Via Roma 1", 45.1, 9.1, 300});
        // Position 1 is just past the only zone, so it starts a new zone.
        tapRow(list, 1);
        SafeZoneMapShowActivity mapScreen = Harness.next(SafeZoneMapShowActivity.class);
        map(mapScreen).clickMap(new LatLng(45.6, 9.6));
        Harness.waitUntil("address", () -> text(mapScreen, R.id.add_safe_guard_address).equals("Street 45.60 9.60"));
        mapScreen.findViewById(R.id.rl_set_safe_ground).performClick();
        SafeZoneUpdateActivity form = Harness.next(SafeZoneUpdateActivity.class);

        // Saving with no name set is refused.
        form.findViewById(R.id.rl_ok).performClick();
        assertEquals(str(R.string.errZoneName), toast());
        form.findViewById(R.id.rl_groundname).performClick();
        View d = dialog();
        ((TextView) d.findViewById(R.id.customer_edit)).setText("");
        // Counting toasts proves that confirming an empty name shows exactly one new toast and
        // leaves the dialog open.
        int toasts = ShadowToast.shownToastCount();
        d.findViewById(R.id.rl_pos).performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(str(R.string.errZoneName), toast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ((TextView) d.findViewById(R.id.customer_edit)).setText("Home");
        d.findViewById(R.id.rl_pos).performClick();
        form.findViewById(R.id.rl_ok).performClick();
        assertEquals(str(R.string.existGeofence), toast());
        assertFalse(form.isFinishing());
        assertNull(server.lastCommand(watch.id, "seczone"));
        assertEquals(1, watch.zones.size());
    }

    @Test
    public void atMostFiveZonesAndNoSecondZoneAtTheSameAddress() throws Exception {
        // Addresses run from "Street 45.00 9.00" to "Street 45.04 9.00", the text the geocoder
        // gives for those points.
        Object[][] five = new Object[5][];
        for (int i = 0; i < 5; i++) {
            five[i] = new Object[]{"Z" + i, "Street 45.0" + i + " 9.00", 45.0 + i / 100.0, 9.0, 200};
        }
        SafeZoneListActivity list = openList(five);
        // Position 5 is the add entry; with five zones it is refused with maxZones and the map
        // never opens.
        tapRow(list, 5);
        assertEquals(str(R.string.maxZones), toast());
        assertFalse(started(SafeZoneMapShowActivity.class));

        // After deleting Z4 the add entry is at position 4; clicking 45.01, 9.0 yields Z1's
        // address, so continuing is refused with existArea.
        longPress(list, 4);
        Harness.waitUntil("deleted", () -> rows(list).size() == 4);
        tapRow(list, 4);
        SafeZoneMapShowActivity mapScreen = Harness.next(SafeZoneMapShowActivity.class);
        map(mapScreen).clickMap(new LatLng(45.01, 9.0));
        Harness.waitUntil("address", () -> text(mapScreen, R.id.add_safe_guard_address).equals("Street 45.01 9.00"));
        mapScreen.findViewById(R.id.rl_set_safe_ground).performClick();
        assertEquals(str(R.string.existArea), toast());
        assertFalse(started(SafeZoneUpdateActivity.class));
    }

    @Test
    public void failedDeleteAndUpdateKeepTheZoneAndTheListFollowsTheServer() throws Exception {
        SafeZoneListActivity list = openList(new Object[]{"Home", "Via Roma 1", 45.1, 9.1, 300},
                new Object[]{"School", "Via Po 2", 45.2, 9.2, 500});
        // The server loses zone 2 before the app knows, so its delete is refused and the list
        // keeps both rows.
        watch.zones.remove(2);
        longPress(list, 1);
        Harness.waitUntil("refused", () -> str(R.string.delFail).equals(toast()));
        assertEquals(2, rows(list).size());
        // onRestart reloads from the server, which drops zone 2 from the list and from the
        // database.
        getInstrumentation().callActivityOnRestart(list);
        Harness.waitUntil("refreshed", () -> rows(list).size() == 1);
        assertEquals(List.of("1|Home|Via Roma 1|300|800|1730|127"), stored());

        tapRow(list, 0);
        SafeZoneMapShowActivity mapScreen = Harness.next(SafeZoneMapShowActivity.class);
        map(mapScreen);
        mapScreen.findViewById(R.id.title_more).performClick();
        mapScreen.findViewById(R.id.rl_set_safe_ground).performClick();
        SafeZoneUpdateActivity form = Harness.next(SafeZoneUpdateActivity.class);
        // With no zones left on the server, the update is refused; the form stays open and the
        // database row is unchanged.
        watch.zones.clear();
        nameZone(form, "Casa");
        form.findViewById(R.id.rl_ok).performClick();
        Harness.waitUntil("update refused", () -> str(R.string.updateZoneFail).equals(toast()));
        assertFalse(form.isFinishing());
        assertEquals(List.of("1|Home|Via Roma 1|300|800|1730|127"), stored());

        // Backing out of both screens and restarting the list reloads it from the emptied server,
        // which clears the list and the table.
        form.findViewById(R.id.title_back).performClick();
        backTo(form, mapScreen);
        mapScreen.findViewById(R.id.title_back).performClick();
        backTo(mapScreen, list);
        Harness.waitUntil("emptied", () -> rows(list).isEmpty());
        assertEquals(List.of(), stored());
    }

    private static void longPress(SafeZoneListActivity list, int position) {
        ListView lv = list.findViewById(R.id.listView_new_reflash);
        // Calls the long-click listener directly with a null view, then presses the positive
        // button of the newest AlertDialog to confirm the delete.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, position, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The screen has finished; the screen under it comes back: its result (if asked for), then onRestart. */
    private static void backTo(Activity from, Activity to) throws Exception {
        // Waits until the finished screen is really finishing before handing anything back.
        Harness.waitUntil(from.getClass().getSimpleName() + " finished", from::isFinishing);
        // A result is delivered only when the screen set a code other than RESULT_CANCELED, which
        // mirrors the case where the screen finished without setting one.
        if (shadowOf(from).getResultCode() != Activity.RESULT_CANCELED) {
            shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        }
        // onRestart is where the list reloads its zones, as the failed-delete test shows; without
        // this call its rows would not change.
        getInstrumentation().callActivityOnRestart(to);
    }
}
