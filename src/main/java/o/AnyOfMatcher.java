/*
 * Hamcrest matcher that accepts a value when the inherited matchesAny check succeeds over its
 * combined matchers, and describes itself by joining their descriptions with "or". Instances come
 * only from anyOf, which packs two matchers into a list.
 */
package o;

import java.util.ArrayList;
import java.util.List;

import org.hamcrest.Description;
import org.hamcrest.Matcher;

public final class AnyOfMatcher<T> extends CombiningMatcher<T> {
    private AnyOfMatcher(Iterable<Matcher<? super T>> iterable) {
        super(iterable);
    }

    @Override
    public final boolean isMatch(Object obj) {
        return matchesAny(obj);
    }

    @Override
    public final void describeTo(Description description) {
        super.describeTo(description, "or");
    }

    public static <T> AnyOfMatcher<T> anyOf(Matcher<T> matcher, Matcher<? super T> matcher2) {
        // The list keeps the given order, first matcher then second, which sets the order used for
        // checking and description.
        List arrayList = new ArrayList<>();
        arrayList.add(matcher);
        arrayList.add(matcher2);
        return new AnyOfMatcher<>(arrayList);
    }
}
