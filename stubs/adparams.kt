// Stands in for an ads SDK input type (adparams.ParamsInput), only passed along.
package adparams

class ParamsInput
