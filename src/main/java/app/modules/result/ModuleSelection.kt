/*
 * All three fields start at 0, so no choice has been made yet.
 */
package app.modules.result

/** The versions found for a module and the choice made: 0 none, -1 local, 1 remote. */
class ModuleSelection {
    var localVersion = 0
    var remoteVersion = 0
    var selection = 0
}
