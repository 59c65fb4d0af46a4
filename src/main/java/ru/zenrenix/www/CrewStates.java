/*
 * Holds the crew states in static fields that every caller shares. Network posts the server's list
 * to setCrewStates, and the crew's current id to setCurrentCrewState, both on the main thread. The
 * current state is never stored as an object: it is looked up by id in the list, so the list and
 * the id may arrive in either order. load fills the list from the saved file and tells no
 * listener.
 */
package ru.zenrenix.www;

import java.io.Serializable;
import java.util.ArrayList;

import ru.zenrenix.www.Network.Network;
import ru.zenrenix.www.misc.CrewState;
import ru.zenrenix.www.utils.Utils;

/**
 * The crew states the server offers and the crew's current one. The list is kept in a file so the
 * menu has it before the server answers.
 */
public class CrewStates {
    private static final String FILE_NAME = "CrewStates.dat";

    public interface UpdateCrewStateListListener {
        void update(ArrayList<CrewState> states);
    }

    public interface UpdateCrewStateListener {
        void update(CrewState state);
    }

    private static ArrayList<CrewState> states = new ArrayList<>();
    /**
     * -1 until the server names the crew's state. getCurrentCrewState finds nothing unless a state
     * in the list carries this id.
     */
    private static int currentStateId = -1;
    private static UpdateCrewStateListListener listListener;
    private static UpdateCrewStateListener stateListener;

    public static void load() {
        Object saved = Utils.loadFileBySerializable(FILE_NAME);
        if (saved instanceof ArrayList) {
            states = new ArrayList<>();
            for (Object state : (ArrayList<?>) saved) states.add((CrewState) state);
        }
    }

    // The list from the server
    public static void setCrewStates(ArrayList<CrewState> newStates) {
        // The same list object is kept, saved and handed on. The state listener runs too, because
        // a current id set earlier may only now match; for example, id 3 set before a list holding
        // id 3 arrived.
        states = newStates;
        Utils.saveFileBySerializable(FILE_NAME, (Serializable) newStates);
        if (listListener != null) listListener.update(states);
        if (stateListener != null) stateListener.update(getCurrentCrewState());
    }

    // The crew's state from the server
    public static void setCurrentCrewState(int id) {
        currentStateId = id;
        if (stateListener != null) stateListener.update(getCurrentCrewState());
        if (listListener != null) listListener.update(states);
    }

    /**
     * Linear search by id. It returns null when the id is -1 or missing; for example, list ids 1
     * and 2 with current id 3 give null, so getCurrentCrewSystemState gives -1.
     */
    public static CrewState getCurrentCrewState() {
        for (CrewState state : states) {
            if (state.id == currentStateId) return state;
        }
        return null;
    }

    // -1 when the state is unknown
    public static int getCurrentCrewSystemState() {
        CrewState state = getCurrentCrewState();
        return state == null ? -1 : state.systemState;
    }

    // The crew cannot take orders: its state is unknown or not free
    public static boolean isCurrentStateNotAvail() {
        CrewState state = getCurrentCrewState();
        return state == null || !state.isFree();
    }

    public static void sendCrewState(int id) {
        Network.getInstance().sendCrewState(id);
    }

    // The state named "home" (R.string.s_home_state_name)
    public static void sendCrewStateReturnHome() {
        // Compares each name with the localized string, ignoring case. The first match is sent,
        // and nothing goes out when no name matches.
        for (CrewState state : states) {
            if (state.name.equalsIgnoreCase(Core.getString(R.string.s_home_state_name))) {
                sendCrewState(state.id);
                return;
            }
        }
    }

    public static void setUpdateCrewStateListListener(UpdateCrewStateListListener listener) {
        listListener = listener;
        if (listener != null) listener.update(states);
    }

    public static void setUpdateCrewStateListener(UpdateCrewStateListener listener) {
        stateListener = listener;
        if (listener != null) listener.update(getCurrentCrewState());
    }
}
