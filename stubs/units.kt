// Stands in for a renamed standard library's unit value (units.UnitValue).
package units

object UnitValue { @JvmField val INSTANCE: Any = Unit }
