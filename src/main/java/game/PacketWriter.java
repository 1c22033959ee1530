/*
 * Builds one outgoing packet at a time. open creates it with an opcode, the write methods append
 * fields to its output stream, and flush sends it through the shared socket client and closes it.
 * packet stays null until open is called, and write errors are only printed.
 */
package game;

import java.io.IOException;

public class PacketWriter {

    private NetworkClient client = SocketClient.getInstance();

    public Packet packet;

    public final void writeInt(int n) {
        try {
            this.packet.out.writeInt(n);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void writeByte(int n) {
        try {
            this.packet.out.writeByte(n);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void writeShort(int n) {
        try {
            this.packet.out.writeShort(n);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void writeString(String s) {
        try {
            this.packet.out.writeUTF(s);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void flush() {
        this.client.send(this.packet);
        this.packet.close();
    }

    public final void open(byte opcode) {
        this.packet = new Packet(opcode);
    }
}
