/*
 * Keeps the driver's order filter collections, saves them as XML in a private app file and sends
 * the active collection's parameters through Network. The selected position is kept in Preferences
 * together with the login that chose it, and a login change resets it to 0. Position 0 holds the
 * System collection that createDefault guarantees. load reads the file, rebuilds the list through
 * createDefault and sends the current collection. A selection change runs setCurrentIndex and then
 * sendCurrentCollection. setDefaultOrdersFiltersCollections swaps in the server's Default
 * collections while keeping the selection.
 */
package ru.zenrenix.www.Storage.OrderFilter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import ru.zenrenix.www.Core;
import ru.zenrenix.www.Network.Network;
import ru.zenrenix.www.Preferences;
import ru.zenrenix.www.R;
import ru.zenrenix.www.Storage.Zone.Zone;
import ru.zenrenix.www.misc.BaseCollectionStorage;
import ru.zenrenix.www.misc.BaseParam;
import ru.zenrenix.www.misc.Enums;
import ru.zenrenix.www.misc.ParkingItem;
import ru.zenrenix.www.misc.TMDriverClasses;
import ru.zenrenix.www.ui.FilterAct;
import ru.zenrenix.www.utils.Logger;
import ru.zenrenix.www.utils.Utils;

public class OrderFilterStorage extends BaseCollectionStorage<FiltersCollection> {

    /**
     * Creates the shared storage on the first call and returns that object on later calls.
     */
    public static OrderFilterStorage getInstance() {
        if (instance == null) {
            synchronized (OrderFilterStorage.class) {
                instance = new OrderFilterStorage();
            }
        }
        return instance;
    }

    /**
     * Holds the login that last set the index; getCurrentIndex compares it with the current login.
     */
    private final String LOGIN = "loginDriverSetFilter";

    /**
     * INDEX is the selected position. LAST_INDEX is the last selected position above 0, which
     * onOffOrderFilters restores when filters are switched back on.
     */
    private final String INDEX = "orderFiltersCollectionIndex";
    private final String LAST_INDEX = "lastOrderFiltersCollectionIndex";

    /**
     * Returns -1 when no version has ever been stored.
     */
    public static int getDefaultOrdersFiltersCollectionsVersion() {
        return getInstance().readDefaultOrdersFiltersCollectionsVersion();
    }
    private static void setDefaultOrdersFiltersCollectionsVersion(int defaultOrdersFiltersCollectionsVersion) {
        getInstance().saveDefaultOrdersFiltersCollectionsVersion(defaultOrdersFiltersCollectionsVersion);
    }
    private final String DEFAULT_VERSION = "defaultOrdersFiltersCollectionsVersion";
    private int readDefaultOrdersFiltersCollectionsVersion() {
        return Preferences.getInt(DEFAULT_VERSION, -1);
    }
    private void saveDefaultOrdersFiltersCollectionsVersion(int defaultOrdersFiltersCollectionsVersion) {
        Preferences.setValue(DEFAULT_VERSION, defaultOrdersFiltersCollectionsVersion);
    }

    protected static volatile OrderFilterStorage instance;
    public OrderFilterStorage() {
    }

    /**
     * Copies the server's allowed values for the distance parameter into every non-System
     * collection that has parameters. getByType adds the parameter if it is absent, so the call
     * never works on a missing entry.
     */
    @Override
    protected void checkExist() {
        BaseParam param = getAllowedParamByType(OrderFiltersEnum.OrderDistances.getNumber());
        for (FiltersCollection collection: collections) {
            if (!collection.isSystem() && collection.list.size() > 0) {
                collection.getByType(OrderFiltersEnum.OrderDistances.getNumber()).setAllowedValue(param);
            }
        }
    }

    /**
     * Only positions from 1 to size-1 are remembered as LAST_INDEX. Anything else, including
     * negative or out-of-range values, becomes 0. For example, with 3 collections, index 5 stores
     * 0 and leaves LAST_INDEX unchanged.
     */
    @Override
    protected void setCurrentIndex(int index) {
        if (index > 0 && index < collections.size()) {
            Preferences.setValue(LAST_INDEX, index);
        } else {
            index = 0;
        }

        // The current login is recorded so that the next getCurrentIndex does not reset the
        // selection back to 0.
        Preferences.setValue(LOGIN, Preferences.getLogin());
        Preferences.setValue(INDEX, index);

        if (updateListener != null) {
            updateListener.changeUse(isUse(), false);
        }

    }

    @Override
    protected int getCurrentIndex() {

        // A different login (or none stored yet) drops the selection to 0 before it is read.
        if (!Preferences.getString(LOGIN, "").equals(Preferences.getLogin())) {
            setCurrentIndex(0);
        }

        int index = Preferences.getInt(INDEX, 0);
        // Repairs a stored value that no longer fits the list, for example after collections were
        // removed. The value 0 is written back.
        if (index <= -1 || collections == null || index >= collections.size()) {
            index = 0;
            Preferences.setValue(INDEX, index);
        }
        return index;
    }

    private int getLastCurrentIndex() {
        return Preferences.getInt(LAST_INDEX, 0);
    }

    /**
     * The id of each item is its position in collections, so a click can pass it straight to
     * setCurrentIndex. A header row with id -1 is put at the top only when at least one item was
     * built. getCurrentIndex is called once per item and may write preferences.
     */
    public ArrayList<TMDriverClasses.ListItem> getListItems(Context context) {
        ArrayList<TMDriverClasses.ListItem> arrayList = new ArrayList<>();

        for (int i = 0; i < getOrderFiltersCollectionsCount(); i++) {
            final FiltersCollection collection = collections.get(i);
            if (collection != null) {
                final TMDriverClasses.ListItem listItem = new TMDriverClasses.ListItem(i, collection.getName());

                listItem.icon = (collection.isSystem()) ? R.drawable.ic_filter : R.drawable.ic_my_filter;
                listItem.checked = (i == getCurrentIndex());

                Enums.CollectionType currentType = Enums.CollectionType.value(collection.systemType);
                listItem.highlighted = currentType.isDefault();
                listItem.description = currentType.toString();
                listItem.tag = currentType;

                listItem.listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setCurrentIndex(listItem.id);
                        sendCurrentCollection();
                    }
                };

                arrayList.add(listItem);
            }
        }

        if (arrayList.size() > 0) {
            arrayList.add(0, new TMDriverClasses.ListItem(-1, context.getString(R.string.filter), false));
        }

        return arrayList;
    }

    /**
     * Lists only collections that are neither System nor Default. Ids keep the position in the
     * full list, so they stay valid for showCollection.
     */
    @Override
    public ArrayList<TMDriverClasses.ListItem> getUserList() {
        ArrayList<TMDriverClasses.ListItem> out = new ArrayList<>();
        for (int i = 0; i < getOrderFiltersCollectionsCount(); i++) {
            final FiltersCollection collection = collections.get(i);
            if (collection != null && !collection.isSystem() && !collection.isDefault()) {
                TMDriverClasses.ListItem item = new TMDriverClasses.ListItem(i, collection.getName(), R.drawable.ic_my_filter);
                item.tag = Enums.CollectionType.value(collection.systemType);
                out.add(item);
            }
        }
        return out;
    }

    private int getOrderFiltersCollectionsCount() {
        return (collections != null) ? collections.size() : 0;
    }

    /**
     * Replaces every Default collection with the given list and tries to keep the selection. A
     * selected Default is remembered by name and found again among the appended ones. Any other
     * selection moves down by the number of Defaults before it. For example, with [off, D1, D2,
     * U1] and position 3 selected, countBefore is 2 and the index becomes 1, which is where U1
     * sits after removal. The selection is adjusted only when isUse is true.
     */
    public void setDefaultOrdersFiltersCollections(ArrayList<FiltersCollection> list, int version) {
        String selectedItemName = null;
        if (isUse()) {
            FiltersCollection currentCollection = getCurrentCollection();
            if (currentCollection != null) {
                if (currentCollection.systemType == Enums.CollectionType.Default.getNumber()) {
                    selectedItemName = currentCollection.getName();
                } else {
                    int currentIndex = getCurrentIndex();
                    int countBefore = 0;
                    for (int j = 0; j < currentIndex; j++) {
                        if (collections.get(j).systemType == Enums.CollectionType.Default.getNumber()) {
                            countBefore++;
                        }
                    }
                    if (countBefore > 0) {
                        setCurrentIndex(currentIndex - countBefore);
                    }
                }
            }
        }
        // Decrementing i rechecks the element that shifted into the removed slot, so adjacent
        // Defaults are all removed.
        for (int i = 0; i < collections.size(); i++) {
            if (collections.get(i).systemType == Enums.CollectionType.Default.getNumber()) {
                collections.remove(i);
                i--;
            }
        }
        collections.addAll(list);
        if (selectedItemName != null && selectedItemName.length() > 0) {
            // Reset first so that, if the remembered name is not in the new list, the selection
            // ends at position 0.
            setCurrentIndex(0);
            for (int i = 0; i < collections.size(); i++) {
                FiltersCollection collection = collections.get(i);
                if (collection.systemType == Enums.CollectionType.Default.getNumber()
                        && collection.getName().equals(selectedItemName)) {
                    setCurrentIndex(i);
                    break;
                }
            }
        }
        // The version is stored before saveAndSend, so it is recorded even if saving fails.
        setDefaultOrdersFiltersCollectionsVersion(version);
        saveAndSend();
    }

    public void showCollections() {
    }

    @Override
    public boolean isVisibleCollection() {
        // The collection is shown only when the server supplied at least one allowed parameter.
        return allowedArray != null && allowedArray.length > 0;
    }

    @Override
    protected void sortAllowed() {
        try {
            // Sorts by type, but the two without-coords kinds sort with the key of OrderDistances
            // (3), and CityCountryOrdersEnabled sorts with the key of CountryOrders (4). Each
            // therefore lands beside the setting it belongs to. Arrays.sort on objects is stable.
            // For example, types [10,4,3,12] get keys [3,4,3,4] and end as [10,3,4,12].
            Arrays.sort(allowedArray, new Comparator<BaseParam>() {
                @Override
                public int compare(BaseParam n1, BaseParam n2) {
                    int number1 = getNumber(n1.type);
                    int number2 = getNumber(n2.type);

                    if (number1 < number2) {
                        return -1;
                    }
                    if (number1 > number2) {
                        return 1;
                    }
                    return 0;
                }

                private int getNumber(int type) {
                    switch (OrderFiltersEnum.value(type)) {
                        case ShowOrdersWithoutCoords:
                        case HideOrdersWithoutCoords:
                            return OrderFiltersEnum.OrderDistances.getNumber();
                        case CityCountryOrdersEnabled:
                            return OrderFiltersEnum.CountryOrders.getNumber();
                        default:
                            return type;
                    }
                }
            });
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @Override
    public boolean isUseDefault() {
        return false;
    }

    /**
     * Reuses and returns the given list when it is not null. If the first entry is already System,
     * it is only renamed to the localized off text. Otherwise a new System entry is inserted at
     * position 0, shifting the others up.
     */
    @Override
    protected ArrayList<FiltersCollection> createDefault(ArrayList<FiltersCollection> old) {
        ArrayList<FiltersCollection> out;
        if (old == null) {
            out = new ArrayList<>();
        } else {
            out = old;
        }

        if (out.size() > 0 && out.get(0).isSystem()) {
            out.get(0).setName(Core.getString(R.string.s_off));
            out.get(0).systemType = Enums.CollectionType.System.getNumber();
        } else {
            out.add(0, new FiltersCollection(Core.getString(R.string.s_off), Enums.CollectionType.System.getNumber()));
        }

        return out;
    }

    /**
     * Switches filters off by selecting position 0, or back on by restoring LAST_INDEX, then sends
     * the result.
     */
    public void onOffOrderFilters() {
        setCurrentIndex(isUse() ? 0 : getLastCurrentIndex());
        sendCurrentCollection();
    }

    @Override
    public void showCollection(Activity act, int idx, boolean isNew) {
        // Position 0 and out-of-range positions are ignored, so the System entry never opens in
        // the editor.
        if (idx > 0 && idx < collections.size()) {
            FilterAct.show(act, idx, isNew);
        }
    }

    @Override
    public void addCollection(Activity act) {
        // The new empty-named collection is appended first, so its position (size-1) can be passed
        // to the editor.
        collections.add(new FiltersCollection(""));
        showCollection(act, collections.size() - 1, true);
    }

    @Override
    protected void sendCurrentCollection() {
        // When filters are off, not visible, or the current collection is null, an empty list is
        // sent.
        if (isUse() && isVisibleCollection()) {
            FiltersCollection collection = getCurrentCollection();
            Network.getInstance().sendOrderFilters((collection != null) ? collection.list : new ArrayList<BaseParam>());
        } else {
            Network.getInstance().sendOrderFilters(new ArrayList<BaseParam>());
        }
    }

    @Override
    public void load() {
        try {
            InputStream xml;
            try {
                // When the file does not exist yet, load returns at once, keeping the current
                // collections and sending nothing.
                xml = Core.getApplication().openFileInput("OrderFilter1.dat");
            } catch (FileNotFoundException e) {
                return;
            }
            Document doc = null;
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db;
            try {
                db = dbf.newDocumentBuilder();
                // The file text is passed through Utils.XorString before it is parsed as XML.
                String output = Utils.XorString(Utils.convertStreamToString(xml), "");
                InputStream readerInput = new ByteArrayInputStream(output.getBytes());

                try {
                    doc = db.parse(readerInput);
                } finally {
                    readerInput.close();
                }
            } finally {
                xml.close();
            }

            if (doc != null) {
                ArrayList<FiltersCollection> localFiltersStorage = new ArrayList<>();

                Element root = doc.getDocumentElement();
                // The expected layout is filters, then filter (name, systemType), then item (use,
                // type), then value (v). An unparsable systemType or type becomes 0.
                NodeList listFilters = root.getElementsByTagName("filter");
                for (int i = 0; i < listFilters.getLength(); i++) {
                    Element item = (Element) listFilters.item(i);
                    String name = item.getAttribute("name");
                    FiltersCollection value = new FiltersCollection(name);

                    String type = item.getAttribute("systemType");
                    value.systemType = Utils.str2Int(type, 0);

                    NodeList elementList = item.getElementsByTagName("item");
                    for (int j = 0; j < elementList.getLength(); j++) {
                        Element elementItem = (Element) elementList.item(j);
                        boolean useValue = Boolean.parseBoolean(elementItem.getAttribute("use"));
                        String typeAndValue = elementItem.getAttribute("type");
                        int intTypeValue = Utils.str2Int(typeAndValue, 0);

                        ArrayList<String> stringArrayList = new ArrayList<>();
                        NodeList nodeListValue = elementItem.getElementsByTagName("value");
                        for (int k = 0; k < nodeListValue.getLength(); k++) {
                            Element node = (Element) nodeListValue.item(k);
                            stringArrayList.add(node.getAttribute("v"));
                        }

                        // getByType adds a parameter for a type the collection lacks, so every
                        // saved item type is kept even when the enum does not list it.
                        value.getByType(intTypeValue).use = useValue;
                        value.getByType(intTypeValue).values = new ArrayList<>(stringArrayList);
                    }
                    localFiltersStorage.add(value);
                }

                // Only a parsed document replaces collections, and it always goes through
                // createDefault so position 0 is the System entry.
                collections = createDefault(localFiltersStorage);
            }
        } catch (FileNotFoundException e) {
        } catch (Exception e) {
            Logger.error(e);
        }

        // This also runs after a parse error, sending whatever collections held before.
        if (isUse()) sendCurrentCollection();
    }

    @Override
    public void save() {
        try {
            // Writes the same layout that load reads and rewrites the whole file on every call.
            // Names are escaped with Utils.textToXml, while value strings are written as they are.
            StringBuilder data = new StringBuilder();

            data.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>")
                    .append("<filters>");

            for (FiltersCollection collection : collections) {
                data.append("<filter name=\"")
                        .append(Utils.textToXml(collection.getName()))
                        .append("\"")
                        .append(" systemType=\"").append(collection.systemType)
                        .append("\" >");
                for (BaseParam param : collection.list) {
                    data.append("<item use=\"")
                            .append(param.use)
                            .append("\" ")
                            .append(" type=\"")
                            .append(param.type)
                            .append("\" >");

                    for (String i : param.values) {
                        data.append("<value v=\"")
                                .append(i)
                                .append("\"></value>");
                    }

                    data.append("</item>");
                }

                data.append("</filter>");
            }

            data.append("</filters>");
            Utils.saveDatFile(Core.getApplication(), "OrderFilter1.dat", data);

        } catch (Exception e) {
            Logger.error(e);
        }

    }

    @Override
    public ArrayList<TMDriverClasses.ListItem> getValuesForSettings(int type, ArrayList<String> selectedItems) {
        OrderFiltersEnum orderFiltersEnum = OrderFiltersEnum.value(type);
        ArrayList<TMDriverClasses.ListItem> listItems = new ArrayList<>();
        try {
            switch (orderFiltersEnum) {
                case DestParks:
                case SourceParks: {
                    if (Core.getParkingList() != null) {
                        boolean checked = selectedItems != null && !selectedItems.isEmpty() && selectedItems.indexOf(String.valueOf(0)) > -1;
                        listItems.add(new TMDriverClasses.ListItem(0, Core.getString(R.string.s_no_parks), checked));
                        List<ParkingItem> list = Core.getParkingList();
                        for (int i = 0; i < list.size(); i++) {
                            checked = selectedItems != null && !selectedItems.isEmpty() && selectedItems.indexOf(String.valueOf(list.get(i).id)) > -1;
                            listItems.add(new TMDriverClasses.ListItem(list.get(i).id, list.get(i).name, checked));
                        }
                    }
                    break;
                }
                case DestZones:
                case SourceZones: {
                    if (Core.getTMService() != null && Core.getTMService().getZonesStorage() != null && Core.getTMService().getZonesStorage().getZones() != null) {
                        boolean checked = selectedItems != null && !selectedItems.isEmpty() && selectedItems.indexOf(String.valueOf(0)) > -1;
                        listItems.add(new TMDriverClasses.ListItem(0, Core.getString(R.string.s_no_zone), checked));
                        for (Zone zone : Core.getTMService().getZonesStorage().getZones()) {
                            checked = selectedItems != null && !selectedItems.isEmpty() && selectedItems.indexOf(String.valueOf(zone.id)) > -1;
                            listItems.add(new TMDriverClasses.ListItem(zone.id, zone.name, checked));
                        }
                    }
                    break;
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        return listItems;
    }

}
