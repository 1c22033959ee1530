/*
 * Records sent reward claim keys in one shared list, so a claim can be checked before sending it
 * again.
 */
package game;

import java.util.Vector;

/** The reward claims already sent, as "rewardId-kind-amount" keys. */
public class RewardLog {

    private static RewardLog instance = new RewardLog();
    private final Vector claims = new Vector();

    public static RewardLog getInstance() {
        return instance;
    }

    public boolean contains(String key) {
        // Vector.contains compares with equals, so equal key text matches.
        return claims.contains(key);
    }

    public void add(String key) {
        claims.addElement(key);
    }
}
