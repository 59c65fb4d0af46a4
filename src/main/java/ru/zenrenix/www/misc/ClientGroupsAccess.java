/*
 * Wraps a single ServerSettings.FieldAccess, which starts as a new instance rather than null.
 */
package ru.zenrenix.www.misc;

import ru.zenrenix.www.ServerSettings;

/**
 * Who may see the client name of the orders of one client group.
 */
public class ClientGroupsAccess {
    public ServerSettings.FieldAccess access = new ServerSettings.FieldAccess();
}
