/*
 * Builds and sends outgoing packets through one lazily created instance. Each method opens a
 * packet with a type code, writes its payload and calls flush. Most go through writeHeader, which
 * appends BaseScreen's two header bytes after the code; sendQuit, sendCommand, sendByteByteString,
 * sendRequestState and sendCancel send no header. Write errors are swallowed or printed and flush
 * still runs, so a partly written packet is sent anyway. Codes 21, 49, 64 and 65 are each used by
 * more than one method, with different payloads.
 */
package game;

import java.io.IOException;
import java.util.Vector;

public final class RoomPacketSender extends PacketWriter {
    private static RoomPacketSender instance;

    public static RoomPacketSender getInstance() {
        if (instance == null) {
            instance = new RoomPacketSender();
        }
        return instance;
    }

    public final void sendQuit() {
        super.open((byte) 6);
        super.flush();
    }

    public final void sendCommand(byte command) {
        super.open((byte) 7);
        super.writeByte(command);
        super.flush();
    }

    public final void sendByte(int value) {
        try {
            this.writeHeader((byte) 56);
            this.packet.stream.writeByte(value);
        } catch (Exception e) {
        }
        super.flush();
    }

    public final void sendByteByteString(byte first, byte second, String text) {
        super.open((byte) 8);
        try {
            this.packet.stream.writeByte(first);
            this.packet.stream.writeByte(second);
            this.packet.stream.writeUTF(text);
        } catch (IOException e) {
            // ignore
        }
        super.flush();
    }

    public final void sendRequestState() {
        super.open((byte) 28);
        super.flush();
    }

    public final void sendCancel() {
        super.open((byte) -18);
        super.flush();
    }

    /**
     * The length goes first as one byte, followed by every byte of the array.
     */
    public final void sendByteArray(byte[] bytes) {
        try {
            this.writeHeader((byte) 21);
            this.packet.stream.writeByte(bytes.length);
            for (int i = 0; i < bytes.length; i++) {
                this.packet.stream.write(bytes[i]);
            }
        } catch (Exception e) {
        }
        super.flush();
    }

    public final void sendPing() {
        try {
            this.writeHeader((byte) 49);
        } catch (Exception e) {
        }
        super.flush();
    }

    // Starts a packet and appends the two header bytes.
    public final void writeHeader(byte code) throws IOException {
        super.open(code);
        this.packet.stream.writeByte(BaseScreen.headerMajor);
        this.packet.stream.writeByte(BaseScreen.headerMinor);
    }

    public final void sendTick() {
        try {
            this.writeHeader((byte) 53);
        } catch (Exception e) {
        }
        super.flush();
    }

    public final void sendSingleByte(byte value) {
        try {
            this.writeHeader((byte) 21);
            this.packet.stream.writeByte(value);
        } catch (Exception e) {
        }
        super.flush();
    }

    /**
     * Values go out one byte each, followed by the terminator byte.
     */
    public final void sendIntArrayWithTerminator(int[] values, byte terminator) {
        try {
            this.writeHeader((byte) 64);
            for (int i = 0; i < values.length; i++) {
                this.packet.stream.writeByte(values[i]);
            }
            this.packet.stream.writeByte(terminator);
        } catch (Exception e) {
        }
        super.flush();
    }

    /**
     * Walks exactly ten slots, so slots needs at least ten entries, and writes only counts, never
     * item ids. Consecutive non-empty slots with the same item form a run, and a -1 separates a
     * run from the next item or from an empty slot. Example: ids 5,5,0,7 with counts 2,3,0,1 start
     * the payload 2, 3, -1, 1.
     */
    public final void sendSlots(SlotEntry[] slots) {
        try {
            this.writeHeader((byte) 65);
            byte last = -1;
            for (int i = 0; i < 10; i++) {
                if (slots[i].itemId != 0) {
                    if (slots[i].itemId != last && last != -1) {
                        this.packet.stream.writeByte(-1);
                    }
                    last = slots[i].itemId;
                    this.packet.stream.writeByte(slots[i].count);
                } else if (last != -1) {
                    this.packet.stream.writeByte(-1);
                    last = -1;
                }
            }
        } catch (Exception e) {
        }
        super.flush();
    }

    /**
     * Skips -1 entries and sends the rest one byte each, with no count.
     */
    public final void sendIntArray(int[] ids) {
        try {
            this.writeHeader((byte) 67);
            for (int i = 0; i < ids.length; i++) {
                if (ids[i] != -1) {
                    this.packet.stream.writeByte(ids[i]);
                }
            }
        } catch (Exception e) {
        }
        super.flush();
    }

    /**
     * Writes the given count, then ids up to the first -1 or five ids; the count is sent as passed
     * and is not checked against the ids written.
     */
    public final void sendIntArrayWithCount(int[] ids, int count) {
        try {
            this.writeHeader((byte) 68);
            this.packet.stream.writeByte(count);
            for (int i = 0; i < 5 && ids[i] != -1; i++) {
                this.packet.stream.writeByte(ids[i]);
            }
        } catch (Exception e) {
        }
        super.flush();
    }

    public final void sendUTF(String text) {
        try {
            this.writeHeader((byte) 9);
            this.packet.stream.writeUTF(text);
        } catch (IOException e) {
            // ignore
        }
        super.flush();
    }

    public final void sendBoolean(boolean flag) {
        try {
            this.writeHeader((byte) 16);
            this.packet.stream.writeBoolean(flag);
        } catch (IOException e) {
            // ignore
        }
        super.flush();
    }

    public final void sendInt(int value) {
        try {
            this.writeHeader((byte) 19);
            this.packet.stream.writeInt(value);
        } catch (IOException e) {
            // ignore
        }
        super.flush();
    }

    public final void sendNameUTF(String name) {
        try {
            this.writeHeader((byte) 18);
            this.packet.stream.writeUTF(name);
        } catch (IOException e) {
            // ignore
        }
        super.flush();
    }

    public final void sendIntCommand(int value) {
        try {
            this.writeHeader((byte) 11);
            this.packet.stream.writeInt(value);
        } catch (IOException e) {
            // ignore
        }
        super.flush();
    }

    /**
     * Sends each marked cell of the 8 by 8 board as row*8+col (row 2, col 5 becomes 21) and clears
     * its mark, so a second call with no new marks sends only the header.
     */
    public final void sendMarkedGems(Gem[][] gems) {
        try {
            this.writeHeader((byte) 64);
            for (int i = 0; i < 8; i++) {
                for (int j = 0; j < 8; j++) {
                    if (gems[i][j].marked) {
                        gems[i][j].marked = false;
                        this.packet.stream.writeByte((i << 3) + j);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.flush();
    }

    public final void sendTwoBytes(int first, int second) {
        try {
            this.writeHeader((byte) 21);
            this.packet.stream.writeByte(first);
            this.packet.stream.writeByte(second);
        } catch (IOException e) {
            e.printStackTrace();
        }
        super.flush();
    }

    public final void sendHeartbeat() {
        try {
            this.writeHeader((byte) 49);
        } catch (IOException e) {
            e.printStackTrace();
        }
        super.flush();
    }

    public final void sendReset() {
        try {
            this.writeHeader((byte) 24);
        } catch (IOException e) {
            e.printStackTrace();
        }
        super.flush();
    }

    /**
     * Sends each pending quantity in order and zeroes it, so sending the same items again sends
     * zeros.
     */
    public final void sendVectorItems(Vector items) {
        try {
            this.writeHeader((byte) 21);
            if (items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    PendingItem item = (PendingItem) items.elementAt(i);
                    this.packet.stream.writeByte(item.quantity);
                    item.quantity = 0;
                }
            }
        } catch (Exception e) {
        }
        super.flush();
    }

    public final void sendTwoByteCommand(byte first, byte second) {
        try {
            this.writeHeader((byte) 65);
            this.packet.stream.writeByte(first);
            this.packet.stream.writeByte(second);
        } catch (Exception e) {
        }
        super.flush();
    }

    public final void sendPong() {
        try {
            this.writeHeader((byte) 49);
        } catch (Exception e) {
        }
        super.flush();
    }
}
