/*
 * Receives gem-duel packets and drives GemBoard from them. init resets the screen state and clock,
 * opens the board through DuelLauncher and makes this listener the current screen. From then on,
 * handlePacket checks two leading bytes, reads the fields each type defines in a fixed order and
 * hands the decoded values to GemBoard. Unit records in the packets update the units BaseScreen
 * looks up by id. Any exception while reading is printed and drops the rest of that packet, and
 * unknown types are ignored.
 */
package game;

import java.util.Vector;

import main.Game;

import unnamed.Unit;

public final class GameMessageHandler extends PacketWriter implements PacketListener {
    /**
     * Created eagerly; init installs this same instance each time.
     */
    private static GameMessageHandler instance = new GameMessageHandler();

    public static void init() {
        BaseScreen.state = 2;
        Clock.tick = 0;
        DuelLauncher.show(2, GemBoard.getInstance());
        ScreenManager.instance.current = instance;
    }

    public final void handlePacket(Packet packet) {
        try {
            // Both header bytes are consumed for every packet, so the type-specific fields start
            // after them; a rejected header ends handling.
            if (!BaseScreen.isValidPacket(packet.data.readByte(), packet.data.readByte())) {
                return;
            }
            switch (packet.type) {
                // Field order is fixed: the turn's seconds, the starting player, 64 grid bytes row by
                // row, then two unit records of id, armour, full hp, mp and full mp.
                case 20: {
                    int r;
                    byte turnSeconds = packet.data.readByte();
                    int startingPlayer = packet.data.readInt();
                    byte[][] grid = new byte[8][8];
                    for (r = 0; r < 8; r++) {
                        for (int c = 0; c < 8; c++) {
                            grid[r][c] = packet.data.readByte();
                        }
                    }
                    for (int i = 0; i < 2; i++) {
                        Unit unit = BaseScreen.getUnit(packet.data.readInt());
                        unit.reportedArmor = packet.data.readShort();
                        // Zeroed deltas make current hp and mp equal the base values read below.
                        unit.mpDelta = 0;
                        unit.hpDelta = 0;
                        unit.spawnX = packet.data.readShort();
                        // The hp starts full.
                        unit.baseHp = unit.spawnX;
                        unit.baseMp = packet.data.readShort();
                        unit.spawnY = packet.data.readShort();
                        // Doubles the unit's power at match start; each score update (type 51)
                        // halves it.
                        unit.power <<= 1;
                        unit.playAnimation(4);
                    }
                    GemBoard.getInstance().startLevel(startingPlayer, turnSeconds, grid);
                    return;
                }
                // A move: the mover's id and two cell bytes, passed unchanged to onMove.
                case 21: {
                    int moverId = packet.data.readInt();
                    byte first = packet.data.readByte();
                    byte second = packet.data.readByte();
                    GemBoard.getInstance().onMove(moverId, first, second);
                    return;
                }
                // Board setup for one player: the id, then 64 cell bytes row by row.
                case 24: {
                    int playerId = packet.data.readInt();
                    byte[][] initialGrid = new byte[8][8];
                    for (int r = 0; r < 8; r++) {
                        for (int c = 0; c < 8; c++) {
                            initialGrid[r][c] = packet.data.readByte();
                        }
                    }
                    GemBoard.getInstance().onSetup(playerId, initialGrid);
                    return;
                }
                // Turn change naming the player whose turn starts.
                case 49: {
                    int playerId = packet.data.readInt();
                    GemBoard.getInstance().onTurn(playerId);
                    return;
                }
                // Score update made of two records, each a unit id and a delta. Each record halves
                // power, clears combo and adds the delta to the unit's value. A nonzero delta also
                // shows floating text and adds a blank line plus a log line to the results.
                case 51: {
                    Vector logMessages = new Vector();
                    for (int i = 0; i < 2; i++) {
                        int characterId = packet.data.readInt();
                        int delta = packet.data.readInt();
                        Unit character = BaseScreen.getUnit(characterId);
                        character.power /= 2;
                        character.combo = 0;
                        character.setValue(character.getValue() + delta);
                        if (delta != 0) {
                            Game.showFloatingText(
                                    delta,
                                    character.posX,
                                    character.posY,
                                    -1,
                                    30);
                            String logLine = new StringBuffer(String.valueOf(character.displayName))
                                    .append(": ")
                                    .toString();
                            // A gain makes that unit's player active, so if both units gain, the
                            // second record wins. Example: delta -5 gives the name, a colon,
                            // lossLabel, two spaces, then -5 with its own minus sign and
                            // pointsSuffix.
                            if (delta > 0) {
                                GemBoard.getInstance().activePlayer = character.playerId;
                                logLine = new StringBuffer(String.valueOf(logLine))
                                        .append(Strings.gainLabel)
                                        .append("   +")
                                        .append(delta)
                                        .append(Strings.pointsSuffix)
                                        .toString();
                            } else {
                                logLine = new StringBuffer(String.valueOf(logLine))
                                        .append(Strings.lossLabel)
                                        .append("  ")
                                        .append(delta)
                                        .append(Strings.pointsSuffix)
                                        .toString();
                            }
                            logMessages.addElement("  ");
                            logMessages.addElement(logLine);
                        }
                    }
                    GemBoard.getInstance().showResults(logMessages);
                    return;
                }
                // Match result: a count of three-byte entries, then a combo byte, a count of UTF
                // descriptions, and two unit records of id, avatar, armour, hp, mp and a
                // power-ready flag.
                case 64: {
                    byte count = packet.data.readByte();
                    byte[] matchedCells = new byte[count];
                    Point[] coordinates = new Point[count];
                    for (int i = 0; i < count; i++) {
                        coordinates[i] = new Point();
                        matchedCells[i] = packet.data.readByte();
                        // a refilled cell's index and its new type, as applyResult reads them
                        coordinates[i].index = coordinates[i].cellRow = packet.data.readByte();
                        coordinates[i].type = coordinates[i].cellCol = packet.data.readByte();
                    }
                    byte combo = packet.data.readByte();
                    byte messageCount = packet.data.readByte();
                    Vector descriptions = new Vector();
                    for (int i = 0; i < messageCount; i++) {
                        descriptions.addElement(packet.data.readUTF());
                    }
                    for (int i = 0; i < 2; i++) {
                        Unit updatedUnit = BaseScreen.getUnit(packet.data.readInt());
                        updatedUnit.avatar = packet.data.readByte();
                        updatedUnit.reportedArmor = packet.data.readShort();
                        // The reported hp and mp are kept relative to the values the match began with.
                        updatedUnit.hpDelta = (short) (packet.data.readShort() - updatedUnit.baseHp);
                        // Example: base 100 and reported 70 store -30; mp is handled the same way
                        // against baseMp.
                        updatedUnit.mpDelta = (short) (packet.data.readShort() - updatedUnit.baseMp);
                        updatedUnit.powerReady = packet.data.readBoolean();
                        // Either unit being ready sets powerUp; this handler never clears it.
                        if (updatedUnit.powerReady) {
                            GemBoard.getInstance().powerUp = true;
                        }
                    }
                    GemBoard.getInstance().applyResult(matchedCells, coordinates, combo, descriptions);
                    return;
                }
                // Grid types: 64 bytes row by row, stored in eight freshly allocated rows.
                case 71: {
                    byte[][] gridType = new byte[8][];
                    for (int r = 0; r < 8; r++) {
                        gridType[r] = new byte[8];
                    }
                    for (int r = 0; r < 8; r++) {
                        for (int c = 0; c < 8; c++) {
                            gridType[r][c] = packet.data.readByte();
                        }
                    }
                    GemBoard.getInstance().setGridTypes(gridType);
                    return;
                }
            }
        } catch (Exception e) {
            // A packet shorter than its type expects lands here and is only printed.
            e.printStackTrace();
        }
    }
}
