// Stand-in for Apache HttpClient's DefaultHttpClient: sends each HttpPost over HttpURLConnection
// (http or https), streaming the body (so a multipart body reports upload progress as it is sent)
// and reading the whole reply into memory.
package org.apache.http.impl.client;

import org.apache.http.StatusLine;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class DefaultHttpClient implements HttpClient {

    private final int connectionTimeout;
    private final int socketTimeout;
    private final List<HttpURLConnection> connections = new ArrayList<>();

    public DefaultHttpClient() {
        this(new BasicHttpParams());
    }

    public DefaultHttpClient(HttpParams params) {
        connectionTimeout = HttpConnectionParams.getConnectionTimeout(params);
        socketTimeout = HttpConnectionParams.getSoTimeout(params);
    }

    @Override
    public HttpResponse execute(HttpPost request) throws IOException {
        // Each request gets its own HttpURLConnection. Cookies are kept between requests only if a
        // system CookieHandler is installed, whereas DefaultHttpClient keeps them in its own
        // cookie store.
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getURI()).openConnection();
        synchronized (connections) {
            connections.add(connection);
        }
        connection.setConnectTimeout(connectionTimeout);
        connection.setReadTimeout(socketTimeout);
        connection.setRequestMethod("POST");
        HttpEntity entity = request.getEntity();
        if (entity != null) {
            connection.setDoOutput(true);
            if (entity.getContentType() != null) {
                connection.setRequestProperty("Content-Type", entity.getContentType());
            }
            if (entity.getContentLength() >= 0) {
                connection.setFixedLengthStreamingMode(entity.getContentLength());
            } else {
                connection.setChunkedStreamingMode(0);
            }
            OutputStream out = connection.getOutputStream();
            entity.writeTo(out);
            out.close();
        }
        int status = connection.getResponseCode();
        InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            in.close();
        }
        return new HttpResponse(new StatusLine(status), new ByteArrayEntity(body.toByteArray(), connection.getContentType()));
    }

    @Override
    public ClientConnectionManager getConnectionManager() {
        return new ClientConnectionManager() {
            @Override
            public void shutdown() {
                synchronized (connections) {
                    for (HttpURLConnection connection : connections) {
                        connection.disconnect();
                    }
                    connections.clear();
                }
            }
        };
    }
}
