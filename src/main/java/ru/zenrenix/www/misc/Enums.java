/*
 * Groups the legacy enumerations whose numbers are exchanged with the server and written to saved
 * files. Most follow one pattern: a fixed number for each constant, getNumber to write it, and a
 * static lookup to read it back. The lookup scans values() and returns a fallback constant for an
 * unknown number instead of throwing. The remaining methods are named checks of one constant or a
 * few.
 */
package ru.zenrenix.www.misc;

import ru.zenrenix.www.utils.Utils;

/**
 * The enumerations of the legacy model. The numbers are the values that go over the wire and into
 * the saved files.
 */
public class Enums {

    /**
     * State of the driver's current order.
     */
    public enum OrderState {
        None(0),
        NewOrder(1),
        Confirmed(2),
        Accepted(3),
        AtPlace(4),
        Inside(5),
        Border(6);

        private final int number;

        OrderState(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }

        /**
         * Unknown numbers such as 7 or -1 read as None, so the order is treated as absent.
         */
        public static OrderState value(int number) {
            for (OrderState item : values()) {
                if (item.number == number) return item;
            }
            return None;
        }

        public boolean isNone() {
            return this == None;
        }

        public boolean isNewOrder() {
            return this == NewOrder;
        }

        public boolean isConfirmed() {
            return this == Confirmed;
        }

        public boolean isAccepted() {
            return this == Accepted;
        }

        public boolean isConfirmedOrAccepted() {
            return this == Confirmed || this == Accepted;
        }

        public boolean isAtPlace() {
            return this == AtPlace;
        }

        public boolean isInside() {
            return this == Inside;
        }

        public boolean isInsideOrAtPlace() {
            return this == Inside || this == AtPlace;
        }

        public boolean isInsideOrAtPlaceOrAccepted() {
            return this == Inside || this == AtPlace || this == Accepted;
        }

        public boolean isInsideOrBorder() {
            return this == Inside || this == Border;
        }

        public boolean isBorder() {
            return this == Border;
        }

        /**
         * This is true for NewOrder through Inside, the states in which an order is in progress.
         */
        public boolean isNotNoneOrBorder() {
            return this != None && this != Border;
        }

        // The order is not yet taken by the driver
        public boolean isBeforeAccepted() {
            return this == NewOrder || this == Confirmed;
        }

        // States in which the order is kept in the saved file
        public boolean isSaveOrder() {
            // Every state from Confirmed on, Border included, is saved; None and NewOrder are not.
            return this != None && this != NewOrder;
        }

        // States in which the saved order is deleted
        public boolean isDeleteSave() {
            // Defined as the exact opposite of isSaveOrder, so the two can never both be true or
            // both be false.
            return !isSaveOrder();
        }
    }

    /**
     * State of an order as the server reports it.
     */
    public enum GPRSOrderStateEnum {
        None(0),
        UnConfirmed(1),
        Confirmed(2),
        Accepted(3),
        AtPlace(4),
        Inside(5),
        /**
         * Numbers 1..5 name the same stages as in OrderState, but 6 means cancelled by the driver
         * here, while 6 is Border in OrderState. A number cannot be carried from one enum to the
         * other without checking which one it came from.
         */
        CancelledDrv(6);

        private final int number;

        GPRSOrderStateEnum(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }

        /**
         * Unknown numbers read as None, like OrderState.value.
         */
        public static GPRSOrderStateEnum value(int number) {
            for (GPRSOrderStateEnum item : values()) {
                if (item.number == number) return item;
            }
            return None;
        }

        public boolean isNone() {
            return this == None;
        }

        public boolean isInside() {
            return this == Inside;
        }
    }

    /**
     * What an order screen shows.
     */
    public enum OrderViewActEnum {
        None(0),
        CurrentOrder(1),
        InsideOrder(2),
        GetOrder(3),
        InQueueOrder(4),
        TakePreOrder(5),
        MyPreOrder(6),
        OrderHistory(7),
        RequestOrder(8),
        CombinedOrder(9);

        private final int number;

        OrderViewActEnum(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }

        /**
         * Unknown numbers read as None.
         */
        public static OrderViewActEnum value(int number) {
            for (OrderViewActEnum item : values()) {
                if (item.number == number) return item;
            }
            return None;
        }

        /**
         * The special park ids: -3 my prior orders, -4 the queue, -5 requested orders; other ids are
         * orders of a park.
         */
        public static OrderViewActEnum getOrderViewActEnumByParkId(int parkId) {
            // For example, parkId -4 opens the queue; 0, any positive id and unlisted negatives
            // such as -1 all give GetOrder.
            switch (parkId) {
                case -3:
                    return MyPreOrder;
                case -4:
                    return InQueueOrder;
                case -5:
                    return RequestOrder;
                default:
                    return GetOrder;
            }
        }

        public boolean isCurrentOrder() {
            return this == CurrentOrder;
        }

        public boolean isInside() {
            return this == InsideOrder;
        }

        public boolean isGetOrder() {
            return this == GetOrder;
        }

        public boolean isInQueueOrder() {
            return this == InQueueOrder;
        }

        public boolean isTakePreOrder() {
            return this == TakePreOrder;
        }

        public boolean isMyPreOrder() {
            return this == MyPreOrder;
        }
    }

    /**
     * When the driver may change the amount of an order taken from the list.
     */
    public enum AmountModify {
        Always,
        IfZero,
        Never;

        /**
         * Always has no check of its own: a value that is neither IfZero nor Never means the
         * amount may always be changed.
         */
        public boolean isIfZero() {
            return this == IfZero;
        }

        public boolean isNever() {
            return this == Never;
        }
    }

    /**
     * Type of the value of an attribute.
     */
    public enum AttrValueTypeEnum {
        Bool(0),
        Num(1),
        Str(2),
        Enum(3),
        NumList(4),
        Date(5),
        DateTime(6);

        private final int number;

        AttrValueTypeEnum(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }

        // An unknown number reads as Str
        public static AttrValueTypeEnum value(int number) {
            for (AttrValueTypeEnum item : values()) {
                if (item.number == number) return item;
            }
            return Str;
        }

        /**
         * Num and NumList are both read as floating numbers; Date and DateTime together count as
         * dates, while only DateTime has a time part.
         */
        public boolean isFloat() {
            return this == Num || this == NumList;
        }

        public boolean isDate() {
            return this == Date || this == DateTime;
        }

        public boolean isDateTime() {
            return this == DateTime;
        }
    }

    /**
     * Why the dispatcher took the current order away.
     */
    public enum CancelledOrderByDispState {
        /**
         * Numbered from 1, with no lookup by number; only getNumber is provided.
         */
        DispAbortedOrder(1),
        DispFinishedOrder(2),
        DriverRemovedFromOrder(3);

        private final int number;

        CancelledOrderByDispState(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }
    }

    /**
     * Kind of a settings collection (filters, distribution parameters).
     */
    public enum CollectionType {
        User(0),
        System(1),
        Default(2);

        private final int number;

        CollectionType(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }

        public static CollectionType value(int number) {
            for (CollectionType item : values()) {
                if (item.number == number) return item;
            }
            // Unknown numbers read as User, not as Default.
            return User;
        }

        public boolean isDefault() {
            return this == Default;
        }
    }

    /**
     * State of the fiscal operation of an order.
     */
    public enum FiscalOperationStatusEnum {
        None(0),
        Waiting(1),
        Success(2),
        Error(3);

        private final int number;

        FiscalOperationStatusEnum(int number) {
            this.number = number;
        }

        /**
         * Only Success counts as completed; while the operation is Waiting or None, both
         * isCompleted and isError are false.
         */
        public boolean isCompleted() {
            return this == Success;
        }

        public boolean isError() {
            return this == Error;
        }

        public int getNumber() {
            return number;
        }

        public static FiscalOperationStatusEnum value(int number) {
            for (FiscalOperationStatusEnum item : values()) {
                if (item.number == number) return item;
            }
            return None;
        }
    }

    /**
     * Card reader apps (mPOS), numbered from 1 as in the chooser.
     */
    public enum MPosReaderEnum {
        LifePay(1);

        private final int number;

        MPosReaderEnum(int number) {
            this.number = number;
        }

        /**
         * With a single constant, every number, known or not, gives that constant.
         */
        public static MPosReaderEnum parseOf(int number) {
            for (MPosReaderEnum item : values()) {
                if (item.number == number) return item;
            }
            return LifePay;
        }
    }

    /**
     * Whose logo is asked for the meeting sign.
     */
    public enum MeetingLogoTypeEnum {
        Client(0),
        Order(1),
        CrewGroup(2);

        private final int value;

        MeetingLogoTypeEnum(int value) {
            this.value = value;
        }

        /**
         * Here the number is exposed through getValue, not getNumber as in the other enums.
         */
        public int getValue() {
            return value;
        }
    }

    /**
     * The navigator app chosen in the settings (the "routeApp" preference).
     */
    public enum NavigatorAppEnum {
        None(0),
        TMNavigator(1),
        Shturmann(2),
        CityGuide(3, "cityguide.probki.net"),
        YandexNavigator(4, "ru.yandex.yandexnavi"),
        GoogleMaps(5, "com.google.android.apps.maps"),
        Waze(6, "com.waze"),
        DoubleGis(7, "ru.dublgis.dgismobile");

        private final int number;
        // The outside app's package; null: any app that opens a geo: link
        private final String packageName;

        /**
         * Constants built without a package get null.
         */
        NavigatorAppEnum(int number) {
            this(number, null);
        }

        NavigatorAppEnum(int number, String packageName) {
            this.number = number;
            this.packageName = packageName;
        }

        public int getNumber() {
            return number;
        }

        public String getPackageName() {
            return packageName;
        }

        /**
         * The preference arrives as a string, is converted with Utils.str2Int and is matched by
         * number; any number without a constant gives None.
         */
        public static NavigatorAppEnum value(String number) {
            int n = Utils.str2Int(number, 0);
            for (NavigatorAppEnum item : values()) {
                if (item.number == n) return item;
            }
            return None;
        }

        public boolean isUseCityGuide() {
            return this == CityGuide;
        }
    }

    /**
     * No numbers here; name() and valueOf use exactly these lowercase spellings.
     */
    public enum NetworkStateEnum {
        connected,
        disconnected
    }

    /**
     * Who created the order.
     */
    public enum OrderCreationWayEnum {
        Operator(0),
        Driver(1),
        Client(2),
        Market(3);

        private final int number;

        OrderCreationWayEnum(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }
    }

    /**
     * Payment system of an automatic payment; the number is the ordinal.
     */
    public enum PaymentSystemType {
        Unknown,
        BankCard,
        QrCode;

        public static PaymentSystemType value(int number) {
            // The number is an index into values(), so 1 is BankCard and 2 is QrCode, while
            // negative numbers and numbers of 3 or more give Unknown. Adding a constant anywhere
            // but at the end would change what every stored number means.
            return number >= 0 && number < values().length ? values()[number] : Unknown;
        }

        /**
         * Unknown, the lookup's fallback, counts as the default.
         */
        public boolean isDefault() {
            return this == Unknown;
        }

        public boolean isBankCard() {
            return this == BankCard;
        }

        public boolean isQrCode() {
            return this == QrCode;
        }
    }
}
