/*
 * Describes one park as a mutable record: id, name, crew count, its free orders and a redraw flag
 * that starts true. configureFreeOrdersNotification appends to builders the caller owns, so
 * several parks can be merged into one reminder text and one order list.
 */
package ru.zenrenix.www.misc;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A park (parking place) with the crews standing in it and its free orders.
 */
public class ParkingItem {
    public int id;
    public String name = "";
    public int crewsCount;
    // Free orders of the park
    public ParkingOrder[] orders;
    // The park's button must be redrawn
    public boolean needUpdate = true;

    public boolean isCars() {
        return crewsCount > 0;
    }

    /**
     * Adds the park's free orders to the reminder: a line with the count to the text, the orders to
     * the list.
     */
    public void configureFreeOrdersNotification(StringBuilder text, ArrayList<ParkingOrder> orders) {
        // A park with a null or empty order array adds nothing, not even its name.
        if (this.orders == null || this.orders.length == 0) return;
        // For a park named North with 3 orders this appends a line break and then North: 3.
        text.append("\n").append(name).append(": ").append(this.orders.length);
        orders.addAll(Arrays.asList(this.orders));
    }
}
