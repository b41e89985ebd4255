/*
 * A button that holds a Link: setLink stores it, shows its label as the button text and centers
 * that text.
 */
package com.assaabloy.lorvotor.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import com.assaabloy.lorvotor.android.util.extradata.Link;

import androidx.appcompat.widget.AppCompatButton;

public class LinkButton extends AppCompatButton {
    public Link link;

    public LinkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Link getLink() {
        return link;
    }

    /**
     * The link must be non-null, because its label is read at once.
     */
    public void setLink(Link link) {
        this.link = link;
        this.setText(link.label);
        this.setGravity(Gravity.CENTER);
    }

}
