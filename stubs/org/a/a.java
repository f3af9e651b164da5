/*
 * Stand-in for the HTML library's connection, as returned by c_2.b(url); it hands the work on to a
 * jsoup Connection.
 */
package org.a;

import java.io.IOException;

import org.jsoup.Connection;

public class a {
    private final Connection connection;

    a(Connection connection) {
        this.connection = connection;
    }

    /** Sets the User-Agent header. */
    public a b(String userAgent) {
        connection.userAgent(userAgent);
        return this;
    }

    /** Sets the Referer header. */
    public a c(String referrer) {
        connection.referrer(referrer);
        return this;
    }

    /** GETs the page and parses it; a failed fetch or an HTTP error throws IOException. */
    public org.a.c.g a() throws IOException {
        return new org.a.c.g(connection.get());
    }
}
