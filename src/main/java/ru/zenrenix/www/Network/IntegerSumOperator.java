/*
 * Adds two boxed Integer values as a BinaryOperator; a null argument fails on unboxing.
 */
package ru.zenrenix.www.Network;

import java.util.function.BinaryOperator;

public final class IntegerSumOperator implements BinaryOperator<Integer> {
  @Override public final Integer apply(Integer x, Integer y) {
    return x + y;
  }
}
