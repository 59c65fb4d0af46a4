/*
 * The result of an accept or release request for a reserved car, pairing the reservation type with
 * the server's result code.
 */
package ru.zenrenix.www.Network;

import ru.zenrenix.www.Storage.Cars.ReservationCarType;

/**
 * Answer to accepting or releasing a reserved car: result 0 is success, other values are the
 * server's warnings.
 */
public class ReservedCarResult {
  public final ReservationCarType type;
  public final int result;

  public ReservedCarResult(ReservationCarType type, int result) {
    this.type = type;
    this.result = result;
  }
}
