package ru.zenrenix.www.Storage.RefusalReasons;

import java.util.ArrayList;

/**
 * List of refusal reasons in the order the server gave them.
 */
public class RefusalReasons extends ArrayList<RefusalReason> {

    /**
     * The names, for a selection dialog.
     */
    public String[] stringArray() {
        String[] out = new String[size()];
        for (int i = 0; i < size(); i++) {
            out[i] = get(i).name;
        }
        return out;
    }
}
