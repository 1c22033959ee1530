/*
 * Extends a text line with a named frame counter: advance moves frame up by one and, once frame
 * passes period minus the given offset, resets it to -20, so twenty more steps pass before it
 * reaches zero again.
 */
package game;

public class AnimatedEntity extends TextLine {
    public String name;
    public String label;
    public int period;
    private int step;
    public int frame;
    public int delay;

    public AnimatedEntity() {
        this.step = 1;
        this.frame = 0;
        this.delay = 0;
    }

    public AnimatedEntity(String name, int period) {
        this.step = 1;
        this.frame = 0;
        this.delay = 0;
        this.name = name;
        this.period = period;
    }

    public AnimatedEntity(int x, int y, String name) {
        this.step = 1;
        this.frame = 0;
        this.delay = 0;
        this.posX = x;
        this.posY = y;
        this.name = name;
    }

    public final void advance(int offset) {
        this.frame += this.step;
        // Example: with period 10 and offset 2, frame 9 exceeds 8 and becomes -20.
        if (this.frame > this.period - offset) {
            this.frame = -20;
        }
    }
}
