package io.quaretro.csiro.menu;

/**
 * The sections of the event app. type() is the value the server sends in an event tab's
 * tabslected field (EventTab.getTabslected()), so each constant must read exactly as the server
 * spells it.
 */
public enum MenuType {
    HOME("home"),
    SCHEDULE("schedule"),
    SPEAKERS("speakers"),
    SPONSORS("sponsors"),
    EXHIBITOR("exhibitors"),
    NEWS("news"),
    MAPS("maps"),
    SOCIAL_FEED("socialfeed"),
    MESSAGE("message"),
    CHAT("chat"),
    POLLS("polls"),
    GALLERY("gallery"),
    WEBVIEW("webview"),
    ABOUT("about"),
    COMMUNITY("community"),
    ATTENDEES("attendees");

    private final String type;

    MenuType(String type) {
        this.type = type;
    }

    public String type() {
        return type;
    }

    /**
     * The constant whose type() equals the given tab value, or null for a value no section has.
     */
    public static MenuType fromType(String type) {
        for (MenuType menuType : values()) {
            if (menuType.type.equals(type)) {
                return menuType;
            }
        }
        return null;
    }
}
