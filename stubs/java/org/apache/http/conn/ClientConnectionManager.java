// Stand-in for Apache HttpClient's ClientConnectionManager: shutdown() closes the client's connections.
package org.apache.http.conn;

public interface ClientConnectionManager {
    void shutdown();
}
