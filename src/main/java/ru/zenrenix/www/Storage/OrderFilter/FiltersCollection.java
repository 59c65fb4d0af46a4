/*
 * Adds an integer kind from Enums.CollectionType to a named filter list, so the storage can tell
 * the built-in System entry, server-supplied Default collections and User collections apart.
 * Equality compares names only, and clone copies the kind and a clone of each parameter.
 */
package ru.zenrenix.www.Storage.OrderFilter;

import java.io.Serializable;

import ru.zenrenix.www.interfaces.ICollectionSetting;
import ru.zenrenix.www.misc.BaseParam;
import ru.zenrenix.www.misc.Enums;

public class FiltersCollection extends OrderFiltersCollection implements ICollectionSetting, Serializable {

    public int systemType;

    public FiltersCollection(String name) {
        this(name, 0);
    }

    FiltersCollection(String name, int type) {
        super(name);
        systemType = type;
    }

    @Override
    public boolean equals(Object o) {
        return getName().equals(((FiltersCollection) o).getName());
    }

    public boolean isSystem() {
        return systemType == Enums.CollectionType.System.getNumber();
    }

    public boolean isDefault() {
        return systemType == Enums.CollectionType.Default.getNumber();
    }

    public void setUserType() {
        systemType = Enums.CollectionType.User.getNumber();
    }

    @Override
    protected FiltersCollection clone() throws CloneNotSupportedException {
        FiltersCollection out = new FiltersCollection(getName());
        out.systemType = systemType;
        // The constructor already fills one parameter per OrderFiltersEnum entry, so the list is
        // emptied first; without this the copy would hold each parameter twice.
        out.list.clear();
        for (BaseParam item : list) {
            out.list.add(item.clone());
        }
        return out;
    }

}
