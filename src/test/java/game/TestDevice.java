package game;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Test helper: MicroEmulator's device without a window, so images and fonts work in tests, then the
 * game's canvas and MIDlet as the start makes them.
 */
public final class TestDevice {

	/**
	 * Set only at the end of init, so one device, canvas and MIDlet serve every test class in the
	 * JVM, and a call that threw is tried again.
	 */
	private static boolean ready;

	public static synchronized void init() throws Exception {
		if (ready) {
			return;
		}
		// Must be set before any AWT class starts up, or it has no effect.
		System.setProperty("java.awt.headless", "true");
		EmulatorContext context = new EmulatorContext() {
			private final DisplayComponent display = new NoUiDisplayComponent();
			private final InputMethod input = new J2SEInputMethod();
			private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
			private final FontManager fonts = new J2SEFontManager();

			public DisplayComponent getDisplayComponent() {
				return display;
			}

			public InputMethod getDeviceInputMethod() {
				return input;
			}

			public DeviceDisplay getDeviceDisplay() {
				return deviceDisplay;
			}

			public FontManager getDeviceFontManager() {
				return fonts;
			}

			public InputStream getResourceAsStream(String name) {
				return TestDevice.class.getResourceAsStream(name);
			}

			public boolean platformRequest(String url) {
				return false;
			}
		};
		// The device goes in first, so the canvas and MIDlet built next find it for their images
		// and fonts.
		DeviceFactory.setDevice(DeviceImpl.create(context, TestDevice.class.getClassLoader(),
				DeviceImpl.DEFAULT_LOCATION, J2SEDevice.class));
		new Game();
		new main.GameMidlet();
		ready = true;
	}

	/** The client as connected with a key of one zero byte (so in clear), its packets written to sent
	 * (the packets an earlier test left queued go out first, and are dropped). */
	public static void capture(ByteArrayOutputStream sent) {
		SocketClient client = SocketClient.getInstance();
		SocketClient.setOutput(client, new DataOutputStream(sent));
		client.cipherKey = new byte[] { 0 };
		client.encrypted = true;
		client.connected = true;
		try {
			Thread.sleep(250);
		} catch (InterruptedException e) {
		}
		// Anything the queue wrote during the pause is discarded here, so a test sees only its own
		// packets.
		sent.reset();
	}

	/** Waits for the send queue's thread to write n bytes to sent (2 s at most), then returns what was written. */
	public static byte[] sent(ByteArrayOutputStream sent, int n) throws InterruptedException {
		for (int i = 0; i < 200 && sent.size() < n; i++) {
			Thread.sleep(10);
		}
		// The extra 50 ms lets bytes beyond n arrive, so a test can also catch an unexpected extra
		// packet; with nothing sent it returns empty after about 2 s.
		Thread.sleep(50);
		return sent.toByteArray();
	}
}
