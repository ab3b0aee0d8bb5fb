package com.google.android.libraries.internal.sampleads.ads.html;

import com.google.common.flogger.GoogleLogger;
import com.google.common.io.ByteStreams;
import com.google.common.util.concurrent.MoreExecutors;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;

/**
 * Ad source that queries the HTML content from an ad server.
 */
public class WebHtmlSource implements HtmlSource {

  /** URL used by the source to get the HTML. */
  private static final String AD_URL = "https://sample-ads.example/5379";

  /**
   * Every connection this class makes is opened through this opener.
   */
  private final AdHttpConnectionOpener httpUrlConnectionOpener;
  /**
   * With the direct executor the request runs on the calling thread, including the blocking
   * network reads. Callbacks fire before requestHtml returns.
   */
  private final Executor executor = MoreExecutors.directExecutor();

  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();

  /**
   * Creates an HTML source that gets HTML from a web ad server.
   *
   * @param httpUrlConnectionOpener : Object that will be used to open actual network connections.
   */
  public WebHtmlSource(AdHttpConnectionOpener httpUrlConnectionOpener) {
    this.httpUrlConnectionOpener = httpUrlConnectionOpener;
  }

  /**
   * The default opener adapts java.net.HttpURLConnection to AdHttpConnection and forwards each
   * call unchanged.
   */
  public WebHtmlSource() {
    this(
        url -> {
          // AD_URL is https, so the connection is an HttpsURLConnection and the cast holds.
          // openConnection does not contact the server; the first network exchange happens in
          // getResponseCode.
          HttpURLConnection connection = (HttpURLConnection) url.openConnection();
          return new AdHttpConnection() {
            @Override
            public void disconnect() {
              connection.disconnect();
            }

            @Override
            public InputStream getInputStream() throws IOException {
              return connection.getInputStream();
            }

            @Override
            public int getResponseCode() throws IOException {
              return connection.getResponseCode();
            }

            @Override
            public String getResponseMessage() throws IOException {
              return connection.getResponseMessage();
            }
          };
        });
  }

  @Override
  public void requestHtml(HtmlCallback callback) {
    executor.execute(
        () -> {
          AdHttpConnection connection;
          try {
            URL url = new URL(AD_URL);
            connection = httpUrlConnectionOpener.openConnection(url);
          } catch (IOException e) {
            logger.atWarning().withCause(e).log("Could not open connection");
            callback.onFailedToLoad("Could not open connection");
            return;
          }

          // A custom opener may return null. That case is reported as a failed load instead of
          // being dereferenced.
          if (connection == null) {
            logger.atWarning().log("Connection is null");
            callback.onFailedToLoad("Connection is null");
            return;
          }

          try {
            // Only exactly 200 counts as success, so other 2xx codes such as 204 or 206 are
            // reported as failures.
            if (!connectionIsSuccessful(connection)) {
              logger.atWarning().log("Connection failed: %s", connection.getResponseMessage());
              callback.onFailedToLoad("Connection failed");
              connection.disconnect();
              return;
            }
            String htmlTemplate = readContent(connection);
            callback.onLoaded(htmlTemplate);
            connection.disconnect();
          } catch (IOException e) {
            logger.atWarning().withCause(e).log("Could not read content from connection");
            callback.onFailedToLoad("Could not read content from connection");
            connection.disconnect();
          }
        });
  }

  /** Returns whether the provided HttpUrlConnection connection was established successfully. */
  private boolean connectionIsSuccessful(AdHttpConnection urlConnection) throws IOException {
    return urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK;
  }

  /**
   * Returns the HTML reply from a successfully established connection.
   *
   * <p>Note: This method is only adapted for reading HTML for a small ad, where the full HTML
   * template is downloaded at once. For larger ads, it is advised to stream the asset, using a
   * stream that does not depend on the size of the response from the ad server.
   */
  private String readContent(AdHttpConnection urlConnection) throws IOException {
    // The whole body is held in memory. Bytes that are not valid UTF-8 become U+FFFD instead of
    // raising an error.
    byte[] buffer = ByteStreams.toByteArray(urlConnection.getInputStream());
    return new String(buffer, StandardCharsets.UTF_8);
  }

  /**
   * Provides an AdHttpConnection based on the URL parameter.
   */
  interface AdHttpConnectionOpener {
    /**
     * May throw IOException or return null; requestHtml reports both as a failed load.
     */
    AdHttpConnection openConnection(URL url) throws IOException;
  }

  /**
   * Wraps the methods of {@link java.net.HttpURLConnection} that this implementation needs; the
   * ones that do network work throw IOExceptions.
   */
  interface AdHttpConnection {
    int getResponseCode() throws IOException;

    String getResponseMessage() throws IOException;

    InputStream getInputStream() throws IOException;

    void disconnect();
  }
}
