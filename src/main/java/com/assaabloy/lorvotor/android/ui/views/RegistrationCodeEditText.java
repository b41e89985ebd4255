package com.assaabloy.lorvotor.android.ui.views;

import android.content.Context;
import com.assaabloy.lorvotor.android.ui.TextUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.fennevio.lorvotor.android.v3.R;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Locale;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Custom edit text for inputting registration codes.
 * Specifically tailored to handle UX of large codes.
 */
public class RegistrationCodeEditText extends AppCompatEditText implements TextWatcher {

    public static final Logger logger = LoggerFactory.getLogger(RegistrationCodeEditText.class);
    /**
     * Matches any character followed by " -" at the end, so backspacing the trailing space of a
     * separator also drops the digit before it: "ABCD -" becomes "ABC".
     */
    public static final Pattern trailingDashPattern = Pattern.compile(". -$");

    public int maxInputSize;

    /**
     * Guards against re-entry, since setText inside afterTextChanged fires this listener again.
     */
    public boolean formatting;

    public RegistrationCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxInputSize = context.getResources().getInteger(R.integer.reg_code_max_input_size);
        addTextChangedListener(this);
    }

    /**
     * Cleans and formats the registration input String
     * @param input the registration code to be formatted
     * @param seperator the split character(s) used between groups
     * @return a formatted string
     */
    public final String format(String input, String seperator) {
        logger.trace("Uncleaned input: {}", input);
        // Clean up capitals and remove irrelevant characters
        input = input.toUpperCase(Locale.US).replaceAll("[^a-zA-Z0-9]", "");
        // Uphold maximum character length
        if (input.length() > maxInputSize) {
            input = input.substring(0, maxInputSize);
        }
        logger.trace("Cleaned input: {}", input);
        // Add delimiters
        input = TextUtils.insertSeparator(seperator, input, 4, maxInputSize);
        logger.trace("Formatted input: {}", input);
        return input;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public void afterTextChanged(Editable s) {
        // Nested call triggered by our own setText; returning keeps the text from being
        // reformatted recursively.
        if (formatting) {
            return;
        }
        formatting = true;

        // before state of the text and cursor
        final int lengthBefore = s.length();
        int position = getSelectionStart();
        String textBefore = s.toString();

        // Handle auto remove dashes on backspace
        logger.trace("Text before replacing deletion: {}", textBefore);
        textBefore = trailingDashPattern.matcher(textBefore).replaceFirst("");
        logger.trace("Text after replacing deletion: {}", textBefore);

        // Format
        String text = format(textBefore, " - ");
        setText(text);

        // after state of the text and cursor
        final int lengthAfter = text.length();
        logger.trace("Position {} lengthBefore {} lengthAfter {}", position, lengthBefore, lengthAfter);
        // Equal lengths count as added text, so the removal branch runs only when the text got
        // shorter.
        final boolean userRemovedText = lengthAfter < lengthBefore;
        final boolean userAddedText = lengthAfter >= lengthBefore;

        if (userAddedText) {
            // Jump cursor to the end of the added text
            final int targetPosition = (lengthAfter - lengthBefore) + position;
            final int maxPosition = getText().length();
            logger.trace("User added text");
            if (targetPosition <= maxPosition) {
                setSelection(targetPosition);
                logger.trace("Jumping to {}", targetPosition);
            } else {
                logger.trace("Jumping to end");
                setSelection(maxPosition);
            }
        } else if (userRemovedText) {
            logger.trace("User removed text");
            // Jump cursor to the end of the removed text if it's safe to do.
            final int targetPosition = position - (lengthBefore - lengthAfter);
            boolean safeToMoveCursor = targetPosition >= 0;
            if (safeToMoveCursor) {
                logger.trace("Safe to move cursor to {}", targetPosition);
                setSelection(targetPosition);
            } else {
                logger.trace("Not safe to move cursor");
            }
        }
        formatting = false;
    }

    /**
     * @return returns the registration code
     * cleaned and formatted with "-" as the separator.
     */
    public String getRegistrationCode() {
        String regCode = getText().toString();
        // Reformats the displayed text, so " - " groups come back joined by a bare "-".
        regCode = format(regCode, "-");
        return regCode;
    }

    /**
     * Set the registration code.
     * @param regCode the registration code.
     */
    public void setRegistrationCode(String regCode) {
        // setText also fires afterTextChanged, which formats once more; already formatted text
        // passes through unchanged.
        setText(format(regCode, " - "));
    }
}
