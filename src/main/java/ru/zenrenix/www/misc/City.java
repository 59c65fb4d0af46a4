/*
 * A plain serializable holder of a city's id, its name and its boundary points; it has no behavior
 * of its own.
 */
package ru.zenrenix.www.misc;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A city: the polygon inside which the city tariff applies.
 */
public class City implements Serializable {
    public int id;
    public String name = "";
    public ArrayList<TMDriverClasses.MapPoint> points = new ArrayList<>();
}
