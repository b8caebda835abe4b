package elvelio.coinshop;

import java.util.HashMap;

/**
 * The ad settings that ActivityHelper is set up with.
 */
public class ConfigTable {

	public static HashMap<String, String> buildConfig() {
		return new HashMap<String, String>();
	}
}
