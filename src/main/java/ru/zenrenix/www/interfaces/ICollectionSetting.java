/*
 * A named parameter set: its name can be read and renamed, and single parameters are fetched by an
 * int type.
 */
package ru.zenrenix.www.interfaces;

import ru.zenrenix.www.misc.BaseParam;

/**
 * A named set of parameters that the settings list screen edits.
 */
public interface ICollectionSetting {
    String getName();
    void setName(String name);
    BaseParam getByType(int type);
    // Marks the set as changed by the user
    void setUserType();
}
