/*
 * Reads a packed resource file into memory and serves named entries from it as byte copies or
 * images. The file starts with an entry count byte. Each entry then gives a name length byte, the
 * name, and an unsigned short size. One data block holding all entries back to back follows. Names
 * and data are XORed with a repeating four-byte key. The static load, getImage and release calls
 * share one instance, so load must run before getImage, and release drops that instance.
 */
package game;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class PackedResources {

    /**
     * Builds an empty pack: with count 0, every lookup returns null.
     */
    public PackedResources() {
        count = 0;
        key = (new byte[]{ 0x11, 0x22, 0x33, 0x44 });
        keyLength = key.length;
    }

    /**
     * Needs a prior load; afterwards getImage has no instance until the next load.
     */
    public static void release() {
        instance.closeStream();
        instance = null;
        System.gc();
    }

    public PackedResources(String path) {
        count = 0;
        key = (new byte[]{ 0x11, 0x22, 0x33, 0x44 });
        keyLength = key.length;
        int offset = 0;
        int len = 0;
        this.path = path;
        this.position = 0;
        stream = new DataInputStream(getClass().getResourceAsStream(this.path));
        try {
            count = stream.readUnsignedByte();
            this.position++;
            names = new String[count];
            offsets = new int[count];
            sizes = new int[count];
            for (int i = 0; i < count; i++) {
                int nameLength = 0;
                // The length byte is read signed and sizes the name buffer directly.
                byte buffer[] = new byte[nameLength = stream.readByte()];
                stream.readFully(buffer);
                decrypt(buffer);
                names[i] = new String(buffer);
                // Offsets are running sums of the earlier sizes, so sizes 10 and 20 give offsets 0
                // and 10.
                offsets[i] = offset;
                sizes[i] = stream.readUnsignedShort();
                offset += sizes[i];
                len += sizes[i];
                this.position += nameLength;
                this.position += 2;
                this.position++;
            }

            // The data block is exactly the sum of all entry sizes and is read in one go.
            data = new byte[len];
            stream.readFully(data);
            decrypt(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The stream is closed here whether or not reading succeeded; only the decoded arrays stay
        // in memory.
        closeStream();
    }

    public static Image getImage(String s) {
        return instance.createImage((new StringBuffer(String.valueOf(s))).append(".png").toString());
    }

    public static void load(String s) {
        instance = new PackedResources((new StringBuffer(String.valueOf(Strings.getResourcePath()))).append(s).toString());
    }

    public final byte[] getBytes(String name) {
        for (int i = 0; i < count; i++) {
            // Linear search where the first equal name wins; the caller gets its own copy of the
            // entry.
            if (names[i].compareTo(name) == 0) {
                byte tmp[] = new byte[sizes[i]];
                System.arraycopy(data, offsets[i], tmp, 0, sizes[i]);
                return tmp;
            }
        }

        return null;
    }

    private void decrypt(byte[] buffer) {
        int len = buffer.length;
        for (int i = 0; i < len; i++) {
            // Byte i is XORed with key[i % 4], so byte 5 uses key[1]; applying it twice restores
            // the input.
            buffer[i] ^= key[i % keyLength];
        }
    }

    private void closeStream() {
        try {
            if (stream == null) {
                return;
            }
            stream.close();
        } catch (IOException e) {
        }
    }

    private Image createImage(String name) {
        for (int i = 0; i < count; i++) {
            if (names[i].compareTo(name) == 0) {
                // The image is built straight from the entry's range in the shared data array;
                // names need the full ".png" suffix here.
                return Image.createImage(data, offsets[i], sizes[i]);
            }
        }

        return null;
    }

    private String[] names;
    private int count;
    private byte[] data;
    private int offsets[];
    private int sizes[];
    private int position;
    private String path;
    private DataInputStream stream;
    public static PackedResources instance;
    private byte key[];
    private int keyLength;
}
