/*
 * Stand-in for the TopOn (anythink) ad network SDK (ad services are not rebuilt here): a load
 * error with its message.
 */
package g.a.c.b;

public class p {

    private final String message;

    public p(String message) {
        this.message = message;
    }

    public String c() {
        return message;
    }
}
