/*
 * Stand-in for the HTML library's document: an element over a parsed jsoup Document.
 */
package org.a.c;

import org.jsoup.nodes.Document;

public class g extends i {

    public g(Document document) {
        super(document);
    }
}
