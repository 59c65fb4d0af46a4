/*
 * Names the side menu items, and getItemName gives each constant's declared name unchanged.
 */
package ru.zenrenix.www.view;

/**
 * Items of the side menu; the menu_items array lists the item names in the order they are shown.
 */
public enum MenuItems {
    CarReservation,
    CarReservationCalendar,
    PhotoInspection,
    Attributes,
    Rating,
    Distrib,
    Filter,
    Navigation,
    Priority,
    Call,
    Balance,
    Shifts,
    OnBoardComp,
    OrdersHist,
    Settings,
    Instruction,
    FeedBack,
    About,
    Exit,
    ReturnHome;

    /**
     * Renaming a constant changes the string this returns.
     */
    public String getItemName() {
        return name();
    }
}
