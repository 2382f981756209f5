// Stand-in for G7, a renamed Kotlin runtime exception (no when-branch matched), as AdHelpers throws it.
package G7

class d_2(i: Int, b: Byte) : RuntimeException()
