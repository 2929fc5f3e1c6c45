package com.jalvano.bodyguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.jalvano.bodyguard.activity.ChooseBGActivity;
import com.jalvano.bodyguard.activity.HistoryActivity;
import com.jalvano.bodyguard.activity.LogsActivity;
import com.jalvano.bodyguard.activity.MainPageActivity;
import com.jalvano.bodyguard.activity.MyLocationActivity;
import com.jalvano.bodyguard.activity.SafeZoneListActivity;
import com.jalvano.bodyguard.activity.ShowAllDevLocActivity;
import com.jalvano.bodyguard.activity.ShowLogsMapActivity;
import com.jalvano.bodyguard.db.DBHelper;
import com.jalvano.bodyguard.utils.GetGeofenceFromDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.Watch;

/** The map jobs from the app's start: live map, locate now, SOS, route, sport, all watches, history. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Harness.StreetGeocoder.class, Harness.PhoneBroadcasts.class})
public class MapJobsTest extends Harness {

    // Runs after Harness.reset, so every test starts with location allowed; the logged-position
    // test withdraws it part way.
    @Before
    public void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    // Registers a watch on the server and reports its fixes in the given order; the last argument
    // of addWatch is the number the SMS composer is aimed at in the SMS test ("smsto:+39" plus the
    // id).
    private static Watch watch(String id, Watch.Fix... fixes) {
        Watch w = server.addWatch(id, "QR" + id, "ak" + id, "39" + id);
        for (Watch.Fix f : fixes) {
            server.reportFix(id, f);
        }
        return w;
    }

    /** From the start: the owner of these watches logs in and comes to the watch list. */
    private static ChooseBGActivity logInOwner(String number, String... watches) throws Exception {
        // The server keeps the account with the "39" prefix while the login screen gets the bare
        // number, since Harness.logIn keeps the default country code.
        server.addAccount("39" + number, "secret1");
        for (String w : watches) {
            server.setOwner(w, "39" + number, "Mum");
        }
        // Several watches leave the list screen on the list; only one makes it open the watch's
        // screen, as watchScreen relies on.
        return Harness.logIn(number, "secret1");
    }

    /** With one watch the list opens its screen, which shows the watch's position and gets its profile. */
    private static MainPageActivity watchScreen(String number, String watch) throws Exception {
        logInOwner(number, watch);
        MainPageActivity main = Harness.next(MainPageActivity.class);
        // The battery label shows "--%" until the first reply, so the address that the reply's lookup sets is waited for.
        Harness.waitUntil("position and profile", () -> !text(main, R.id.tv_address).isEmpty()
                && main.getSharedPreferences("u_pre", 0).contains("issendbysms_" + watch));
        // Returned only once both the address label and the watch's "issendbysms_" preference
        // exist, so later taps act on a screen that has its profile.
        return main;
    }

    // Taps the track button and returns the live map screen the app starts, created and resumed.
    private static MyLocationActivity liveMap(MainPageActivity main) throws Exception {
        click(main, R.id.track);
        return Harness.next(MyLocationActivity.class);
    }

    // A null tag finds the map fragment by R.id.map; the history screen adds its fragment under
    // the tag "historymap" instead.
    private static GoogleMap map(FragmentActivity a, String tag) throws Exception {
        GoogleMap[] m = new GoogleMap[1];
        SupportMapFragment f = (SupportMapFragment) (tag == null ? a.getSupportFragmentManager().findFragmentById(R.id.map)
                : a.getSupportFragmentManager().findFragmentByTag(tag));
        // The map comes through a callback run on the main looper, so waitUntil (which idles that
        // looper) is what lets it arrive.
        f.getMapAsync(g -> m[0] = g);
        Harness.waitUntil("map", () -> m[0] != null);
        return m[0];
    }

    // Before any marker was tapped there is no info window, and "" is returned instead of failing.
    private static String info(GoogleMap m, int id) {
        return m.getInfoWindowView() == null ? "" : ((TextView) m.getInfoWindowView().findViewById(id)).getText().toString();
    }

    // Moves the main looper's clock on and runs every task posted for that span, so a 30 second
    // delay costs no real time.
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static boolean markerAt(GoogleMap m, double lat, double lng) {
        return m.getMarkers().stream().anyMatch(x -> x.getPosition().equals(new LatLng(lat, lng)));
    }

    // Only polylines with at least one point count as drawn; one with its points cleared is left
    // out of the counts.
    private static List<Polyline> lines(GoogleMap m) {
        List<Polyline> drawn = new ArrayList<>();
        for (Polyline p : m.getPolylines()) {
            if (!p.getPoints().isEmpty()) {
                drawn.add(p);
            }
        }
        return drawn;
    }

    // Feeds the location service one GPS position of the phone, stamped with the current time.
    private static void phoneAt(Activity a, double lat, double lng) {
        Location phone = new Location(LocationManager.GPS_PROVIDER);
        phone.setLatitude(lat);
        phone.setLongitude(lng);
        phone.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) a.getSystemService(Activity.LOCATION_SERVICE)).simulateLocation(phone);
    }

    // Seconds since the epoch at local midnight; 0 is today, 1 yesterday, -1 tomorrow, so
    // dayStart(1) + 3600 is one in the morning yesterday.
    private static long dayStart(int daysAgo) {
        return LocalDate.now().minusDays(daysAgo).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    /** Shows the calendar and taps the day (turning the month when it is not shown); null: no such cell. */
    private static View pickDay(HistoryActivity h, int daysAgo) {
        // The calendar is opened only when hidden; pressing the title button again while it is
        // shown is avoided.
        if (h.findViewById(R.id.cal).getVisibility() != View.VISIBLE) {
            click(h, R.id.title_more);
        }
        String day = LocalDate.now().minusDays(daysAgo).toString();
        ArrayList<View> cells = new ArrayList<>();
        // Searches the shown month, then goes back one month, returns, goes one month ahead and
        // returns: the current, previous and next months are tried and the calendar ends on the
        // month it started on.
        for (String turn : new String[]{"<", ">", ">", "<"}) {
            // Day cells are found by a content description equal to the ISO day that
            // LocalDate.toString gives, yyyy-MM-dd.
            h.findViewById(R.id.cal).findViewsWithText(cells, day, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            if (!cells.isEmpty()) {
                cells.get(0).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return cells.get(0);
            }
            ArrayList<View> button = new ArrayList<>();
            h.findViewById(R.id.cal).findViewsWithText(button, turn, View.FIND_VIEWS_WITH_TEXT);
            // The first view with that arrow text is taken as the month button; without one get(0)
            // throws.
            button.get(0).performClick();
        }
        // Reached only when the day is in none of the three months, and the calendar is back on
        // its first month.
        return null;
    }

    // Counts rows of the app's own database through its DBHelper singleton; the cursor is closed
    // even if counting throws.
    private static int rows(String sql, String... args) {
        Cursor c = DBHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(sql, args);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    @Test
    public void liveMapShowsTheWatchItsZonesAndTheAddressOnTap() throws Exception {
        // A minute back, so the watch's first fix (ten minutes before that) and the later fresh
        // fix keep their order.
        long t = System.currentTimeMillis() / 1000 - 60;
        Watch w = watch("8707000001", Watch.Fix.at(45.46, 9.19).range(30).battery(75).time(t - 600));
        Map<String, Object> zone = new HashMap<>();
        zone.put("addr", "School");
        zone.put("alias", "School");
        zone.put("latitude", 45.50);
        zone.put("longitude", 9.25);
        zone.put("radius", 200);
        // The zone is keyed 1 on the watch; its centre and radius come back as the live map's
        // second circle.
        w.zones.put(1, zone);
        MainPageActivity main = watchScreen("3337000001", "8707000001");
        click(main, R.id.layout_geofence);
        SafeZoneListActivity zones = Harness.next(SafeZoneListActivity.class);
        // The zone list screen has to have stored the zone on the phone before it is closed; that
        // stored copy is what this test later finds drawn.
        Harness.waitUntil("zone kept", () -> GetGeofenceFromDB.getGeofenceList(zones).size() == 1);
        zones.finish();
        // Reported only after the main screen took the older fix, so the live map must fetch anew
        // to show 45.47, 9.20 while the address label keeps the older lookup.
        server.reportFix("8707000001", Watch.Fix.at(45.47, 9.20).range(40).battery(55).time(t));

        MyLocationActivity loc = liveMap(main);
        GoogleMap m = map(loc, null);
        Harness.waitUntil("fresh position", () -> m.getMarkers().size() == 1 && markerAt(m, 45.47, 9.20));
        assertEquals(new LatLng(45.47, 9.20), m.getCameraPosition().target);
        // Circle 0 is the fix's accuracy (40 m around the fix), circle 1 the safe zone (200 m
        // around its centre).
        assertEquals(2, m.getCircles().size());
        assertEquals(new LatLng(45.47, 9.20), m.getCircles().get(0).getCenter());
        assertEquals(40, m.getCircles().get(0).getRadius(), 0);
        assertEquals(new LatLng(45.50, 9.25), m.getCircles().get(1).getCenter());
        assertEquals(200, m.getCircles().get(1).getRadius(), 0);
        assertEquals("55%", text(loc, R.id.tv_battery_level));
        assertEquals(str(R.string.forGps), text(loc, R.id.loc_type));
        assertEquals(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).format(t * 1000), text(loc, R.id.time_locfrom));
        assertEquals("Street 45.46 9.19", text(loc, R.id.tv_address));

        // The marker's address is looked up on the tap, so it is waited for; the phone's geocoder
        // gives "Street" and the coordinates rounded to two places.
        m.clickMarker(m.getMarkers().get(0));
        Harness.waitUntil("address on tap", () -> "Street 45.47 9.20".equals(info(m, R.id.info_address)));
        assertEquals(str(R.string.forGps), info(m, R.id.info_s_c));
        // The second radio button turns the map to satellite, and the marker then carries the
        // white icon.
        click(loc, R.id.radio1);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, m.getMapType());
        assertEquals(BitmapDescriptorFactory.fromResource(R.drawable.ic_bodyg_white).toString(),
                m.getMarkers().get(0).getIcon().toString());

        // Pushed fixes: a GSM fix is marked beside the last GPS one, a GPS fix removes that mark, a later GSM one marks again.
        locPush("8707000001", server.reportFix("8707000001", Watch.Fix.at(45.48, 9.21).from(4)));
        Harness.waitUntil("gsm fix", () -> m.getMarkers().size() == 2 && markerAt(m, 45.48, 9.21));
        locPush("8707000001", server.reportFix("8707000001", Watch.Fix.at(45.49, 9.22)));
        Harness.waitUntil("gps fix", () -> m.getMarkers().size() == 1 && markerAt(m, 45.49, 9.22));
        locPush("8707000001", server.reportFix("8707000001", Watch.Fix.at(45.43, 9.16).from(4)));
        Harness.waitUntil("gsm fix again", () -> m.getMarkers().size() == 2 && markerAt(m, 45.43, 9.16));
    }

    // The callback field is "0:normal_loc:" plus the token that reportFix returned for the pushed
    // fix.
    private static void locPush(String watch, String tk) {
        push("{\"title\":\"loc\",\"description\":\"here\",\"id\":\"" + watch + "\",\"cb\":\"0:normal_loc:" + tk + "\"}");
    }

    @Test
    public void leavingTheLiveMapEndsItsWork() throws Exception {
        watch("8707000012", Watch.Fix.at(45.46, 9.19));
        click(watchScreen("3337000012", "8707000012"), R.id.track);
        // Built by hand from the started intent instead of Harness.next, so the controller is kept
        // for pausing, stopping and destroying the screen.
        ActivityController<MyLocationActivity> screen = Robolectric.buildActivity(MyLocationActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        MyLocationActivity loc = screen.get();
        GoogleMap m = map(loc, null);
        Harness.waitUntil("marker", () -> m.getMarkers().size() == 1);
        click(loc, R.id.imageView1);
        Harness.waitUntil("command sent", () -> str(R.string.sendInstrSuc).equals(toast()));

        // Torn down while the locate-now command still waits for its answer.
        screen.pause().stop().destroy();
        LocationManager phone = (LocationManager) loc.getSystemService(Activity.LOCATION_SERVICE);
        // The screen listened to the phone's location itself; after destroy it must no longer be
        // registered.
        assertFalse(shadowOf(phone).getLocationUpdateListeners().contains(loc));
        // 30 + 22 * 4 + 1 = 119 s: past a first token poll at 30 s and four more 22 s apart, the
        // last at 118 s.
        idleFor(30 + 22 * 4 + 1);
        // The toast is still the "sent" one, so the ended screen reported no failed locate in that
        // time.
        assertEquals(str(R.string.sendInstrSuc), toast());
    }

    @Test
    public void locateNowThroughTheServerPollsItsToken() throws Exception {
        watch("8707000002", Watch.Fix.at(45.46, 9.19).battery(80));
        MyLocationActivity loc = liveMap(watchScreen("3337000002", "8707000002"));
        GoogleMap m = map(loc, null);
        Harness.waitUntil("marker", () -> m.getMarkers().size() == 1);
        click(loc, R.id.imageView1);
        Harness.waitUntil("command sent", () -> str(R.string.sendInstrSuc).equals(toast()));
        // The command the app sent carries the token that the watch's answer must quote.
        Watch.Command cmd = server.lastCommand("8707000002", "normal_loc");
        server.reportFix("8707000002", Watch.Fix.at(45.48, 9.21).cmd("normal_loc").token(cmd.tk).battery(79));
        // A newer fix without the token follows the answer; the check below looks for the token's
        // fix.
        server.reportFix("8707000002", Watch.Fix.at(10, 10));
        // 31 s runs the first token poll, expected at 30 s.
        idleFor(31);
        Harness.waitUntil("answer drawn", () -> markerAt(m, 45.48, 9.21));
        assertEquals("79%", text(loc, R.id.tv_battery_level));
    }

    @Test
    public void locateNowBySmsReportsTheTokenAndDrawsThePushedFix() throws Exception {
        watch("8707000003", Watch.Fix.at(45.46, 9.19)).smsMode = true;
        installHandler(Intent.ACTION_SENDTO, "smsto");
        MyLocationActivity loc = liveMap(watchScreen("3337000003", "8707000003"));
        GoogleMap m = map(loc, null);
        Harness.waitUntil("marker", () -> m.getMarkers().size() == 1);

        click(loc, R.id.imageView1);
        // In SMS mode the locate button first asks, and only the positive button goes on to report
        // the token and open the composer.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.waitUntil("token reported", () -> server.lastCommand("8707000003", "report_plain_sms") != null);
        // The tk_sn command's token is the one the SMS body quotes.
        String tkSn = server.lastCommand("8707000003", "tk_sn").tk;
        Intent composer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("smsto:+398707000003", composer.getDataString());
        assertEquals("normal_loc:normal_loc:" + tkSn, composer.getStringExtra("sms_body"));
        Map<String, String> report = server.lastCommand("8707000003", "report_plain_sms").params;
        // The SMS quotes the token in hexadecimal and the report gives it in decimal: a tk_sn of
        // "1f" would be reported as "31".
        assertEquals(String.valueOf(Long.parseLong(tkSn, 16)), report.get("token"));
        assertEquals("normal_loc", report.get("op"));
        // The waiting mark shows while the SMS answer is out and is hidden once the pushed fix is
        // drawn.
        assertEquals(View.VISIBLE, loc.findViewById(R.id.imageView5).getVisibility());

        String tk = server.reportFix("8707000003", Watch.Fix.at(45.49, 9.22).cmd("normal_loc"));
        // The same broadcast push() sends, without its looper run; the waitUntil after it runs the
        // looper instead.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .putExtra("cn.jpush.android.EXTRA", "{\"title\":\"loc\",\"description\":\"here\",\"id\":\"8707000003\","
                        + "\"cb\":\"0:normal_loc:" + tk + "\"}"));
        Harness.waitUntil("pushed fix drawn", () -> markerAt(m, 45.49, 9.22) && str(R.string.locSuc).equals(toast()));
        assertEquals(View.INVISIBLE, loc.findViewById(R.id.imageView5).getVisibility());
    }

    @Test
    public void cancelSosUntilTheWatchConfirms() throws Exception {
        // The watch's only fix answers an SOS, so its screens open in the SOS state.
        watch("8707000004", Watch.Fix.at(45.46, 9.19).cmd("sos_loc"));
        MainPageActivity main = watchScreen("3337000004", "8707000004");
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_sos).getVisibility());
        MyLocationActivity loc = liveMap(main);
        View cancel = loc.findViewById(R.id.btn_cancel_sos);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        assertEquals(View.VISIBLE, loc.findViewById(R.id.img_sos).getVisibility());

        click(loc, R.id.btn_cancel_sos);
        Harness.waitUntil("cancel sent", () -> str(R.string.cancel_sos_wait).equals(toast()));
        assertNotNull(server.lastCommand("8707000004", "cancel_sos"));
        // While the cancel waits for the watch's word, the button takes no taps, so the command is
        // not sent twice.
        assertFalse(cancel.isClickable());
        // A fix answering cancel_sos is the watch's confirmation; only then do the button and the
        // SOS mark go.
        server.reportFix("8707000004", Watch.Fix.at(45.46, 9.19).cmd("cancel_sos_loc"));
        Harness.waitUntil("sos over", () -> cancel.getVisibility() == View.GONE);
        assertEquals(View.GONE, loc.findViewById(R.id.img_sos).getVisibility());
    }

    @Test
    public void routeByCarFromThePhoneToTheWatch() throws Exception {
        watch("8707000005", Watch.Fix.at(45.46, 9.19));
        MyLocationActivity loc = liveMap(watchScreen("3337000005", "8707000005"));
        GoogleMap m = map(loc, null);
        Harness.waitUntil("marker", () -> m.getMarkers().size() == 1);
        // The phone's position has to be known before the route menu is opened; without it a route
        // fails (see mapScreenFailuresAreShown).
        phoneAt(loc, 45.40, 9.10);
        click(loc, R.id.imageView4);
        assertEquals(View.VISIBLE, loc.findViewById(R.id.qucik_route).getVisibility());

        click(loc, R.id.textView3);
        Harness.waitUntil("route", () -> lines(m).size() == 1);
        // The expected line runs from the phone's point along its latitude to the watch's
        // longitude, then to the watch: three points.
        assertEquals(List.of(new LatLng(45.40, 9.10), new LatLng(45.40, 9.19), new LatLng(45.46, 9.19)),
                lines(m).get(0).getPoints());
        assertTrue(markerAt(m, 45.46, 9.19));
        assertEquals(View.GONE, loc.findViewById(R.id.qucik_route).getVisibility());
        // The loading dialog shown while the route is fetched must be closed once it is drawn.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Locate now ends the route; the fix it brings is drawn with its accuracy circle again.
        click(loc, R.id.imageView1);
        Harness.waitUntil("command sent", () -> str(R.string.sendInstrSuc).equals(toast()));
        // Answers the command just sent by quoting its token, with a 30 m range that gives the
        // circle awaited below.
        server.reportFix("8707000005", Watch.Fix.at(45.47, 9.20).range(30).cmd("normal_loc")
                .token(server.lastCommand("8707000005", "normal_loc").tk));
        // Past the first token poll at 30 s.
        idleFor(31);
        Harness.waitUntil("circle at the fix", () -> m.getCircles().size() == 1
                && new LatLng(45.47, 9.20).equals(m.getCircles().get(0).getCenter()));
    }

    @Test
    public void sportTrackShownAndHiddenFromTheTitleMenu() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        // Three fixes fall inside the session that began at now - 600; the fix at now - 4000 is
        // before it and must not join the track.
        Watch w = watch("8707000006", Watch.Fix.at(45.40, 9.10).time(now - 500), Watch.Fix.at(45.41, 9.11).time(now - 300),
                Watch.Fix.at(45.42, 9.12).time(now - 100), Watch.Fix.at(44.0, 8.0).time(now - 4000));
        w.sportState = 3;
        w.sportTs = now - 600;
        w.sportTime = 600;
        w.sportDistance = 1500;
        w.sportCalorie = 80;
        MyLocationActivity loc = liveMap(watchScreen("3337000006", "8707000006"));
        GoogleMap m = map(loc, null);
        Harness.waitUntil("marker", () -> m.getMarkers().size() == 1);
        sportMenu(loc, true);
        Harness.waitUntil("track", () -> lines(m).size() == 1);
        assertEquals(View.VISIBLE, loc.findViewById(R.id.sports).getVisibility());
        assertEquals(str(R.string.walking), text(loc, R.id.sport_name));
        assertEquals("1.50 km", text(loc, R.id.sport_distance));
        // 1500 m in 600 s is 1.5 km in a sixth of an hour: 9.0 km/h; 600 s shows as 00:10:00.
        assertEquals("9.0 km/h", text(loc, R.id.sport_speed));
        assertEquals("00:10:00", text(loc, R.id.sport_time));
        assertEquals("80.0 kcal", text(loc, R.id.sport_calories));
        assertEquals(3, lines(m).get(0).getPoints().size());
        assertTrue(lines(m).get(0).getPoints().contains(new LatLng(45.40, 9.10)));
        // Moving the camera must not draw the track a second time.
        m.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(45.41, 9.11), 12));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, lines(m).size());

        // The entry now reads "hide", and tapping it closes the panel and takes the track off the
        // map.
        assertEquals(str(R.string.hideSports), sportMenu(loc, true));
        assertEquals(View.GONE, loc.findViewById(R.id.sports).getVisibility());
        assertEquals(0, lines(m).size());
    }

    /** Opens the title menu and reads its one entry; taps it when asked. */
    private static String sportMenu(MyLocationActivity loc, boolean tap) {
        // The title button opens a popup whose list's first row is the sport entry; its label is
        // read from a row view made by the adapter.
        click(loc, R.id.title_more);
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.listView1);
        String label = ((TextView) menu.getAdapter().getView(0, null, menu).findViewById(R.id.textView1)).getText().toString();
        if (tap) {
            // Taps the row through the list view's shadow; otherwise the popup is dismissed
            // untouched.
            shadowOf(menu).performItemClick(0);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return label;
    }

    @Test
    public void allWatchesOnOneMap() throws Exception {
        watch("8707000007", Watch.Fix.at(45.46, 9.19).range(50));
        // The second watch's fix is from(4) with an 800 m range; its icon and "GSM" label are
        // checked below.
        watch("8707000008", Watch.Fix.at(41.90, 12.49).from(4).range(800));
        ChooseBGActivity list = logInOwner("3337000007", "8707000007", "8707000008");
        ListView rows = list.findViewById(R.id.child_persons_lv);
        Harness.waitUntil("both watches listed", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2);
        Harness.waitUntil("track all", () -> list.findViewById(R.id.track_all).getVisibility() == View.VISIBLE);
        // The watches' addresses can't be looked up when the map opens; a tap looks its watch's up again.
        StreetGeocoder.offline = true;
        // The geocoder is cut off before the map opens, so every lookup made while it opens fails.
        click(list, R.id.track_all);
        ShowAllDevLocActivity all = Harness.next(ShowAllDevLocActivity.class);
        GoogleMap m = map(all, null);
        Harness.waitUntil("two watches", () -> m.getMarkers().size() == 2 && m.getCircles().size() == 2);
        // Back online before the tap, so the tap's own lookup can succeed.
        StreetGeocoder.offline = false;
        assertTrue(markerAt(m, 45.46, 9.19));
        // The Rome watch is told apart by latitude: below 42, while the other is at 45.46.
        Marker rome = m.getMarkers().stream().filter(x -> x.getPosition().latitude < 42).findFirst().get();
        assertEquals(BitmapDescriptorFactory.fromResource(R.drawable.info_4).toString(), rome.getIcon().toString());
        assertTrue(m.getCircles().stream().anyMatch(c -> c.getRadius() == 800 && c.getCenter().equals(rome.getPosition())));
        assertTrue(m.getCircles().stream().anyMatch(c -> c.getRadius() == 50));

        m.clickMarker(rome);
        Harness.waitUntil("address on tap", () -> "Street 41.90 12.49".equals(info(m, R.id.info_address)));
        // The info window's time line starts with the watch's id.
        assertTrue(info(m, R.id.info_time).startsWith("8707000008 - "));
        assertEquals(str(R.string.forGsm), info(m, R.id.info_s_c));
        // A tap on bare map and a second tap on the marker show the address at once, without a new
        // wait.
        m.clickMap(new LatLng(0, 0));
        m.clickMarker(rome);
        assertEquals("Street 41.90 12.49", info(m, R.id.info_address));
    }

    @Test
    public void aLoggedPositionOpensOnItsMapWithoutLocationPermission() throws Exception {
        watch("8707000013", Watch.Fix.at(45.46, 9.19));
        MainPageActivity main = watchScreen("3337000013", "8707000013");
        // A fix answering normal_loc with a 40 m range becomes the one entry of the log list.
        server.reportFix("8707000013", Watch.Fix.at(45.30, 9.40).cmd("normal_loc").range(40));
        // Withdrawn only after the watch screen was reached, so just the log and its map run
        // without the permission.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        click(main, R.id.layout_notify_centere);
        LogsActivity logs = Harness.next(LogsActivity.class);
        // The log list is the ViewPager's first page, found by the tag a FragmentPagerAdapter
        // gives its pages: "android:switcher:" plus pager id and position.
        ListView rows = logs.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0")
                .getView().findViewById(R.id.listView);
        Harness.waitUntil("logged", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // A tap on row 0 without a row view, which opens the entry's map.
        rows.performItemClick(null, 0, 0);
        GoogleMap m = map(Harness.next(ShowLogsMapActivity.class), null);
        Harness.waitUntil("logged position", () -> markerAt(m, 45.30, 9.40));
        assertEquals(40, m.getCircles().get(0).getRadius(), 0);
        m.clickMarker(m.getMarkers().get(0));
        Harness.waitUntil("address on tap", () -> "Street 45.30 9.40".equals(info(m, R.id.info_address)));
    }

    @Test
    public void trackHistoryOfTodayAndOfAnEarlierDay() throws Exception {
        long today = dayStart(0);
        long yesterday = dayStart(1);
        // Today has three GPS fixes with one from(4) fix between the second and third; yesterday
        // has two fixes that must not show until yesterday is picked.
        watch("8707000009", Watch.Fix.at(45.40, 9.10).time(today + 60), Watch.Fix.at(45.41, 9.11).time(today + 120),
                Watch.Fix.at(45.30, 9.30).from(4).time(today + 150), Watch.Fix.at(45.42, 9.12).time(today + 180),
                Watch.Fix.at(44.00, 8.00).time(yesterday + 3600), Watch.Fix.at(44.10, 8.10).time(yesterday + 7200));
        MainPageActivity main = watchScreen("3337000009", "8707000009");
        click(main, R.id.layout_track_history);
        HistoryActivity h = Harness.next(HistoryActivity.class);
        GoogleMap m = map(h, "historymap");
        // Four markers for today's four fixes, and two lines with points: the second joins the GPS
        // fixes on either side of the from(4) one.
        Harness.waitUntil("today", () -> m.getMarkers().size() == 4);
        assertEquals(2, lines(m).size());
        assertEquals(List.of(new LatLng(45.41, 9.11), new LatLng(45.42, 9.12)), lines(m).get(1).getPoints());
        assertTrue(markerAt(m, 45.30, 9.30));
        Marker last = m.getMarkers().stream().filter(x -> x.getPosition().equals(new LatLng(45.42, 9.12))).findFirst().get();
        // The newest fix is drawn with the unselected icon until it is tapped.
        assertEquals(BitmapDescriptorFactory.fromResource(R.drawable.ic_bodyg_unselected).toString(), last.getIcon().toString());
        m.clickMarker(last);
        Harness.waitUntil("address on tap", () -> "Street 45.42 9.12".equals(info(m, R.id.info_address)));
        assertEquals(str(R.string.forGps), info(m, R.id.info_s_c));

        pickDay(h, 1);
        Harness.waitUntil("yesterday", () -> m.getMarkers().size() == 2 && markerAt(m, 44.10, 8.10));
        assertEquals(LocalDate.now().minusDays(1).toString(), text(h, R.id.date_text));
        assertEquals(1, lines(m).size());
        // Two rows for the watch in the history table means yesterday's two fixes were kept on the
        // phone and today's four were not.
        assertEquals(2, rows("select * from loc_his_table where did=?", "8707000009"));
        // Yesterday is also marked as stored (istore=1), which the next test uses to show it
        // without the server.
        assertEquals(1, rows("select * from table_store where did=? and storeDate=? and istore=1", "8707000009",
                LocalDate.now().minusDays(1).toString()));
    }

    @Test
    public void historyRefusesLaterDaysKeepsPastDaysAndSaysWhenADayIsEmpty() throws Exception {
        Watch w = watch("8707000010", Watch.Fix.at(44.00, 8.00).time(dayStart(1) + 3600),
                Watch.Fix.at(44.10, 8.10).time(dayStart(1) + 7200));
        MainPageActivity main = watchScreen("3337000010", "8707000010");
        click(main, R.id.layout_track_history);
        HistoryActivity h = Harness.next(HistoryActivity.class);
        GoogleMap m = map(h, "historymap");
        // An empty day shows noData in the progress dialog.
        Harness.waitUntil("today is empty", () -> str(R.string.noData).equals(
                shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString()));
        assertEquals(0, m.getMarkers().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A second later the dialog is gone on its own.
        idleFor(1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Tomorrow's cell may lie in the next month or not be found; when found it must be
        // disabled, and the shown date stays today.
        View tomorrow = pickDay(h, -1);
        if (tomorrow != null) {
            assertFalse(tomorrow.isEnabled());
        }
        assertEquals(LocalDate.now().toString(), text(h, R.id.date_text));

        pickDay(h, 1);
        Harness.waitUntil("yesterday", () -> m.getMarkers().size() == 2);
        // Cleared while holding the server's monitor, so the clear does not interleave with server
        // code holding it.
        synchronized (server) {
            w.fixes.clear();
        }
        // Day 2 was never stored and the server now has nothing: markers cleared and noData shown.
        pickDay(h, 2);
        Harness.waitUntil("empty day", () -> m.getMarkers().isEmpty() && str(R.string.noData).equals(
                shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString()));
        // Yesterday comes back from the phone's store even though the server's fixes are gone.
        pickDay(h, 1);
        Harness.waitUntil("yesterday kept on the phone", () -> m.getMarkers().size() == 2 && markerAt(m, 44.00, 8.00));
    }

    @Test
    public void mapScreenFailuresAreShown() throws Exception {
        watch("8707000011", Watch.Fix.at(45.46, 9.19));
        MyLocationActivity loc = liveMap(watchScreen("3337000011", "8707000011"));
        GoogleMap m = map(loc, null);
        Harness.waitUntil("marker", () -> m.getMarkers().size() == 1);

        // No sport session: the panel does not open and the menu offers "show" again.
        assertEquals(str(R.string.showSports), sportMenu(loc, true));
        // Without a session the app says it was not started, leaves the panel shut and keeps the
        // "show" label.
        Harness.waitUntil("no session", () -> str(R.string.sportNoStart).equals(toast()));
        assertEquals(View.GONE, loc.findViewById(R.id.sports).getVisibility());
        assertEquals(str(R.string.showSports), sportMenu(loc, false));
        // Cleared so the next toast check cannot see an older toast.
        ShadowToast.reset();

        // A route needs the phone's position, and a route the directions service cannot give is said so.
        click(loc, R.id.imageView4);
        // With no phone position yet, the route fails at once with getlocfail and nothing is
        // fetched.
        click(loc, R.id.textView4);
        assertEquals(str(R.string.getlocfail), toast());
        phoneAt(loc, 45.40, 9.10);
        // The directions service's address is a system property; "/none" under it yields no route,
        // and the finally block puts the address back for later tests.
        String url = System.getProperty("directions.url");
        System.setProperty("directions.url", url + "/none");
        try {
            click(loc, R.id.imageView4);
            click(loc, R.id.textView4);
            Harness.waitUntil("no route", () -> str(R.string.getQuickRouteFail).equals(toast()));
        } finally {
            System.setProperty("directions.url", url);
        }
        assertEquals(0, lines(m).size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Locate now that the watch never answers: five token polls, then the failure is shown.
        click(loc, R.id.imageView1);
        Harness.waitUntil("command sent", () -> str(R.string.sendInstrSuc).equals(toast()));
        // 30 + 22 * 3 + 1 = 97 s: polls at 30, 52, 74 and 96 s are done and the toast still reads
        // "sent".
        idleFor(30 + 22 * 3 + 1);
        assertEquals(str(R.string.sendInstrSuc), toast());
        // 22 s more reaches 119 s, past the fifth poll at 118 s, after which the give-up toast is
        // awaited.
        idleFor(22);
        Harness.waitUntil("gave up", () -> str(R.string.can_not_get_loc).equals(toast()));
    }
}
