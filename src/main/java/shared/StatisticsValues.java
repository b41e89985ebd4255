package shared;

// How the statistics and MEL events of the Origo layer put a text value into their entries.

public final class StatisticsValues {
    private StatisticsValues() {
    }

    /** @return the value as an entry value; a missing value becomes empty text, never null */
    public static String toEntryValue(String value) {
        return value != null ? value : "";
    }
}
