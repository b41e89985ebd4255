/*
 * Checks how RegistrationCodeEditText reformats typed text and what it hands back as the
 * registration code.
 */
package com.assaabloy.lorvotor.android.ui.views;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.fennevio.lorvotor.android.v3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegistrationCodeEditTextTest {

    private static RegistrationCodeEditText field() {
        Context context = RuntimeEnvironment.getApplication();
        // An AppCompat theme is set on the context before the view is built, because AppCompat
        // widgets read their attributes from the theme.
        context.setTheme(R.style.Theme_AppCompat_Light);
        return new RegistrationCodeEditText(context, null);
    }

    @Test
    public void typedCodeIsCleanedGroupedAndCut() {
        RegistrationCodeEditText field = field();
        // Lowercase becomes uppercase and the dash and space are dropped. The first sixteen
        // characters are grouped in fours, and the trailing letters are cut.
        field.setText("abcd-1234 efgh5678xyz");
        assertEquals("ABCD - 1234 - EFGH - 5678", field.getText().toString());
        assertEquals("ABCD-1234-EFGH-5678", field.getRegistrationCode());
    }

    @Test
    public void deletingIntoASeparatorAlsoDropsTheCharacterBeforeIt() {
        RegistrationCodeEditText field = field();
        field.setRegistrationCode("ABCD1");
        assertEquals("ABCD - 1", field.getText().toString());
        // Text that ends in a bare separator, as deleting the character after it would leave,
        // loses the separator and the D before it.
        field.setText("ABCD -");
        assertEquals("ABC", field.getText().toString());
    }
}
