/*
 * getNumber is the stored value of each choice, and toString gives the localized label. A list
 * that displays toString can therefore show the constants directly.
 */
package ru.zenrenix.www.misc;

import ru.zenrenix.www.Core;
import ru.zenrenix.www.R;

/**
 * Orders in the city or out of town, a value of the filter and distribution settings.
 */
public enum CityCountryOrderEnum {
    City(1),
    Country(2);

    private final int number;

    CityCountryOrderEnum(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

    @Override
    public String toString() {
        return Core.getString(this == City ? R.string.city_orders : R.string.country_orders);
    }
}
