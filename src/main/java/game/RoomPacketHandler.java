/*
 * Decodes room packets and applies their data to the RoomScreen singleton. Each packet begins with
 * two bytes that BaseScreen.accept checks. The command then selects how many further bytes are
 * read and which RoomScreen update is called. Any read or index failure is caught and printed, and
 * the rest of that packet is dropped.
 */
package game;

public final class RoomPacketHandler implements PacketListener {

	public static RoomPacketHandler instance;

	public final void handlePacket(Packet pk) {
		try {
			// The two header bytes are read before the command is checked, so every command body
			// starts after them.
			if (!BaseScreen.accept(pk.reader.readByte(),
					pk.reader.readByte()))
				return;
			switch (pk.command) {
			case 20: {
				byte status = pk.reader.readByte();
				RoomScreen.instance.status = status;
				RoomScreen.instance.onStatusChanged(status);
				break;
			}
			case 21: {
				byte index = pk.reader.readByte();
				// Index -1 clears all slots and ends waiting. Any other index reads six slot bytes
				// into that row.
				if (index == -1) {
					RoomScreen.instance.clearSlots();
					RoomScreen.instance.waiting = false;
				} else if (index != -1) {
					for (int i = 0; i < 6; i++)
						RoomScreen.instance.slots[index][i] = pk.reader
								.readByte();
					RoomScreen.instance.onSlotsUpdated(index);
				}
				break;
			}
			case 49: {
				break;
			}
			case 60: {
				byte index = pk.reader.readByte();
				byte slot = pk.reader.readByte();
				int cash = pk.reader.readInt();

				RoomScreen.instance.onCashChanged(index, slot, cash);
			}
				break;
			case 37: {
				// Reads exactly three unit status bytes, then refreshes the base screen.
				byte[] unitStatuses = new byte[3];
				for (int i = 0; i < unitStatuses.length; i++) {
					unitStatuses[i] = pk.reader.readByte();
				}
				RoomScreen.instance.setUnitStates(unitStatuses);
				BaseScreen.refresh();
			}
				break;
			case 51: {
				// Reads one int per current member, so the packet must match
				// BaseScreen.members.size(); with 4 members it reads 16 bytes.
				int[] money = new int[BaseScreen.members
						.size()];
				for (int i = 0; i < money.length; i++) {
					money[i] = pk.reader.readInt();
				}
				RoomScreen.instance.setMoney(money);
			}
				break;
			case 62: {
				byte status = pk.reader.readByte();
				RoomScreen.instance.status = status;
				// Reads six bytes for each member row, in row order.
				for (int i = 0; i < BaseScreen.members
						.size(); i++)
					for (int j = 0; j < 6; j++)
						RoomScreen.instance.slots[i][j] = pk.reader
								.readByte();
				RoomScreen.instance.onAllSlotsUpdated();
			}
				break;
			case 65: {
				byte index = pk.reader.readByte();
				byte from = pk.reader.readByte();
				byte to = pk.reader.readByte();
				byte cash = pk.reader.readByte();
				// A move applies only when the source and destination differ and the amount is
				// positive. The amount is written into the destination slot before the callback
				// runs.
				if (from != to && cash > 0) {
					RoomScreen.instance.slots[index][to] = cash;
					RoomScreen.instance.onSlotMoved(index, from, to);
				}
				break;
			}
			case 100: {
				byte index = pk.reader.readByte();
				RoomScreen.instance.onIndexSelected(index);
				break;
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
