package internal;

// A Bluetooth address (six hex octets, colon separated) as the number the unlock statistics record.

public final class MacAddress {
    private MacAddress() {
    }

    /** @return the address's 48 bits as a Long; 0 when the text is no hex address */
    public static Long toNumber(String address) {
        String digits = address.replace(":", "").replace("-", "");
        if (digits.isEmpty() || digits.length() > 12) {
            return 0L;
        }
        try {
            return Long.parseLong(digits, 16);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
