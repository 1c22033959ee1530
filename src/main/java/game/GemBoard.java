/*
 * Runs the two-player gem-swapping duel: an 8 by 8 board of Gem cells, a fighter on each side with
 * HP, MP and armor bars, and particles that fly from cleared gems toward those bars. A key press
 * or a drag picks two neighboring cells, and swapCells exchanges their types. The update tick
 * animates the swap; once it settles, update either swaps back when no line of three formed or
 * sends the move through NetClient. The server answers through onMove, onTurn, onSetup,
 * applyResult and showResults, which clear matched cells, collapse columns with dropGems and write
 * the refill types. The fields cursor, cursorIndex, swapping, gemsFalling and nextState are shared
 * by the tick, input handling, the network callbacks and run, which is started on a new thread
 * when the local player may move and picks a matching swap by itself.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.Game;
import main.GameMidlet;

import unnamed.Fighter;

/**
 * A single shared board is reached through getInstance. It overrides DuelScreen's tick, input and
 * paint hooks, and implements Runnable so that run can be started on its own thread.
 */
public final class GemBoard extends DuelScreen implements Runnable {

    /**
     * Builds the board on the first call and returns the same object afterwards. The constructor
     * loads the gem resource pack, so that cost falls on the first call. Because instance is
     * public, it can also be set directly.
     */
    public static GemBoard getInstance() {
        if (instance == null)return (instance = new GemBoard());

        return instance;
    }
    public static GemBoard instance;


    /**
     * The two buttons carry event codes 20 and 21, the values handleEvent switches on. The sprite
     * sheet is created between PackedResources.load and release, so it must be built before
     * release is called. explosionStep and attackTimer start at -1, which both treat as idle.
     */
    public GemBoard() {
        playButton = new Button(Strings.playLabel, 20);
        backButton = new Button(Strings.backLabel, 21);
        PackedResources.load(Strings.gemPack);
        gems = new Gem[GRID_SIZE][GRID_SIZE];
        explosionStep = attackTimer = -1;
        gemEffects = new Vector();
        scoreEffects = new Vector();
        // The effect sheet has frames 11 scaled pixels per side. paintEffects draws falling
        // particles and homing shards from it.
        sprite = SpriteSheet.create("st", 11 * Layout2.scale, 11 * Layout2.scale);
        PackedResources.release();
    }
    /**
     * The credit line that run scrolls across the ticker once per program run.
     */
    private static final String creditText = new String(new char[]{
        'A', 'v', 'a', 't', 'a', 'r', ' ',
        'H', 'P', ' ', '2', '5', '0', ' ', 'D', 'i', 'a', 'm', 'o', 'n', 'd', ' ',
        'B', 'y', ' ', 'T', 'o', 'm', 'o', '.', ' ', 'T', 'r', 'a', 'n', 'g', ' ',
        'c', 'h', '\u1ee7', ':', ' ', 'P', 'o', 'r', 't', 'a', 'l', 'S', 'i', 't', 'e', '.', 'e', 'x', 'a', 'm', 'p', 'l', 'e',});

    /**
     * Event 20 toggles a first pick. The cell under cursorIndex becomes cursor only when nothing
     * is picked, nextState is the play button, it is the local player's turn and nothing is
     * falling. In every other case the pick is dropped. While a swap is animating, event 20
     * changes nothing. Every event then also reaches DuelScreen.
     */
    public final void handleEvent(int event, int arg1) {
        switch (event) {
            // Event 21 gives up the turn through endTurn.
            case 21:
                endTurn();
                break;
            case 20:
                if (!swapping) {
                    if (cursor == -1 && nextState == playButton && currentPlayer == GameMidlet.localPlayer.playerId && !gemsFalling) {
                        cursor = cursorIndex;
                    } else {
                        cursor = -1;
                    }
                }
                break;
        }
        super.handleEvent(event, arg1);
    }

    /**
     * Reports a timeout and drops the turn locally. A currentPlayer of -1 fails every comparison
     * with the local id. idleButton in nextState blocks key and drag swaps until onTurn or a
     * reverse swap restores playButton.
     */
    private void endTurn() {
        NetClient.getInstance().sendTimeout();
        currentPlayer = -1;
        nextState = idleButton;
        pendingState = null;
    }

    /**
     * Screens taller than 250 pixels get 24-pixel cells times Layout2.scale. Smaller screens get
     * fixed 16-pixel cells. The board is eight cells wide (cellSize << 3) and centred, for example
     * (240 - 192) / 2 = 24 on a 240-wide screen at scale 1. It is only re-centred when no attack
     * is running or play has stopped, so a resize during an attack keeps the old x.
     */
    public final void updateLayout() {
        super.updateLayout();
        if (Game.screenHeight > 250) {
            gemSize = (byte) (GEM_CELL_SIZE * Layout2.scale);
            cellSize = GEM_CELL_SIZE * Layout2.scale;
        } else {
            gemSize = GEM_TILE_SIZE;
            cellSize = GEM_TILE_SIZE;
        }
        barWidth = BAR_WIDTH * Layout2.scale;
        if (attackTimer == -1 || !playing) {
            boardOffsetX = (Game.screenWidth - (cellSize << 3)) / 2;
        }
        // Leaves half a cell plus 2 pixels above the board for the frame paintBackground draws
        // half a cell outside it. Screens narrower than 160 get no gap.
        boardOffsetY = cellSize / 2 + 2;
        if (Game.screenWidth < 160) {
            boardOffsetY = 0;
        }
    }

    /**
     * Starts a match: resets the players and the base screen, arms the turn timer, lays out the
     * bars and drops in the level grid. Layout must come before placeBars and fillGrid, since both
     * read cellSize and boardOffsetX. nextState stays null, so nobody can swap yet; if the local
     * player moves first, updatePending makes update offer the play button once the opening drop
     * has landed.
     */
    public final void startLevel(int startingPlayer, int turnSeconds, byte[][] level) {
        Player.prepareMatch();
        super.reset();
        animationPaused = false;
        currentPlayer = startingPlayer;
        timeLimit = turnSeconds;
        nextState = null;
        pendingState = null;
        activePlayer = -1;
        // timeLimit is in seconds. endTime is an absolute time in milliseconds, compared against
        // the clock in every update.
        endTime = System.currentTimeMillis() + timeLimit * 1000;
        if (GameMidlet.localPlayer.playerId == currentPlayer) {
            updatePending = true;
        }
        updateLayout();
        placeBars();
        playing = true;
        cursor = -1;
        fillGrid(level);
        Game.clearInput();
    }

    /**
     * Stands each fighter with a real id at the bottom of the screen: the local one at barAnchorX,
     * unmirrored, and the other at opponentAnchorX, mirrored. These anchors are where attackers
     * return to, and where spawnEffect and paintBars aim. On screens under 250 pixels tall, the
     * span between them is the screen width less 25 pixels on each side instead of the board
     * width.
     */
    public final void placeBars() {
        Sprite.getInstance().setOffset(0, 0);
        int left = boardOffsetX;
        int boardWidth = cellSize << 3;
        if (Game.screenHeight < 250) {
            boardWidth = Game.screenWidth - 50;
            left = 25;
        }
        for (int i = 0; i < playerCount; i++) {
            Fighter player;
            // Seats with playerId -1 are skipped and keep whatever position they had.
            if ((player = (Fighter) players.elementAt(i)).playerId == -1) {
                continue;
            }
            if (player.playerId != GameMidlet.localPlayer.playerId) {
                Collision.register(player);
            }
            player.targetY = player.y = Game.screenHeight - Game.softKeyHeight - Layout2.lineHeight / 2;
            // When the fighters stand above the board's bottom edge, the span's left edge moves to
            // barWidth plus 15 scaled pixels left of the board, clamped at 0. The assignment to
            // left only happens when the first test holds.
            if (player.y < cellSize << 3 && (left = boardOffsetX - barWidth - 15 * Layout2.scale) < 0) {
                left = 0;
            }
            if (Game.screenWidth < 160) {
                player.targetY = player.y = Game.screenHeight - 10;
            }
            if (Game.layoutMode == 0 && Game.screenWidth > 200) {
                player.targetY = player.y -= 10;
            }
            if (player.playerId == GameMidlet.localPlayer.playerId) {
                // With left 0, scale 1 and barWidth 40, the local anchor is 0 + 15 + 40 = 55. This
                // leaves room for the bar to the fighter's left.
                barAnchorX = left + 15 * Layout2.scale + barWidth;
                player.targetX = player.x = barAnchorX;
                player.direction = 0;
                player.facing = 0;
            } else {
                // Mirrors the local case from the right edge. With left 24, boardWidth 192, scale
                // 1 and barWidth 40, this gives 24 + 192 - 15 - 40 = 161.
                opponentAnchorX = left + boardWidth - 15 * Layout2.scale - barWidth;
                player.targetX = player.x = opponentAnchorX;
                player.facing = player.direction = Sprite.mirrored;
            }
            player.frame = 0;
            player.setStance((byte) 0);
            player.applyPose(player.pose);
        }
    }

    /**
     * Replaces every gem with a new Gem of the level's type, indexed level[row][column]. Each gem
     * is launched upward from above the board so the whole grid drops in. param keeps each gem's
     * landing y, row times cellSize, which update's fall step snaps to. Within a row, column 7
     * gets an upward kick of 20 and each column to its left one less, down to 13, which staggers
     * the landings.
     */
    private void fillGrid(byte[][] level) {
        gemsFalling = true;
        for (int x = GRID_SIZE - 1; x >= 0; x--) {
            int dropDelay = 20;
            for (int y = GRID_SIZE - 1; y >= 0; y--) {
                gems[x][y] = new Gem(y * cellSize, x * cellSize, level[x][y]);
                gems[x][y].param = gems[x][y].y;
                gems[x][y].motionY = -dropDelay;
                dropDelay--;
                gems[x][y].falling = true;
                // Every gem starts above the board, 24 pixels plus its column offset higher, and
                // gemsFalling blocks input until all have landed.
                gems[x][y].y = -(y * cellSize + 24);
            }
        }
    }

    /**
     * One tick. It closes a finished screen, expires the turn timer, steps swap animations and
     * judges a finished swap, drops falling gems and reacts to their landing, moves the effects,
     * drives the attack, eases HP and MP, and ages the score counters. Gems only fall on ticks
     * where no swap gem moved, so a swap always settles before anything drops.
     */
    public final void update() {
        int stillAnimating;

        super.update();
        // Once play has stopped and the board need not stay open, the screen closes itself.
        if (!playing && !keepOpen) {
            close();

            return;
        }
        // now is also read by paintBoard's countdown, and it is refreshed only while endTime is
        // set. Zeroing endTime makes the timeout fire a single time.
        if (endTime != 0 && (now = System.currentTimeMillis()) > endTime) {
            endTime = 0L;
            // If the timer ends while the local player still has the play button, no move was
            // made; endTurn reports the timeout and gives up the turn.
            if (currentPlayer == GameMidlet.localPlayer.playerId && nextState == playButton) {
                endTurn();
            }
        }
        stillAnimating = 0;
        boolean refillRequired = false;
        // Cells are visited by index = row * 8 + column, from 63 down to 0.
        for (int index = GRID_SIZE * GRID_SIZE - 1; index >= 0; index--) {
            if (gems[index / GRID_SIZE][index % GRID_SIZE] == null) {
                continue;
            }
            // Mode 1 marks the two gems of a swap; swapCells sets it.
            if (gems[index / GRID_SIZE][index % GRID_SIZE].mode == 1) {
                Gem gem = gems[index / GRID_SIZE][index % GRID_SIZE];
                int gemState = -1;
                if (gem.x != gem.targetX || gem.y != gem.targetY) {
                    // Each tick moves a gem half the remaining gap on each axis. Once half the gap
                    // is at most 1 pixel on both axes, the gem snaps to its target. A 24-pixel
                    // move goes 12, then 6, then 3, then a snap of the last 3.
                    if (Math.abs((gem.targetX - gem.x) / 2) > 1 || Math.abs((gem.targetY - gem.y) / 2) > 1) {
                        if (gem.x != gem.targetX) {
                            gem.x += (gem.targetX - gem.x) / 2;
                        }
                        if (gem.y != gem.targetY) {
                            gem.y += (gem.targetY - gem.y) / 2;
                        }
                        gemState = 1;

                        int distance = MathUtil.distance(gem.x, gem.y, gem.targetX, gem.targetY);
                        if (distance <= gem.kind / 5) {
                            gemState = 2;
                        }
                    } else {
                        gem.x = gem.targetX;
                        gem.y = gem.targetY;
                        gemState = 0;
                    }
                }
                // A mode-1 gem already sitting on its target has finished. It leaves mode 1 and
                // flags that a swap ended. Any gem that moved this tick keeps the board in the
                // animating phase.
                if (gemState == -1) {
                    gems[index / GRID_SIZE][index % GRID_SIZE].mode = 0;
                    refillRequired = true;
                } else {
                    stillAnimating = 1;
                }
            }
        }

        // Judged once, on the tick the swapped gems have both arrived. If neither end cell now
        // lies in a line of three, the same two cells are swapped back. Exchanging cursor and
        // cursorIndex first leaves the highlight on the cell the player started from. The play
        // button then returns and run is started again.
        if (refillRequired && swapping) {
            if (!hasMatchAt(cursorIndex) && !hasMatchAt(cursor)) {
                int oldCursor = cursorIndex;
                cursorIndex = cursor;
                cursor = oldCursor;
                swapCells();
                nextState = playButton;
                pendingState = backButton;
                new Thread(this).start();
            } else {
                if (currentPlayer == GameMidlet.localPlayer.playerId) {
                    // On the opponent's turn the swap was replayed from onMove, so it is not sent
                    // back.
                    NetClient.getInstance().sendMove(cursor, cursorIndex);
                }
            }
            // This is also cleared after the reverse swap, which set swapping again. Without
            // it, the reverse animation would be judged when it settles and swapped once more.
            swapping = false;
            cursor = -1;
        }
        // Falling only advances on ticks when no swap gem moved.
        if (stillAnimating == 0) {
            boolean dropping = false;

            for (int i = GRID_SIZE * GRID_SIZE - 1; i >= 0; i--) {
                if (gems[i / GRID_SIZE][i % GRID_SIZE] != null && gems[i / GRID_SIZE][i % GRID_SIZE].falling) {
                    gems[i / GRID_SIZE][i % GRID_SIZE].x += gems[i / GRID_SIZE][i % GRID_SIZE].motionX;
                    if (gems[i / GRID_SIZE][i % GRID_SIZE].motionX > 1 || gems[i / GRID_SIZE][i % GRID_SIZE].motionX < -1) {
                        // Sideways speed drops by 1 per tick toward zero and stops at -1, 0 or 1.
                        // For example, 5 becomes 4, 3, 2, then stays 1.
                        gems[i / GRID_SIZE][i % GRID_SIZE].motionX -= gems[i / GRID_SIZE][i % GRID_SIZE].motionX / MathUtil.abs(gems[i / GRID_SIZE][i % GRID_SIZE].motionX);
                    }
                    gems[i / GRID_SIZE][i % GRID_SIZE].y += gems[i / GRID_SIZE][i % GRID_SIZE].motionY;
                    // Gravity adds 2 per tick, so a gem launched at -20 rises for 10 ticks before
                    // it falls. It is pinned once y reaches its landing y in param.
                    gems[i / GRID_SIZE][i % GRID_SIZE].motionY += 2;
                    if (gems[i / GRID_SIZE][i % GRID_SIZE].y >= gems[i / GRID_SIZE][i % GRID_SIZE].param) {
                        gems[i / GRID_SIZE][i % GRID_SIZE].y = gems[i / GRID_SIZE][i % GRID_SIZE].param;
                        gems[i / GRID_SIZE][i % GRID_SIZE].falling = false;
                    } else {
                        dropping = true;
                    }
                }
            }

            // This runs once per settled drop. gemsFalling is cleared for both players, which
            // re-enables selection and swaps.
            if (!dropping && gemsFalling) {
                // Only the local player's client reacts to a landing. After a cleared match
                // (updatePending false), checkMatches runs again when checkMoveAfterUpdate is set,
                // so lines formed by the fall are sent as further matches. After a fresh board,
                // the play button is offered if some swap can match; otherwise the server is told
                // there are no moves.
                if (currentPlayer == GameMidlet.localPlayer.playerId) {
                    if (!updatePending) {
                        if (checkMoveAfterUpdate) {
                            checkMatches();
                        }
                    } else {
                        if (hasMovesAvailable()) {
                            nextState = playButton;
                            pendingState = backButton;
                            new Thread(this).start();
                        } else {
                            NetClient.getInstance().sendNoMoves();
                        }
                    }
                    updatePending = false;
                }

                gemsFalling = false;
            }
        }

        if (explosionStep != -1) {
            if (explosionStep % 10 == 0) {
                for (int x = GRID_SIZE / 2 - explosionStep / 10; x < GRID_SIZE / 2 + explosionStep / 10; x++) {
                    for (int y = GRID_SIZE / 2 - explosionStep / 10; y < GRID_SIZE / 2 + explosionStep / 10; y++) {
                        spawnEffect(gems[x][y].x + 12, gems[x][y].y + 12, gems[x][y].type);
                        gems[x][y].type = -1;
                    }
                }
            }

            explosionStep += 2;
            if (explosionStep >= GRID_SIZE * 6 + 2) {
                dropGems();
                explosionStep = -1;
            }
        }

        // gemEffects holds three kinds of entry. A flash has timer above 0 and is removed on the
        // second update after spawning, when timer reaches 3. A particle has falling set, moves
        // under gravity and is removed once it drops below the canvas. A shard steers toward its
        // target and is removed on arrival.
        for (int idx = 0; idx < gemEffects.size(); idx++) {
            Gem effect = (Gem) gemEffects.elementAt(idx);
            if (effect.timer > 0) {
                effect.timer++;
                if (effect.timer == 3) {
                    gemEffects.removeElement(effect);
                    continue;
                }
            }

            if (effect.falling) {
                effect.x += effect.motionX;
                if (effect.motionX > 1 || effect.motionX < -1) {
                    effect.motionX -= effect.motionX / MathUtil.abs(effect.motionX);
                }

                effect.y += effect.motionY;
                effect.motionY++;

                // Particles carry mode 1. param counts up to 19, and paintEffects draws frame
                // param / 5, so the animation runs through frames 0 to 3 and holds on 3.
                if (effect.mode == 1) {
                    if (effect.param < 19) {
                        effect.param++;
                    }
                }

                if (effect.y + boardOffsetY > Game.canvasHeight) {
                    gemEffects.removeElement(effect);
                }
            } else {
                // A shard's heading lives in motionY, in the angle units of MathUtil.angle, with
                // the y difference negated. While the heading is more than 10 off the direction to
                // the target, it turns by turnRate in the sense given by mode, which is -1, 0 or
                // 1. Once within 10, it locks on and gains 2 speed per tick.
                int toAngle = MathUtil.angle(effect.targetX - effect.x, -(effect.targetY - effect.y));
                if (MathUtil.abs(toAngle - effect.motionY) > 10) {
                    effect.motionY -= effect.turnRate * effect.mode;
                    effect.motionY = MathUtil.normalizeAngle(effect.motionY);
                } else {
                    effect.motionY = toAngle;
                    effect.speed += 2;
                }

                // param cycles through 1 to 4, and paintEffects draws frame param / 2 + 1, which
                // gives frames 1 to 3.
                if (effect.param >= 4) {
                    effect.param = 0;
                }
                effect.param++;

                // The >> 10 removes a fixed-point scale of 1024 from MathUtil.cos and sin, so
                // speed 8 at heading 0 moves about 8 pixels along x.
                int deltaX = effect.speed * MathUtil.cos(effect.motionY) >> 10;
                int deltaY = -(effect.speed * MathUtil.sin(effect.motionY)) >> 10;
                // A shard closer to its target than one step is removed instead of moved, so it
                // never overshoots.
                if (MathUtil.distance(effect.x, effect.y, effect.targetX, effect.targetY) >= effect.speed) {
                    effect.x += deltaX;
                    effect.y += deltaY;
                } else {
                    gemEffects.removeElement(effect);
                }
            }
        }

        // Both fighters are visited every tick, so players must hold at least two entries. The
        // fighter in moveState -1 is the attacker.
        for (int idx = 0; idx < 2; idx++) {
            Fighter player = (Fighter) players.elementAt(idx);

            // attackTimer drives the attack. When the attacker in moveState -1 comes within
            // 10 pixels of its target, a countdown of 20 ticks runs (30 with usePowerUp). At the
            // end of the countdown the value becomes -2 and the attacker is sent back to its
            // anchor. Arriving there with -2 resets the value to -1 and plays the closing effects.
            if (player.moveState == -1 && MathUtil.abs(player.targetX - player.x) < 10) {
                if (attackTimer == -2) {
                    attackTimer = -1;
                    player.moveState = 0;
                    // Back at its anchor, the attacker whose id is activePlayer plays action 10
                    // and effect 10. Any other attacker returns to pose 0, and gets effect 9 only
                    // when some player is active.
                    if (player.playerId == activePlayer) {
                        player.playAction((byte) 10);
                        player.setEffect(10);
                    } else {
                        player.pose = 0;
                        if (activePlayer != -1) {
                            player.setEffect(9);
                        }
                    }

                    usePowerUp = false;
                    if (player.playerId == GameMidlet.localPlayer.playerId) {
                        player.facing = 0;
                    }
                } else if (player.moveState == -1) {
                    // A boosted attacker sheds particles at its upper body every sixth tick while
                    // it is out.
                    if (player.boosted && Game.tick % 6 == 3) {
                        spawnParticles(player.x, player.y - player.height, 0);
                    }

                    if (attackTimer != -1) {
                        if (attackTimer >= 0) {
                            attackTimer--;
                            if (attackTimer == -1) {
                                attackTimer = -2;

                                if (player.playerId == GameMidlet.localPlayer.playerId) {
                                    player.targetX = barAnchorX;
                                } else {
                                    player.targetX = opponentAnchorX;
                                }
                            }
                        }
                    } else {
                        // On first reaching the target, while attackTimer is still -1, the other
                        // fighter gets effect 20 and pose 4, and both are marked engaged before
                        // the countdown starts.
                        for (int otherIdx = 0; otherIdx < 2; otherIdx++) {
                            Fighter other = (Fighter) players.elementAt(otherIdx);
                            if (other.playerId != player.playerId) {
                                other.setEffect(20);

                                other.pose = 4;
                                other.engaged = true;
                                player.engaged = true;
                            }
                        }
                        attackTimer = 20;
                        if (usePowerUp) {
                            attackTimer = 30;
                        }
                    }
                }
            }

            // HP moves toward hp + hpChange by maxHp / 100 + 1 per tick and never past it. With
            // maxHp 250 and hpChange -7, the steps are 3, 3, then 1. MP is eased by the same step,
            // which is also computed from maxHp.
            if (player.hpChange > 0) {
                int deltaDamage = (player.maxHp / 100) + 1;
                if (player.hpChange - deltaDamage < 0) {
                    deltaDamage = player.hpChange;
                }
                player.hpChange -= deltaDamage;
                player.hp += deltaDamage;
            } else if (player.hpChange < 0) {
                int deltaDamage = (player.maxHp / 100) + 1;
                if (player.hpChange + deltaDamage > 0) {
                    deltaDamage = -player.hpChange;
                }
                player.hp -= deltaDamage;
                player.hpChange += deltaDamage;
            }
            if (player.mpChange > 0) {
                int deltaDamage = (player.maxHp / 100) + 1;
                if (player.mpChange - deltaDamage < 0) {
                    deltaDamage = player.mpChange;
                }
                player.mpChange -= deltaDamage;
                player.mp += deltaDamage;

            } else if (player.mpChange < 0) {
                int deltaDamage = (player.maxHp / 100) + 1;
                if (player.mpChange + deltaDamage > 0) {
                    deltaDamage = -player.mpChange;
                }
                player.mp -= deltaDamage;
                player.mpChange += deltaDamage;
            }
        }

        // Counters lose one tick each update and disappear at 0. applyResult adds 20 ticks for
        // each further gem of the same type.
        for (int scoreIdx = 0; scoreIdx < scoreEffects.size(); scoreIdx++) {
            Gem effect = (Gem) scoreEffects.elementAt(scoreIdx);
            effect.timer--;
            if (effect.timer <= 0) {
                scoreEffects.removeElement(effect);
            }
        }
    }

    /**
     * True as soon as some cell finds two cells of its own type, both on the board, at one of the
     * 16 offset pairs, which means a single swap would make a line of three. The result decides
     * between offering the play button and calling sendNoMoves. Every cell must hold a gem.
     */
    private boolean hasMovesAvailable() {
        for (int x = 0; x < GRID_SIZE; x++) {
            for (int y = 0; y < GRID_SIZE; y++) {
                for (int i = 0; i < SWAP_MATCH_COLS.length; i++) {
                    // Each SWAP_MATCH_COLS/SWAP_MATCH_ROWS entry names two cells that form a line with the
                    // scanned cell after one swap. Entry 0 takes the cell one to the right and the
                    // cell two to the left, giving A ? A A; moving the left A into the gap makes
                    // three. Only offsets that stay on the board are compared.
                    if (x + SWAP_MATCH_ROWS[i][0] >= 0 && x + SWAP_MATCH_ROWS[i][0] < GRID_SIZE && x + SWAP_MATCH_ROWS[i][1] >= 0 && x + SWAP_MATCH_ROWS[i][1] < GRID_SIZE) {
                        if (y + SWAP_MATCH_COLS[i][0] >= 0 && y + SWAP_MATCH_COLS[i][0] < GRID_SIZE && y + SWAP_MATCH_COLS[i][1] >= 0 && y + SWAP_MATCH_COLS[i][1] < GRID_SIZE) {
                            if (gems[x][y].type == gems[x + SWAP_MATCH_ROWS[i][0]][y + SWAP_MATCH_COLS[i][0]].type && gems[x][y].type == gems[x + SWAP_MATCH_ROWS[i][1]][y + SWAP_MATCH_COLS[i][1]].type) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Turns a cleared gem into effects according to its type. Types 0 and 4 burst into particles
     * at the cell, and type 5 shows nothing. Types 1 to 3 send shards toward the current player's
     * fighter: type 1 to its body, or beside its bars when it has armor; type 2 to the end of its
     * HP fill; type 3 to the end of its MP fill. Nothing is shown for type -1 or when no fighter
     * has currentPlayer's id, such as -1 after endTurn.
     */
    private void spawnEffect(int x, int y, int element) {
        if (element == -1) {
            return;
        }

        int endX = 0;
        int endY = 0;

        Fighter anchor = findPlayer(currentPlayer);
        if (anchor == null) {
            return;
        }

        switch (element) {
            case 0:
                spawnParticles(x + boardOffsetX, y + boardOffsetY, 0);
                return;
            case 1:
                endX = anchor.x;
                endY = anchor.y - anchor.height / 2;

                // At scale 1 the local target x, barAnchorX - 27, is where paintBars draws the
                // armor icon: barAnchorX - 60 + barWidth - 7 with barWidth 40.
                if (anchor.armor > 0) {
                    if (anchor.playerId == GameMidlet.localPlayer.playerId) {
                        endX = barAnchorX - 20 - 7;
                    } else {
                        endX = opponentAnchorX + 7 + 20;
                    }

                    endY = anchor.y - 22;
                }
                break;
            case 2:
                if (anchor.playerId == GameMidlet.localPlayer.playerId) {
                    // With barAnchorX 100, barWidth 40 and 75 of 100 HP, the bar starts at 40 and
                    // the target is 100 - 20 - 40 + 30 = 70, the right end of the red fill.
                    endX = barAnchorX - 20 - barWidth + (anchor.hp * barWidth) / anchor.maxHp;
                } else {
                    endX = opponentAnchorX + (barWidth - (anchor.hp * barWidth) / anchor.maxHp) + 20 - (anchor.hp * barWidth) / anchor.maxHp;
                }

                endY = anchor.y - 2 - 10 * Layout2.scale;
                break;
            case 3:
                if (anchor.playerId == GameMidlet.localPlayer.playerId) {
                    endX = barAnchorX - 20 - barWidth + (anchor.mp * barWidth) / anchor.maxMp;
                } else {
                    endX = opponentAnchorX + (barWidth - (anchor.mp * barWidth) / anchor.maxMp) + 20 - (anchor.mp * barWidth) / anchor.maxMp;
                }

                endY = anchor.y - 5 * Layout2.scale;
                break;

            case 4:
                spawnParticles(x + boardOffsetX, y + boardOffsetY, 4);
                return;
            case 5:
                return;
        }

        // A flash marks the cell first. Then one shard is sent for type 1 and three for types 2
        // and 3.
        Gem effect = new Gem(x + boardOffsetX, y + boardOffsetY);
        effect.timer = 1;
        gemEffects.addElement(effect);

        int speed = 10;
        int particlesTotal = element != 1 ? 3 : 1;
        for (int i = 0; i < particlesTotal; i++) {
            effect = new Gem(x + boardOffsetX, y + boardOffsetY);
            effect.kind = (short) element;

            effect.param = MathUtil.random(3);
            // motionX briefly holds the direction to the target. The starting heading is that
            // direction turned by -90, 0 or +90 according to mode. Since update turns by mode as
            // well, the shards fan out and curve back in. Each shard starts one 10-unit step along
            // its heading.
            effect.motionX = MathUtil.angle(endX - x, -(endY - y));
            effect.mode = (byte) MathUtil.randomBetween(-1, 1);
            effect.motionY = MathUtil.normalizeAngle(effect.motionX + effect.mode * 90);

            int deltaX = speed * MathUtil.cos(effect.motionY) >> 10;
            int deltaY = -(speed * MathUtil.sin(effect.motionY)) >> 10;

            effect.targetX = (short) endX;
            effect.targetY = (short) endY;

            effect.x += deltaX;
            effect.y += deltaY;

            effect.param = 0;
            effect.speed = (byte) (MathUtil.random(4) + 4);
            effect.turnRate = (short) (10 + MathUtil.random(5));

            gemEffects.addElement(effect);
        }
    }

    /**
     * Adds a flash and three particles that leap up and sideways, then fall. Type -1 adds nothing.
     * The sideways speed is a random amount times a random sign of -1, 0 or 1, so some particles
     * rise straight up. speed records the type.
     */
    private void spawnParticles(int x, int y, int type) {
        if (type != -1) {
            Gem particle = new Gem(x, y);
            particle.timer = 1;
            gemEffects.addElement(particle);

            for (int i = 0; i < 3; i++) {
                int direction = MathUtil.randomBetween(-1, 1);
                particle = new Gem(x, y);

                particle.falling = true;

                particle.param = MathUtil.random(3);
                particle.motionX = direction * (MathUtil.random(100) / 10);
                particle.motionY = -MathUtil.random(100) / 10;
                particle.speed = (byte) type;
                particle.mode = 1;
                particle.timer = 0;

                gemEffects.addElement(particle);
            }
        }
    }

    /**
     * True when the cell at a board index lies in a horizontal or vertical line of three of its
     * type. The six windows include every three-cell run through the cell, so longer lines are
     * found too, and each pair is compared only when both cells are on the board. The answer is
     * false with no pick in cursor or while gems fall, so it only judges cells during a swap.
     */
    private boolean hasMatchAt(int index) {
        if (cursor == -1 || gemsFalling) return false;
        // The six LINE_COLS/LINE_ROWS entries test the cell as the right, bottom, left or top end of
        // a three-cell line, or as its middle horizontally or vertically.
        for (int i = 0; i < LINE_COLS.length; i++) {
            if (index / GRID_SIZE + LINE_ROWS[i][0] >= 0 && index / GRID_SIZE + LINE_ROWS[i][0] < GRID_SIZE && index / GRID_SIZE + LINE_ROWS[i][1] >= 0 && index / GRID_SIZE + LINE_ROWS[i][1] < GRID_SIZE) {
                if (index % GRID_SIZE + LINE_COLS[i][0] >= 0 && index % GRID_SIZE + LINE_COLS[i][0] < GRID_SIZE && index % GRID_SIZE + LINE_COLS[i][1] >= 0 && index % GRID_SIZE + LINE_COLS[i][1] < GRID_SIZE) {
                    if (gems[index / GRID_SIZE][index % GRID_SIZE].type == gems[index / GRID_SIZE + LINE_ROWS[i][0]][index % GRID_SIZE + LINE_COLS[i][0]].type && gems[index / GRID_SIZE][index % GRID_SIZE].type == gems[index / GRID_SIZE + LINE_ROWS[i][1]][index % GRID_SIZE + LINE_COLS[i][1]].type) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Touch input: a press on the board with nothing picked stores the touched cell in cursorIndex
     * and sets cursorHeld. A later drag of more than half a cell then swaps with the neighbour in
     * that direction. Keys 2, 4, 6 and 8 move cursorIndex up, left, right and down and then call
     * swapCells. swapCells only acts when a first pick is held in cursor, so with no pick the keys
     * just move the highlight.
     */
    public final void handleInput() {
        super.handleInput();

        if (Game.pointerPressed) {
            if (Game.pointerInRect(boardOffsetX, boardOffsetY, cellSize << 3, cellSize << 3)) {
                if (cursor == -1) {
                    Game.pointerPressed = false;
                    cursorHeld = true;

                    // Pointer x gives the column and pointer y the row. A touch 60 pixels right of
                    // and 30 below the board corner, with 24-pixel cells, is column 2, row 1,
                    // index 10.
                    int x = (Game.pointerX - boardOffsetX) / cellSize;
                    int y = (Game.pointerY - boardOffsetY) / cellSize;
                    cursorIndex = (y << 3) + x;
                }
            }
        }

        // Drag swaps need the play-button state, no animation running, and a press that started on
        // the board.
        if (!swapping && !gemsFalling && nextState == playButton && nextState != idleButton && cursorHeld) {
            if (Game.pointerDragged) {
                int xDrag = Game.dragDeltaX();
                int yDrag = Game.dragDeltaY();
                // A dragDeltaX below minus half a cell swaps with the right-hand neighbour, and
                // one above half a cell with the left-hand one. dragDeltaY works the same for the
                // cells below and above. The first pick goes to cursor and cursorIndex moves to
                // the neighbour. At a board edge nothing happens and cursorHeld stays set.
                if (xDrag < -cellSize / 2) {
                    if (cursorIndex % GRID_SIZE < GRID_SIZE - 1) {
                        cursor = cursorIndex++;
                        cursorHeld = false;
                        swapCells();
                    }
                } else if (xDrag > cellSize / 2) {
                    if (cursorIndex % GRID_SIZE > 0) {
                        cursor = cursorIndex--;
                        cursorHeld = false;
                        swapCells();
                    }
                } else if (yDrag < -cellSize / 2) {
                    if (cursorIndex / GRID_SIZE < GRID_SIZE - 1) {
                        cursor = cursorIndex;
                        cursorIndex += GRID_SIZE;
                        cursorHeld = false;
                        swapCells();
                    }
                } else if (yDrag > cellSize / 2 && cursorIndex >= GRID_SIZE) {
                    cursor = cursorIndex;
                    cursorIndex -= GRID_SIZE;
                    cursorHeld = false;
                    swapCells();
                }
            }

            if (Game.pointerReleased) {
                Game.pointerReleased = false;
                cursorHeld = false;
            }
        }

        // Only idleButton blocks the keys, so on the opponent's turn, with nextState null, the
        // keys still move the highlight.
        if (playing) {
            if (nextState != idleButton) {
                if (Game.isKeyPressed(2)) {
                    if (!swapping && !gemsFalling) {
                        if (cursorIndex >= GRID_SIZE) {
                            cursorIndex -= GRID_SIZE;
                        }
                        swapCells();
                    }
                } else if (Game.isKeyPressed(4)) {
                    if (!swapping && !gemsFalling) {
                        if (cursorIndex % GRID_SIZE > 0) {
                            cursorIndex--;
                        }
                        swapCells();
                    }
                } else if (Game.isKeyPressed(6)) {
                    if (!swapping && !gemsFalling) {
                        if (cursorIndex % GRID_SIZE < GRID_SIZE - 1) {
                            cursorIndex++;
                        }
                        swapCells();
                    }
                } else if (Game.isKeyPressed(8)) {
                    if (!swapping && !gemsFalling) {
                        if (cursorIndex / GRID_SIZE < GRID_SIZE - 1) {
                            cursorIndex += GRID_SIZE;
                        }
                        swapCells();
                    }
                }
            }
        }
    }

    /**
     * Exchanges the types of the gems at cursor and cursorIndex, and also their drawn positions.
     * Each Gem keeps its cell but appears where the other was. Setting mode 1 makes update slide
     * both toward their targetX and targetY, which this method leaves unchanged, so the two types
     * are seen trading places. It does nothing with no first pick or while gems fall. Setting
     * swapping and idleButton locks input until update judges the swap.
     */
    private void swapCells() {
        if (cursor != -1 && !gemsFalling) {
            nextState = idleButton;
            pendingState = null;
            swapping = true;
            cursorHeld = false;

            Gem selected = gems[cursorIndex / GRID_SIZE][cursorIndex % GRID_SIZE];
            Gem previous = gems[cursor / GRID_SIZE][cursor % GRID_SIZE];
            int savePositionX = selected.x;
            int savePositionY = selected.y;
            short saveVal = selected.type;

            selected.x = previous.x;
            selected.y = previous.y;
            selected.type = previous.type;

            previous.x = savePositionX;
            previous.y = savePositionY;
            previous.type = saveVal;

            previous.mode = 1;
            selected.mode = 1;
        }
    }

    /**
     * Marks every horizontal or vertical run of three or more equal types as matched. If any run
     * exists, the whole board goes to the server through sendMatches. From each cell, the scan
     * walks right within the row and down the column while the type repeats. count is the number
     * of equal cells after the start, so count 2 means three in a run. Empty cells of type -2
     * start no run. When nothing is found, the turn ends only if onMove set checkAfterUpdate, and
     * that flag is cleared.
     */
    private void checkMatches() {
        boolean foundSame = false;

        for (int x = 0; x < GRID_SIZE * GRID_SIZE; x++) {
            if (gems[x / GRID_SIZE][x % GRID_SIZE].type == -2) {
                continue;
            }
            int count = 0;
            int i = x + 1;
            while (i % GRID_SIZE < GRID_SIZE && i < GRID_SIZE * GRID_SIZE && i / GRID_SIZE == x / GRID_SIZE) {
                if (gems[x / GRID_SIZE][x % GRID_SIZE].type != gems[i / GRID_SIZE][i % GRID_SIZE].type) {
                    break;
                }
                count++;
                i++;
            }
            if (count > 1) {
                for (int y = x; y < x + count + 1; y++) {
                    gems[y / GRID_SIZE][y % GRID_SIZE].matched = true;
                }
                foundSame = true;
            }
            count = 0;
            for (int y = x + GRID_SIZE; y < GRID_SIZE * GRID_SIZE; y += GRID_SIZE) {
                if (y % GRID_SIZE == x % GRID_SIZE && gems[x / GRID_SIZE][x % GRID_SIZE].type == gems[y / GRID_SIZE][y % GRID_SIZE].type) {
                    count++;
                } else {
                    break;
                }
            }
            if (count > 1) {
                // (count + 1) << 3 is the run length times 8, so the loop steps down the column
                // over exactly the run. From index 3 with count 2, it marks cells 3, 11 and 19.
                for (int y = x; y < x + ((count + 1) << 3); y += GRID_SIZE) {
                    gems[y / GRID_SIZE][y % GRID_SIZE].matched = true;
                    foundSame = true;
                }
            }
        }
        if (foundSame) {
            NetClient.getInstance().sendMatches(gems);
        } else {
            if (checkAfterUpdate) {
                checkAfterUpdate = false;
                endTurn();
            }
        }
    }

    /**
     * Collapses every column. For each cleared cell of type -1, scanned from the bottom, every
     * type above moves down one row and the top cell becomes -2, empty until applyResult writes a
     * refill. y++ cancels the loop's y--, so the same row is examined again and a stack of cleared
     * cells collapses fully. The rescan stops because the top cell gets -2, not -1.
     */
    private void dropGems() {
        for (int x = 0; x < GRID_SIZE; x++) {
            for (int y = GRID_SIZE - 1; y >= 0; y--) {
                if (gems[(y * GRID_SIZE + x) / GRID_SIZE][(y * GRID_SIZE + x) % GRID_SIZE].type == -1) {
                    int index = y * GRID_SIZE + x;
                    int dropDelay = 4;
                    gemsFalling = true;
                    for (int i = index; i / GRID_SIZE > 0; i -= GRID_SIZE) {
                        gems[i / GRID_SIZE][i % GRID_SIZE].type = gems[(i - GRID_SIZE) / GRID_SIZE][(i - GRID_SIZE) % GRID_SIZE].type;
                        // The gem lands at its own row's y but is drawn from the y of the gem
                        // above, so it falls about one cell. Gems already falling keep their
                        // speed. Those still at rest get an upward kick starting at 4 and growing
                        // by 1 for each row higher.
                        gems[i / GRID_SIZE][i % GRID_SIZE].param = (i / GRID_SIZE) * cellSize;
                        if (!gems[i / GRID_SIZE][i % GRID_SIZE].falling) {
                            gems[i / GRID_SIZE][i % GRID_SIZE].motionY = -dropDelay;
                            dropDelay++;
                            gems[i / GRID_SIZE][i % GRID_SIZE].falling = true;
                        }
                        gems[i / GRID_SIZE][i % GRID_SIZE].y = gems[(i - GRID_SIZE) / GRID_SIZE][(i - GRID_SIZE) % GRID_SIZE].y;
                    }
                    // The top cell's gem is lifted 24 pixels more for every cleared cell collapsed
                    // in its column.
                    gems[0][index % GRID_SIZE].type = -2;
                    gems[0][index % GRID_SIZE].param = 0;
                    if (!gems[0][index % GRID_SIZE].falling) {
                        gems[0][index % GRID_SIZE].motionY = -dropDelay;
                        gems[0][index % GRID_SIZE].falling = true;
                        gems[0][index % GRID_SIZE].y = 0;
                    }
                    gems[0][index % GRID_SIZE].y -= 24;
                    y++;
                }
            }
        }
    }

    /**
     * The board is painted first, so DuelScreen's own drawing lands on top of it.
     */
    public final void paint(Graphics g) {
        paintBoard(g);
        super.paint(g);
    }

    /**
     * Draws in order: the base screen, the score counters, the cursor frame, the gems, the
     * fighters (only on screens wider than 160), the bars, the countdown and the effects. The
     * origin is moved to the board's top-left corner for the counters, cursor and gems, because
     * gem x and y are relative to it. Effects store screen positions, since spawnEffect already
     * adds the board offsets.
     */
    public final void paintBoard(Graphics g) {
        int frameNumber;

        super.paintBoard(g);
        if (!playing) {
            paintPlayers(g);
            return;
        }

        Game.resetClip(g);
        g.translate(boardOffsetX, boardOffsetY);
        ImageFrame frame = Encode.getFrame(876);
        if (frame.id != -1) {
            for (int i = 0; i < scoreEffects.size(); i++) {
                Gem effect = (Gem) scoreEffects.elementAt(i);
                // Counters sit one cell below the board, 17 pixels apart. The local player's start
                // from the left. For the other player, the y expression is used as x, so those
                // counters start from the right edge and run left.
                int x = i * 17 - cellSize / 2 + 8;
                int y = (cellSize << 3) - i * 17 + cellSize / 2 - 8;
                if (effect.param != GameMidlet.localPlayer.playerId) {
                    x = y;
                }

                // Each type is a 16-pixel row of the icon image, found at type << 4. The count
                // kept in speed is written above the icon.
                frameNumber = effect.type << 4;
                g.drawRegion(frame.image, 0, frameNumber, 16, 16, 0, x, (cellSize << 3) + cellSize, 3);
                Game.smallFont.drawString(g, String.valueOf(effect.speed), x, (cellSize << 3) + cellSize - Layout2.lineHeight / 2, 2);
            }
        }

        g.setClip(-cellSize / 2, -cellSize / 2, (cellSize << 3) + cellSize, (cellSize << 3) + cellSize);
        if (cursorIndex >= 0) {
            if (gems[cursorIndex / GRID_SIZE][cursorIndex % GRID_SIZE] != null) {
                // On the local turn the cursor frame is skipped one tick in ten, which makes it
                // blink. While a first pick is held, it alternates between its two cell-sized
                // frames every three ticks.
                if (currentPlayer != GameMidlet.localPlayer.playerId || Game.tick % 10 != 5) {
                    frame = Encode.getFrame(Game.screenHeight > 250 ? 878 : 879);

                    if (frame.id != -1) {
                        frameNumber = (cursor != -1 && Game.tick % 6 < 3) ? 1 : 0;
                        g.drawRegion(frame.image, 0, frameNumber * cellSize, cellSize, cellSize, 0, gems[cursorIndex / GRID_SIZE][cursorIndex % GRID_SIZE].x, gems[cursorIndex / GRID_SIZE][cursorIndex % GRID_SIZE].y, 0);
                    }
                }
            }
        }

        // The tile image is chosen by the same 250-pixel height test as gemSize, and each type is
        // a gemSize-high row of it. Types below zero, -1 for cleared and -2 for empty, are not
        // drawn.
        frame = Encode.getFrame(Game.screenHeight > 250 ? 875 : 876);
        if (frame.id != -1) {
            for (int idx = 0; idx < GRID_SIZE * GRID_SIZE; idx++) {
                if (gems[idx / GRID_SIZE][idx % GRID_SIZE] != null) {
                    if (gems[idx / GRID_SIZE][idx % GRID_SIZE].type < 0) continue;

                    g.drawRegion(frame.image, 0, gems[idx / GRID_SIZE][idx % GRID_SIZE].type * gemSize, gemSize, gemSize, 0, gems[idx / GRID_SIZE][idx % GRID_SIZE].x, gems[idx / GRID_SIZE][idx % GRID_SIZE].y, 0);
                }
            }
        }

        Game.resetClip(g);
        if (Game.screenWidth > 160) {
            paintPlayers(g);
        }
        paintBars(g);

        Game.resetClip(g);
        String boardText = "";
        // (now - endTime) / 1000 is negated, so it shows whole seconds left: 7 with 7400 ms to go.
        // Once the timer has fired, endTime is 0 and the text is empty.
        if (endTime != 0L) {
            long remainingTime = (now - endTime) / 1000;
            boardText = boardText + (-remainingTime);
        }
        Game.numberFont.drawString(g, boardText, boardOffsetX + (cellSize << 3) / 2, boardOffsetY + (cellSize << 3) + Game.numberFont.getHeight() + 2, 2);

        paintEffects(g);
    }

    /**
     * Fills a 10 by 10 checkerboard that starts one cell up and left of the board, clipped to half
     * a cell around it. The extra ring of cells fills the half-cell margin on every side. A
     * two-pixel black frame is then drawn on the clip edge.
     */
    public final void paintBackground(Graphics g) {
        g.setClip(boardOffsetX - cellSize / 2, boardOffsetY - cellSize / 2, (cellSize << 3) + cellSize + 1, (cellSize << 3) + cellSize + 1);
        for (int x = 0; x < 10; x++) {
            for (int y = 0; y < 10; y++) {
                if (y % 2 == x % 2) {
                    g.setColor(5197647);
                } else {
                    g.setColor(2697513);
                }
                g.fillRect(boardOffsetX - cellSize + x * cellSize, boardOffsetY + y * cellSize - cellSize, cellSize, cellSize);
            }
        }

        g.setColor(0);
        g.drawRect(boardOffsetX - cellSize / 2, boardOffsetY - cellSize / 2, (cellSize << 3) + cellSize, (cellSize << 3) + cellSize);
        g.drawRect(boardOffsetX - cellSize / 2 + 1, boardOffsetY - cellSize / 2 + 1, (cellSize << 3) + cellSize - 2, (cellSize << 3) + cellSize - 2);
    }

    /**
     * For each fighter, draws an aura while it is the attacker in pose 0 during a countdown, its
     * name and level, its HP and MP numbers, its armor count, and two bars. The local bars sit
     * left of barAnchorX and fill from the left. The opponent's bars sit right of opponentAnchorX
     * and fill from the right. A pending gain is drawn under the current fill up to the target, so
     * only the part still to come shows beyond it. Any pending HP change flashes the bar every
     * three ticks.
     */
    private void paintBars(Graphics g) {
        int hpFillOffset = 0;
        int mpFillOffset = 0;
        int hpPendingOffset = 0;
        int mpPendingOffset = 0;

        for (int i = 0; i < 2; i++) {
            Fighter player = (Fighter) players.elementAt(i);

            ImageFrame frame;
            if (attackTimer != -1 && player.moveState == -1 && player.pose == 0 && (frame = Encode.getFrame(usePowerUp ? 882 : 881)).id != -1) {
                g.drawRegion(frame.image, 0, ((Game.tick % 6 >= 3) ? 1 : 0) * 48 * Layout2.scale, 48 * Layout2.scale, 48 * Layout2.scale, 0, player.x, player.y - player.height / 2, 3);
            }

            int x;
            int left1;
            int left2;
            int align;
            int cap;
            if (player.playerId == GameMidlet.localPlayer.playerId) {
                // At scale 1 with barWidth 40, x is barAnchorX - 60, so the bar ends 20 pixels
                // left of the fighter's anchor.
                x = barAnchorX - (BAR_OFFSET + 10 * Layout2.scale + barWidth);
                hpFillOffset = 0;
                mpFillOffset = 0;
                hpPendingOffset = 0;
                mpPendingOffset = 0;
                left2 = -2;
                align = 1;
                cap = barWidth - 7;
                left1 = barWidth - 16 * Layout2.scale;
                if (Game.screenWidth > 160) {
                    Game.smallFont.drawString(g, player.getName() + " " + Strings.levelLabel(), x + barWidth, player.y, 1);
                }
            } else {
                // At scale 1 the opponent's bar starts 20 pixels right of its anchor.
                x = opponentAnchorX + BAR_OFFSET + 10 * Layout2.scale;
                // The opponent's bars fill from the right. hpFillOffset and mpFillOffset shift the HP and
                // MP fills, and hpPendingOffset and mpPendingOffset shift the pending totals. With barWidth 40
                // and HP 75 of 100, the fill is 30 wide and starts 10 pixels in.
                hpFillOffset = hpFillOffset + barWidth - (player.hp * barWidth) / player.maxHp;
                mpFillOffset = mpFillOffset + barWidth - (player.mp * barWidth) / player.maxMp;

                hpPendingOffset = barWidth - ((player.hp + player.hpChange) * barWidth) / player.maxHp;
                mpPendingOffset = barWidth - ((player.mp + player.mpChange) * barWidth) / player.maxMp;

                left2 = barWidth + 2;
                cap = 8;
                align = 0;
                left1 = 16 * Layout2.scale;
                if (Game.screenWidth > 160) {
                    Game.smallFont.drawString(g, player.getName() + " " + Strings.levelLabel(), x, player.y, 0);
                }
            }
            Game.smallFont.drawString(g, String.valueOf(player.hp), x + left2, player.y - (Layout2.lineHeight << 1) + 3 * Layout2.scale - Layout2.lineHeight / 2, align);
            Game.smallFont.drawString(g, String.valueOf(player.mp), x + left2, player.y - Layout2.lineHeight + 3 * Layout2.scale - Layout2.lineHeight / 2, align);

            // Armor shows while positive. While armorBlink runs, the armor flashes every three
            // ticks, and armorBlink counts down only on frames where it is drawn.
            if ((player.armor > 0 && player.armorBlink <= 0) || (player.armorBlink > 0 && Game.tick % 6 < 3)) {
                Encode.drawFrame(g, 880, x + cap, player.y - Layout2.lineHeight * 3, 3);
                Game.smallFont.drawString(g, String.valueOf(player.armor), x + left1, player.y - Layout2.lineHeight * 3 - Layout2.lineHeight / 2, align);
                if (player.armorBlink > 0) {
                    player.armorBlink--;
                }
            }

            if (player.hpChange != 0 && Game.tick % 6 >= 3) {
                g.setColor(1908254);
            } else {
                g.setColor(0);
            }
            g.fillRect(x, player.y - (Layout2.lineHeight << 1), barWidth, 6 * Layout2.scale);
            g.fillRect(x, player.y - Layout2.lineHeight, barWidth, 6 * Layout2.scale);

            if (player.hpChange > 0) {
                g.setColor(16583178);

                g.fillRect(x + hpPendingOffset, player.y - 4 - 10 * Layout2.scale, ((player.hp + player.hpChange) * barWidth) / player.maxHp, 6 * Layout2.scale);
            }

            if (player.hpChange != 0 && Game.tick % 6 >= 3) {
                g.setColor(16734553);
            } else {
                g.setColor(16711680);
            }
            // The fill width is integer arithmetic, so 75 of 100 HP on a 40-pixel bar fills 30
            // pixels. maxHp and maxMp must be above zero.
            g.fillRect(x + hpFillOffset, player.y - (Layout2.lineHeight << 1), (player.hp * barWidth) / player.maxHp, 6 * Layout2.scale);

            g.setColor(14137273);
            g.drawRect(x, player.y - (Layout2.lineHeight << 1), barWidth, 6 * Layout2.scale);
            g.drawRect(x, player.y - Layout2.lineHeight, barWidth, 6 * Layout2.scale);

            if (player.mpChange > 0) {
                g.setColor(3771903);

                g.fillRect(x + mpPendingOffset, player.y - Layout2.lineHeight + 1, ((player.mp + player.mpChange) * barWidth) / player.maxMp, 6 * Layout2.scale - 1);
            }
            // MP flashes while it is changing or while the fighter is boosted.
            if (player.mpChange != 0 || player.boosted) {
                if ((Game.tick % 6 < 3)) {
                    g.setColor(299247);
                } else {
                    g.setColor(6799871);
                }
            } else {
                g.setColor(299247);
            }
            g.fillRect(x + mpFillOffset, player.y - Layout2.lineHeight + 1, (player.mp * barWidth) / player.maxMp, 6 * Layout2.scale - 1);
        }
    }

    /**
     * A flash draws its frame centred on its point. A particle draws a sprite frame chosen by
     * param / 5, and a shard one chosen by param / 2 + 1. A non-falling entry with negative speed
     * is skipped.
     */
    private void paintEffects(Graphics g) {
        for (int i = 0; i < gemEffects.size(); i++) {
            Gem effect = (Gem) gemEffects.elementAt(i);

            if (effect.timer > 0) {
                Encode.drawFrame(g, 877, effect.x, effect.y, 3);
            } else if (effect.falling) {
                sprite.drawFrame((effect.param / 5), effect.x, effect.y, 0, 3, g);
            } else if (effect.speed >= 0) {
                sprite.drawFrame((effect.param / 2) + 1, effect.x, effect.y, 0, 3, g);
            }
        }
    }

    /**
     * Applies a match result from the server. It marks the listed cells, clears every flagged cell
     * into effects, collapses the columns, writes the refill types and shows combo and extra text.
     * If the other fighter has damage pending, it sends the current player's fighter toward that
     * fighter. On canvases taller than 300 pixels, each listed gem also bumps a per-type score
     * counter.
     */
    public final void applyResult(byte[] matchData, Point[] refills, byte chainReaction, Vector floatingText) {
        for (int i = 0; i < matchData.length; i++) {
            gems[matchData[i] / GRID_SIZE][matchData[i] % GRID_SIZE].matched = true;

            if (Game.canvasHeight > 300) {
                boolean added = false;
                for (int j = 0; j < scoreEffects.size(); j++) {
                    Gem scoreEffect = (Gem) scoreEffects.elementAt(j);
                    // A gem of a type already counted adds 20 ticks and 1 to that counter. A new
                    // type starts at 40 ticks and 1, with param set to the current player, which
                    // paintBoard uses to pick the side. Three gems of one type give a count of 3
                    // and 80 ticks.
                    if (scoreEffect.type == gems[matchData[i] / GRID_SIZE][matchData[i] % GRID_SIZE].type) {
                        scoreEffect.timer += 20;
                        added = true;
                        scoreEffect.speed++;
                        break;
                    }
                }

                if (!added) {
                    Gem scoreEffect = new Gem();
                    scoreEffect.type = gems[matchData[i] / GRID_SIZE][matchData[i] % GRID_SIZE].type;
                    scoreEffect.timer = 40;
                    scoreEffect.speed = 1;
                    scoreEffect.param = currentPlayer;
                    scoreEffects.addElement(scoreEffect);
                }
            }
        }

        for (int x = 0; x < GRID_SIZE; x++) {
            for (int y = 0; y < GRID_SIZE; y++) {
                // Cells still flagged by checkMatches are cleared here as well, because this is
                // the only place matched is reset.
                if (gems[x][y].matched) {
                    gems[x][y].matched = false;
                    spawnEffect(gems[x][y].x + 12, gems[x][y].y + 12, gems[x][y].type);
                    gems[x][y].type = -1;
                }
            }
        }

        // The collapse must run before the new types are written. refills indexes the board
        // as it is after dropGems, including the top cells it left at -2.
        dropGems();
        for (int i = 0; i < refills.length; i++) {
            int index = refills[i].index;
            gems[index / GRID_SIZE][index % GRID_SIZE].type = refills[i].type;
        }

        if (chainReaction > 1) {
            // Combo text appears only for chains of 2 or more. Extra lines go 40 pixels below
            // centre.
            Game.addFloatingText("Combo x" + chainReaction, Game.centerX, Game.centerY, -1, 1, 20);
        }
        if (floatingText.size() > 0) {
            for (int i = 0; i < floatingText.size(); i++) {
                Game.addFloatingText((String) floatingText.elementAt(i), Game.centerX, Game.centerY + 40, -1, 1, i * 30);
            }
        }

        for (int i = 0; i < 2; i++) {
            Fighter player = (Fighter) players.elementAt(i);

            // Every fighter gets effect 4. When the non-current fighter has damage pending, the
            // current player's fighter walks to it, unless it is already on the way. moveState -1
            // makes update's attack sequence take over, and a fighter with armor blinks it for 20
            // drawn frames.
            player.setEffect(4);
            if (player.playerId != currentPlayer && player.pendingDamage > 0) {
                Fighter anchor = findPlayer(currentPlayer);

                if (anchor.moveState != -1) {
                    anchor.moveTo(player.x, player.y);
                }
                anchor.moveState = -1;
                if (player.armor > 0) {
                    player.armorBlink = 20;
                }
            }
        }

        Game.clearInput();
    }

    /**
     * Handles a move broadcast by the server and is ignored while results show. The local player's
     * own move was already animated, so checkMatches runs at once to send any lines, ending the
     * turn if there are none. checkMoveAfterUpdate then makes each later landing check again. A
     * fighter left in pose 4 after being hit returns to pose 0.
     */
    public final void onMove(int player, int sourceIndex, int destIndex) {
        if (animationPaused) return;

        Fighter anchor = findPlayer(player);
        if (anchor != null && anchor.pose == 4) {
            anchor.pose = 0;
        }
        if (player == GameMidlet.localPlayer.playerId) {
            checkAfterUpdate = true;
            checkMatches();

            checkMoveAfterUpdate = true;
            return;
        }

        // A remote move is replayed as a local swap. For player -1, swapping is cleared so
        // the swap is shown without being judged or sent.
        nextState = idleButton;
        pendingState = null;
        cursor = sourceIndex;
        cursorIndex = destIndex;
        swapCells();

        if (player == -1) {
            swapping = false;
            cursor = -1;
        }
    }

    /**
     * Starts player's turn. It restarts the timer, drops any pick and clears checkMoveAfterUpdate,
     * so landings do not recheck until this turn's move arrives. The local player either gets the
     * play button, with run started on a new thread, or reports no moves. For the other player
     * both button states are cleared, so local input cannot swap.
     */
    public final void onTurn(int player) {
        if (animationPaused) return;

        cursor = -1;
        endTime = System.currentTimeMillis() + timeLimit * 1000;
        currentPlayer = player;
        checkMoveAfterUpdate = false;
        if (player == GameMidlet.localPlayer.playerId) {
            if (hasMovesAvailable()) {
                pendingState = backButton;
                nextState = playButton;
                new Thread(this).start();
            } else {
                NetClient.getInstance().sendNoMoves();
            }
        } else {
            checkAfterUpdate = false;
            nextState = null;
            pendingState = null;
        }
    }

    /**
     * Loads a new grid during a match. As in startLevel, updatePending makes update offer the play
     * button to the local mover once the drop lands.
     */
    public final void onSetup(int player, byte[][] grid) {
        currentPlayer = player;
        if (player == GameMidlet.localPlayer.playerId) {
            updatePending = true;
        }
        fillGrid(grid);
    }

    /**
     * Ends play, so paintBoard draws only the fighters. It hides the result panel, clears
     * animationPaused so later callbacks are handled again, and resets every fighter.
     */
    public final void onHide() {
        super.onHide();
        playing = false;
        animationPaused = false;
        ResultPanel.getInstance().hide();
        activePlayer = -1;
        for (int i = 0; i < players.size(); i++) {
            Fighter player = (Fighter) players.elementAt(i);
            player.resetState();
            player.setEffect(4);
        }
    }

    /**
     * Sizes the result panel to its lines: each line's width plus 20, at least 176, and 240 times
     * scale on screens 240 or wider. The height covers every row plus margins and footer. A
     * 150-pixel line gives 170, which is raised to 176. The panel is centred and placed 10 pixels
     * above the soft keys. The board then enters the results state: no current player, timer
     * stopped, and animationPaused set so that onMove and onTurn are ignored.
     */
    public final void showResults(Vector results) {
        ResultPanel resultPanel = ResultPanel.getInstance();
        resultPanel.title = "";
        resultPanel.titleWidth = Game.textFont.stringWidth(resultPanel.title) + 20 * Layout2.scale;
        if (resultPanel.titleWidth < 50 + 20 * Layout2.scale) {
            resultPanel.titleWidth = 50 + 20 * Layout2.scale;
        }
        resultPanel.lines = results;
        resultPanel.height = (resultPanel.lines.size() * Layout2.rowHeight) + (Layout2.margin << 1) + 10 + Dialog.footerHeight;
        resultPanel.width = 0;
        for (int i = 0; i < resultPanel.lines.size(); i++) {
            String line = ((String) resultPanel.lines.elementAt(i));
            if (Game.textFont.stringWidth(line) + 20 > resultPanel.width) {
                resultPanel.width = Game.textFont.stringWidth(line) + 20;
            }
        }
        if (resultPanel.width < 176) {
            resultPanel.width = 176;
        }

        if (Game.screenWidth >= 240 && resultPanel.width < 240 * Layout2.scale) {
            resultPanel.width = 240 * Layout2.scale;
        }

        resultPanel.x = (Game.screenWidth - resultPanel.width) / 2;
        resultPanel.y = Game.canvasHeight - Game.softKeyHeight - resultPanel.height - 10;

        ResultPanel.getInstance().closeButton = new Button(Strings.closeLabel, -1, this);

        nextState = resultsButton;
        pendingState = null;
        currentPlayer = -1;
        stopTimer();
        centerState = null;
        animationPaused = true;
    }

    /**
     * Overwrites only the types and keeps positions and animation state. types must be indexed
     * [row][column] and cover all 8 by 8 cells, and the gems must already exist from fillGrid.
     */
    public final void setGridTypes(byte[][] types) {
        for (int x = GRID_SIZE - 1; x >= 0; x--) {
            for (int y = GRID_SIZE - 1; y >= 0; y--) {
                gems[x][y].type = types[x][y];
            }
        }
    }

    /**
     * Maps an index of the column-wise scan made in run() to a board cell index.
     */
    public static int scanToCell(int index) {
        // For example, scan index 10 (column 1, third cell from the bottom) gives 10/8 + 1 = 2,
        // then 2 + 8 * (16 - 11) - 1 = 41, which is row 5, column 1.
        return index / 8 + 1 + 8 * (8 * (index / 8 + 1) - (index + 1)) - 1;
    }

    /**
     * Shows the credit line once, then looks for a swap that completes a match and performs it.
     */
    public void run() {
        // showCredit is static, so the credit scrolls in from just past the right edge once per
        // program run. The ticker is switched on only if it was idle.
        if (showCredit) {
            ScrollText credit = new ScrollText(creditText, -Game.textFont.stringWidth(creditText));
            credit.x = Game.screenWidth + 10;
            Game.scrollTexts.addElement(credit);
            if (Game.tickerState == 0) {
                Game.tickerState = 1;
            }
            Game.tickerOffset = 0;
            showCredit = false;
        }

        int i = 0;
        // Flattens the board column by column, each column read from the bottom up: scan index =
        // column * 8 + (7 - row). Only the first 64 entries are filled.
        short[] gemsVector = new short[100];
        for (int j = 0; j <= 7; j++) {
            for (int k = 7; k >= 0; k--) {
                gemsVector[i] = gems[k][j].type;
                i++;
            }
        }
        // In scan order, entries cell and cell + 1 are two vertically adjacent gems in one column.
        // Only pairs at positions 2 to 4 of columns 1 to 6 are tested, which keeps every candidate
        // offset inside the neighbouring columns' entries. This block covers column 1.
        for (int cell = 10; cell <= 12; cell++) {
            if (gemsVector[cell] == gemsVector[cell + 1]) {
                int start = cell;
                do {
                    int type = gemsVector[cell];
                    // The candidates are the cells that can slide into one of the pair's open
                    // ends. Offsets -9, -2 and +7 neighbour the end at cell - 1, and -6, +3 and
                    // +10 neighbour the end at cell + 2. Even x therefore chooses the first end
                    // and odd x the second. Later hits overwrite earlier ones, so the last match
                    // found wins.
                    int[] candidates = {cell - 9, cell - 6, cell - 2, cell + 3, cell + 7, cell + 10};
                    for (int x = 0; x <= 5; x++) {
                        if (gemsVector[candidates[x]] == type) {
                            cursorIndex = scanToCell(candidates[x]);
                            if (x % 2 == 0) {
                                cursor = scanToCell(start - 1);
                            } else {
                                cursor = scanToCell(start + 2);
                            }
                        }
                    }

                    // The do-while body always runs once and leaves here, so each pair is tried a
                    // single time.
                    break;
                } while (true);
            }
        }

        // Same search for column 2.
        for (int cell = 18; cell <= 20; cell++) {
            if (gemsVector[cell] == gemsVector[cell + 1]) {
                int start = cell;
                do {
                    int type = gemsVector[cell];
                    int[] candidates = {cell - 9, cell - 6, cell - 2, cell + 3, cell + 7, cell + 10};
                    for (int x = 0; x <= 5; x++) {
                        if (gemsVector[candidates[x]] == type) {
                            cursorIndex = scanToCell(candidates[x]);
                            if (x % 2 == 0) {
                                cursor = scanToCell(start - 1);
                            } else {
                                cursor = scanToCell(start + 2);
                            }
                        }
                    }

                    break;
                } while (true);
            }
        }

        // Same search for column 3.
        for (int cell = 26; cell <= 28; cell++) {
            if (gemsVector[cell] == gemsVector[cell + 1]) {
                int start = cell;
                do {
                    int type = gemsVector[cell];
                    int[] candidates = {cell - 9, cell - 6, cell - 2, cell + 3, cell + 7, cell + 10};
                    for (int x = 0; x <= 5; x++) {
                        if (gemsVector[candidates[x]] == type) {
                            cursorIndex = scanToCell(candidates[x]);
                            if (x % 2 == 0) {
                                cursor = scanToCell(start - 1);
                            } else {
                                cursor = scanToCell(start + 2);
                            }
                        }
                    }

                    break;
                } while (true);
            }
        }

        // Same search for column 4.
        for (int cell = 34; cell <= 36; cell++) {
            if (gemsVector[cell] == gemsVector[cell + 1]) {
                int start = cell;
                do {
                    int type = gemsVector[cell];
                    int[] candidates = {cell - 9, cell - 6, cell - 2, cell + 3, cell + 7, cell + 10};
                    for (int x = 0; x <= 5; x++) {
                        if (gemsVector[candidates[x]] == type) {
                            cursorIndex = scanToCell(candidates[x]);
                            if (x % 2 == 0) {
                                cursor = scanToCell(start - 1);
                            } else {
                                cursor = scanToCell(start + 2);
                            }
                        }
                    }

                    break;
                } while (true);
            }
        }

        // Same search for column 5.
        for (int cell = 42; cell <= 44; cell++) {
            if (gemsVector[cell] == gemsVector[cell + 1]) {
                int start = cell;
                do {
                    int type = gemsVector[cell];
                    int[] candidates = {cell - 9, cell - 6, cell - 2, cell + 3, cell + 7, cell + 10};
                    for (int x = 0; x <= 5; x++) {
                        if (gemsVector[candidates[x]] == type) {
                            cursorIndex = scanToCell(candidates[x]);
                            if (x % 2 == 0) {
                                cursor = scanToCell(start - 1);
                            } else {
                                cursor = scanToCell(start + 2);
                            }
                        }
                    }

                    break;
                } while (true);
            }
        }

        // Same search for column 6.
        for (int cell = 50; cell <= 52; cell++) {
            if (gemsVector[cell] == gemsVector[cell + 1]) {
                int start = cell;
                do {
                    int type = gemsVector[cell];
                    int[] candidates = {cell - 9, cell - 6, cell - 2, cell + 3, cell + 7, cell + 10};
                    for (int x = 0; x <= 5; x++) {
                        if (gemsVector[candidates[x]] == type) {
                            cursorIndex = scanToCell(candidates[x]);
                            if (x % 2 == 0) {
                                cursor = scanToCell(start - 1);
                            } else {
                                cursor = scanToCell(start + 2);
                            }
                        }
                    }

                    break;
                } while (true);
            }
        }

        // This second pass reads the board row by row, so its indices are board indices and need
        // no scanToCell. It finds horizontal pairs in columns 2 to 4 of rows 1 to 6, and any hit replaces
        // the pick from the column pass.
        int mS = 0;
        // Filled row by row, so the same six offsets now mean the row above, the same row and the
        // row below, and the pair is horizontal.
        short[] mSs = new short[100];
        for (int mSi = 0; mSi <= 7; mSi++) {
            for (int mSj = 0; mSj <= 7; mSj++) {
                mSs[mS] = gems[mSi][mSj].type;
                mS++;
            }
        }

        for (int mSu = 10; mSu <= 12; mSu++) {
            if (mSs[mSu] == mSs[mSu + 1]) {
                int start = mSu;
                do {
                    int mSf = mSs[mSu];
                    int[] candidates = {mSu - 9, mSu - 6, mSu - 2, mSu + 3, mSu + 7, mSu + 10};
                    for (int mSx = 0; mSx <= 5; mSx++) {
                        if (mSs[candidates[mSx]] == mSf) {
                            cursorIndex = candidates[mSx];
                            if (mSx % 2 == 0) {
                                cursor = start - 1;
                            } else {
                                cursor = start + 2;
                            }
                        }
                    }

                    break;
                } while (true);
            }
        }

        for (int mSu = 18; mSu <= 20; mSu++) {
            if (mSs[mSu] == mSs[mSu + 1]) {
                int start = mSu;
                do {
                    int mSf = mSs[mSu];
                    int[] candidates = {mSu - 9, mSu - 6, mSu - 2, mSu + 3, mSu + 7, mSu + 10};
                    for (int mSx = 0; mSx <= 5; mSx++) {
                        if (mSs[candidates[mSx]] == mSf) {
                            cursorIndex = candidates[mSx];
                            if (mSx % 2 == 0) {
                                cursor = start - 1;
                            } else {
                                cursor = start + 2;
                            }
                        }
                    }

                    break;
                } while (true);
            }
        }

        for (int mSu = 26; mSu <= 28; mSu++) {
            if (mSs[mSu] == mSs[mSu + 1]) {
                int start = mSu;
                do {
                    int mSf = mSs[mSu];
                    int[] candidates = {mSu - 9, mSu - 6, mSu - 2, mSu + 3, mSu + 7, mSu + 10};
                    for (int mSx = 0; mSx <= 5; mSx++) {
                        if (mSs[candidates[mSx]] == mSf) {
                            cursorIndex = candidates[mSx];
                            if (mSx % 2 == 0) {
                                cursor = start - 1;
                            } else {
                                cursor = start + 2;
                            }
                        }
                    }

                    break;
                } while (true);
            }
        }

        for (int mSu = 34; mSu <= 36; mSu++) {
            if (mSs[mSu] == mSs[mSu + 1]) {
                int start = mSu;
                do {
                    int mSf = mSs[mSu];
                    int[] candidates = {mSu - 9, mSu - 6, mSu - 2, mSu + 3, mSu + 7, mSu + 10};
                    for (int mSx = 0; mSx <= 5; mSx++) {
                        if (mSs[candidates[mSx]] == mSf) {
                            cursorIndex = candidates[mSx];
                            if (mSx % 2 == 0) {
                                cursor = start - 1;
                            } else {
                                cursor = start + 2;
                            }
                        }
                    }

                    break;
                } while (true);
            }
        }

        for (int mSu = 42; mSu <= 44; mSu++) {
            if (mSs[mSu] == mSs[mSu + 1]) {
                int start = mSu;
                do {
                    int mSf = mSs[mSu];
                    int[] candidates = {mSu - 9, mSu - 6, mSu - 2, mSu + 3, mSu + 7, mSu + 10};
                    for (int mSx = 0; mSx <= 5; mSx++) {
                        if (mSs[candidates[mSx]] == mSf) {
                            cursorIndex = candidates[mSx];
                            if (mSx % 2 == 0) {
                                cursor = start - 1;
                            } else {
                                cursor = start + 2;
                            }
                        }
                    }

                    break;
                } while (true);
            }
        }

        for (int mSu = 50; mSu <= 52; mSu++) {
            if (mSs[mSu] == mSs[mSu + 1]) {
                int start = mSu;
                do {
                    int mSf = mSs[mSu];
                    int[] candidates = {mSu - 9, mSu - 6, mSu - 2, mSu + 3, mSu + 7, mSu + 10};
                    for (int mSx = 0; mSx <= 5; mSx++) {
                        if (mSs[candidates[mSx]] == mSf) {
                            cursorIndex = candidates[mSx];
                            if (mSx % 2 == 0) {
                                cursor = start - 1;
                            } else {
                                cursor = start + 2;
                            }
                        }
                    }

                    break;
                } while (true);
            }
        }
        // cursorHeld is cleared so that a drag in progress cannot start a second swap. swapCells
        // acts only with a pick in cursor, so when no pair was found and cursor is -1, nothing is
        // swapped.
        cursorHeld = false;
        swapCells();
    }

    /**
     * Board side in cells. cellSize << 3, scanToCell and run's fixed loops all assume the same 8.
     */
    private static final int GRID_SIZE = 8;
    /**
     * Cell size in pixels on screens 250 pixels tall or less, not scaled.
     */
    private static final byte GEM_TILE_SIZE = 16;
    /**
     * Cell size on taller screens, multiplied by Layout2.scale.
     */
    private static final byte GEM_CELL_SIZE = 24;
    /** Column offsets of the two cells that complete a match with a cell after one swap. */
    private static final int[][] SWAP_MATCH_COLS = new int[][]{{1, -2}, {1, -1}, {1, -1}, {1, 3}, {1, 2}, {1, 2}, {0, 0}, {0, -1}, {0, 1}, {0, 0}, {0, -1}, {0, 1}, {-1, 1}, {-1, 1}, {-1, -1}, {1, 1}};
    /** Row offsets matching SWAP_MATCH_COLS. */
    private static final int[][] SWAP_MATCH_ROWS = new int[][]{{0, 0}, {0, -1}, {0, 1}, {0, 0}, {0, -1}, {0, 1}, {1, 3}, {1, 2}, {1, 2}, {1, -2}, {1, -1}, {1, -1}, {-1, -1}, {1, 1}, {-1, 1}, {-1, 1}};
    /** Column offsets of the two cells that form a match with a swapped cell. */
    private static final int[][] LINE_COLS = new int[][]{{-1, -2}, {0, 0}, {1, 2}, {0, 0}, {-1, 1}, {0, 0}};
    /** Row offsets matching LINE_COLS. */
    private static final int[][] LINE_ROWS = new int[][]{{0, 0}, {-1, -2}, {0, 0}, {1, 2}, {0, 0}, {-1, 1}};
    /**
     * Bar width before scaling; barWidth is this value times Layout2.scale.
     */
    private static final byte BAR_WIDTH = 40;
    /**
     * Added to 10 scaled pixels as the gap between a fighter's anchor and its bars.
     */
    private static final byte BAR_OFFSET = 10;
    /**
     * Indexed gems[row][column]. Wherever a cell travels as one int (cursor, cursorIndex, moves,
     * match data and refills), it is row * 8 + column.
     */
    private Gem[][] gems;
    /**
     * Screen x of the board's left edge. Gem coordinates are relative to it and to boardOffsetY.
     */
    private int boardOffsetX;
    /**
     * The offset between the board of gems and the top of the screen
     */
    private int boardOffsetY;
    /**
     * Height of one type's row in the tile image; always equal to cellSize.
     */
    private byte gemSize;
    private int cellSize;
    /**
     * Board index of a swap's first pick, or -1 when nothing is picked.
     */
    private int cursor;
    /**
     * Id of the fighter that plays action 10 on returning from an attack; -1 for none.
     */
    public int activePlayer = -1;
    /**
     * Lengthens the attack countdown from 20 to 30 ticks and switches the aura frame. update
     * clears it when the attacker is back.
     */
    public boolean usePowerUp;
    /**
     * -1 when idle, 0 to 30 while counting down at the target, and -2 while the attacker returns
     * to its anchor.
     */
    private byte attackTimer;
    private int explosionStep;
    /**
     * Screen x where the opponent stands and returns to; set by placeBars.
     */
    private int opponentAnchorX;
    /**
     * Screen x where the local fighter stands and returns to; set by placeBars.
     */
    private int barAnchorX;
    /**
     * Flashes, particles and shards, all stored as Gem objects; update moves them and paintEffects
     * draws them.
     */
    private Vector gemEffects;
    /**
     * Set by onMove for the local move, so that a checkMatches finding no lines ends the turn. It
     * is cleared when used and at the opponent's turn.
     */
    private boolean checkAfterUpdate;
    /**
     * Set after the local move so each later landing reruns checkMatches; onTurn clears it.
     */
    private boolean checkMoveAfterUpdate;
    /**
     * True from swapCells until update judges the settled swap. It blocks new swaps and event 20.
     */
    private boolean swapping;
    /**
     * True while any gem on the grid falls. It blocks picks, drags, swaps and hasMatchAt.
     */
    private boolean gemsFalling;
    private Button playButton;
    private Button backButton;
    private SpriteSheet sprite;
    /**
     * Board index of the highlighted cell, and of the second cell during a swap.
     */
    private int cursorIndex;
    /**
     * Set while results show. onMove and onTurn return at once until startLevel or onHide clears
     * it.
     */
    private boolean animationPaused;
    /**
     * Set when the local player gets a fresh board, so the next landing offers the play button
     * instead of rechecking matches.
     */
    private boolean updatePending;
    /**
     * True from a press on the board until a drag swap or a release.
     */
    private boolean cursorHeld;
    private int barWidth;
    /**
     * Per-type counters of cleared gems shown under the board. Each one keeps its type, its count
     * in speed, its lifetime in timer and its owner's id in param.
     */
    private Vector scoreEffects;
    /**
     * Static, so the credit is shown once per program run rather than once per board.
     */
    private static boolean showCredit = true;
}
