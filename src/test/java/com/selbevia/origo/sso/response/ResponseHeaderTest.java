package com.selbevia.origo.sso.response;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

public class ResponseHeaderTest {

    /** A header without its fields, as a reply that leaves them out reads, still goes into a set. */
    @Test
    public void headerWithoutFieldsHashes() {
        Set<ResponseHeader> headers = new HashSet<>();
        headers.add(new ResponseHeader());
        assertEquals(1, headers.size());
    }
}
