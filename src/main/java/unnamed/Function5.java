package unnamed;

/**
 * Function taking exactly five arguments, all passed as Object.
 */
public interface Function5 extends FunctionBase
{
    Object invoke(final Object first, final Object second, final Object third, final Object fourth, final Object fifth);
}
