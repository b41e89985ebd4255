/*
 * Feeds XML strings to MobileKeyExtraDataXmlHandler and checks the parsed extra data: the logo
 * address, the links with their types, URIs and icons, and a link button built from one link. It
 * also checks two failure cases. A document whose root is not the extra data element gives null.
 * Truncated XML surfaces as an IOException.
 */
package com.assaabloy.lorvotor.android.util.extradata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.LayoutInflater;


import com.assaabloy.lorvotor.android.component.LinkButton;
import com.assaabloy.lorvotor.android.component.ViewFactory;
import com.fennevio.lorvotor.android.v3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MobileKeyExtraDataXmlHandlerTest {

    private static MobileKeyExtraData parse(String xml) throws IOException {
        // The handler parses a stream, so the string is encoded as UTF-8 bytes first.
        return MobileKeyExtraDataXmlHandler.parseExtraData(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void extraDataLinksBecomeLinkButtons() throws IOException {
        MobileKeyExtraData data = parse("<mobileKeyExtraData><font><color>#FF0000</color></font>"
                + "<logo>https://example.com/logo.png</logo><links>"
                + "<link><type>PhoneCall</type><label>Desk</label><address>+4612345</address></link>"
                + "<link><type>URL</type><label>Site</label><address>https://example.com</address></link>"
                + "<link><type>Fax</type><label>Other</label><address>x</address></link>"
                + "</links></mobileKeyExtraData>");

        assertEquals("https://example.com/logo.png", data.getArtworkUrl());
        List<Link> links = data.getLinks();
        // A link with an unrecognized type is kept in the list rather than dropped, so all three
        // links come back in document order.
        assertEquals(3, links.size());
        assertEquals(Link.Type.PHONE, links.get(0).type);
        // A phone link's URI is its address with a tel: prefix, while a web link's URI is the
        // address unchanged.
        assertEquals("tel:+4612345", links.get(0).getUri());
        assertEquals(Link.Type.WEB, links.get(1).type);
        assertEquals("https://example.com", links.get(1).getUri());
        // The unknown type has no icon and reports 0 as its icon resource.
        assertEquals(Link.Type.UNKNOWN, links.get(2).type);
        assertEquals(0, links.get(2).getLinkIcon());

        Context context = RuntimeEnvironment.getApplication();
        context.setTheme(R.style.Theme_AppCompat_Light);
        // The button shows the link's label and keeps the same Link object it was built from.
        LinkButton button = ViewFactory.buildLinkButton(links.get(0), LayoutInflater.from(context), 0, context);
        assertEquals("Desk", button.getText().toString());
        assertEquals(links.get(0), button.getLink());
        assertEquals(R.drawable.ic_phone, links.get(0).getLinkIcon());
    }

    @Test
    public void noExtraDataElementGivesNullAndBrokenXmlThrows() throws IOException {
        // A document without the extra data root gives null even though it holds an element the
        // handler reads elsewhere.
        assertNull(parse("<other><logo>x</logo></other>"));
        try {
            parse("<mobileKeyExtraData><links>");
            // fail() runs only if the truncated document parses without throwing.
            fail();
        } catch (IOException expected) {
        }
    }
}
