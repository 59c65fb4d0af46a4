/*
 * Holds zones and zone path costs in one injected singleton. The constructor reads the file once,
 * and both lists are written together as a Structure after every change and on onDestroy. setZones
 * and clearZones replace the in-memory state and save at once, and getZonePathCost scans the paths
 * linearly. zones can be null, while every setter and load keep zonePaths non-null.
 */
package ru.zenrenix.www.Storage.Zone;

import java.io.Serializable;
import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.zenrenix.www.utils.Logger;
import ru.zenrenix.www.utils.Utils;

/**
 * Zones and zone path costs of the taxi service; the network fills them and they are kept in a
 * file between runs.
 */
@Singleton
public class ZonesStorage {

    private static final String FILE_NAME = "Zones.dat";

    private Zones zones;
    private ArrayList<ZonePath> zonePaths = new ArrayList<>();

    @Inject
    public ZonesStorage() {
        load();
    }

    /**
     * Null until zones are received or loaded.
     */
    public Zones getZones() {
        return zones;
    }

    public void setZones(Zones zones, ArrayList<ZonePath> zonePaths) {
        this.zones = zones;
        this.zonePaths = zonePaths != null ? zonePaths : new ArrayList<>();
        save();
    }

    /**
     * 0 when the group has no path between the two zones.
     */
    public float getZonePathCost(int fromZone, int toZone, int groupId) {
        // The first match wins; e.g. fromZone 3 to toZone 5 with no entry in the group returns 0,
        // which callers cannot tell from a stored cost of 0.
        for (ZonePath zonePath : zonePaths) {
            if (zonePath.groupId == groupId && zonePath.fromZone == fromZone && zonePath.toZone == toZone) {
                return zonePath.cost;
            }
        }
        return 0;
    }

    public void clearZones() {
        zones = null;
        zonePaths = new ArrayList<>();
        save();
    }

    public void onDestroy() {
        save();
    }

    private void load() {
        try {
            // A null result keeps the defaults; failures are only logged and leave zones null.
            Structure structure = (Structure) Utils.loadFileBySerializable(FILE_NAME);
            if (structure != null) {
                zones = structure.zones;
                zonePaths = structure.zonePaths != null ? structure.zonePaths : new ArrayList<>();
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    private void save() {
        Structure structure = new Structure();
        structure.zones = zones;
        structure.zonePaths = zonePaths;
        Utils.saveFileBySerializable(FILE_NAME, structure);
    }

    /**
     * Serializable form of the storage used for the zones file.
     */
    private static class Structure implements Serializable {
        Zones zones;
        ArrayList<ZonePath> zonePaths;
    }
}
