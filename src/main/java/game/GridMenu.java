/*
 * A singleton overlay that lays a Vector of buttons out as a grid on top of the screen it was
 * opened from, which it keeps updating and painting underneath. The build methods and runAction
 * fill it through setItems, which sizes the cells, counts the columns, centres the grid and
 * re-enters the screen. handleInput moves the selection by keys or touch. Command 1 leaves the
 * grid and runs the selected button, either its own task or runAction with its group and id. Each
 * cell starts at x = -40 and update slides it into its column.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.Engine;
import main.GameMidlet;

import unnamed.Hero;

public final class GridMenu extends BaseScreen
{
  /**
   * Created lazily by getInstance and static, so openMenu, buildActionMenu and case 20 all reach
   * the same grid.
   */
  public static GridMenu instance;
  private int selectedIndex;
  private int cellSize;
  private int offsetX;
  private int offsetY;
  private int cellStride;
  private int columns;
  /**
   * When true, paint draws no highlight on the selected cell. createButtons sets it in non-zero
   * modes and a finished touch sets it. A new touch on a cell clears it.
   */
  private boolean selectionLocked = false;
  private Vector items;
  /**
   * The current x of each cell relative to offsetX. setItems resets every entry to -40 and update
   * eases it toward column * cellStride.
   */
  private short[] offsets;
  /**
   * The screen that was current when this one was entered. update, paint and returnToParent all
   * use it, so onEnter must have run once while another screen was current.
   */
  private BaseScreen parent;
  private Button selectButton;
  private boolean touchActive;
  /**
   * Kept in tenths of a second, so the check of more than 10 in handleInput means more than about
   * one second.
   */
  private long touchTime = 0L;
  public Focusable focusedItem;
  public boolean pendingRefresh = false;

  public static GridMenu getInstance()
  {
    if (instance == null) return instance = new GridMenu();
    return instance;
  }

  /**
   * The parent is recorded only when arriving from another screen. setItems calls onEnter while
   * the grid may already be current, and that call keeps the original parent.
   */
  public final void onEnter() {
    if (Engine.currentScreen != this) {
      parent = Engine.currentScreen;
    }
    createButtons();
    super.onEnter();
  }

  /**
   * Command 0 only leaves the grid. Command 1 leaves it before running the selected button: a
   * button with a task runs only that, and any other goes to runAction with its group and id.
   */
  public final void handleCommand(int commandId, int param) {
    switch (commandId)
    {
    case 0:
      returnToParent();
      break;
    case 1:
      returnToParent();
      Button actionBtn = (Button)items.elementAt(selectedIndex);
      if (actionBtn.task != null) {
        actionBtn.task.run();
        return;
      }
      runAction(actionBtn.group, actionBtn.id);
      break;
    }
  }

  public final void createButtons() {
    // Mode 0 gets a Back soft key. Other modes get none and start with the highlight hidden until
    // a cell is touched. The Select key becomes primary only later, in setItems.
    if (Engine.mode == 0)
      secondaryCommand = new Button(Strings.backText, 0);
    else
      selectionLocked = true;
    selectButton = new Button(Strings.selectText, 1);
  }

  /**
   * Re-enters the parent and clears the active monster's menuOpen flag that setItems set. It also
   * drops the primary soft key and ends any touch in progress.
   */
  private void returnToParent() {
    parent.onEnter();
    if (Game.activeMonster != null) {
      Game.activeMonster.menuOpen = false;
    }
    primaryCommand = null;
    touchActive = false;
  }

  /**
   * actionId is a button's group and param its id. For 16 and 18 the id indexes
   * Game.scrollEntries, and for 19 it indexes the monster type table. Cases 2, 3 and 20 refill
   * this grid; the others hand off to Game, NetClient, Settings or SoundManager.
   */
  public final void runAction(int actionId, int param) {
    switch (actionId) {
    case 1:
      Game.get().openMainPanel();
      break;
    case 2:
    {
      GridMenu menu = this;
      // Button i carries index i, and case 19 maps it back through the same table, so button 3
      // selects type 7.
      byte[] monsterTypes = new byte[] { 
        4, 5, 6, 7, 8, 9, 10, 11, 12 };

      Vector btnList = new Vector();

      for (int i = 0; i < monsterTypes.length; i++) {
        btnList.addElement(new NumberedCommand(menu, "", 19, i, monsterTypes, i));
      }

      menu.focusedItem = null;
      menu.setItems(btnList);
      break;
    }
    case 3:
      buildMainMenu();
      break;
    case 4:
      Game.menuTriggered = true;
      SoundManager.get().playSound(GameMidlet.player.id);
      break;
    case 5:
      Settings.get().setSoundEnabled(false);
      break;
    case 6:
      // Case 6 clears pendingRefresh and case 21 sets it, while both send the same action for the
      // player's id.
      pendingRefresh = false;
      NetClient.get().sendAction(GameMidlet.player.id);
      break;
    case 7:
      Game.get();
      Game.setMonster(Game.activeMonster);
      break;
    case 8:
      NetClient.get().sendSelect(26);
      Engine.closeScreen();
      break;
    case 9:
      Game.get().openMonsterPanel();
      break;
    case 10:
      Game.get();
      Game.startBattle();
      break;
    case 11:
      Game.menuTriggered = true;
      Game.get();
      Game.resetBattle();
      break;
    case 12:
      Game.get().openMonsterOptions();
      break;
    case 13:
      Game.get();
      Game.openMonsterList();
      break;
    case 15:
      Game.get().openPanel(GameMidlet.panelData);
      break;
    case 16:
    {
      // param comes from an EntryMenuItem built in buildMainMenu. Only entries of kind 1 are used,
      // and -1 is sent as the monster id when no monster is active.
      ScrollText scrollEntry = (ScrollText)Game.scrollEntries.elementAt(param);
      if (scrollEntry.kind == 1)
        NetClient.get().sendUse(scrollEntry.entryId, Game.activeMonster != null ? Game.activeMonster.id : -1);
      break;
    }
    case 17:
      NetClient.get().sendIndex(param);
      break;
    case 18:
    {
      // The same as case 16, but for kind 0 entries, which buildActionMenu adds with group 18.
      ScrollText scrollEntry = (ScrollText)Game.scrollEntries.elementAt(param);
      if (scrollEntry.kind == 0)
        NetClient.get().sendUse(scrollEntry.entryId, Game.activeMonster != null ? Game.activeMonster.id : -1);
      break;
    }
    case 19:
    {
      byte[] monsterTypes = new byte[] { 
        4, 5, 6, 7, 8, 9, 10, 11, 12 };
      // Index 0 gives type 4, which is also monsterTypes[0].
      if (param == 0)
      {
        Game.get();
        Game.setMonsterType(4);
      }
      else
      {
        Game.get();
        Game.setMonsterType(monsterTypes[param]);
      }break;
    }
    case 20:
    {
      GridMenu menu = this;

      // The same guards as buildActionMenu: act only in player state 0 or -5 with no transition
      // running. A focused building of kind 5 plays its theme instead of showing the grid.
      if ((GameMidlet.player.state != 0) && (GameMidlet.player.state != -5))
        break;
      if (Transition.active) {
        break;
      }
      if ((Collision.focused != null) && (Collision.focused.kind == 5))
      {
        SoundManager.get().playTheme(((Building)Collision.focused).typeId);
        return;
      }
      else {
        Vector options = new Vector();

        // Play uses group 4 and runs case 4, send uses 6, info uses 21 and panel uses 15. They are
        // added in the order play, panel, info, send.
        Button playButton = menu.createButton(Strings.playText, 4, 17);
        Button sendButton = menu.createButton(Strings.sendText, 6, 14);
        Button infoButton = menu.createButton(Strings.infoText, 21, 14);
        Button panelButton = menu.createButton(Strings.panelText, 15, 17);

        options.addElement(playButton);
        options.addElement(panelButton);
        options.addElement(infoButton);
        options.addElement(sendButton);

        // The list is built anyway but is not applied while Layout is the current screen.
        if (Engine.currentScreen != Layout.getInstance())
        {
          getInstance().setItems(options);
        }
        break;
      }
    }
    case 21:
      NetClient.get().sendAction(GameMidlet.player.id);
      pendingRefresh = true;
      break;
    }
  }

  public final void buildMainMenu()
  {
    // Without an active monster nothing is built and the grid keeps its current items.
    if (Game.activeMonster == null) return;

    Vector primaryButtons = new Vector();
    primaryButtons.addElement(createButton(Strings.overviewText, 9, 13));
    primaryButtons.addElement(createButton(Strings.optionsText, 12, 2));
    primaryButtons.addElement(createButton(Strings.assignText, 7, 11));
    primaryButtons.addElement(createButton(Strings.dismissText, 8, 12));
    primaryButtons.addElement(createButton(Strings.battleText, 10, 21));
    primaryButtons.addElement(createButton(Strings.resetText, 11, 19));
    primaryButtons.addElement(createButton(Strings.listText, 13, 22));

    // Seven fixed buttons come first, then one EntryMenuItem per kind 1 scroll entry. Each carries
    // its index in scrollEntries so case 16 can find it again.
    if (Game.scrollEntries.size() > 0)
    {
      for (int i = 0; i < Game.scrollEntries.size(); i++)
      {
        ScrollText scroll = (ScrollText)Game.scrollEntries.elementAt(i);
        if (scroll.kind == 1)
        {
          primaryButtons.addElement(new EntryMenuItem(this, scroll.title, 16, i, scroll));
        }
      }
    }
    setItems(primaryButtons);
  }

  public final void buildActionMenu()
  {
    if ((GameMidlet.player.state != 0) && (GameMidlet.player.state != -5))
      return;
    if (Transition.active) {
      return;
    }
    // A focused building plays its theme. A focused hero with id -100 opens a prompt dialog with
    // ScoreAction. Only otherwise is the command grid built.
    if ((Collision.focused != null) && (Collision.focused.kind == 5))
    {
      SoundManager.get().playTheme(((Building)Collision.focused).typeId);
    }
    else
    {
      if ((Collision.focused != null) && (Collision.focused.kind == 0) && (((Hero)Collision.focused).id == -100))
      {
        Engine.showDialog(Strings.promptText, new ScoreAction(this));
      }
      else {
        Vector commandButtons = new Vector();
        Button btnStart = createButton(Strings.startText, 1, 1);
        Button btnScore = createButton(Strings.scoreText, 2, 0);
        Button btnCopy = createButton(Strings.copyText, 3, 20);
        Button btnPeek = createButton(Strings.peekText, 20, 17);
        Button btnExit = createButton(Strings.exitText, 5, 18);

        // The final order is copy, peek, score, shortcut, start, exit, then HUD entries, then kind
        // 0 scroll entries. Copy and shortcut appear only in mode 0, Start is hidden in scene type
        // 14, and HUD entries appear only in non-zero modes.
        if (Engine.mode == 0)
        {
          commandButtons.addElement(btnCopy);
        }
        commandButtons.addElement(btnPeek);
        commandButtons.addElement(btnScore);
        if (Engine.mode == 0)
        {
          commandButtons.addElement(Game.get().shortcutButton);
        }
        if (GameMidlet.player.sceneType != 14)
        {
          commandButtons.addElement(btnStart);
        }
        commandButtons.addElement(btnExit);

        if ((Engine.mode > 0) && (Game.hudEntries != null) && (Game.hudEntries.size() > 0))
        {
          for (int i = 0; i < Game.hudEntries.size(); i++)
          {
            ScrollText scroll = (ScrollText)Game.hudEntries.elementAt(i);
            commandButtons.addElement(new FrameMenuItem(this, scroll.title, 17, i, scroll));
          }
        }
        if (Game.scrollEntries.size() > 0)
        {
          for (int i = 0; i < Game.scrollEntries.size(); i++)
          {
            ScrollText scroll = (ScrollText)Game.scrollEntries.elementAt(i);
            if (scroll.kind == 0)
            {
              commandButtons.addElement(new Failed(this, scroll.title, 18, i, scroll));
            }
          }
        }
        // This check comes after building, so while Layout is current the new list is dropped and
        // the grid is left untouched.
        if (Engine.currentScreen == Layout.getInstance()) {
          return;
        }
        focusedItem = null;
        getInstance().setItems(commandButtons);
      }
    }
  }

  public static void openMenu()
  {
    Hero subject = GameMidlet.player;

    // Does nothing while the grid itself is current.
    if (Engine.currentScreen == instance)
    {
      return;
    }

    Layout.getInstance().tabbed = true;
    Layout tabMenu = Layout.getInstance();
    String[] tabNames = { Strings.infoText, Strings.storageText };
    // Tab 0 shows the player's own entries and icon row from subject.items. Tab 1 shows
    // GameMidlet.storage, with true passed only for the storage row.
    Vector[] tabItems = { Game.get().buildHeroEntries(subject, 0), Game.get().buildStorageEntries(GameMidlet.storage, subject.id, 1) };
    tabMenu.setTabs(tabNames, tabItems, null);
    tabMenu.setTabIcons(Game.get().buildIconRow(subject.items, 0, 0, false), 0);
    tabMenu.setTabIcons(Game.get().buildIconRow(GameMidlet.storage, 1, 0, true), 1);

    if (Engine.currentScreen != Layout.getInstance())
    {
      Layout.getInstance().onEnter();
    }
  }

  private Button createButton(String label, int group, int iconId)
  {
    return new TextButton(this, label, group, iconId);
  }

  public final Button createActionButton(String s, Task task, int param)
  {
    return new IconWidget(this, s, new DelegatingAction(this, task), param);
  }

  /**
   * Worked example for the small layout with zoom 1: cellSize is 30 and cellStride is 32, so a
   * 240-wide screen gives 7 columns. Five items span 160 < 240, so offsetX = (240 - 160) / 2 = 40.
   * Ten items span 320, so offsetX = (240 - 7 * 32) / 2 = 8.
   */
  public final void setItems(Vector items)
  {
    this.items = items;
    if (Engine.largeLayout)
    {
      // For the large layout with zoom 2 this is 80 + 20 = 100, plus 20 more in mode 1 on screens
      // wider than 300.
      cellSize = (40 * Layout2.zoom + (Layout2.zoom - 1) * 20);

      if ((Engine.mode == 1) && (Engine.screenWidth > 300))
        cellSize += 20;
    }
    else
    {
      cellSize = 30;
    }
    cellStride = (cellSize + 2 * Layout2.zoom);

    offsetY = (Layout2.margin << 1);
    offsetX = 0;

    columns = (Engine.screenWidth / cellStride);

    if (items.size() * cellStride < Engine.screenWidth)
    {
      offsetX = ((Engine.screenWidth - items.size() * cellStride) / 2);
    }
    else
    {
      offsetX = ((Engine.screenWidth - columns * cellStride) / 2);
    }
    this.offsets = new short[items.size()];
    for (int i = 0; i < this.offsets.length; i++)
    {
      this.offsets[i] = -40;
    }
    // A previous selection is kept if it still fits the new list; otherwise it resets to the first
    // cell.
    if (selectedIndex >= items.size()) selectedIndex = 0;

    if ((Game.activeMonster != null) && (Engine.mode > 0))
    {
      Game.activeMonster.menuOpen = true;
    }
    if (Engine.mode > 0)
    {
      // In touch modes the grid is anchored near the bottom of the screen, rising by a whole cell
      // stride per row, so that every row is on the screen.
      offsetY = (Engine.screenHeight - (items.size() / columns + 1) * cellStride);
    }
    // Makes the grid the current screen, keeping the parent recorded earlier, and recreates the
    // soft keys before mode 0 shows Select as primary.
    onEnter();

    if (Engine.mode == 0)
      primaryCommand = selectButton;
  }

  public final void update() {
    // The parent keeps running underneath while the grid is open. Each cell moves a third of the
    // remaining distance per frame, using integer division. With a target of 64, a cell goes from
    // -40 to -6, then 17, then 32.
    parent.update();
    // slide every cell towards its column position
    for (int i = 0; i < offsets.length; i++)
      if (offsets[i] != i % columns * cellStride)
        offsets[i] = ((short)(offsets[i] + (i % columns * cellStride - offsets[i]) / 3));
  }

  /** The loop runs process() before update(): the grid reads its keys before the parent runs. */
  public final void process() {
    handleInput();
  }

  public final void handleInput()
  {
    boolean touchedItem;
    if (Engine.fireHeld) {
      touchedItem = false;
      // Cells are tested from last to first using the same positions paint draws them at. A touch
      // on a cell selects it and stamps touchTime. A touch that misses every cell closes the grid.
      for (int i = items.size() - 1; i >= 0; i--) {
        if (Engine.hitTest(offsets[i] + offsetX, offsetY + i / columns * cellStride, cellSize, cellSize))
        {
          selectedIndex = i;
          touchActive = true;
          selectionLocked = false;
          touchedItem = true;
          touchTime = System.currentTimeMillis() / 100L;
          break;
        }
      }
      if (!touchedItem) {
        returnToParent();
      }
    }
    if (touchActive) {
      long deltaTime = System.currentTimeMillis() / 100L - touchTime;
      if (deltaTime > 10L) {
        selectionLocked = false;
      }

      // The cell under the point is found again, and command 1 runs only if it is the cell
      // selected at touch time, so a touch that ends on another cell runs nothing. selectHeld is
      // cleared so it is handled once.
      if (Engine.selectHeld) {
        touchActive = false;
        selectionLocked = true;

        for (int i = items.size() - 1; i >= 0; i--)
          if (Engine.hitTest(offsets[i] + offsetX, offsetY + i / columns * cellStride, cellSize, cellSize))
          {
            if (i == selectedIndex)
            {
              returnToParent();
              handleCommand(1, -1);
            }
            break;
          }
        Engine.selectHeld = false;
      }
    }

    // Key 4 steps back one and key 6 steps forward one, both wrapping across the whole list. Key 2
    // moves up a row and key 8 moves down a row.
    if (Engine.isKeyDown(4)) {
      selectedIndex -= 1;
      if (selectedIndex < 0)
        selectedIndex = (items.size() - 1);
    } else if (Engine.isKeyDown(6)) {
      selectedIndex += 1;
      if (selectedIndex >= items.size())
        selectedIndex = 0;
    } else if (Engine.isKeyDown(2)) {
      // With 10 items in 4 columns, index 1 gives above = -3 and wrapped = 9 / 4 * 4 + 1 = 9, the
      // same column in the last row. Index 2 would give 10, which does not exist, so the selection
      // stays put.
      int above = selectedIndex - columns;
      if (above < 0)
      {
        // wrap to the same column in the last row, if that cell exists
        int wrapped = (items.size() - 1) / columns * columns + (columns + above);
        if (wrapped < items.size()) {
          selectedIndex = wrapped;
        }
      }
      else
      {
        selectedIndex = above;
      }
    } else if (Engine.isKeyDown(8)) {
      selectedIndex += columns;
      // Moving past the end lands in the first row of that column; for example, with 10 items in 4
      // columns, index 7 becomes 11 % 4 = 3.
      if (selectedIndex >= items.size()) selectedIndex %= columns;
    }
    super.handleInput();
  }

  /**
   * The parent is painted first, then the grid's soft keys over the parent's, so the grid appears
   * over both; the label of the selected item is drawn above the grid.
   */
  public final void paint(Graphics g)
  {
    parent.paintScreen(g);
    Engine.paintBackground(g);
    super.paint(g);

    Graphics graphics = g;
    GridMenu parentMenu = this;

    // The player is drawn at its tile position scaled by zoom and shifted by the camera, except in
    // scene type 14, the same case that hides the Start button.
    if (GameMidlet.player.sceneType != 14) {
      GameMidlet.player.draw(graphics, GameMidlet.player.tileX * Layout2.zoom - Camera.get().offsetX, GameMidlet.player.tileY * Layout2.zoom - Camera.get().offsetY, false);
    }

    Button focusedButton = (Button)parentMenu.items.elementAt(parentMenu.selectedIndex);

    // The selected button's label is drawn 15 pixels above the top of the grid.
    Engine.hudPainter.drawString(graphics, focusedButton.label, Engine.scrollX, parentMenu.offsetY - 15, 2);

    // The grid origin is moved to offsetX, offsetY, so each cell is drawn at its own offset and
    // row * cellStride.
    graphics.translate(parentMenu.offsetX, parentMenu.offsetY);
    for (int i = parentMenu.items.size() - 1; i >= 0; i--)
    {
      int focusState = 0;
      Button currentButton = (Button)parentMenu.items.elementAt(i);
      // Focus state 4 marks the selected cell, unless selectionLocked hides it after a finished
      // touch or before the first one.
      if ((i == parentMenu.selectedIndex) && (!parentMenu.selectionLocked)) {
        focusState = 4;
      }

      Engine.iconPainter.drawBox(graphics, parentMenu.offsets[i], i / parentMenu.columns * parentMenu.cellStride, parentMenu.cellSize, parentMenu.cellSize, focusState);

      // The icon is centred at half a stride into the cell.
      currentButton.paintIcon(graphics, parentMenu.cellStride / 2 + parentMenu.offsets[i], parentMenu.cellStride / 2 + i / parentMenu.columns * parentMenu.cellStride);
    }
  }
}
