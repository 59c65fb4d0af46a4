/*
 * Declares the one method through which a StartShiftFragment receives its injected dependencies.
 */
package ru.zenrenix.www.shiftlist;

public interface StartShiftFragment_GeneratedInjector {
  void injectStartShiftFragment(StartShiftFragment startShiftFragment);
}
