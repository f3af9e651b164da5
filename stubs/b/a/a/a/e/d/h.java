/*
 * Stand-in for the HTTP library's TLS socket factory: made from an SSLContext and a hostname
 * verifier, and applied by the client (com.e.a.a.a_2) to each https connection.
 */
package b.a.a.a.e.d;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class h {
    private final SSLContext context;
    private final HostnameVerifier verifier;

    public h(SSLContext context, HostnameVerifier verifier) {
        this.context = context;
        this.verifier = verifier;
    }

    public void applyTo(HttpsURLConnection connection) {
        if (context != null) {
            connection.setSSLSocketFactory(context.getSocketFactory());
        }
        if (verifier != null) {
            connection.setHostnameVerifier(verifier);
        }
    }
}
