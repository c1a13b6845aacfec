// Stand-in for com.google.firebase.perf.network.FirebasePerfUrlConnection (Firebase Performance is
// not served here): nothing is measured, the connection is handed back as it is.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}
