/*
 * Holds one typed parameter: an integer type, a use flag, and a list of string values whose first
 * entry is treated as the value. setAllowedValue snaps that value onto the permitted values of
 * another BaseParam, and clone gives a copy with its own values list.
 */
package ru.zenrenix.www.misc;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

import ru.zenrenix.www.utils.Utils;

public class BaseParam {
    public int type = 0;
    public boolean use = false;
    public ArrayList<String> values = new ArrayList();

    public BaseParam() {
    }

    /**
     * use is a Boolean, so passing null throws a NullPointerException on unboxing.
     */
    public BaseParam(int type, Boolean use) {
        this.type = type;
        this.use = use;
    }

    public boolean equals(int type) {
        return this.type == type;
    }

    public void setValues(ArrayList<String> values) {
        this.values = values;
        // values must not be null here. use becomes true exactly when at least one value is
        // present, and the list is stored as given, not copied.
        this.use = !this.values.isEmpty();
    }

    public String getValue() {
        return (this.values == null || this.values.size() <= 0) ? "" : this.values.get(0);
    }

    public int getIntValue() {
        // -1 is passed to Utils.str2Int as the fallback used for an empty first value.
        return Utils.str2Int(getValue(), -1);
    }

    public void setAllowedValue(BaseParam allowedParam) {
        if (allowedParam != null && allowedParam.use && allowedParam.values.size() != 0) {
            int i;
            String value = (this.values == null || this.values.size() <= 0) ? null : this.values.get(0);
            // A missing value parses to 0, and the replacement step below runs only for values
            // above 0.
            int valInt = Utils.str2Int(value, 0);
            boolean allowed = false;
            if (!TextUtils.isEmpty(value)) {
                Iterator it = allowedParam.values.iterator();
                while (it.hasNext()) {
                    if (((String) it.next()).equals(value)) {
                        allowed = true;
                        break;
                    }
                }
            }
            // Not an allowed value: replace it with the last allowed value below it, or the first one
            if (!allowed && valInt > 0) {
                this.values.clear();
                // Walks the allowed values from the end down to index 1. With allowed [10,20,30],
                // a value of 25 becomes 20, 35 becomes 30, and 5 falls through to 10; allowed
                // entries that do not parse compare as 0.
                for (i = allowedParam.values.size() - 1; i > 0; i--) {
                    if (valInt > Utils.str2Int(allowedParam.values.get(i), 0)) {
                        this.values.add(allowedParam.values.get(i));
                        return;
                    }
                }
                this.values.add(allowedParam.values.get(0));
            }
        }
    }

    @Override
    public BaseParam clone() throws CloneNotSupportedException {
        try {
            // Copies into a fresh list, so edits to the clone's values do not touch this one.
            BaseParam result = new BaseParam(this.type, Boolean.valueOf(this.use));
            result.values.addAll(this.values);
            return result;
        } catch (Exception e) {
            return (BaseParam) super.clone();
        }
    }
}
