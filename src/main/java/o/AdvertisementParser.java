/*
 * Splits a raw advertisement byte array into length-type-data structures and looks them up by
 * type. parse walks the bytes once, and each structure's length byte tells it where the next
 * structure starts; filter and findFirst then scan that list in order and leave it unchanged.
 */
package o;

import java.util.Arrays;
import java.util.Iterator;

public abstract class AdvertisementParser {
    /**
     * Builds a new list of every structure whose type equals adType, in their original order; the
     * list is empty, never null, when none match.
     */
    public static AdStructureList filter(AdStructureList advertisements, int adType) {
        AdStructureList result = new AdStructureList();
        Iterator<AdStructure> it = advertisements.iterator();
        while (it.hasNext()) {
            AdStructure advertisement = it.next();
            if (advertisement.adType == adType) {
                result.add(advertisement);
            }
        }
        return result;
    }

    public static AdStructure findFirst(AdStructureList advertisements, int adType) {
        Iterator<AdStructure> it = advertisements.iterator();
        while (it.hasNext()) {
            AdStructure advertisement = it.next();
            if (advertisement.adType == adType) {
                return advertisement;
            }
        }
        // No match gives null, not an exception.
        return null;
    }

    public static AdStructureList parse(byte[] advertisement) {
        AdStructureList adStructureList = new AdStructureList();
        int structureStartIndex = 0;
        while (structureStartIndex < advertisement.length) {
            int structureStartIndex2 = structureStartIndex + 1;
            // Each structure is a length byte, which counts the type byte plus the data, followed
            // by the type byte; a zero length or zero type ends the loop.
            byte adStructureLength = advertisement[structureStartIndex];
            if (adStructureLength == 0) {
                break;
            }
            int adType = advertisement[structureStartIndex2] & 0xff;
            if (adType == 0) {
                break;
            }
            // For bytes {2, 1, 6, 0}: length 2, type 1, data copied from index 2 up to 3 gives
            // {6}, and the next structure starts at 3, where the zero length stops parsing.
            int structureStartIndex3 = structureStartIndex2 + adStructureLength;
            try {
                byte[] adData = Arrays.copyOfRange(advertisement, structureStartIndex2 + 1, structureStartIndex3);
                adStructureList.add(new AdStructure(adStructureLength, adType, adData));
                structureStartIndex = structureStartIndex3;
            } catch (ArrayIndexOutOfBoundsException e) {
                throw new UnsupportedOperationException("Advertisement does not respect AD type format, thus cannot be correctly parsed");
            }
        }
        return adStructureList;
    }
}
