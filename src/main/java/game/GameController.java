/*
 * Static and instance entry points that move the client between screens and show its dialogs and
 * menus. handleEvent is the central switch: it takes an event id, runs the work for that screen
 * against shared static state in Game, Collision, SoundManager and the network writers, and then
 * stores the id in GameMidlet.screenId. The next call reads that stored id as the previous screen.
 * The other methods build Button vectors that wrap small Task objects and pass them to main.Game
 * or a menu panel.
 */
package game;

import java.util.Hashtable;
import java.util.Vector;

import main.GameMidlet;

public final class GameController
{
    /**
     * Set by showConfirm. Cleared by handleEvent when the screen being left is 9.
     */
    public static boolean dialogOpen;
    
    public static void showAlert(final String message) {
        main.Game.showMessage(message);
    }
    
    /**
     * Runs in this order: apply the session's profile name, clear saved data, then either request
     * a login (when SpriteBank.pendingScreen is -1) or go back to the menu. Enter is requested in
     * both cases. Last, both sprite caches are replaced with empty tables.
     */
    public static void resetState() {
        GameMidlet.instance.setProfile(LocalAccount.getInstance().session.name);
        SaveManager.clear();
        if (SpriteBank.pendingScreen == -1) {
            RequestSender.getInstance().requestLogin();
        }
        else {
            Game.getInstance().returnToMenu();
        }
        RequestSender.getInstance().requestEnter(GameMidlet.instance.playerId);
        SpriteBank.imageCache = new Hashtable<>();
        SpriteBank.regionCache = new Hashtable<>();
    }
    
    /**
     * Submit's action carries text. Screen input is disabled before the dialog appears, and
     * dialogOpen marks the dialog as showing.
     */
    public final void showConfirm(final String message, final String text) {
        final Vector<Button> vector = new Vector<Button>();
        vector.addElement(new Button(Strings.submitLabel, new TextSubmitAction(this, text)));
        vector.addElement(new Button(Strings.cancelLabel, new CancelAction(this)));
        main.Game.screenManager.setEnabled(false);
        main.Game.showDialog(message, vector);
        GameController.dialogOpen = true;
    }
    
    /**
     * With withAction the message gets a SignOutAction as its follow-up. Otherwise it is a plain
     * message.
     */
    public final void showAlertWithAction(final String message, final boolean withAction) {
        if (withAction) {
            main.Game.showMessage(message, new SignOutAction(this));
        }
        else {
            main.Game.showMessage(message);
        }
    }
    
    /**
     * Handles a screen or event id in three stages: clear dialogOpen if leaving screen 9, run the
     * case for eventId, then record eventId as the current screen. Ids with no case only get
     * recorded.
     */
    public static void handleEvent(final byte eventId) {
        // screenId still holds the previous event here, because it is only overwritten at the end.
        if (GameMidlet.screenId == 9) {
            GameController.dialogOpen = false;
        }
        System.out.println(new StringBuffer("doGetHandler: ").append(eventId).append("    ").append(Game.currentPhase).toString());
        // Without a dispatcher handler nothing runs; the id is only recorded.
        if (Dispatcher.getInstance().handler == null) {
            GameMidlet.screenId = eventId;
            return;
        }
        switch (eventId) {
            case 3: {
                SplashController.reset();
                Game.getInstance().reset();
                break;
            }
            // A pending collision start takes priority: it is only reset to -1 and nothing else
            // runs. Otherwise the tutorial path or the chain of screen checks decides the action.
            case 9: {
                ServerMessageHandler.init();
                if (Collision.pendingStart == -1) {
                    if (!Tutorial.active) {
                        // The checks run in a fixed order and the first match wins: previous
                        // screen 12, previous screen 3, an active phase, a pending map. If none
                        // matches, the game is paused.
                        if (GameMidlet.screenId == 12) {
                            Collision.timer = 24;
                            Collision.targetId = -1;
                            SoundManager.getInstance().playSound(Game.mapId, -1);
                            break;
                        }
                        if (GameMidlet.screenId == 3) {
                            main.Game.shop.reset();
                            SoundManager.getInstance().playSound(Game.mapId, -1);
                            break;
                        }
                        if (Game.currentPhase != -1) {
                            Game.getInstance().resume();
                            break;
                        }
                        if (Game.pendingMap != -1) {
                            main.Game.clearScreen();
                            SoundManager.getInstance().playSound(Game.pendingMap, -1);
                            // Cleared after use so the pending map is played only once.
                            Game.pendingMap = -1;
                            break;
                        }
                        Game.getInstance().pause();
                        break;
                    }
                    else {
                        main.Game.shop.reset();
                        Tutorial.getInstance().stop();
                        main.Game.closeDialog();
                    }
                }
                else {
                    Collision.pendingStart = -1;
                    break;
                }
                break;
            }
            // Any pending event request wins over the phase and menu paths. It is sent once and
            // then reset to -1.
            case 8: {
                Game.getInstance().pendingRestart = true;
                SaveManager.clear();
                if (Game.pendingEvent != -1) {
                    NetClient.getWriter().requestEvent(Game.pendingEvent);
                    Game.pendingEvent = -1;
                    break;
                }
                if (Game.currentPhase != -1) {
                    // The hint id is 57 plus the phase, so phase 2 shows hint 59.
                    main.Game.hud.showHint(57 + Game.currentPhase);
                    if (main.Game.hasBonus && Collision.mode == 57) {
                        (main.Game.profileDialog = new ProfileDialog()).setSlot(Game.saveSlot);
                    }
                    GameMidlet.instance.setScreen(4);
                    main.Game.closeDialog();
                    break;
                }
                Game.getInstance().returnToMenu();
                main.Game.closeDialog();
                break;
            }
            // Installs a PacketHandler, creating it on first use, before sending anything, so
            // replies are routed to it. Then one of three branches runs: send message 51 with the
            // pending key, request the list, or open the already loaded list.
            case 10: {
                if (PacketHandler.instance == null) {
                    PacketHandler.instance = new PacketHandler();
                }
                Dispatcher.getInstance().handler = PacketHandler.instance;
                if (Renderer.pendingTarget == -1) {
                    final Session writer;
                    (writer = ServerLink.getWriter()).open((byte)51);
                    writer.writeString(SpriteBank.pendingKey);
                    writer.flush();
                    break;
                }
                if (MenuBuilder.pendingList == null) {
                    ServerLink.getWriter().requestList();
                    break;
                }
                SoundManager.getInstance().playSound(25, 0);
                MenuBuilder.refresh();
                MenuBuilder.getInstance().open(GameMidlet.instance.playerId, false);
                break;
            }
            case 11: {
                WorldState.reset();
                Collision.mode = -1;
                SoundManager.getInstance().playSound(21, 0);
                if (Game.pendingChoice != -1) {
                    main.Game.clearScreen();
                    RequestSender.getInstance().requestSelect(0);
                    break;
                }
                break;
            }
            // Makes ProfileManager the handler, creating it on first use, then sends an empty
            // message 1.
            case 12: {
                if (ProfileManager.instance == null) {
                    ProfileManager.instance = new ProfileManager();
                }
                Dispatcher.getInstance().handler = ProfileManager.instance;
                final Session writer = NetClient.getWriter();
                main.Game.clearScreen();
                writer.open((byte)1);
                writer.flush();
                break;
            }
        }
        GameMidlet.screenId = eventId;
    }
    
    /**
     * Closes any open menu and dialog first. Each button's action gets its own index i together
     * with menuId and type. A non-null title selects the grid panel, which also receives subtitle
     * and flags; otherwise a plain menu panel is shown.
     */
    public final void showMenu(final int menuId, final byte type, final String[] labels, final String title, final String subtitle, final boolean[] flags) {
        if (main.Game.activeMenu != null) {
            main.Game.closeMenu();
        }
        main.Game.closeDialog();
        final Vector<Button> vector = new Vector<Button>();
        for (int i = 0; i < labels.length; ++i) {
            vector.addElement(new Button(labels[i], new ClaimRewardAction(this, i, menuId, type)));
        }
        if (title != null) {
            GridPanel.getInstance().show(vector, menuId, title, subtitle, flags);
            return;
        }
        MenuPanel.getInstance().show(vector, 0);
    }
    
    /**
     * Mode 0 shows a dialog whose action is a ToggleSoundAction carrying option. Any other mode
     * shows a plain message.
     */
    public final void showPrompt(final byte option, final byte mode, final String message) {
        if (mode == 0) {
            main.Game.showDialog(message, new ToggleSoundAction(this, option));
            return;
        }
        main.Game.showMessage(message);
    }
}
