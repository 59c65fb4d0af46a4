package ru.zenrenix.www.Storage.Attributes;

import java.util.ArrayList;

/**
 * Attribute values as the server sends and receives them.
 */
public class GlobalAttributes extends ArrayList<GlobalAttribute> {
}
