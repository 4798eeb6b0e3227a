package com.lorrevel.apisflorea;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Test helper: the backend stand-in (stubs/server), started once per test JVM unless port 8443 is already
 * served. It runs in a child JVM (log: target/backend.log), since its TLS server cannot run under Robolectric.
 * Tests read the SMS codes it sends with {@code backend.BackendServer.lastSmsCode(phone)}.
 */
public final class Backend {

    public static synchronized void ensureStarted() {
        if (served()) {
            return;
        }
        try {
            String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
            Process server = new ProcessBuilder(java, "-Djdk.net.hosts.file=" + System.getProperty("jdk.net.hosts.file"), "-cp", System.getProperty("java.class.path"), "backend.BackendServer")
                    .redirectErrorStream(true).redirectOutput(new File("target", "backend.log")).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            for (int i = 0; i < 200 && server.isAlive() && !served(); i++) {
                Thread.sleep(100);
            }
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        if (!served()) {
            throw new IllegalStateException("backend stand-in did not start: see target/backend.log");
        }
    }

    /** Reads (value null) or replaces one key of the stand-in's data tree; returns its value before. */
    public static JsonElement data(String key, JsonElement value) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("https://server.example:8443/test/data/" + key).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(value == null ? new byte[0] : value.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
    }

    /** The last SMS code the stand-in sent to phone (null when none). */
    public static String smsCode(String phone) throws IOException {
        return BackendServer.lastSmsCode(phone);
    }

    private static boolean served() {
        try (Socket probe = new Socket("server.example", 8443)) {
            return true;
        } catch (IOException notServed) {
            return false;
        }
    }

    /** Runs the main looper until the condition holds (the stand-in's replies arrive on it). */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }
}
