/*
 * Monster that follows a leader, hunts gems from its side's pool in CardRegistry, or wanders
 * waypoints. chooseMove picks one of these for each leg. checkArrival collects a nearby gem when
 * the monster is armed and hunting, then sets the idle timer. updateHunt turns hunting on once
 * armed and off when the pool empties. The monster whose id equals leaderId wanders waypoints
 * while not hunting, with legs capped at 150.
 */
package game;

public class HuntingMonster extends Monster {
    public int leaderId;
    public byte side;

    public HuntingMonster(int x, int y, int id, byte side) {
        super(0, 0, id, side);
        this.leaderId = 0;
    }

    public void think() {
        super.think();
    }

    public final void startLeg() {
        super.startLeg();
        // While not hunting, the monster whose id equals leaderId has its leg length capped at
        // 150.
        if (!this.hunting && this.id == this.leaderId && this.legLength > 150) {
            this.legLength = 150;
        }
    }

    public void onIdle() {
    }

    public Gem pickTarget() {
        // Random pick from the side's pool; chooseMove calls it only when the pool is non-empty,
        // so the bound passed there is never zero.
        return (Gem) CardRegistry.pools[this.side].elementAt(MathUtil.randomInt(CardRegistry.pools[this.side].size()));
    }

    public final void chooseMove() {
        if (!this.hunting && this.leaderId == this.id) {
            this.moveToWaypoint();
            return;
        }
        Point dest = new Point();
        // Hunting heads straight for a gem and sets state 2.
        if (this.hunting && CardRegistry.pools[this.side].size() > 0) {
            Sprite gem;
            if ((gem = this.pickTarget()) != null) {
                dest.x = gem.posX;
                dest.y = gem.posY;
                this.state = 2;
                this.target = dest;
                return;
            }
            this.moveToWaypoint();
            return;
        }
        // Followers search Collision.entities for the first HuntingMonster whose id is leaderId
        // and head to its position.
        int count = Collision.entities.size();
        for (int i = 0; i < count; i++) {
            Sprite entity;
            // If no matching hunter is found, dest stays at the default from new Point().
            if ((entity = (Sprite) Collision.entities.elementAt(i)) instanceof HuntingMonster && entity.id == this.leaderId) {
                dest = new Point(entity.posX, entity.posY);
                break;
            }
        }
        // Off side 1, a follower standing on a non-free tile wanders a waypoint instead.
        if (this.side != 1 && !Collision.isFree(this.posX, this.posY)) {
            this.moveToWaypoint();
            return;
        }
        this.moveTo(dest);
    }

    public void moveTo(Point dest) {
    }

    public final void checkArrival() {
        // A gem counts as reached within 2 units on both axes. Only the first such gem is taken:
        // it leaves the pool and the sprite list before CardRegistry respawns its kind for this
        // monster.
        int size = CardRegistry.pools[this.side].size();
        if (this.armed && this.hunting && size > 0) {
            for (int i = 0; i < size; i++) {
                Gem gem;
                if (MathUtil.absInt((gem = (Gem) CardRegistry.pools[this.side].elementAt(i)).posX - this.posX) <= 2 && MathUtil.absInt(gem.posY - this.posY) <= 2) {
                    CardRegistry.pools[this.side].removeElement(gem);
                    Collision.sprites.removeElement(gem);
                    this.armed = false;
                    this.hunting = false;
                    this.state = 1;
                    CardRegistry.refresh();
                    CardRegistry.spawn(gem.kind, this.id);
                    break;
                }
            }
        }
        // The base arrival runs after any pickup, and then the timer is replaced; for example,
        // side 1 with a random 30 gives 70.
        super.checkArrival();
        // Side 0 or the leader always gets 100; otherwise the timer is 100 minus side
        // times a random amount below 70.
        this.timer = 100 - (this.leaderId != this.id ? this.side * MathUtil.randomInt(70) : 0);
    }

    public final void updateHunt() {
        if (CardRegistry.pools[this.side].size() == 0) {
            this.hunting = false;
            return;
        }
        // The empty-pool check comes first, so becoming armed starts a hunt only while gems
        // remain.
        if (this.armed && !this.hunting) {
            this.hunting = true;
            return;
        }
    }
}
