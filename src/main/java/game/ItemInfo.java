/*
 * Plain data record for one item; it has no logic of its own.
 */
package game;

public final class ItemInfo {
	
	public byte kind;
	
	public byte id;
	
	public byte level;
	
	public boolean locked;
	
	public boolean visible;
	
	public int count;
	
	public String name;

}
