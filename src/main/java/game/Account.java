/*
 * One shared balance holder, created eagerly; setAmount overwrites amount, which is also publicly
 * writable.
 */
package game;

/** The player's account balance. */
public class Account {

    private static Account instance = new Account();

    public int amount;

    public static Account getInstance() {
        return instance;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
