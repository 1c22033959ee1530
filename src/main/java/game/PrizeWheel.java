/*
 * Overlay screen for a prize wheel drawn over the screen it was opened from. Holding key 5, or the
 * middle command, charges a pointer from 90 up to 270 degrees. Letting go sends a spin whose
 * strength is the charge above 90, and a waiting indicator is shown. When the local player's
 * result arrives through onItemAction, update slows the wheel to a segment boundary and places up
 * to three rewards on the left arc. It reveals them in turn, then switches to the done button.
 * Command 2 returns to the previous screen and grants the rewards.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.Game;
import main.GameMidlet;

import unnamed.Player;

public final class PrizeWheel extends BaseScreen {


	/**
	 * Lazy singleton; construction loads the wheel images once.
	 */
	public static PrizeWheel getInstance() {
		if (instance == null) {
			instance = new PrizeWheel ();
		}
		return instance;
	}
	
	/**
	 * Clearing key 5's hold stops a key still down from an earlier screen from charging at once.
	 */
	public void enter(BaseScreen previous, short slotId) {
		this.previous = previous;
		slot = slotId;
		Game.keyHeld[5] = false ;
		super.show();
	}
	/**
	 * Command 0 only marks the wheel ready for charging and falls into the empty case 1.
	 */
	public void handleCommand(int command, int actionId) {
		switch (command) {
			case 0:
				ready = true;
			case 1:
				break;
			case 2:
				previous.show();
				rewardPhase = false;
				activeButton = idleButton;
				for (int i = 0; i < revealed.length; i++) {
					revealed[i] = false;
				}
				sparks.removeAllElements();
				// Rewards go to the local player with no delay, so a money reward's text shows at
				// delay 20.
				applyRewards(rewards, GameMidlet.player, 0);
				break;
		}
	}
	private void spawnSparks(int x, int y){
		// Ten sparks alternate left and right; integer division by 10 drops fractions, so speeds
		// are whole pixels per tick.
		for (int i = 0; i < 10; i++) {
			int xSpeed = 1;
			if (i % 2 == 0) {
				xSpeed = -1;
			}
			Gem s = new Gem(x, y);
			s.life = 0;
			s.speedX = xSpeed * (MathUtil.random(80) / 10);
			s.speedY = -MathUtil.random(70) / 10;
			sparks.addElement(s);
		}		
	}
	/**
	 * Only money, experience and points advance delay by 20, so their floating texts come one after
	 * another; item images reuse the current delay.
	 */
	private static void applyRewards(Vector rewards, Player pl, int delay) {
		for (int i = 0; i < rewards.size(); i++) {
			WheelReward r = (WheelReward) rewards.elementAt(i);
			String str = "";
			switch (r.type) {
				case 1:
					SpriteBase itm = Encode.getItem(r.itemId);
					FrameRegion t = Encode.frames[itm.imageIndex];
					// The item's frame is cropped from its sheet scaled by Layout2.scale and
					// floats above the player.
					Game.showFloatingImage(0, pl.x, pl.y - 50, -1, MathUtil.cropImage(t.srcX * Layout2.scale, t.srcY * Layout2.scale, t.width * Layout2.scale, t.height * Layout2.scale, Encode.getImageEntry(t.imageId).image), delay);
					break;
				case 2:
					str = "+" + r.money + Strings.moneyUnit;
					pl.setMoney(pl.currency[0] + r.money);
					delay += 20;
					break;
				case 3:
					str = "+" + r.exp + " xp";
					pl.setExp(pl.exp + r.exp);
					delay += 20;
					break;
				case 4:
					str = "+" + r.points + Strings.pointsUnit;
					pl.currency[2] += r.points;
					delay += 20;
					break;
			}
			// Item rewards leave str empty, so they add no text.
			if (!str.equals("")) {
				Game.showFloatingText(str, pl.x, pl.y - 50, -1, 1, delay);
			}
		}
	}
	/**
	 * Spin phase: spinSpeed is added to angle each tick and shrinks by one until it is below 10, after
	 * which the wheel coasts until a segment boundary lines up.
	 */
	public void update() {
		// The underlying screen keeps updating behind the wheel.
		previous.update();
		
		if (spinSpeed > 0) {
			angle -= spinSpeed;
			// Adding 7200 units, one full turn, keeps angle non-negative.
			if (angle < 0) { //overflow
				angle += 360 * 20;
			}
			if (spinSpeed < 10) {
				// Below speed 10 the wheel stops only on a segment boundary: angle 600 is 30
				// degrees, and 30 % 30 is 0.
				if (((angle / 20) % step) == 0) {
					spinSpeed = 0;
				}
			} else
				spinSpeed--;

			// Every 8 ticks a burst of sparks appears on the rim at a random segment.
			if (Game.tick % 8 == 4) {
				int a = (MathUtil.random(segmentCount)) * step + (angle/20);
				if (a > 360) {
					a -= 360;
				}
				int k = MathUtil.angleIndex(a);
				// The right shift by 10 divides by 1024; y is negated because screen y grows
				// downward.
				int x = (radius * MathUtil.cos(k)) >> 10;
				int y = -(radius * MathUtil.sin(k)) >> 10;
				spawnSparks(center.x + x, center.y + y);
			}
		} else if (spinning) {
			spinning = false;
			rewardPhase = true;
			ready = false;
			rewardStart = System.currentTimeMillis() / 100L;
			for (int i = 0; i < rewards.size(); i++) {
				WheelReward r = (WheelReward) rewards.elementAt(i);
				int a = 0;
				switch (i) {
					case 0:
						a = 360 - 210;
						break;
					case 1:
						a = 360 - 180;
						break;
					default:
						a = 360 - 150;
						break;
				}
				a = MathUtil.angleIndex(a);
				int x = (radius * MathUtil.cos(a)) >> 10;
				int y = -(radius * MathUtil.sin(a)) >> 10;
				r.x = center.x + x;
				r.y = center.y + y;
			}
		}
		
		if (activeButton == spinButton) {
			int revealedCount = 0;
			// The button switches to done only once every reward has been revealed.
			for (int i = 0; i < revealed.length; i++) {
				if (revealed[i]) {
					revealedCount++;
				}
			}
			if (revealedCount == rewards.size()) {
				activeButton = stopButton;
			}
		}
		
		for (int i = 0; i < sparks.size(); i++) {
			Gem s = (Gem) sparks.elementAt(i);
			// Horizontal speed shrinks by one per tick toward ±1, gravity adds 1 to vertical
			// speed, and a spark lasts 20 ticks.
			s.x += s.speedX;
			if (s.speedX > 1 || s.speedX < -1) {
				s.speedX -= s.speedX / MathUtil.abs(s.speedX);
			}
			s.y += s.speedY;
			s.speedY++;
			s.life++;		
			
			if (s.life > 20) {
				sparks.removeElement(s);
			}
		}
		
		if (rewardPhase) {
			for (int i = 0; i < rewards.size(); i++) {
				if (!revealed[i]) { 
				
					// rewards are revealed one after another, half a second apart
					if ((System.currentTimeMillis() / 100L - rewardStart) > (i + 1) * 5) {
						revealed[i] = true;
						WheelReward r = (WheelReward) rewards.elementAt(i);
						spawnSparks(r.x, r.y);
					}
				}
			}		
		}
		
	}
		
	/**
	 * The loop's per-tick call reaches the wheel's input. Key 5 counts as pressed when it is let go,
	 * as the middle command does on the pointer's release, which also ends its hold; like that
	 * release, letting go of key 5 then runs the middle command.
	 */
	public void process() {
		boolean down = Game.keyHeld[5] && !Game.pointerReleased;
		Game.keyPressed[5] = !down && (Game.keyPressed[5] || spinKeyHeld);
		Game.keyHeld[5] = spinKeyHeld = down;
		// Captured before processInput, which clears keyPressed[5] once it has handled it.
		boolean let = Game.keyPressed[5] && !Game.pointerReleased;
		processInput();
		if (let) {
			fire(centreCommand());
		}
	}

	/**
	 * Key 5's held state from the previous tick, used to detect its release.
	 */
	private boolean spinKeyHeld;

	public void processInput() {
		if (!rewardPhase) {
			// A pointer on command bar index 1 acts as key 5: pressing holds it and releasing
			// presses it.
			if (Game.commandBar.getPressedIndex() == 1) {
				if (Game.pointerPressed) { 
					Game.keyHeld[5] = true;
				}
				if (Game.pointerReleased) {
					Game.keyPressed[5] = true;
				}
			}
			if (Game.keyHeld[5] && !spinning && ready) {
				// Rising 3 per tick, a full charge from 90 to 270 takes 60 ticks; without a hold
				// it falls back the same way.
				if (pointerAngle < 270) {
					pointerAngle += 3;
				}
			} else {
				if (pointerAngle > 90) {
					pointerAngle -= 3;
				}
			}
			if (Game.keyPressed[5]) {
				// A release with no charge sends nothing. Either way the press is consumed so it
				// fires once.
				if (pointerAngle > 90) { 
					if (!spinning && ready) {
						lastAngle = pointerAngle;
						NetClient.getInstance().sendSpin(slot, (lastAngle - 90));
						Game.showWaiting();
					}
				}
				Game.keyPressed[5] = false;
			}
		}
		super.processInput();
	}
	public void onItemAction(int id, int delay, Vector rewards) {
		if (id != GameMidlet.player.id) {
			Player pl;
			if ((pl = Collision.findPlayer(id)) != null) {
				// Other players' rewards show as floating text 120 ticks after the delay sent.
				applyRewards(rewards, pl, delay + 100 + 20);
			}
		} else {
			// the local player's result starts the wheel
			activeButton = spinButton;
			// These rewards are positioned when the wheel stops and granted on command 2.
			this.rewards = rewards;
			// Spin length follows the strength sent: a full 180 swing gives a spin speed of 280.
			spinSpeed = 100 + (lastAngle - 90);
			spinning = true;
			Game.hideWaiting();
		}
	}
	private void paintSparks(Graphics g){
		for (int i = 0; i < sparks.size(); i++) {
			Gem s = (Gem) sparks.elementAt(i);
			sparkEffect.drawFrame(s.life / 5, s.x, s.y, 0, 3, g);
		}		
	}
	public void paint(Graphics g) {
		previous.draw(g);
		Game.paintShade(g);
		// All segment maths below uses whole degrees.
		int all_angle = angle / 20;
		int a;
		for (int i = 0; i < segmentCount; i++) {
			a = all_angle + (i * step);
			if (a > 360)
				a -= 360;
			// Only segments between 82 and 278 degrees are drawn, so with angle 0 the seven at 90,
			// 120, …, 270 show.
			if (a >= 360 - 360 + 82 && a <= 360 - 82) {
				int k = MathUtil.angleIndex(a);
				int x = (radius * MathUtil.cos(k)) >> 10;
				int y = -(radius * MathUtil.sin(k)) >> 10;
				g.drawImage(ringImage, center.x + x, center.y + y, 3);

			}
		}
		if (rewardPhase) {
			for (int i = 0; i < rewards.size(); i++) {
				// The same tenth-of-a-second threshold as the reveal in update, so each reward
				// appears as its flag is set.
				if ((System.currentTimeMillis()/100L - rewardStart) > (i+1) * 5) {
					WheelReward r = (WheelReward) rewards.elementAt(i);
					switch (r.type) {
						case 1:
							SpriteBase itm = Encode.getItem(r.itemId);
							itm.draw(g, r.x, r.y, 3);
							Game.font.drawString(g, r.name, r.x - 17, r.y - 7, 1);
							break;
						case 2:
							Game.font.drawString(g, Strings.moneyUnit, r.x, r.y - (Layout2.lineHeight / 2), 2);
							Game.font.drawString(g, r.money + "", r.x - 17, r.y - 8, 1);
							break;
						case 3:
							Game.font.drawString(g, "xp", r.x, r.y - (Layout2.lineHeight / 2), 2);
							Game.font.drawString(g, r.exp + "", r.x - 17, r.y - 8, 1);
							break;
						case 4:
							Game.font.drawString(g, Strings.pointsUnit, r.x, r.y - (Layout2.lineHeight / 2), 2);
							Game.font.drawString(g, r.points + "", r.x - 17, r.y - 8, 1);
							break;
					}
				}
			}
		}
		int rewardSlot = 0;
		for (int i = 0; i < segmentCount; i++) {
			a = all_angle + (i * step);
			if (a > 360)
				a -= 360;
			if (a >= 360 - 360 + 82 && a <= 360 - 82) {
				int k = MathUtil.angleIndex(a);
				int x = (radius * MathUtil.cos(k)) >> 10;
				int y = -(radius * MathUtil.sin(k)) >> 10;
				
				long time = (System.currentTimeMillis()/100L - rewardStart);
				
				// Segments in the reward arc leave out the pointer image while a revealed reward
				// sits there; rewardSlot counts those slots in order.
				if (rewardPhase && a >= 360 - 210 && a <= 360 - 150 
					&& (time > (rewardSlot + 1) * 5 || time <= ((rewardSlot+1) * 5) - 5)) {
					rewardSlot++;
				} else {
					g.drawImage(pointerImage, center.x + x, center.y + y, 3);
				}
				g.drawImage(tickImage, center.x + x, center.y + y, 3);
			}
		}
		// Anchor 40 is BOTTOM|RIGHT and 24 is TOP|RIGHT. The 64x62 region is drawn above-left of
		// the centre, then with transform 1 (vertical flip) below-left.
		g.drawRegion(wheelImage, 0, 0, 64, 62, 0, center.x, center.y, 40);
		g.drawRegion(wheelImage, 0, 0, 64, 62, 1, center.x, center.y, 24);
		int k = MathUtil.angleIndex(pointerAngle);
		// The pointer tip sits radius/3+2 from the centre, 28 pixels at radius 80. Its base
		// corners are 6 pixels out at ±90 degrees.
		int ptX = ((radius / 3 + 2) * MathUtil.cos(k)) >> 10;
		int ptY = -((radius / 3 + 2) * MathUtil.sin(k)) >> 10;

		a = pointerAngle + 90;
		if (a > 360) {
			a -= 360;
		}
		k = MathUtil.angleIndex(a);

		int a1X = (6 * MathUtil.cos(k)) >> 10;
		int a1Y = -(6 * MathUtil.sin(k)) >> 10;

		a = pointerAngle - 90;
		if (a < 0) {
			a += 360;
		}
		k = MathUtil.angleIndex(a);
		int a2X = (6 * MathUtil.cos(k)) >> 10;
		int a2Y = -(6 * MathUtil.sin(k)) >> 10;

		g.setColor(0xDD0000);

		g.fillTriangle(center.x + ptX, center.y + ptY, center.x + a1X, center.y + a1Y, center.x + a2X, center.y + a2Y);
		g.fillRoundRect(center.x - 6, center.y - 6, 12, 12, 12, 12);
		// Sparks are drawn only while spinning or revealing.
		if (rewardPhase || spinSpeed > 0) {
			paintSparks(g);
		}
		super.paint(g);
	}
	
	public PrizeWheel() {
		// The pack must stay loaded until every image is read, since release drops the shared
		// instance.
		PackedResources.load(Strings.wheelPack);

		tickImage = PackedResources.getImage("c");
		wheelImage = PackedResources.getImage("sq");
		pointerImage = PackedResources.getImage("q");
		
		sparkEffect = SpriteSheet.create("st", 11 * Layout2.scale, 11 * Layout2.scale);
		
		ringImage = PackedResources.getImage("cb");
		PackedResources.release();


		if (Game.centerX < 200) {
			radius = 80;
		} else {
			radius = 90;
		}
		
		center = new Point(Game.centerX, Game.centerY);

		// Twelve segments of 30 degrees.
		step = 30;
		segmentCount = 360 / step;

		idleButton = new Button(Strings.idleLabel, 0);
		spinButton = new Button(Strings.spinningLabel, 1);
		stopButton = new Button(Strings.doneLabel, 2);
		activeButton = idleButton;
		
		pointerAngle = 90;
		// One reveal flag for each of the three reward positions set in update.
		revealed = new boolean[3];
		
		sparks = new Vector();
		
	}
	
	
	private Image tickImage;
	private SpriteSheet sparkEffect;
	private Image wheelImage;
	private Image pointerImage;
	private Image ringImage;

	private int radius;
	// wheel rotation in 1/20 degree steps
	private int angle;
	private int step;
	private int segmentCount;
	/**
	 * Pointer angle at release; the spin strength sent and the spin speed both use lastAngle - 90.
	 */
	private int lastAngle;
	private int spinSpeed;
	private int pointerAngle;

	private Point center;

	/**
	 * Set when the local result arrives and cleared on the first tick after the wheel stops.
	 */
	private boolean spinning;
	private boolean rewardPhase;
	/**
	 * Set by command 0 and cleared when rewards start; charging and sending need it.
	 */
	private boolean ready = false; 
	private BaseScreen previous;
	private short slot;

	private Button idleButton, spinButton, stopButton;
	private Vector rewards = new Vector();
	/**
	 * Start of the reveal, in tenths of a second.
	 */
	private long rewardStart = 0L;
	
	private boolean[] revealed;
	private Vector sparks;
	
	private static PrizeWheel instance;

}
