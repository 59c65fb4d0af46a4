/*
 * A state has an id, a name to display and the system state the server understands; both checks
 * look only at the system state.
 */
package ru.zenrenix.www.misc;

import java.io.Serializable;

/**
 * A crew state the driver can choose (free, busy, break, home ...). The system state is its meaning
 * for the server: 0 free, 1 busy, 2 on an order, 3 on a break.
 */
public class CrewState implements Serializable {
    public int id;
    public String name = "";
    public int systemState;

    public CrewState(int id, String name, int systemState) {
        this.id = id;
        this.name = name;
        this.systemState = systemState;
    }

    public boolean isFree() {
        // Busy and on an order, system states 1 and 2, count as neither free nor on a break.
        return systemState == 0;
    }

    public boolean isOnBreak() {
        return systemState == 3;
    }
}
