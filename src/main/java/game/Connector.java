package game;

import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

/**
 * Opens the client's socket to host:port, then reads the incoming packets on its reader thread
 * until the connection drops.
 */
public class Connector implements Runnable {

    /** Opcode of the server's key packet; its payload is the cipher key. */
    public static final byte KEY = -27;

    public SocketClient client;
    public String host;

    public Connector(SocketClient client, String host) {
        this.client = client;
        this.host = host;
    }

    public void run() {
        // A listener set before connecting is kept; only a missing one is replaced by the shared
        // Listener.
        if (client.listener == null) {
            client.setListener(Listener.getInstance());
        }
        // connecting stays true until the key packet arrives or the open fails.
        client.connecting = true;
        client.host = host;
        try {
            SocketConnection socket = (SocketConnection) javax.microedition.io.Connector.open("socket://" + host);
            SocketClient.setSocket(client, socket);
            SocketClient.setOutput(client, new DataOutputStream(socket.openOutputStream()));
            client.input = socket.openDataInputStream();
            client.connected = true;
            client.lastActivity = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
            client.connecting = false;
            client.connected = false;
            client.listener.onFailed();
            return;
        }
        // the attempt ends when the key arrives; the watchdog gives up on it after 20 seconds
        new Thread(new ConnectTimeoutTask(this)).start();
        client.readThread = new Thread(new Runnable() {
            public void run() {
                readPackets();
            }
        });
        client.readThread.start();
    }

    /** Reads opcode, two length bytes and payload, one packet after another. */
    private void readPackets() {
        try {
            while (client.connected) {
                byte opcode = readByte();
                // The length is big-endian and unsigned, 0 to 65535; for example, bytes 0x01 0x2C
                // give 300.
                int length = (readByte() & 0xFF) << 8 | (readByte() & 0xFF);
                byte[] payload = new byte[length];
                for (int i = 0; i < length; i++) {
                    payload[i] = readByte();
                }
                // Every complete packet counts as activity, the key packet included.
                client.lastActivity = System.currentTimeMillis();
                // Only the first key is taken. The key packet's own bytes are read before
                // encrypted is set, so they arrive unciphered. A later KEY packet goes to
                // onPacket.
                if (opcode == KEY && !client.encrypted) {
                    client.cipherKey = payload;
                    client.encrypted = true;
                    client.connecting = false;
                    client.listener.onConnected();
                } else {
                    client.listener.onPacket(new Packet(opcode, payload));
                }
            }
        } catch (Exception e) {
            // a connection closed on purpose has already cleared connected
            if (client.connected) {
                client.listener.onDisconnected();
            }
        }
    }

    /**
     * Bytes are decrypted only once the key has arrived; everything before that is returned as
     * read.
     */
    private byte readByte() throws IOException {
        byte b = client.input.readByte();
        if (client.encrypted) {
            return SocketClient.decryptByte(client, b);
        }
        return b;
    }
}
