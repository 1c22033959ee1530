/*
 * Watchdog run on its own thread. After 20 seconds it abandons a connection still in progress and
 * reports the failure to the client's listener.
 */
package game;

public final class ConnectTimeoutTask implements Runnable {

	private Connector owner;

	public ConnectTimeoutTask(Connector connector) {
		owner = connector;
	}

	public final void run() {
		try {
			Thread.sleep(20000L);
		} catch (final InterruptedException e) {
			// If the sleep is interrupted, the message is printed and the check below still runs
			// at once.
			System.out.println("ERROR 1111111111");
		}
		// still connecting after the wait: give up on the connection
		if (owner.client.connecting) {
			try {
				// A failed close is ignored, so the state flags below are still reset and the
				// listener is still told.
				SocketClient.getSocket(owner.client).close();
			} catch (final Exception ignored) {
			}
			SocketClient.logEnabled = true;
			owner.client.connecting = false;
			owner.client.connected = false;
			owner.client.listener.onFailed();
		}
	}
}
