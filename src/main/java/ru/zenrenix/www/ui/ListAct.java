/*
 * A choice list whose rows and callbacks live in static fields rather than in the Intent. show
 * stores the title, icon, rows, id and listener, then either refills the ListAct already on screen
 * or starts a new one. onCreate records the instance in showed and fills the list, and onDestroy
 * clears showed again. Tapping an enabled row closes the screen and then runs the row's own
 * listener, or, when the row has none, passes its codeReturn to the select listener. isShowed
 * tells callers whether the list with a given id is the one currently shown.
 */
package ru.zenrenix.www.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import ru.zenrenix.www.R;
import ru.zenrenix.www.misc.TMDriverClasses;

/**
 * Окно выбора из списка: строка выполняет свой listener или отдаёт свой codeReturn слушателю.
 */
public class ListAct extends CommonAct {

    /** Receives codeReturn of the chosen row. */
    public interface OnSelectListener {
        void onSelect(String codeReturn);
    }

    // The rows carry listeners, which cannot travel in an Intent, so the list is kept here.
    private static ArrayList<TMDriverClasses.ListItem> items = new ArrayList<>();
    /**
     * Null for lists opened with the id overload. A row without its own listener then still closes
     * the screen but does nothing else.
     */
    private static OnSelectListener selectListener;
    private static String title = "";
    private static int icon;
    private static int listId;
    /**
     * The live instance or null. It is set in onCreate and cleared in onDestroy only while it
     * still points to that instance.
     */
    private static ListAct showed;

    public static void show(String title, int icon, Context context, ArrayList<TMDriverClasses.ListItem> list, int id) {
        // Uses the given id and no select listener, so rows rely on their own listeners.
        show(title, icon, context, list, id, null);
    }

    public static void show(String title, Context context, ArrayList<TMDriverClasses.ListItem> list, OnSelectListener listener) {
        // Uses id 0 and no icon, so isShowed(0) is true while a list opened this way is up.
        show(title, 0, context, list, 0, listener);
    }

    private static void show(String title, int icon, Context context, ArrayList<TMDriverClasses.ListItem> list, int id,
                             OnSelectListener listener) {
        ListAct.title = title;
        ListAct.icon = icon;
        ListAct.items = list;
        ListAct.listId = id;
        ListAct.selectListener = listener;
        // A screen that is up and not finishing is reused: it takes the new values at once and no
        // second ListAct starts. A finishing screen is passed over and a new one starts.
        if (showed != null && !showed.isFinishing()) {
            showed.fill();
            return;
        }
        Intent intent = new Intent(context, ListAct.class);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** True while the list with this id is on the screen. */
    public static boolean isShowed(int id) {
        // listId holds the id from the latest show, so after a newer show with another id this
        // returns false for the old id.
        return showed != null && listId == id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_act);
        showed = this;
        ListView listView = findViewById(R.id.list);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // items is read when the tap happens, so after a refill the position points into the
            // new list.
            TMDriverClasses.ListItem item = items.get(position);
            if (!item.enabled) return;
            // finish comes first. If the row's action calls show again, that call starts a new
            // ListAct, because this one is finishing.
            finish();
            if (item.listener != null) item.listener.onClick(view);
            else if (selectListener != null) selectListener.onSelect(item.codeReturn);
        });
        fill();
    }

    private void fill() {
        TextView caption = findViewById(R.id.tv_caption);
        caption.setText(title);
        // With icon 0 the caption has no drawable.
        caption.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        ListView listView = findViewById(R.id.list);
        // ArrayAdapter with simple_list_item_1 shows each item's toString() as the row text.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
    }

    @Override
    protected void onDestroy() {
        // Clears showed only when it still points to this instance, so a newer ListAct created
        // before this one is destroyed stays registered.
        if (showed == this) showed = null;
        super.onDestroy();
    }
}
