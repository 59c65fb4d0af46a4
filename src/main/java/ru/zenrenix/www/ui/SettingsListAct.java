/*
 * Builds an editable settings screen for one collection that the subclass's action supplies.
 * onCreate loads the allowed parameter templates and the collection chosen by the "index" extra,
 * binds the name field to the collection, and wires the add button to save. update runs on every
 * resume and after a picker list returns; it clears the container and asks the subclass for one
 * row per usable allowed parameter, and addView turns a SettingsViewEnum into the matching row
 * builder. Row widgets write back through checkClick, spinnerClick and openListValuesReturn, and
 * each of these calls setUserType on the collection when the stored value changes. Pressing back
 * asks the action to roll back the edits.
 */
package ru.zenrenix.www.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;

import ru.zenrenix.www.Preferences;
import ru.zenrenix.www.R;
import ru.zenrenix.www.TwoTypesText;
import ru.zenrenix.www.interfaces.ICollectionAction;
import ru.zenrenix.www.interfaces.ICollectionSetting;
import ru.zenrenix.www.misc.BaseParam;
import ru.zenrenix.www.misc.SettingsViewEnum;
import ru.zenrenix.www.misc.TMDriverClasses.ListItem;
import ru.zenrenix.www.utils.Logger;
import ru.zenrenix.www.view.SimpleButton;

public abstract class SettingsListAct extends CommonAct {

    /**
     * Name field for the collection; its TextWatcher copies every edit into the collection, so
     * save always sees the current text.
     */
    protected EditText editName;
    /**
     * Comes from the "new" extra and is passed to rollBackChanges when the user presses back.
     */
    private boolean isNew = false;

    /**
     * Parameter templates from the action. update skips entries that are null or whose use flag is
     * false, and their values lists give the default spinner choices.
     */
    protected BaseParam[] alloweds = null;
    /**
     * The object being edited. Every handler reads and writes its parameters through
     * getByType(type), where type is the tag stored on the row's widgets.
     */
    protected ICollectionSetting collection = null;
    private LinearLayout mainView; // Основной контейнер, в который добавляются строки настроек
    /**
     * Main-thread handler that delays attaching spinner listeners in the inflated
     * checkbox-and-spinner rows.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, even though the name field can
        // take focus.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        this.setContentView(R.layout.settings_list);

        // Any exception during setup is only logged, so the screen can stay partly built.
        try {
            mainView = this.findViewById(R.id.linearLayout);

            alloweds = getAction().getAllowedArray();

            final int selectedIndexCard;

            // Without extras the index falls back to -1, and that value still goes to
            // getCollection.
            if (getIntent().getExtras() != null) {
                selectedIndexCard = getIntent().getExtras().getInt("index", -1);
            } else {
                selectedIndexCard = -1;
            }

            final int filterIndex = selectedIndexCard;
            collection = (ICollectionSetting) getAction().getCollection(filterIndex);
            isNew = getIntent().getExtras().getBoolean("new");

            if ((alloweds == null) || (alloweds.length == 0) || (collection == null)) {
                this.finish();
            }

            editName = findViewById(R.id.edit_name);
            editName.setText(collection.getName());
            editName.setHint(getEditHint());

            Drawable icon = AppCompatResources.getDrawable(this, getIconId());

            if (icon != null) {
                icon.setColorFilter(getResources().getColor(R.color.gray), PorterDuff.Mode.OVERLAY);
                editName.setCompoundDrawables(icon, null, null, null);
            }

            // Only afterTextChanged does work; the other two callbacks are required by the
            // interface.
            editName.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    collection.setName(editName.getText().toString());
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}
            });

            SimpleButton addButton = this.findViewById(R.id.simpleButtonAdd);
            addButton.setText(getAddButtonText().toUpperCase());

            // save already closes through super.finish and skips the override. The finish() call
            // that follows runs the override, so the icon's color filter is still cleared.
            addButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    save();
                    finish();
                }
            });

            // Finds the same view as editName and replaces the left drawable set above with the
            // filter icon at its intrinsic size.
            AppCompatEditText editText = findViewById(R.id.edit_name);
            editText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_my_filter, 0, 0, 0);
        } catch (Exception ex) {
            Logger.error(ex);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            ArrayList<String> arStr = new ArrayList<>();

            // Reads the shared static list that ListWithCheckBoxAct fills. The codes of checked
            // items are the ID strings set in openList, and requestCode is the parameter type that
            // openList passed as returnCode.
            for (ListItem li : ListWithCheckBoxAct.listActivity) {
                if (li.checked)
                    arStr.add(li.codeReturn);
            }

            openListValuesReturn(requestCode, arStr);
            // Rebuilds the rows so they show the values just stored.
            update();
        } catch (Exception ex) {
            Logger.error(ex);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on each resume keeps the rows in step with the collection after any screen it
        // opened returns.
        update();
    }

    @Override
    public void finish() {

        // Fetches the icon drawable for getIconId and removes its color filter before closing.
        Drawable icon = AppCompatResources.getDrawable(this, getIconId());
        if (icon != null) {
            icon.clearColorFilter();
        }

        super.finish();
    }

    /**
     * An empty name is replaced by the subclass's default string resource. The action then saves
     * and sends, and the screen closes without going through the finish override.
     */
    public void save() {

        if (this.editName.getText().toString().isEmpty()) {
            this.collection.setName(getString(getDefaultName()));
        }

        this.getAction().saveAndSend();
        super.finish();
    }

    // Обработчик реакций кнопки
    protected void buttonClick(int codeReturn) {
        // Passes the parameter's current values so the action can build the list with the right
        // items marked. The caption becomes the list title.
        BaseParam uf = collection.getByType(codeReturn);
        final ArrayList<ListItem> lst = getAction().getValuesForSettings(codeReturn, uf.values);
        String caption = getCaptionForSettings(codeReturn);

        openList(codeReturn, lst, caption);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling and tells the action whether the collection was
        // new, so the rollback can treat that case differently.
        getAction().rollBackChanges(isNewAdd());
    }

    /**
     * Without templates there is nothing to show, so the screen closes. Otherwise every row is
     * rebuilt from scratch, and each template is paired with the collection's parameter of the
     * same type.
     */
    public void update() {

        if (alloweds == null) {
            finish();
            return;
        }

        clearView();

        for (BaseParam allowed : alloweds) {
            if ((allowed == null) || (!allowed.use)) {
                continue;
            }
            BaseParam selectedParam = collection.getByType(allowed.type);
            addViewByAllowed(allowed, selectedParam);
        }
    }

    public boolean isNewAdd() {
        return isNew;
    }

    protected void clearView() {

        if(mainView != null) {
            mainView.removeAllViews();
        }

    }

    /**
     * Passes a null default list. That means CheckBoxAndSpinnerWittDefault adds no row through
     * this overload, because its builder returns on null.
     */
    protected void addView(final SettingsViewEnum sv, final String caption, final BaseParam allowed, final BaseParam selected) {
        addView(sv, caption, allowed, selected, null);
    }

    protected void addView(final SettingsViewEnum sv, final String caption, final BaseParam allowed, final BaseParam selected, final ArrayList<ListItem> arDef) {

        // Any enum value not listed here adds nothing.
        switch (sv) {
            case CheckBoxAndSpinnerWittDefault:
                addCheckBoxAndSpinner(caption, allowed, selected, arDef);
                break;
            case CheckBoxAndSpinner:
                addCheckBoxAndSpinner(caption, allowed, selected);
                break;
            case CheckBox:
                addCheckBox(caption, allowed, selected);
                break;
            case CheckBoxAndButton:
                addCheckBoxAndButton(caption, allowed, selected);
                break;
            case TextViewAndSpinner:
                addTextViewAndSpinner(caption, allowed, selected);
                break;
            case TextViewAndImageButton:
                addTextViewAndImageButton(caption, allowed);
                break;
            default:break;
        }

    }

    /**
     * A row holding only a checkbox, which toggles the parameter's use flag through checkClick.
     */
    protected void addCheckBox(final String caption, final BaseParam allowed, final BaseParam selected) {
        LinearLayout tableLayout = getLinearLayout();

        final CheckBox checkBox = getCheckBox(caption, allowed.type, selected.use);
        tableLayout.addView(checkBox);

        mainView.addView(tableLayout);
    }

    /**
     * The choice list is a copy of the template values, and the stored value is added to it if
     * missing. With values [A, B]: stored C gives [A, B, C] at index 2, stored B gives index 1,
     * and an empty value gives index 0.
     */
    protected void addCheckBoxAndSpinner(final String caption, final BaseParam allowed, final BaseParam selected) {
        ArrayList<String> arDef = new ArrayList<>(allowed.values);
        int idxItem = 0;

        if (selected.getValue().length() > 0) {
            idxItem = arDef.indexOf(selected.getValue());

            if (idxItem == -1) {
                arDef.add(selected.getValue());
                idxItem = arDef.size() - 1;
            }

        }

        // Row layout is inflated instead of built in code. The checkbox tag is set after its
        // listener, but it is read only when a click fires.
        View view = getLayoutInflater().inflate(R.layout.row_settings_check_spiner, null);

        // чекбокс
        CheckBox cb = view.findViewById(R.id.checkBox);
        cb.setText(caption);
        cb.setChecked(selected.use);
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkClick((int)buttonView.getTag(), isChecked);
            }
        });
        cb.setTag(allowed.type);

        // спиннер
        Spinner spinner = view.findViewById(R.id.spinner);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, arDef);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setBackgroundResource(Preferences.isDayTheme() ? R.drawable.sel_btn_simple_day : R.drawable.sel_btn_simple_night);
        spinner.setTag(allowed.type);
        spinner.setSelection(idxItem);

        // Recolors the shown item to match the theme and reports the displayed string with
        // use=true, so picking a value also enables the parameter.
        AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemSelected, int selectedItemPosition, long selectedId) {
                ((TextView) parent.getChildAt(0)).setTextColor(Preferences.isDayTheme() ? Color.BLACK : 0xFFF5F5F5);
                spinnerClick((int) spinner.getTag(), spinner.getSelectedItem().toString(), true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        };

        // слушатель ставится с задержкой, чтобы начальная установка выбора не считалась выбором пользователя
        handler.postDelayed(() -> spinner.setOnItemSelectedListener(itemSelectedListener), 500);

        // The row is added right away, while its spinner listener arrives only after the delay
        // above.
        mainView.addView(view);
    }

    /**
     * Without a default list no row is added. The selection is found by comparing ListItem ids
     * with selected.getIntValue(): ids [5, 7] and stored 7 give index 1, and no match leaves -1.
     */
    protected void addCheckBoxAndSpinner(final String caption, final BaseParam allowed, final BaseParam selected, final ArrayList<ListItem> arDef) {
        if (arDef == null) {
            return;
        }

        int idxItem = -1;

        for (int i = 0; i < arDef.size(); i++) {
            if (arDef.get(i).id == selected.getIntValue()) {
                idxItem = i;
                break;
            }
        }

        LinearLayout tableLayout = getLinearLayout();

        final CheckBox checkBox = getCheckBox(caption, allowed.type, selected.use);

        tableLayout.addView(checkBox);
        tableLayout.addView(getSpinnerWithListItem(caption, allowed.type, arDef, idxItem));

        mainView.addView(tableLayout);
    }


    /**
     * Checkbox plus a settings icon; tapping the icon opens the value list through buttonClick.
     */
    protected void addCheckBoxAndButton(final String caption, final BaseParam allowed, final BaseParam selected) {
        LinearLayout tableLayout = new LinearLayout(this);
        tableLayout.setPadding(1, 1, 1, 1);
        tableLayout.setLayoutParams(generateLayoutParams());

        tableLayout.setOrientation(LinearLayout.HORIZONTAL);

        tableLayout.setClickable(false);

        final CheckBox checkBox = getCheckBox(caption, allowed.type, selected.use);

        tableLayout.addView(checkBox);
        tableLayout.addView(getImage(allowed.type));

        mainView.addView(tableLayout);
    }

    /**
     * Caption plus settings icon with no checkbox, so this row never changes the use flag
     * directly; only the list result does.
     */
    protected void addTextViewAndImageButton(final String caption, final BaseParam allowed) {
        LinearLayout tableLayout = new LinearLayout(this);
        tableLayout.setPadding(1, 1, 1, 1);
        tableLayout.setLayoutParams(generateLayoutParams());

        tableLayout.setOrientation(LinearLayout.HORIZONTAL);

        tableLayout.setClickable(false);

        TextView textView = getTextView(caption);
        tableLayout.addView(textView);
        tableLayout.addView(getImage(allowed.type));

        mainView.addView(tableLayout);
    }

    /**
     * Uses the same index rule as the checkbox-and-spinner row, but the spinner from getSpinner
     * ignores its first selection event.
     */
    protected void addTextViewAndSpinner(final String caption, final BaseParam allowed, final BaseParam selected) {
        ArrayList<String> arDef = new ArrayList<>(allowed.values);
        int idxItem = 0;

        if (selected.getValue().length() > 0) {
            idxItem = arDef.indexOf(selected.getValue());

            if (idxItem == -1) {
                arDef.add(selected.getValue());
                idxItem = arDef.size()-1;
            }

        }

        LinearLayout tableLayout = getLinearLayout();
        tableLayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView textView = getTextView(caption);
        tableLayout.addView(textView);

        Spinner spinner = getSpinner(allowed.type, arDef, idxItem);
        tableLayout.addView(spinner);

        mainView.addView(tableLayout);
    }

    /**
     * Copies each item. checked takes the source's enabled flag, and codeReturn holds the id as a
     * string, so id 12 becomes "12". The picker opens only when at least one item exists, and
     * returnCode comes back as requestCode in onActivityResult.
     */
    protected void openList(final int returnCode, final ArrayList<ListItem> arrayListItems, String title) {
        // пункты передаются в список с кодом возврата в виде строки с ID
        final ArrayList<ListItem> res = new ArrayList<>();

        for (int i = 0; i < arrayListItems.size(); i++) {
            ListItem li = new ListItem();
            li.name      = arrayListItems.get(i).name;
            li.enabled   = true;
            li.longClicked = false;
            li.checked   = arrayListItems.get(i).enabled;
            li.codeReturn = "" + arrayListItems.get(i).id;
            res.add(li);
        }

        if (res.size() > 0) {
            ListWithCheckBoxAct.show(
                    title,
                    R.drawable.ic_more,
                    this.isMustSelectOne(),
                    this, res, returnCode);
        }
    }

    /**
     * Three-line caption rendered as the second text style of TwoTypesText, with equal-weight
     * layout parameters.
     */
    private TextView getTextView(final String caption) {
        TextView textView = new TextView(this);
        textView.setLayoutParams(generateLayoutParams());
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLines(3);
        TwoTypesText text = new TwoTypesText(textView.getContext());
        text.setSecondType(false);
        text.addSecond(caption);
        textView.setText(text.getSpannable());

        return textView;
    }

    /**
     * Shared checkbox builder. The tag holds the parameter type and is read when the box is
     * toggled, so checkClick receives the right type.
     */
    private CheckBox getCheckBox(final String caption, final int type, boolean use) {
        CheckBox checkBox = new CheckBox(this);
        checkBox.setGravity(Gravity.CENTER_VERTICAL);
        checkBox.setLines(3);
        checkBox.setText(caption);
        checkBox.setChecked(use);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkClick((int)buttonView.getTag(), isChecked);
            }
        });
        checkBox.setTag(type);

        return checkBox;
    }

    /**
     * Shows item names but reports the chosen item's id as a string with use=false, so a selection
     * stores the value without enabling the parameter.
     */
    private Spinner getSpinnerWithListItem(final String caption, final int type, final ArrayList<ListItem> arDef, final int idxItem) {
        Spinner spinner = new Spinner(this);
        spinner.setLayoutParams(generateLayoutParams());

        ArrayList<String> strings = new ArrayList<>(arDef.size());

        for (ListItem item: arDef) {
            strings.add(item.name);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, strings);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setBackgroundResource(Preferences.isDayTheme() ? R.drawable.sel_btn_simple_day : R.drawable.sel_btn_simple_night);
        spinner.setTag(type);
        spinner.setPrompt(caption);
        spinner.setSelection(idxItem);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemSelected, int selectedItemPosition, long selectedId) {
                ((TextView) parent.getChildAt(0)).setTextColor(Preferences.isDayTheme() ? Color.BLACK : 0xFFF5F5F5);
                spinnerClick((int) spinner.getTag(), "" + arDef.get(selectedItemPosition).id, false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return spinner;
    }

    /**
     * Plain string spinner whose listener reports the chosen text with use=true.
     */
    private Spinner getSpinner(final int type, final ArrayList<String> arDef, final int idxItem) {
        Spinner spinner = new Spinner(this);

        spinner.setLayoutParams(generateLayoutParams());

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, arDef);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setBackgroundResource(Preferences.isDayTheme() ? R.drawable.sel_btn_simple_day : R.drawable.sel_btn_simple_night);
        spinner.setTag(type);
        spinner.setSelection(idxItem);

        // A one-element array so the anonymous listener can change the flag. The first callback is
        // swallowed and later ones reach spinnerClick.
        final boolean[] initialSelection = {true};
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemSelected, int selectedItemPosition, long selectedId) {
                ((TextView) parent.getChildAt(0)).setTextColor(Preferences.isDayTheme() ? Color.BLACK : 0xFFF5F5F5);
                // the first call comes from the initial selection, not from the user
                if (initialSelection[0]) {
                    initialSelection[0] = false;
                    return;
                }
                spinnerClick((int) spinner.getTag(), spinner.getSelectedItem().toString(), true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return spinner;
    }

    /**
     * Settings icon whose click opens the value list for the given parameter type.
     */
    private View getImage(final int codeReturn) {
        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(generateLayoutParams());
        imageView.setImageResource(R.drawable.ic_settings);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClick(codeReturn);
            }
        });

        return imageView;
    }

    /**
     * Row container at full width and content height, laid out horizontally and not clickable
     * itself.
     */
    private LinearLayout getLinearLayout() {
        LinearLayout tableLayout = new LinearLayout(this);
        tableLayout.setPadding(1, 1, 1, 1);

        TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        tableLayout.setLayoutParams(layoutParams);
        tableLayout.setOrientation(LinearLayout.HORIZONTAL);
        tableLayout.setClickable(false);

        return tableLayout;
    }

    /**
     * Zero width with weight 1 makes the children of a horizontal row share its width equally.
     */
    private TableLayout.LayoutParams generateLayoutParams() {
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.weight = 1.0f;
        return params;
    }

    // Обработчик реакций на чекбоксы
    protected void checkClick(int codeReturn, boolean use) {
        // Types of zero or less are ignored. setUserType is called before the write because the
        // check must compare against the old flag; true over stored false marks it, and true over
        // stored true does not.
        if (codeReturn > 0) {
            if (collection.getByType(codeReturn).use != use) {
                collection.setUserType();
            }
            collection.getByType(codeReturn).use = use;
        }
    }

    /**
     * Empty strings are ignored. The values list is reduced to this single value, and setUserType
     * is called only if the value was not already among the old values. use=false leaves the flag
     * unchanged.
     */
    protected void spinnerClick(int codeReturn, String value, Boolean use) {
        if (value.equals(""))
            return;

        if (codeReturn > 0) {
            if (!collection.getByType(codeReturn).values.contains(value)) {
                collection.setUserType();
            }

            collection.getByType(codeReturn).values.clear();
            collection.getByType(codeReturn).values.add(value);

            if(use) {
                collection.getByType(codeReturn).use = true;
            }
        }
    }

    /**
     * List equality depends on order, so the same codes in a different order also call
     * setUserType. An empty result turns the parameter off, and the list passed in becomes the
     * stored values.
     */
    protected void openListValuesReturn(int codeReturn, ArrayList<String> values) {
        if (!collection.getByType(codeReturn).values.equals(values)) {
            collection.setUserType();
        }

        collection.getByType(codeReturn).use = values.size() > 0;
        collection.getByType(codeReturn).values = values;
    }

    /**
     * Starts the concrete subclass with the "index" and "new" extras that onCreate reads.
     */
    protected static void show(Context context, int index, boolean isNew, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("index", index);
        intent.putExtra("new", isNew);
        context.startActivity(intent);
    }

    /**
     * Called by update once for each usable template, with the collection's matching parameter; it
     * normally adds a row through addView.
     */
    protected abstract void addViewByAllowed(final BaseParam allowed, final BaseParam selected);

    protected abstract ICollectionAction getAction();

    /**
     * String resource used by save as the name when the field is empty.
     */
    protected abstract int getDefaultName();

    protected abstract int getEditHint();

    protected abstract String getAddButtonText();

    /**
     * Drawable for the name field; onCreate tints it gray and finish clears the filter.
     */
    protected abstract int getIconId();

    /**
     * Title for the value list that buttonClick opens.
     */
    protected abstract String getCaptionForSettings(int codeReturn);

    /**
     * Passed to ListWithCheckBoxAct.show when the value list opens.
     */
    protected abstract boolean isMustSelectOne();
}
