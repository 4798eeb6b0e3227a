// Stand-in for Apache HttpClient's ClientConnectionManager (kept out of org.apache.http.conn, which
// android-all partly holds): shutdown() closes the client's connections.
package org.apache.http.client;

public interface ClientConnectionManager {
    void shutdown();
}
