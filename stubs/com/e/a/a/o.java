/*
 * Stand-in for the HTTP library's text response handler: the body is decoded as UTF-8.
 */
package com.e.a.a;

import java.nio.charset.StandardCharsets;

import b.a.a.a.e_2;

public abstract class o extends c {

    public abstract void a(int statusCode, e_2[] headers, String body);

    public abstract void a(int statusCode, e_2[] headers, String body, Throwable error);

    @Override
    public void a(int statusCode, e_2[] headers, byte[] body) {
        a(statusCode, headers, text(body));
    }

    @Override
    public void a(int statusCode, e_2[] headers, byte[] body, Throwable error) {
        a(statusCode, headers, text(body), error);
    }

    private static String text(byte[] body) {
        return body == null ? null : new String(body, StandardCharsets.UTF_8);
    }
}
