package ru.zenrenix.www.core.data.database.dao;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

public final class ClientDao_Impl implements ClientDao {
  private final RoomDatabase __db;

  public ClientDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
