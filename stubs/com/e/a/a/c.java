/*
 * Stand-in for the HTTP library's response handler: the callbacks that the client (a_2) runs on
 * the main Looper for one request.
 */
package com.e.a.a;

import b.a.a.a.e_2;

public abstract class c {

    /** Success: the status, the response headers and the body. */
    public abstract void a(int statusCode, e_2[] headers, byte[] body);

    /** Failure: an HTTP status of 400 or more, or an I/O error (status 0) once retries are spent. */
    public abstract void a(int statusCode, e_2[] headers, byte[] body, Throwable error);

    /** Progress: bytes received so far and the total (-1 when the server gives none). */
    public void a(long bytesWritten, long totalSize) {
    }

    /** Before retry number retryNo after an I/O error. */
    public void a(int retryNo) {
    }

    /** The request is over, after success or failure. */
    public void a() {
    }
}
