/*
 * Builds a query string by appending name=value pairs in call order, with & only between pairs;
 * add returns this so calls can be chained, and toString gives the text built so far.
 */
package ru.zenrenix.www.misc;

import android.net.Uri;

/**
 * The query of a link: name=value pairs joined by &, the values URL-encoded if asked.
 */
public class QueryParams {
    private final boolean encode;
    private final StringBuilder query = new StringBuilder();

    public QueryParams(boolean encode) {
        this.encode = encode;
    }

    /**
     * Example: add("a", 1).add("b", "x y") with encoding on gives a=1&b=x%20y. Names are never
     * encoded, and a null value becomes the text null.
     */
    public QueryParams add(String name, Object value) {
        if (query.length() > 0) query.append('&');
        String text = String.valueOf(value);
        query.append(name).append('=').append(encode ? Uri.encode(text) : text);
        return this;
    }

    @Override
    public String toString() {
        return query.toString();
    }
}
