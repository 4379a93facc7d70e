/*
 * Stand-in for the TopOn (anythink) ad network SDK (ad services are not rebuilt here): the status
 * of a loaded ad, giving the info of the ad that filled.
 */
package g.a.c.b;

public class c_2 {

    private final b_2 topAdInfo;

    public c_2(b_2 topAdInfo) {
        this.topAdInfo = topAdInfo;
    }

    public b_2 a() {
        return topAdInfo;
    }
}
