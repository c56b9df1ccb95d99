/*
 * Stand-in for the game's native engine (C++, not rebuilt): a Robolectric shadow of OpMain's
 * native methods, registered in robolectric.properties, that remembers what the engine was told.
 */
package engine;

import com.melnonor.OpMain;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(OpMain.class)
public class ShadowOpMain {

	public static final List<String> sTold = new ArrayList<String>();

	@Implementation
	protected static void paySucc(String productId) {
		sTold.add("paySucc " + productId);
	}

	@Implementation
	protected static void exitApp() {
		sTold.add("exitApp");
	}

	@Implementation
	protected static void coinsReward(int coins) {
		sTold.add("coinsReward " + coins);
	}

	@Implementation
	protected static void signSucc() {
		sTold.add("signSucc");
	}

	@Implementation
	protected static void signOutSucc() {
		sTold.add("signOutSucc");
	}
}
