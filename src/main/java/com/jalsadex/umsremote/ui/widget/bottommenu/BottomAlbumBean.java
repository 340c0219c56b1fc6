/*
 * Holds a single title string and returns it as the bottom-menu row label.
 */
package com.jalsadex.umsremote.ui.widget.bottommenu;

public class BottomAlbumBean implements IBottomMenu {

    private String title;

    public BottomAlbumBean(String title) {
        this.title = title;
    }

    @Override
    public String getBottomMenuTitle() {
        return title;
    }

}
