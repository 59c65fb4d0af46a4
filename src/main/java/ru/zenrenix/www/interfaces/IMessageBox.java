/*
 * Reports only whether the queue is empty and how many entries it holds. It offers no way to add
 * or take entries.
 */
package ru.zenrenix.www.interfaces;

/**
 * Queue of messages kept until they can be sent or answered.
 */
public interface IMessageBox {
    boolean isEmpty();
    int getSize();
}
