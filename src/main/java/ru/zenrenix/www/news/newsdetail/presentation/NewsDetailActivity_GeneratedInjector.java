/*
 * The activity component implements this; Hilt_NewsDetailActivity casts its component to it inside
 * inject.
 */
package ru.zenrenix.www.news.newsdetail.presentation;

/**
 * Hilt entry point through which the component fills the injected fields of this activity.
 */
public interface NewsDetailActivity_GeneratedInjector {
  void injectNewsDetailActivity(NewsDetailActivity newsDetailActivity);
}
