/*
 * Keeps the driver's collections of order-distribution parameters, saves them as XML in the data
 * file Distribs1.dat, and reports the selected collection to the server through Network. Slot 0 is
 * the system "off" entry and slot 1 the system default entry, both rebuilt by createDefault. Later
 * slots hold user collections and the Default-type collections given to
 * setDefaultDistribCollections, and they are listed only while allowed parameters exist. The
 * selected slot is kept in Preferences together with the login it belongs to. setCurrentIndex
 * notifies updateListener, and the click handlers and switchDistrib then call
 * sendCurrentCollection to push the new state.
 */
package ru.zenrenix.www.Storage.Distrib;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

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
import ru.zenrenix.www.misc.CityCountryOrderEnum;
import ru.zenrenix.www.misc.Enums;
import ru.zenrenix.www.misc.ParkingItem;
import ru.zenrenix.www.misc.TMDriverClasses;
import ru.zenrenix.www.ui.DistribOrdersParamsAct;
import ru.zenrenix.www.utils.Logger;
import ru.zenrenix.www.utils.Utils;

public class DistribOrdersParamsStorage extends BaseCollectionStorage<DistribCollection>{
    protected static volatile DistribOrdersParamsStorage instance;

    /**
     * Creates the shared instance on first use; the field is volatile, so a thread that reads it
     * sees a fully assigned object.
     */
    public static DistribOrdersParamsStorage getInstance() {
        if (instance == null) {
            synchronized (DistribOrdersParamsStorage.class) {
                instance = new DistribOrdersParamsStorage();
            }
        }
        return instance;
    }


    /**
     * Preference keys: the login that owns the stored index, the current index, the last index
     * above 0 (used to switch distribution back on), and the version of the applied default
     * collections.
     */
    private final String LOGIN = "loginDriverSetAutoDistrib";
    private final String INDEX = "indexDistribOrdersParams";
    private final String LAST_INDEX = "lastIndexDistribOrdersParams";
    private final String DEFAULT_VERSION = "defaultDistribCollectionsVersion";

    /**
     * When false, getListItems leaves out the "off" entry at slot 0. The setter tells the listener
     * whether any choice is still possible.
     */
    private boolean canTurnOffDistrib = true;
    public boolean isCanTurnOffDistrib() {
        return canTurnOffDistrib;
    }
    public void setCanTurnOffDistrib(boolean canTurnOffDistrib) {
        this.canTurnOffDistrib = canTurnOffDistrib;
        if(updateListener!= null){
            updateListener.changeVisible(isCanSetDistrib());
        }
    }
    /**
     * Choosing is possible if switching off is allowed or if allowed parameters let the extra
     * collections show.
     */
    public boolean isCanSetDistrib() {
        return canTurnOffDistrib || isVisibleCollection();
    }

    /**
     * A stored index that belongs to another login is reset to 1 first, so one driver's choice
     * never carries over to another. The stored value is returned only if it is a valid slot;
     * otherwise 1 is written back and returned. For example, a stored 5 with 3 collections gives
     * 1. A stored 0 is accepted, and while isCanSetDistrib is false the result is always 1.
     */
    @Override
    protected int getCurrentIndex() {
        if(!Preferences.getString(LOGIN, "").equals(Preferences.getLogin()))
            setCurrentIndex(1);

        if(isCanSetDistrib()){
            int index = Preferences.getInt(INDEX, 1);
            if(index > -1 && this.collections != null &&
                    index < this.collections.size())
                return index;
            else
                Preferences.setValue(INDEX, 1);
        }

        return 1;
    }

    /**
     * A value that is 0 or outside the list is stored as 0, which is off; for example, 7 with 4
     * collections becomes 0. A valid slot above 0 is also kept as the last index so switchDistrib
     * can restore it. The login is saved with the index so getCurrentIndex can detect a change of
     * driver.
     */
    @Override
    public void setCurrentIndex(int index) {
        if(index > 0 && index < collections.size()){
            Preferences.setValue(LAST_INDEX, index);
        }else{
            index = 0;
        }

        Preferences.setValue(LOGIN, Preferences.getLogin());
        Preferences.setValue(INDEX, index);
        if(updateListener!= null){
            updateListener.changeUse(isUse(), isUseDefault());
        }
    }

    /**
     * Returns 0 when no last index has been stored.
     */
    private static int getLastCurrentIndex(){
        return Preferences.getInt(getInstance().LAST_INDEX, 0);
    }

    /**
     * True for slot 0 or for a valid slot past the default entry; the default slot 1 gives false.
     */
    private boolean isUseDriverDistribOrdersParams(){
        int currentIndex = getCurrentIndex();
        return currentIndex == 0 || ( currentIndex > 1 && this.collections != null
                && currentIndex < this.collections.size());
    }

    /**
     * Returns -1 until setDefaultDistribCollections stores a version.
     */
    public static int getDefaultDistribCollectionsVersion() {
        return Preferences.getInt(getInstance().DEFAULT_VERSION, -1);
    }

    private static void setDefaultDistribCollectionsVersion(int ver) {
        Preferences.setValue(getInstance().DEFAULT_VERSION, ver);
    }

    /**
     * Shows the "off" entry only when canTurnOffDistrib is set, always shows the default entry,
     * and shows later slots only when isVisibleCollection is true. Each item id is its slot, so
     * the click handler can pass it to setCurrentIndex and then send the new choice.
     */
    public ArrayList<TMDriverClasses.ListItem> getListItems(final Context context) {
        ArrayList<TMDriverClasses.ListItem> list = new ArrayList<>();
        int currentIndex = getCurrentIndex();
        for (int i = 0; i < collections.size(); i++) {
            if((i == 0 && canTurnOffDistrib) || i == 1 || (i > 1 && isVisibleCollection())) {
                DistribCollection collection = collections.get(i);
                final TMDriverClasses.ListItem listItem =
                        new TMDriverClasses.ListItem(i, collection.getName());
                listItem.icon = collection.isSystem() ? R.drawable.ic_distrib : R.drawable.ic_my_distrib;
                listItem.checked = i == currentIndex;

                // The collection type, taken from systemType, sets the highlight, the description
                // text and the tag.
                Enums.CollectionType type = Enums.CollectionType.value(collection.systemType);
                listItem.highlighted =  type.isDefault();
                listItem.description = type.toString();
                listItem.tag = type;
                listItem.listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCurrentIndex(listItem.id);
                        sendCurrentCollection();
                    }
                };
                list.add(listItem);
            }
        }

        // The header has id -1 and is added only when at least one entry was listed.
        if (list.size() > 0) {
            list.add(0, new TMDriverClasses.ListItem(-1, context.getString(R.string.distrib), false));
        }

        return list;
    }

    @Override
    public ArrayList<TMDriverClasses.ListItem> getUserList(){
        ArrayList<TMDriverClasses.ListItem> list = new ArrayList<>();
        for (int i = 0; i < collections.size(); i++) {
            DistribCollection collection = collections.get(i);
            if(!collection.isSystem() && !collection.isDefault()) {
                TMDriverClasses.ListItem listItem =
                        new TMDriverClasses.ListItem(i, collection.getName(), R.drawable.ic_my_distrib);
                listItem.tag = Enums.CollectionType.value(collection.systemType);
                list.add(listItem);
            }
        }
        return list;
    }

    /**
     * Replaces all Default-type collections with the given list, appended at the end, while
     * keeping the selection. If the selected collection is Default-type, its name is remembered
     * and looked up again after the swap; if it is not found, the selection falls back to 0. If
     * the selected collection is of another type, its index moves down by the number of
     * Default-type collections removed before it. For example, index 4 with Default entries at 2
     * and 3 becomes index 2. Finally the version is stored, then the data is saved and sent.
     */
    public void setDefaultDistribCollections(ArrayList<DistribCollection> checked, int ver){
        String activeName = null;
        if(isUse() && isUseDriverDistribOrdersParams()) {
            DistribCollection collection = getCurrentCollection();
            if(collection != null) {
                if(collection.systemType == Enums.CollectionType.Default.getNumber()){
                    activeName = collection.getName();
                }else {
                    int currentIndex = getCurrentIndex();
                    int countRemove = 0;
                    for (int i = 0; i< currentIndex; i++) {
                        if(collections.get(i).systemType == Enums.CollectionType.Default.getNumber())
                            countRemove ++;
                    }
                    if(countRemove > 0)
                        setCurrentIndex(currentIndex-countRemove);
                }
            }
        }
        for (int i = 0; i < collections.size(); i++) {
            if(collections.get(i).systemType == Enums.CollectionType.Default.getNumber()) {
                collections.remove(i);
                // Stepping back re-checks the element that moved into position i after the
                // removal.
                i--;
            }
        }

        collections.addAll(checked);
        if(activeName != null && activeName.length() > 0){
            // Stays on off unless a Default collection with the same name is found.
            setCurrentIndex(0);
            for (int i = 0; i< collections.size(); i++) {
                DistribCollection collection = collections.get(i);
                if(collection.systemType == Enums.CollectionType.Default.getNumber()
                        && collection.getName().equals(activeName)){
                    setCurrentIndex(i);
                    break;
                }
            }
        }
        setDefaultDistribCollectionsVersion(ver);
        this.saveAndSend();
    }

    @Override
    protected void checkExist() {
        BaseParam allowedSourceAddressRadius = getAllowedParamByType(
                DistribOrdersParamsEnum.SourceAddressRadius.getNumber());
        BaseParam allowedSourceTimeLimit = getAllowedParamByType(
                DistribOrdersParamsEnum.SourceTimeLimit.getNumber());
        for (DistribCollection collection : collections) {
            if(!collection.isSystem() && collection.list.size() > 0){
                collection.getByType(DistribOrdersParamsEnum.SourceAddressRadius.getNumber())
                        .setAllowedValue(allowedSourceAddressRadius);
                collection.getByType(DistribOrdersParamsEnum.SourceTimeLimit.getNumber())
                        .setAllowedValue(allowedSourceTimeLimit);
            }
        }
    }

    @Override
    protected void sortAllowed() {

    }


    @Override
    public boolean isUseDefault() {
        return getCurrentIndex() == 1;
    }

    @Override
    public boolean isVisibleCollection() {
        // The extra collections show only when the allowed array has entries.
        return allowedArray != null && allowedArray.length > 0;
    }

    @Override
    protected ArrayList<DistribCollection> createDefault(ArrayList<DistribCollection> collections) {
        collections = collections != null ? collections : new ArrayList<DistribCollection>();

        for (int i = 0; i < 2; i++) {
            int name = R.string.s_default;
            if(i == 0){
                name = R.string.s_off;
            }
            if(collections.size() > i && collections.get(i).isSystem()){
                collections.get(i).setSystemStateAndName(Core.getString(name));
            }else {
                collections.add(i, new DistribCollection(name, Enums.CollectionType.System));
            }
        }

        return collections;
    }

    /**
     * Acts only when the requested state differs from the current one.
     */
    public void switchDistrib(boolean value){
        if(value != isUse()){
            switchDistrib();
        }
    }

    public void switchDistrib(){
        // When on, this selects 0 to switch off. When off, it restores the last index if extra
        // collections are visible, and otherwise picks the default slot 1.
        setCurrentIndex((isUse()?0:(isVisibleCollection()?getLastCurrentIndex():1)));
        sendCurrentCollection();
    }

    public void showCollections(){
    }


    @Override
    public void showCollection(final Activity activity, final int index, boolean prev) {
        if(index <= 0)
            return;

        DistribOrdersParamsAct.show(activity, index, prev);
    }

    @Override
    public void addCollection(Activity activity) {
        collections.add(new DistribCollection(""));
        showCollection(activity, collections.size() -1, true);
    }

    @Override
    protected void sendCurrentCollection() {
        Network.getInstance().sendUseDistribOrdersParams(isCanSetDistrib() && isUse(),
                isUseDriverDistribOrdersParams());
        if( (isCanSetDistrib() && isUse()) || isUseDriverDistribOrdersParams() ) {
            DistribCollection collection = getCurrentCollection();
            Network.getInstance().sendDistribOrdersParams(
                    collection != null ? collection.getList(): new ArrayList<BaseParam>());
        }else {
            Network.getInstance().sendDistribOrdersParams(new ArrayList<BaseParam>());
        }
    }

    @Override
    public void load() {
        try {
            Document document;
            try{
                document  = Utils.loadDatFile(Core.getApplication(), "Distribs1.dat");
            }catch (FileNotFoundException e){
                return;
            }

            if(document != null) {
                // Only "distrib" elements are searched, so the name of the root element does not
                // matter.
                NodeList distribsList = document.getDocumentElement().getElementsByTagName("distrib");


                ArrayList<DistribCollection> collections = new ArrayList<>();
                for (int i = 0; i < distribsList.getLength(); i++) {
                    Element distribElement = (Element) distribsList.item(i);
                    String name = distribElement.getAttribute("name");
                    DistribCollection collection = new DistribCollection(name);

                    // A missing or unreadable type or systemType value is read as 0.
                    collection.systemType = Utils.str2Int(distribElement.getAttribute("systemType"), 0);

                    NodeList paramsList = distribElement.getElementsByTagName("item");
                    for (int j = 0; j < paramsList.getLength(); j++) {
                        Element paramElement = (Element)paramsList.item(j);
                        boolean use = Boolean.parseBoolean(paramElement.getAttribute("use"));
                        int paramType = Utils.str2Int(paramElement.getAttribute("type"), 0);
                        ArrayList<String> values = new ArrayList<>();
                        NodeList valuesList = paramElement.getElementsByTagName("value");
                        for (int k = 0; k < valuesList.getLength(); k++) {
                            values. add(((Element)valuesList.item(k)).getAttribute("v"));
                        }
                        // Replaces the parameter of that type with the flag and a copy of the
                        // values read from the file.
                        collection.getByType(paramType).use = use;
                        collection.getByType(paramType).values = new ArrayList<>(values);
                    }

                    collections.add(collection);
                }
                this.collections = createDefault(collections);
            }
        } catch (Exception e) {
            Logger.error(e);
        }

        if(getCurrentIndex() >= 0) {
            sendCurrentCollection();
        }
    }

    @Override
    public void save() {
        try {
            StringBuilder xml = new StringBuilder();

            xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
            xml.append("<").append("distirbs").append(">");

            for (DistribCollection collection : collections) {
                xml.append("<").append("distrib").append(" ").append("name=\"")
                        .append(Utils.textToXml(collection.getName())).append("\"");

                xml.append(" ").append("systemType").append("=\"").append(collection.systemType).append("\" >");
                if(collection.systemType != Enums.CollectionType.System.getNumber()) {
                    for (BaseParam baseParam : collection.list) {
                        if(baseParam.use || baseParam.values.size() > 0){
                            xml.append("<").append("item").append(" ").append("use=\"").append(baseParam.use).append("\" ")
                                    .append("type=\"").append(baseParam.type).append("\" >");
                            for (String value : baseParam.values) {
                                xml.append("<").append("value").append(" ").append("v=\"")
                                        .append(Utils.textToXml(value)).append("\"").append(" />");
                            }
                            xml.append("</").append("item").append(">");
                        }

                    }
                }
                xml.append("</").append("distrib").append(">");
            }
            xml.append("</").append("distirbs").append(">");

            Utils.saveDatFile(Core.getApplication(), "Distribs1.dat", xml);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @Override
    public ArrayList<TMDriverClasses.ListItem> getValuesForSettings(int type,
                                               final ArrayList<String> checkedArray) {
        DistribOrdersParamsEnum paramsEnum = DistribOrdersParamsEnum.value(type);
        ArrayList<TMDriverClasses.ListItem> items = new ArrayList<>();
        try {
            switch (paramsEnum) {
                case MarketOrderClass:
                    items.add(new TMDriverClasses.ListItem(MarketOrderClassEnum.Economy.getNumber(),
                            Core.getString(R.string.distrib_market_order_class_economy),
                            checkedValueInList(checkedArray, MarketOrderClassEnum.Economy.getNumber())
                    ));

                    items.add(new TMDriverClasses.ListItem(MarketOrderClassEnum.Comfort.getNumber(),
                            Core.getString(R.string.distrib_market_order_class_comfort),
                            checkedValueInList(checkedArray, MarketOrderClassEnum.Comfort.getNumber())
                    ));

                    items.add(new TMDriverClasses.ListItem(MarketOrderClassEnum.Business.getNumber(),
                            Core.getString(R.string.distrib_market_order_class_business),
                            checkedValueInList(checkedArray, MarketOrderClassEnum.Business.getNumber())
                    ));
                    break;
                case CityCountryOrders:
                    items.add(new TMDriverClasses.ListItem(CityCountryOrderEnum.City.getNumber(),
                            CityCountryOrderEnum.City.toString(), checkedValueInList(checkedArray, CityCountryOrderEnum.City.getNumber())));
                    items.add(new TMDriverClasses.ListItem(CityCountryOrderEnum.Country.getNumber(),
                            CityCountryOrderEnum.Country.toString(), checkedValueInList(checkedArray, CityCountryOrderEnum.Country.getNumber())));
                    break;
                case SourceParks:
                case DestParks:
                    if(Core.getParkingList() != null) {
                        boolean nullParkingValueChecked = checkedArray != null && !checkedArray.isEmpty() && checkedArray.indexOf(String.valueOf(0)) > -1;
                        items.add(new TMDriverClasses.ListItem(0, Core.getString(R.string.s_no_parks), nullParkingValueChecked));

                        List<ParkingItem> parks = Core.getParkingList();

                        for (int i = 0; i < parks.size(); i++) {
                            boolean parkMatched = checkedArray != null && !checkedArray.isEmpty() && checkedArray.indexOf(String.valueOf(parks.get(i).id)) > -1;
                            items.add(new TMDriverClasses.ListItem(parks.get(i).id, parks.get(i).name, parkMatched));
                        }
                    }
                    break;
                case DestZones:
                case SourceZones:
                    if(Core.getTMService() != null && Core.getTMService().getZonesStorage() != null && Core.getTMService().getZonesStorage().getZones() != null) {
                        boolean nullZoneChecked = checkedArray != null && !checkedArray.isEmpty() && checkedArray.indexOf(String.valueOf(0)) > -1;
                        items.add(new TMDriverClasses.ListItem(0, Core.getString(R.string.s_no_zone), nullZoneChecked));

                        for (Zone zone : Core.getTMService().getZonesStorage().getZones()) {
                            boolean zoneMatched = checkedArray != null && !checkedArray.isEmpty() && checkedArray.indexOf(String.valueOf(zone.id)) > -1;
                            items.add(new TMDriverClasses.ListItem(zone.id, zone.name, zoneMatched));
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        return items;
    }

    /**
     * A null or empty list means nothing is checked.
     */
    private boolean checkedValueInList(ArrayList<String> checkedArray, int classNumber) {
        return checkedArray != null && !checkedArray.isEmpty() && checkedArray.indexOf(String.valueOf(classNumber)) > -1;
    }
}
