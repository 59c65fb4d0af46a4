/*
 * Answers named reads and writes through IExtReadWriterVM, keyed by a module name matched
 * case-insensitively, and only when the name argument is empty. Most order flags come from
 * TariffShifts.orderForSelectTariff when that static field is set, and otherwise from the current
 * order of Core.getTaximeterData(), so the same query can describe either order. Integer writes to
 * TariffId pass the value on to TariffStorage; string and float writes do nothing, and float reads
 * return 0.
 */
package ru.zenrenix.www;

import java.util.Calendar;

import ru.zenrenix.www.Storage.Tariff.TariffStorage;
import ru.zenrenix.www.interfaces.IExtReadWriterVM;
import ru.zenrenix.www.utils.Utils;

class TariffShiftExtReadWriter implements IExtReadWriterVM {
    @Override
    public int onReadI(String module, String name) {
        // Any non-empty name falls through to the final return of 0, as does an unknown module.
        if(name.equals("")) {
            // With city ranges configured, a set selected order always counts as in the city;
            // otherwise the taximeter's own flag is used. Without ranges, the answer is the
            // inverse of the order's isCountry.
            if(module.equalsIgnoreCase("InCity")) {
                if( Core.getTMService().getCityRanges().hasCities() ) {
                    if( TariffShifts.orderForSelectTariff == null )
                        return Utils.bool2Int( Core.getTaximeterData().getInCity() );
                    else
                        return Utils.bool2Int( true );
                } else {
                    if( TariffShifts.orderForSelectTariff == null )
                        return Utils.bool2Int( !Core.getTaximeterData().getOrderData().isCountry );
                    else
                        return Utils.bool2Int( !TariffShifts.orderForSelectTariff.isCountry );
                }
            }

            if(module.equalsIgnoreCase("BackFree")) {
                // The selected order exposes this as backWay, the current order as backFree.
                if( TariffShifts.orderForSelectTariff == null )
                    return Utils.bool2Int(Core.getTaximeterData().getOrderData().backFree);
                else
                    return Utils.bool2Int(TariffShifts.orderForSelectTariff.backWay);
            }

            if(module.equalsIgnoreCase("IsHourly")) {
                if( TariffShifts.orderForSelectTariff == null )
                    return Utils.bool2Int(Core.getTaximeterData().getOrderData().isHourly);
                else
                    return Utils.bool2Int(TariffShifts.orderForSelectTariff.isHourly);
            }
            if(module.equalsIgnoreCase("IsCountry")) {
                if( TariffShifts.orderForSelectTariff == null )
                    return Utils.bool2Int(Core.getTaximeterData().getOrderData().isCountry);
                else
                    return Utils.bool2Int(TariffShifts.orderForSelectTariff.isCountry);
            }
            if(module.equalsIgnoreCase("IsPrize")) {
                if( TariffShifts.orderForSelectTariff == null )
                    return Utils.bool2Int(Core.getTaximeterData().getOrderData().isPrizeOrder);
                else
                    return Utils.bool2Int(TariffShifts.orderForSelectTariff.isPrizeOrder);
            }
            if(module.equalsIgnoreCase("IsBorder")) {
                if( TariffShifts.orderForSelectTariff == null )
                    return Utils.bool2Int(Core.getTaximeterData().getOrderData().isBorderOrder);
                else
                    return Utils.bool2Int(TariffShifts.orderForSelectTariff.isBorderOrder);
            }
            if(module.equalsIgnoreCase("IsPrior")) {
                if( TariffShifts.orderForSelectTariff == null )
                    return Utils.bool2Int(Core.getTaximeterData().getOrderData().isPrior);
                else
                    return Utils.bool2Int(TariffShifts.orderForSelectTariff.isPrior);
            }
            if(module.equalsIgnoreCase("IsPersonal")) {
                if( TariffShifts.orderForSelectTariff == null )
                    return Utils.bool2Int(Core.getTaximeterData().getOrderData().isPersonalOrder);
                else
                    return Utils.bool2Int(TariffShifts.orderForSelectTariff.isPersonalOrder);
            }
            if(module.equalsIgnoreCase("WaitTime")) {
                // A set selected order always reports 0 here; otherwise the taximeter's wait
                // seconds are truncated to int.
                if( TariffShifts.orderForSelectTariff != null )
                    return 0;
                else
                    return (int) Core.getTaximeterData().getWaitTimeSec();
            }
            if(module.equalsIgnoreCase("HasCities")) {
                return Utils.bool2Int( Core.getTMService().getCityRanges().hasCities() );
            }
            if(module.equalsIgnoreCase("ClientGroupId")) {
                // Returns the raw group id, not passed through bool2Int like the flag modules.
                if( TariffShifts.orderForSelectTariff == null )
                    return Core.getTaximeterData().getOrderData().clientGroupId;
                else
                    return TariffShifts.orderForSelectTariff.clientGroupId;
            }
            if(module.equalsIgnoreCase("CreationWay")) {
                // Converted with getNumber, so the result is the creation way's numeric code.
                if( TariffShifts.orderForSelectTariff == null )
                    return Core.getTaximeterData().getOrderData().creationWay.getNumber();
                else
                    return TariffShifts.orderForSelectTariff.creationWay.getNumber();
            }
            if(module.equalsIgnoreCase("Now")||module.equalsIgnoreCase("SourceTime")) {
                // A positive sourceTime is added to the device clock as milliseconds before
                // conversion to seconds. Otherwise server time is shifted by the zone and DST
                // offsets, giving local wall-clock seconds rather than UTC: server time 1000000000
                // ms with a 3-hour zone offset (10800000 ms) and no DST gives 1010800.
                if( TariffShifts.orderForSelectTariff != null && TariffShifts.orderForSelectTariff.sourceTime > 0) {
                    int timeDeviation = TariffShifts.orderForSelectTariff.sourceTime;
                    return (int) ((System.currentTimeMillis()+timeDeviation)/1000);
                }
                else
                    return (int) ((Calendar.getInstance().get( Calendar.ZONE_OFFSET )+ Calendar.getInstance().get( Calendar.DST_OFFSET )+Core.getServerCurrentTimeMillis())/1000);
            }
        }

        return 0;
    }

    @Override
    public String onReadS(String module, String name) {
        if(name.equals("")) {
            // A set selected order has no city name here and yields the empty string.
            if(module.equalsIgnoreCase("CityName")) {
                if( TariffShifts.orderForSelectTariff == null )
                    return Core.getTaximeterData().getCityName();
                else
                    return "";
            }
            if(module.equalsIgnoreCase("ClientGroupName")) {
                if( TariffShifts.orderForSelectTariff == null )
                    return Core.getTaximeterData().getOrderData().clientGroupName;
                else
                    return TariffShifts.orderForSelectTariff.clientGroupName;
            }
            if(module.equalsIgnoreCase("Platform")) {
                // Constant, whichever order is in use.
                return "Android";
            }
        }

        return "";
    }

    @Override
    public float onReadF(String module, String name) {
        // No float values are exposed, so every read gives 0.
        return 0;
    }

    @Override
    public void onWriteS(String module, String name, String value) {
    }

    @Override
    public void onWriteI(String module, String name, int value) {
        if(name.equals("")) {
            // Only TariffId with an empty name is handled; the value goes straight to
            // TariffStorage.setTariffByShift with no range check.
            if(module.equalsIgnoreCase("TariffId")) {
                TariffStorage.setTariffByShift(value);
            }
        }
    }

    @Override
    public void onWriteF(String module, String name, float value) {
    }
}
