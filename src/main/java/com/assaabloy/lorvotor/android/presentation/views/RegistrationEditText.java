/*
 * Keeps an editable field holding a registration code: letter-or-digit groups of four joined by
 * dashes, up to 19 characters. The view listens to its own text, so every edit, including
 * setRegistrationCode, passes through afterTextChanged, which rebuilds invalid text into
 * upper-case dashed groups. normalizeCode separately upper-cases, strips and truncates a code when
 * it is read out or set.
 */
package com.assaabloy.lorvotor.android.presentation.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Locale;
import java.util.Objects;

public class RegistrationEditText extends AppCompatEditText implements TextWatcher {
    public RegistrationEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(this);
    }

    /**
     * Matches the 19-character limit used elsewhere in the class: four groups of four plus three
     * dashes.
     */
    public int getInviteCodeTotalCount() {
        return 19;
    }

    public final String normalizeCode(String code) {
        // Keeps letters, digits and any dash-punctuation character; everything else, spaces
        // included, is removed after upper-casing.
        String base = code.toUpperCase(Locale.US).replaceAll("[^a-zA-Z0-9\\p{Pd}]", "");

        if (base.length() > 19) {
            base = base.substring(0, 19);
        }

        return base;
    }

    public String getRegistrationCode() {
        Editable text = getText();
        Objects.requireNonNull(text);
        return normalizeCode(text.toString().trim());
    }

    public void setRegistrationCode(String code) {
        setText(normalizeCode(code));
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

        // Valid input is up to 19 characters: groups of four letters or digits separated by dashes
        boolean success = editable.length() <= 19;
        // Dashes belong at indices 4, 9 and 14, where (i + 1) % 5 is zero; lower-case letters
        // still pass this check.
        for (int i = 0; i < editable.length(); i++) {
            if (i > 0 && (i + 1) % 5 == 0) {
                success &= '-' == editable.charAt(i);
            } else {
                success &= Character.isLetterOrDigit(editable.charAt(i));
            }
        }

        if (!success) {
            int length = editable.length();
            // At most 16 letters or digits are kept; unused slots stay char zero and are skipped
            // below.
            char[] tmp = new char[16];

            int uuidIndex = 0;
            for (int i = 0; i < editable.length(); i++) {
                if (uuidIndex >= 16) {
                    break;
                }

                char c = editable.charAt(i);

                if (Character.isLetterOrDigit(c)) {
                    tmp[uuidIndex++] = Character.toUpperCase(c);
                }
            }

            StringBuilder formatted = new StringBuilder();
            for (int i = 0; i < 16; i++) {
                if (tmp[i] != (char) 0) {
                    formatted.append(tmp[i]);

                    // A dash follows indices 3, 7 and 11, so "abcd1" fails the check at index 4
                    // and becomes "ABCD-1".
                    if (i > 0 && i < 15 && (i + 1) % 4 == 0) {
                        formatted.append('-');
                    }
                }
            }

            // Replacing the text runs afterTextChanged again; the rebuilt text always passes the
            // check, so no further rewrite follows.
            editable.replace(0, length, formatted.toString());
        }
    }
}
