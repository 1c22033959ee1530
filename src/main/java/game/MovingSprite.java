/*
 * A HuntingMover that chooses spawn points and destinations at random, in 4 pixel steps, within
 * the map columns left free between CardRegistry's left and right columns. Each construction adds
 * one to the static count.
 */
package game;

public final class MovingSprite extends HuntingMover {

    public MovingSprite(int id, byte typeId, byte variant) {
        super(0, 0, id, typeId);
        this.leaderId = 0;
        this.side = 0;
        count++;
    }

    public final void onIdle() {
        destination = new Point();
        // A sprite whose leaderId equals its own id gets a fresh random point. Any other sprite
        // steps and, when Collision reports its spot taken, picks a random point. In both cases it
        // jumps there and records it as its spawn.
        if (this.leaderId == id) {
            int startX = (CardRegistry.leftColumns + 3) * 24 + randomOffset();
            destination.x = startX;
            spawnX = startX;
            x = startX;
            int startY = 72 + (MathUtil.nextInt(24) << 2);
            destination.y = startY;
            spawnY = startY;
            y = startY;
        } else {
            this.step();
            if (!Collision.isFree(x, y)) {
                destination = new Point(
                        (CardRegistry.leftColumns + 3) * 24 + randomOffset(),
                        72 + (MathUtil.nextInt(24) << 2));
            }
            x = spawnX = destination.x;
            y = spawnY = destination.y;
        }
    }

    // random pixel offset inside the columns left free by the registry
    private static int randomOffset() {
        // For example, 40 map columns with 10 left and 5 right reserved give nextInt(120),
        // multiplied by 4.
        return MathUtil.nextInt((Collision.mapColumns - CardRegistry.rightColumns - CardRegistry.leftColumns - 5) * 6) << 2;
    }
    
    public final void moveTo(Point to) {
        // The new destination is the target moved 48 pixels up and left, then shifted by random
        // offsets.
        destination = new Point(to.x - 48 + randomOffset(),
                to.y - 48 + (MathUtil.nextInt(24) << 2));
    }

    public final void updateFrame() {
        super.updateFrame();
    }
    
    public static int count = 0;
    public static Point lastPoint;
}
