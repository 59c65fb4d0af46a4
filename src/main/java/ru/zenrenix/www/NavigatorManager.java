/*
 * Turns a RoutePoints list into RoutePointParcelables for one of three targets: the TM navigator
 * screen, an outside app, or the point picker. Every entry point ends in startNavigator or
 * navigate. startNavigator first drops points without coordinates, and trims the route to its
 * source when the destinations may not be shown. navigate picks the TM navigator or a geo intent
 * by the saved navigator app.
 */
package ru.zenrenix.www;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultLauncher;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ru.zenrenix.www.core.presentation.map.RoutePointParcelable;
import ru.zenrenix.www.core.presentation.map.RoutePointTypeParcelable;
import ru.zenrenix.www.core.presentation.navigation.RouterMediatorImpl;
import ru.zenrenix.www.misc.Enums;
import ru.zenrenix.www.misc.RoutePoint;
import ru.zenrenix.www.misc.RoutePoints;
import ru.zenrenix.www.utils.Logger;

/**
 * Starts the navigator chosen in the settings: the built-in TM navigator, or an outside app through
 * a geo link (to the chosen app's package). With several points and a picker launcher, the driver first picks the point.
 */
public class NavigatorManager {

    /**
     * points: the route (null for free navigation); isVisibleDest: the driver may see the points after
     * the source; state: the order's state, before the client is inside only the source counts.
     */
    public static void startNavigator(Context context, RoutePoints points, boolean isVisibleDest,
                                      Enums.OrderState state, ActivityResultLauncher<Intent> launcher) {
        if (!Preferences.isUseNavigator()) {
            Core.showToast(R.string.navigator_not_selected);
            return;
        }
        RoutePoints route = new RoutePoints();
        if (points != null) {
            for (RoutePoint point : points) {
                if (!point.isEmptyCoords()) route.add(point);
            }
        }
        // With isVisibleDest true and state None, Inside or Border, the whole route is kept. Any
        // other state, or isVisibleDest false, keeps only the first point. state must not be null.
        boolean onlySource = !isVisibleDest || (!state.isNone() && !state.isInside() && !state.isBorder());
        if (onlySource && route.size() > 1) {
            RoutePoint source = route.get(0);
            route.clear();
            route.add(source);
        }
        // The picker opens only when there is a choice. A caller without a launcher, or a route of
        // 0 or 1 points, navigates at once.
        if (launcher != null && route.size() > 1) {
            RouterMediatorImpl.INSTANCE.navigateToRoutePointPicker(context, toParcelables(route), launcher);
        } else {
            navigate(context, toParcelables(route));
        }
    }

    /**
     * The route of the current order; choosePoint lets the driver pick one of its points first.
     */
    public static void startNavigatorWithOrderRoute(Context context, boolean choosePoint, ActivityResultLauncher<Intent> launcher) {
        Enums.OrderState state = Core.isTaximeterNotNull() ? Core.getTaximeterData().getOrderState() : Enums.OrderState.None;
        startNavigator(context, Core.getOrderRoute(), true, state, choosePoint ? launcher : null);
    }

    /**
     * Started by the order itself: to the source when the order is taken, along the route when the
     * client is inside.
     */
    public static void startAutomaticNavigator(Context context, Enums.OrderState state, ActivityResultLauncher<Intent> launcher) {
        if (!Preferences.isUseNavigator()) return;
        RoutePoints route = Core.getOrderRoute();
        // Once the client is inside, the source is dropped and None is passed, so all remaining
        // points are kept. For example, A, B, C becomes B, C, which opens the picker when a
        // launcher is given.
        if (state.isInside() && route.size() > 1) {
            route.remove(0);
        }
        startNavigator(context, route, true, state.isInside() ? Enums.OrderState.None : state, launcher);
    }

    // The point the driver picked
    public static void onRoutePointPickerResult(Context context, RoutePointParcelable point) {
        if (point == null) return;
        List<RoutePointParcelable> route = new ArrayList<>();
        // The picked point becomes a one-point route of type Finish, so any target navigates
        // straight to it.
        route.add(new RoutePointParcelable(point.getId(), RoutePointTypeParcelable.Finish.INSTANCE,
                point.getAddress(), point.getLatitude(), point.getLongitude()));
        navigate(context, route);
    }

    private static void navigate(Context context, List<RoutePointParcelable> route) {
        // An empty route always goes to the TM navigator, with false as its last argument, because
        // a geo link needs a point.
        if (Preferences.getNavigatorApp() == Enums.NavigatorAppEnum.TMNavigator || route.isEmpty()) {
            RouterMediatorImpl.INSTANCE.navigateToTmNavigator(context, route, !route.isEmpty());
            return;
        }
        RoutePointParcelable target = route.get(route.size() - 1);
        // Only the last point is sent. Locale.US keeps a dot as the decimal mark: for example,
        // 55.75, 37.62 gives geo:55.750000,37.620000?q=55.750000,37.620000.
        String geo = String.format(Locale.US, "geo:%f,%f?q=%f,%f", target.getLatitude(), target.getLongitude(),
                target.getLatitude(), target.getLongitude());
        try {
            // NEW_TASK lets a context that is not an Activity start the app. setPackage limits the
            // link to the chosen app, so a missing app ends in the catch below.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(geo)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .setPackage(Preferences.getNavigatorApp().getPackageName()));
        } catch (ActivityNotFoundException e) {
            Logger.error(e);
            Core.showToast(R.string.navigator_not_found);
        }
    }

    // First point the start, last the finish, the others stops
    private static List<RoutePointParcelable> toParcelables(RoutePoints route) {
        List<RoutePointParcelable> list = new ArrayList<>();
        for (int i = 0; i < route.size(); i++) {
            RoutePoint point = route.get(i);
            RoutePointTypeParcelable type;
            // The last index is tested first, so a one-point route is a Finish, not a Start. For
            // example, three points give Start, Stop(1) and Finish, with ids 0, 1 and 2.
            if (i == route.size() - 1) type = RoutePointTypeParcelable.Finish.INSTANCE;
            else if (i == 0) type = RoutePointTypeParcelable.Start.INSTANCE;
            else type = new RoutePointTypeParcelable.Stop(i);
            list.add(new RoutePointParcelable(i, type, point.name, point.lat, point.lon));
        }
        return list;
    }
}
