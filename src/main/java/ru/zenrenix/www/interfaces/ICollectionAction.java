/*
 * Declares the operations for a collection of items kept by an integer id: adding one from an
 * Activity, showing one with an add option, removing and fetching by id, saving and sending,
 * rolling back changes, and supplying list items for settings, allowed parameters and users.
 */
package ru.zenrenix.www.interfaces;

import android.app.Activity;

import java.util.ArrayList;

import ru.zenrenix.www.misc.BaseParam;
import ru.zenrenix.www.misc.TMDriverClasses;

public interface ICollectionAction {
    void addCollection(Activity context);
    void showCollection(final Activity context, int id, boolean addOption);
    void removeCollection(int itemId);
    Object getCollection(int itemId);
    void saveAndSend();
    void rollBackChanges(boolean isAfterSaveAndSend);
    ArrayList<TMDriverClasses.ListItem> getValuesForSettings(int typeCase, final ArrayList<String> searcText);
    BaseParam[] getAllowedArray();
    ArrayList<TMDriverClasses.ListItem> getUserList();
}
