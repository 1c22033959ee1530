package game;

/** Popup list of buttons; the same menu as MenuPanel. */
public class MenuPopup extends MenuPanel {}
