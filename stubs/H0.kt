// Stands in for an obfuscated library type (package H0).
package H0

class f_2
