/*
 * Gson TypeToken that keeps the ArrayList<Integer> element type available despite erasure.
 */
package o;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class IntegerListToken extends TypeToken<ArrayList<Integer>> {
}
