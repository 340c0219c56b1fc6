/*
 * Supplies the title text that BottomMenuAdapter shows for each bottom menu row.
 */
package com.jalsadex.umsremote.ui.widget.bottommenu;

public interface IBottomMenu {

    String getBottomMenuTitle();

}
