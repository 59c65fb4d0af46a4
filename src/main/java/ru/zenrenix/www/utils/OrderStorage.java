/*
 * Stores each order as a Java-serialized record in the app's private files directory, one file per
 * order. Each file is named by the order id plus a suffix that tells simple orders from border
 * orders. saveOrderBox writes the fields in a fixed sequence, loadOrderBox reads them back in that
 * same sequence, and loadOrderBoxes collects every stored record. The shared instance also keeps
 * in-memory lists of saved message ids and of border ids. It gives a border order without an id
 * the next number above every id already known from disk or from this process.
 */
package ru.zenrenix.www.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import ru.zenrenix.www.Core;
import ru.zenrenix.www.misc.OrderBox;
import ru.zenrenix.www.misc.PaymentInfo;
import ru.zenrenix.www.misc.RoutePoint;
import ru.zenrenix.www.misc.RoutePoints;

public class OrderStorage {

    /**
     * An order with id 42 is stored as 42.ts when simple and 42.tb when border.
     */
    private static final String ORDER_TYPE_SIMPLE = ".ts";
    private static final String ORDER_TYPE_BORDER = ".tb";

    private static OrderStorage instance;
    /**
     * Filled only by saveOrderBox in this process, so message ids of orders saved before a restart
     * are absent. Duplicates are kept, and each removal drops one occurrence.
     */
    private ArrayList<Integer> mMsgIds;
    /**
     * Stays null until the first border id is generated, which seeds it from disk.
     */
    private ArrayList<Integer> mBorderIds;

    public static OrderStorage getInstance() {
        OrderStorage localInstance = instance;
        if (localInstance == null) {
            // The second check under the lock keeps two threads that both saw null from each
            // creating an instance. The unlocked first check skips the lock once one exists.
            synchronized (OrderStorage.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new OrderStorage();
                }
            }
        }
        return localInstance;
    }

    public boolean orderExists(final int pOrderId) {
        // Only the simple suffix is checked, so a border order with this id is not reported.
        File file = new File(Core.getApplication().getFilesDir(), pOrderId + ORDER_TYPE_SIMPLE);
        return file.exists();
    }

    /**
     * Synchronized on the instance, as loadOrderBoxes is. genNextBorderId calls loadOrderBoxes
     * from inside this method, which works because Java monitors are reentrant.
     */
    public synchronized void saveOrderBox(final int pMsgId, final OrderBox pOrderBox) {
        try {
            // The message id is recorded and set on the box before any file work, so it stays
            // recorded even if writing fails. The caller's box is changed by this call.
            addNewMsgId(pMsgId);
            pOrderBox.setOrderMsgId(pMsgId);
            if (pOrderBox.isBorder()){
                // -1 means a border order has no id yet. A border box that already has one keeps
                // it and overwrites its file.
                if (pOrderBox.getOrderId() == -1){
                    pOrderBox.setOrderId(genBorderId());
                }
            }
            String fileName = pOrderBox.getOrderId() + getExtensionByOrderTyp(pOrderBox.isBorder());
            // MODE_PRIVATE replaces any file of the same name, so saving again rewrites the whole
            // record.
            FileOutputStream fos = Core.getApplication().openFileOutput(fileName, Context.MODE_PRIVATE);
            try(ObjectOutputStream oos = new ObjectOutputStream(fos)) {

                // These writes, in this order and with these types, are the file layout.
                // loadOrderBox must read the same fields in the same order, so any change has to
                // be made in both methods.
                oos.writeInt(pOrderBox.getOrderId());
                oos.writeFloat(pOrderBox.getCashSum());
                oos.writeFloat(pOrderBox.getCashlessSum());
                oos.writeFloat(pOrderBox.getBonusSum());
                oos.writeFloat(pOrderBox.getBankCardSum());
                oos.writeBoolean(pOrderBox.isBorder());
                oos.writeFloat(pOrderBox.getSum());
                oos.writeFloat(pOrderBox.getTotalSum());
                oos.writeFloat(pOrderBox.getCostForDriver());
                // Strings go through writeObject so a null survives, and the reader casts each one
                // back to String.
                oos.writeObject(pOrderBox.getOrderBillExtra());
                oos.writeDouble(pOrderBox.getOrderTripDistance());
                oos.writeLong(pOrderBox.getOrderTripTime());
                oos.writeLong(pOrderBox.getStartTime());
                oos.writeLong(pOrderBox.getFinishTime());
	            oos.writeInt(pOrderBox.getTariffId());
                ArrayList<PaymentInfo> paymentInfos = pOrderBox.getCashlessPayment();
	            // Each list is written as its size and then its elements, so the reader knows how
	            // many entries follow.
	            oos.writeInt(paymentInfos.size());
                for (PaymentInfo info : paymentInfos){
	                oos.writeFloat(info.amount);
	                oos.writeObject(info.phone);
	                oos.writeObject(info.approval);
	                oos.writeObject(info.payment);
	                oos.writeObject(info.pan);
	                oos.writeInt(info.cardType);
	                oos.writeInt(info.date);
                }

                // The source and destination carry no time value, while each stop below does.
                RoutePoint rp = pOrderBox.getSource();
                oos.writeObject(rp.name);
                oos.writeDouble(rp.lat);
                oos.writeDouble(rp.lon);

                RoutePoints routePointArray = pOrderBox.getStops();
                int size = routePointArray.size();
                oos.writeInt(size);
                for (RoutePoint it : routePointArray) {
                    oos.writeObject(it.name);
                    oos.writeDouble(it.lat);
                    oos.writeDouble(it.lon);
                    oos.writeLong(it.time);
                }

	            ArrayList<Integer> stopDurations = pOrderBox.getStopDuration();
	            oos.writeInt(stopDurations.size());
	            for (Integer it : stopDurations) {
		            oos.writeInt(it);
	            }

                rp = pOrderBox.getDestination();
                oos.writeObject(rp.name);
                oos.writeDouble(rp.lat);
                oos.writeDouble(rp.lon);

                oos.writeBoolean(pOrderBox.getOrderSuccess());
                oos.writeBoolean(pOrderBox.getUseOnlyOperSum());
                oos.writeObject(pOrderBox.getTaximeterLog());
	            oos.writeObject(pOrderBox.getBorderGuid());
                oos.writeInt(pOrderBox.getOrderMsgId());

                oos.flush();
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Returns null on any failure. A stream that ends early or holds unexpected types throws here
     * and is logged.
     */
    private OrderBox loadOrderBox(final String pFileName) {
        try (ObjectInputStream ois = new ObjectInputStream(Core.getApplication().openFileInput(pFileName))) {

            OrderBox orderBox = new OrderBox();
            orderBox.setOrderId(ois.readInt());
            orderBox.setCashSum(ois.readFloat());
            orderBox.setCashlessSum(ois.readFloat());
            orderBox.setBonusSum(ois.readFloat());
            orderBox.setBankCardSum(ois.readFloat());
            orderBox.setBorderAspect(ois.readBoolean());
            orderBox.setSum(ois.readFloat());
            orderBox.setTotalSum(ois.readFloat());
            orderBox.setCostForDriver(ois.readFloat());
            orderBox.setOrderBillExtra((String) ois.readObject());
            orderBox.setOrderTripDistance(ois.readDouble());
            orderBox.setOrderTripTime(ois.readLong());
            orderBox.setStartTime(ois.readLong());
            orderBox.setFinishTime(ois.readLong());
            orderBox.setTariffId(ois.readInt());
	        int paySize = ois.readInt();
	        ArrayList<PaymentInfo> payments = new ArrayList<>(paySize);
	        for (int i = 0; i < paySize; ++i){
	        	PaymentInfo pInfo = new PaymentInfo();
		        pInfo.amount = ois.readFloat();
		        pInfo.phone = (String) ois.readObject();
		        pInfo.approval = (String) ois.readObject();
		        pInfo.payment = (String) ois.readObject();
		        pInfo.pan = (String) ois.readObject();
		        pInfo.cardType = ois.readInt();
		        pInfo.date = ois.readInt();
		        payments.add(pInfo);
	        }
	        orderBox.setCashlessPayment(payments);

            RoutePoint point = new RoutePoint();
            point.name  = (String)ois.readObject();
            point.lat = ois.readDouble();
            point.lon = ois.readDouble();
            orderBox.setSource(point);

            int routeArrayLength = ois.readInt();
            RoutePoints routePoint = new RoutePoints(routeArrayLength);
            for (int i =0; i < routeArrayLength; i++){
                RoutePoint pt = new RoutePoint();
                pt.name = (String)ois.readObject();
                pt.lat = ois.readDouble();
                pt.lon = ois.readDouble();
                pt.time = ois.readLong();
                routePoint.add(pt);
            }
            orderBox.setStops(routePoint);

	        int durationSize = ois.readInt();
	        ArrayList<Integer> durations = new ArrayList<>(durationSize);
	        for (int i = 0; i < durationSize; ++i){
		        durations.add(ois.readInt());
	        }
	        orderBox.setStopDurations(durations);


            // The destination is filled into the object the new box already returns from
            // getDestination rather than into a new RoutePoint.
            point = orderBox.getDestination();
            point.name = (String) ois.readObject();
            point.lat = ois.readDouble();
            point.lon = ois.readDouble();
            orderBox.setDestination(point);

            orderBox.setOrderSuccess(ois.readBoolean());
            orderBox.setUseOnlyOperSum(ois.readBoolean());
            orderBox.setTaximeterLog((String) ois.readObject());
			orderBox.setBorderGuid((String) ois.readObject());
            orderBox.setOrderMsgId(ois.readInt());
            return orderBox;
        } catch (InvalidClassException e ) {
            removeFile(pFileName);
            Logger.error(e);
        }catch (Exception e) {
            Logger.error(e);
        }
        return null;
    }

    /**
     * Each file is loaded on its own, so an unreadable one is skipped without stopping the rest.
     * The list is empty when none load.
     */
    public synchronized ArrayList<OrderBox> loadOrderBoxes() {
        ArrayList<OrderBox> orderBoxes = new ArrayList<>();
        ArrayList<String> files = getFilesNames();
        for (String curFileName : files) {
            try {
                OrderBox curOrderBox = loadOrderBox(curFileName);
                if (curOrderBox != null) orderBoxes.add(curOrderBox);
            } catch (Exception e) {
                Logger.error(e);
            }
        }
        return orderBoxes;
    }

    /**
     * pBorder must match how the order was saved. Otherwise the other suffix is used and the real
     * file stays.
     */
    public void removeOrder(final int pMsgId, final int pOrderId, final boolean pBorder) {
        removeMsgId(pMsgId);
        removeFile(pOrderId + getExtensionByOrderTyp(pBorder));
    }

    private void removeFile(final String pPath) {
        File file = new File(Core.getApplication().getFilesDir(), pPath);
        // The result of delete is ignored, so a missing file causes no error.
        file.delete();
    }

    private ArrayList<String> getFilesNames() {
        ArrayList<String> res = new ArrayList<>();
        File filesPath = Core.getApplication().getFilesDir();
        if (filesPath != null) {
            File[] files = filesPath.listFiles();
            if (files != null) {
                for (File curFile : files) {
                    // Matches by suffix only. Bare names are kept because openFileInput takes a
                    // name inside the files directory, not a path.
                    if (curFile.getPath().endsWith(ORDER_TYPE_SIMPLE) || curFile.getPath().endsWith(ORDER_TYPE_BORDER))
                        res.add(curFile.getName());
                }
            }
        }
        return res;
    }

    /**
     * Counts files by suffix without opening them, so unreadable files count too.
     */
    public int getSimpleOrderCount(){
        File[] files = Core.getApplication().getFilesDir().listFiles();
        int count = 0;
        if (files != null){
            for (File file : files) {
                if (file.getPath().endsWith(ORDER_TYPE_SIMPLE))
                    ++count;
            }
        }
        return count;
    }

    private int getBorderOrderCount() {
        File[] files = Core.getApplication().getFilesDir().listFiles();
        int count = 0;
        if (files != null){
            for (File file : files) {
                if (file.getPath().endsWith(ORDER_TYPE_BORDER))
                    ++count;
            }
        }
        return count;
    }

    private void addNewMsgId(final int pMsgId) {
        if (mMsgIds == null)
            mMsgIds = new ArrayList<>();
        mMsgIds.add(pMsgId);
    }

    private void removeMsgId(final int pMsgId) {
        if (mMsgIds != null)
            mMsgIds.remove(new Integer(pMsgId));
    }

    public boolean msgIdExists(final int pMsgId) {
        return (mMsgIds != null && mMsgIds.contains(pMsgId));
    }

    private int genBorderId(){
        // The new id is recorded at once, so the next border save in this process gets a higher
        // one.
        int nextBorderId = genNextBorderId();
        mBorderIds.add(nextBorderId);
        return nextBorderId;
    }

    /**
     * On first use the id set is seeded from the border files on disk. Later calls use the ids
     * seeded from disk and those generated in this process.
     */
    private int genNextBorderId(){
        // Starts at 1, so when no ids are known the first border order gets id 1.
        int nextBorderId = 1;
        if (mBorderIds == null){
            mBorderIds = new ArrayList<>();
            if (getBorderOrderCount() > 0){
                // Loads every stored order, both .ts and .tb, so simple order ids also join the
                // set and can raise the candidate.
                ArrayList<OrderBox> orderBoxes = loadOrderBoxes();
                if (orderBoxes != null){
                    for (OrderBox it : orderBoxes){
                        mBorderIds.add(it.getOrderId());
                        // Each stored id at or above the candidate moves it to that id plus one.
                        // With ids visited as 1 and then 2, the result is 3.
                        if (nextBorderId <= it.getOrderId()){
                            nextBorderId = it.getOrderId() + 1;
                        }
                    }
                }
            }
        } else {
            // Gives one more than the largest id in any order. With ids 1, 4, 2 the candidate goes
            // from 1 to 2, then to 5, and 2 leaves it at 5.
            for (Integer it : mBorderIds){
                if (nextBorderId <= it){
                    nextBorderId = it + 1;
                }
            }
        }
        return nextBorderId;
    }

    private String getExtensionByOrderTyp(final boolean pIsBorder){
        // true selects .tb and false .ts, the same suffixes that getFilesNames and the count
        // methods look for.
        return pIsBorder ? ORDER_TYPE_BORDER : ORDER_TYPE_SIMPLE;
    }
}
