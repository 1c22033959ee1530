/*
 * A wandering world-map monster. It idles by walking to random points inside the map bounds. Once
 * selected while a target map is set, it walks to the shared target and enters that map when it
 * gets close. The static count rises with each instance made by the id constructor.
 */
package game;

public final class FloatingSprite extends Monster {
	public static Point sharedTarget;
	public static Point cachedTarget;
	public static byte count = 0;
	public static byte limit = 5;
	public static short targetMapId = -1;
	public FloatingSprite() {
		
	}

	public FloatingSprite(int id, byte kind) {
		super(0, 0, id, kind);
		++count;
	}

	@Override
	public final void spawn() {
		// The start point is the map origin plus 48 across and 24 down, plus random multiples of 4
		// pixels.
		moveTo(WorldMap.origin.x + 48
				+ (MathUtil.random((WorldMap.columns - 2) * 6) << 2),
				WorldMap.origin.y + 24
						+ (MathUtil.random(12) << 2));
	}

	public final void chooseDestination() {
		destination = new Point ();
		if (!seeking) {
			destination = new Point (WorldMap.origin.x
					+ 12
					+ (MathUtil.random(WorldMap.columns * 6) << 2),
					WorldMap.origin.y
							+ 12
							+ (MathUtil.random(18) << 2));
			return;
		}
		// While seeking, every instance heads to the same shared point.
		destination = sharedTarget;
	}

	@Override
	public final void checkState() {
		if ((selected) && (!seeking)) {
			// Selection starts seeking only once a target map id has been set; -1 means none.
			if (targetMapId != -1) {
				seeking = true;
			}
			return;
		}
	}

	@Override
	public final void tick() {
		super.tick();
		// Arrival means within 20 pixels across and 15 down. Both flags are cleared before
		// entering the map, so this fires once.
		if ((seeking) && (MathUtil.abs(sharedTarget.x - x) < 20)
				&& (MathUtil.abs(sharedTarget.y - y) < 15)) {
			seeking = false;
			selected = false;
			WorldMap.getInstance();
			WorldMap.enterMap(targetMapId, entityId);
		}
		// Each point of speed adds 50 to the delay: speed 52 gives 100 + 50·2 = 200.
		moveDelay = (100 + 50 * (speed - 50));
	}
}
