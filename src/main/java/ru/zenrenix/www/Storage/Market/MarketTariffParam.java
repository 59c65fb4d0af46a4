package ru.zenrenix.www.Storage.Market;

import java.io.Serializable;

/**
 * One parameter of a market tariff: its code in the script, its type (MarketTariffParamType) and
 * its value as text.
 */
public class MarketTariffParam implements Serializable {
    public String code = "";
    public int type;
    public String value = "";

    MarketTariffParam copy() {
        MarketTariffParam param = new MarketTariffParam();
        param.code = code;
        param.type = type;
        param.value = value;
        return param;
    }
}
