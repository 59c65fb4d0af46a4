/*
 * Lays out a grid of crew-state buttons, followed by radio rows for distribution and order-filter
 * options, inside one vertical LinearLayout added to this TableRow. setList stores the states and
 * the click listener, then update rebuilds everything. startAdding, addButton and finishAdding
 * share currentRow and btnCount: they open a new row every colCount buttons and pad the last row
 * with invisible buttons. The column count comes from the display rotation when create runs.
 * Clicking an option row calls that item's listener and rebuilds the whole list.
 */
package ru.zenrenix.www.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;

import ru.zenrenix.www.Core;
import ru.zenrenix.www.Preferences;
import ru.zenrenix.www.R;
import ru.zenrenix.www.ServerSettings;
import ru.zenrenix.www.Storage.Distrib.DistribOrdersParamsStorage;
import ru.zenrenix.www.Storage.OrderFilter.OrderFilterStorage;
import ru.zenrenix.www.misc.CrewState;
import ru.zenrenix.www.misc.TMDriverClasses;

public class MenuStateList extends TableRow {

    private LinearLayout linearLayout;
    private TableRow currentRow = null;
    /**
     * Stays 2 until create reads the rotation: 2 for 0 and 180 degrees, 3 otherwise.
     */
    private int colCount = 2;
    /**
     * Counts every button placed in the current build, padding included; it decides when addButton
     * opens a new row.
     */
    private int btnCount = 0;

    private ArrayList<CrewState> items = null;

    private OnClickListener onClickListener = null;

    public MenuStateList(Context context) {
        super(context);
    }

    public MenuStateList(Context context, AttributeSet attrs) {
        super(context, attrs);


    }

    /**
     * Replaces the list and rebuilds at once; passing null items makes update do nothing.
     */
    public void setList(ArrayList<CrewState> items, OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        this.items = items;
        update();
    }

    private LayoutParams getTableRowLayoutParams() {
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        params.weight = 1.f;
        return params;
    }

    private LayoutParams getButtonLayoutParams() {
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        params.weight = 1.f;
        // Converts 8dp to pixels using the display density; at density 2.0 each margin becomes
        // 16px.
        int dp8 = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getContext().getResources().getDisplayMetrics());
        params.leftMargin = dp8;
        params.rightMargin = dp8;
        params.topMargin = dp8;
        return params;
    }

    /**
     * The rotation is read only here, and update calls create only while linearLayout is null. So
     * the column count stays fixed until create is called again. Any existing child views are
     * removed.
     */
    public void create() {
        setDisplayParams();
        removeAllViews();
        linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        addView(linearLayout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void setDisplayParams() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int rot = 0;
        if(wm != null)
        {
            rot = wm.getDefaultDisplay().getRotation();
        }
        colCount = (rot == Surface.ROTATION_0 || rot == Surface.ROTATION_180)
        ? 2 : 3;
    }

    private void update() {

        if (items == null) {
            return;
        }

        if (linearLayout == null) {
            create();
        }

        startAdding();
        for (CrewState state : items) {
        	// When the server allows returning home, the state whose name matches the localized
        	// home-state string (ignoring case) gets no button.
        	if(ServerSettings.getCanReturnHome() && state.name.equalsIgnoreCase(Core.getString(R.string.s_home_state_name))) {
        		continue;
        	}
            SimpleButton btn = createButton(state);
            // Buttons copy this row's enabled state when they are built; a later setEnabled on the
            // row does not reach them until the next update.
            btn.setEnabled(isEnabled());
    		if (getContext()!=null && getContext().getResources()!=null) {
    			btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(Preferences.getSingleDescriptionTextSize()));
    		}
    		
            addButton(btn);
        }
        
        finishAdding();
        ArrayList<TMDriverClasses.ListItem> listItemArr = new ArrayList<TMDriverClasses.ListItem>();
        // Each group of option rows needs a successful login plus its own storage flag.
        if( Core.getSuccessAuth() && DistribOrdersParamsStorage.getInstance().isCanSetDistrib())
        {
        	listItemArr.addAll(DistribOrdersParamsStorage.getInstance().getListItems(getContext()));
        }
        if( Core.getSuccessAuth() && OrderFilterStorage.getInstance().isVisibleCollection())
        {
        	listItemArr.addAll(OrderFilterStorage.getInstance().getListItems(getContext()));
        }
        for(final TMDriverClasses.ListItem item : listItemArr)
    	{
    		// Option rows are added after the button rows, in the same vertical layout.
    		View view = getListItemRow(item);
    		linearLayout.addView(view, getTableRowLayoutParams());	
    	}
    }
    
    private View getListItemRow(final TMDriverClasses.ListItem item)
	{
        View view = inflate(getContext(), R.layout.row_radio, null);
        RadioButton rb = view.findViewById(R.id.radioButton);
        ImageView imageView = view.findViewById(R.id.icon);
        TextView tv = view.findViewById(R.id.tv_text);
        // Enabled items show a radio button and an icon; disabled items show only their name,
        // upper-cased, as plain text.
        rb.setVisibility(item.enabled ? View.VISIBLE : View.GONE);
        imageView.setVisibility(item.enabled ? View.VISIBLE : View.GONE);
        tv.setVisibility(item.enabled ? View.GONE : View.VISIBLE);
        rb.setText(item.name);
        rb.setChecked(item.checked);
        rb.setTag(item);
        imageView.setImageResource(item.icon);
        tv.setText(item.name.toUpperCase());
        rb.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				item.listener.onClick(v);
				// Rebuilding after the item's listener lets the checked states reflect whatever
				// that listener changed; all rows are recreated, not just this one.
				update();
			}
		});
        return view;
	}

    /**
     * Clears the layout, puts an empty weight-10 TableRow first, and resets currentRow and
     * btnCount so that the first addButton opens a fresh row.
     */
    private void startAdding() {
        TableRow row = new TableRow(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        layoutParams.weight = 10.f;
        linearLayout.removeAllViews();
        linearLayout.addView(row, layoutParams);
        currentRow = null;
        btnCount = 0;
    }

    private void finishAdding() {
        if (btnCount % colCount == 0) {
            return;
        }
        // Pads the last row to full width. With 5 buttons and 3 columns, 5 % 3 = 2, so 1 invisible
        // button is added; with 4 buttons and 2 columns the method returns early. INVISIBLE keeps
        // the space, so the real buttons in the last row keep the same width as the others.
        int lastButtonCount = colCount - (btnCount % colCount);
        for (int i = 0; i < lastButtonCount; ++i) {
            SimpleButton btn = createButton(null);
            btn.setVisibility(View.INVISIBLE);
            addButton(btn);
        }
    }

    private void addButton(SimpleButton btn) {
        // A new row opens at button 0, colCount, 2×colCount and so on; currentRow is null until
        // this first happens.
        if (btnCount == 0 || btnCount % colCount == 0) {
            addRow();
        }
        currentRow.addView(btn, getButtonLayoutParams());
        ++btnCount;
    }

    private void addRow() {
        currentRow = new TableRow(getContext());
        linearLayout.addView(currentRow, getTableRowLayoutParams());
    }

	
    private SimpleButton createButton(CrewState item) {
    	// A null item gives empty text and a null tag; this is how the padding buttons are made.
    	// They still get the click listener but are never visible.
    	SimpleButton button = new SimpleButton(getContext(), null, R.attr.shape_button);
    	button.setBackgroundDrawable(getResources().getDrawable(R.drawable.sel_rounding_button_green));
        button.setTag(item);
        button.setText(item != null ? item.name : "");
        if (onClickListener != null) {
            button.setOnClickListener(onClickListener);
        }
        return button;
    }

}
