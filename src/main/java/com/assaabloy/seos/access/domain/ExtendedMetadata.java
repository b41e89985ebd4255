/*
 * Holds an optional reference id and a list of lock service codes, and converts them to and from
 * DER bytes. The Builder creates instances and range-checks the codes. parseContent decodes bytes
 * and feeds the same Builder with checking turned off. encode writes up to two implicitly
 * context-tagged fields, tag 0 for the id and tag 1 for the codes.
 */
package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.internal.util.HexUtils;
import com.assaabloy.seos.access.internal.util.StreamUtils;
import com.assaabloy.seos.access.util.SeosException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1OutputStream;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.util.Strings;

public class ExtendedMetadata {
    /**
     * This is 2^24 - 1, so a valid code runs from 1 to 16777215 inclusive.
     */
    private static final int LOCK_SERVICE_CODE_MAX_VALUE = 16777215;
    private static final int LOCK_SERVICE_CODE_TAG = 1;
    private static final int REFERENCE_ID_TAG = 0;
    private final List<Integer> lockServiceCodes;
    private final String referenceId;

    /**
     * build passes the stored list to the instance as is, and lockServiceCodes() returns that same
     * list.
     */
    public static class Builder {
        private List<Integer> lockServiceCodes;
        private String referenceId;

        public Builder withReferenceId(String referenceId) {
            this.referenceId = referenceId;
            return this;
        }

        public Builder withLockServiceCodes(List<Integer> lockServiceCodes) {
            return withLockServiceCodes(lockServiceCodes, true);
        }

        /**
         * Copies the codes into a new list, so later changes to the caller's list are not seen.
         * With validate set, a code of zero or less or above the maximum throws SeosException.
         * Without it such codes are dropped, so [5, 0, 16777216] becomes [5]. Null clears the
         * codes, and a null element fails on unboxing.
         */
        private Builder withLockServiceCodes(List<Integer> data, boolean validate) {
            if (data != null) {
                this.lockServiceCodes = new ArrayList();
                for (Integer i : data) {
                    if (i.intValue() > 0 && i.intValue() <= ExtendedMetadata.LOCK_SERVICE_CODE_MAX_VALUE) {
                        this.lockServiceCodes.add(i);
                    } else if (validate) {
                        // The list was replaced before the loop, so after this throw the builder
                        // keeps the codes accepted so far.
                        throw new SeosException("Invalid lock service code: " + i);
                    }
                }
            } else {
                this.lockServiceCodes = null;
            }
            return this;
        }

        public ExtendedMetadata build() {
            return new ExtendedMetadata(this.referenceId, this.lockServiceCodes);
        }
    }

    private ExtendedMetadata(String referenceId, List<Integer> lockServiceCodes) {
        this.referenceId = referenceId;
        this.lockServiceCodes = lockServiceCodes;
    }

    public String referenceId() {
        return this.referenceId;
    }

    public List<Integer> lockServiceCodes() {
        return this.lockServiceCodes;
    }

    /**
     * Writes the reference id first and then the codes. With neither set, the result is an empty
     * array.
     */
    byte[] encode() {
        ASN1OutputStream asn1Writer = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            asn1Writer = ASN1OutputStream.create(byteArrayOutputStream, ASN1Encoding.DER);
            String referenceId = this.referenceId;
            // A null, empty or whitespace-only id is omitted. Otherwise it is a UTF8String
            // implicitly tagged [0], so "AB" encodes as 80 02 41 42.
            if (referenceId != null && referenceId.trim().length() != 0) {
                asn1Writer.writeObject(new DERTaggedObject(false, 0, new DERUTF8String(referenceId())).toASN1Primitive());
            }
            List<Integer> list = this.lockServiceCodes;
            // The codes form a DER SEQUENCE of INTEGERs, and its full encoding is wrapped in an
            // OCTET STRING tagged [1]. For [1] that gives 81 05 30 03 02 01 01.
            if (list != null && list.size() > 0) {
                ASN1EncodableVector elementList = new ASN1EncodableVector();
                for (Integer num : this.lockServiceCodes) {
                    elementList.add(new ASN1Integer(num.intValue()));
                }
                ASN1Primitive sequence = new DERSequence(elementList);
                asn1Writer.writeObject(new DERTaggedObject(false, 1, new DEROctetString(sequence.getEncoded())));
            }
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException("Failed to DER encode extended metadata", e);
        } finally {
            StreamUtils.close(byteArrayOutputStream);
        }
    }

    /**
     * Reads top-level tagged objects until readObject returns null at the end of the data, and
     * passes each one's content as an octet string. An object that is not tagged, or whose content
     * is not a DEROctetString, fails the cast. Empty input gives both fields null.
     */
    static ExtendedMetadata parseContent(byte[] extendedMetadata) {
        Builder builder = new Builder();
        ASN1InputStream inputStream = null;
        try {
            inputStream = new ASN1InputStream(extendedMetadata);
            while (true) {
                ASN1TaggedObject sequence = (ASN1TaggedObject) inputStream.readObject();
                if (sequence == null) {
                    break;
                }
                ASN1Encodable baseObject = sequence.getBaseObject();
                readExtendedMetadataField(builder, sequence, (DEROctetString) (baseObject instanceof ASN1Primitive ? (ASN1Primitive) baseObject : baseObject.toASN1Primitive()));
            }
        } catch (IOException e) {
            throw new SeosException("Failed to read extended metadata from stream, data: " + HexUtils.toHex(extendedMetadata), e);
        } finally {
            StreamUtils.close(inputStream);
        }
        return builder.build();
    }

    // Tag 0 holds the reference id, tag 1 a DER sequence of lock service codes
    private static void readExtendedMetadataField(Builder builder, ASN1TaggedObject sequence, ASN1OctetString sequenceData) {
        // A repeated tag overwrites the earlier value, and other tags are ignored. Tag 1 content
        // is parsed again as ASN.1. If it is a sequence, each INTEGER is cut to its low 32 bits
        // and other elements are skipped. The codes are then set without validation, so
        // out-of-range codes are dropped.
        if (sequence.getTagNo() == 0) {
            builder.withReferenceId(Strings.fromUTF8ByteArray(sequenceData.getOctets()));
        } else if (sequence.getTagNo() == 1) {
            ASN1InputStream inputStream = null;
            try {
                inputStream = new ASN1InputStream(sequenceData.getOctets());
                Object inputObject = inputStream.readObject();
                if (inputObject instanceof ASN1Sequence) {
                    List<Integer> lockServiceCodes = new ArrayList<>();
                    for (ASN1Encodable element : (ASN1Sequence) inputObject) {
                        if (element instanceof ASN1Integer) {
                            lockServiceCodes.add(Integer.valueOf(new BigInteger(((ASN1Integer) element).getValue().toByteArray()).intValue()));
                        }
                    }
                    builder.withLockServiceCodes(lockServiceCodes, false);
                }
            } catch (IOException e) {
                throw new SeosException("Failed to read lock service code from data: " + sequenceData, e);
            } finally {
                StreamUtils.close(inputStream);
            }
        }
    }
}
