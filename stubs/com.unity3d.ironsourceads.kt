// Stands in for an ads SDK's init types (com.unity3d.ironsourceads), only passed along.
package com.unity3d.ironsourceads

interface InitListener
class InitRequest
