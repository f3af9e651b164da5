/*
 * Stand-in for the HTML library's element; it hands the work on to a jsoup Element.
 */
package org.a.c;

import org.jsoup.nodes.Element;

public class i {
    private final Element element;

    public i(Element element) {
        this.element = element;
    }

    /** Selects the descendants that match a CSS query. */
    public org.a.e.c e(String cssQuery) {
        return new org.a.e.c(element.select(cssQuery));
    }

    /** An attribute's value, "" when absent. */
    public String c(String attributeName) {
        return element.attr(attributeName);
    }

    /** The element's combined text. */
    public String y() {
        return element.text();
    }
}
