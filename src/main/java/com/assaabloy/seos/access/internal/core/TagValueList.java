package com.assaabloy.seos.access.internal.core;

import com.assaabloy.seos.access.domain.SeosInputStream;
import com.assaabloy.seos.access.domain.SeosObject;
import com.assaabloy.seos.access.internal.util.HexUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The TLV objects of some data in the order read. Constructed objects (bit 6 of the first tag byte) are
 * listed and so are the objects inside them.
 */
public final class TagValueList {

    private final List<SeosObject> objects = new ArrayList<>();

    private TagValueList() {
    }

    public static TagValueList parse(byte[] data) {
        TagValueList list = new TagValueList();
        list.read(data);
        return list;
    }

    private void read(byte[] data) {
        SeosInputStream in = new SeosInputStream(data);
        SeosObject object;
        while ((object = in.readObject()) != null) {
            objects.add(object);
            if ((object.seosTag().toBytes()[0] & 0x20) != 0) {
                read(object.seosData());
            }
        }
    }

    public boolean contains(int tag) {
        return find(tag) != null;
    }

    /** Value of the first object with the tag, or null. */
    public byte[] getValue(int tag) {
        SeosObject object = find(tag);
        return object == null ? null : object.seosData();
    }

    private SeosObject find(int tag) {
        for (SeosObject object : objects) {
            if (object.seosTag().tag() == tag) {
                return object;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("TagValueList{");
        for (SeosObject object : objects) {
            text.append(object.seosTag()).append('=').append(HexUtils.toHex(object.seosData())).append(' ');
        }
        return text.append('}').toString();
    }
}
