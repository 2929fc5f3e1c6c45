/*
 * Drives the app's watch-management screens end to end under Robolectric against the shared
 * CloudServer inherited from Harness. Each test sets up accounts, watches and relations on the
 * server, logs in through Harness, and moves between screens with Harness.next. It then checks the
 * screens and the server's records: admin, relations, repos files, commands and uploads. It also
 * checks the local database and preferences. Helpers play the user's steps: typing, title-bar
 * menus read from the latest popup, dialogs reached through ShadowDialog, and activity results
 * handed back by hand with started and answer. Tests share app singletons, so settle sleeps after
 * each test to let its background work finish first.
 */
package com.jalvano.bodyguard;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jalvano.bodyguard.activity.Activity_InputVerifyNumber;
import com.jalvano.bodyguard.activity.AddBodyguardByAlbumsActivity;
import com.jalvano.bodyguard.activity.AddNewDeviceActivity;
import com.jalvano.bodyguard.activity.ChangeDevInfoActivity;
import com.jalvano.bodyguard.activity.ChooseBGActivity;
import com.jalvano.bodyguard.activity.MainPageActivity;
import com.jalvano.bodyguard.activity.SetAliasActivity;
import com.jalvano.bodyguard.activity.SetGroupAndUserActivity;
import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.bean.DeviceInfo;
import com.jalvano.bodyguard.bean.Devices;
import com.jalvano.bodyguard.db.DBHelper;
import com.jalvano.bodyguard.utils.BitmapUtil;
import com.jalvano.bodyguard.utils.SharepreUtils;
import com.zxing.activity.CaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import standin.Watch;

/** Issue 4: the watch list and sync, adding a watch, following one, naming and editing it, unbind, details, power off. */
@RunWith(RobolectricTestRunner.class)
public class WatchListJobsTest extends Harness {

    /** Instead of Harness.settle: background work a test leaves must not build the next test's fresh singletons. */
    @After
    @Override
    public void settle() throws InterruptedException {
        // A fixed one-second pause that gives threads left running by the test time to end before
        // the next test rebuilds the singletons.
        Thread.sleep(1000);
    }

    // ------------------------------------------------------------------ helpers

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * A 40 × 40 solid-colour bitmap; that width is what editNameRelationGroupAndHeadImage later
     * uses to tell a picked picture from the default head image.
     */
    private static Bitmap bitmap(int color) {
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    private static byte[] png(Bitmap b) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so these bytes can be compared exactly with what the app saves.
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** A content Uri the gallery hands back, with the image behind it. */
    private static Uri picked(String name, Bitmap b) {
        // The content resolver shadow serves the PNG for this Uri, so the app reads these bytes
        // when it opens the picked image; a ByteArrayInputStream can be read only once.
        Uri uri = Uri.parse("content://media/external/images/media/" + name);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(png(b)));
        return uri;
    }

    /** The screen started for a result from this one; the result the test gives goes back to it. */
    private static ShadowActivity.IntentForResult started(Activity a) {
        // Pops the next start-for-result the shadow recorded, so each call consumes one request.
        return shadowOf(a).getNextStartedActivityForResult();
    }

    private static void answer(Activity a, ShadowActivity.IntentForResult req, int code, Intent data) {
        // The result is matched to the screen's request through the intent it started.
        shadowOf(a).receiveResult(req.intent, code, data);
    }

    /** A user with no watch logs in: the list sends them to AddNewDeviceActivity. */
    private static AddNewDeviceActivity addScreen(String number) throws Exception {
        // The account is "39" followed by the number, while logIn is given the bare number.
        server.addAccount("39" + number, "secret1");
        Harness.logIn(number, "secret1");
        return Harness.next(AddNewDeviceActivity.class);
    }

    /** "+" on the add screen, then one of the choices of SelectAddBodyguardsDialog. */
    private static void choose(AddNewDeviceActivity add, int button) {
        // textView1 is the add screen's "+"; it shows the choice dialog, and the latest dialog is
        // that one.
        click(add, R.id.textView1);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    /** Scan with the camera stand-in: the user types the code's text and confirms. */
    private static void scan(AddNewDeviceActivity add, String text) {
        choose(add, R.id.babyhead_btn_camera);
        ShadowActivity.IntentForResult req = started(add);
        // Confirms the add screen asked for CaptureActivity, then builds it with that very intent
        // so its result answers the request.
        assertEquals(CaptureActivity.class.getName(), req.intent.getComponent().getClassName());
        CaptureActivity cap = Robolectric.buildActivity(CaptureActivity.class, req.intent).setup().get();
        type(cap, R.id.et_result, text);
        click(cap, R.id.btn_ok);
        // The capture screen's result code and intent go back to the add screen as the camera
        // would send them.
        answer(add, req, shadowOf(cap).getResultCode(), shadowOf(cap).getResultIntent());
    }

    /** An account owning one watch, logged in: the list opens the watch's screen directly. */
    private static MainPageActivity watchScreen(String number, String id) throws Exception {
        server.addAccount("39" + number, "secret1");
        // The watch's SIM is "39333" followed by the number, and the user is its owner with
        // relation "dad".
        server.addWatch(id, "QR-" + id, "ak" + id, "39333" + number);
        server.setOwner(id, "39" + number, "dad");
        Harness.logIn(number, "secret1");
        MainPageActivity main = Harness.next(MainPageActivity.class);
        // With exactly one watch, login selects it and opens MainPageActivity without stopping at
        // the list.
        assertEquals(id, DemoApplication.getInstance().deviceId);
        // curSimNum is filled later from the watch's profile, so it is waited for; SMS mode stays
        // off because the watch is not set to it.
        Harness.waitUntil("the profile's SIM number", () -> ("39333" + number).equals(DemoApplication.getInstance().curSimNum));
        assertFalse(DemoApplication.getInstance().isSendBySms);
        return main;
    }

    /** The title bar's "more" (title_more) on the watch list or a watch's screen, then the menu item at this position. */
    private static void menu(Activity a, int position) {
        click(a, R.id.title_more);
        // The menu lives in the app's latest popup window; performItemClick passes the position as
        // both the position and the id.
        ListView lv = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView1);
        lv.performItemClick(null, position, position);
    }

    /** The watch list's menu, first item: the add screen. */
    private static AddNewDeviceActivity addFromMenu() throws Exception {
        // The first entry of the app's activity list serves as the watch list here.
        menu(DemoApplication.getInstance().activities.get(0), 0);
        return Harness.next(AddNewDeviceActivity.class);
    }

    private static ArrayList<DeviceInfo> localWatches() {
        // Reads every watch in the local store, not the server's list.
        return new Devices.Builder(RuntimeEnvironment.getApplication()).build().queryDevices();
    }

    private static String rowText(ListView lv, int row, int id) {
        // Builds the row view straight from the adapter, so it reflects the adapter's data whether
        // or not the ListView has laid out its children.
        View v = lv.getAdapter().getView(row, null, lv);
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    // ------------------------------------------------------------------ jobs

    /** Job 1: the list on open (list, profile file, head image, monitoring, push language, profile) and on pull. */
    @Test
    public void watchListSyncsEachWatchAndRefreshes() throws Exception {
        server.addAccount("39100", "secret1");
        // The owned watch, in SMS mode with monitoring on; its profile file names it Bimbo, points
        // at the uploaded head image by receipt, and sets a sleep time.
        Watch mine = server.addWatch("w100a", "QR-100A", "ak100a", "393330001");
        server.setOwner("w100a", "39100", "dad");
        mine.smsMode = true;
        mine.monitoring = true;
        byte[] head = png(bitmap(0xff3366cc));
        mine.repos.put("w100a", ("{\"devName\":\"Bimbo\",\"head_image_receipt\":\"" + server.addFile(head)
                + "\",\"sleepTime\":\"2-21:00-2-07:00\"}").getBytes("UTF-8"));
        // A second watch owned by 39999 and followed by this user as "uncle"; it has no profile
        // file.
        server.addWatch("w100b", "QR-100B", "ak100b", "393330002");
        server.setOwner("w100b", "39999", "mum");
        server.addFollower("w100b", "39100", "uncle");

        ChooseBGActivity list = Harness.logIn("100", "secret1");
        ListView lv = list.findViewById(R.id.child_persons_lv);
        SharepreUtils sp = SharepreUtils.getInstance(list);
        String user = DemoApplication.getInstance().curUser;
        // The adapter reports 3 for two watches; the wait also covers the profile SIM, the saved
        // head image and the monitoring flag, which arrive in the background.
        Harness.waitUntil("both rows, the profiles, the head image and monitoring",
                () -> lv.getAdapter().getCount() == 3 && "393330002".equals(sp.getDeviceSimCode("w100b"))
                        && BitmapUtil.getBitmapFromSdCard("w100a") != null && sp.getUserMonitoringIsOpen(user, "w100a"));
        // Row 0, the owned watch, shows its profile name and the master label; row 1, the followed
        // watch with no profile name, shows its id and the follow label.
        assertEquals("Bimbo", rowText(lv, 0, R.id.textView1));
        assertEquals(str(R.string.master), rowText(lv, 0, R.id.dev_type));
        assertEquals("w100b", rowText(lv, 1, R.id.textView1));
        assertEquals(str(R.string.follow), rowText(lv, 1, R.id.dev_type));
        // The head image saved under imagePath plus the watch id is byte-for-byte the uploaded
        // PNG.
        assertArrayEquals(head, java.nio.file.Files.readAllBytes(new File(
                com.jalvano.bodyguard.utils.ConstantParams.imagePath + "w100a").toPath()));
        assertEquals("2-21:00-2-07:00", sp.getSleepTime("w100a"));
        assertTrue(sp.getIsSendBySms("w100a"));
        assertFalse(sp.getIsSendBySms("w100b"));
        assertEquals("393330001", sp.getDeviceSimCode("w100a"));
        assertFalse(sp.getUserMonitoringIsOpen(user, "w100b"));
        // Only the owned watch is sent the push language "en"; the followed watch's lang stays
        // null.
        Harness.waitUntil("push language", () -> "en".equals(sp.getPushLanguage("w100a")));
        assertEquals("en", mine.lang);
        assertNull(server.watch("w100b").lang);
        KeyEvent volume = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        assertFalse(list.onKeyDown(volume.getKeyCode(), volume)); // the list leaves the volume key to the system

        // The owner of the followed watch removes this user; a pull reloads: one watch left, its screen opens.
        server.watch("w100b").relations.remove("39100");
        // The owned watch's new profile renames it and clears the sleep time, so the pull must
        // fetch the file again.
        mine.repos.put("w100a", "{\"devName\":\"Bimba\",\"sleepTime\":\"\"}".getBytes("UTF-8"));
        SwipeRefreshLayout refresh = list.findViewById(R.id.swipeRefreshlayout);
        // SwipeRefreshLayout keeps its listener in the private field mListener; reflection fetches
        // it and calls onRefresh, as a pull gesture would.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(refresh)).onRefresh();
        // One watch is left after the reload, so its screen opens directly with SMS mode, SIM and
        // name taken from the synced profile.
        MainPageActivity main = Harness.next(MainPageActivity.class);
        assertEquals("w100a", DemoApplication.getInstance().deviceId);
        assertEquals("393330001", DemoApplication.getInstance().curSimNum);
        assertTrue(DemoApplication.getInstance().isSendBySms);
        assertEquals("Bimba", ((TextView) main.findViewById(R.id.name)).getText().toString());
        assertEquals(1, localWatches().size());
        // lv still belongs to the first list screen; its adapter now reports 2, down from 3.
        assertEquals(2, lv.getAdapter().getCount());
    }

    /** Job 2 by QR scan (known SIM, free watch): verify_iot, bind, the naming screen; job 4 names it. */
    @Test
    public void scanBindsAndTheNewWatchIsNamed() throws Exception {
        AddNewDeviceActivity add = addScreen("101");
        // A user with no watch is not marked as logged in on the add screen; the flag turns true
        // only once the bind succeeds.
        assertFalse(SharepreUtils.getInstance(add).getIsLogin());
        server.addWatch("w101", "QR-101", "ak101", "393331010");
        scan(add, "QR-101");
        SetGroupAndUserActivity set = Harness.next(SetGroupAndUserActivity.class);
        Watch w = server.watch("w101");
        assertEquals("39101", w.admin);
        assertTrue(SharepreUtils.getInstance(add).getIsLogin());
        assertEquals("w101", DemoApplication.getInstance().deviceId);
        // After the bind the app sends sleep_mode with the default schedule, 22:00 to 06:00.
        Harness.waitUntil("default sleep schedule", () -> server.lastCommand("w101", "sleep_mode") != null);
        assertEquals("22:00:00", server.lastCommand("w101", "sleep_mode").params.get("in_ts"));
        assertEquals("06:00:00", server.lastCommand("w101", "sleep_mode").params.get("out_ts"));

        // Saving checks the relation first (empty_relation), then the watch name
        // (watch_name_format_fail), and succeeds only with both filled.
        click(set, R.id.textView3);
        assertEquals(str(R.string.empty_relation), toast());
        type(set, R.id.relation, "mum");
        click(set, R.id.textView3);
        assertEquals(str(R.string.watch_name_format_fail), toast());
        type(set, R.id.editText1, "Lia");
        click(set, R.id.textView3);
        // Saving returns to the list, which, with one watch, then opens its screen.
        Harness.next(ChooseBGActivity.class);
        assertEquals("mum", w.relations.get("39101"));
        assertEquals("Lia", w.name);
        // The synced device file carries the name, QR code, SIM code and the default group
        // "Persons".
        String file = new String(w.repos.get("w101"), "UTF-8");
        assertTrue(file, file.contains("\"devName\":\"Lia\"") && file.contains("\"qr_code\":\"QR-101\"")
                && file.contains("\"sim_code\":\"393331010\"") && file.contains("\"dev_group\":\"Persons\""));
        Harness.next(MainPageActivity.class);
        assertEquals("Lia", localWatches().get(0).name);
    }

    /** Job 2 by a QR picture from the gallery, decoded with zxing core. */
    @Test
    public void qrPictureFromTheGalleryBinds() throws Exception {
        AddNewDeviceActivity add = addScreen("102");
        server.addWatch("w102", "QR-102", "ak102", "393331020");
        choose(add, R.id.babyhead_btn_choosedefault);
        ShadowActivity.IntentForResult req = started(add);
        AddBodyguardByAlbumsActivity albums = Robolectric.buildActivity(AddBodyguardByAlbumsActivity.class, req.intent).setup().get();
        ShadowActivity.IntentForResult pick = started(albums);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Encodes "QR-102" as a 200 × 200 matrix and paints it black on white, so the album
        // screen's decoder can read it from the picked image.
        BitMatrix m = new QRCodeWriter().encode("QR-102", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap qr = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                qr.setPixel(x, y, m.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        // The pick result goes to the album screen, which decodes the image and finishes with
        // RESULT_OK; that result is then passed to the add screen.
        answer(albums, pick, Activity.RESULT_OK, new Intent().setData(picked("qr102", qr)));
        assertEquals(Activity.RESULT_OK, shadowOf(albums).getResultCode());
        answer(add, req, shadowOf(albums).getResultCode(), shadowOf(albums).getResultIntent());
        Harness.next(SetGroupAndUserActivity.class);
        assertEquals("39102", server.watch("w102").admin);
    }

    /** Job 2 from the list's menu, by id and key, the watch not in the IoT list: the SIM dialog, patch_tid, the bind. */
    @Test
    public void idAndKeyOfAWatchWithoutSimAsksItsNumber() throws Exception {
        // The user already owns one watch; the add screen is reached from the list's menu.
        watchScreen("103", "w103a");
        AddNewDeviceActivity add = addFromMenu();
        // null SIM: the watch has no number on the server, so the app must ask for it.
        server.addWatch("w103", "QR-103", "ak103", null);
        choose(add, R.id.babyhead_btn_choosephoto);
        // Runs pending main-looper tasks so the id and key fields exist before typing.
        shadowOf(Looper.getMainLooper()).idle();
        // Spaces around the id; the bind still reaches w103, so they do not stop it.
        type(add, R.id.et_devid, " w103 ");
        type(add, R.id.et_akey, "ak103");
        click(add, R.id.btn_add);
        // The SIM dialog shows up after a server reply, so its presence is polled.
        Harness.waitUntil("SIM number dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_watch_num) != null);
        Dialog sim = ShadowDialog.getLatestDialog();
        ((EditText) sim.findViewById(R.id.et_watch_num)).setText("3334445566");
        sim.findViewById(R.id.rl_pos).performClick();
        SetGroupAndUserActivity set = Harness.next(SetGroupAndUserActivity.class);
        Watch w = server.watch("w103");
        // The entered number is stored on the server with "39" before it, together with mcc "222".
        assertEquals("393334445566", w.sim);
        assertEquals("222", w.mcc);
        assertEquals("39103", w.admin);
        // The naming screen gets the new SIM but no QR code, since none was scanned.
        assertEquals("393334445566", set.getIntent().getStringExtra("simcode"));
        assertNull(set.getIntent().getStringExtra("qrcode"));
        // The first watch's local record still has a null simCode after this bind.
        assertNull(new Devices.Builder(set).devId("w103a").build().queryDeviceInfo().simCode);
    }

    /** Job 3: the watch has an owner; follow_req, the owner's code, then the relation (alias). */
    @Test
    public void followAnotherUsersWatch() throws Exception {
        server.addAccount("39104", "secret1");
        server.addWatch("w104", "QR-104", "ak104", "393331040");
        server.setOwner("w104", "39104", "dad");
        AddNewDeviceActivity add = addScreen("105");
        scan(add, "QR-104");
        // The scanned watch has an owner, so the app offers to follow it; rl_pos accepts.
        Harness.waitUntil("follow offer", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.rl_pos) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_pos).performClick();
        Activity_InputVerifyNumber verify = Harness.next(Activity_InputVerifyNumber.class);
        // The verify screen names the owner's number.
        assertTrue(((TextView) verify.findViewById(R.id.textView2)).getText().toString().contains("39104"));
        // The code the server issued for this follow request, read straight from the server.
        String code = server.followCode("w104", "39105");
        assertNotNull(code);
        // Types a code sure to differ from the real one, so the first try must be refused.
        type(verify, R.id.editText1, code.equals("0000") ? "1111" : "0000");
        click(verify, R.id.button1);
        Harness.waitUntil("wrong code refused", () -> str(R.string.verifError).equals(toast()));
        assertFalse(server.watch("w104").relations.containsKey("39105"));
        type(verify, R.id.editText1, code);
        click(verify, R.id.button1);
        SetAliasActivity alias = Harness.next(SetAliasActivity.class);
        // Locally the followed watch is stored in group "Group".
        assertEquals("Group", localWatches().get(0).getDevGroup());
        type(alias, R.id.editText, "more than fifteen"); // as the Next button, the keyboard's GO submits no such alias
        // The dialog showing now; if GO had submitted the too-long alias, an upload dialog would
        // have replaced it.
        Dialog shown = ShadowDialog.getLatestDialog();
        ((EditText) alias.findViewById(R.id.editText)).onEditorAction(EditorInfo.IME_ACTION_GO);
        assertSame(shown, ShadowDialog.getLatestDialog()); // no upload dialog
        type(alias, R.id.editText, "aunt");
        click(alias, R.id.next);
        Harness.next(ChooseBGActivity.class);
        assertEquals("aunt", server.watch("w104").relations.get("39105"));
    }

    /** Job 5: the watch screen's head image opens ChangeDevInfoActivity: name, relation, group, a new picture. */
    @Test
    public void editNameRelationGroupAndHeadImage() throws Exception {
        MainPageActivity main = watchScreen("106", "w106");
        click(main, R.id.devHeadImg);
        ChangeDevInfoActivity edit = Harness.next(ChangeDevInfoActivity.class);
        // The relation field is filled in the background from the watch's members.
        Harness.waitUntil("relation from members", () -> "dad".equals(
                ((EditText) edit.findViewById(R.id.et_relation)).getText().toString()));
        type(edit, R.id.editText1, "Pippo");
        type(edit, R.id.et_relation, "father");
        // choosegroup shows the group panel; picking Pets sets the label and hides the panel
        // again.
        click(edit, R.id.choosegroup);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.group).getVisibility());
        click(edit, R.id.tv_pets);
        assertEquals("Pets", ((TextView) edit.findViewById(R.id.textView2)).getText().toString());
        assertEquals(View.GONE, edit.findViewById(R.id.group).getVisibility());

        click(edit, R.id.iv_headimg);
        // The photo choice of the picture dialog starts a gallery pick.
        ShadowDialog.getLatestDialog().findViewById(R.id.babyhead_btn_choosephoto).performClick();
        ShadowActivity.IntentForResult pick = started(edit);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        answer(edit, pick, Activity.RESULT_OK, new Intent().setData(picked("head106", bitmap(0xff00ff00))));
        ShadowActivity.IntentForResult crop = started(edit);
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop intent names its output Uri; writing a red PNG there supplies the cropped
        // picture the app then reads.
        Uri out = crop.intent.getParcelableExtra("output");
        try (FileOutputStream os = new FileOutputStream(out.getPath())) {
            os.write(png(bitmap(0xffff0000)));
        }
        answer(edit, crop, Activity.RESULT_OK, new Intent());
        // a picture from the document picker (code 4) whose file is known goes to the crop as a content URI
        Uri doc = Uri.parse("content://com.android.providers.media.documents/document/image%3A106");
        RoboCursor data = new RoboCursor();
        data.setColumnNames(Arrays.asList("_data"));
        // The cursor gives the document's file path in "_data"; with a known file the app starts
        // the crop on a content URI, checked below.
        data.setResults(new Object[][]{{new File(Environment.getExternalStorageDirectory(), "doc106.jpg").getPath()}});
        shadowOf(edit.getContentResolver()).setCursor(doc, data);
        // Request code 4 is the document-picker result, delivered straight to the screen.
        shadowOf(edit).callOnActivityResult(4, Activity.RESULT_OK, new Intent().setData(doc));
        assertEquals("content", started(edit).intent.getData().getScheme());
        // Saving sends the head image, relation, name and group, then returns to the list.
        click(edit, R.id.textView3);

        ChooseBGActivity list = Harness.next(ChooseBGActivity.class);
        Watch w = server.watch("w106");
        assertEquals("father", w.relations.get("39106"));
        assertEquals("Pippo", w.name);
        // The head image is uploaded under "img_" plus the watch id; its receipt is also what the
        // device file refers to.
        String receipt = w.uploads.get("img_w106");
        assertNotNull(receipt);
        assertNotNull(server.file(receipt));
        String file = new String(w.repos.get("w106"), "UTF-8");
        assertTrue(file, file.contains("\"devName\":\"Pippo\"") && file.contains("\"dev_group\":\"Pets\"")
                && file.contains("\"head_image_receipt\":\"" + receipt + "\""));
        ListView lv = list.findViewById(R.id.child_persons_lv);
        // Waits until the adapter reports 2 for the one watch.
        Harness.waitUntil("row", () -> lv.getAdapter().getCount() == 2);
        assertEquals("Pippo", rowText(lv, 0, R.id.textView1));
        ImageView img = lv.getAdapter().getView(0, null, lv).findViewById(R.id.img_head);
        assertEquals(40, ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth()); // the cropped picture, not the 48 px default
        assertNotNull(BitmapUtil.getBitmapFromSdCard("w106"));
    }

    /**
     * Counts the rows a query returns for a single id parameter; try-with-resources closes the
     * cursor.
     */
    private static int rows(String sql, String id) {
        try (android.database.Cursor c = DBHelper.getInstance(RuntimeEnvironment.getApplication())
                .rawQuery(sql, new String[]{id})) {
            return c.getCount();
        }
    }

    /** Job 6: watch screen menu, unbind, confirm: the watch and its zones leave the server, the store and the list. */
    @Test
    public void unbindRemovesTheWatchEverywhere() throws Exception {
        MainPageActivity main = watchScreen("107", "w107");
        // A safe zone and a saved head image, so removing each of them can be checked.
        new com.jalvano.bodyguard.bean.SafeZone.Builder(main, "w107").id(1).alias("home").radius(200).build().insert();
        BitmapUtil.saveBitmap(bitmap(0xff0000ff), "w107");
        // For an owner, menu position 2 opens the unbind confirmation.
        menu(main, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.unbind_btn_sure).performClick();
        Harness.next(ChooseBGActivity.class);
        // After unbinding the list has no watch left and moves on to the add screen with isNoDev
        // set.
        AddNewDeviceActivity add = Harness.next(AddNewDeviceActivity.class);
        assertTrue(add.getIntent().getBooleanExtra("isNoDev", false));
        assertNull(server.watch("w107").admin);
        assertTrue(server.watch("w107").relations.isEmpty());
        assertEquals(0, rows("select * from devices where device_id=?", "w107"));
        assertEquals(0, rows("select * from safe_zone_table where id_device=?", "w107"));
        assertNull(BitmapUtil.getBitmapFromSdCard("w107"));
        // The current watch id is cleared to an empty string, and the watch screen finishes.
        assertEquals("", DemoApplication.getInstance().deviceId);
        assertTrue(main.isFinishing());
    }

    /** Job 7: watch screen menu, details: versions from info, the QR code drawn from qr_review, and its key. */
    @Test
    public void detailsShowVersionsAndTheQrCode() throws Exception {
        MainPageActivity main = watchScreen("108", "w108");
        // Versions are set after login; the details dialog fetches them when it opens.
        server.watch("w108").qscVer = "Q1.2";
        server.watch("w108").wifiVer = "W3.4";
        menu(main, 1);
        Dialog d = ShadowDialog.getLatestDialog();
        TextView key = d.findViewById(R.id.device_tv_key);
        Harness.waitUntil("QR code and versions", () -> key.getText().toString().contains("akw108")
                && ((TextView) d.findViewById(R.id.device_version)).getText().toString().contains("Q1.2/W3.4"));
        assertTrue(((TextView) d.findViewById(R.id.device_tv_pid)).getText().toString().contains("w108"));
        assertTrue(((TextView) d.findViewById(R.id.device_tv_sim)).getText().toString().contains("39333108"));
        // The barcode image's pixels are decoded with zxing to confirm they encode the watch's QR
        // text.
        Bitmap qr = ((BitmapDrawable) ((ImageView) d.findViewById(R.id.barcode_image)).getDrawable()).getBitmap();
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals("QR-w108", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText());
        // The key shown in the dialog is also saved in preferences under the watch id.
        assertEquals("akw108", SharepreUtils.getInstance(main).getAkey("w108"));
    }

    /** Job 8: power off: through the server (shutdown), or in SMS mode by SMS POWER_OFF:NOW after the confirmation. */
    @Test
    public void powerOffByServerOrBySms() throws Exception {
        MainPageActivity main = watchScreen("109", "w109");
        menu(main, 0);
        // Outside SMS mode, menu item 0 sends the shutdown command through the server, with
        // up_close "0" and an ok_until.
        Harness.waitUntil("shutdown", () -> str(R.string.shutdown_success).equals(toast()));
        assertEquals("0", server.lastCommand("w109", "shutdown").params.get("up_close"));
        assertNotNull(server.lastCommand("w109", "shutdown").params.get("ok_until"));

        // In SMS mode the same menu item asks for confirmation, then composes an SMS instead.
        DemoApplication.getInstance().isSendBySms = true;
        Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:+39333109"));
        android.content.pm.ResolveInfo composer = new android.content.pm.ResolveInfo();
        composer.activityInfo = new android.content.pm.ActivityInfo();
        composer.activityInfo.packageName = "sms.app";
        composer.activityInfo.name = "sms.app.Compose";
        // Registers an app for this smsto intent so the app finds an activity to start.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(sms, composer);
        menu(main, 0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-looper work posted by the click before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, started.getAction());
        assertEquals("smsto:+39333109", started.getDataString());
        assertEquals("POWER_OFF:NOW", started.getStringExtra("sms_body"));
        // Still exactly one shutdown command: the SMS path sent nothing to the server.
        assertEquals(1, server.watch("w109").commands.stream().filter(c -> c.op.equals("shutdown")).count());
    }

    /** Refusals on the add screen: no key, an unknown code, a picture without a QR code, the SIM dialog cancelled. */
    @Test
    public void addRefusesWhatCannotBeBound() throws Exception {
        AddNewDeviceActivity add = addScreen("110");
        choose(add, R.id.babyhead_btn_choosephoto);
        shadowOf(Looper.getMainLooper()).idle();
        // Only an id, no key: the add button is refused with infoError.
        type(add, R.id.et_devid, "w110");
        click(add, R.id.btn_add);
        assertEquals(str(R.string.infoError), toast());
        // A code that belongs to no watch; the bind is refused with bindFail.
        scan(add, "QR-NOBODY");
        Harness.waitUntil("illegal watch refused", () -> str(R.string.bindFail).equals(toast()));
        // Clears the recorded toasts before the next case.
        ShadowToast.reset();

        choose(add, R.id.babyhead_btn_choosedefault);
        ShadowActivity.IntentForResult req = started(add);
        AddBodyguardByAlbumsActivity albums = Robolectric.buildActivity(AddBodyguardByAlbumsActivity.class, req.intent).setup().get();
        // A plain grey picture holds no QR code, so the album screen finishes with RESULT_CANCELED
        // and shows qrError.
        answer(albums, started(albums), Activity.RESULT_OK, new Intent().setData(picked("noqr", bitmap(0xff808080))));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(albums).getResultCode());
        assertEquals(str(R.string.qrError), toast());

        server.addWatch("w110", "QR-110", "ak110", null);
        scan(add, "QR-110");
        // A watch with no SIM asks for the number; rl_nag cancels, giving bindFail, and the watch
        // keeps no SIM and no admin.
        Harness.waitUntil("SIM number dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.rl_nag) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_nag).performClick();
        assertEquals(str(R.string.bindFail), toast());
        assertNull(server.watch("w110").sim);
        assertNull(server.watch("w110").admin);
    }

    /** Watch "w" + n is scanned on user n's add screen; its bind waits for the watch to confirm (state 1). */
    private static AddNewDeviceActivity pendingBind(String n) throws Exception {
        AddNewDeviceActivity add = addScreen(n);
        // bindNeedsConfirm makes the server hold the bind as pendingAdmin until confirmBind is
        // called.
        server.addWatch("w" + n, "QR-" + n, "ak" + n, "39333" + n + "0").bindNeedsConfirm = true;
        scan(add, "QR-" + n);
        Harness.waitUntil("bind asked", () -> ("39" + n).equals(server.watch("w" + n).pendingAdmin));
        return add;
    }

    /** A bind the watch must confirm (state 1): the app polls the list until the watch is there. */
    @Test
    public void pendingBindIsPolledUntilTheWatchConfirms() throws Exception {
        AddNewDeviceActivity add = pendingBind("111");
        assertTrue(server.confirmBind("w111"));
        Harness.waitUntil("a poll of the list finds it", () -> {
            // Each check advances main-looper time by one second so the app's timed polls of the
            // list run; the wait ends once a poll selects the watch.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return "w111".equals(DemoApplication.getInstance().deviceId);
        });
        // The SIM from the server is handed on to the naming screen.
        assertEquals("393331110", Harness.next(SetGroupAndUserActivity.class).getIntent().getStringExtra("simcode"));
    }

    /** A volume key leaves the add screen alone; back leaves it, and a pending bind is then polled no more. */
    @Test
    public void pendingBindIsNotPolledOnceTheUserLeaves() throws Exception {
        AddNewDeviceActivity add = pendingBind("113");
        // The volume key is ignored, but back finishes the screen; onDestroy is then run
        // explicitly, before the watch confirms.
        add.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(add.isFinishing());
        add.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(add.isFinishing());
        getInstrumentation().callActivityOnDestroy(add);
        assertTrue(server.confirmBind("w113"));
        // Forty steps advance forty seconds of looper time, each followed by 50 ms of real time
        // for background checks.
        for (int s = 0; s < 40; s++) { // past the first two polls, with time for their checks
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(50);
        }
        // Neither the naming screen nor the watch selection follows, so no poll ran after the
        // screen left.
        assertFalse(Harness.started(SetGroupAndUserActivity.class));
        assertFalse("w113".equals(DemoApplication.getInstance().deviceId));
    }

    /** A follower: following again is refused (state 8); unfollow removes only this user. */
    @Test
    public void followerCannotFollowAgainAndUnfollows() throws Exception {
        server.addAccount("39112", "secret1");
        server.addWatch("w112", "QR-112", "ak112", "393331120");
        server.setOwner("w112", "39999", "mum");
        // The user only follows w112; 39999 owns it.
        server.addFollower("w112", "39112", "uncle");
        Harness.logIn("112", "secret1");
        // With one followed watch, login opens its screen directly.
        MainPageActivity main = Harness.next(MainPageActivity.class);
        AddNewDeviceActivity add = addFromMenu();
        scan(add, "QR-112");
        Harness.waitUntil("follow offer", () -> ShadowDialog.getLatestDialog().findViewById(R.id.rl_pos) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_pos).performClick();
        // The server refuses the second follow, and the app shows hasFollow.
        Harness.waitUntil("already following", () -> str(R.string.hasFollow).equals(toast()));

        // For a follower, menu position 1 opens the unbind confirmation, which unfollows.
        menu(main, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.unbind_btn_sure).performClick();
        Harness.next(ChooseBGActivity.class);
        Harness.next(AddNewDeviceActivity.class);
        // The owner stays; only this user's relation and local record are removed.
        assertEquals("39999", server.watch("w112").admin);
        assertFalse(server.watch("w112").relations.containsKey("39112"));
        assertEquals(0, rows("select * from devices where device_id=?", "w112"));
    }
}
