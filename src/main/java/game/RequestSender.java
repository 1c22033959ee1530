package game;

/** The request sender under another name. */
public class RequestSender extends NetClient {}
