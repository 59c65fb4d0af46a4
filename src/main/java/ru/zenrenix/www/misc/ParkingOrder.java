/*
 * Immutable, serializable pair naming a free order and the park it belongs to.
 */
package ru.zenrenix.www.misc;

import java.io.Serializable;

/**
 * A free order of a park that the driver may ask for.
 */
public class ParkingOrder implements Serializable {
    public final int parkId;
    public final int orderId;

    public ParkingOrder(int parkId, int orderId) {
        this.parkId = parkId;
        this.orderId = orderId;
    }
}
