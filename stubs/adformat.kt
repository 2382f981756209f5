// Stands in for an ads SDK input type (adformat.FormatOptions), only passed along.
package adformat

class FormatOptions
