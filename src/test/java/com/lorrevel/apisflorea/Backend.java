package com.lorrevel.apisflorea;

import java.io.IOException;
import java.net.Socket;

import backend.BackendServer;

/** Test helper: the backend stand-in (stubs/server), started once per JVM unless port 8443 is already served. */
public final class Backend {

    public static synchronized void ensureStarted() {
        try (Socket probe = new Socket("server.example", 8443)) {
            return;
        } catch (IOException notServed) {
            // start it below
        }
        try {
            BackendServer.start();
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    /** The last SMS code the stand-in sent to phone (null when none). */
    public static String smsCode(String phone) throws IOException {
        return BackendServer.lastSmsCode(phone);
    }
}
