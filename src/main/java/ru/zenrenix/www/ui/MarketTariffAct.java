/*
 * Opens a screen for one order's market tariff. show packs the order id and view type into the
 * intent, and onCreate reads them back. onCreate then picks the order from the current order or
 * the order lists and fills the caption with the tariff name and the body with the order's tariff
 * text. If no order with that id is found, the screen closes at once without drawing anything.
 */
package ru.zenrenix.www.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import ru.zenrenix.www.OrderListItem;
import ru.zenrenix.www.Orders;
import ru.zenrenix.www.R;
import ru.zenrenix.www.Storage.Market.MarketTariff;
import ru.zenrenix.www.Storage.Market.MarketsStorage;
import ru.zenrenix.www.misc.Enums;

/**
 * The market (OEC) tariff of an order: its name and the parameter values the order carries.
 */
public class MarketTariffAct extends CommonAct {
    private static final String EXTRA_ORDER_ID = "ORDER_ID";
    private static final String EXTRA_VIEW_TYPE = "VIEW_TYPE";

    public static void show(Context context, int orderId, Enums.OrderViewActEnum viewType) {
        Intent intent = new Intent(context, MarketTariffAct.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        // The enum goes in as a Serializable extra and onCreate casts it back, so this key must
        // always carry that enum type.
        intent.putExtra(EXTRA_VIEW_TYPE, viewType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_tariff);
        // A missing id defaults to 0, which the id check below then rejects unless the chosen
        // order has id 0.
        int orderId = getIntent().getIntExtra(EXTRA_ORDER_ID, 0);
        Enums.OrderViewActEnum viewType = (Enums.OrderViewActEnum) getIntent().getSerializableExtra(EXTRA_VIEW_TYPE);
        // The current order is kept apart from the order lists.
        OrderListItem order = viewType == Enums.OrderViewActEnum.CurrentOrder || Orders.getOrderById(orderId) == null
                ? Orders.getCurrentOrder() : Orders.getOrderById(orderId);
        // The fallback to the current order can yield a different order, so the ids are compared.
        // For example, if id 7 is in no list while the current order is 9, the screen closes.
        if (order == null || order.id != orderId) {
            finish();
            return;
        }
        // A null tariff, from an unknown market or tariff id, leaves the caption empty instead of
        // failing.
        MarketTariff tariff = MarketsStorage.getMarketTariff(order.creatorTaxiMarketId, order.marketTariffId);
        ((TextView) findViewById(R.id.tv_caption)).setText(tariff != null ? tariff.name : "");
        ((TextView) findViewById(R.id.tv_info)).setText(order.getOECTariffText(this));
    }
}
