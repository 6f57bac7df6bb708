/*
 * Job 13: a trailer the details screen cannot start is reported: DetailPresenter files a "Trailer"
 * issue through IssueIteractor, which posts it to api/issues with the card and the user, and the
 * user is told the video could not be played.
 */
package com.jalviren.tv;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalviren.api.provider.IssueProvider;
import com.jalviren.entity.Issue;
import com.jalviren.tv.ui.fragment.DetailsFragmentView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h1600dp-television")
public class IssueTest {

    public AppDriver driver = new AppDriver();

    @Test
    public void trailerThatCannotStartIsReported() {
        DetailsTest.start(driver, "luis", "luis2024");
        DetailsFragmentView details = DetailsTest.details(driver, "Ruta de escape", "Acción");
        // A card without a trailer provider: its trailer cannot be started.
        details.detailPresenter.getDetailCardView().cvTrailerProvider = null;
        JsonArray issues = AppDriver.server.data.getAsJsonArray("issues");
        int before = issues.size();

        driver.click("Ver tráiler");
        driver.run(1000);
        assertEquals(List.of("Alerta", "No se pudo reproducir el contenido.", "Aceptar"), driver.texts());
        assertEquals(before + 1, issues.size());
        JsonObject issue = issues.get(before).getAsJsonObject();
        String[] fields = {"title", "mediaId", "mediaType", "issueType", "status", "userId", "userName"};
        StringBuilder got = new StringBuilder();
        for (String field : fields) {
            got.append(issue.get(field).getAsString()).append('|');
        }
        assertEquals("Ruta de escape|m7|Movie|Trailer|false|u2|luis|", got.toString());
    }

    @Test
    public void aRefusedIssueIsReportedAsAFailure() {
        DetailsTest.start(driver, "luis", "luis2024");
        JsonObject user = AppDriver.server.findUser("luis");
        String mac = user.get("macAddress").getAsString();
        List<String> got = new ArrayList<>();
        try {
            // Bound to another device, the account is refused with 403.
            user.addProperty("macAddress", "00:00:00:00:00:01");
            new IssueProvider(RuntimeEnvironment.getApplication()).SendIssue(new Issue(), new IssueProvider.ProviderCallBack() {
                public void onIssueProviderSuccess() {
                    got.add("success");
                }

                public void onIssueProviderFailure(Throwable throwable) {
                    got.add("failure");
                }
            });
            driver.run(500);
        } finally {
            user.addProperty("macAddress", mac);
        }
        assertEquals(List.of("failure"), got);
    }
}
