/*
 * Creating a queue starts its sender thread; enqueue appends and wakes it, and the thread takes
 * packets from the front one at a time, so they go out in queued order.
 */
package game;

import java.util.Vector;

/** Sends the queued packets in order on its own thread, once connected and the server's key has come. */
public class SendQueue implements Runnable {

    private final SocketClient client;
    private final Vector queue = new Vector();

    public SendQueue(SocketClient client) {
        this.client = client;
        new Thread(this).start();
    }

    public synchronized void enqueue(Packet packet) {
        queue.addElement(packet);
        notify();
    }

    public void run() {
        while (true) {
            Packet packet;
            synchronized (this) {
                // Waits at most 100 ms per check, so a change in connected or encrypted is noticed
                // even without a notify.
                while (queue.isEmpty() || !client.connected || !client.encrypted) {
                    try {
                        wait(100);
                    } catch (InterruptedException e) {
                    }
                }
                packet = (Packet) queue.elementAt(0);
                queue.removeElementAt(0);
            }
            // The connection can drop after the packet was removed; it is then not sent and not
            // requeued.
            if (client.connected) {
                SocketClient.sendPacket(client, packet);
            }
        }
    }
}
