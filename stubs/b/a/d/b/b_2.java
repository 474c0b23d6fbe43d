// Stand-in for the TopOn ad SDK (ad services are not rebuilt here): the info of a shown ad.
package b.a.d.b;

public class b_2 {
    private final String placementId;

    public b_2(String placementId) {
        this.placementId = placementId;
    }

    // the ad source id
    public String a() {
        return placementId;
    }

    // the currency
    public String b() {
        return "USD";
    }

    // the eCPM
    public double c() {
        return 0;
    }

    // the network firm id
    public int d() {
        return 0;
    }

    // the placement id
    public String e() {
        return placementId;
    }
}
