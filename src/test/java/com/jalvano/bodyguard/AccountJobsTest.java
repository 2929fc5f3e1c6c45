/*
 * Drives the account screens end to end under Robolectric. It covers logging in with picked and
 * typed country codes, registering and resetting a password with SMS codes, logging out, per-user
 * settings and the APN text message. It also covers refusals for bad input, wrong codes and known
 * or unknown numbers. Each test seeds data through server, clicks real views and waits on
 * background work with Harness.waitUntil. It then checks the server's records, SharedPreferences
 * and DemoApplication.curUser. Tests share Harness state, so background push binding is awaited
 * before a test ends.
 */
package com.jalvano.bodyguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvano.bodyguard.activity.AboutActivity;
import com.jalvano.bodyguard.activity.ChooseBGActivity;
import com.jalvano.bodyguard.activity.ForgetPwdActivity;
import com.jalvano.bodyguard.activity.InputPhoneActivity;
import com.jalvano.bodyguard.activity.LoginActivity;
import com.jalvano.bodyguard.activity.SettingsActivity;
import com.jalvano.bodyguard.activity.VerifCodeActivity;
import com.jalvano.bodyguard.activity.WelcomeActivity;
import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.dialog.CheckUserPhoneDlgActivity;
import com.jalvano.bodyguard.dialog.DialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** Issue 3: the account jobs from the app's start against the stand-in cloud server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends Harness {

    // ---------------------------------------------------------------- jobs

    @Test
    public void logInWithPickedAndTypedCountryCodeRemembersTheUser() throws Exception {
        // Accounts are keyed by the full number with its country code, while the login form takes
        // the local part and the prefix separately.
        server.addAccount("447700900123", "secret44");
        LoginActivity login = openLogin();
        TextView code = login.findViewById(R.id.country_code);
        // With nothing remembered the prefix starts at +39; later tests show the same prefix on
        // numbers typed without one.
        assertEquals("+39", code.getText().toString());

        // A short click opens the country list dialog, and its item at position 1 is expected to
        // set +55.
        code.performClick();
        idle();
        ListView countries = ShadowDialog.getLatestDialog().findViewById(R.id.listView1);
        shadowOf(countries).performItemClick(1);
        idle();
        assertEquals("+55", code.getText().toString());

        // A long click instead offers manual entry, and the typed 44 replaces the picked code.
        code.performLongClick();
        AlertDialog manual = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) manual.findViewById(R.id.et_cc)).setText("44");
        manual.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("+44", code.getText().toString());

        ((EditText) login.findViewById(R.id.et_email)).setText("7700900123");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("secret44");
        login.findViewById(R.id.radio0).performClick();
        login.findViewById(R.id.login).performClick();
        // Reaching ChooseBGActivity is the sign that the login went through.
        Harness.next(ChooseBGActivity.class);
        pushBound("447700900123");

        // The session user is the full number plus the account suffix, not what was typed in the
        // form.
        assertEquals("447700900123@vendor.example", DemoApplication.getInstance().curUser);
        SharedPreferences u = userPrefs();
        assertEquals("447700900123@vendor.example", u.getString("username", ""));
        // Only the digits are stored as country_code, without the plus sign.
        assertEquals("44", u.getString("country_code", ""));
        assertTrue(u.getBoolean("remember_user", false));

        // A new LoginActivity in the same process must prefill the prefix, local number and
        // password from u_pre.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        assertEquals("+44", ((TextView) again.findViewById(R.id.country_code)).getText().toString());
        assertEquals("7700900123", ((EditText) again.findViewById(R.id.et_email)).getText().toString());
        assertEquals("secret44", ((EditText) again.findViewById(R.id.et_pwd)).getText().toString());
    }

    @Test
    public void registerWithTheSmsCodeCreatesTheAccountAndLogsIn() throws Exception {
        // Registration reuses LoginActivity, reached from Welcome's register button instead of its
        // login button.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.register).performClick();
        LoginActivity reg = Harness.next(LoginActivity.class);
        idle();
        ((EditText) reg.findViewById(R.id.editText1)).setText("3331112222");
        ((EditText) reg.findViewById(R.id.editText2)).setText("newpass1");
        // textView3 submits the form, and the local number is given the default +39 prefix.
        reg.findViewById(R.id.textView3).performClick();

        VerifCodeActivity verif = Harness.next(VerifCodeActivity.class);
        assertEquals("+393331112222", ((TextView) verif.findViewById(R.id.tv_phone)).getText().toString());
        // A code must already exist on the server for the full number before any resend.
        assertNotNull(server.lastSmsCode("393331112222"));

        // resend once the countdown has run out (the count is cut short here)
        TextView resend = verif.findViewById(R.id.tv_verifcode_msg);
        // The resend link starts out unclickable while its countdown runs.
        assertFalse(resend.isClickable());
        // Setting resendCountdown to 1 by reflection ends the wait after one tick instead of the
        // full count; renaming that field breaks this test.
        setField(verif, "resendCountdown", 1);
        Harness.waitUntil("countdown over", () -> resend.isClickable());
        assertEquals(str(R.string.reget), resend.getText().toString());
        resend.performClick();
        Harness.waitUntil("code resent", () -> str(R.string.resendSuc).equals(toast()));
        // Reads the latest code after the resend, so the test types the newest one.
        String code = server.lastSmsCode("393331112222");
        // Requesting codes alone creates no account.
        assertNull(server.account("393331112222"));

        ((EditText) verif.findViewById(R.id.editText1)).setText(code);
        verif.findViewById(R.id.tv_signup).performClick();
        Harness.next(ChooseBGActivity.class);
        pushBound("393331112222");

        // The stored password comes from the first form; nothing on the code screen sets it.
        assertEquals("newpass1", server.account("393331112222").pwd);
        assertEquals("393331112222@vendor.example", server.account("393331112222").name);
        assertEquals("393331112222@vendor.example", DemoApplication.getInstance().curUser);
    }

    @Test
    public void resetThePasswordBySmsCodeThenLogInWithIt() throws Exception {
        // Seeds an old password so the reset can be seen to replace it.
        server.addAccount("393334445555", "oldpass1");
        LoginActivity login = openLogin();
        login.findViewById(R.id.linearLayout_fogot_pwd).performClick();
        InputPhoneActivity input = Harness.next(InputPhoneActivity.class);
        ((EditText) input.findViewById(R.id.editText1)).setText("3334445555");
        input.findViewById(R.id.textView3).performClick();
        DialogActivity confirm = Harness.next(DialogActivity.class);
        assertEquals("+393334445555", ((TextView) confirm.findViewById(R.id.textView4)).getText().toString());
        // button2 confirms the number shown in the dialog, and only then does the code screen
        // open.
        confirm.findViewById(R.id.button2).performClick();

        ForgetPwdActivity reset = Harness.next(ForgetPwdActivity.class);
        // The success toast must appear before the test reads the code from the server.
        Harness.waitUntil("code sent", () -> str(R.string.sendSmsSuc).equals(toast()));
        ((EditText) reset.findViewById(R.id.editText1)).setText(server.lastSmsCode("393334445555"));
        ((EditText) reset.findViewById(R.id.EditText01)).setText("newpass2");
        ((EditText) reset.findViewById(R.id.EditText02)).setText("newpass2");
        reset.findViewById(R.id.textView3).performClick();
        // The screen finishes by itself once the new password is accepted.
        Harness.waitUntil("password changed", reset::isFinishing);
        assertEquals(str(R.string.pwdChgSuc), toast());
        assertEquals("newpass2", server.account("393334445555").pwd);

        // Resets singletons before the second login, so only the new password can let the user in.
        Harness.resetSingletons();
        Harness.logIn("3334445555", "newpass2");
        pushBound("393334445555");
        assertEquals("393334445555@vendor.example", DemoApplication.getInstance().curUser);
    }

    @Test
    public void logOutUndoesThePushBindingAndClearsTheSession() throws Exception {
        ChooseBGActivity list = atList("3335556666", "logout1");
        // After login the server holds a push binding whose args start with the app's push prefix.
        assertTrue(server.account("393335556666").push.get("args").startsWith("jpush,bodyguard_push,"));

        SharedPreferences oauth = RuntimeEnvironment.getApplication().getSharedPreferences("oauth", 0);
        // A token is cached in the "oauth" preferences under the same key that TokenIssuer uses.
        assertNotNull(oauth.getString("token", null));

        // Item 3 of the title menu is logout.
        chooseMore(list, 3);
        LoginActivity login = Harness.next(LoginActivity.class);

        // Logout removes the binding on the server, not only the local flag.
        assertNull(server.account("393335556666").push);
        assertTrue(list.isFinishing());
        SharedPreferences u = userPrefs();
        assertFalse(u.getBoolean("islogin", true));
        assertFalse(u.getBoolean("bind_push_state", true));
        // The saved password is cleared to an empty string, not removed.
        assertEquals("", u.getString("userpwd", "x"));
        // With the cached token gone, the next getToken call has to request a new one.
        assertNull(oauth.getString("token", null));
        assertEquals("", DemoApplication.getInstance().curUser);
        assertEquals("", ((EditText) login.findViewById(R.id.et_pwd)).getText().toString());
    }

    @Test
    public void settingsAreKeptPerUserAndAboutShowsTheVersion() throws Exception {
        ChooseBGActivity list = atList("3336667777", "setting1");
        // Item 1 of the same menu opens settings.
        chooseMore(list, 1);
        SettingsActivity settings = Harness.next(SettingsActivity.class);
        // Settings shows the account as the full number, without the suffix.
        assertEquals("393336667777", ((TextView) settings.findViewById(R.id.tv_account)).getText().toString());

        settings.findViewById(R.id.img_sound).performClick();
        settings.findViewById(R.id.img_alert_sms).performClick();
        // Settings are stored in a preferences file named by the full user name plus
        // "system_setting", so each user has a separate file.
        SharedPreferences mine = RuntimeEnvironment.getApplication()
                .getSharedPreferences("393336667777@vendor.examplesystem_setting", 0);
        assertFalse(mine.getBoolean("voice", true));
        assertFalse(mine.getBoolean("alertsms", true));
        // Vibrate was not clicked and must still read true.
        assertTrue(mine.getBoolean("vibrate", true));

        // A new SettingsActivity must draw its switches from the saved values: sound off, vibrate
        // on.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(R.drawable.chk_switch_close, drawn(again, R.id.img_sound));
        assertEquals(R.drawable.chk_switch_open, drawn(again, R.id.img_vibrate));
        again.findViewById(R.id.img_sound).performClick();
        // Clicking sound again writes true back to the same per-user file.
        assertTrue(mine.getBoolean("voice", false));

        again.findViewById(R.id.about).performClick();
        AboutActivity about = Harness.next(AboutActivity.class);
        assertEquals(str(R.string.version) + " 1.0",
                ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    @Config(shadows = Harness.PhoneBroadcasts.class)
    public void apnSettingsOpenTheSmsComposerToTheWatch() throws Exception {
        // A handler for smsto SENDTO intents is installed first, because the send button starts
        // one.
        installHandler(Intent.ACTION_SENDTO, "smsto");
        LoginActivity login = openLogin();
        login.findViewById(R.id.linearLayout_set_apn).performClick();
        idle();
        // The APN form is shown inside LoginActivity, which changes its title.
        assertEquals(str(R.string.apn_setting), ((TextView) login.findViewById(R.id.title_name)).getText().toString());
        ((EditText) login.findViewById(R.id.et_mcc)).setText("222");
        ((EditText) login.findViewById(R.id.et_mnc)).setText("10");
        ((EditText) login.findViewById(R.id.et_apnname)).setText("mobile.net");
        ((EditText) login.findViewById(R.id.et_apnuser)).setText("web");
        // Clears earlier started activities, so the checks below see only what send starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(login, R.id.send); // no watch number yet
        assertEquals(str(R.string.infoError), toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ((EditText) login.findViewById(R.id.et_watchsimnum)).setText("3201234567");
        click(login, R.id.send);

        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The watch number gets the +39 prefix in the smsto URI.
        assertEquals("smsto:+393201234567", sms.getDataString());
        // Fields are joined in form order, with a trailing comma after the user.
        assertEquals("APN_CUSTOM:222,10,mobile.net,web,", sms.getStringExtra("sms_body"));
        // The "sent" broadcast takes the screen back to login, once.
        assertNotNull(login.findViewById(R.id.et_email));
        assertFalse(login.isFinishing());
        assertFalse(Harness.started(WelcomeActivity.class));
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    public void loginRefusesBadInputAndAWrongPasswordAndStays() throws Exception {
        server.addAccount("393337778888", "rightpw1");
        LoginActivity login = openLogin();
        EditText phone = login.findViewById(R.id.et_email);
        EditText pwd = login.findViewById(R.id.et_pwd);

        // A password with an empty number fails on phoneEmpty, checked at once without waiting.
        pwd.setText("rightpw1");
        click(login, R.id.login);
        assertEquals(str(R.string.phoneEmpty), toast());
        phone.setText("3337778888");
        // The format failure is also read straight away, so it is decided before any request.
        pwd.setText("short");
        click(login, R.id.login);
        assertEquals(str(R.string.errPwdChar), toast());

        // A well-formed but wrong password has to be refused by the server, so the test waits for
        // the toast.
        pwd.setText("wrongpw1");
        click(login, R.id.login);
        Harness.waitUntil("the refusal", () -> str(R.string.errLogin).equals(toast()));
        assertFalse(login.isFinishing());
        assertFalse(started(ChooseBGActivity.class));
        assertFalse(userPrefs().getBoolean("islogin", false));
        assertEquals("", DemoApplication.getInstance().curUser);
    }

    @Test
    public void registerRefusesAWrongCodeAndSendsAKnownNumberBackToLogin() throws Exception {
        server.addAccount("393338889999", "known123");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.register).performClick();
        LoginActivity reg = Harness.next(LoginActivity.class);
        idle();
        EditText phone = reg.findViewById(R.id.editText1);
        ((EditText) reg.findViewById(R.id.editText2)).setText("newpass3");
        phone.setText("3330001111");
        click(reg, R.id.textView3);

        VerifCodeActivity verif = Harness.next(VerifCodeActivity.class);
        String sent = server.lastSmsCode("393330001111");
        ((EditText) verif.findViewById(R.id.editText1)).setText(sent.equals("000000") ? "111111" : "000000");
        click(verif, R.id.tv_signup);
        Harness.waitUntil("the refusal", () -> str(R.string.verifError).equals(toast()));
        assertNull(server.account("393330001111"));
        assertFalse(verif.isFinishing());
        assertFalse(started(ChooseBGActivity.class));

        // The registration form is still open, so its phone field is reused for a number that
        // already exists.
        phone.setText("3338889999");
        click(reg, R.id.textView3);
        CheckUserPhoneDlgActivity exists = Harness.next(CheckUserPhoneDlgActivity.class);
        assertEquals(str(R.string.existsAccount), ((TextView) exists.findViewById(R.id.textView1)).getText().toString());
        // A known number is stopped before any SMS code is sent.
        assertNull(server.lastSmsCode("393338889999"));
        click(exists, R.id.button2);
        assertTrue(exists.isFinishing());
        // After button2 the form switches back to login mode, which the title and the et_email
        // field show.
        assertEquals(str(R.string.login), ((TextView) reg.findViewById(R.id.title_name)).getText().toString());
        assertNotNull(reg.findViewById(R.id.et_email));
    }

    @Test
    public void resetRefusesABadNumberAnUnknownAccountAndAWrongCode() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.linearLayout_fogot_pwd).performClick();
        InputPhoneActivity input = Harness.next(InputPhoneActivity.class);
        EditText phone = input.findViewById(R.id.editText1);
        // A number containing a letter is refused locally with phoneError.
        phone.setText("33a4445");
        click(input, R.id.textView3);
        assertEquals(str(R.string.phoneError), toast());

        phone.setText("3330009999");
        click(input, R.id.textView3);
        click(Harness.next(DialogActivity.class), R.id.button2);
        ForgetPwdActivity reset = Harness.next(ForgetPwdActivity.class);
        // An unknown account closes the reset screen and returns to number entry.
        Harness.waitUntil("no such account", () -> str(R.string.noAccount).equals(toast()));
        assertTrue(reset.isFinishing());
        // A new InputPhoneActivity is started, so the test types into that instance.
        InputPhoneActivity again = Harness.next(InputPhoneActivity.class);

        server.addAccount("393330009999", "before12");
        ((EditText) again.findViewById(R.id.editText1)).setText("3330009999");
        click(again, R.id.textView3);
        click(Harness.next(DialogActivity.class), R.id.button2);
        ForgetPwdActivity reset2 = Harness.next(ForgetPwdActivity.class);
        // Both the stored code and the success toast must appear, because the code is read right
        // after.
        Harness.waitUntil("code sent", () -> server.lastSmsCode("393330009999") != null
                && str(R.string.sendSmsSuc).equals(toast()));
        String sent = server.lastSmsCode("393330009999");
        ((EditText) reset2.findViewById(R.id.editText1)).setText(sent.equals("000000") ? "111111" : "000000");
        ((EditText) reset2.findViewById(R.id.EditText01)).setText("after123");
        ((EditText) reset2.findViewById(R.id.EditText02)).setText("after124");
        // New passwords that do not match are refused with secPwdErr before the code is checked.
        click(reset2, R.id.textView3);
        assertEquals(str(R.string.secPwdErr), toast());
        ((EditText) reset2.findViewById(R.id.EditText02)).setText("after123");
        click(reset2, R.id.textView3);
        Harness.waitUntil("the refusal", () -> str(R.string.verifError).equals(toast()));
        assertEquals("before12", server.account("393330009999").pwd);
        assertFalse(reset2.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    /** Logs in an account that owns two watches (so the list stays); waits for the list and the push binding. */
    private static ChooseBGActivity atList(String number, String pwd) throws Exception {
        // Helper accounts always use the 39 prefix, which matches the login form's default.
        String acc = "39" + number;
        server.addAccount(acc, pwd);
        // The watch ids are the number plus 01 and 02, each with qr and ak strings built from the
        // id and the same owner role.
        for (String id : new String[]{number + "01", number + "02"}) {
            server.addWatch(id, "qr" + id, "ak" + id, null);
            server.setOwner(id, acc, "dad");
        }
        ChooseBGActivity list = Harness.logIn(number, pwd);
        // The list counts as ready once hide_cover is GONE.
        Harness.waitUntil("the list", () -> list.findViewById(R.id.hide_cover).getVisibility() == View.GONE);
        pushBound(acc);
        return list;
    }

    /** ChooseBGActivity binds the push id on a worker thread; waiting for it keeps it out of the next test. */
    private static void pushBound(String acc) throws Exception {
        Harness.waitUntil("push bound", () -> server.account(acc).push != null
                && userPrefs().getBoolean("bind_push_state", false));
    }

    /** The device list's title menu: the popup's item at this position (R.array.chooseMore). */
    private static void chooseMore(ChooseBGActivity list, int position) {
        list.findViewById(R.id.title_more).performClick();
        idle();
        // The menu is a PopupWindow, taken as the latest one Robolectric recorded.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = pop.getContentView().findViewById(R.id.listView1);
        shadowOf(items).performItemClick(position);
        idle();
    }

    private static int drawn(Activity a, int id) {
        // Returns the resource id the drawable was created from, so tests can compare it with
        // R.drawable ids.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void setField(Object o, String name, Object value) throws Exception {
        // getDeclaredField finds only fields declared on the object's own class; a missing name
        // throws NoSuchFieldException.
        Field f = o.getClass().getDeclaredField(name);
        // setAccessible lets the test write the field whatever its access modifier.
        f.setAccessible(true);
        f.set(o, value);
    }

    private static LoginActivity openLogin() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.login).performClick();
        LoginActivity login = Harness.next(LoginActivity.class);
        // Runs pending UI work before the test reads the screen.
        idle();
        return login;
    }

    private static SharedPreferences userPrefs() {
        // Account state is kept in the "u_pre" file, opened in private mode (0).
        return RuntimeEnvironment.getApplication().getSharedPreferences("u_pre", 0);
    }
}
