/*
 * Serializable zone record; Zones.getByCoords tests points as a polygon and skips any with fewer
 * than three.
 */
package ru.zenrenix.www.Storage.Zone;

import java.io.Serializable;
import java.util.ArrayList;

import ru.zenrenix.www.misc.TMDriverClasses;

/**
 * A zone of the city: its id, name and border polygon.
 */
public class Zone implements Serializable {
    public int id;
    public String name = "";
    public ArrayList<TMDriverClasses.MapPoint> points = new ArrayList<>();
}
