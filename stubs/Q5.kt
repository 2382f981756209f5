// Stand-in for Q5, a message value of the Google Mobile Ads SDK.
package Q5

class d_2
