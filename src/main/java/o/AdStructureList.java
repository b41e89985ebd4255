package o;

import java.util.ArrayList;

/**
 * The AD structures of an advertisement in the order they were sent.
 */
public final class AdStructureList extends ArrayList<AdStructure> {
}
