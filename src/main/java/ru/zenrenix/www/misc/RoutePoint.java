/*
 * Models one route point as a mutable, serializable record: the place, the kind of point, whether
 * it is passed and, in combined orders, the part order and its progress. Screens read it for list
 * visibility, fast-button text and colours, while setStop marks it passed and publishes it on
 * Core.routeSubject so route listeners see the change. Equality compares coordinates and name, and
 * hashing uses only the coordinates.
 */
package ru.zenrenix.www.misc;

import android.content.Context;

import androidx.core.content.ContextCompat;

import org.osmdroid.util.GeoPoint;

import java.io.Serializable;

import ru.zenrenix.www.Core;
import ru.zenrenix.www.R;

/**
 * A point of an order's route: an address with its coordinates. In a combined order each point
 * belongs to a part order, where its client gets in or out, or is a stop.
 */
public class RoutePoint implements Serializable {

    /**
     * Point is the default kind; only Stop, GotIn and GotOut get a fast button and a label of
     * their own.
     */
    public enum PointType {
        Point,
        Stop,
        GotIn,
        GotOut;

        public boolean isStop() {
            return this == Stop;
        }

        public boolean isGotInOrGotOut() {
            return this == GotIn || this == GotOut;
        }
    }

    /**
     * Looked up by RoutePoints.getByID, which returns the first match; nothing here keeps ids
     * unique.
     */
    public int id;
    public PointType type = PointType.Point;
    public String name = "";
    public double lat;
    public double lon;
    // Time the point was passed, ms
    public long time;
    // The point is passed
    public boolean checked;
    // Part order of a combined order the point belongs to
    public int orderId;
    public String clientName = "";
    public String sourceAddress = "";
    public String destAddress = "";
    /**
     * Progress of the part order; getTextForButton picks the next step from it.
     */
    public Enums.GPRSOrderStateEnum gprsState = Enums.GPRSOrderStateEnum.None;
    // Order and place of the point in the taximeter's route
    public int routeOrderId;
    public int position;

    public RoutePoint() {
    }

    /**
     * The name is stored as given, so it may be null here; isEmpty and equals both allow for a
     * null name.
     */
    public RoutePoint(double lat, double lon, String name) {
        this.lat = lat;
        this.lon = lon;
        this.name = name;
    }

    /**
     * A track point with a time; its name stays empty.
     */
    public RoutePoint(double lat, double lon, long time) {
        this.lat = lat;
        this.lon = lon;
        this.time = time;
    }

    public RoutePoint(GeoPoint point, String name) {
        this(point.getLatitude(), point.getLongitude(), name);
    }

    /**
     * True only when both coordinates are exactly 0 and the name is null or empty, so a named
     * point at 0,0 is not empty.
     */
    public boolean isEmpty() {
        return isEmptyCoords() && (name == null || name.isEmpty());
    }

    /**
     * Only the exact pair 0,0 counts as missing; latitude 0 with longitude 37 does not.
     */
    public boolean isEmptyCoords() {
        return lat == 0 && lon == 0;
    }

    public GeoPoint getGeoPoint() {
        return new GeoPoint(lat, lon);
    }

    // Passed points leave the route list
    public boolean isVisible() {
        return !checked;
    }

    public boolean isVisibleFastButton() {
        return type.isStop() || type.isGotInOrGotOut();
    }

    /**
     * The driver stopped at this point: it is passed, and the taximeter's copy of the route learns
     * it through Core.routeSubject.
     */
    public void setStop() {
        // The flag is set before publishing, so subscribers already see the point as passed.
        checked = true;
        Core.routeSubject.onNext(this);
    }

    public String getTypeText() {
        switch (type) {
            case Stop:
                return Core.getString(R.string.route_point_stop);
            case GotIn:
                return Core.getString(R.string.route_point_got_in);
            case GotOut:
                return Core.getString(R.string.route_point_got_out);
            default:
                return "";
        }
    }

    /**
     * Stop and Point share the blue colour; only GotIn and GotOut get their own.
     */
    public int getTypeColor(Context context) {
        switch (type) {
            case GotIn:
                return ContextCompat.getColor(context, R.color.green_main);
            case GotOut:
                return ContextCompat.getColor(context, R.color.red_main);
            default:
                return ContextCompat.getColor(context, R.color.blue_main);
        }
    }

    /**
     * Text of the fast button: a stop, or the next step of the part order (with the corporate
     * protocol the client gets in at once, without "at place").
     */
    public String getTextForButton(boolean useCoorp) {
        // Stops ignore gprsState. Example: a part order in state Accepted shows at place, or got
        // in when useCoorp is true; in AtPlace it shows got in; any later state shows got out.
        if (type.isStop()) return Core.getString(R.string.route_point_stop);
        switch (gprsState) {
            case None:
            case Accepted:
                return Core.getString(useCoorp ? R.string.route_point_got_in : R.string.route_point_at_place);
            case AtPlace:
                return Core.getString(R.string.route_point_got_in);
            default:
                return Core.getString(R.string.route_point_got_out);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RoutePoint)) return false;
        RoutePoint p = (RoutePoint) o;
        // Coordinates are compared with ==, so points a tiny fraction apart differ. The name takes
        // part in equality but not in hashCode, which stays consistent because equal points always
        // have equal coordinates.
        return lat == p.lat && lon == p.lon && (name == null ? p.name == null : name.equals(p.name));
    }

    @Override
    public int hashCode() {
        return Double.hashCode(lat) * 31 + Double.hashCode(lon);
    }
}
