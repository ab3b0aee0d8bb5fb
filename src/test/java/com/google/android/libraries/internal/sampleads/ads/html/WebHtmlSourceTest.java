/*
 * Runs WebHtmlSource against fake connections that a lambda supplies in place of a real network
 * opener. Five opener outcomes are covered: 200 with a body, 204, 200 with an unreadable body, an
 * opener that throws, and an opener that returns null. The callback results and each connection's
 * disconnect are written to one list. That lets the test check both which callback fired and
 * whether, and when, the connection was closed.
 */
package com.google.android.libraries.internal.sampleads.ads.html;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebHtmlSourceTest {
  /**
   * Shared by the HtmlCallback and the fake connections' disconnect, so callback and close order
   * are both visible.
   */
  private final List<String> results = new ArrayList<>();
  private final HtmlSource.HtmlCallback callback =
      new HtmlSource.HtmlCallback() {
        @Override
        public void onLoaded(String html) {
          results.add("loaded " + html);
        }

        @Override
        public void onFailedToLoad(String errorMessage) {
          results.add("failed " + errorMessage);
        }
      };

  @Test
  public void requestHtml_loadsOnlyOn200_andReportsEveryFailure() {
    // Expected as "loaded" then "disconnected": the callback runs before the connection is closed.
    new WebHtmlSource(url -> connection(200, "<p>ad</p>")).requestHtml(callback);
    // 204 is not 200, so it fails with "Connection failed" even though it is a success-class code.
    new WebHtmlSource(url -> connection(204, "")).requestHtml(callback);
    // A null body makes getInputStream throw, giving "Could not read content from connection"
    // followed by a disconnect.
    new WebHtmlSource(url -> connection(200, null)).requestHtml(callback);
    // When the opener throws, no connection exists, so "Could not open connection" is not followed
    // by "disconnected".
    new WebHtmlSource(
            url -> {
              throw new IOException("offline");
            })
        .requestHtml(callback);
    // A null connection yields "Connection is null", also with no disconnect entry.
    new WebHtmlSource(url -> null).requestHtml(callback);

    assertEquals(
        List.of(
            "loaded <p>ad</p>",
            "disconnected",
            "failed Connection failed",
            "disconnected",
            "failed Could not read content from connection",
            "disconnected",
            "failed Could not open connection",
            "failed Connection is null"),
        results);
  }

  /** A connection that answers {@code code}; a null body fails to read. */
  private WebHtmlSource.AdHttpConnection connection(int code, String body) {
    return new WebHtmlSource.AdHttpConnection() {
      @Override
      public int getResponseCode() {
        return code;
      }

      @Override
      public String getResponseMessage() {
        return "HTTP " + code;
      }

      @Override
      public InputStream getInputStream() throws IOException {
        // Throwing here stands for a stream that cannot be read, the path the null-body case
        // exercises.
        if (body == null) {
          throw new IOException("reset");
        }
        return new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8));
      }

      @Override
      public void disconnect() {
        results.add("disconnected");
      }
    };
  }
}
