/*
 * Keeps one shared copy of the attribute descriptions and the car's attribute values, loaded from
 * a file when the instance is built. Three network streams, observed on the main thread, replace
 * the descriptions with their version, replace the car values, and set the before-shift flag. Each
 * change is written back to the file. Changes to descriptions or values rebuild
 * carAttributesSubject. getAttributeById merges a description with the car's value converted to
 * text, while setDriverAttribute converts text back into a stored value.
 */
package ru.zenrenix.www.Storage.Attributes;

import java.io.Serializable;
import java.util.List;

import dagger.hilt.android.EntryPointAccessors;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;
import ru.zenrenix.www.Network.Network;
import ru.zenrenix.www.TMDriverApplication;
import ru.zenrenix.www.core.data.network.NetworkProvider;
import ru.zenrenix.www.core.data.network.attribute.AttributeEnumResponse;
import ru.zenrenix.www.core.data.network.attribute.AttributeResponse;
import ru.zenrenix.www.misc.Enums;
import ru.zenrenix.www.utils.Logger;
import ru.zenrenix.www.utils.Utils;

/**
 * Attribute descriptions from the server plus the attribute values of the driver's car and the
 * crew group's "attributes before the shift" setting, as the network receives them; all are kept
 * in a file so they survive a restart.
 */
public class AttributesStorage {

    /**
     * Every save overwrites this file with the whole state, and load reads it back in the
     * constructor.
     */
    private static final String FILE_NAME = "Attributes.dat";

    /**
     * volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    protected static volatile AttributesStorage instance;

    /**
     * The first call builds the instance, which reads the file and subscribes to the network;
     * later calls return the same object.
     */
    public static AttributesStorage getInstance() {
        if (instance == null) {
            synchronized (AttributesStorage.class) {
                if (instance == null) {
                    instance = new AttributesStorage();
                }
            }
        }
        return instance;
    }

    private Attributes attributes = new Attributes();
    private GlobalAttributes remoteCarAttributesValues = new GlobalAttributes();
    /**
     * -1 until the first description list arrives, and again after clearAttributes.
     */
    private int version = -1;
    private boolean showAttributesBeforeShift = false;

    /**
     * The car attributes with their current values; a new value is emitted on every change.
     */
    public final BehaviorSubject<Attributes> carAttributesSubject = BehaviorSubject.create();

    /**
     * Holds the three subscriptions made in the constructor.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private AttributesStorage() {
        // The file is read before subscribing, so network updates are applied on top of the stored
        // state.
        load();
        disposables.add(Network.getInstance().getCarAttributesNetwork().observeCarAttributes()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setRemoteCarAttributesValues, e -> Logger.error(e)));
        disposables.add(Network.getInstance().getCarAttributesNetwork().observeAttributesBeforeShift()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(settings -> setShowAttributesBeforeShift(settings.getNeedShowAttributeAfterOnline()),
                        e -> Logger.error(e)));
        // The attribute network comes from a Hilt entry point on the application, unlike the
        // car-attribute streams, which come from Network.
        disposables.add(EntryPointAccessors.fromApplication(TMDriverApplication.getInstance(), NetworkProvider.class)
                .getAttributeNetwork().observeAttributes()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> setAttributes(toAttributes(response.getAttributes()), response.getVersion()),
                        e -> Logger.error(e)));
    }

    public int getVersion() {
        return version;
    }

    public boolean getShowAttributesBeforeShift() {
        return showAttributesBeforeShift;
    }

    private void setShowAttributesBeforeShift(boolean showAttributesBeforeShift) {
        this.showAttributesBeforeShift = showAttributesBeforeShift;
        save();
    }

    /**
     * A new list of descriptions replaces the old one, keeps the car values and is saved.
     */
    private void setAttributes(Attributes attributes, int version) {
        // A null list becomes empty; the version is stored exactly as sent.
        this.attributes = attributes != null ? attributes : new Attributes();
        this.version = version;
        save();
        // The subject is rebuilt because new descriptions can change which car values resolve and
        // which are hidden.
        updateCarAttributesSubject();
    }

    public GlobalAttributes getRemoteCarAttributesValues() {
        return remoteCarAttributesValues;
    }

    private void setRemoteCarAttributesValues(GlobalAttributes values) {
        // A null list becomes empty, so later loops need no null checks.
        remoteCarAttributesValues = values != null ? values : new GlobalAttributes();
        save();
        updateCarAttributesSubject();
    }

    /**
     * Returns the stored description with the car's value, or null for an unknown id.
     */
    public Attribute getAttributeById(int id) {
        // Linear search; with duplicate ids the first description wins.
        for (Attribute attribute : attributes) {
            if (attribute.id == id) {
                GlobalAttribute value = getRemoteValue(id);
                // Returns a copy, so the stored description keeps its own curValue. Example: a
                // Bool attribute whose car value is true gets "true".
                return attribute.copy(value != null ? toStringValue(attribute, value) : attribute.curValue);
            }
        }
        return null;
    }

    /**
     * Keeps the current value the driver set for one attribute as the car's value.
     */
    public void setDriverAttribute(Attribute attribute) {
        // A null attribute is ignored.
        if (attribute == null) return;
        GlobalAttribute value = getRemoteValue(attribute.id);
        // A value the car lacks is created visible and appended, so updateCarAttributesSubject
        // will list it.
        if (value == null) {
            value = new GlobalAttribute();
            value.setId(attribute.id);
            value.setVisible(true);
            remoteCarAttributesValues.add(value);
        }
        // A null current value is treated as empty text.
        String curValue = attribute.curValue != null ? attribute.curValue : "";
        switch (Enums.AttrValueTypeEnum.value(attribute.valueType)) {
            case Bool:
                // Only the exact text "true" sets true; "True" or an empty value stores false.
                value.setBoolValue(curValue.equals("true"));
                break;
            case Str:
                value.setStrValue(curValue);
                break;
            case Enum:
                // The stored index is the attr index of the last entry whose text equals curValue;
                // with no match it stays 0.
                int index = 0;
                for (AttributeField field : attribute.typeEnumValues) {
                    if (field.getStrValue().equals(curValue)) index = field.getAttrIndex();
                }
                value.setFloatValue(index);
                value.setDoubleValue(index);
                break;
            case Date:
            case DateTime:
                // The text holds epoch milliseconds and is stored as seconds, e.g. "1500000"
                // becomes 1500.0. Empty or unparsable text gives 0.
                double seconds = curValue.isEmpty() ? 0 : Utils.str2Double(curValue, 0) / 1000;
                value.setFloatValue((float) seconds);
                value.setDoubleValue(seconds);
                break;
            default:
                // Empty or unparsable text stores 0 in both number fields.
                double number = curValue.isEmpty() ? 0 : Utils.str2Double(curValue, 0);
                value.setFloatValue((float) number);
                value.setDoubleValue(number);
                break;
        }
        // Only saves; carAttributesSubject shows the change after the next
        // updateCarAttributesSubject call.
        save();
    }

    /**
     * Emits the attributes that the car has values for, each with its current value.
     */
    public void updateCarAttributesSubject() {
        // Order follows the car values list. Values marked invisible, values with no description,
        // and hidden descriptions are left out.
        Attributes carAttributes = new Attributes();
        for (GlobalAttribute value : remoteCarAttributesValues) {
            if (!value.isVisible()) continue;
            Attribute attribute = getAttributeById(value.getId());
            if (attribute != null && !attribute.isHidden) {
                carAttributes.add(attribute);
            }
        }
        carAttributesSubject.onNext(carAttributes);
    }

    /**
     * Resets everything to the initial state, saves it and emits an empty list directly instead of
     * rebuilding one.
     */
    public void clearAttributes() {
        attributes = new Attributes();
        remoteCarAttributesValues = new GlobalAttributes();
        version = -1;
        showAttributesBeforeShift = false;
        save();
        carAttributesSubject.onNext(new Attributes());
    }

    private GlobalAttribute getRemoteValue(int id) {
        for (GlobalAttribute value : remoteCarAttributesValues) {
            if (value.getId() == id) return value;
        }
        return null;
    }

    /**
     * The value as text in the form the attribute editors use: "true"/"false", a number, an
     * enum entry or epoch milliseconds for dates.
     */
    private String toStringValue(Attribute attribute, GlobalAttribute value) {
        switch (Enums.AttrValueTypeEnum.value(attribute.valueType)) {
            case Bool:
                return String.valueOf(value.getBoolValue());
            case Str:
                return value.getStrValue();
            case Enum:
                // The cast truncates, e.g. a stored 2.0 selects entry 2.
                return attribute.getEnumValue((int) value.getNumberValueCommon());
            case Date:
            case DateTime:
                // Seconds back to milliseconds, e.g. 1500.0 becomes "1500000"; this is the reverse
                // of setDriverAttribute.
                return String.valueOf((long) (value.getNumberValueCommon() * 1000));
            default:
                // Numbers come out in double form, e.g. 3 becomes "3.0".
                return String.valueOf(value.getNumberValueCommon());
        }
    }

    /**
     * The list must not be null; each response becomes a fresh Attribute with no curValue set.
     */
    private static Attributes toAttributes(List<AttributeResponse> list) {
        Attributes attributes = new Attributes();
        for (AttributeResponse response : list) {
            Attribute attribute = new Attribute();
            attribute.id = response.getId();
            attribute.name = response.getName();
            attribute.sum = response.getSum();
            attribute.percent = response.getPercent();
            attribute.shortName = response.getShortName();
            attribute.rgbColor = response.getShortNameColor();
            attribute.isGlobal = response.isGlobal();
            attribute.isHidden = response.isHidden();
            // The type is stored as its enum number.
            attribute.valueType = toValueType(response).getNumber();
            attribute.typeNumFracLen = response.getTypeNumberFractionLength();
            attribute.typeNumIncrement = response.getTypeNumberStep();
            attribute.typeNumMinValue = response.getTypeNumberMinValue();
            attribute.typeNumMaxValue = response.getTypeNumberMaxValue();
            attribute.typeNumListValues.addAll(response.getTypeNumberList());
            attribute.typeStrMaxLen = response.getTypeStringMaxLength();
            for (AttributeEnumResponse item : response.getTypeEnumList()) {
                attribute.typeEnumValues.add(new AttributeField(item.getValue(), item.getName(), item.getSum(), item.getPercent()));
            }
            attribute.isDateTime = toValueType(response) == Enums.AttrValueTypeEnum.DateTime;
            attribute.isShowSeconds = response.getTypeDateTimeIsShowSeconds();
            attributes.add(attribute);
        }
        return attributes;
    }

    /**
     * Any type not listed, including an unknown one, maps to Bool.
     */
    private static Enums.AttrValueTypeEnum toValueType(AttributeResponse response) {
        switch (response.getType()) {
            case NUMBER: return Enums.AttrValueTypeEnum.Num;
            case NUMBER_LIST: return Enums.AttrValueTypeEnum.NumList;
            case STRING: return Enums.AttrValueTypeEnum.Str;
            case ENUM: return Enums.AttrValueTypeEnum.Enum;
            case DATE_TIME: return Enums.AttrValueTypeEnum.DateTime;
            case DATE: return Enums.AttrValueTypeEnum.Date;
            default: return Enums.AttrValueTypeEnum.Bool;
        }
    }

    /**
     * When there is no file, the structure is null and the field initializers stay in place. Any
     * failure, including a failed cast, is logged and leaves the current fields as they are.
     */
    private void load() {
        try {
            Structure structure = (Structure) Utils.loadFileBySerializable(FILE_NAME);
            if (structure != null) {
                attributes = structure.attributes != null ? structure.attributes : new Attributes();
                remoteCarAttributesValues = structure.values != null ? structure.values : new GlobalAttributes();
                version = structure.version;
                showAttributesBeforeShift = structure.showAttributesBeforeShift;
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Writes the whole state each time. Saves triggered from the network subscriptions run on the
     * main thread.
     */
    private void save() {
        Structure structure = new Structure();
        structure.attributes = attributes;
        structure.values = remoteCarAttributesValues;
        structure.version = version;
        structure.showAttributesBeforeShift = showAttributesBeforeShift;
        Utils.saveFileBySerializable(FILE_NAME, structure);
    }

    /**
     * Serializable form of the storage used for the attributes file.
     */
    private static class Structure implements Serializable {
        /**
         * May come back null from an old file; load replaces null with an empty list.
         */
        Attributes attributes;
        GlobalAttributes values;
        /**
         * Restored as is, so a file saved before any descriptions arrived brings back -1.
         */
        int version;
        boolean showAttributesBeforeShift;
    }
}
