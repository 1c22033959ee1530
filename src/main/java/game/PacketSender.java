/*
 * Lazily created singleton that builds and sends client requests. Each method opens a packet with
 * its own opcode, writes fields in a fixed order, then flushes. The order and widths of the fields
 * must match what the server reads. Several requests then show the wait screen until a reply
 * arrives.
 */
package game;

import java.io.IOException;

import main.GameMidlet;

public final class PacketSender extends PacketWriter {
	private static PacketSender instance;

	public static PacketSender getInstance() {
		if (instance == null) {
			instance = new PacketSender();
		}
		return instance;
	}

	/**
	 * Opcode -11 carries only the stored user id as an int.
	 */
	public final void requestLogin() {
		open((byte) -11);
		writeInt(UserData.userId);
		flush();
	}

	public final void requestSelect(short id) {
		open((byte) -14);
		writeShort(id);
		flush();
		// The loading screen is shown after the flush, so the request is already sent.
		main.Game.showLoading(Strings.waitText);
	}

	public final void requestLogout() {
		open((byte) -15);
		flush();
		main.Game.showLoading(Strings.waitText);
	}

	public final void requestExit() {
		open((byte) -16);
		flush();
		main.Game.showLoading(Strings.waitText);
	}

	public final void requestSave() {
		open((byte) -37);
		flush();
		main.Game.showLoading(Strings.waitText);
	}

	/**
	 * Opcode -60: the chosen entry of the map list, the map id and the kind of move.
	 */
	public final void requestTeleport(int entry, int mapId, int type) {
		// Byte, short, byte, in that order: entry, map id, move kind.
		open((byte) -60);
		writeByte(entry);
		writeShort(mapId);
		writeByte(type);
		flush();
	}

	public final void requestRefresh() {
		open((byte) -40);
		flush();
	}

	public final void requestHeartbeat() {
		open((byte) -41);
		flush();
	}

	public final void requestMode(int mode) {
		// Only platform ids 9 and 11 send this; on others the call does nothing.
		if ((GameMidlet.platformId != 9) && (GameMidlet.platformId != 11)) {
			return;
		}
		open((byte) 57);
		writeByte(mode);
		flush();
	}

	public final void requestMove(int x, int y) {
		open((byte) -24);
		// Fields written straight to the stream skip the writer's helpers, and write errors are
		// dropped; the packet is still flushed. The x value is a short and y is a single byte.
		try {
			packet.out.writeShort(x);
			packet.out.writeByte(y);
		} catch (final Exception ignored) {
		}
		flush();
	}

	public final void requestGroup(short[] accounts, int target) {
		open((byte) -46);
		try {
			packet.out.writeShort(target);
			// The layout is the target, then the count, then one byte per account, then a closing
			// short of 0. Each account is cut to its low 8 bits.
			packet.out.writeShort(accounts.length);
			for (int i = 0; i < accounts.length; i++) {
				packet.out.writeByte(accounts[i]);
			}
			packet.out.writeShort(0);
		} catch (final Exception ignored) {
		}
		flush();
	}

	public final void requestBuyHouse(ObjectSprite s) {
		System.out.println("doBuyItemHouse; " + s.itemId);
		open((byte) -74);
		try {
			packet.out.writeShort(s.itemId);
			// Pixel positions become tile indices: x 96 with a tile size of 24 is written as 4.
			packet.out.writeByte(s.x / WorldMap.tileSize);
			packet.out.writeByte(s.y / WorldMap.tileSize);
			packet.out.writeByte(s.direction);
		} catch (final IOException ignored) {
		}
		flush();
	}

	public final void requestBuyItem(int itemId) {
		// The dialog is closed before the purchase packet is built.
		main.Game.closeDialog();
		open((byte) -65);
		writeInt(itemId);
		flush();
	}

	public final void requestSellItem(ObjectSprite s) {
		open((byte) -66);
		try {
			packet.out.writeShort(s.itemId);
			packet.out.writeByte(s.x / WorldMap.tileSize);
			packet.out.writeByte(s.y / WorldMap.tileSize);
			packet.out.writeByte(s.slot);
		} catch (final Exception ignored) {
		}
		flush();
	}

	public final void requestUseItem(int itemId) {
		open((byte) -67);
		writeByte(itemId);
		flush();
	}

	public final void requestDropItem(int itemId) {
		open((byte) -69);
		writeInt(itemId);
		flush();
	}

	public final void requestTradeItem(int itemId) {
		open((byte) -70);
		writeInt(itemId);
		flush();
	}

	public final void requestPlaceItem(int id, int col, int row, int sizeX,
			int sizeY, int type) {
		open((byte) -71);
		try {
			packet.out.writeShort(id);
			packet.out.writeByte(col);
			packet.out.writeByte(row);
			packet.out.writeByte(sizeX);
			packet.out.writeByte(sizeY);
			packet.out.writeByte(type);
		} catch (final IOException ignored) {
		}
		flush();
	}

	public final void requestChat(String text, int time, int type) {
		open((byte) -75);
		try {
			packet.out.writeByte(type);
			packet.out.writeUTF(text);
			// The int time field follows the text only for type 1.
			if (type == 1) {
				packet.out.writeInt(time);
			}
		} catch (final IOException ignored) {
		}
		flush();
	}

	public final void requestCancel(short id) {
		open((byte) -80);
		writeShort(id);
		flush();
	}

	public final void requestPick(short id) {
		open((byte) -84);
		writeByte(id);
		flush();
	}

	public final void requestCollect(int amount) {
		open((byte) -104);
		writeInt(amount);
		flush();
	}
}
