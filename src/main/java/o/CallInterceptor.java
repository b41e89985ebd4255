/*
 * Defines an interceptor contract: intercept gets a CallChain exposing the current request and
 * connection, and calling proceed hands a request onward and returns its CallResponse or throws
 * IOException.
 */
package o;

import java.io.IOException;

public interface CallInterceptor {
    public static final boolean begin = begin();

    static boolean begin() {
        // Touches Token so it is initialized together with this interface.
        Token instance = Token.INSTANCE;
        return true;
    }

    public final class Token {
        static final Token INSTANCE = new Token();

        private Token() {
        }
    }

    public interface CallChain {
        CallRequest request();

        CallConnection connection();

        CallResponse proceed(CallRequest request) throws IOException;
    }

    CallResponse intercept(CallChain chain) throws IOException;
}
