/*
 * Hilt_AlarmAct casts its component to this type and calls injectAlarmAct once per instance.
 */
package ru.zenrenix.www.ui;

/**
 * Hilt entry point through which the component fills the injected fields of this activity.
 */
public interface AlarmAct_GeneratedInjector {
  void injectAlarmAct(AlarmAct alarmAct);
}
