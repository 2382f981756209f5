// Stand-in for the open-measurement ad SDK's partner descriptor (renamed).
package partners

class AdPartner
