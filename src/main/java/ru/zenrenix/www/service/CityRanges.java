/*
 * Keeps the list of City polygons in memory and writes every change to a file. The constructor
 * reads the last saved list, and setCityRanges replaces the list and saves it at once.
 */
package ru.zenrenix.www.service;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.zenrenix.www.misc.City;
import ru.zenrenix.www.utils.Logger;
import ru.zenrenix.www.utils.Utils;

/**
 * City polygons of the taxi service, inside which the city tariff applies; the network fills them
 * and they are kept in a file between runs.
 */
@Singleton
public class CityRanges {

    private static final String FILE_NAME = "CityRanges.dat";

    private ArrayList<City> cityRanges = new ArrayList<>();

    @Inject
    public CityRanges() {
        // Loading in the constructor means the first injected instance already holds the saved
        // cities.
        load();
    }

    public ArrayList<City> getCityRanges() {
        // Returns the stored list itself, so changes made through it are not saved until
        // setCityRanges is called.
        return cityRanges;
    }

    public boolean hasCities() {
        return !cityRanges.isEmpty();
    }

    public void setCityRanges(ArrayList<City> cities) {
        // null stores and saves an empty list, which is how clearCityRanges clears the saved
        // cities.
        cityRanges = cities != null ? cities : new ArrayList<>();
        Utils.saveFileBySerializable(FILE_NAME, cityRanges);
    }

    public void clearCityRanges() {
        setCityRanges(null);
    }

    @SuppressWarnings("unchecked")
    private void load() {
        try {
            ArrayList<City> loaded = (ArrayList<City>) Utils.loadFileBySerializable(FILE_NAME);
            // A null result or a failed read keeps the empty list from the field initializer.
            if (loaded != null) cityRanges = loaded;
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
