package game;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameMidlet;
import unnamed.Unit;

/**
 * The farm board: its registry (cards, stock, pending rewards, units, monsters, slots, stage, pending item)
 * filled by PacketHandler, and the screen that shows the board (fire opens the focused monster's actions
 * or the stock; 0 the shop, # the events). Forms: 8 stock, 9 shop, 10 monster actions, 11 card actions,
 * 12 events.
 */
public class CardRegistry extends BaseScreen {
	public static final int FORM_STOCK = 8;
	public static final int FORM_SHOP = 9;
	public static final int FORM_MONSTER = 10;
	public static final int FORM_CARD = 11;
	public static final int FORM_EVENTS = 12;
	/**
	 * Every slot table holds 32 entries; a slot byte outside 0 to 31 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final int SLOTS = 32;

	/**
	 * Created lazily by getInstance as a MenuBuilder; null until then, which resetView checks.
	 */
	public static MenuBuilder instance;
	/** Card catalogue by id string (CardData). */
	public static Hashtable cards = new Hashtable();
	public static Vector items = new Vector();
	public static Vector equipment = new Vector();
	public static Vector stocks = new Vector();
	/**
	 * Null until the first setup; refresh and the stock form skip it while null.
	 */
	public static Vector pendingList;
	public static Vector units = new Vector();
	public static Vector monsters = new Vector();
	public static Vector events = new Vector();
	/** Placed monsters of align 1 and of align 4. */
	public static Vector[] groups = { new Vector(), new Vector() };
	/** Food on the board for hunters of side 0 and side 1. */
	public static Vector[] pools = { new Vector(), new Vector() };
	/**
	 * Keyed by Integer slot; setSlot compares owners by identity.
	 */
	private static Hashtable slotOwners = new Hashtable();
	public static byte[] slotStates = new byte[SLOTS];
	public static String[] slotTexts = new String[SLOTS];
	public static short[] slotItems = new short[SLOTS];
	public static int[] slotValues = new int[SLOTS];
	public static short[] ammo = new short[SLOTS];
	public static int playerId;
	public static int mapId;
	public static int currentId;
	public static int selectedId;
	public static int cursorX;
	public static int cursorY;
	public static short cursorItem;
	public static int counter;
	public static byte defenseReduction;
	public static byte attackReduction;
	public static short pendingItem;
	public static int pendingTicks;
	public static boolean pending;
	public static short progress;
	public static short progressMax;
	public static byte level;
	public static int money;
	public static boolean open;
	public static byte mode;
	public static short modeItem;
	/**
	 * -1 means no form is recorded; hideForm closes only the form recorded here.
	 */
	public static int shownForm = -1;
	public static LevelledActor stageInfo = new LevelledActor();
	public static SpriteSheet unitSheet;
	public static SpriteSheet monsterSheet;
	public static int leftColumns;
	/**
	 * Columns kept free of food at each side; spawn places food between them.
	 */
	public static int rightColumns;

	public Monster selectedMonster;
	/**
	 * Index into monsters; loadBoard and handleKey keep it below its size.
	 */
	private int focus;

	public static MenuBuilder getInstance() {
		if (instance == null) {
			instance = new MenuBuilder();
		}
		return instance;
	}

	/** The stock lists and money the server sent (packet 60). */
	public static void setup(Vector cardList, Vector equipmentList, Vector stockList, Vector rewardList, byte lvl,
			int value, boolean isOpen) {
		// The vectors are kept by reference, so later changes by the caller show here.
		items = cardList;
		equipment = equipmentList;
		stocks = stockList;
		pendingList = rewardList;
		level = lvl;
		// The level also goes to the player.
		GameMidlet.player.setLevel(lvl);
		money = value;
		open = isOpen;
		refresh();
	}

	/** Drops the view state of the last board. */
	public static void resetView() {
		mode = 0;
		modeItem = 0;
		shownForm = -1;
		Collision.focused = null;
		if (instance != null) {
			instance.selectedMonster = null;
			((CardRegistry) instance).focus = 0;
		}
	}

	/** Asks for a player's board. */
	public void refreshBoard(int id, boolean keepView) {
		RecordRegistry.get().requestBoard(id, keepView);
	}

	public void open(int id, boolean keepView) {
		refreshBoard(id, keepView);
	}

	/** Shows a board the server sent (packet 61 and after purchases). */
	public void loadBoard(int boardId, Vector unitList, Vector monsterList, byte defense, byte attack, short item,
			int ticks) {
		// All four ids take the board's id, so later requests and the card form's choice aim at
		// this board.
		mapId = playerId = currentId = selectedId = boardId;
		// Unit i stands at column i / 4, row 3 + 2 * (i % 4): unit 5 is at column 1, row 5.
		units = unitList;
		// the units stand down the two left columns, in order
		for (int i = 0; i < units.size(); i++) {
			((Unit) units.elementAt(i)).col = i / 4;
			((Unit) units.elementAt(i)).row = 3 + i % 4 * 2;
		}
		defenseReduction = defense;
		attackReduction = attack;
		// the stage stands in the middle of the board, above the animals' rows
		stageInfo.tileX = Collision.mapColumns * Collision.tileSize / 2;
		stageInfo.tileY = 3 * Collision.tileSize;
		pendingItem = item;
		pendingTicks = ticks;
		// a board loaded anew starts with no food
		pools[0].removeAllElements();
		pools[1].removeAllElements();
		// Monsters the old list already contains are not spawned again.
		for (int i = 0; i < monsterList.size(); i++) {
			Monster m = (Monster) monsterList.elementAt(i);
			if (!monsters.contains(m)) {
				m.spawn();
			}
		}
		// Replaced only after the check above, which needs the old list.
		monsters = monsterList;
		// the walkers follow the first of them: its id is the leaderId they look for in the entities
		Collision.entities = monsters;
		// -1 until the first hunter is met; that hunter also gets its own id as leaderId.
		int lead = -1;
		for (int i = 0; i < monsters.size(); i++) {
			if (monsters.elementAt(i) instanceof HuntingMonster) {
				lead = lead == -1 ? ((Monster) monsters.elementAt(i)).id : lead;
				((HuntingMonster) monsters.elementAt(i)).leaderId = lead;
			}
		}
		Collision.mode = boardId == GameMidlet.player.playerId ? 24 : 53;
		// A focus left from a larger board falls back to the first monster.
		if (focus >= monsters.size()) {
			focus = 0;
		}
		refreshMonsters();
		refresh();
		// Shown only when not already current, so a reload keeps the screen as it is.
		if (main.Game.currentScreen != this) {
			show();
		}
	}

	/** Sets count and value of every stock entry from its amount. */
	public static void refresh() {
		Vector[] lists = { items, equipment, stocks, pendingList };
		for (int l = 0; l < lists.length; l++) {
			// The null check covers pendingList before setup.
			for (int i = 0; lists[l] != null && i < lists[l].size(); i++) {
				ItemInfo2 item = (ItemInfo2) lists[l].elementAt(i);
				// count and value are reset to amount on every refresh; changes made to them alone
				// do not last.
				item.count = item.value = item.amount;
			}
		}
		main.Game.dirty = 1;
	}

	/** Regroups the monsters by the align of their type. */
	public static void refreshMonsters() {
		groups[0].removeAllElements();
		groups[1].removeAllElements();
		for (int i = 0; i < monsters.size(); i++) {
			Monster m = (Monster) monsters.elementAt(i);
			// Monsters of any other align are left out of both groups.
			byte align = Renderer.getTemplate(m.templateId).align;
			if (align == 1) {
				groups[0].addElement(m);
			} else if (align == 4) {
				groups[1].addElement(m);
			}
		}
		main.Game.dirty = 1;
	}

	/** Puts a unit back on its cell after an update. */
	public void refreshUnit(int index) {
		Unit unit = (Unit) units.elementAt(index);
		// Cells are tileSize pixels: column 2 gives posX 48 at tile size 24.
		unit.posX = unit.col * Collision.tileSize;
		unit.posY = unit.row * Collision.tileSize;
		main.Game.dirty = 1;
	}

	public static Monster getMonster(int index) {
		// Null past the end; a negative index throws.
		return index < monsters.size() ? (Monster) monsters.elementAt(index) : null;
	}

	/** Moves a unit or monster from one board slot to another in the slot table. */
	public static void setSlot(int from, int to, Unit unit, Monster monster) {
		// A given unit wins over the monster; one must be non-null, since Hashtable refuses null
		// values.
		Object owner = unit != null ? unit : monster;
		// The old slot is cleared only if it still holds this same owner, so another occupant is
		// kept.
		if (slotOwners.get(new Integer(from)) == owner) {
			slotOwners.remove(new Integer(from));
		}
		slotOwners.put(new Integer(to), owner);
	}

	/** An item changed: flag 0 adds its amount to the stock, anything else takes it away; value is the money. */
	public static void handleItem(ItemInfo2 item, int value, byte flag) {
		ItemInfo2 own = ItemInfo2.findItem(items, item.id);
		// Flag 0 with a new id adds the received object itself; otherwise only amounts change.
		if (flag == 0) {
			if (own == null) {
				items.addElement(item);
			} else {
				own.amount += item.amount;
			}
		} else if (own != null) {
			own.amount -= item.amount;
			if (own.amount <= 0) {
				items.removeElement(own);
			}
		}
		// The money replaces the player's first value whatever the flag.
		GameMidlet.player.values[0] = value;
		refresh();
	}

	public void updateCursor(int x, int y, short itemId) {
		cursorX = x;
		cursorY = y;
		cursorItem = itemId;
	}

	/** The answer to a feed: the walker in the slot is armed and its food (of the state's kind) is put on the board. */
	public void setSlotState(byte slot, byte state) {
		// The state is also the kind of food spawned for each walker in the slot.
		slotStates[slot] = state;
		for (int i = 0; i < monsters.size(); i++) {
			Monster m = (Monster) monsters.elementAt(i);
			// Every hunting monster in the slot is armed and gets its own food.
			if (m.slot == slot && m instanceof HuntingMonster) {
				m.armed = true;
				spawn(state, m.id);
			}
		}
	}

	public void setSlotText(byte slot, String text) {
		slotTexts[slot] = text;
	}

	public static void updateSlotItem(byte slot, short value) {
		slotItems[slot] = value;
	}

	public static void updateSlotValue(byte slot, int value) {
		slotValues[slot] = value;
	}

	public static void updateAmmo(byte slot, short value) {
		ammo[slot] = value;
	}

	public static void updateProgress(short value, short max) {
		progress = value;
		progressMax = max;
	}

	/** The board was cleared of monsters and food. */
	public static void onCleared() {
		monsters.removeAllElements();
		pools[0].removeAllElements();
		pools[1].removeAllElements();
		refreshMonsters();
	}

	public static void showMessage(String text) {
		main.Game.showMessage(text);
	}

	public static void addEvent(int fromId, int value, byte kind, String text) {
		RegistryEntry entry = new RegistryEntry();
		entry.playerId = fromId;
		entry.value = value;
		entry.kind = kind;
		entry.text = text;
		// Inserted at the front, so the list runs newest first.
		events.insertElementAt(entry, 0);
	}

	/** A card of the catalogue, or null. */
	public static CardData findCard(short id) {
		return (CardData) cards.get(String.valueOf(id));
	}

	/** A card of the catalogue; an id not in it gets a blank card drawn from the image of its id. */
	public static CardData getCard(short id) {
		CardData card = findCard(id);
		if (card == null) {
			card = new CardData();
			// Id, icon and frame all take the id, the label is its text, and the card is cached
			// for later finds.
			card.id = card.iconId = card.frameId = id;
			card.label = String.valueOf(id);
			cards.put(String.valueOf(id), card);
		}
		return card;
	}

	public static ItemInfo2 findItemOfType(short id) {
		return ItemInfo2.findItem(items, id);
	}

	public static ItemInfo2 getItemInfo(short id) {
		return ItemInfo2.findItem(stocks, id);
	}

	public static ItemInfo2 getRewardInfo(short id) {
		return ItemInfo2.findItem(pendingList, id);
	}

	public static Vector getPending() {
		return pendingList;
	}

	/** New food of a kind for the hunters of the side of the monster that ate, at a random free spot. */
	public static void spawn(int kind, int monsterId) {
		// Side 0 unless a hunting monster with this id is found; the last match wins.
		int side = 0;
		for (int i = 0; i < monsters.size(); i++) {
			Monster m = (Monster) monsters.elementAt(i);
			if (m.id == monsterId && m instanceof HuntingMonster) {
				side = ((HuntingMonster) m).side;
			}
		}
		// x starts leftColumns + 3 columns in, plus a random whole number of columns; y is 72 plus
		// a random multiple of 4.
		Gem gem = new Gem((leftColumns + 3) * Collision.tileSize + MathUtil.nextInt(Collision.mapColumns - leftColumns - rightColumns - 5) * Collision.tileSize,
				72 + (MathUtil.nextInt(24) << 2));
		gem.kind = (byte) kind;
		pools[side].addElement(gem);
		// The same gem goes into the side's pool and into the scene's sprites.
		Collision.sprites.addElement(gem);
	}

	public static void useMaterial(short iconId, int monsterId) {
		RecordRegistry.get().useMaterial(iconId, monsterId);
	}

	/** Uses one card of the stock on a monster and shows it there. */
	public static void applyItem(CardRegistry owner, CardData card, short itemId, Monster target) {
		RecordRegistry.get().applyItem(currentId, itemId, target.id);
		ItemInfo2 item = findItemOfType(itemId);
		// The item must be in stock, since a null find throws here; at zero it leaves the list.
		if (--item.amount <= 0) {
			items.removeElement(item);
		}
		refresh();
		owner.hideForm(FORM_MONSTER, -1);
		main.Game.showItemEffect(0, target.x, target.y, -1, 0, card.frameId, -1);
	}

	/** Enters a play mode (3 a card on the board, 4 a card on a monster) with the card played. */
	public static void applyMode(CardRegistry owner, byte playMode, short itemId) {
		mode = playMode;
		modeItem = itemId;
		// Both action forms are asked to close; only the one recorded as shown does.
		owner.hideForm(FORM_MONSTER, -1);
		owner.hideForm(FORM_CARD, -1);
	}

	/** An event chosen in the event list: visit the board of its player. */
	public static void handleEntry(CardRegistry owner, RegistryEntry entry) {
		owner.hideForm(FORM_EVENTS, -1);
		owner.refreshBoard(entry.playerId, false);
	}

	/** Opens a form; arg is the stock slot for the card form. */
	public void showForm(int id, int arg) {
		// Counts are refreshed first so the cells show current amounts.
		refresh();
		Vector list = new Vector();
		String title = Strings.menuTitle;
		switch (id) {
		case FORM_STOCK:
			title = Strings.storageText;
			// Pending rewards come before the owned items.
			for (int i = 0; pendingList != null && i < pendingList.size(); i++) {
				ItemInfo2 reward = (ItemInfo2) pendingList.elementAt(i);
				Button cell = new GemInfoButton((MenuBuilder) this, getCard(reward.id).label, i, reward.id, getCard(reward.id), i);
				cell.task = new UseItemModeOneAction(this, reward.id, reward.amount, reward.id);
				list.addElement(cell);
			}
			for (int i = 0; i < items.size(); i++) {
				ItemInfo2 item = (ItemInfo2) items.elementAt(i);
				list.addElement(new GemButton((MenuBuilder) this, getCard(item.id).label, i, i, getCard(item.id), i, item));
			}
			list.addElement(new IconButton(this, Strings.listText, 0));
			list.addElement(new IconMenuItem(this, Strings.noticePrefix, 0));
			// the board is the registry's only instance, a MenuBuilder: its menu opens the home menu
			list.addElement(new Button(Menus.home.title, new MenuOpenAction((MenuBuilder) this, Menus.home)));
			break;
		case FORM_SHOP:
			title = Strings.listText;
			for (java.util.Enumeration e = Renderer.records.elements(); e.hasMoreElements();) {
				RecordData record = (RecordData) e.nextElement();
				list.addElement(new RecordInfoState(this, record.name, new Action(record.typeId), record, Layout.currentTab));
			}
			for (int i = 0; i < stocks.size(); i++) {
				ItemInfo2 stock = (ItemInfo2) stocks.elementAt(i);
				// Each shop entry's label is set again from its item sprite's name whenever the
				// shop opens.
				stock.label = SpriteStore.getName(Renderer.getItemSprite(stock.id));
				// The cell's index counts the record rows before it as well.
				list.addElement(new ItemInfoButton((MenuBuilder) this, stock.label, i, stock.id, stock, list.size()));
			}
			break;
		case FORM_MONSTER:
			// selectedMonster must be set, as handleKey does, or m.id throws.
			Monster m = selectedMonster;
			title = String.valueOf(m.id);
			list.addElement(new Button(Strings.dismissText, new ClaimAction(this, m)));
			list.addElement(new Button(Strings.assignText, new UseMaterialAction(this, m)));
			list.addElement(new Button(getCard((short) 120).label, new UseFirstItemAction(this, m)));
			list.addElement(new Button(getCard((short) 121).label, new UseSecondItemAction(this, m)));
			for (int i = 0; i < items.size(); i++) {
				ItemInfo2 item = (ItemInfo2) items.elementAt(i);
				CardData card = getCard(item.id);
				// Only cards of state 4 are offered on a monster.
				if (card.state == 4) {
					list.addElement(new Button(card.label, new SelectItemAction(this, card, item.id, m)));
				}
			}
			break;
		case FORM_CARD:
			// arg must be a valid index into items.
			ItemInfo2 item = (ItemInfo2) items.elementAt(arg);
			CardData card = getCard(item.id);
			title = card.label;
			list.addElement(new Button(Strings.selectText, new CardChoiceAction(this, card, mapId)));
			list.addElement(new Button(Strings.dismissText, new UseItemModeTwoAction(this, item.id, item.amount, item.id)));
			break;
		case FORM_EVENTS:
			title = Strings.noticePrefix;
			for (int i = 0; i < events.size(); i++) {
				RegistryEntry entry = (RegistryEntry) events.elementAt(i);
				list.addElement(new Button(entry.text, new CallbackAction(this, entry)));
			}
			break;
		default:
			// Unknown ids open nothing and leave shownForm as it was.
			return;
		}
		list.addElement(new Button(Strings.closeLabel, new CloseFormAction(this)));
		// Recorded so that hideForm and group 12 of handleCommand can tell which form is up.
		shownForm = id;
		if (id == FORM_STOCK || id == FORM_SHOP) {
			// the stock and the shop are grids whose focused cell shows its count and prices; they replace a menu form
			main.Game.closeMenu();
			Layout.getInstance().setTabs(new String[] { title }, new Vector[] { list }, null);
			Layout.getInstance().onEnter();
			return;
		}
		main.Game.showMenu(title, list);
	}

	/** Back on the board from a grid form. */
	public void onShow() {
		shownForm = -1;
	}

	/** Closes a form if it is the one shown. */
	public void hideForm(int id, int arg) {
		// Closing an id that is not shown does nothing, so callers may close forms freely.
		if (shownForm == id) {
			shownForm = -1;
			main.Game.closeMenu();
		}
	}

	/** Commands of the board's buttons and of the server's purchase dialogs (first choice pays money, second coins). */
	public void handleCommand(int group, int id) {
		switch (group) {
		case 5:
		case 3:
		case 4:
			// Groups 3 and 4 buy an animal, 5 a card; 3 and 5 pay money (0), 4 coins (1).
			RecordRegistry.get().buy(group < 5 ? RecordRegistry.BUY_ANIMAL : RecordRegistry.BUY_CARD, id, modeItem, group == 3 || group == 5 ? 0 : 1);
			break;
		case 6:
			RecordRegistry.get().buy(RecordRegistry.BUY_CARD, id, modeItem, 1);
			break;
		case 7:
			RecordRegistry.get().buy(RecordRegistry.SPEED_UP_STAGE, id, stageInfo.level, 0);
			break;
		case 8:
			RecordRegistry.get().buy(RecordRegistry.FINISH_STAGE, id, stageInfo.level, 1);
			break;
		case 9:
		case 10:
			// Group 9 pays money (0), group 10 coins (1), for the monster at focus.
			RecordRegistry.get().buy(RecordRegistry.BUY_UNIT, id, focus, group - 9);
			break;
		case 11:
			// A fired cell opens the card form instead of buying and leaves the dialog open.
			if (Layout.cellFired) {
				showForm(FORM_CARD, id);
				return;
			}
			RecordRegistry.get().buy(RecordRegistry.FINISH_ITEM, id, pendingItem, 1);
			break;
		case 12:
			// Inside the shop it buys the card for the current board; elsewhere it opens the shop.
			if (shownForm == FORM_SHOP) {
				RecordRegistry.get().buy(RecordRegistry.BUY_CARD, currentId, id, 0);
				break;
			}
			showForm(FORM_SHOP, -1);
			return;
		case 13:
		case 14:
			if (Layout.cellFired) {
				showForm(group == 13 ? FORM_CARD : FORM_EVENTS, id);
				return;
			}
			RecordRegistry.get().buy(RecordRegistry.UPGRADE_BOARD, id, counter, group - 13);
			break;
		default:
			break;
		}
		// Every buying path closes the dialog; the paths that open a form return before this.
		main.Game.closeDialog();
	}

	public void process() {
		// Keys are handled first, then monsters, stage, pending timer and camera, in that order.
		for (int k = 0; k < main.Game.keyPressed.length; k++) {
			if (main.Game.keyPressed[k]) {
				handleKey(k);
			}
		}
		for (int i = 0; i < monsters.size(); i++) {
			((Monster) monsters.elementAt(i)).tick();
			if (monsters.elementAt(i) instanceof HuntingMonster) {
				((HuntingMonster) monsters.elementAt(i)).updateHunt();
			}
		}
		stageInfo.update();
		// the pending item's ticks are sixtieths of a second (seconds * 60); this loop runs 20 times a second
		if (pendingTicks > 0) {
			// Three sixtieths a loop at 20 loops a second: 600 ticks run out in 200 loops, 10
			// seconds; never below 0.
			pendingTicks = Math.max(0, pendingTicks - 3);
		}
		Camera.getInstance().update();
	}

	public void draw(Graphics g) {
		main.Game.paintBackground(g);
		g.setColor(0);
		g.fillRect(0, 0, main.Game.width, main.Game.height);
		Renderer.paint(g);
		stageInfo.render(g);
		for (int i = 0; i < monsters.size(); i++) {
			Monster m = (Monster) monsters.elementAt(i);
			// Exactly one monster, the one at focus, is marked selected on each draw.
			m.selected = i == focus;
			m.paint(g);
		}
		g.setColor(0xFFE000);
		for (int p = 0; p < pools.length; p++) {
			for (int i = 0; i < pools[p].size(); i++) {
				Gem food = (Gem) pools[p].elementAt(i);
				// Each food is a 6-pixel square centred on its scaled position.
				g.fillRect(food.posX * Layout2.scale - 3, food.posY * Layout2.scale - 3, 6, 6);
			}
		}
		// One tile on screen: 24 pixels at scale 1.
		int size = Collision.tileSize * Layout2.scale;
		g.setColor(0xFFFFFF);
		for (int i = 0; i < units.size(); i++) {
			Unit unit = (Unit) units.elementAt(i);
			// Units of kind -1 are not drawn.
			if (unit.kind != -1) {
				g.drawRect(unit.col * size, unit.row * size, size - 1, size - 1);
				// The slot's text follows the count when set; unit.slot must be within 0 to 31.
				g.drawString(unit.count + (slotTexts[unit.slot] != null ? " " + slotTexts[unit.slot] : ""),
						unit.col * size, unit.row * size, Graphics.TOP | Graphics.LEFT);
			}
		}
		g.drawString(GameMidlet.player.values[0] + Strings.moneyUnit + "  " + Strings.levelPrefix + GameMidlet.player.level, 2, 2, Graphics.TOP | Graphics.LEFT);
		if (pendingItem != 0) {
			// Ticks round up to whole seconds: 61 ticks show 2s, 60 show 1s, 0 shows 0s.
			g.drawString(Renderer.getRecord(pendingItem).name + " " + (pendingTicks + 59) / 60 + "s", main.Game.screenWidth - 2, 2,
					Graphics.TOP | Graphics.RIGHT);
		}
		// the soft-key bar under the map (no closed dialog's frame or soft keys stay there) and the floating effects
		super.draw(g);
	}

	/** Left/right move the focus over the monsters; fire opens its actions (or the stock when there are none). */
	public void handleKey(int key) {
		int size = monsters.size();
		switch (key) {
		case 4:
			// Wraps round: left from 0 goes to the last monster; with none, focus stays 0.
			focus = size > 0 ? (focus + size - 1) % size : 0;
			break;
		case 6:
			focus = size > 0 ? (focus + 1) % size : 0;
			break;
		case 5:
			if (size > 0) {
				// Kept for the form's actions and made the scene's focused object.
				selectedMonster = (Monster) monsters.elementAt(focus);
				Collision.focused = selectedMonster;
				showForm(FORM_MONSTER, focus);
			} else {
				showForm(FORM_STOCK, -1);
			}
			break;
		case 0:
			showForm(FORM_SHOP, -1);
			break;
		case 11:
			showForm(FORM_EVENTS, -1);
			break;
		case 10:
			showForm(FORM_STOCK, -1);
			break;
		default:
			break;
		}
	}
}
