/*
 * Holds a label, an address and a type for a link. A type name string is mapped to one of three
 * kinds, each carrying an icon resource. The address is turned into a URI and a view intent, with
 * phone numbers given the tel scheme.
 */
package com.assaabloy.lorvotor.android.util.extradata;

import com.fennevio.lorvotor.android.v3.R;

public class Link {

    public enum Type {
        /**
         * UNKNOWN has 0 as its icon id, so getLinkIcon returns 0 for any link whose type name was
         * not recognized.
         */
        WEB("URL", R.drawable.ic_website), PHONE("PhoneCall", R.drawable.ic_phone), UNKNOWN("N/A", 0);

        public int iconResourceId() {
            return iconResourceId;
        }

        public String typeName() {
            return typeName;
        }

        private final String typeName;
        private final int iconResourceId;

        Type(final String typeName, final int iconResourceId) {
            this.typeName = typeName;
            this.iconResourceId = iconResourceId;
        }
    }

    public String label;
    public Link.Type type;
    public String address;

    public Link() {
        this.type = Type.UNKNOWN;
    }

    public void setType(final String typeName) {
        // Resetting to UNKNOWN first means any name that matches no constant, including null,
        // leaves the type UNKNOWN; the match is case-sensitive, so "PhoneCall" gives PHONE but
        // "phonecall" does not.
        this.type = Type.UNKNOWN;
        for (Type t : Type.values()) {
            if (t.typeName().equals(typeName)) {
                this.type = t;
            }
        }
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public void setAddress(final String address) {
        this.address = address;
    }

    public int getLinkIcon() {
        return this.type.iconResourceId();
    }

    public String getUri() {
        // Only phone links get a scheme prefix, e.g. "123" becomes "tel:123"; web and unknown
        // links return the address unchanged.
        if (this.type == Type.PHONE) {
            return "tel:" + this.address;
        } else {
            return this.address;
        }
    }

    /** Whether the link's type is one the app knows how to open. */
    public boolean isKnownType() {
        return this.type != Type.UNKNOWN;
    }

    /** Opens the link: a web page in the browser, a phone number in the dialer. */
    public android.content.Intent getLinkIntent() {
        return new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(getUri()));
    }
}
