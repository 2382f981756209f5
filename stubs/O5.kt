// Stand-in for O5, a load error value of the Google Mobile Ads SDK.
package O5

class l_2
