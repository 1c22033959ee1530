package game;

/** The request sender under another name. */
public class ServerLink extends NetClient {}
