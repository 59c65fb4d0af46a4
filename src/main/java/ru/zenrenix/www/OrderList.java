/*
 * Keeps an ordered list of orders for one park id, with lookups by index and id, checks that
 * compare the list with a newly received one, and sorting by distance, source time or finish time.
 * isChanged and isNeedNotification work only on order ids, so an order whose fields changed under
 * the same id counts as unchanged. The list is exposed directly and can be replaced, so callers
 * share it with the object.
 */
package ru.zenrenix.www;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

/**
 * The orders of one list: a park (id >= -1) or a special list (-3 my prior orders, -4 the queue,
 * -5 requested orders), or the parts of a combined order.
 */
public class OrderList implements Serializable {
    /**
     * The public list is the same object that getList returns and that setList or the list
     * constructor put in, so outside changes show up here.
     */
    public ArrayList<OrderListItem> list = new ArrayList<>();
    /**
     * Stays 0 when built without a park id, so sort never treats such a list as the prior-orders
     * list (-3).
     */
    private int parkId;

    public OrderList() {
    }

    public OrderList(int parkId) {
        this.parkId = parkId;
    }

    public OrderList(ArrayList<OrderListItem> list) {
        this.list = list;
    }

    public int getParkId() {
        return parkId;
    }

    public ArrayList<OrderListItem> getList() {
        return list;
    }

    public void setList(ArrayList<OrderListItem> list) {
        this.list = list;
    }

    public void add(OrderListItem item) {
        list.add(item);
    }

    public void addAll(OrderList orders) {
        // Appends as is; an order already in this list is not skipped, so ids can repeat.
        list.addAll(orders.list);
    }

    public void clear() {
        list.clear();
    }

    public int size() {
        return list.size();
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }

    public OrderListItem get(int index) {
        // Throws on a bad index, while getByIndex returns null for the same input.
        return list.get(index);
    }

    public OrderListItem getByIndex(int index) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public OrderListItem getByID(int id) {
        // Linear search, returning the first order whose id matches when ids repeat.
        for (OrderListItem item : list) {
            if (item.id == id) return item;
        }
        return null;
    }

    public boolean isExist(int id) {
        return getByID(id) != null;
    }

    public boolean contains(OrderListItem order) {
        return order != null && isExist(order.id);
    }

    // Index of the first order the driver has not confirmed yet, or -1
    public int getUnConfirmedIndex() {
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).isConfirmed()) return i;
        }
        return -1;
    }

    /**
     * The new list differs from this one: an order came, or one went that the driver did not
     * reject himself.
     */
    public boolean isChanged(ArrayList<OrderListItem> newList, ArrayList<OrderListItem> rejected) {
        // Example: this list {1,2}, new {2}, rejected {1}: order 1 is gone but was rejected, and
        // {1,2} holds all of {2}, so the result is false; a new list {2,3} gives true because 3 is
        // new.
        Set<Integer> newIds = ids(newList);
        Set<Integer> rejectedIds = ids(rejected);
        for (OrderListItem item : list) {
            if (!newIds.contains(item.id) && !rejectedIds.contains(item.id)) return true;
        }
        return !ids(list).containsAll(newIds);
    }

    // An order of the new list is not in this one
    public boolean isNeedNotification(ArrayList<OrderListItem> newList) {
        // Only arrivals count here; orders that left the list never ask for a notification.
        return !ids(list).containsAll(ids(newList));
    }

    /**
     * A set, so repeated ids in a list collapse into one.
     */
    private static Set<Integer> ids(ArrayList<OrderListItem> orders) {
        Set<Integer> ids = new HashSet<>();
        for (OrderListItem item : orders) ids.add(item.id);
        return ids;
    }

    // Nearest first when the server sorts by distance, prior orders by their time
    public void sort() {
        // Sorting by distance overrides the prior-list rule, and lists of other parks keep the
        // server's order; Collections.sort is stable, so equal keys keep their relative order.
        if (ServerSettings.isSortedByDistance()) {
            Collections.sort(list, (a, b) -> Float.compare(a.distFromCrew, b.distFromCrew));
        } else if (parkId == -3) {
            Collections.sort(list, (a, b) -> Integer.compare(a.sourceTime, b.sourceTime));
        }
    }

    public void sortByFinishTime(boolean ascending) {
        Comparator<OrderListItem> byTime = (a, b) -> Long.compare(a.finishTime, b.finishTime);
        // Descending order reverses the same comparator, so the newest finished order comes first.
        Collections.sort(list, ascending ? byTime : Collections.reverseOrder(byTime));
    }
}
