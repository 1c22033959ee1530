/*
 * Makes a follower trail its owner. think runs each tick: it steps the 12-frame animation, sways a
 * flying companion, and queues a waypoint beside the owner whenever the owner ends up more than 40
 * from the last one queued. Between legs the companion idles on a countdown timer. When the timer
 * runs out, or the owner is more than 35 away, moveToWaypoint picks a target and startLeg begins a
 * leg. wander walks that leg until its length is covered, and then checkArrival either chains
 * straight into the next queued waypoint or rearms the timer. Both paint methods draw the owner's
 * sprite sequence at the slot that frameTable picks for the current mode and frame.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;

import unnamed.Unit;

/**
 * Follower that trails its owner through queued waypoints and bobs when flying.
 */
public final class Companion extends Monster {
    /**
     * Unit whose position is followed and whose spriteId supplies the sequence that is drawn.
     */
    public Unit owner;
    /**
     * Queue of Points: think appends to the back and moveToWaypoint consumes from the front.
     */
    private Vector waypoints = new Vector();
    /**
     * Position of the last waypoint queued; think compares the owner's position against it to
     * decide when a new one is due, and both start at zero.
     */
    private int lastTargetX;
    private int lastTargetY;
    /**
     * Taken from the owner's sprite sequence originX at construction; it sets how many ticks pass
     * per animation frame, widens the idle mode roll and raises the leg step in checkArrival.
     */
    private int skill;
    /**
     * Vertical bob added to the drawn y; while flying it swings between -4 and 4, turning once it
     * passes 3 or -3.
     */
    private int swayOffset;
    private int swayDir;
    /**
     * Latched true by a paint method the first time the first frame sits more than 10 above the
     * anchor; nothing here clears it.
     */
    private boolean flying;
    /**
     * Two images drawn before the body: index 0 while flying, index 1 otherwise.
     */
    public static Image[] sprites;
    /**
     * Rows are indexed by mode (0 to 2) and the twelve columns by frame; each entry selects a slot
     * in the sequence's frameIds, offsetX and offsetY arrays.
     */
    private static final byte[][] frameTable = new byte[][]{
            {3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3},
            {0, 0, 0, 1, 1, 1, 0, 0, 0, 1, 1, 1},
            {2, 2, 2, 3, 3, 3, 2, 2, 2, 3, 3, 3}
    };

    static {
        sprites = new Image[2];
    }

    public Companion(Unit owner) {
        this.speed = 4;
        this.owner = owner;
        this.target = new Point();
        // Spawns at a random point around the owner and uses it as both the first target and the
        // leg start.
        this.target.x = this.owner.posX - 40 + MathUtil.randomInt(80);
        this.target.y = this.owner.posY - 20 + MathUtil.randomInt(40);
        this.posY = this.target.y;
        this.posX = this.target.x;
        this.startY = this.posY;
        this.startX = this.posX;
        this.skill = ((SpriteSequence) Encode.spriteSequence(this.owner.spriteId)).originX;
    }

    /**
     * Sets target to the oldest queued waypoint. With none queued, it nudges the current target
     * sideways by a small random amount and levels it to the current y. The nudge is dropped when
     * it would leave the target 35 or more from the player's x.
     */
    public final void moveToWaypoint() {
        if (this.waypoints.size() > 0) {
            Point waypoint = (Point) this.waypoints.elementAt(0);
            this.target.x = waypoint.x;
            this.target.y = waypoint.y;
            this.waypoints.removeElementAt(0);
        } else {
            int offset = MathUtil.randomInt(20) - 10;
            if (MathUtil.absInt(this.target.x + offset - GameMidlet.player.posX) >= 35) {
                offset = 0;
            }

            this.target.x += offset;
            this.target.y = this.posY;
        }

        // Only the first out-of-range bound is corrected per call: a target at x -3 becomes x 5,
        // and its y is not checked on that call. A y below the last tile row is pulled back to 30
        // above the map bottom.
        if (this.target.x < 0) {
            this.target.x = 5;
        } else if (this.target.x > Collision.cols * Collision.tileSize) {
            this.target.x = Collision.cols * Collision.tileSize - 5;
        } else if (this.target.y < 0) {
            this.target.y = 5;
        } else if (this.target.y > Collision.rows * Collision.tileSize - Collision.tileSize) {
            this.target.y = Collision.rows * Collision.tileSize - 30;
        }
    }

    public final void chooseMove() {
        this.moveToWaypoint();
    }

    public final void think() {
        // With skill 1 the frame advances every second tick; with skill 0 it advances every third.
        if (main.Game.frameCounter % (3 - this.skill) == 0) {
            ++this.frame;
        }

        // Sway runs only while walking a leg (mode 1), back at the leg's start y, and flying.
        if (this.mode == 1 && this.posY == this.startY && this.flying) {
            if (this.swayDir == 1) {
                ++this.swayOffset;
                if (this.swayOffset > 3) {
                    this.swayDir = -1;
                }
            } else {
                --this.swayOffset;
                if (this.swayOffset < -3) {
                    this.swayDir = 1;
                }
            }
        }

        // Keeps frame inside frameTable's twelve columns.
        if (this.frame >= 12) {
            this.frame = 0;
        }

        // Queue a waypoint beside the owner once it has moved far enough.
        Companion companion = this;
        if (companion.lastTargetX != companion.owner.posX || companion.lastTargetY != companion.owner.posY) {
            int distance = MathUtil.distance(companion.lastTargetX, companion.lastTargetY, companion.owner.posX, companion.owner.posY);
            int i = 0;
            // Moves of 40 or less leave lastTarget where it is, so no waypoint is queued until the
            // owner has covered more than 40.
            if (distance > 40) {
                int sideOffset = 10 + MathUtil.randomInt(20);
                if (companion.owner.facing == 0) {
                    sideOffset = -(10 + MathUtil.randomInt(20));
                }

                // A sideways offset is kept only when that tile is free; otherwise the waypoint is
                // directly on the owner.
                if (Collision.tileAt(companion.owner.posX + sideOffset, companion.owner.posY) != Renderer.FREE_TILE) {
                    sideOffset = 0;
                }

                companion.waypoints.addElement(new Point(companion.owner.posX + sideOffset, companion.owner.posY));
                companion.lastTargetX = companion.owner.posX + sideOffset;
                companion.lastTargetY = companion.owner.posY;
            }
        }

        // Mode 1 walks the current leg through wander; any other mode idles until the timer runs
        // out.
        if (this.mode != 1) {
            if (this.timer > 0) {
                if (this.frame == 0) {
                    // Only a roll of 2 keeps mode 2 and picks a random facing; every other roll
                    // idles in mode 0. A flying companion is always put in mode 2.
                    this.mode = (byte) MathUtil.randomInt(3 + (this.skill << 1));
                    if (this.mode != 2) {
                        this.mode = 0;
                    } else {
                        this.facing = (byte) MathUtil.randomBetween(0, Sprite.FLIP_X);
                    }

                    if (this.flying) {
                        this.mode = 2;
                    }
                }

                --this.timer;
                // Falling more than 35 behind the owner cuts the idle short. The base checkArrival
                // runs instead of this class's override, so no new timer is set. Timer 0 with
                // state 4 makes the next tick start a leg, and wander then uses a step of 4.
                if (MathUtil.distance(this.posX, this.posY, this.owner.posX, this.owner.posY) > 35) {
                    super.checkArrival();
                    this.timer = 0;
                    this.state = 4;
                }

            } else {
                // With the timer spent, the companion faces toward the new target (facing 0 is
                // unflipped, FLIP_X mirrors) and begins a leg.
                this.moveToWaypoint();
                if (this.target.x > this.posX) {
                    this.facing = 0;
                } else {
                    this.facing = Sprite.FLIP_X;
                }

                this.startLeg();
                this.mode = 1;
            }
        } else {
            this.wander();
        }
    }

    public final void paintBody(Graphics graphics) {
        // Drawn only within 15 units of the camera's horizontal span, while the owner is alive,
        // and not while a pause is showing GridMenu.
        if ((this.posX + 15) * Sprite.tileSize >= Camera.getInstance().left && (this.posX - 15) * Sprite.tileSize <= Camera.getInstance().left + main.Game.viewWidth && !this.owner.dead && (main.Game.pauseCount <= 0 || main.Game.currentScreen != GridMenu.getInstance())) {
            SpriteSequence sequence;
            if ((sequence = (SpriteSequence) Encode.spriteSequence(this.owner.spriteId)).type != -1) {
                ImageFrame imageFrame;
                // Sequences of type 2000 and above use standalone image frames; lower types cut a
                // region from a shared sprite sheet.
                if (sequence.type >= 2000) {
                    if ((imageFrame = Encode.imageFrame(sequence.frameIds[frameTable[this.mode][this.frame]])).index != -1) {
                        // When the first frame's offsetY plus its height is below -10, the whole
                        // frame sits well above the anchor; this latches flying and starts the
                        // sway upward.
                        if (!this.flying && sequence.offsetY[0] + imageFrame.height < -10 && imageFrame.height > 0) {
                            this.flying = true;
                            this.swayDir = 1;
                        }

                        graphics.drawImage(sprites[this.flying ? 0 : 1], this.posX * Sprite.tileSize, (this.posY - 1) * Sprite.tileSize, 3);
                        // When mirrored, x subtracts twice the scaled offset plus the scaled frame
                        // width, so the frame's placement is mirrored about the anchor x. Anchor 3
                        // centres the base image on both axes.
                        graphics.drawRegion(imageFrame.image, 0, 0, imageFrame.width, imageFrame.height, this.facing, this.posX * Sprite.tileSize + sequence.offsetX[frameTable[this.mode][this.frame]] * Sprite.tileSize - (this.facing == Sprite.FLIP_X ? (sequence.offsetX[frameTable[this.mode][this.frame]] * Layout2.scale << 1) + imageFrame.width * Layout2.scale : 0), (this.posY + this.swayOffset) * Sprite.tileSize + sequence.offsetY[frameTable[this.mode][this.frame]] * Sprite.tileSize, 0);
                    }

                } else {
                    FrameRegion region = Encode.frameRegions[sequence.frameIds[frameTable[this.mode][this.frame]]];
                    if (!this.flying && sequence.offsetY[0] + region.height < -10 && region.height > 0) {
                        this.flying = true;
                        this.swayDir = 1;
                    }

                    graphics.drawImage(sprites[this.flying ? 0 : 1], this.posX * Sprite.tileSize, (this.posY - 1) * Sprite.tileSize, 3);
                    graphics.drawRegion(Encode.spriteSheet(region.imageId).image, region.srcX * Sprite.tileSize, region.srcY * Sprite.tileSize, region.width * Sprite.tileSize, region.height * Sprite.tileSize, this.facing, this.posX * Sprite.tileSize + sequence.offsetX[frameTable[this.mode][this.frame]] * Sprite.tileSize - (this.facing == Sprite.FLIP_X ? (sequence.offsetX[frameTable[this.mode][this.frame]] * Layout2.scale << 1) + region.width * Layout2.scale : 0), (this.posY + this.swayOffset) * Sprite.tileSize + sequence.offsetY[frameTable[this.mode][this.frame]] * Sprite.tileSize, 0);
                }
            }
        }
    }

    /**
     * Draws the companion at a given screen point with a 20-wide bar above it: a backing bar, an
     * outline, then a fill of percent*20/100 inset by one, so 45 percent fills 9. Unlike
     * paintBody, the point and the sway are used without Sprite.tileSize scaling.
     */
    public final void paintWithHealth(Graphics graphics, int x, int y, int percent) {
        SpriteSequence sequence;
        if ((sequence = (SpriteSequence) Encode.spriteSequence(this.owner.spriteId)).type != -1) {
            // barY includes the frame's vertical offset, so the bar follows the sprite's height.
            int barY = y + sequence.offsetY[frameTable[this.mode][this.frame]];
            HealthBars.drawBar(x - 10, barY - 10, 20, 3, 11381824, graphics);
            graphics.setColor(11072024);
            graphics.drawRect(x - 10, barY - 10, 20, 3);
            HealthBars.drawBar(x - 9, barY - 9, percent * 20 / 100, 2, 16644608, graphics);
            ImageFrame imageFrame;
            if (sequence.type >= 2000) {
                if ((imageFrame = Encode.imageFrame(sequence.frameIds[frameTable[this.mode][this.frame]])).index != -1) {
                    graphics.drawImage(sprites[this.flying ? 0 : 1], x, y - 1, 3);
                    graphics.drawRegion(imageFrame.image, 0, 0, imageFrame.width, imageFrame.height, this.facing, x + sequence.offsetX[frameTable[this.mode][this.frame]] * Sprite.tileSize - (this.facing == Sprite.FLIP_X ? (sequence.offsetX[frameTable[this.mode][this.frame]] * Layout2.scale << 1) + imageFrame.width * Layout2.scale : 0), barY + this.swayOffset, 0);
                }

            } else {
                FrameRegion region = Encode.frameRegions[sequence.frameIds[frameTable[this.mode][this.frame]]];
                graphics.drawImage(sprites[this.flying ? 0 : 1], x, y - 1, 3);
                graphics.drawRegion(Encode.spriteSheet(region.imageId).image, region.srcX * Sprite.tileSize, region.srcY * Sprite.tileSize, region.width * Sprite.tileSize, region.height * Sprite.tileSize, this.facing, x + sequence.offsetX[frameTable[this.mode][this.frame]] * Sprite.tileSize - (this.facing == Sprite.FLIP_X ? (sequence.offsetX[frameTable[this.mode][this.frame]] * Layout2.scale << 1) + region.width * Layout2.scale : 0), barY + this.swayOffset, 0);
            }
        }
    }

    public final void wander() {
        // The step scales with the owner's percent: state 4 at 50 percent gives 2. At 70 percent
        // or more the full state is used, and the step never drops below 1.
        int delta = this.state * this.owner.percent / 100;
        if (this.owner.percent >= 70) {
            delta = this.state;
        }

        if (delta <= 0) {
            delta = 1;
        }

        // The leg runs in a straight line from the start point along heading, counter steps out.
        // The sine is negated, so a positive sine moves up the screen. The x term shifts right by
        // ten before it is multiplied by the step, and the y term after, so their rounding
        // differs.
        int offset = delta * (this.counter * MathUtil.cos(MathUtil.normalizeAngle(this.heading)) >> 10);
        delta = -delta * (this.counter * MathUtil.sin(MathUtil.normalizeAngle(this.heading))) >> 10;
        this.posX = this.startX + offset;
        this.posY = this.startY + delta;
        offset = MathUtil.distance(this.startX, this.startY, this.posX, this.posY);
        ++this.counter;
        // Covering the leg's length from the start point ends the wander.
        if (offset > this.legLength) {
            this.checkArrival();
        }

    }

    /**
     * Runs when a leg ends. With waypoints queued, the companion turns and starts the next leg at
     * once, with step 2 plus skill and no idle. Otherwise it idles for 50 plus a random number of
     * ticks, and its next step is 1 plus a random value bounded by skill.
     */
    public final void checkArrival() {
        super.checkArrival();
        this.timer = 50 + MathUtil.randomInt(100);
        if (this.waypoints.size() > 0) {
            this.moveToWaypoint();
            if (this.target.x > this.posX) {
                this.facing = 0;
            } else {
                this.facing = Sprite.FLIP_X;
            }

            this.startLeg();
            this.mode = 1;
            this.timer = 0;
            this.counter = 1;
            this.state = 2 + this.skill;
        } else {
            this.state = 1 + MathUtil.randomInt(this.skill);
        }
    }
}
