/*
 * Six accessors, one read and one write for each value kind (int, String, float), each keyed by a
 * module and name pair. Implementations decide where the values are kept.
 */
package ru.zenrenix.www.interfaces;

/**
 * Reads and writes the outside values that a tariff script asks for by module and name.
 */
public interface IExtReadWriterVM {
    int onReadI(String module, String name);
    String onReadS(String module, String name);
    float onReadF(String module, String name);
    void onWriteS(String module, String name, String value);
    void onWriteI(String module, String name, int value);
    void onWriteF(String module, String name, float value);
}
