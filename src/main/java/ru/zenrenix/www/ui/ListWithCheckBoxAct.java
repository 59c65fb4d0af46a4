/*
 * Shows the items of a ListItem list with check boxes, or with radio buttons for a single choice,
 * and returns the choice through that same list object. show stores the list in the static
 * listActivity and puts the title, icon and single-choice flag in the Intent. onCreate marks the
 * rows that are already checked, every tap copies the ListView's checked state back into each
 * item's checked field, and OK finishes with RESULT_OK.
 */
package ru.zenrenix.www.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import ru.zenrenix.www.R;
import ru.zenrenix.www.misc.TMDriverClasses.ListItem;

/**
 * Choice of values with check boxes (or one value when mustSelectOne); the caller reads the
 * checked flags from listActivity in onActivityResult.
 */
public class ListWithCheckBoxAct extends CommonAct {
    private static final String EXTRA_TITLE = "TITLE";
    private static final String EXTRA_ICON = "ICON";
    private static final String EXTRA_MUST_SELECT_ONE = "MUST_SELECT_ONE";

    // The items of the list shown last, with their checked flags as the user left them
    public static ArrayList<ListItem> listActivity = new ArrayList<>();

    public static void show(String title, int icon, boolean mustSelectOne, Activity activity, ArrayList<ListItem> list, int requestCode) {
        // The list object itself is stored, so the caller's own items receive the new checked
        // flags.
        listActivity = list;
        Intent intent = new Intent(activity, ListWithCheckBoxAct.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_ICON, icon);
        intent.putExtra(EXTRA_MUST_SELECT_ONE, mustSelectOne);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_check_act);
        boolean mustSelectOne = getIntent().getBooleanExtra(EXTRA_MUST_SELECT_ONE, false);
        TextView caption = findViewById(R.id.tv_caption);
        caption.setText(getIntent().getStringExtra(EXTRA_TITLE));
        // Icon 0, the default, leaves the caption without a drawable.
        caption.setCompoundDrawablesWithIntrinsicBounds(getIntent().getIntExtra(EXTRA_ICON, 0), 0, 0, 0);

        ListView listView = findViewById(R.id.list);
        // In single mode the ListView keeps at most one row checked. For example, checking row 2
        // unchecks row 0.
        listView.setChoiceMode(mustSelectOne ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, mustSelectOne
                ? android.R.layout.simple_list_item_single_choice
                : android.R.layout.simple_list_item_multiple_choice, listActivity));
        // Sets the starting marks from the items. In single mode, if several items arrive checked,
        // the ListView keeps only the last of them.
        for (int i = 0; i < listActivity.size(); i++)
            listView.setItemChecked(i, listActivity.get(i).checked);
        // Every flag is copied on each tap, not only the tapped row's flag, so in single mode the
        // row that lost its mark is cleared too. The ListView updates its checked state before
        // this listener runs.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            for (int i = 0; i < listActivity.size(); i++)
                listActivity.get(i).checked = listView.isItemChecked(i);
        });

        // Leaving with Back keeps the result at RESULT_CANCELED, yet the flags in the list already
        // match the taps the user made.
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
    }
}
