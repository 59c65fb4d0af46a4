// Stand-in for the Datecs fiscal printer SDK (vendor jar, not served): the named values of a command's reply.
package com.datecs.fiscalprinter;

import java.util.LinkedHashMap;

public class FiscalResponse {
    private final LinkedHashMap<String, String> values;

    /** size is the number of values the reply is expected to hold. */
    public FiscalResponse(int size) {
        values = new LinkedHashMap<>(Math.max(size, 1));
    }

    public void put(String name, String value) {
        values.put(name, value);
    }

    public String get(String name) {
        return values.get(name);
    }
}
