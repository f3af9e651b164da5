/*
 * Stand-in for the HTML library's entry point that the activities call under this short name; it
 * hands the work on to jsoup (org.jsoup:jsoup).
 */
package org.a;

import org.jsoup.Jsoup;

public class c_2 {

    /** Opens a connection to url. */
    public static a b(String url) {
        return new a(Jsoup.connect(url));
    }

    /** Parses an HTML string into a document. */
    public static org.a.c.g a(String html) {
        return new org.a.c.g(Jsoup.parse(html));
    }
}
