package bravarix;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Translates user-visible texts with the resource bundle "bravarix.messages"; a text without
 * translation stays as it is.
 */
public final class I18n {
	public static String translate(String text) {
		try {
			return ResourceBundle.getBundle("bravarix.messages").getString(text);
		} catch (MissingResourceException e) {
			return text;
		}
	}
}
