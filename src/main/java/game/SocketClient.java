/*
 * Singleton socket client. connect starts a ConnectTask thread, and send only queues packets on a
 * SendQueue. The static accessors give those helper classes access to the private socket, output
 * stream and writer. writePacket frames each packet as a type byte, a two-byte big-endian length
 * and the payload. When encryption is on, each byte is XORed with a shared key. Separate read and
 * write key indices advance byte by byte, and closeStreams resets both indices along with the key.
 */
package game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

public final class SocketClient implements NetworkClient
{
    /**
     * Created once in the static initializer, so getInstance never returns null.
     */
    private static SocketClient instance;
    private SocketConnection socket;
    private DataOutputStream output;
    public DataInputStream input;
    public Listener listener;
    public boolean connected;
    public boolean connecting;
    private final SendQueue sendQueue;
    private Thread connectThread;
    public Thread readThread;
    public int bytesSent;
    public int sentCount;
    public boolean encrypted;
    public byte[] cipherKey;
    /**
     * Position in cipherKey for the next incoming byte. It is kept apart from writeKeyIndex so
     * traffic in one direction does not shift the key position of the other.
     */
    private byte readKeyIndex;
    private byte writeKeyIndex;
    public long lastActivity;
    public String host;
    public static boolean logEnabled;
    
    static {
        SocketClient.instance = new SocketClient();
    }
    
    public static SocketClient getInstance() {
        return SocketClient.instance;
    }
    
    public SocketClient() {
        this.sendQueue = new SendQueue(this);
        this.host = "";
        this.cipherKey = null;
    }
    
    public final boolean isConnected() {
        return this.connected;
    }
    
    public final void setListener(final Listener listener) {
        this.listener = listener;
    }
    
    public final void connect(final String host) {
        // Ignored while a connection is open or being made, so only one ConnectTask runs at a
        // time. Each new attempt starts unencrypted.
        if (!this.connected && !this.connecting) {
            this.encrypted = false;
            this.socket = null;
            (this.connectThread = new Thread(new ConnectTask(this, host))).start();
        }
    }
    
    public final void send(final Packet packet) {
        this.sendQueue.enqueue(packet);
    }
    
    // writes type, length and payload; when encrypted every byte is XORed with the key
    private synchronized void writePacket(final Packet packet) {
        final byte[] payload = packet.getPayload();
        try {
            if (this.encrypted) {
                this.output.writeByte(this.encryptByte(packet.type));
            }
            else {
                this.output.writeByte(packet.type);
            }
            if (payload != null) {
                final int length = payload.length;
                if (this.encrypted) {
                    // Encrypted lengths are split high byte first, the same order writeShort uses.
                    // Length 300 goes out as 0x01 then 0x2C, each XORed.
                    this.output.writeByte(this.encryptByte((byte)(length >> 8)));
                    this.output.writeByte(this.encryptByte((byte)length));
                }
                else {
                    this.output.writeShort(length);
                }
                if (this.encrypted) {
                    for (int i = 0; i < payload.length; ++i) {
                        // The array from getPayload is overwritten in place with its encrypted
                        // bytes before it is written.
                        payload[i] = this.encryptByte(payload[i]);
                    }
                }
                this.output.write(payload);
                this.bytesSent += 5 + payload.length;
            }
            else {
                this.output.writeShort(0);
                this.bytesSent += 5;
            }
            this.output.flush();
        }
        catch (IOException ex) {}
    }
    
    // XORs with the next key byte on the outgoing side, wrapping around the key
    private byte encryptByte(final byte b) {
        final byte result = (byte)((this.cipherKey[this.writeKeyIndex++] & 0xFF) ^ (b & 0xFF));
        if (this.writeKeyIndex >= this.cipherKey.length) {
            this.writeKeyIndex %= this.cipherKey.length;
        }
        return result;
    }
    
    public final void disconnect() {
        this.closeStreams();
    }
    
    /**
     * Clears the key and both indices first, so the next session starts from index 0. The socket
     * is closed before the streams. If a close throws, the fields after it keep their values and
     * the stack trace is printed.
     */
    private void closeStreams() {
        this.cipherKey = null;
        this.readKeyIndex = 0;
        this.writeKeyIndex = 0;
        try {
            this.connected = false;
            this.connecting = false;
            if (this.socket != null) {
                this.socket.close();
                this.socket = null;
            }
            if (this.output != null) {
                this.output.close();
                this.output = null;
            }
            if (this.input != null) {
                this.input.close();
                this.input = null;
            }
            this.readThread = null;
            System.gc();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public static SocketConnection getSocket(final SocketClient socketClient) {
        return socketClient.socket;
    }
    
    public static void setSocket(final SocketClient socketClient, final SocketConnection socket) {
        socketClient.socket = socket;
    }
    
    public static void setOutput(final SocketClient socketClient, final DataOutputStream output) {
        socketClient.output = output;
    }
    
    public static SendQueue getSendQueue(final SocketClient socketClient) {
        return socketClient.sendQueue;
    }
    
    public static void sendPacket(final SocketClient socketClient, final Packet packet) {
        socketClient.writePacket(packet);
    }
    
    public static void closeConnection(final SocketClient socketClient) {
        socketClient.closeStreams();
    }
    
    // XORs with the next key byte on the incoming side, wrapping around the key
    public static byte decryptByte(final SocketClient socketClient, final byte b) {
        final byte result = (byte)((socketClient.cipherKey[socketClient.readKeyIndex++] & 0xFF) ^ (b & 0xFF));
        if (socketClient.readKeyIndex >= socketClient.cipherKey.length) {
            socketClient.readKeyIndex %= socketClient.cipherKey.length;
        }
        return result;
    }
}
