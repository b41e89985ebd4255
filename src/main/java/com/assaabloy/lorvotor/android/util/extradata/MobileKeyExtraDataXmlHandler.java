/*
 * Turns mobile key extra-data XML into a MobileKeyExtraData. parseExtraData sets up a SAX reader
 * and turns off external entities where the parser allows it. It then streams the input through
 * this handler and returns what the handler built. startElement opens sections and resets the text
 * buffer, and characters fills that buffer. endElement uses the boolean flags to decide which
 * field the finished text belongs to.
 */
package com.assaabloy.lorvotor.android.util.extradata;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for the mobile key extra data section
 * 
 */
public class MobileKeyExtraDataXmlHandler extends DefaultHandler {

    // XML sections
    private static final String TAG_MOBILE_EXTRA_DATA = "mobileKeyExtraData";
    private static final String TAG_FONT = "font";
    private static final String TAG_COLOR = "color";
    private static final String TAG_LOGO = "logo";
    private static final String TAG_PHOTO_ID = "photo-id";
    private static final String TAG_LINKS = "links";
    private static final String TAG_LINK = "link";
    private static final String TAG_TYPE = "type";
    private static final String TAG_LABEL = "label";
    private static final String TAG_ADDRESS = "address";

    private final static Logger LOGGER = LoggerFactory.getLogger(MobileKeyExtraDataXmlHandler.class);

    /**
     * Nesting flags: font and links open only directly inside mobileKeyExtraData, and link opens
     * only inside links. Each flag is cleared by its own end tag.
     */
    private boolean mInsideMobileExtraData = false;
    private boolean mInsideFont = false;
    private boolean mInsideLinks = false;
    private boolean mInsideLink = false;

    /**
     * A new builder is made on every start tag, so in endElement it holds only the text since the
     * last opening tag. For leaf elements that is all of their text.
     */
    private StringBuilder mCurrentValue = null;
    private Link mCurrentLink;

    /**
     * A fresh list is made on each links start tag and handed over on its end tag, so a later
     * links section replaces earlier links.
     */
    private List<Link> mLinksArray;

    /**
     * Stays null until a mobileKeyExtraData start tag is seen, so XML without it makes
     * parseExtraData return null. downloadAndCacheExtraData then skips the disk write.
     */
    private MobileKeyExtraData mExtraData = null;

    /**
     * Returns the parsed extra data set.
     * 
     * @return the parsed extra data
     */
    public MobileKeyExtraData getExtraData() {
        return mExtraData;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {

        mCurrentValue = new StringBuilder();

        if (mInsideMobileExtraData) {
            startInsideMobileExtraData(qName);
        } else if (!mInsideFont && !mInsideLinks && !mInsideLink && qName.equals(TAG_MOBILE_EXTRA_DATA)) {
            mInsideMobileExtraData = true;
            mExtraData = new MobileKeyExtraData();
        }
    }

    private void startInsideMobileExtraData(String qName) {
        // Sections are one level deep: a font or links tag inside an open section, or any unknown
        // tag, changes nothing.
        if (!mInsideFont && !mInsideLinks && !mInsideLink) {
            if (qName.equals(TAG_FONT)) {
                mInsideFont = true;
            } else if (qName.equals(TAG_LINKS)) {
                mInsideLinks = true;
                mLinksArray = new ArrayList<Link>();
            }

            // we ignore the tag if we are not in a link/font section, and the tag does not starts 
            // another section
        } else if (!mInsideFont && mInsideLinks && !mInsideLink) {
            // A link opens only directly inside links, never inside another link or font.
            if (qName.equals(TAG_LINK)) {
                mInsideLink = true;

                LOGGER.debug("Creating new link");
                mCurrentLink = new Link();
            }
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {

        // End tags outside the root are ignored, along with their text.
        if (!mInsideMobileExtraData) {
            return;
        }

        // Surrounding whitespace is dropped, so " #336699 " with a newline becomes "#336699"
        // before parsing.
        String value = mCurrentValue.toString().trim();

        if (mInsideFont) {
            // The font flag is checked first, so while font is open every end tag goes to
            // endIndsideFont.
            endIndsideFont(qName, value);
        } else if (!mInsideLinks && !mInsideLink) { // we are directly inside <mobileKeyExtraData>
            
            // After the root closes, later elements are ignored unless another root start tag
            // appears, which replaces mExtraData with a new object.
            if (qName.equals(TAG_MOBILE_EXTRA_DATA)) {
                mInsideMobileExtraData = false;
            
            } else if (qName.equals(TAG_LOGO)) {
                try {
                    // setArtworkUrl turns a malformed URL, an empty one included, into
                    // IllegalArgumentException. Catching it keeps the previous value and lets
                    // parsing go on.
                    mExtraData.setArtworkUrl(value);
                } catch (IllegalArgumentException e) {
                    LOGGER.warn("Malformed configure URL in mobile key: '" + value + "', default value used");
                }
            
            } else if (qName.equals(TAG_PHOTO_ID)) {
                try {
                    mExtraData.setPhotoIdUrl(value);
                } catch (IllegalArgumentException e) {
                    LOGGER.warn("Malformed configure URL in mobile key: '" + value + "', default value used");
                }
            }

        } else if (mInsideLinks) {
            endInsideMobileExtraDataAndLinks(qName, value);
        }
    }

    private void endIndsideFont(String qName, String value) {
        if (!mInsideLinks && !mInsideLink) {        // we are in <font> section (here we know that <links> & <link> have been closed)
            
            if (qName.equals(TAG_FONT)) {
                mInsideFont = false;
            
            } else if (qName.equals(TAG_COLOR)) {
                try {
                    // Color.parseColor throws IllegalArgumentException for strings it does not
                    // know, so the default black stays.
                    mExtraData.parseFontColor(value);
                } catch (IllegalArgumentException e) {
                    LOGGER.warn("Malformed font color in mobile key: " + value + ", default value used");
                }
            }
        }
    }

    private void endInsideMobileExtraDataAndLinks(String qName, String value) {
        if (!mInsideLink) {                        // we are inside <links>, but not inside one of the <link>'s
           
            if (qName.equals(TAG_LINKS)) {
                mInsideLinks = false;

                mExtraData.setLinks(mLinksArray);
            }

        } else { // <link> (inside <links>)
            // Field tags count at any depth inside a link, so a type nested in another tag inside
            // a link still sets its type.
            if (qName.equals(TAG_TYPE)) {
                mCurrentLink.setType(value);
                
            } else if (qName.equals(TAG_LABEL)) {
                mCurrentLink.setLabel(value);
                
            } else if (qName.equals(TAG_ADDRESS)) {
                mCurrentLink.setAddress(value);
            
            } else if (qName.equals(TAG_LINK)) {
                mInsideLink = false;
                // A link is added only when its end tag arrives, so an unclosed link is never
                // stored.
                mLinksArray.add(mCurrentLink);
            }
            
            // We only have those 4 cases for TAGs inside <link>, skip all others
        }
    }

    @Override
    public void characters(char ch[], int start, int length) throws SAXException {
        // SAX may deliver one text node in several calls, so the pieces are appended rather than
        // replaced.
        mCurrentValue.append(ch, start, length);
    }

    /**
     * Static method for parsing the cached or downloaded extra data XML.
     * 
     * @param inputStream
     *            XML data to parse
     * @return an instance of extra data
     * @throws IOException
     *             if data is malformed
     */
    public static MobileKeyExtraData parseExtraData(final InputStream inputStream) throws IOException {
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            disableExternalEntities(xr);

            MobileKeyExtraDataXmlHandler xmlHandler = new MobileKeyExtraDataXmlHandler();
            xr.setContentHandler(xmlHandler);

            // Parser SAXExceptions are wrapped in IOException below, while IOExceptions from the
            // stream pass straight to the caller.
            xr.parse(new InputSource(inputStream));

            return xmlHandler.getExtraData();

        } catch (SAXException e) {
            throw new IOException("Failed to parse mobile keys extra data from cache: " + e.getMessage(), e);
        } catch (ParserConfigurationException e) {
            throw new IOException("Failed to parse mobile keys extra data from cache: " + e.getMessage(), e);
        }
    }

    // Turns off resolving of external entities where the parser supports it
    private static void disableExternalEntities(XMLReader xr) {
        try {
            // An unsupported feature raises a SAXException subclass, which is logged, and parsing
            // then goes ahead with the parser's default behaviour.
            xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
        } catch (SAXException e) {
            LOGGER.debug("Parser does not support disabling external general entities");
        }
        try {
            xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException e) {
            LOGGER.debug("Parser does not support disabling external parameter entities");
        }
    }

}
