/*
 * Looks up the controller's error-code texts in a properties table and fills in the error
 * argument; the table is loaded once, when the class is first used. Each of the four public
 * getters builds a key from the code and a part name and passes it to text, so all of them share
 * the same lookup and missing-text handling.
 */
package com.ur.log.logentry;

import com.ur.util.logging.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Properties;

/**
 * The texts of the controller's error codes, from LanguagePack.properties beside this class. Keys
 * are C&lt;code id&gt;.title, .message, .explanation and .suggestion; {0} is the error argument.
 */
public final class LanguagePack {
    /**
     * Loaded in the static initializer; it is empty, not null, when the resource is absent or
     * cannot be read, so every lookup then returns the missing-text marker.
     */
    private static final Properties TEXTS = load();

    private LanguagePack() {
    }

    public static String getMessageCode(int code, int argument) {
        return text(code, argument, "title");
    }

    public static String getMessageCodeArgument(int code, int argument) {
        return text(code, argument, "message");
    }

    public static String getFriendlyMessageCodeExplanation(int code, int argument) {
        return text(code, argument, "explanation");
    }

    public static String getFriendlyMessageCodeSuggestion(int code, int argument) {
        return text(code, argument, "suggestion");
    }

    /**
     * A missing text comes back as "!key!".
     */
    private static String text(int code, int argument, String part) {
        // Example: code 211 with part title gives the key C211.title.
        final String key = "C" + code + "." + part;
        final String text = TEXTS.getProperty(key);
        // The argument is passed as a string, so 1500 appears as 1500 rather than as a grouped
        // number; MessageFormat also treats single quotes in the text as quoting.
        return text == null ? "!" + key + "!" : MessageFormat.format(text, String.valueOf(argument));
    }

    private static Properties load() {
        final Properties properties = new Properties();
        try (InputStream in = LanguagePack.class.getResourceAsStream("LanguagePack.properties")) {
            if (in != null) {
                // Read as UTF-8 rather than as the ISO-8859-1 that Properties.load(InputStream)
                // assumes, so non-Latin texts in the file come through intact.
                properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            Log.error("Could not read the language pack", e);
        }
        return properties;
    }
}
