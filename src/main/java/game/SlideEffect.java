/*
 * Slides an image from the right across the map view, decelerating to a stop and then accelerating
 * out to the left. start positions the image and camera and locks input. update moves it each
 * frame and returns control when it stops. render draws it. The phase chooses either an entering
 * slide (1) or a leaving slide (-1), and the leaving slide closes the screen at the end.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;

public final class SlideEffect {

	private int x;
	private int baseY;
	private int speed;
	private int hold;
	private int timer;
	private static byte direction;
	private static byte phase;
	public static MapPoint mapPoint;

	public static boolean active = false;
	private static boolean finished = false;
	private Image image;

	public final void start(byte phase) {
		// A new slide is refused while one is running or while input mode is already -1.
		if (active || GameMidlet.instance.inputMode == -1) {
			return;
		}
		PackedResources.load(Strings.slidePack);
		image = PackedResources.getImage("839");
		PackedResources.release();
		SlideEffect.phase = phase;
		// Phase 1 snaps the camera so the image starts 300 units right of the map point; phase -1 takes
		// the map point from the camera the same way, so the image crosses the view wherever it stands.
		if (phase == 1) {
			Camera.getInstance().x = Camera.getInstance().targetX = mapPoint.x * Layout2.scale
					- main.Game.viewOffsetX - 300;
		} else {
			mapPoint.x = (Camera.getInstance().x + main.Game.viewOffsetX + 300) / Layout2.scale;
		}
		// Only the header term is divided by scale, and 20 * scale is added after it. With 10 rows
		// of 16, no header and scale 2, baseY is 160 + 40 = 200.
		baseY = GameMap.rowCount
				* GameMap.rowHeight
				+ (main.Game.headerMode != 0 ? main.Game.headerHeight : 0)
				/ Layout2.scale + 20 * Layout2.scale;
		x = mapPoint.x + 300;
		hold = 15;
		speed = 15;
		timer = 0;
		direction = 1;
		active = true;
		GameMidlet.instance.setInputMode((byte) -1);
		Camera.locked = true;
		finished = false;
		if (SlideEffect.phase == 1) {
			GameMidlet.instance.busy = true;
		}
	}

	public final void update() {
		if ((direction == 1 && phase == 1)
				|| (direction == -1 && phase == -1)) {
			// Direction turns to -1 only once speed reaches 0. From then on a leaving slide sends
			// event 8 once, and finished guards against repeats.
			if (phase == -1 && !finished) {
				NetClient.getInstance().sendEvent(8);
				GameMidlet.instance.busy = true;
				finished = true;
			}
		}
		x -= speed;
		// At the start, |15 - 15/2| = 8 is added per frame, so after three frames the timer
		// reaches 20 and speed drops by 1.
		timer += MathUtil.magnitude(hold - speed / 2);
		if (timer >= 20) {
			timer = 0;
			speed -= direction;
			// Speed 0 is the stopping point. Direction -1 makes later steps raise the speed again,
			// so the image speeds off to the left. Input, camera and busy are released here.
			if (speed == 0) {
				direction = -1;
				hold = 8;
				GameMidlet.instance.moveTo(x, mapPoint.y);
				GameMidlet.instance.setInputMode((byte) 0);
				Camera.locked = false;
				GameMidlet.instance.busy = false;
				if (main.Game.tutorialEnabled && SocketClient.getInstance().connected) {
					if (GameMap.mapId == 9)
						(main.Game.tutorial = new Tutorial()).showLevel9Hint();
					else if (phase == 1 && GameMap.mapId == 25)
						(main.Game.tutorial = new Tutorial())
								.showLevel25Hint(Game.instance);
					else if (GameMap.mapId == 13
							&& Tutorial.step < 8)
						(main.Game.tutorial = new Tutorial()).showLevel13Hint();
					else if (phase == 1 && GameMap.mapId == 23)
						(main.Game.tutorial = new Tutorial()).showLevel23Hint();
				}
			}
		}
		// Once the image's right edge has passed the camera's left edge, the slide ends; a leaving
		// slide also closes the screen.
		if ((x + 58) * Layout2.scale < Camera.getInstance().x) {
			active = false;
			if (phase == -1)
				main.Game.closeScreen();
		}
	}

	public final void render(Graphics g) {
		int offsetY = 0;
		// While the speed is above 1 the image bobs down one unit, alternating every three frames.
		if (speed > 1)
			offsetY = main.Game.frameCount % 6 < 3 ? 1 : 0;
		g.drawImage(image, x * Layout2.scale,
				(baseY + offsetY) * Layout2.scale - image.getHeight(), Graphics.TOP | Graphics.HCENTER);
	}
}
