// Stand-in for xUtils 2's request-parameter holder (RequestParams) under its obfuscated name: the app
// only creates one and drops it.
package com.lidroid.xutils.http;

public class b {
    public b() {
    }
}
