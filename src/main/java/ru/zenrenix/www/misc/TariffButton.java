/*
 * Holds one script-defined button: a fixed code that identifies it, plus changeable text, icon
 * name and enabled, visible and long-press flags. The text starts equal to the code, the icon name
 * empty, and the button enabled and visible.
 */
package ru.zenrenix.www.misc;

import java.io.Serializable;

/**
 * A button that the tariff script adds to the taximeter screen; the script sees which one was
 * pressed by its code.
 */
public class TariffButton implements Serializable {
    private final String code;
    private String text;
    private String iconName = "";
    private boolean enabled = true;
    private boolean visible = true;
    private boolean longClick;

    /**
     * TariffButtons.select picks the first button whose code matches, and selectCode reports this
     * code back to the script.
     */
    public TariffButton(String code) {
        this.code = code;
        this.text = code;
    }

    public String getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        // An empty name means no icon; TariffButtons.getListItems then gives the row icon 0.
        this.iconName = iconName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    // The button works by a long press
    public boolean isLongClick() {
        return longClick;
    }

    public void setLongClick(boolean longClick) {
        this.longClick = longClick;
    }
}
