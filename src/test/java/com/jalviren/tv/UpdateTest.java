/*
 * Job 14: the self-update. When the Setting of the user validated at start names a newer
 * appVersionCode than the app's, UpdateApp opens UpdateActivity, which downloads the APK, and
 * InstallService hands it to the system installer through the app's FileProvider.
 */
package com.jalviren.tv;

import android.content.Intent;

import com.jalviren.stub.ApiServer;
import com.jalviren.tv.ui.activity.SplashActivity;
import com.jalviren.tv.ui.activity.UpdateActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    public AppDriver driver = new AppDriver();

    @After
    public void restore() {
        AppDriver.server.data = EpisodesTest.data;
    }

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        EpisodesTest.login(driver, "luis", "luis2024");
        AppDriver.server.data.getAsJsonObject("setting").addProperty("appVersionCode", 2);
        driver.open(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        driver.waitFor(UpdateActivity.class, 10000);
        for (int t = 0; t < 50 && driver.external.isEmpty(); t++) {
            driver.run(100);
        }
        Intent install = driver.external.get(0);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // provider_paths shares the external files' apk/ folder under the name apk.
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), install.getData().getPath());
        assertArrayEquals(Files.readAllBytes(new File(ApiServer.dir, "app.apk").toPath()), Files.readAllBytes(apk.toPath()));
    }
}
