/*
 * A concrete subclass that adds only a public no-argument constructor.
 */
package o;

class SignInHelper extends SignInBase
{

    public SignInHelper ()
    {
    }
}
