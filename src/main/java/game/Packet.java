package game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/** One packet of the socket framing: an opcode and a payload, read from or written to a stream. */
public class Packet {

    public byte type;
    public byte opcode;
    public byte command;
    public DataInputStream data;
    public DataInputStream in;
    public DataInputStream input;
    public DataInputStream reader;
    public DataOutputStream out;
    public DataOutputStream stream;
    private ByteArrayOutputStream buffer;
    private byte[] payload;

    /** An outgoing packet: write its payload through out/stream. */
    public Packet(byte opcode) {
        // All three names hold the same opcode, so code may read whichever it uses.
        type = this.opcode = command = opcode;
        buffer = new ByteArrayOutputStream();
        out = stream = new DataOutputStream(buffer);
    }

    /** An incoming packet: read its payload through data/in/input/reader. */
    public Packet(byte opcode, byte[] payload) {
        type = this.opcode = command = opcode;
        this.payload = payload;
        data = in = input = reader = new DataInputStream(new ByteArrayInputStream(payload));
    }

    public byte[] getPayload() {
        // An outgoing packet returns what has been written so far; an incoming one returns the
        // array it was built with.
        if (buffer != null) {
            return buffer.toByteArray();
        }
        return payload;
    }

    /**
     * Only one stream pair is set, depending on the constructor, so both are checked for null.
     */
    public void close() {
        try {
            if (out != null) {
                out.close();
            }
            if (in != null) {
                in.close();
            }
        } catch (Exception e) {
            // A failure on close is printed, not thrown.
            e.printStackTrace();
        }
    }
}
