package ru.zenrenix.www.Storage.Distrib;

import android.content.Context;

import ru.zenrenix.www.Core;
import ru.zenrenix.www.R;
import ru.zenrenix.www.misc.SettingsViewEnum;

/**
 * Order distribution parameters; the numbers are the parameter types exchanged with the server.
 */
public enum DistribOrdersParamsEnum {

    None(0),
    SourceAddressRadius(1),
    SourceTimeLimit(2),
    SourceZones(3),
    SourceParks(4),
    DestZones(5),
    DestParks(6),
    CityCountryOrders(7),
    MarketOrderClass(8);

    private final int number;

    DistribOrdersParamsEnum(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

    /**
     * Any number not listed here maps to None.
     */
    public static DistribOrdersParamsEnum value(int number) {
        for (DistribOrdersParamsEnum item : values()) {
            if (item.number == number) {
                return item;
            }
        }
        return None;
    }

    @Override
    public String toString() {
        switch (this) {
            case SourceAddressRadius: return Core.getString(R.string.distrib_source_address_radius, Core.getStringMetrOrFeet());
            case SourceTimeLimit: return Core.getString(R.string.distrib_source_time_limit);
            case SourceZones: return Core.getString(R.string.filter_source_zones);
            case SourceParks: return Core.getString(R.string.filter_source_parks);
            case DestZones: return Core.getString(R.string.filter_dest_zones);
            case DestParks: return Core.getString(R.string.filter_dest_parks);
            case CityCountryOrders: return Core.getString(R.string.filter_city_country);
            case MarketOrderClass: return Core.getString(R.string.distrib_market_order_class);
            default: return "";
        }
    }

    public String getCaptionForSettings(Context context) {
        String caption = context.getString(R.string.filter_list_caption) + " ";
        switch (this) {
            case DestParks:
                return caption + context.getString(R.string.filter_list_dest_parks);
            case DestZones:
                return caption + context.getString(R.string.filter_list_dest_zones);
            case SourceParks:
                return caption + context.getString(R.string.filter_list_source_parks);
            case SourceZones:
                return caption + context.getString(R.string.filter_list_source_zones);
            case CityCountryOrders:
                return caption + context.getString(R.string.filter_city_country);
            case MarketOrderClass:
                return caption + context.getString(R.string.distrib_market_order_class);
            default:
                return "";
        }
    }

    /**
     * Radius and time limit take one value from the allowed ones; the others pick from a list.
     */
    public SettingsViewEnum getSettingsViewEnum() {
        switch (this) {
            case SourceAddressRadius:
            case SourceTimeLimit:
                return SettingsViewEnum.CheckBoxAndSpinner;
            case SourceZones:
            case SourceParks:
            case DestZones:
            case DestParks:
            case CityCountryOrders:
            case MarketOrderClass:
                return SettingsViewEnum.CheckBoxAndButton;
            default:
                return SettingsViewEnum.CheckBox;
        }
    }
}
