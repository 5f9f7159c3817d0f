/*
 * Blocking HTTP GET helper; on Android it must run off the main thread, which refuses network
 * calls.
 */
package com.ixlefen.letter.maker.textto.art.webservices;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Calls of the content server.
 */
public class Webservice {

    /**
     * Sends a GET and returns the body as UTF-8 text. A failed request or an error status throws.
     */
    public static String GET(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // getInputStream throws IOException for error statuses, so an error body is never read;
        // the connection is disconnected in finally either way.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            // Reads in 8 KB chunks until read returns -1.
            while ((count = in.read(buffer)) != -1) {
                body.write(buffer, 0, count);
            }
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
