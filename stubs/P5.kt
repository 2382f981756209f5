// Stand-in for P5, the reward item of the Google Mobile Ads SDK.
package P5

class a_2
