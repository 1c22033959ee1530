/*
 * A text prompt made of a framed, word-wrapped message above one input box. It has a close command
 * on the left and a confirm command on the right, which either issues a command number or runs a
 * Task. showWithCommand and showWithAction build the layout through setupLayout and install the
 * dialog as GameCanvas.currentDialog. paint, update and handleCommand then serve it until close
 * clears currentDialog, and getText returns what was typed.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;

public final class MessageDialog extends Dialog {
    private InputBox inputBox;

    private Image icon;
    private String[] lines;
    private int textWidth;
    private int textHeight;

    private Task callback;

    public MessageDialog() {
        // A box exists from construction so that layoutInputBox and getText work before
        // setupLayout, which replaces it.
        this.inputBox = new InputBox();
        this.inputBox.bordered = false;

    }

    public final void handleCommand(int i, int i1) {
        switch (i) {
            case MenuPanel.CLOSE: // command of the close button created in setupLayout
                GameCanvas.currentDialog = null;
                return;
            default:
                // Every command other than close is passed on to the main screen.
                GameCanvas.mainScreen.handleCommand(i, i1);
        }
    }

    public final void setIcon(Image icon) {
        this.icon = icon;
        // Call this after showing the dialog, because setupLayout clears the icon and resets
        // textHeight. The icon's height is added to the frame.
        this.textHeight += this.icon.getHeight();
        this.layoutInputBox();
    }

    public final String getText() {
        return this.inputBox.text;
    }

    public final void layoutInputBox() {
        this.inputBox.x = GameCanvas.centerX - this.inputBox.width / 2;
        // Places the box 8 pixels above the frame's bottom, which sits 5 pixels above the first
        // soft key. For example, height 320, soft key y 300 and box height 20 give 320 - 25 - 20 -
        // 8 = 267.
        this.inputBox.y = GameCanvas.height - (GameCanvas.height - GameCanvas.softKeys[0].y + 5) - this.inputBox.height - 8;
    }

    public final void showWithCommand(final String text, final int command, int constraints) {
        this.setupLayout(text, constraints);
        this.rightCommand = new Button(Strings.confirm, command);
        GameCanvas.currentDialog = this;
        this.inputBox.setActive(true);
    }

    private void setupLayout(final String text, final int constraints) {
        this.icon = null;
        // The width is the message width plus 20, clamped between half the screen and the screen
        // width minus 40. On a 240 wide screen, 100 pixels of text gives 120.
        this.textWidth = GameCanvas.width - 40;
        this.textHeight = 70 * Layout2.scale;
        if (GameCanvas.font.stringWidth(text) + 20 < this.textWidth) {
            this.textWidth = GameCanvas.font.stringWidth(text) + 20;
        }
        if (this.textWidth < GameCanvas.width / 2) {
            this.textWidth = GameCanvas.width / 2;
        }
        // Lines wrap 20 pixels narrower than the frame, leaving 10 on each side.
        this.lines = GameCanvas.font.wrap(text, this.textWidth - 20);
        this.inputBox = new InputBox();
        this.inputBox.bordered = false;
        this.inputBox.width = this.textWidth - 10;
        this.layoutInputBox();
        this.inputBox.setText("");
        this.inputBox.constraints = constraints;
        this.leftCommand = new Button(Strings.close, MenuPanel.CLOSE);
        GameCanvas.currentDialog = this;
    }

    public final void showWithAction(final String text, final Task c, int constraints) {
        this.setupLayout(text, constraints);
        this.callback = c;
        this.rightCommand = new Button(Strings.confirm, this.callback);
        GameCanvas.currentDialog = this;
        this.inputBox.setActive(true);
    }

    public final void paint(Graphics g) {
        GameCanvas.paintBackground(g);
        GameCanvas.skin.drawFrame(g, GameCanvas.centerX - this.textWidth / 2,
                GameCanvas.height - this.textHeight - (GameCanvas.height - GameCanvas.softKeys[0].y + 5),
                this.textWidth, this.textHeight, 0);
        // Starts half the line count above the middle of the space over the input box, so the
        // lines centre there. An icon pushes them up by half its height.
        int py = GameCanvas.height - this.textHeight - (GameCanvas.height - GameCanvas.softKeys[0].y + 5)
                + (this.textHeight - this.inputBox.height - 8) / 2
                - (this.lines.length >> 1) * Layout2.lineHeight
                - Layout2.lineHeight / 2;
        if (this.icon != null) {
            g.drawImage(this.icon, GameCanvas.centerX, this.inputBox.y - this.icon.getHeight() / 2 - 5 * Layout2.scale, 3);
            py -= this.icon.getHeight() / 2;
        }
        for (int i = 0; i < this.lines.length; i++) {
            GameCanvas.font.drawString(g, this.lines[i], GameCanvas.centerX, py, 2);
            py += Layout2.lineHeight;
        }
        this.inputBox.paint(g);
        // On touch screens the skin draws the soft key bar and commands; otherwise Dialog's paint
        // does.
        if (Config.touchScreen) {
            GameCanvas.paintBackground(g);
            GameCanvas.skin.drawSoftKeyBar(g);
            GameCanvas.skin.drawCommands(g, this.leftCommand, this.rightCommand, this.selectedCommand);
        } else {
            super.paint(g);
        }
    }

    public final void setScroll(int last) {
        this.inputBox.scrollTo(last);
    }

    public final void update() {
        this.inputBox.update();
        if (this.inputBox.changed) {
            this.selectedCommand = this.inputBox.getSelectedCommand();
        }
        // On a touch screen with a non-zero pointer state, the skin handles the commands instead
        // of Dialog.update.
        if (!Config.touchScreen || GameCanvas.pointerState == 0) {
            super.update();
            return;
        }
        GameCanvas.skin.handleCommands(this.leftCommand, this.rightCommand, this.selectedCommand);
    }
}
