/*
 * Serializable record that ZonesStorage.getZonePathCost matches on all three ids before returning
 * its cost.
 */
package ru.zenrenix.www.Storage.Zone;

import java.io.Serializable;

/**
 * Fixed cost of a trip from one zone to another within a group of zone paths.
 */
public class ZonePath implements Serializable {
    public int groupId;
    public int fromZone;
    public int toZone;
    public float cost;
}
