/*
 * Single method the activity component implements; calling it fills NewsActivity's injected
 * fields.
 */
package ru.zenrenix.www.news.newslist.presentation;

/**
 * Hilt entry point through which the component fills the injected fields of this activity.
 */
public interface NewsActivity_GeneratedInjector {
  void injectNewsActivity(NewsActivity newsActivity);
}
