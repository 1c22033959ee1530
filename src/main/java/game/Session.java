package game;

/** The request sender under another name. */
public class Session extends NetClient {}
