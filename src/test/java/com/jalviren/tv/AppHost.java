/*
 * The README's start command: opens the app the way its host does. It starts the API replacement,
 * opens SplashActivity under Robolectric and reads lines on standard input that stand for the
 * remote control and keyboard (`key DPAD_DOWN`, `click <visible text>`, `type <text>`, `back`,
 * `wait <ms>`, `quit`), printing after each the screen in front and the texts it shows.
 */
package com.jalviren.tv;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;

import com.jalviren.tv.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.BufferedReader;
import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-television")
public class AppHost {

    public static void main(String[] args) {
        System.exit(new JUnitCore().run(AppHost.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void host() throws Exception {
        System.out.println("API replacement at " + AppDriver.startServer());
        // The device's part: media it is given plays for a minute, and the network is up.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        AppDriver driver = new AppDriver();
        driver.open(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        driver.run(3000);
        System.out.println(driver.describe());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        Object front = driver.front();
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            String[] cmd = line.trim().split(" ", 2);
            String arg = cmd.length > 1 ? cmd[1] : "";
            try {
                switch (cmd[0]) {
                    case "key": driver.key(KeyEvent.keyCodeFromString("KEYCODE_" + arg)); break;
                    case "click": driver.click(arg); break;
                    case "type": driver.type(arg); break;
                    case "back": driver.key(KeyEvent.KEYCODE_BACK); break;
                    case "wait": driver.run(Long.parseLong(arg)); break;
                    default: System.out.println("unknown command: " + line); continue;
                }
                driver.run(1000);
                if (driver.front() != front) {
                    front = driver.front();
                    RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
                    driver.run(500);
                }
            } catch (Throwable e) {
                System.out.println("error: " + e.getMessage());
            }
            System.out.println(driver.describe());
        }
        AppDriver.server.stop();
    }
}
