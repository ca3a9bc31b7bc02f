/*
 * Holds a shared UTF-8 Charset constant that is resolved once, when the class initializes.
 */
package unnamed;

import java.nio.charset.Charset;

public abstract class Charsets {
    public static final Charset UTF8 = Charset.forName("UTF-8");
}
