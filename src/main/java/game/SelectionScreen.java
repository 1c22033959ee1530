/*
 * Sets up a fresh game state with five starting items and lets the player swap the tiered ones.
 * start draws one random pick each from the low, mid and high pools built by buildPools, which
 * filters Encode.records by group and layer; left and right keys step a two-value index that
 * refreshSelection applies to every item of a matching layer, or, on row 0, toggle the group and
 * rebuild the pools. update counts down the cooldown and delay handed to Game.board and randomly
 * switches the mode of the shared GameMidlet.state.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.Game;
import main.GameMidlet;

public final class SelectionScreen extends BaseScreen {
  /**
   * Record group used to filter the pools, besides group 0 which is always accepted; starts at 1
   * and toggles between 1 and 2.
   */
  private byte group = 1;
  public int selected = 0;
  /**
   * Position applied to each pool; it only ever holds 0 or 1, so only the first two entries of a
   * pool can be chosen.
   */
  private int index;
  public int cooldown;
  public int delay;
  private Vector tierHigh;
  private Vector tierMid;
  private Vector tierLow;
  private int tick = 0;
  private static SelectionScreen instance;

  public static SelectionScreen getInstance() {
    if(instance == null) {
      instance = new SelectionScreen();
    }
    return instance;
  }

  public final void showMenu(int menuId, int extra) {
    Vector buttons;
    switch(menuId) {
    case 0:
      buttons = new Vector();
      buttons.addElement(new Button(Strings.playAgainLabel, 0, this));
      buttons.addElement(new Button(Strings.homeMenuLabel, 1, this));
      Game.openOptionMenu(Strings.optionsTitle, buttons);
      break;
    default:
      break;
    }

  }

  public final void onOption(int choice) {
    switch(choice) {
    case 0:
      SelectionScreen.goBackToMenu();
      return;
    case 1:
      SelectionScreen.goBackToMenu();
    default:
      break;
    }
  }

  public final void start() {
    GameMidlet.state.turn = 0;
    GameMidlet.state.items = new Vector();
    buildPools();
    this.actionButton = new Button(Strings.actionLabel, 0);
    ItemStack item;
    item = new ItemStack();
    // Items are added in the order low, mid, fixed id 4, high, then a stack built from id 0.
    int idx = RandomSource.random.nextInt(this.tierLow.size());
    item.id = ((SpriteSequence) this.tierLow.elementAt(idx))
        .spriteId;
    GameMidlet.state.addItem(item);
    item = new ItemStack();
    idx = RandomSource.random.nextInt(this.tierMid.size());
    item.id = ((SpriteSequence) this.tierMid.elementAt(idx))
        .spriteId;
    GameMidlet.state.addItem(item);
    item = new ItemStack();
    item.id = 4;
    GameMidlet.state.addItem(item);
    item = new ItemStack();
    idx = RandomSource.random.nextInt(this.tierHigh.size());
    item.id = ((SpriteSequence) this.tierHigh.elementAt(idx))
        .spriteId;
    GameMidlet.state.addItem(item);
    GameMidlet.state.addItem(new ItemStack((short) 0));
    GameMidlet.state.refresh();
    Hud.getInstance().showBanner(Strings.waitingText, Layout2.scale * 150,
        170+(Layout2.scale==2 ? 120 : 0), 1);
    super.start();
  }

  private void buildPools() {
    GameMidlet.state.group = this.group;
    if(this.tierHigh != null) {
      this.tierHigh.removeAllElements();
      this.tierMid.removeAllElements();
      this.tierLow.removeAllElements();
    }
    this.tierHigh = new Vector();
    this.tierMid = new Vector();
    this.tierLow = new Vector();
    // Only SpriteSequence records with the current group or group 0 and originX 0 qualify; layer
    // 50 goes to high, 20 to mid, 10 to low, and any other layer is dropped.
    for(int i = 0; i < Encode.records.length; i++) {
      SpriteSequence rec2;
      if(Encode.records[i] instanceof SpriteSequence
          && (rec2 = (SpriteSequence) Encode.records[i]) != null && (
          rec2.group == this.group || rec2.group == 0)&&rec2.originX==0) {
        if(rec2.layer == 50) {
          this.tierHigh.addElement(rec2);
        } else if(rec2.layer == 20) {
          this.tierMid.addElement(rec2);
        } else if(rec2.layer == 10) {
          this.tierLow.addElement(rec2);
        }
      }
    }
    // Resetting the index re-applies the first entry of each rebuilt pool to the items.
    this.index = 0;
    this.refreshSelection();
    // Mode 10 is left as it is; any other mode is reset to 1.
    if(GameMidlet.state.mode != 10) {
      GameMidlet.state.setMode((byte) 1);
    }
    GameMidlet.state.refresh();
  }

  /**
   * Goes back to the home menu.
   */
  private static void goBackToMenu() {
    Game.getInstance().returnToMenu();
  }

  public final void update() {
    if(this.cooldown > 0) {
      this.cooldown--;
    }
    if(this.delay > 0) {
      this.delay--;
    }
    this.tick++;
    // Fires every 51 calls, since tick is incremented before the test and reset only once it
    // reaches 51; nextInt(3) gives mode 1 one chance in three and mode 0 two in three.
    if(this.tick > 50) {
      this.tick = 0;
      int ran = RandomSource.random.nextInt(3);
      if(GameMidlet.state.mode != 10) {
        if(ran == 0) {
          GameMidlet.state.setMode((byte) 1);
        } else {
          GameMidlet.state.setMode((byte) 0);
        }
      }
    }
    GameMidlet.state.tick();
  }

  /** Keys of the tick: 2 and 8 move between the rows, 4 and 6 change the selection, fire runs the command. */
  public final void process() {
    if(Game.keyPressed[2] || Game.keyPressed[8]) {
      setSelected(this.selected + (Game.keyPressed[2] ? -1 : 1));
    }
    if(Game.keyPressed[4] || Game.keyPressed[6]) {
      changeSelection(Game.keyPressed[4] ? -1 : 1);
    }
    if(Game.keyPressed[5]) {
      fire(this.actionButton);
    }
    handleInput();
  }

  public final void setSelected(int index) {
    this.selected = index;
    // Wraps within 0 and 1: any negative value becomes 1 and any value above 1 becomes 0, so
    // moving up from row 0 lands on row 1.
    if(this.selected < 0) {
      this.selected = 1;
    }
    if(this.selected > 1) {
      this.selected = 0;
    }
  }

  public final void changeSelection(int direction) {
    this.index += direction;
    if(this.index < 0) {
      this.index = 1;
    }
    if(this.index > 1) {
      this.index = 0;
    }
    // On row 0 the step toggles the group instead; buildPools then resets index to 0, so the step
    // just taken is discarded.
    if(this.selected == 0) {
      if(this.group == 1) {
        this.group = 2;
      } else {
        this.group = 1;
      }
      this.buildPools();
      return;
    }
    this.refreshSelection();
  }

  public final void onExit() {
    Game.board.reset();
    super.onExit();
  }

  private void refreshSelection() {
    for(int i = 0; i < GameMidlet.state.items.size(); i++) {
      ItemStack item;
      SpriteBase rec2;
      // Looks up each item's record by id and, by its layer, replaces the id with the pool entry
      // at index; items of other layers, or whose pool is too short, keep their id.
      if((rec2 = (SpriteSequence) Encode
          .findRecord((item = (ItemStack) GameMidlet.state.items
              .elementAt(i)).id)).layer == 50) {
        if(this.tierHigh.size() != 0) {
          if(this.index < this.tierHigh.size()) {
            item.id = ((SpriteSequence) this.tierHigh
                .elementAt(this.index)).spriteId;
          }
        }
      }
      if(rec2.layer == 20) {
        if(this.tierMid.size() != 0) {
          if(this.index < this.tierMid.size()) {
            item.id = ((SpriteSequence) this.tierMid
                .elementAt(this.index)).spriteId;
          }
        }
      }
      if(rec2.layer == 10) {
        if(this.tierLow.size() != 0) {
          if(this.index < this.tierLow.size()) {
            item.id = ((SpriteSequence) this.tierLow
                .elementAt(this.index)).spriteId;
          }
        }
      }

    }
    GameMidlet.state.refresh();
  }

  public final void paint(Graphics graphics) {
    Game.scene.drawBack(graphics);
    Game.scene.drawFront(graphics);
    Game.drawHud(graphics);
    Hud.getInstance().paint(graphics);
    // The board is drawn in HUD-offset coordinates; super.paint draws the bar from the origin.
    graphics.translate(Hud.getInstance().offsetX,
        Hud.getInstance().offsetY);
    // The board is drawn from the selected row, the group and both countdowns.
    Game.board.draw(graphics, this.selected, this.group, this.cooldown,
        this.delay);
    super.paint(graphics);

  }

  /**
   * A true answer starts a new game session and false only shows the return notice; the menu is
   * closed either way.
   */
  public static void handleExit(boolean answer) {
    Game.closeMenu();
    if(answer) {
      GameSession.getInstance().startNewGame();
      return;
    }
    Game.showNotice(Strings.returnNotice);
  }

}
