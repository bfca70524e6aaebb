/*
 * Function type taking five arguments and returning one result.
 */
package unnamed;

import kotlin.Function;

public interface Function5 extends Function
{
    Object invoke(final Object first, final Object second, final Object third, final Object fourth, final Object fifth);
}
