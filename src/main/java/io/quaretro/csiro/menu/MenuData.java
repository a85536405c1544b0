package io.quaretro.csiro.menu;

/**
 * One entry of the side menu and the bottom bar: the section it opens, its title, its icons and
 * its place in the list.
 */
public class MenuData {
    private MenuType menuType;
    private MenuType selectedMenuType;
    private String title = "";
    private int icon;
    private int selectedIcon;
    private int position;

    public MenuType getMenuType() {
        return menuType;
    }

    public void setMenuType(MenuType menuType) {
        this.menuType = menuType;
    }

    /**
     * The section shown when this entry was chosen (the entry's own type for every caller).
     */
    public MenuType getSelectedMenuType() {
        return selectedMenuType;
    }

    public void setSelectedMenuType(MenuType selectedMenuType) {
        this.selectedMenuType = selectedMenuType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getSelectedIcon() {
        return selectedIcon;
    }

    public void setSelectedIcon(int selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
