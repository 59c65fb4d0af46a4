/*
 * Keeps the script's buttons in order, together with a selected index and a changed flag. The
 * script selects a button by code or index first, then the ForSelectButton setters change that
 * button and raise the flag; add and clear raise it too, and only setChanged lowers it.
 * getListItems turns the visible buttons into list rows whose taps report each button's index in
 * the full list back to a listener.
 */
package ru.zenrenix.www.misc;

import android.content.Context;

import java.util.ArrayList;

/**
 * The tariff script's buttons and the one it works with (the last pressed or selected). Any change
 * marks the buttons changed so the screens rebuild them.
 */
public class TariffButtons extends ArrayList<TariffButton> {

    public interface ButtonClickListener {
        int onClick(int index);
    }

    /**
     * -1 means no selection; clear resets to it, and getSelect also treats an index past the end
     * as no selection.
     */
    private int indexLastSelectButton = -1;
    private boolean changed;

    public boolean getChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    /**
     * Only add of a single button and clear raise the flag; other inherited changes such as remove
     * or set leave it as it was.
     */
    @Override
    public boolean add(TariffButton button) {
        changed = true;
        return super.add(button);
    }

    @Override
    public void clear() {
        super.clear();
        indexLastSelectButton = -1;
        changed = true;
    }

    /**
     * Stored without a range check; getSelect returns null for an index outside the list.
     */
    public void setIndexLastSelectButton(int index) {
        indexLastSelectButton = index;
    }

    public TariffButton getSelect() {
        return indexLastSelectButton >= 0 && indexLastSelectButton < size() ? get(indexLastSelectButton) : null;
    }

    /**
     * The first button with a matching code is selected; an unknown code leaves the previous
     * selection in place.
     */
    public void select(String code) {
        for (int i = 0; i < size(); i++) {
            if (get(i).getCode().equals(code)) {
                indexLastSelectButton = i;
                return;
            }
        }
    }

    public String selectCode() {
        TariffButton button = getSelect();
        return button != null ? button.getCode() : "";
    }

    // Some button is shown
    public boolean getVisible() {
        for (TariffButton button : this) {
            if (button.isVisible()) return true;
        }
        return false;
    }

    /**
     * A hidden or disabled button, or an index outside the list, cannot be clicked.
     */
    public boolean isCanOnClick(int index) {
        return index >= 0 && index < size() && get(index).isEnabled() && get(index).isVisible();
    }

    /**
     * With no button selected this and the following setters do nothing and leave the changed flag
     * as it was.
     */
    public void setTextForSelectButton(String text) {
        TariffButton button = getSelect();
        if (button != null) {
            button.setText(text);
            changed = true;
        }
    }

    public void setIconNameForSelectButton(String iconName) {
        TariffButton button = getSelect();
        if (button != null) {
            button.setIconName(iconName);
            changed = true;
        }
    }

    public void setEnableForSelectButton(boolean enabled) {
        TariffButton button = getSelect();
        if (button != null) {
            button.setEnabled(enabled);
            changed = true;
        }
    }

    public void setVisibleForSelectButton(boolean visible) {
        TariffButton button = getSelect();
        if (button != null) {
            button.setVisible(visible);
            changed = true;
        }
    }

    public void setLongClickForSelectButton(boolean longClick) {
        TariffButton button = getSelect();
        if (button != null) {
            button.setLongClick(longClick);
            changed = true;
        }
    }

    /**
     * The shown buttons as list rows; the icon is the drawable named by the script, a tap calls the
     * listener with the button's index.
     */
    public ArrayList<TMDriverClasses.ListItem> getListItems(Context context, ButtonClickListener listener) {
        ArrayList<TMDriverClasses.ListItem> items = new ArrayList<>();
        for (int i = 0; i < size(); i++) {
            TariffButton button = get(i);
            if (!button.isVisible()) continue;
            // getIdentifier returns 0 when no drawable has that name, so an unknown icon name
            // behaves like an empty one.
            int icon = button.getIconName().isEmpty() ? 0
                    : context.getResources().getIdentifier(button.getIconName(), "drawable", context.getPackageName());
            // The row id is the index in the full list, not among shown rows: with button 0 hidden
            // and button 1 shown, the single row gets id 1 and its tap calls onClick(1).
            TMDriverClasses.ListItem item = new TMDriverClasses.ListItem(i, button.getText(), icon);
            item.enabled = button.isEnabled();
            item.longClicked = button.isLongClick();
            item.codeReturn = button.getCode();
            // Copied to a final local so each lambda keeps its own button's index rather than the
            // loop variable.
            final int index = i;
            item.listener = v -> listener.onClick(index);
            items.add(item);
        }
        return items;
    }
}
