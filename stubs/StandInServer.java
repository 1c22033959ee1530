/*
 * Stand-in game server, written for this project (it is not the real server and computes nothing
 * of the game). It listens on 127.0.0.1, accepts the client (again after each disconnect), speaks
 * the client's framing (opcode byte, 2-byte length, payload) and XOR cipher, prints every packet
 * the client sends (opcode and payload bytes in hex) and sends the packets of a script.
 *
 *   java stubs/StandInServer.java [PORT] [SCRIPT]     (port 7777 by default, script from stdin if
 *                                                     no file; a file script replays on reconnect)
 *
 * Script, one line at a time ('#' starts a comment line, blank lines are skipped):
 *   key HEX          sends the key packet (opcode -27, payload the key bytes) and turns the
 *                    cipher on for both directions
 *   wait OPCODE      waits until the client has sent a packet with that opcode
 *   sleep MS         pauses the script for MS milliseconds (lets an animation on the client end)
 *   OPCODE FIELD...  sends one packet; fields in order, each TYPE:VALUE:
 *                      b:1  byte     s:300  short   i:5  int    l:7  long   z:true  boolean
 *                      u:text  UTF string (u:"two words" for text with spaces)
 *                      h:0a0b  raw bytes in hex      f:path/to.png  the bytes of a file
 */

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class StandInServer {

    static final byte KEY = -27;

    static byte[] key;
    static int readIndex;
    static int writeIndex;
    static final List<Integer> received = new ArrayList<Integer>();
    static boolean connected;

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 7777;
        String scriptFile = args.length > 1 ? args[1] : null;
        BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        ServerSocket server = new ServerSocket(port, 1, InetAddress.getByName("127.0.0.1"));
        System.out.println("stand-in server on 127.0.0.1:" + port);
        while (true) {
            Socket socket = server.accept();
            System.out.println("client connected");
            synchronized (received) {
                key = null;
                readIndex = 0;
                writeIndex = 0;
                received.clear();
                connected = true;
            }
            Thread reader = new Thread(new Runnable() {
                public void run() {
                    readPackets(socket);
                }
            });
            reader.start();
            BufferedReader script = scriptFile != null
                    ? new BufferedReader(new FileReader(scriptFile))
                    : stdin;
            OutputStream out = socket.getOutputStream();
            try {
                String line;
                while (connected && (line = script.readLine()) != null) {
                    runLine(line.trim(), out);
                }
            } catch (IOException e) {
                System.out.println("send failed: " + e.getMessage());
            }
            reader.join();
            socket.close();
            System.out.println("client disconnected");
        }
    }

    static void readPackets(Socket socket) {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                int opcode = decrypt(in.readByte());
                int length = (decrypt(in.readByte()) & 0xFF) << 8 | (decrypt(in.readByte()) & 0xFF);
                StringBuilder hex = new StringBuilder();
                for (int i = 0; i < length; i++) {
                    hex.append(String.format(" %02x", decrypt(in.readByte()) & 0xFF));
                }
                System.out.println("client -> " + opcode + " [" + length + "]" + hex);
                synchronized (received) {
                    received.add(opcode);
                    received.notifyAll();
                }
            }
        } catch (IOException e) {
            synchronized (received) {
                connected = false;
                received.notifyAll();
            }
        }
    }

    static byte decrypt(byte b) {
        synchronized (received) {
            if (key == null) {
                return b;
            }
            byte r = (byte) (key[readIndex] ^ b);
            readIndex = (readIndex + 1) % key.length;
            return r;
        }
    }

    static void runLine(String line, OutputStream out) throws IOException {
        if (line.length() == 0 || line.startsWith("#")) {
            return;
        }
        List<String> words = split(line);
        String first = words.get(0);
        if (first.equals("wait")) {
            int opcode = Integer.parseInt(words.get(1));
            System.out.println("waiting for " + opcode);
            synchronized (received) {
                while (connected && !received.remove(Integer.valueOf(opcode))) {
                    try {
                        received.wait();
                    } catch (InterruptedException e) {
                    }
                }
            }
            return;
        }
        if (first.equals("sleep")) {
            try {
                Thread.sleep(Long.parseLong(words.get(1)));
            } catch (InterruptedException e) {
            }
            return;
        }
        if (first.equals("key")) {
            byte[] k = hex(words.get(1));
            // the lock holds the reader back until the key is set: the client answers at once
            synchronized (received) {
                send(out, KEY, k);
                key = k;
                readIndex = 0;
                writeIndex = 0;
            }
            return;
        }
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(payload);
        for (int i = 1; i < words.size(); i++) {
            String field = words.get(i);
            String value = field.substring(2);
            switch (field.charAt(0)) {
            case 'b': data.writeByte(Integer.parseInt(value)); break;
            case 's': data.writeShort(Integer.parseInt(value)); break;
            case 'i': data.writeInt(Integer.parseInt(value)); break;
            case 'l': data.writeLong(Long.parseLong(value)); break;
            case 'z': data.writeBoolean(Boolean.parseBoolean(value)); break;
            case 'u': data.writeUTF(value); break;
            case 'h': data.write(hex(value)); break;
            case 'f': data.write(Files.readAllBytes(Paths.get(value))); break;
            default: throw new IOException("unknown field " + field);
            }
        }
        send(out, (byte) Integer.parseInt(first), payload.toByteArray());
    }

    // the key packet itself goes out in clear; every later byte is XORed with the key
    static void send(OutputStream out, byte opcode, byte[] payload) throws IOException {
        byte[] frame = new byte[3 + payload.length];
        frame[0] = opcode;
        frame[1] = (byte) (payload.length >> 8);
        frame[2] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 3, payload.length);
        synchronized (received) {
            if (key != null) {
                for (int i = 0; i < frame.length; i++) {
                    frame[i] = (byte) (frame[i] ^ key[writeIndex]);
                    writeIndex = (writeIndex + 1) % key.length;
                }
            }
        }
        out.write(frame);
        out.flush();
        System.out.println("server -> " + opcode + " [" + payload.length + "]");
    }

    static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    // splits on spaces, keeping "quoted text" (quotes dropped) in one word
    static List<String> split(String line) {
        List<String> words = new ArrayList<String>();
        StringBuilder word = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (c == ' ' && !quoted) {
                if (word.length() > 0) {
                    words.add(word.toString());
                    word.setLength(0);
                }
            } else {
                word.append(c);
            }
        }
        if (word.length() > 0) {
            words.add(word.toString());
        }
        return words;
    }
}
