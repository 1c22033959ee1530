package game;

import javax.microedition.lcdui.Graphics;

/**
 * A creature on a board or map: board fields (slot, typeId, flags) from the server, and a plain walk AI:
 * idle for timer ticks, choose a target, walk there along heading at speed state, arrive, idle again.
 * x, y are posX, posY under the names the board code uses; tick keeps the two in step.
 */
public class Monster extends Sprite {
	public byte kind;
	public byte typeId;
	public short templateId;
	public byte slot;
	public byte facing;
	public byte mode;
	public boolean active = true;
	public boolean[] flags = new boolean[2];
	public boolean selected;
	public boolean seeking;
	public boolean hunting;
	public boolean armed;
	/** True while the map's action grid is open on this creature. */
	public boolean menuOpen;
	public long selectTime;
	public int x;
	public int y;
	public int height;
	public int startX;
	public int startY;
	public int spawnX;
	public int spawnY;
	public int speed;
	public int state = 1;
	public int timer;
	public int frame;
	public int counter;
	public int heading;
	public int legLength;
	public int entityId;
	/** Milliseconds between two AI steps; 0 steps every tick. */
	public int moveDelay;
	public Point target = new Point();
	public Point destination;
	private int lastX;
	private int lastY;
	private long lastStep;

	public Monster() {
	}

	public Monster(int x, int y, int id, byte kind) {
		this.id = id;
		this.kind = kind;
		this.templateId = kind;
		moveTo(x, y);
	}

	/** Places the monster at x, y and makes that its start and spawn point. */
	public void moveTo(int px, int py) {
		// Every alias is set at once, so the next sync sees no change in x, y and keeps this
		// position.
		posX = x = lastX = startX = spawnX = target.x = px;
		posY = y = lastY = startY = spawnY = target.y = py;
	}

	/** Places a new board monster in the cell of its slot, right of the registry's left columns. */
	public void spawn() {
		// Worked example: 40 map columns with 5 left and 5 right leave 25; slot 27 lands in column
		// 5 + 3 + 2 and row 1.
		int columns = Collision.mapColumns - CardRegistry.leftColumns - CardRegistry.rightColumns - 5;
		moveTo((CardRegistry.leftColumns + 3 + slot % columns) * Collision.tileSize,
				72 + slot / columns * Collision.tileSize);
	}

	/** One frame: state check, AI step (at most every moveDelay ms), animation. */
	public void tick() {
		// Picks up x, y if other code wrote them since the last tick; the closing sync copies back
		// what think moved in posX, posY.
		sync();
		checkState();
		if (moveDelay <= 0 || System.currentTimeMillis() - lastStep >= moveDelay) {
			lastStep = System.currentTimeMillis();
			think();
		}
		updateFrame();
		sync();
	}

	// whichever name of the position was written last wins
	private void sync() {
		if (x != lastX || y != lastY) {
			posX = x;
			posY = y;
		}
		x = lastX = posX;
		y = lastY = posY;
	}

	/** An inactive monster stops where it is. */
	public void checkState() {
		if (!active) {
			mode = 0;
		}
	}

	public void think() {
		if (!active) {
			return;
		}
		if (mode == 1) {
			wander();
			return;
		}
		// The idle wait counts AI steps, so with moveDelay set it lasts timer times moveDelay ms.
		if (timer > 0) {
			--timer;
			return;
		}
		onIdle();
		chooseMove();
		startLeg();
		mode = 1;
	}

	/** Called when an idle wait is over, before the next move is chosen. */
	public void onIdle() {
	}

	public void chooseMove() {
		moveToWaypoint();
	}

	/** Targets the destination if one is set, else a random point within 40 of the start. */
	public void moveToWaypoint() {
		if (destination != null) {
			target.x = destination.x;
			target.y = destination.y;
			destination = null;
			return;
		}
		target.x = startX - 40 + MathUtil.randomInt(80);
		target.y = startY - 20 + MathUtil.randomInt(40);
	}

	/** A step to a neighbouring cell becomes the destination. */
	public void step() {
		// Horizontal steps are a whole tile, vertical steps only 4 pixels.
		destination = new Point(x + (MathUtil.randomInt(3) - 1) * Collision.tileSize, y + (MathUtil.randomInt(3) - 1) * 4);
	}

	/** Starts a leg from here to the target (the destination, where one was set, unless hunting its food): heading, length (legLength) and facing. */
	public void startLeg() {
		// A hunting monster keeps the target its hunt set, and the destination stays pending.
		if (destination != null && !hunting) {
			target = destination;
			destination = null;
		}
		startX = posX;
		startY = posY;
		// The y difference is flipped because screen y grows downward, matching the minus in
		// wander.
		heading = MathUtil.angle(target.x - posX, posY - target.y);
		legLength = MathUtil.distance(posX, posY, target.x, target.y);
		// Starts at 1 so the first wander step already moves.
		counter = 1;
		facing = target.x >= posX ? 0 : Sprite.FLIP_X;
	}

	/** One step along the leg at speed state; the leg ends once its length is covered. */
	public void wander() {
		int step = state > 0 ? state : 1;
		// cos and sin are scaled by 1024, hence the shift; each step is computed from the leg
		// start, so rounding does not build up.
		posX = startX + (step * counter * MathUtil.cos(heading) >> 10);
		posY = startY - (step * counter * MathUtil.sin(heading) >> 10);
		++counter;
		// The last step may overshoot; checkArrival puts the monster on the target.
		if (MathUtil.distance(startX, startY, posX, posY) >= legLength) {
			checkArrival();
		}
	}

	/** Ends a walk at its target and waits 30 to 89 ticks. */
	public void checkArrival() {
		if (mode == 1) {
			posX = target.x;
			posY = target.y;
		}
		mode = 0;
		counter = 0;
		timer = 30 + MathUtil.randomInt(60);
	}

	public void updateFrame() {
		// Frames cycle from 0 to 11.
		if (++frame >= 12) {
			frame = 0;
		}
	}

	public void paint(Graphics g) {
		paintBody(g);
	}

	/** Draws the type's sprite standing at x, y (mirrored when facing left); height is the sprite's. */
	public void paintBody(Graphics g) {
		ImageFrame image = Renderer.getFrame(Renderer.getTemplate(templateId).spriteId);
		if (image.state == -1) {
			return;
		}
		height = image.height;
		// Positions are unscaled, so drawing multiplies them by Layout2.scale.
		g.drawRegion(image.image, 0, 0, image.width, image.height, facing, x * Layout2.scale, y * Layout2.scale,
				Graphics.BOTTOM | Graphics.HCENTER);
		if (selected) {
			g.setColor(0xFFFF00);
			g.drawRect(x * Layout2.scale - image.width / 2, y * Layout2.scale - image.height, image.width, image.height);
		}
	}
}
