/*
 * Describes a navigation app by its display name, the package names it may be found under and its
 * enum value, and builds a launch Intent for either one route point or several; both Intent
 * builders may throw.
 */
package ru.zenrenix.www.interfaces;

import android.content.Context;
import android.content.Intent;

import ru.zenrenix.www.misc.Enums;
import ru.zenrenix.www.misc.RoutePoint;
import ru.zenrenix.www.misc.RoutePoints;

public interface NavigatorApp {
    String getName(Context context);
    String[] getPackageName(Context context);
    Intent getIntent(Context context, RoutePoint point, int runningType) throws Exception;
    Intent getIntent(Context context, RoutePoints points, int runningType) throws Exception;
    Enums.NavigatorAppEnum getAppEnum();
}
