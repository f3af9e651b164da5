/*
 * Stand-in for the HTTP library's hostname verifiers: a is the platform's default verifier.
 */
package b.a.a.a.e.d;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

public class d {
    public static final HostnameVerifier a = HttpsURLConnection.getDefaultHostnameVerifier();
}
