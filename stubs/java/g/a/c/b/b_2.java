/*
 * Stand-in for the TopOn (anythink) ad network SDK (ad services are not rebuilt here): info about
 * the ad that filled: eCPM, network firm id and ad source id.
 */
package g.a.c.b;

public class b_2 {

    private final double ecpm;
    private final int networkFirmId;
    private final String adSourceId;

    public b_2(double ecpm, int networkFirmId, String adSourceId) {
        this.ecpm = ecpm;
        this.networkFirmId = networkFirmId;
        this.adSourceId = adSourceId;
    }

    public double a() {
        return ecpm;
    }

    public int b() {
        return networkFirmId;
    }

    public String c() {
        return adSourceId;
    }
}
