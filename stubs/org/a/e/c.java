/*
 * Stand-in for the HTML library's list of elements; it hands the work on to jsoup's Elements.
 */
package org.a.e;

import java.util.ArrayList;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class c extends ArrayList<org.a.c.i> {
    private final Elements elements;

    public c(Elements elements) {
        this.elements = elements;
        for (Element element : elements) {
            add(new org.a.c.i(element));
        }
    }

    /** Selects the descendants of these elements that match a CSS query. */
    public c b(String cssQuery) {
        return new c(elements.select(cssQuery));
    }

    /** The combined text of all these elements. */
    public String b() {
        return elements.text();
    }

    /** The first element, or null when there is none. */
    public org.a.c.i d() {
        return isEmpty() ? null : get(0);
    }

    /** The value of the attribute on the first element that has it, "" when none has. */
    public String a(String attributeName) {
        return elements.attr(attributeName);
    }
}
