/*
 * Plain mutable record with no behaviour: a grid column and row, label, count, kind, title, level,
 * type and icon.
 */
package game;

public final class ProfileData
{
    public short col;
    public short row;
    public String label;
    public int count;
    public byte kind;
    public String title;
    public int level;
    public byte type;
    public int icon;
}
