package game;

import java.util.Hashtable;

/** The character's skills as the server reports them: slots, list, buffs, selection and target. */
public class CharacterManager {

    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static CharacterManager instance = new CharacterManager();

    /** skill id -> slot */
    public static Hashtable skillSlots = new Hashtable();
    /** skill id -> int[] {remaining, stack, next use time, status effect} */
    public Hashtable buffs = new Hashtable();
    /**
     * Empty rather than null until the first list arrives.
     */
    public byte[][] skills = new byte[0][];
    public int actorId;
    public short selectedSkill;
    public short nextSkill;
    /**
     * -1 in these three fields means nothing selected or targeted.
     */
    public int selectedId = -1;
    public int targetActor = -1;
    public short target = -1;

    public static CharacterManager getInstance() {
        return instance;
    }

    /**
     * skillSlots is static, so every instance shares it; setting a skill again replaces its slot.
     */
    public static void setSkillSlot(int skillId, byte slot) {
        skillSlots.put(new Integer(skillId), new Byte(slot));
    }

    /** A failed action shows the server's message. */
    public void setResult(boolean ok, String message) {
        // Success shows nothing; the message is used only on failure.
        if (!ok) {
            main.Game.showMessage(message);
        }
    }

    public void removeSkill(int skillId) {
        skillSlots.remove(new Integer(skillId));
        buffs.remove(new Integer(skillId));
    }

    public void updateBuff(int skillId, byte remaining, byte stack, int nextUseTime, short statusEffect) {
        // Each update replaces the whole array, with the bytes and short widened to int.
        buffs.put(new Integer(skillId), new int[] { remaining, stack, nextUseTime, statusEffect });
    }

    public void selectSkill(int skillId) {
        selectedId = skillId;
    }

    public void setTarget(int actorId, short target) {
        targetActor = actorId;
        this.target = target;
    }

    /**
     * The skills array is stored as given, not copied.
     */
    public void setSkillList(int actorId, short selected, short next, byte[][] skills) {
        this.actorId = actorId;
        selectedSkill = selected;
        nextSkill = next;
        this.skills = skills;
    }
}
