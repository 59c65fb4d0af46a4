/*
 * Serializable holder for a list of order filter collections; the constructor stores the list it
 * is given rather than a copy.
 */
package ru.zenrenix.www.Storage.OrderFilter;

import java.io.Serializable;
import java.util.ArrayList;

public class UserCollectionOrderFilters implements Serializable {
    public ArrayList<OrderFiltersCollection> listFilters;

    public UserCollectionOrderFilters(ArrayList<OrderFiltersCollection> listFilters) {
        this.listFilters = listFilters;
    }

}
