package internal;

// A reader this device knows: one it has connected to before, by its address.

public final class ReaderEntry {
    private final String address;

    public ReaderEntry(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
