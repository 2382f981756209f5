// Stands in for an ad-mediation SDK's reward (com.unity3d.mediation.rewarded), only passed along.
package com.unity3d.mediation.rewarded

class LevelPlayReward
