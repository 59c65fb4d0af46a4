/*
 * Hilt_TMService casts its component to this type inside inject().
 */
package ru.zenrenix.www.service;

/**
 * Hilt entry point through which the component fills the injected fields of this service.
 */
public interface TMService_GeneratedInjector {
  void injectTMService(TMService tMService);
}
