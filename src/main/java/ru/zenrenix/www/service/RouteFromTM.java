/*
 * Mutable data holder with no behaviour; code in this package fills and reads its fields directly.
 */
package ru.zenrenix.www.service;

/**
 * The last route of the order calculated by the server (TM): its distances in km and the id of
 * the request that asked for it.
 */
class RouteFromTM {
    int reqId;
    boolean success;
    float totalDist;
    float cityDist;
    float countryDist;
}
