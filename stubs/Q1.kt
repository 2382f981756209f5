// Stand-in for Q1, a renamed library class that AdHelpers only instantiates.
package Q1

class s_2
