// Stand-in for the game's native half (libcocos2dcpp): a Robolectric shadow of SwingRun that answers
// the value natives from cocos2dcpp.properties beside it and keeps, in order, each callback that
// reaches it, printing each as it comes.
package com.talvenix.swingrun;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(SwingRun.class)
public class ShadowSwingRun extends ShadowActivity {
	public static final Properties settings = new Properties();
	public static final List<String> callbacks = new ArrayList<String>();

	static {
		try (Reader reader = new FileReader("stubs/native/cocos2dcpp.properties")) {
			settings.load(reader);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void callback(String name, String value) {
		String entry = name + ":" + value;
		System.out.println("native <- " + entry);
		callbacks.add(entry);
	}

	@Implementation
	protected int nativeGetAppstoreType() {
		return Integer.parseInt(settings.getProperty("appstoreType"));
	}

	@Implementation
	protected String nativeBase64EncodedPublicKey() {
		return settings.getProperty("base64EncodedPublicKey");
	}

	@Implementation
	protected String nativeBase64AESKey() {
		return settings.getProperty("base64AESKey");
	}

	@Implementation
	protected String nativeIapKey() {
		return settings.getProperty("iapKey");
	}

	@Implementation
	protected String nativeGetAppCode() {
		return settings.getProperty("appCode");
	}

	@Implementation
	protected boolean nativeIsLoginTypeKakao() {
		return Boolean.parseBoolean(settings.getProperty("loginTypeKakao"));
	}

	@Implementation
	protected void nativeBackKeyCallback() {
		callback("nativeBackKeyCallback", "");
	}

	@Implementation
	protected void nativeIgaworksCallback(String value) {
		callback("nativeIgaworksCallback", value);
	}

	@Implementation
	protected void nativePermissionCallback(String value) {
		callback("nativePermissionCallback", value);
	}

	@Implementation
	protected void nativePermissionCallback2(String value) {
		callback("nativePermissionCallback2", value);
	}

	@Implementation
	protected void nativeLoadMP3Callback(String[] mp3List) {
		callback("nativeLoadMP3Callback", Arrays.toString(mp3List));
	}

	@Implementation
	protected void nativeBillingCallback(String value) {
		callback("nativeBillingCallback", value);
	}

	@Implementation
	protected void nativeGoogleSignInCallback(String value) {
		callback("nativeGoogleSignInCallback", value);
	}
}
