/*
 * An empty abstract class that declares no state or behaviour of its own.
 */
package ads.session

abstract class SessionBase
