/*
 * Base fragment that lists a user's saved collections supplied by an ICollectionAction. It has an
 * add button, opens an entry on tap, and deletes an entry after a confirmation dialog. Subclasses
 * choose the action in their constructor and supply the texts. The list is reloaded from the
 * action in onResume and after each deletion. update then switches between the list and the
 * no-data view, and ListAdapter delegates the count, the items and row binding back to the
 * fragment.
 */
package ru.zenrenix.www.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import ru.zenrenix.www.Preferences;
import ru.zenrenix.www.R;
import ru.zenrenix.www.Storage.Distrib.DistribOrdersParamsStorage;
import ru.zenrenix.www.Storage.OrderFilter.OrderFilterStorage;
import ru.zenrenix.www.interfaces.ICollectionAction;
import ru.zenrenix.www.interfaces.UpdateListener;
import ru.zenrenix.www.misc.TMDriverClasses;
import ru.zenrenix.www.utils.DialogMsg;
import ru.zenrenix.www.view.SimpleButton;

public abstract class CollectionsFragment extends CommonFragment implements UpdateListener {

    /**
     * The returned text is upper-cased before it goes on the add button.
     */
    abstract String getAddButtonText();

    abstract int getNotDataText();

    /**
     * Subclasses return a string resource id for the caption.
     */
    abstract int getCation();

    protected ArrayList<TMDriverClasses.ListItem> list = new ArrayList<>();
    /**
     * Must be set by the subclass constructor, because onResume calls action.getUserList() without
     * a null check.
     */
    protected ICollectionAction action;
    /**
     * Created in onViewCreated, so update only uses it once getView is non-null.
     */
    protected ListAdapter adapter;

    protected int getListCount() {
        return list.size();
    }

    protected TMDriverClasses.ListItem getListItem(int position) {
        return list.get(position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_collections, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new ListAdapter(this);
        ((ListView) view.findViewById(R.id.listView)).setAdapter(adapter);

        SimpleButton simpleButtonAdd = view.findViewById(R.id.simpleButtonAdd);
        simpleButtonAdd.setText(getAddButtonText().toUpperCase());
        simpleButtonAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                action.addCollection(getActivity());
            }
        });

        ((TextView) view.findViewById(R.id.noData)).setText(getNotDataText());
    }

    @Override
    public void onResume() {
        super.onResume();
        list = action.getUserList();
        update();
    }

    @Override
    public void update() {
        // Returns early when there is no view, that is, before onCreateView or after the view is
        // destroyed.
        if (getView() == null) return;
        ListView listView = (ListView) getView().findViewById(R.id.listView);
        if (getListCount() > 0) {
            listView.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.noData).setVisibility(View.GONE);
            // The adapter is notified only when there are rows; an empty list just hides the
            // ListView.
            adapter.notifyDataSetChanged();
        } else {
            listView.setVisibility(View.GONE);
            getView().findViewById(R.id.noData).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds one recycled row. The listeners capture this row's item and position and are replaced
     * on every bind.
     */
    private void configureItem(final View view, final TMDriverClasses.ListItem item, final int position) {

        // Hidden first so that a recycled row never keeps another item's icon; it is shown again
        // below only if this item has one.
        setViewVisibility(view.findViewById(R.id.iv_add), false);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                action.showCollection(getActivity(), item.id, false);
            }
        });

        View del = view.findViewById(R.id.btn_del);
        // The position tag is set here, but the delete handler uses the captured position and item
        // instead of reading the tag.
        del.setTag(position);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The question text is built from getListItem(position) at click time, while the
                // removal uses the item.id captured at bind time.
                String message = String.format(getString(R.string.s_deletion_question), getListItem(position).toString());
                new DialogMsg(getActivity()).showMessageWithOkAndCancel(R.string.s_deletion_title, message, new DialogMsg.IDialogQuestionListener() {
                    @Override
                    public void onResult(boolean result) {
                        // After removal, the list is read again from the action, so the row
                        // disappears and the no-data view appears if it was the last row.
                        if (result) {
                            action.removeCollection(item.id);
                            list = action.getUserList();
                            update();
                        }
                    }
                });
            }
        });

        // A null item gets no text or icon and triggers a full update instead.
        if (item != null) {

            ((TextView) view.findViewById(R.id.tv_text)).setText(item.name);

            TextView tvInfo = view.findViewById(R.id.tv_info);
            // An empty or null description hides the info line, so the row shrinks to the name.
            if (TextUtils.isEmpty(item.description)) {
                tvInfo.setVisibility(View.GONE);
            } else {
                tvInfo.setText(item.description);
                tvInfo.setVisibility(View.VISIBLE);
            }

            ImageView iv_add = view.findViewById(R.id.iv_add);
            // An icon value above 0 is used as a drawable resource id; 0 or a negative value hides
            // the image.
            if (iv_add != null && item.icon > 0) {
                iv_add.setImageResource(item.icon);
                iv_add.setVisibility(View.VISIBLE);
            } else if (iv_add != null) {
                iv_add.setVisibility(View.GONE);
            }

            // Highlighted items get the green row background; all others use the background chosen
            // in Preferences.
            view.setBackgroundResource(item.highlighted ? R.drawable.sel_row_green : Preferences.getSelRow());

        } else {
            update();
        }
    }

    /**
     * Keeps no data of its own; every call goes back to the fragment's list.
     */
    private class ListAdapter extends BaseAdapter {

        private CollectionsFragment fragment;

        public ListAdapter(CollectionsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public int getCount() {
            return fragment.getListCount();
        }

        @Override
        public Object getItem(int position) {
            return fragment.getListItem(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // Inflates only when there is no view to recycle, and without a parent, so the
            // layout's root layout parameters are not applied.
            if (view == null)
                view = fragment.getLayoutInflater().inflate(R.layout.complex_list_item, null);

            fragment.configureItem(view, getListItem(position), position);

            return view;
        }

    }

    public static class FiltersFragment extends CollectionsFragment {

        public FiltersFragment() {
            // Filters come from the OrderFilterStorage singleton.
            this.action = OrderFilterStorage.getInstance();
        }

        @Override
        String getAddButtonText() {
            // For example, if btn_add is "Add" and filter is "Filter", this gives "Add filter",
            // which shows on the button as "ADD FILTER".
            return getString(R.string.btn_add) + " " + getString(R.string.filter).toLowerCase();
        }

        @Override
        int getNotDataText() {
            return R.string.filter_not;
        }

        @Override
        int getCation() {
            return R.string.my_filters;
        }

    }

    public static class DistribsFragment extends CollectionsFragment {

        public DistribsFragment() {
            // Distribution parameter sets come from the DistribOrdersParamsStorage singleton.
            this.action = DistribOrdersParamsStorage.getInstance();
        }

        @Override
        String getAddButtonText() {
            return getString(R.string.add_distribs);
        }

        @Override
        int getNotDataText() {
            return R.string.distrib_not;
        }

        @Override
        int getCation() {
            return R.string.my_distribs;
        }
    }

}
