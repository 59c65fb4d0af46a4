package ru.zenrenix.www.Storage.Attributes;

import java.util.ArrayList;

/**
 * List of attributes with their descriptions and current values.
 */
public class Attributes extends ArrayList<Attribute> {
}
