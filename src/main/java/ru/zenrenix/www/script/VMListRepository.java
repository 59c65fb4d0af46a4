/*
 * A string map behind ScriptManager's L: values. Scripts set and read entries by name,
 * getCalcByTaximeter reads one entry, and save and load write the whole map to a file and read it
 * back.
 */
package ru.zenrenix.www.script;

import java.io.Serializable;
import java.util.HashMap;

import ru.zenrenix.www.utils.Logger;
import ru.zenrenix.www.utils.Utils;

/**
 * Named values that tariff scripts keep for the whole order; they are saved with the taximeter
 * state, so a restored order continues with them.
 */
public class VMListRepository {

    private static final String FILE_NAME = "VMLists.dat";
    /** Script value that says whether the taximeter calculates the order sum itself. */
    private static final String CALC_BY_TAXIMETER = "CalcByTaximeter";

    private HashMap<String, String> lists = new HashMap<>();

    public String get(String name) {
        // Returns null for a name never set; ScriptManager turns that into an empty string.
        return lists.get(name);
    }

    public void set(String name, String value) {
        lists.put(name, value);
    }

    public void clearAllLists() {
        lists.clear();
    }

    /**
     * True while the script has not said otherwise.
     */
    public boolean getCalcByTaximeter() {
        String value = lists.get(CALC_BY_TAXIMETER);
        // E.g. the script line "L:CalcByTaximeter = 0" stores "0", which makes this false.
        return value == null || Utils.str2Float(value, 1) != 0;
    }

    public boolean getFieldCalcByTaximeterIsNull() {
        // Any stored value, even an empty string, counts as set.
        return !lists.containsKey(CALC_BY_TAXIMETER);
    }

    @SuppressWarnings("unchecked")
    public void load() {
        try {
            Object loaded = Utils.loadFileBySerializable(FILE_NAME);
            // A null result gives an empty map; a failed load is logged and keeps the current map.
            lists = loaded != null ? (HashMap<String, String>) loaded : new HashMap<>();
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public void save() {
        Utils.saveFileBySerializable(FILE_NAME, (Serializable) lists);
    }
}
