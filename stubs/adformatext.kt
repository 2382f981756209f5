// Stands in for an ads SDK input type (adformatext.ExtendedFormatOptions), only passed along.
package adformatext

class ExtendedFormatOptions
