// Stands in for an ads SDK input type (adrequest.RequestInput), only passed along.
package adrequest

class RequestInput
