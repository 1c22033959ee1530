/*
 * Plain data holder: two ids, a price, a name and two short arrays.
 */
package game;

public final class RecordData
{
  public short typeId;
  public short cardId;
  public short price;
  public String name;
  public short[] requirements;
  public short[] amounts;
}
