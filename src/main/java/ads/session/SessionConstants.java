/*
 * Declares NONE, set to zero in a static initializer.
 */
package ads.session;

public abstract class SessionConstants extends SessionBase {

    public static final int NONE;

    static {
        NONE = 0;
    }
}
