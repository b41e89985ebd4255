package com.assaabloy.lorvotor.android.util.extradata;

import android.graphics.Color;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Class carrying additional extra data about a mobile key.
 * 
 */
public class MobileKeyExtraData {

    public static final String DEFAULT_FONT_COLOR = "#000000";

    private String artworkUrl;
    private String photoIdUrl;
    /**
     * Black by default, and it stays so until a valid color string is parsed.
     */
    private int fontColor = Color.parseColor(DEFAULT_FONT_COLOR);

    private List<Link> links = new ArrayList<Link>();

    public String getArtworkUrl() {
        return artworkUrl;
    }

    public boolean hasArtworkUrl() {
        return artworkUrl != null;
    }

    public String getPhotoIdUrl() {
        return photoIdUrl;
    }

    public boolean hasPhotoIdUrl() {
        return photoIdUrl != null;
    }

    public int getFontColor() {
        return fontColor;
    }

    /**
     * Returns the live list, not a copy, so callers share it with this object.
     */
    public List<Link> getLinks() {
        return links;
    }

    void setLinks(List<Link> links) {
        this.links = links;
    }

    /**
     * Setter used when a configuration URL has been parsed from the XML tag 'logo'.
     * 
     * @param artworkUrl
     */
    void setArtworkUrl(String artworkUrl) {
        // The URL is built only to validate the string. On failure the field keeps its previous
        // value (null if it was never set) and the caller gets IllegalArgumentException.
        try {
            new URL(artworkUrl);
            this.artworkUrl = artworkUrl;
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Setter used when a configuration URL has been parsed from the XML tag 'photo-id'.
     * 
     * @param photoIdUrl
     */
    void setPhotoIdUrl(String photoIdUrl) {
        // Same validation as setArtworkUrl.
        try {
            new URL(photoIdUrl);
            this.photoIdUrl = photoIdUrl;
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Setter used when a string has been parsed from the XML tag 'color'. The string must be
     * a valid Android color definition (as defined in android.graphics.Color.parseColor).
     * 
     * @param colorString
     *            Android color string.
     */
    void parseFontColor(String colorString) {
        // parseColor throws IllegalArgumentException for an unknown color string, which leaves the
        // previous color in place.
        fontColor = Color.parseColor(colorString);
    }
}
