package game;

/** One way to pay for an item: in game by item id, or by SMS (number, content) or a url. */
public class PaymentOption {

    /**
     * Stays -1 until set, which means there is no in-game item id.
     */
    public int itemId = -1;
    public String number;
    public String content;
    public String url;
}
