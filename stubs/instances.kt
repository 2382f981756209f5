// Stands in for a renamed library's instance types (instances): a dependency-injection instance holder.

package instances

class InstanceHolder(@JvmField val instance: Any?)
