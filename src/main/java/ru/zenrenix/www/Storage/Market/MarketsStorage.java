package ru.zenrenix.www.Storage.Market;

import android.util.SparseArray;

import java.util.ArrayList;

import ru.zenrenix.www.Storage.Zone.ZonePath;
import ru.zenrenix.www.Storage.Zone.Zones;

/**
 * Tariffs, zones and zone paths of the taxi markets the orders come from, by market id.
 */
public class MarketsStorage {

    private static final SparseArray<Market> markets = new SparseArray<>();

    public static void setMarketData(int marketId, ArrayList<MarketTariff> tariffs, Zones zones, ArrayList<ZonePath> zonePaths) {
        Market market = new Market();
        market.tariffs = tariffs != null ? tariffs : new ArrayList<>();
        market.zones = zones != null ? zones : new Zones();
        market.zonePaths = zonePaths != null ? zonePaths : new ArrayList<>();
        markets.put(marketId, market);
    }

    public static void clearMarketData() {
        markets.clear();
    }

    /**
     * Null when the market or its tariff is unknown.
     */
    public static MarketTariff getMarketTariff(int marketId, int tariffId) {
        Market market = markets.get(marketId);
        if (market == null) return null;
        for (MarketTariff tariff : market.tariffs) {
            if (tariff.id == tariffId) return tariff;
        }
        return null;
    }

    /**
     * An unknown market has no zones.
     */
    public static Zones getZonesByMarketId(int marketId) {
        Market market = markets.get(marketId);
        return market != null ? market.zones : new Zones();
    }

    /**
     * Null when the market is unknown.
     */
    public static ArrayList<ZonePath> getZonesPathsById(int marketId, int groupId) {
        Market market = markets.get(marketId);
        if (market == null) return null;
        ArrayList<ZonePath> out = new ArrayList<>();
        for (ZonePath path : market.zonePaths) {
            if (path.groupId == groupId) out.add(path);
        }
        return out;
    }

    /**
     * A copy of the market tariff with the parameter values the order carries, written as
     * "code=value" pairs separated by ";". Parameters the order does not name keep their values.
     */
    public static MarketTariff parseMarketTariffParamsValues(int marketId, int tariffId, String params) {
        MarketTariff tariff = getMarketTariff(marketId, tariffId);
        if (tariff == null) return null;

        MarketTariff out = new MarketTariff();
        out.id = tariff.id;
        out.name = tariff.name;
        out.exec = tariff.exec;
        out.cities = tariff.cities;
        for (MarketTariffParam param : tariff.tariffParams) {
            out.tariffParams.add(param.copy());
        }

        for (String pair : params.split(";")) {
            int separator = pair.indexOf('=');
            if (separator <= 0) continue;
            String code = pair.substring(0, separator).trim();
            String value = pair.substring(separator + 1).trim();
            for (MarketTariffParam param : out.tariffParams) {
                if (param.code.equalsIgnoreCase(code)) {
                    param.value = value;
                }
            }
        }
        return out;
    }

    private static class Market {
        ArrayList<MarketTariff> tariffs;
        Zones zones;
        ArrayList<ZonePath> zonePaths;
    }
}
