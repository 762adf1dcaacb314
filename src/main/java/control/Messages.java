package control;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The texts shown to the user, read from resources/messages.properties.
 *
 */
public class Messages {
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle("resources.messages");

	private Messages() {
	}

	/**
	 * @param key the key of a text.
	 * @return the text, or !key! when the key is unknown.
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
