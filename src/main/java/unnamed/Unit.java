package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import game.BaseScreen;
import game.Encode;
import game.ItemStack;
import game.Monster;
import game.SpriteSequence;
import game.TileScale;

/** A character: a seated duel player, a hero on the map or board, or the local player, with its id, name, position, items, stats, purse and duel state. */
public class Unit extends Monster {

	// who it is
	public int playerId;
	public int actorId;
	public String name = "";
	/** The chat line shown over its head, or null. */
	public game.SpeechBubble bubble;
	public String displayName = "";
	public short spriteId = -1;
	/** The pet that follows it (drawn with spriteId's sequence), or null. */
	public game.Companion companion;
	public byte avatar;
	public Vector items = new Vector();

	// stats and purse
	public int level;
	public int exp;
	public int rank;
	public int stage;
	public int value;
	public int[] stats = new int[6];
	/** Money (0), experience value (1) and coins/points (2); currency is the same array. */
	public int[] values = new int[3];
	/**
	 * currency and values are one array: a write through either shows in both, but assigning a new
	 * array to values leaves currency on the old one.
	 */
	public int[] currency = values;
	public int attack;
	public int attackPercent;
	public int defense;
	public int defensePercent;
	public short flagValue;

	// health
	public int hp;
	public int maxHp;
	public int hpPercent = 100;
	public int percent = 100;
	public boolean dead;
	public boolean alive = true;

	// map and board placement
	public int tileX;
	public int tileY;
	public int sceneType;
	public int pathIndex;
	public byte cullFlag = -1;
	public short type;
	public short variant;
	public short seconds;
	public int ticks;
	public byte flag;
	public boolean prevA;
	public boolean prevB;
	public int col;
	public int row;
	public int count;

	// duel values as the server sends them: reportedArmor is the armour, baseHp + hpDelta the hp and
	// baseMp + mpDelta the mp it reports, spawnX the full hp and spawnY the full mp; power and combo
	// score the match
	public int reportedArmor;
	public int hpDelta;
	public int mpDelta;
	public int baseHp;
	public int baseMp;
	public int power = 1;
	public int combo;
	public boolean powerReady;

	// duel as it is shown: values move toward the reported ones by the pending changes
	public int mp;
	public int maxMp;
	public int hpChange;
	public int mpChange;
	public int armor;
	public int armorBlink;
	public int pendingDamage;
	public boolean boosted;
	public boolean engaged;
	public int moveState;
	public int pose;
	public int effect = 4;
	public int action = -1;
	public int stance;
	public byte direction;
	public int targetX;
	public int targetY;

	/** A character stands still (state 0) until told otherwise. */
	public Unit() {
		state = 0;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
		// displayName is overwritten too, so set it after setName if it must differ.
		this.displayName = name;
	}

	/** Sets the id under each name the code reads it by. */
	public void setId(int id) {
		// The three ids are written together; assigning one field directly leaves the others
		// stale.
		this.id = id;
		this.playerId = id;
		this.actorId = id;
	}

	public void addItem(ItemStack stack) {
		items.addElement(stack);
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setMoney(int money) {
		values[0] = money;
	}

	public void setExp(int exp) {
		this.exp = exp;
	}

	public void setCoins(int coins) {
		values[2] = coins;
	}

	/** Starts a looping animation (4 is standing); the frame count restarts. */
	public void setEffect(int effect) {
		this.effect = effect;
		// frame is shared by the looping animation, playAction and applyPose, so each call
		// restarts the same count.
		frame = 0;
	}

	public void playAnimation(int animation) {
		setEffect(animation);
	}

	/** Plays an action once over the running animation. */
	public void playAction(byte action) {
		this.action = action;
		frame = 0;
	}

	public void setStance(byte stance) {
		this.stance = stance;
	}

	public void applyPose(int pose) {
		this.pose = pose;
		frame = 0;
	}

	/** Drops the duel's animation state; the reported values stay. */
	public void resetState() {
		moveState = 0;
		pose = 0;
		action = -1;
		engaged = false;
		boosted = false;
		hpChange = 0;
		mpChange = 0;
		armorBlink = 0;
		pendingDamage = 0;
		// The walk target is reset to the current position so update() stops instead of walking to
		// an old match's point.
		targetX = x;
		targetY = y;
	}

	/** Readies the seated units for a new match. */
	public static void prepareMatch() {
		// Every member is cast to Unit; any other element throws ClassCastException.
		for (int i = 0; i < BaseScreen.members.size(); i++) {
			((Unit) BaseScreen.members.elementAt(i)).resetState();
		}
	}

	/**
	 * Takes the values the server reported as the ones the duel shows: full hp and mp, armour,
	 * the power-up, and the hp and mp still to move (damage pending while hp is to fall).
	 */
	public void applyReported() {
		// Full hp and mp are at least 1 even when the server reports 0 or less.
		maxHp = spawnX > 0 ? spawnX : 1;
		maxMp = spawnY > 0 ? spawnY : 1;
		armor = reportedArmor;
		boosted = powerReady;
		// E.g. baseHp 100, hpDelta -10, hp 100: hpChange -10 and pendingDamage 10; a rise in hp
		// leaves pendingDamage 0.
		hpChange = baseHp + hpDelta - hp;
		mpChange = baseMp + mpDelta - mp;
		pendingDamage = hpChange < 0 ? -hpChange : 0;
	}

	/** One tick of the duel: a step toward the target (8 px at most) and the next frame. */
	public void update() {
		// E.g. a target 20 px right is reached in three ticks: 8, 8, then 4.
		x += clamp(targetX - x);
		y += clamp(targetY - y);
		posX = tileX = x;
		posY = tileY = y;
		// A one-shot action lasts 12 ticks; then action goes back to -1 and only the looping
		// animation remains.
		if (++frame >= 12) {
			frame = 0;
			action = -1;
		}
	}

	private static int clamp(int d) {
		return d > 8 ? 8 : d < -8 ? -8 : d;
	}

	/** Draws the character's own image standing at x, y, as the map draws it (spriteId is its pet's). */
	public void paint(Graphics g, int x, int y, boolean still) {
		// The image comes from the template of templateId, not from spriteId.
		game.ImageFrame image = game.Renderer.getFrame(game.Renderer.getTemplate(templateId).spriteId);
		// A frame whose state is -1 is not drawn.
		if (image.state != -1) {
			g.drawRegion(image.image, 0, 0, image.width, image.height, facing, x, y, Graphics.BOTTOM | Graphics.HCENTER);
		}
	}

	public void draw(Graphics g, int x, int y, boolean still) {
		paint(g, x, y, still);
	}

	/** Draws the character where it stands on the tile map. */
	public void render(Graphics g) {
		// Tile coordinates times TileScale.factor give the pixel point the image stands on.
		paint(g, tileX * TileScale.factor, tileY * TileScale.factor, false);
	}
}
