/*
 * Parses a KML file with SAX and turns each whitespace-separated coordinate tuple inside a
 * Placemark's coordinates element into an android Location, which it appends to locations.
 * startElement and endElement set and clear the flags inPlacemark, inCoordinates and inAccuracy.
 * characters reads text only while a placemark is open, splitting it into tuples and keeping a
 * partial tuple in buffer, since SAX may deliver one element's text over several calls. An
 * hAccuracy value is kept per placemark and copied onto locations parsed after it. Nothing clears
 * locations, so calling parse again on one handler appends to earlier results.
 */
package o;

import android.location.Location;

import com.telmeno.helpers.Log;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class KmlHandler extends DefaultHandler {
    private String buffer;
    /**
     * Zero means no accuracy is known; parseCoordinates sets an accuracy on a location only when
     * this is positive.
     */
    private float accuracy = 0.0f;
    private boolean inAccuracy = false;
    public Vector locations = new Vector();
    private boolean inCoordinates = false;
    private boolean inPlacemark = false;

    public KmlHandler() {
        this.buffer = new String();
    }

    private void parseCoordinates(String tuple) {
        if (!this.inCoordinates) {
            return;
        }
        // Values written with decimal commas: every second comma becomes a decimal point.
        if (tuple.matches(".*(,).*(,).*(,).*(,).*(,).*")) {
            // 44 is the code of ','. For "12,5,48,3,100,0" the commas sit at 2, 4, 7, 9 and 13;
            // the first, third and fifth become points, giving "12.5,48.3,100.0".
            int firstComma = tuple.indexOf(44, 0);
            int afterFirstComma = firstComma + 1;
            int thirdComma = tuple.indexOf(44, tuple.indexOf(44, afterFirstComma) + 1);
            int afterThirdComma = thirdComma + 1;
            int fifthComma = tuple.indexOf(44, tuple.indexOf(44, afterThirdComma) + 1);
            tuple = tuple.substring(0, firstComma) + "." + tuple.substring(afterFirstComma, thirdComma) + "." + tuple.substring(afterThirdComma, fifthComma) + "." + tuple.substring(fifthComma + 1);
        }
        // The pattern needs at least two commas, with at least one character before the first, one
        // between them and one after the second; any other tuple is logged and skipped.
        if (!tuple.matches(".*(.).*(,).*(.).*(,).*(.).*")) {
            Log.alwaysError(getClass().getName(), "Unexpected coordinates format: " + tuple);
            return;
        }
        try {
            // Tuples are read as longitude, latitude, altitude, as in KML; when no comma follows
            // the altitude, it runs to the end of the string.
            int longitudeEnd = tuple.indexOf(44, 0);
            double longitude = Double.parseDouble(tuple.substring(0, longitudeEnd));
            int latitudeStart = longitudeEnd + 1;
            int latitudeEnd = tuple.indexOf(44, latitudeStart);
            double latitude = Double.parseDouble(tuple.substring(latitudeStart, latitudeEnd));
            int altitudeStart = latitudeEnd + 1;
            int altitudeEnd = tuple.indexOf(44, altitudeStart);
            if (altitudeEnd < 0) {
                altitudeEnd = tuple.length();
            }
            double altitude = Double.parseDouble(tuple.substring(altitudeStart, altitudeEnd));
            Location location = new Location("KML");
            location.setLongitude(longitude);
            location.setLatitude(latitude);
            location.setAltitude(altitude);
            // Uses the accuracy read so far in this placemark, so an hAccuracy element affects
            // only tuples parsed after it.
            float placemarkAccuracy = this.accuracy;
            if (placemarkAccuracy > 0.0f) {
                location.setAccuracy(placemarkAccuracy);
            }
            this.locations.add(location);
        } catch (NumberFormatException e) {
            Log.alwaysError(getClass().getName(), "coordinates cannot be converted to Double: " + tuple + "; error: " + e.getMessage());
        }
    }

    @Override // org.xml.sax.helpers.DefaultHandler, org.xml.sax.ContentHandler
    public final void characters(char[] chars, int start, int length) {
        boolean placemarkOpen = this.inPlacemark;
        if (placemarkOpen && this.inCoordinates) {
            // Coordinate tuples are separated by whitespace; an unfinished tuple stays in the buffer for the next call.
            int end = length + start;
            int pos = start;
            int tokenStart = pos;
            while (true) {
                if (pos >= end) {
                    break;
                }
                char c = chars[pos];
                if (c != '\r' && c != '\n' && c != ' ') {
                    pos++;
                } else {
                    if (pos > tokenStart || this.buffer.length() > 0) {
                        if (pos > tokenStart) {
                            // The length includes the separator character at pos, which the trim
                            // below removes.
                            this.buffer = this.buffer.concat(new String(chars, tokenStart, (pos - tokenStart) + 1));
                        }
                        String trim = this.buffer.trim();
                        this.buffer = trim;
                        if (trim.length() > 0) {
                            parseCoordinates(this.buffer);
                        }
                        this.buffer = new String();
                    }
                    // Consecutive separators leave the buffer empty and pos equal to tokenStart,
                    // so they produce no tuple.
                    tokenStart = pos + 1;
                    pos++;
                }
            }
            // Text after the last separator may be a tuple split across calls, so it waits in
            // buffer until a later separator arrives.
            if (tokenStart < end) {
                this.buffer = this.buffer.concat(new String(chars, tokenStart, pos - tokenStart));
            }
        } else if (placemarkOpen && this.inAccuracy) {
            // Read only while a placemark is open; if the value fails to parse, accuracy keeps the
            // 0 set in startElement, so no accuracy is applied.
            String text = new String(chars, start, length);
            try {
                this.accuracy = Float.parseFloat(text);
            } catch (NumberFormatException e) {
                Log.alwaysWarn(getClass().getName(), "Cannot read the accuracy for the current placemark");
            }
        }
    }

    public final boolean parse(final String fileName) {
        if (fileName == null) {
            Log.alwaysError(getClass().getName(), "Error : null file name");
            return false;
        }
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Namespace awareness fills localName, which the element handlers compare against.
            factory.setNamespaceAware(true);
            try {
                // Turning off external general and parameter entities keeps the parser from
                // fetching content referenced outside the file.
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException | SAXException e) {
                // The parser does not support these features; it is used with its defaults.
            }
            // The parser calls startElement, characters and endElement on this handler; true means
            // the file was read with none of the exceptions below.
            factory.newSAXParser().parse(new File(fileName), this);
            return true;
        } catch (SAXException e) {
            Log.alwaysError(getClass().getName(), "Unable to get a parser instance for KML file or XML structure problem! " + e.getMessage());
            return false;
        } catch (ParserConfigurationException e) {
            Log.alwaysError(getClass().getName(), "Unable to get a parser instance for KML file, indeed! " + e.getMessage());
            return false;
        } catch (FactoryConfigurationError e) {
            Log.alwaysError(getClass().getName(), "Unable to get an XML parser: " + e.getMessage());
            return false;
        } catch (IOException e) {
            Log.alwaysError(getClass().getName(), "Error while reading KML file: " + e.getMessage());
            return false;
        }
    }

    @Override // org.xml.sax.helpers.DefaultHandler, org.xml.sax.ContentHandler
    public final void endElement(String uri, String localName, String qName) {
        if (localName.equalsIgnoreCase("coordinates")) {
            this.inCoordinates = false;
            String trim = this.buffer.trim();
            this.buffer = trim;
            if (trim.length() > 0) {
                parseCoordinates(this.buffer);
            }
        }
        if (localName.equalsIgnoreCase("Placemark")) {
            this.inPlacemark = false;
            // Resets accuracy so the next placemark does not inherit this one's value.
            this.accuracy = 0.0f;
        }
        if (localName.equalsIgnoreCase("hAccuracy")) {
            this.inAccuracy = false;
        }
    }

    @Override // org.xml.sax.helpers.DefaultHandler, org.xml.sax.ContentHandler
    public final void startElement(String uri, String localName, String qName, Attributes attributes) {
        if (localName.equalsIgnoreCase("coordinates")) {
            this.inCoordinates = true;
            return;
        }
        if (localName.equalsIgnoreCase("Placemark")) {
            this.inPlacemark = true;
        } else if (localName.equalsIgnoreCase("hAccuracy")) {
            this.inAccuracy = true;
            this.accuracy = 0.0f;
        }
    }
}
