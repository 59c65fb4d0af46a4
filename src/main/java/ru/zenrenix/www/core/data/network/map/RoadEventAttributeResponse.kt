package ru.zenrenix.www.core.data.network.map

data class RoadEventAttributeResponse(val id: Int,
                                      val booleanValue: Boolean,
                                      val numberValue: Float,
                                      val stringValue: String,
                                      val doubleValue: Double = 0.0) {
  // falls back to the float value when no double value is set
  val numberValueCommon: Double
    get() {
        // A stored double of exactly 0.0 counts as unset, so a real zero falls back to
        // numberValue.
        return if (doubleValue == 0.0) numberValue.toDouble() else doubleValue
    }
}
