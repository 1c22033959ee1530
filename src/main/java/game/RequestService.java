package game;

/** The request sender under another name. */
public class RequestService extends NetClient {}
