/*
 * Displays the contact screen. Two text views get formatted resource strings with a URL resource
 * inserted into each, and Linkify turns the web addresses in them into tappable links. The
 * remaining methods give BaseFragment the navigation item, the class-name tag and the title.
 */
package com.assaabloy.lorvotor.android.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.assaabloy.lorvotor.android.BaseFragment;
import com.assaabloy.lorvotor.android.R;

public class ContactFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contactview, container, false);

        final TextView contactText = view.findViewById(R.id.app_contact_text);
        // The text is set before addLinks because Linkify scans whatever text the view holds at
        // that moment.
        contactText.setText(getString(R.string.contact_application_txt, getString(R.string.contact_url)));
        Linkify.addLinks(contactText, Linkify.WEB_URLS);

        final TextView faqText = view.findViewById(R.id.faq_text);
        faqText.setText(getString(R.string.faq_detail,getString(R.string.faq_url)));
        Linkify.addLinks(faqText,Linkify.WEB_URLS);

        return view;
    }

    public static Intent getActivityIntent(final Context context) {
        return new Intent(context, ContactFragment.class);
    }

    @Override
    public Integer getMenuItem(boolean locked) {
        return R.id.nav_item_contact;
    }

    @Override
    public String createTag() {
        return generateFragmentTag();
    }

    public static String generateFragmentTag() {
        // The class name serves as the tag, so createTag and static lookups agree.
        return ContactFragment.class.getName();
    }

    @Override
    public int getTitleResourceId() {
        return R.string.contact;
    }

    @Override
    public boolean shouldDisplayLogo() {
        return false;
    }

}
