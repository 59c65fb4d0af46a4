/*
 * Routes every variable read and write of the tariff script to TaximeterData, choosing by module
 * and name with case-insensitive matching. A non-empty name always takes the named-variable branch
 * first, so a taximeter value such as Sum is reached only with an empty name. The three read
 * methods split by type into ints, strings and floats, and order fields are read through
 * getOrderData at each call. Writes change sums, bill parts, buttons and sounds on the shared
 * data, and a float PlayPrice write is the only call that goes to mediaWrapper.
 */
package ru.zenrenix.www;

import ru.zenrenix.www.core.presentation.media.MediaWrapper;
import ru.zenrenix.www.interfaces.IExtReadWriterVM;
import ru.zenrenix.www.service.TaximeterData;
import ru.zenrenix.www.utils.Utils;

/**
 * Gives the tariff script the taximeter's data. A value with a name is a variable of the script
 * kept by the taximeter (module Temp, ExtConst or TaxmExtra); a value with an empty name is the
 * taximeter's own value named by the module. Unknown values read as 0 or "" and writes to them
 * are ignored, as in TariffShiftExtReadWriter.
 */
public class TariffExtReadWriter implements IExtReadWriterVM {
    private final TaximeterData data;
    private final MediaWrapper mediaWrapper;

    public TariffExtReadWriter(TaximeterData data, MediaWrapper mediaWrapper) {
        this.data = data;
        this.mediaWrapper = mediaWrapper;
    }

    @Override
    public int onReadI(String module, String name) {
        // With a name, only Temp, ExtConst and TaxmExtra are looked up; any other module gives 0
        // without checking the taximeter's own values.
        if (!name.isEmpty()) {
            if (module.equalsIgnoreCase("Temp")) return data.getTempInteger(name);
            if (module.equalsIgnoreCase("ExtConst")) return data.getExtConstInteger(name);
            if (module.equalsIgnoreCase("TaxmExtra")) return data.getTaxmExtraInt(name);
            return 0;
        }
        // Flags are returned as ints through Utils.bool2Int, and each order flag below is read
        // fresh from data.getOrderData().
        if (module.equalsIgnoreCase("InCity")) return Utils.bool2Int(data.getInCity());
        if (module.equalsIgnoreCase("CityId")) return data.getCityId();
        if (module.equalsIgnoreCase("ZoneId")) return data.getZoneId();
        if (module.equalsIgnoreCase("TariffId")) return data.getTariffId();
        // Wait time and speed are narrowed by a cast to int; for a fractional value the cast
        // truncates toward zero, e.g. 12.9 becomes 12.
        if (module.equalsIgnoreCase("WaitTime")) return (int) data.getWaitTimeSec();
        if (module.equalsIgnoreCase("MovingTime")) return data.getMovingTimeSec();
        if (module.equalsIgnoreCase("TripTime")) return data.getTripTimeSec();
        if (module.equalsIgnoreCase("Speed")) return (int) data.getSpeed();
        if (module.equalsIgnoreCase("BackFree")) return Utils.bool2Int(data.getOrderData().backFree);
        if (module.equalsIgnoreCase("IsHourly")) return Utils.bool2Int(data.getOrderData().isHourly);
        if (module.equalsIgnoreCase("IsCountry")) return Utils.bool2Int(data.getOrderData().isCountry);
        if (module.equalsIgnoreCase("IsPrize")) return Utils.bool2Int(data.getOrderData().isPrizeOrder);
        if (module.equalsIgnoreCase("IsBorder")) return Utils.bool2Int(data.getOrderData().isBorderOrder);
        if (module.equalsIgnoreCase("IsPrior")) return Utils.bool2Int(data.getOrderData().isPrior);
        if (module.equalsIgnoreCase("IsPersonal")) return Utils.bool2Int(data.getOrderData().isPersonalOrder);
        if (module.equalsIgnoreCase("ClientGroupId")) return data.getOrderData().clientGroupId;
        return 0;
    }

    @Override
    public String onReadS(String module, String name) {
        // Same split as onReadI: a named read only sees script variables, and an unknown module
        // gives an empty string.
        if (!name.isEmpty()) {
            if (module.equalsIgnoreCase("Temp")) return data.getTempString(name);
            if (module.equalsIgnoreCase("ExtConst")) return data.getExtConstString(name);
            if (module.equalsIgnoreCase("TaxmExtra")) return data.getTaxmExtraString(name);
            return "";
        }
        if (module.equalsIgnoreCase("CityName")) return data.getCityName();
        if (module.equalsIgnoreCase("ZoneName")) return data.getZoneName();
        if (module.equalsIgnoreCase("ClientGroupName")) return data.getOrderData().clientGroupName;
        if (module.equalsIgnoreCase("LastClickButton")) return data.getCodeLastClickButton();
        // Platform is a constant, not a TaximeterData value.
        if (module.equalsIgnoreCase("Platform")) return "Android";
        return "";
    }

    @Override
    public float onReadF(String module, String name) {
        // Named float reads use the same three modules; anything else reads as 0.
        if (!name.isEmpty()) {
            if (module.equalsIgnoreCase("Temp")) return data.getTempFloat(name);
            if (module.equalsIgnoreCase("ExtConst")) return data.getExtConstFloat(name);
            if (module.equalsIgnoreCase("TaxmExtra")) return data.getTaxmExtraFloat(name);
            return 0;
        }
        if (module.equalsIgnoreCase("Sum")) return data.getSum();
        if (module.equalsIgnoreCase("TotalSum")) return data.getTotalSum();
        if (module.equalsIgnoreCase("HandSum")) return data.getCurHandSum();
        // The distances are cast to float, so large or very precise values can lose digits.
        if (module.equalsIgnoreCase("Distance")) return (float) data.getTripDistance();
        if (module.equalsIgnoreCase("MovingDistance")) return (float) data.getMovingDistance();
        if (module.equalsIgnoreCase("DistDelta")) return data.getDistDelta();
        return 0;
    }

    @Override
    public void onWriteS(String module, String name, String value) {
        // A named string write only stores Temp variables; ExtConst and TaxmExtra writes and other
        // modules are dropped.
        if (!name.isEmpty()) {
            if (module.equalsIgnoreCase("Temp")) data.setTempString(name, value);
            return;
        }
        // The chain runs at most one branch, and unknown modules are ignored without error; bill
        // parts are passed on as the given strings with no parsing here.
        if (module.equalsIgnoreCase("BillCode")) data.addBillCode(value);
        else if (module.equalsIgnoreCase("BillText")) data.addBillText(value);
        else if (module.equalsIgnoreCase("BillValue")) data.addBillValue(value);
        else if (module.equalsIgnoreCase("BillSum")) data.addBillSum(value);
        else if (module.equalsIgnoreCase("NewButton")) data.newButton(value);
        else if (module.equalsIgnoreCase("SelectButton")) data.setLastSelectButton(value);
        else if (module.equalsIgnoreCase("ButtonText")) data.setTextLastSelectButton(value);
        else if (module.equalsIgnoreCase("ButtonIcon")) data.setIconLastSelectButton(value);
        else if (module.equalsIgnoreCase("SumStr")) data.setSumStr(value);
        else if (module.equalsIgnoreCase("ExtraInfo")) data.setTaximeterExtraInfo(value);
    }

    @Override
    public void onWriteI(String module, String name, int value) {
        // Named int writes only store Temp variables, as in onWriteS.
        if (!name.isEmpty()) {
            if (module.equalsIgnoreCase("Temp")) data.setTempInteger(name, value);
            return;
        }
        // Boolean settings arrive as ints where any nonzero value is true, e.g. 2 or -1 enables
        // and 0 disables.
        if (module.equalsIgnoreCase("ButtonEnabled")) data.setEnableLastSelectButton(value != 0);
        else if (module.equalsIgnoreCase("ButtonVisible")) data.setVisibleLastSelectButton(value != 0);
        else if (module.equalsIgnoreCase("ButtonLongClick")) data.setLongClickLastSelectButton(value != 0);
        else if (module.equalsIgnoreCase("FreeWaitingTime")) data.setFreeWaingTime(value);
        else if (module.equalsIgnoreCase("ZonesPathGroupId")) data.setZonesPathGroupId(value);
        else if (module.equalsIgnoreCase("PlaySound")) data.playSoundById(value);
    }

    @Override
    public void onWriteF(String module, String name, float value) {
        // Named float writes only store Temp variables.
        if (!name.isEmpty()) {
            if (module.equalsIgnoreCase("Temp")) data.setTempFloat(name, value);
            return;
        }
        // Sum, TotalSum and HandSum are the values onReadF returns, so a script can read, change
        // and write them back.
        if (module.equalsIgnoreCase("Sum")) data.setSum(value);
        else if (module.equalsIgnoreCase("TotalSum")) data.setTotalSum(value);
        else if (module.equalsIgnoreCase("HandSum")) data.setCurHandSum(value);
        else if (module.equalsIgnoreCase("PlayPrice")) mediaWrapper.playPrice(value);
    }
}
