package ru.zenrenix.www.map.tmnavigator.data

/**
 * The server answered that no route could be built between the points.
 */
class GetRouteException : Exception()
