// Stands in for a media library's cue group (cuetext.CueGroupData), only passed along.
package cuetext

class CueGroupData
