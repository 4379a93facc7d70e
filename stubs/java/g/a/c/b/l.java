/*
 * Stand-in for the TopOn (anythink) ad network SDK (ad services are not rebuilt here): network
 * info handed to a banner listener callback the stand-ins never fire. It carries nothing.
 */
package g.a.c.b;

public class l {
}
