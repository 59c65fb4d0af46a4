/*
 * Maps market order class numbers 0 to 3 to constants with localized display names; unknown
 * numbers become None, whose text is empty.
 */
package ru.zenrenix.www.Storage.Distrib;

import ru.zenrenix.www.Core;
import ru.zenrenix.www.R;

public enum  MarketOrderClassEnum {
    None(0),
    Economy(1),
    Comfort(2),
    Business(3);

    private int number;

    MarketOrderClassEnum(int number) {
        this.number = number;
    }

    public int getNumber() {
        return this.number;
    }

    /**
     * Any number not listed, such as 7, falls back to None.
     */
    public static MarketOrderClassEnum value(int number){
        for (MarketOrderClassEnum item : values()) {
            if(item.getNumber() == number){
                return item;
            }
        }
        return None;
    }

    @Override
    public String toString() {
        // Looking the constant up again by its own number always finds the same constant.
        switch (value(number)){
            case Economy: return  Core.getString(R.string.distrib_market_order_class_economy);
            case Comfort: return  Core.getString(R.string.distrib_market_order_class_comfort);
            case Business: return  Core.getString(R.string.distrib_market_order_class_business);
            case None: return "";
            default:return super.toString();
        }
    }
}
