package game;

/** The request sender under another name. */
public class SoundManager extends NetClient {}
