// Stand-in for S1, an ad load listener of the Google Mobile Ads SDK.
package S1

interface x_2
