// Stands in for an ad-mediation SDK's ad info and error (com.unity3d.mediation), only passed along.
package com.unity3d.mediation

class LevelPlayAdError
class LevelPlayAdInfo
