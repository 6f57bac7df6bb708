/*
 * Job 12, settings: from the dashboard through SettingActivity's guided steps against the API
 * replacement (account, MAC address, a language change that reloads the dashboard in it), and the
 * rules they rest on: the password gate before the parental control with the mode saved and read
 * back by the catalogue, the password change checked by the server, whose success logs out, the
 * back key cancelling the password and player dialogs once, and a quality choice that keeps the
 * subtitle style saved before it.
 */
package com.jalviren.tv;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.jalviren.domain.factory.content.MovieCacheFactory;
import com.jalviren.domain.preference.SettingPrefs;
import com.jalviren.domain.preference.SubtitleSize;
import com.jalviren.tv.data.model.SettingPreference;
import com.jalviren.tv.ui.activity.DashboardActivity;
import com.jalviren.tv.ui.activity.LoginActivity;
import com.jalviren.tv.ui.activity.SettingActivity;
import com.jalviren.tv.ui.fragment.Dialog.PasswordChangeDialog;
import com.jalviren.tv.ui.fragment.Dialog.ReplayDialog;
import com.jalviren.tv.ui.fragment.Dialog.ReplayDialogCallback;
import com.jalviren.tv.util.NetworkUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Most tests reach SettingActivity from the dashboard through TvChannelTest.walkTo and move
 * through its guided steps with the driver.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    public AppDriver driver = new AppDriver();

    @Before
    public void setUp() {
        AppDriver.startServer();
    }

    /** Moves along the guided step until the row shows, then clicks it. */
    public void reach(String text) {
        // Presses down up to six times, then up up to six times, and stops once the text shows, so
        // rows above or below the focus are both found. After twelve presses it clicks anyway.
        for (int i = 0; i < 12 && !driver.texts().contains(text); i++) {
            driver.key(i < 6 ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_UP);
        }
        driver.click(text);
        // 300 ms let the next step or dialog open.
        driver.run(300);
    }

    /** Waits for the settings screen to close and the dashboard to take its result. */
    public void returnResult(SettingActivity settings) {
        // until polls until the settings screen is finishing. The two seconds after that let the
        // dashboard handle the returned result.
        assertTrue(TvChannelTest.until(driver, settings::isFinishing));
        driver.run(2000);
    }

    @Test
    public void accountMacAndLanguageReload() {
        SettingActivity settings = TvChannelTest.walkTo(driver, "CONFIGURACIÓN", SettingActivity.class);
        reach("Usuario");
        // The account step is expected to list the saved user's fields as the server returned
        // them.
        assertTrue(driver.texts().containsAll(asList("luis", "2099-06-30", "20")));
        // The test steps back out of the account step before it opens the about step.
        reach(settings.getString(R.string.guidedstep_back));
        reach(settings.getString(R.string.about));
        // The about step must show the device MAC exactly as NetworkUtils reports it.
        assertTrue(driver.texts().contains(NetworkUtils.getMacInfo()));
        driver.click(settings.getString(R.string.guidedstep_back));

        reach(settings.getString(R.string.language));
        // Down then center picks the language below the current one. The dashboard is then
        // expected to reload with its label in that language.
        driver.key(KeyEvent.KEYCODE_DPAD_DOWN);
        driver.key(KeyEvent.KEYCODE_DPAD_CENTER);
        returnResult(settings);
        assertTrue(driver.describe(), driver.front() instanceof DashboardActivity && driver.texts().contains("MOVIES"));
    }

    @Test
    public void parentalControlAsksThePasswordAndSavesTheMode() {
        SettingActivity settings = TvChannelTest.walkTo(driver, "CONFIGURACIÓN", SettingActivity.class);
        String gate = settings.getString(R.string.parental_control);
        String confirm = settings.getString(R.string.confirm);
        reach(gate);
        // A wrong password must close the dialog and show the no-match message.
        driver.type("luis");
        driver.click(confirm);
        assertNull(driver.dialog());
        assertTrue(driver.texts().contains(settings.getString(R.string.user_password_no_match)));

        reach(gate);
        // The right password opens the mode dialog. Children mode with no password asked is saved,
        // and MovieCacheFactory must then read childrenMode as true.
        driver.type("luis2024");
        driver.click(confirm);
        driver.click(settings.getString(R.string.mode_children));
        driver.click("No pedir contraseña");
        driver.click(settings.getString(R.string.ok));
        assertNull(driver.dialog());
        assertTrue(new MovieCacheFactory(settings).childrenMode);

        reach(gate);
        // Because no password is asked any more, the gate opens straight on the mode dialog, with
        // the saved children mode checked.
        assertTrue(((RadioButton) driver.dialog().findViewById(R.id.rbChildren)).isChecked());
    }

    @Test
    public void passwordChangeIsCheckedByTheServerAndLogsOut() {
        SettingActivity settings = TvChannelTest.walkTo(driver, "CONFIGURACIÓN", SettingActivity.class);
        reach("Usuario");
        reach(settings.getString(R.string.password_change));
        // The field is kept so it can be changed and resent after the first, refused try.
        EditText current = driver.dialog().findViewById(R.id.et_password_current);
        current.setText("luis2000");
        ((EditText) driver.dialog().findViewById(R.id.et_password_new)).setText("luis2024");
        driver.click(settings.getString(R.string.option_dialog_valid));
        // With a wrong current password, the server's message must show and the settings screen
        // must stay open.
        assertTrue(driver.describe(), TvChannelTest.until(driver, () -> driver.texts().contains("La contraseña actual es incorrecta")));
        assertFalse(settings.isFinishing());

        // With the right current password, the change succeeds. Settings closes and the app logs
        // out to LoginActivity with the name already filled in.
        current.setText("luis2024");
        driver.click(settings.getString(R.string.option_dialog_valid));
        returnResult(settings);
        Activity login = driver.front();
        assertTrue(driver.describe(), login instanceof LoginActivity);
        assertEquals("luis", ((EditText) login.findViewById(R.id.etName)).getText().toString());
    }

    @Test
    public void backCancelsThePasswordAndPlayerDialogsOnce() {
        Activity activity = driver.open(LoginActivity.class, new Intent());
        // One counter is for the password dialog and one for the replay dialog.
        int[] cancels = {0, 0};
        PasswordChangeDialog.newInstance(activity, new PasswordChangeDialog.DialogListener() {
            public void onSuccess() { }
            public void onCancel() { cancels[0]++; }
        }).show(activity.getFragmentManager(), null);
        driver.run(200);
        driver.key(KeyEvent.KEYCODE_BACK);
        ReplayDialog replay = ReplayDialog.newInstace(activity);
        replay.setCallBack(new ReplayDialogCallback() {
            public void onReplayOk(boolean resume) { }
            public void onReplayCancel() { cancels[1]++; }
        });
        replay.show(activity.getFragmentManager(), null);
        driver.run(200);
        driver.key(KeyEvent.KEYCODE_BACK);
        // Each back press must cancel its own dialog exactly once and leave no dialog open.
        assertEquals("[1, 1]", Arrays.toString(cancels));
        assertNull(driver.dialog());
    }

    @Test
    public void qualityChoiceKeepsTheSavedSubtitleStyle() {
        SettingActivity settings = TvChannelTest.walkTo(driver, "CONFIGURACIÓN", SettingActivity.class);
        reach(settings.getString(R.string.preference));
        reach(settings.getString(R.string.subtitle));
        // Large size and green are saved as the subtitle style before the quality is chosen.
        driver.click(settings.getString(R.string.size_large));
        driver.click(settings.getString(R.string.color_green));
        driver.click(settings.getString(R.string.ok));
        reach(settings.getString(R.string.quality));
        DetailsTest.choose(driver, "HD");
        // The stored preference is read back. The quality is HD, and the subtitle size and colour
        // must still be the ones saved earlier.
        SettingPreference stored = new SettingPrefs(settings).getSettingPreference();
        assertEquals("HD", stored.getQuality());
        assertEquals(SubtitleSize.LARGE.GetID(), stored.getSubtitleSize());
        assertEquals(Color.GREEN, stored.getSubtitleColor());
    }

    @Test
    public void preferenceStepWorksInTheRecreatedScreen() {
        SettingActivity settings = TvChannelTest.walkTo(driver, "CONFIGURACIÓN", SettingActivity.class);
        reach(settings.getString(R.string.preference));
        // This recreates the activity on top of the driver's stack while the preference step is
        // open. The quality row must still work and save in the new instance.
        driver.stack.get(driver.stack.size() - 1).recreate();
        reach(settings.getString(R.string.quality));
        DetailsTest.choose(driver, "HD");
        assertEquals("HD", new SettingPrefs(settings).getSettingPreference().getQuality());
    }
}
