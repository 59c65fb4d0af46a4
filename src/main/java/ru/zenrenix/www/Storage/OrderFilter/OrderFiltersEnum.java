/*
 * Numbers each kind of order filter, which is the type stored in BaseParam and in the saved file.
 * It maps each kind to its localized caption, to the settings widget that edits it and, for the
 * city/country kind, to spinner choices. value turns a stored number back into a constant.
 */
package ru.zenrenix.www.Storage.OrderFilter;

import android.content.Context;

import java.util.ArrayList;

import ru.zenrenix.www.Core;
import ru.zenrenix.www.R;
import ru.zenrenix.www.misc.CityCountryOrderEnum;
import ru.zenrenix.www.misc.SettingsViewEnum;
import ru.zenrenix.www.misc.TMDriverClasses;

public enum OrderFiltersEnum {

    /**
     * The numbers run from 0 to 15 without gaps, matching the positions that the
     * OrderFiltersCollection constructor uses to prebuild one parameter per kind. A gap or a
     * reordering would make that prebuilt list and the stored types disagree.
     */
    None(0),
    YandexOrders(1),
    OECOrders(2),
    OrderDistances(3),
    CountryOrders(4),
    PriorOrders(5),
    SourceZones(6),
    SourceParks(7),
    DestZones(8),
    DestParks(9),
    ShowOrdersWithoutCoords(10),
    HideOrdersWithoutCoords(11),
    CityCountryOrdersEnabled(12),
    CashlessOrdersEnabled(13),
    BonusOrdersEnabled(14),
    BankCardOrdersEnabled(15);

    private final int number;

    OrderFiltersEnum(int value) {
        this.number = value;
    }

    public int getNumber() {
        return number;
    }

    /**
     * Scans the constants one by one. An unknown number returns None, so value(20) gives None
     * while value(7) gives SourceParks.
     */
    public static OrderFiltersEnum value(int number) {
        for (OrderFiltersEnum i : OrderFiltersEnum.values()) {
            if (i.number == number) {
                return i;
            }
        }
        return None;
    }

    @Override
    public String toString() {
        switch (this) {
            case None: return "";
            case YandexOrders: return Core.getString(R.string.filter_yandex);
            case OECOrders: return Core.getString(R.string.filter_oec);
            // The distance caption is formatted with the metre or foot unit text from Core.
            case OrderDistances: return Core.getString(R.string.filter_distance, Core.getStringMetrOrFeet());
            case CountryOrders: return Core.getString(R.string.filter_country);
            case PriorOrders: return Core.getString(R.string.filter_prior);
            case SourceZones: return Core.getString(R.string.filter_source_zones);
            case SourceParks: return Core.getString(R.string.filter_source_parks);
            case DestZones: return Core.getString(R.string.filter_dest_zones);
            case DestParks: return Core.getString(R.string.filter_dest_parks);
            case ShowOrdersWithoutCoords: return Core.getString(R.string.filter_show_orders_without_coords);
            case HideOrdersWithoutCoords: return Core.getString(R.string.filter_orders_without_coords);
            case CityCountryOrdersEnabled: return Core.getString(R.string.filter_city_country);
            case CashlessOrdersEnabled: return Core.getString(R.string.filter_cashless_orders);
            case BonusOrdersEnabled: return Core.getString(R.string.filter_bonus_orders);
            case BankCardOrdersEnabled: return Core.getString(R.string.filter_bank_card_orders);
            default: return "";

        }
    }

    /**
     * The shared prefix gets a suffix only for the four park and zone kinds. Every other kind
     * returns an empty string, not just the prefix.
     */
    public String getCaptionForSettings(Context context) {
        String caption = context.getString(R.string.filter_list_caption) + " ";
        switch (this) {
            case DestParks:
                caption += context.getString(R.string.filter_list_dest_parks);
                break;
            case DestZones:
                caption += context.getString(R.string.filter_list_dest_zones);
                break;
            case SourceParks:
                caption += context.getString(R.string.filter_list_source_parks);
                break;
            case SourceZones:
                caption += context.getString(R.string.filter_list_source_zones);
                break;
            default:
                return "";
        }
        return caption;
    }

    /**
     * Only CityCountryOrdersEnabled has choices, City then Country, each with its own number as
     * the id. Every other kind returns null, so callers must check for it.
     */
    public ArrayList<TMDriverClasses.ListItem> getValuesForSpinner() {
        switch (this) {
            case CityCountryOrdersEnabled:
                ArrayList<TMDriverClasses.ListItem> items = new ArrayList<>();
                items.add(new TMDriverClasses.ListItem(CityCountryOrderEnum.City.getNumber(), CityCountryOrderEnum.City.toString()));
                items.add(new TMDriverClasses.ListItem(CityCountryOrderEnum.Country.getNumber(), CityCountryOrderEnum.Country.toString()));
                return items;
            default:
                return null;
        }
    }

    /**
     * The distance filter gets a checkbox with a spinner, city/country a spinner with a default,
     * and park and zone lists a checkbox with a button. All remaining kinds get a plain checkbox.
     */
    public SettingsViewEnum getSettingsViewEnum() {
        switch (this) {
            case OrderDistances:
                return SettingsViewEnum.CheckBoxAndSpinner;
            case CityCountryOrdersEnabled:
                return SettingsViewEnum.CheckBoxAndSpinnerWittDefault;
            case DestParks:
            case DestZones:
            case SourceParks:
            case SourceZones:
                return SettingsViewEnum.CheckBoxAndButton;
            default:
                return SettingsViewEnum.CheckBox;
        }
    }

}
