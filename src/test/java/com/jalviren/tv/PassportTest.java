/*
 * The 401 re-login in api/Passport: a call with a token the server does not take logs in again
 * once with the session's name and password and is replayed with the new token; when that login
 * fails too, the call gives up with the server's message.
 */
package com.jalviren.tv;

import android.content.Context;

import com.jalviren.api.provider.SerieProvider;
import com.jalviren.domain.preference.SessionPrefs;
import com.jalviren.entity.Serie;
import com.jalviren.entity.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PassportTest {

    public Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppDriver.startServer();
    }

    /** Asks for a serie with an expired token and the given password in the session. */
    public String call(String password) {
        SessionPrefs session = new SessionPrefs(app);
        session.setName("luis");
        session.setPassword(password);
        session.setAccessToken("Bearer expired");
        session.save();
        String[] result = new String[1];
        new SerieProvider(app).getById("s1", new SerieProvider.OnSerieProviderCallback() {
            public void onProviderSuccess(List<Serie> series, User user) {
                result[0] = series.get(0).getTitle();
            }

            public void onProviderFailure(String error) {
                result[0] = error;
            }

            public void onProviderException(Throwable throwable) {
                result[0] = throwable.toString();
            }
        });
        for (int t = 0; t < 50 && result[0] == null; t++) {
            new AppDriver().run(100);
        }
        return result[0];
    }

    @Test
    public void expiredTokenLogsInOnceThenTheCallSucceeds() {
        int tokens = AppDriver.server.tokens.size();
        assertEquals("Misterios del puerto", call("luis2024"));
        assertEquals(tokens + 1, AppDriver.server.tokens.size());
        assertTrue(AppDriver.server.tokens.containsKey(new SessionPrefs(app).getAccessToken().replace("Bearer ", "")));
    }

    @Test
    public void failingReloginGivesUp() {
        assertEquals("Usuario o contraseña incorrectos", call("nope"));
        assertEquals("Bearer expired", new SessionPrefs(app).getAccessToken());
    }
}
