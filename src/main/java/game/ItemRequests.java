package game;

/** The request sender under another name. */
public class ItemRequests extends NetClient {}
