/*
 * Declares a single method that fills a MenuProfilePanel's dependencies.
 */
package ru.zenrenix.www.view;

public interface MenuProfilePanel_GeneratedInjector {
  void injectMenuProfilePanel(MenuProfilePanel menuProfilePanel);
}
