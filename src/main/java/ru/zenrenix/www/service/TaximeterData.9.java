package ru.zenrenix.www.service;

import android.content.Context;
import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import javax.inject.Singleton;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import ru.zenrenix.www.Core;
import ru.zenrenix.www.Network.Network;
import ru.zenrenix.www.OrderListItem;
import ru.zenrenix.www.Storage.Attributes.GlobalAttribute;
import ru.zenrenix.www.Storage.Attributes.GlobalAttributes;
import ru.zenrenix.www.core.presentation.bill.BillDriverPayType;
import ru.zenrenix.www.misc.Bill;
import ru.zenrenix.www.misc.BillRow;
import ru.zenrenix.www.misc.City;
import ru.zenrenix.www.misc.DriverInfo;
import ru.zenrenix.www.misc.Enums;
import ru.zenrenix.www.misc.OrderData;
import ru.zenrenix.www.misc.PaymentInfo;
import ru.zenrenix.www.misc.RoutePoint;
import ru.zenrenix.www.misc.RoutePoints;
import ru.zenrenix.www.misc.TMDriverClasses;
import ru.zenrenix.www.misc.TariffButton;
import ru.zenrenix.www.misc.TariffButtons;
import ru.zenrenix.www.misc.TaximeterState;
import ru.zenrenix.www.script.VMListRepository;
import ru.zenrenix.www.utils.Logger;
import ru.zenrenix.www.utils.Utils;

@Singleton
public class TaximeterData {
    public static boolean useReplaceNotPaidByCallDisp = false;

    private final Context context;

    private void load()
    {
        if (orderData == null)
        {
            if (isUseSystemLog())
                addLog("TaximeterData.load(): new OrderData()", false);
            orderData = new OrderData();
        }
        
        InputStream fis = null;                
        try
        {
            try {
                fis = context.openFileInput("taximeter.dat");
            }catch(FileNotFoundException e){}

            if( fis == null) return;

            Document doc = null;
            
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            
            try {
                String s = Utils.XorString(Utils.convertStreamToString(fis), "");
                
                InputStream is = new ByteArrayInputStream(s.getBytes());

                try {
                    doc = db.parse(is);
                }catch(Exception e){
                    Logger.error(e);
                    doc=null;
                }
                
                is.close();

            }catch(Exception e){
                Logger.error(e);
            }
            
            fis.close();

            if (doc == null)
                return;

            Element el;

            // заказ
            NodeList list = doc.getDocumentElement().getElementsByTagName("order");
            int n = list.getLength();
            
            if (n > 0)  // заказ может быть не обязательно
            {
                el = (Element) list.item(0);

                orderData = new OrderData();
                
                orderData.marketCity = null;
                orderData.attributes = new int[0];
                orderData.stops = new String[]{};
                orderData.stopZones = new int[0];
                
                orderData.id =              Utils.str2Int(el.getAttribute(""), -1);
            	orderData.tariffID =        Utils.str2Int(el.getAttribute("tariffId"), 0);
            	orderData.blockAmount =     Utils.str2Bool(el.getAttribute("blockAmount"), false);
            	orderData.handSum =         Utils.str2Bool(el.getAttribute("handSum"), false);
            	orderData.minHandSum =      Utils.str2Float(el.getAttribute("minHandSum"), 0);
            	orderData.operSum =         Utils.str2Float(el.getAttribute("operSum"), 0);
            	orderData.orderParamName =  el.getAttribute("serviceName");
            	orderData.customer =        el.getAttribute("customer");
            	orderData.clientName =      el.getAttribute("clientName");
            	orderData.phone =           el.getAttribute("phone");
            	orderData.clientGroupName = el.getAttribute("clientGroupName");
            	orderData.clientNumber =    el.getAttribute("clientNumber");
            	orderData.passenger =       el.getAttribute("passenger");
            	orderData.udsName =         el.getAttribute("");
            	orderData.discountCardName= el.getAttribute("discountCardName");
            	orderData.sourceAddress =   el.getAttribute("sourceAddress");
            	orderData.destAddress =     el.getAttribute("destAddress");
                creatorTaxiPhone =          el.getAttribute("creatorTaxiPhone");
            	orderData.sourceZoneId =    Utils.str2Int(el.getAttribute("sourceZoneId"), -1);
            	orderData.destZoneId = 		Utils.str2Int(el.getAttribute("destZoneId"), -1);
            	orderData.discountId = 		Utils.str2Int(el.getAttribute("discountId"), -1);
            	orderData.discountName =	el.getAttribute("discountName");
            	orderData.borderGUID =		el.getAttribute("borderGuid");
            	orderData.useFiscalization= Utils.str2Bool(el.getAttribute("useFiscalization"), false);
                this.isPrintFiscalCheckId=  Utils.str2Int(el.getAttribute("isPrintFiscalCheckId"), 0);
                useReplaceNotPaidByCallDisp=Utils.str2Bool(el.getAttribute("useReplaceNotPaidByCallDisp"), false);
            	orderData.startNavigatorForAcceptedOrder = Utils.str2Bool(el.getAttribute("startNavigatorForAcceptedOrder"), false);
            	orderData.startAutomaticForInsideOrder =   Utils.str2Bool(el.getAttribute("startAutomaticForInsideOrder"), false);
                this.isDriverMovingToSourceAddress = Utils.str2Bool(el.getAttribute("isDriverMovingToSourceAddress"), false);
                
                try {
            		orderData.clientType = Byte.parseByte(el.getAttribute("clientType"));
            	} catch (NumberFormatException e) { Logger.error(e); }
            	
            	try {
		            orderData.creatorTaxiMarketId = Integer.parseInt(el.getAttribute("creatorTaxiMarketId"));
            	} catch (NumberFormatException e) { Logger.error(e); }
            	try {
		            orderData.creatorTaxiMarketType = Integer.parseInt(el.getAttribute("creatorTaxiMarketType"));
            	} catch (NumberFormatException e) { Logger.error(e); }
            	try {
            		orderData.marketTariffId = Integer.parseInt(el.getAttribute("marketTariffId"));
            	} catch (NumberFormatException e) { Logger.error(e); }
            	try {
            		orderData.marketDiscountSum = Float.parseFloat(el.getAttribute("marketDiscountSum"));
            	} catch (NumberFormatException e) { Logger.error(e); }
            	try {
            		orderData.marketDiscountPercent = Float.parseFloat(el.getAttribute("marketDiscountPercent"));
            	} catch (NumberFormatException e) { Logger.error(e); }
                try {
            		orderData.orderParamSum = Float.parseFloat(el.getAttribute("serviceSum"));
            	} catch (NumberFormatException e) { Logger.error(e); }
                try {
            		orderData.orderParamPercent = Float.parseFloat(el.getAttribute("servicePercent"));
            	} catch (NumberFormatException e) { Logger.error(e); }
                try {
            		orderData.sourceDistCountry = Float.parseFloat(el.getAttribute("sourceDistCountry"));
            	} catch (NumberFormatException e) { Logger.error(e); }
                try {
                    orderData.taxmZonesSum = Float.parseFloat(el.getAttribute("taxmZonesSum"));
                } catch (NumberFormatException e) { Logger.error(e); }
                try {
                    orderData.yandexCreditCardPayment = Boolean.parseBoolean(el.getAttribute("yandexCreditCardPayment"));
                } catch (NumberFormatException e) { Logger.error(e); }
                try {
                    orderData.taxmTotalDiscSum = Float.parseFloat(el.getAttribute("taxmTotalDiscSum"));
                } catch (NumberFormatException e) { Logger.error(e); }
                try {
                    orderData.taxmTotalDiscPercent = Float.parseFloat(el.getAttribute("taxmTotalDiscPercent"));
                } catch (NumberFormatException e) { Logger.error(e); }
                try {
                    orderData.backFree = Boolean.parseBoolean(el.getAttribute("backFree"));
                } catch (NumberFormatException e) { Logger.error(e); }
                try {
                    orderData.isHourly = Boolean.parseBoolean(el.getAttribute("isHourly"));
                } catch (NumberFormatException e) { Logger.error(e); }
                try {
                    orderData.isCountry = Boolean.parseBoolean(el.getAttribute("isCountry"));
                } catch (NumberFormatException e) { Logger.error(e); }
                try {
                    orderData.isPrizeOrder = Boolean.parseBoolean(el.getAttribute("isPrize"));
                } catch (NumberFormatException e) { Logger.error(e); }
                try {
                    orderData.isBorderOrder = Boolean.parseBoolean(el.getAttribute("isBorder"));
                } catch (NumberFormatException e) { Logger.error(e); }
                try {
                    orderData.isPrior = Boolean.parseBoolean(el.getAttribute("isPrior"));
                } catch (NumberFormatException e) { Logger.error(e); }
                try {
                    orderData.isPersonalOrder = Boolean.parseBoolean(el.getAttribute("isPersonal"));
                } catch (NumberFormatException e) { Logger.error(e); }
            	try {
            		orderData.clientId = Integer.parseInt(el.getAttribute("clientId"));
            	} catch (NumberFormatException e) {
                    Logger.error(e);
                }
                try {
                    orderData.clientGroupId = Utils.str2Int(el.getAttribute("clientGroupId"), 0);
                } catch (NumberFormatException e) {
                    Logger.error(e);
                }


                try {
                    orderData.creationWay = Enums.OrderCreationWayEnum.valueOf(el.getAttribute("creationWay"));
                } catch (Exception e) {
                    Logger.error(e);
                }
            	try { orderData.cashless = Boolean.parseBoolean(el.getAttribute("cashless")); }
            	catch (NumberFormatException e) { Logger.error(e); }
            	
            	try {
            		orderData.udsId = Integer.parseInt(el.getAttribute(""));
            	} catch (NumberFormatException e) { Logger.error(e); }
            	try {
            		orderData.canUseBonus = Boolean.parseBoolean(el.getAttribute("canUseBonus"));
            	} catch (NumberFormatException e) { Logger.error(e); }
            	try {
            		orderData.cashSum = Float.parseFloat(el.getAttribute("cashSum"));
            	} catch (NumberFormatException e) { Logger.error(e); }
            	try {
            		orderData.cashlessSum = Float.parseFloat(el.getAttribute("cashlessSum"));
            	} catch (NumberFormatException e) { Logger.error(e); }
            	try {
            		orderData.bonusSum = Float.parseFloat(el.getAttribute("bonusSum"));
            	} catch (NumberFormatException e) { Logger.error(e); }
            	try {
            		orderData.clientUseBonus = Boolean.parseBoolean(el.getAttribute("clientUseBonus"));
            	} catch (NumberFormatException e) { Logger.error(e); }
            	try {
            		orderData.clientBonusBalance = Float.parseFloat(el.getAttribute("clientBonusBalance"));
            	} catch (NumberFormatException e) { Logger.error(e); }
            	try {
            		orderData.clientBalance = Float.parseFloat(el.getAttribute("clientBalance"));
            	} catch (NumberFormatException e) { Logger.error(e); }
            	try {
            		orderData.clientMinBalance = Float.parseFloat(el.getAttribute("clientMinBalance"));
            	} catch (NumberFormatException e) { Logger.error(e); }
            	try {
            		orderData.clientUseMinBalance = Boolean.parseBoolean(el.getAttribute("clientUseMinBalance"));
            	} catch (NumberFormatException e) { Logger.error(e); }
            	try {
            		orderData.useMaxBonusSum = Boolean.parseBoolean(el.getAttribute("useMaxBonusSum"));
            	} catch (NumberFormatException e) { Logger.error(e); }
            	try {
            		orderData.useBonusSumRounding = Boolean.parseBoolean(el.getAttribute("useBonusSumRounding"));
            	} catch (NumberFormatException e) { Logger.error(e); }
            	try {
            		orderData.bonusSumRounding = Float.parseFloat(el.getAttribute("bonusSumRounding"));
            	} catch (NumberFormatException e) { Logger.error(e); }
            	try {
            		orderData.waitPayType = Boolean.parseBoolean(el.getAttribute("waitPayType"));
            	} catch (NumberFormatException e) { Logger.error(e); }
            	try {
            		orderData.waitPayTimeout = Integer.parseInt(el.getAttribute("waitPayTimeout"));
            	} catch (NumberFormatException e) { Logger.error(e); }
            	try {
            		orderData.maxBonusSum = Float.parseFloat(el.getAttribute("maxBonusSum"));
            	} catch (NumberFormatException e) { Logger.error(e); }
            	try {
            		orderData.marketChannel = Integer.parseInt(el.getAttribute("marketChannel"));
            	} catch (NumberFormatException e) { Logger.error(e); }
            	try {
            		orderData.marketBonusSum = Float.parseFloat(el.getAttribute("marketBonusSum"));
            	} catch (NumberFormatException e) { Logger.error(e); }
            	try {
            		orderData.startTime = Long.parseLong(el.getAttribute("startTimeMinuteOfDay"));
            	} catch (NumberFormatException e) { Logger.error(e); }
            	try {
                    curHandSum = Float.parseFloat(el.getAttribute("curHandSum"));
            	} catch (NumberFormatException e) { Logger.error(e); }
            	try {
            		orderData.costForDriver = Float.parseFloat(el.getAttribute("costForDriver"));
            	} catch (NumberFormatException e) { Logger.error(e); }



            	try {
            		orderData.fiscalStatus = Enums.FiscalOperationStatusEnum.valueOf(el.getAttribute("fiscalStatus"));
            	} catch (Exception e) {
                    Logger.error(e);
                }

                try { zonesPathGroupId = Integer.parseInt(el.getAttribute("zonesPathGroupId")); }
                catch (NumberFormatException e) { Logger.error(e); }

                try {
                    useAutoPayment = Boolean.parseBoolean(el.getAttribute("useAutoPayment"));
                } catch (Exception e) { Logger.error(e); }

                try {
                    autoPaymentStatus = Byte.parseByte(el.getAttribute("autoPaymentStatus"));
                } catch (Exception e) { Logger.error(e); }

                try { useCalcTMRoute = Boolean.parseBoolean(el.getAttribute("useCalcTMRoute")); }
                catch (Exception e) { Logger.error(e); }

                try { calcTMRoutePeriodSec = Integer.parseInt(el.getAttribute("calcTMRoutePeriodSec")); }
                catch (Exception e) { Logger.error(e); }

                try { calcTMRouteFinishTimeout = Integer.parseInt(el.getAttribute("calcTMRouteFinishTimeout")); }
                catch (Exception e) { Logger.error(e); }

                try { orderData.paymentPaySystem =
                        Enums.PaymentSystemType.value(Utils.str2Int(el.getAttribute("paymentPaySystem"), 0));
                } catch (Exception e) { Logger.error(e); }

                try { this.driverPayType =
                        ru.zenrenix.www.core.presentation.bill.BillDriverPayType.Companion.value(Utils.str2Int(el.getAttribute("driverPayType"), 0));
                    } catch (Exception e) { Logger.error(e); }
            }
            
            // доп сообщение таксометра
            list = doc.getDocumentElement().getElementsByTagName("taximeterExtraInfo");
            Element el_ti = (Element) list.item(0);
            NodeList nl_ti = el_ti.getChildNodes();
            if (nl_ti.getLength() > 0)
            {
                taximeterExtraInfo = nl_ti.item(0).getNodeValue();
                fillTaximeterExtraInfoMap();
            }
            
            // остановки зоны
            list = doc.getDocumentElement().getElementsByTagName("zoneStops");
            n = list.getLength();
            
            if (n > 0)
            {
                el = (Element) list.item(0);
                list = el.getElementsByTagName("zoneStop");
                n = list.getLength();
                orderData.stopZones = new int[n];
                
                for (int i = 0; i < n; i++)
                {
                    el = (Element) list.item(i);
                    orderData.stopZones[i] = Utils.str2Int(el.getAttribute(""), -1);
                }
            }
            
            // доп услуги
            list = doc.getDocumentElement().getElementsByTagName("services");
            n = list.getLength();
            
            if (n > 0)
            {
                el = (Element) list.item(0);
                list = el.getElementsByTagName("service");
                n = list.getLength();
                orderData.attributes = new int[n];
                
                for (int i = 0; i < n; i++)
                {
                    el = (Element) list.item(i);
                    orderData.attributes[i] = Utils.str2Int(el.getAttribute(""), -1);
                }
            }
            
            list = doc.getDocumentElement().getElementsByTagName("attributes");
            n = list.getLength();

            if (n > 0) {
                el = (Element) list.item(0);
                list = el.getElementsByTagName("attribute");
                n = list.getLength();
                int id;
                boolean visible, boolValue;
                float numValue;
                double doubleValue;
                String strValue;

                orderData.orderAttributes = new GlobalAttributes();
                for (int i = 0; i < n; i++) {
                    el = (Element) list.item(i);
                    id = Utils.str2Int(el.getAttribute(""), -1);
                    visible = Utils.str2Bool(el.getAttribute("visible"), false);
                    boolValue = Utils.str2Bool(el.getAttribute("boolValue"), false);
                    numValue = Utils.str2Float(el.getAttribute("numValue"), 0);
                    doubleValue = Utils.str2Double(el.getAttribute("doubleValue"), 0);
                    strValue = el.getAttribute("strValue");

                    orderData.orderAttributes.add(new GlobalAttribute(id, visible, boolValue, numValue, strValue, doubleValue));
                }
            }

            // остановки
            list = doc.getDocumentElement().getElementsByTagName("stops");
            n = list.getLength();
            
            if (n > 0)
            {
                el = (Element) list.item(0);
                list = el.getElementsByTagName("stop");
                n = list.getLength();
                orderData.stops = new String[n];
                
                for (int i = 0; i < n; i++)
                {
                    el = (Element) list.item(i);
                    
                    try {
                        orderData.stops[i] = el.getAttribute("addr");
                    } catch (Exception e) { Logger.error(e); }
                }
            }
            
            // координаты маршрута
            list = doc.getDocumentElement().getElementsByTagName("coords");
            n = list.getLength();
            
            if (n > 0)
            {
                el = (Element) list.item(0);
                list = el.getElementsByTagName("");
                n = list.getLength();

                ArrayList<RoutePoint> coords = new ArrayList<RoutePoint>();
                
                for (int i = 0; i < n; i++)
                {
                    el = (Element) list.item(i);
                    RoutePoint rp = new RoutePoint();
                    rp.name = el.getAttribute("name");
                    rp.lat = Utils.str2Float(el.getAttribute("lat"), 0);
                    rp.lon = Utils.str2Float(el.getAttribute("lon"), 0);
                    rp.checked = Utils.str2Bool(el.getAttribute("checked"), false);
                    coords.add(rp);
                }
                
                setCoords(coords, false);
            }
            
            // фактический маршрут, посещенные точки
            list = doc.getDocumentElement().getElementsByTagName("fact_route");
            n = list.getLength();
            
            if (n > 0)
            {
                // на первой ошибке разбор маршрута прекращается
                try 
                {
                    Element factRoute = (Element) list.item(0);
                    list = factRoute.getElementsByTagName("source");
                    n = list.getLength();
                    if (n > 0)
                    {
                        el = (Element) list.item(0);
                        RoutePoint rp = new RoutePoint();
                        rp.name = el.getAttribute("name");
                        rp.lat = Utils.str2Float(el.getAttribute("lat"), 0);
                        rp.lon = Utils.str2Float(el.getAttribute("lon"), 0);
                        getOrderData().factSourceAddress = rp;
                    }

                    list = factRoute.getElementsByTagName("");
                    n = list.getLength(); 
                    
                    RoutePoints rps = new RoutePoints();
                    for (int i = 0; i < n; i++)
                    {
                        el = (Element) list.item(i);
                        RoutePoint rp = new RoutePoint();
                        rp.name = el.getAttribute("name");
                        rp.time = Long.parseLong(el.getAttribute("time"));
                        rp.lat = Utils.str2Float(el.getAttribute("lat"), 0);
                        rp.lon = Utils.str2Float(el.getAttribute("lon"), 0);
                        rps.add(rp);
                    }
                    getOrderData().factStops = rps;

                    list = factRoute.getElementsByTagName("stop_duration");
                    n = list.getLength(); 
                    
                    ArrayList<Integer> fsd = new ArrayList<Integer>();
                    for (int i = 0; i < n; i++)
                    {
                        el = (Element) list.item(i);
                        String str = el.getAttribute("duration");
                        fsd.add(Utils.str2Int(str, 0));
                    }
                    getOrderData().factStopDurations = fsd;
                } 
                catch (NullPointerException e) { Logger.error(e); }
            }
            
            list = doc.getDocumentElement().getElementsByTagName("startStopModeTime");
            n = list.getLength();
            
            if (n > 0)
            {
                el = (Element) list.item(0);
                long t = Long.parseLong(el.getAttribute("time"));
                
                startStopModeTime = new StartStopModeTime(getOrderId(), t);
            }
            
            // маркет - сити
            list = doc.getDocumentElement().getElementsByTagName("marketCity");
            n = list.getLength();
            
            if (n > 0)
            {
                el = (Element) list.item(0);
                orderData.marketCity = new City();
                orderData.marketCity.id = Utils.str2Int(el.getAttribute(""), -1);
                orderData.marketCity.name = el.getAttribute("name");
                orderData.marketCity.points.clear();
                
                list = doc.getDocumentElement().getElementsByTagName("Points");
                n = list.getLength();
                
                if (n > 0)
                {
                    el = (Element) list.item(0);
                    list = el.getElementsByTagName("");
                    n = list.getLength();
                    
                    for (int i = 0; i < n; i++)
                    {
                        el = (Element) list.item(i);
                        TMDriverClasses.MapPoint mp = new TMDriverClasses.MapPoint();
                        mp.lat = Utils.str2Float(el.getAttribute("lat"), 0);
                        mp.lon = Utils.str2Float(el.getAttribute("lon"), 0);
                        orderData.marketCity.points.add(mp);
                    }
                }
            }
            
            // таксометр
            list = doc.getDocumentElement().getElementsByTagName("taxm");
            n = list.getLength();

            if (n > 0) {
                el = (Element) list.item(0);

                setState(TaximeterState.parse(el.getAttribute("state")));
                stoppingMode = Utils.str2Bool(el.getAttribute("stoppingMode"), false);

                tripDistance = Utils.str2Double(el.getAttribute("tripDistance"), 0);
                tripTimeSec = Utils.str2Int(el.getAttribute("tripTimeSec"), 0);

                movingDistance = Utils.str2Int(el.getAttribute("movingDistance"), 0);
                movingTimeSec = Utils.str2Int(el.getAttribute("movingTimeSec"), 0);

                waitTimeSec = Utils.str2Int(el.getAttribute("waitTimeSec"), 0);

                sumStr = el.getAttribute("sumStr");
                bankCardSum = Utils.str2Float(el.getAttribute("bankCardSum"), 0);
                orderBankCardSum = Utils.str2Float(el.getAttribute("orderBankCardSum"), 0);
                fastAutoPaymentBankCardSum = Utils.str2Float(el.getAttribute("fastAutoPaymentBankCardSum"), 0);
                caption = el.getAttribute("caption");

                sum = Utils.str2Float(el.getAttribute("sum"), 0);
                totalSum = Utils.str2Float(el.getAttribute("totalSum"), 0);
                useTotalSum = Utils.str2Bool(el.getAttribute("useTotalSum"), false);

                lastPauseStartedTime = LocalDateTime.ofEpochSecond(Long.parseLong(el.getAttribute("lastPauseStartedTime")), 0, ZoneOffset.UTC);
                fullTripTimeSec = Utils.str2Int(el.getAttribute("fullTripTimeSec"), 0);
                pauseTimeSec = Utils.str2Int(el.getAttribute("pauseTimeSec"), 0);
                startTaximeterTime = LocalDateTime.ofEpochSecond(Long.parseLong(el.getAttribute("startTaximeterTime")), 0, ZoneOffset.UTC);

            }

            // передаваемые переменные с разбивкой на группы
            list = doc.getDocumentElement().getElementsByTagName("tempIntegers");
            n = list.getLength();

            if (n > 0) {
                tempIntegers.clear();

                el = (Element) list.item(0);
                list = el.getElementsByTagName("");
                n = list.getLength();

                for (int i = 0; i < n; i++) {
                    el = (Element) list.item(i);

                    TempInteger tmpInteger = new TempInteger();
                    tmpInteger.name = el.getAttribute("");
                    tmpInteger.value = Utils.str2Int(el.getAttribute(""), 0);
                    tempIntegers.add(tmpInteger);
                }
            }

            list = doc.getDocumentElement().getElementsByTagName("tempFloats");
            n = list.getLength();

            if (n > 0) {
                tempFloats.clear();

                el = (Element) list.item(0);
                list = el.getElementsByTagName("");
                n = list.getLength();

                for (int i = 0; i < n; i++) {
                    el = (Element) list.item(i);

                    TempFloat tempFloat = new TempFloat();
                    tempFloat.name = el.getAttribute("");
                    tempFloat.value = Utils.str2Float(el.getAttribute(""), 0);
                    tempFloats.add(tempFloat);
                }
            }

            list = doc.getDocumentElement().getElementsByTagName("tempStrings");
            n = list.getLength();

            if (n > 0) {
                tempStrings.clear();

                el = (Element) list.item(0);
                list = el.getElementsByTagName("");
                n = list.getLength();

                for (int i = 0; i < n; i++) {
                    el = (Element) list.item(i);

                    TempString tempString = new TempString();
                    tempString.name = el.getAttribute("");
                    tempString.value = el.getAttribute("");
                    tempStrings.add(tempString);
                }
            }

            list = doc.getDocumentElement().getElementsByTagName("extConstIntegers");
            n = list.getLength();

            if (n > 0) {
                extConstIntegers.clear();

                el = (Element) list.item(0);
                list = el.getElementsByTagName("");
                n = list.getLength();

                for (int i = 0; i < n; i++) {
                    el = (Element) list.item(i);

                    ExtConstInteger extConstInteger = new ExtConstInteger();
                    extConstInteger.name = el.getAttribute("");
                    extConstInteger.value = Utils.str2Int(el.getAttribute(""), 0);
                    extConstIntegers.add(extConstInteger);
                }
            }

            list = doc.getDocumentElement().getElementsByTagName("extConstFloats");
            n = list.getLength();

            if (n > 0) {
                extConstFloats.clear();

                el = (Element) list.item(0);
                list = el.getElementsByTagName("");
                n = list.getLength();

                for (int i = 0; i < n; i++) {
                    el = (Element) list.item(i);

                    ExtConstFloat extConstFloat = new ExtConstFloat();
                    extConstFloat.name = el.getAttribute("");
                    extConstFloat.value = Utils.str2Float(el.getAttribute(""), 0);
                    extConstFloats.add(extConstFloat);
                }
            }

            list = doc.getDocumentElement().getElementsByTagName("extConstStrings");
            n = list.getLength();

            if (n > 0) {
                extConstStrings.clear();

                el = (Element) list.item(0);
                list = el.getElementsByTagName("");
                n = list.getLength();

                for (int i = 0; i < n; i++) {
                    el = (Element) list.item(i);

                    ExtConstString extConstString = new ExtConstString();
                    extConstString.name = el.getAttribute("");
                    extConstString.value = el.getAttribute("");
                    extConstStrings.add(extConstString);
                }
            }

            // счёт
            list = doc.getDocumentElement().getElementsByTagName("bill");
            n = list.getLength();

            if (n > 0) {
                bill.clear();

                el = (Element) list.item(0);
                list = el.getElementsByTagName("");
                n = list.getLength();

                for (int i = 0; i < n; i++) {
                    el = (Element) list.item(i);

                    BillRow billRow = new BillRow();

                    billRow.code = el.getAttribute("");
                    billRow.text = el.getAttribute("");
                    billRow.value = el.getAttribute("");
                    billRow.sum = el.getAttribute("");

                    bill.add(billRow);
                }
            }

            // доп строки
            list = doc.getDocumentElement().getElementsByTagName("moreStrings");
            n = list.getLength();

            if (n > 0) {
                moreStrings.clear();

                el = (Element) list.item(0);
                list = el.getElementsByTagName("");
                n = list.getLength();

                for (int i = 0; i < n; i++) {
                    el = (Element) list.item(i);

                    MoreString moreString = new MoreString();
                    moreString.index = Utils.str2Int(el.getAttribute(""), 0);
                    moreString.text = el.getAttribute("");
                    moreStrings.add(moreString);
                }
            }
            
            list = doc.getDocumentElement().getElementsByTagName("cashLessPay");
            n = list.getLength();

            if (n > 0) {
                paymentCashless.clear();
                el = (Element) list.item(0);
                list = el.getElementsByTagName("PaymentInfo");
                n = list.getLength();

                for (int i = 0; i < n; i++) {
                    el = (Element) list.item(i);

                    PaymentInfo paymentInfo = new PaymentInfo();

                    try {
                    	paymentInfo.amount = Integer.parseInt(el.getAttribute("cashLessSum"));
                    } catch (NumberFormatException e) { Logger.error(e); }
                    
                    paymentInfo.phone = el.getAttribute("phoneClient");  
                    paymentInfo.approval = el.getAttribute("approval");
                    
                    try {
                    	paymentInfo.payment = el.getAttribute("payment");
                    } catch (NumberFormatException e) { Logger.error(e); }
                    
                    paymentInfo.pan = el.getAttribute("cardInfo");
                    
                    try {
                    	paymentInfo.cardType = Integer.parseInt(el.getAttribute("cardType"));
                    } catch (NumberFormatException e) { Logger.error(e); }
                    
                    try {
                    	paymentInfo.date = Integer.parseInt(el.getAttribute("date"));
                    } catch (NumberFormatException e) { Logger.error(e); }

                    paymentCashless.add(paymentInfo);
                }
            }
            
            // разные флаги и параметры
            list = doc.getDocumentElement().getElementsByTagName("properties");
            n = list.getLength();
            
            if (n > 0)
            {
                amountModify = Enums.AmountModify.Always;    
                orderState = Enums.OrderState.None;

                el = (Element) list.item(0);
                
                useTaximeter = Utils.str2Bool(el.getAttribute("useTaximeter"), true);
                amountModify = Enums.AmountModify.valueOf(el.getAttribute("amountModify"));
                orderState = Enums.OrderState.valueOf(el.getAttribute("currentOrderState"));
                handSumLessRestrict = Utils.str2Bool(el.getAttribute("handSumLessRestrict"), false);
                showPausingBtn = Utils.str2Bool(el.getAttribute("showPausingBtn"), false);
                showStopingBtn = Utils.str2Bool(el.getAttribute("showStopingBtn"), false);
                startTaximeterSoundPlayRule = Utils.str2Int(el.getAttribute("startTaximeterSoundPlayRules"), -1);
                finishTaximeterSoundPlayRule = Utils.str2Int(el.getAttribute("finishTaximeterSoundPlayRules"), -1);
            }
            
            // даные водилы
            list = doc.getDocumentElement().getElementsByTagName("DriverInfo");
            n = list.getLength();

            if (n > 0)
            {
            	drvInfo = new DriverInfo();
            	
            	el = (Element) list.item(0);
            	
            	try
            	{
	            	drvInfo.drvName = el.getAttribute("");
	            	drvInfo.drvCrewCode = el.getAttribute("drvCrewCode");
	            	drvInfo.drvCarMark = el.getAttribute("");
	            	drvInfo.drvCarModel = el.getAttribute("");
	            	drvInfo.drvCarColor = el.getAttribute("");
	            	drvInfo.drvCarGosnumber = el.getAttribute("drvCarGosnumber");
	            	drvInfo.drvGroupId = Integer.parseInt(el.getAttribute(""));
	            	drvInfo.drvGroupName = el.getAttribute("drvGroupName");
            	}
            	catch (Exception e) { Logger.error(e); }
            }
            
            // кнопки тарифов
            list = doc.getDocumentElement().getElementsByTagName("tariffButtons");
            n = list.getLength();

            if (n > 0) {
            	tariffButtons.clear();
            	el = (Element) list.item(0);
                list = el.getElementsByTagName("");
                n = list.getLength();

                for (int i = 0; i < n; i++) {
                    el = (Element) list.item(i);
                    TariffButton tb = new TariffButton(el.getAttribute("code"));
                    tb.setText(el.getAttribute("text"));
                    tb.setIconName(el.getAttribute("icon"));
                    tb.setEnabled(Utils.str2Bool(el.getAttribute("enabled"), true));
                    tb.setVisible(Utils.str2Bool(el.getAttribute("visible"), true));
                    tb.setLongClick(Utils.str2Bool(el.getAttribute("longClick"), false));
                    tariffButtons.add(tb);
                }

                if (tariffButtons.size() > 0)
                	tariffButtons.setIndexLastSelectButton(0);
            }

            // Объединенные заказы
            list = doc.getDocumentElement().getElementsByTagName("combinedOrders");
            n = list.getLength();
            if ( n > 0 ) {
                orderData.combinedOrders.clear();
                el = (Element) list.item(0);
                list = el.getElementsByTagName("combinedOrder");
                n = list.getLength();

                for (int i = 0; i < n; i++) {
                    el = (Element) list.item(i);

                    OrderListItem orderItem = new OrderListItem();
                    orderItem.id = Utils.str2Int(el.getAttribute(""), -1);
                    orderItem.clientGroupId = Utils.str2Int(el.getAttribute("clientGroupId"), 0);
                    orderItem.callBackToClientState = Utils.str2Int(el.getAttribute("callBackToClientState"), -1);
                    orderItem.clientSmsStatus = Utils.str2Int(el.getAttribute("clientSmsStatus"), -1);
                    orderItem.sourceTime = Utils.str2Int(el.getAttribute("sourceTime"), 0);
                    orderItem.gprsState = Enums.GPRSOrderStateEnum.value(Utils.str2Int(el.getAttribute(""), 1));
                    orderItem.clientNumber = el.getAttribute("clientNumber");
                    orderItem.clientPhone = el.getAttribute("clientPhone");
                    orderItem.clientName = el.getAttribute("clientName");
                    orderItem.customer = el.getAttribute("customer");
                    orderItem.passenger = el.getAttribute("passenger");
                    orderItem.clientGroupName = el.getAttribute("clientGroupName");
                    orderItem.comments = el.getAttribute("comments");
                    orderItem.sourceAddress = el.getAttribute("sourceAddress");
                    orderItem.source = orderItem.sourceAddress;
                    orderItem.destAddress = el.getAttribute("destAddress");

                    NodeList stopList = el.getElementsByTagName("combinedStop");
                    int m = stopList.getLength();
                    orderItem.stops = new String[m];

                    for (int j = 0; j < m; j++) {
                        orderItem.stops[j] = ((Element) stopList.item(j)).getAttribute("addr");
                    }

                    NodeList pointList = el.getElementsByTagName("combinedPoint");
                    m = pointList.getLength();
                    orderItem.route = new RoutePoints(m);
                    for (int j = 0; j < m; j++) {
                        Element pointEl = (Element) pointList.item(j);
                        RoutePoint rp = new RoutePoint();
                        rp.name = pointEl.getAttribute("name");
                        rp.lat = Utils.str2Float(pointEl.getAttribute("lat"), 0);
                        rp.lon = Utils.str2Float(pointEl.getAttribute("lon"), 0);
                        orderItem.route.add(rp);
                    }

                    orderData.combinedOrders.add(orderItem);
                }
            }


            loadTariffFile();

            // загружаем информацию для фискальника
            loadFiscalInfoFile();

            //загружаем переменные скриптов
            if(listRep==null){
                listRep = new VMListRepository();
            }

            listRep.load();

            prepareCitiesAndZones();


            restoreTaximeter();

            if (this.orderData.isBorderOrder)
            {
                if (Core.getStartActivity() != null)
                {
                    Core.showTaximeter();

                    try
                    {
                        Network.getInstance().sendStartBorderOrder(this.getBorderTariffType(), this.orderData.tariffID, this.orderData.startTime, this.orderData.borderGUID);
                    }
                    catch (Exception e)
                    {
                        Logger.error(e);
                    }
                }
            }
        } catch (Exception e){
            Logger.error(e);
        }
    }
    
    private class TempString {
        String name, value;
    }

    private class TempInteger {
        String name;
        int value;
    }

    private class TempFloat {
        String name;
        float value;
    }

    private class ExtConstString {
        String name, value;
    }

    private class ExtConstInteger {
        String name;
        int value;
    }

    private class ExtConstFloat {
        String name;
        float value;
    }

    private class MoreString {
        int index;
        String text;
    }

    private final ArrayList<TempString> tempStrings;
    private final ArrayList<TempInteger> tempIntegers;
    private final ArrayList<TempFloat> tempFloats;

    private final ArrayList<ExtConstString> extConstStrings;
    private final ArrayList<ExtConstInteger> extConstIntegers;
    private final ArrayList<ExtConstFloat> extConstFloats;
    
    private String taximeterExtraInfo;

    private Bill bill;
    private OrderData orderData;

    private final ArrayList<MoreString> moreStrings;

    private StartStopModeTime startStopModeTime;

    private VMListRepository listRep;

    private float curHandSum;
    
    private int movingTimeSec;
    private double movingDistance;

    private int tripTimeSec;
    private double tripDistance;
    
    private long waitTimeSec;
    private long pauseTimeSec;
    private long fullTripTimeSec;
    
    private boolean useTaximeter;
    private boolean stoppingMode;
    private boolean useAutoPayment;
    
    private byte autoPaymentStatus;
    
    private String sumStr;
    private String caption;
    
    private float bankCardSum;
    private float fastAutoPaymentBankCardSum;
    private float orderBankCardSum;
    
    private float sum;
    private float totalSum;
    private boolean useTotalSum;
    
    private LocalDateTime lastPauseStartedTime;
    private LocalDateTime startTaximeterTime;

    private Enums.AmountModify amountModify;
    private Enums.OrderState orderState;
    
    private boolean handSumLessRestrict;
    private boolean showPausingBtn;
    private boolean showStopingBtn;
    private int startTaximeterSoundPlayRule;
    private int finishTaximeterSoundPlayRule;
    private boolean isDriverMovingToSourceAddress;
    
    private ArrayList<PaymentInfo> paymentCashless;
    
    private DriverInfo drvInfo;

    private TariffButtons tariffButtons;

    private int zonesPathGroupId;

    private String creatorTaxiPhone;
    
    private int isPrintFiscalCheckId;

    private boolean useCalcTMRoute;
    private int calcTMRoutePeriodSec;
    private int calcTMRouteFinishTimeout;
    private BillDriverPayType driverPayType;
    
    private static class StartStopModeTime {
        private int orderId;
        private long time;

        StartStopModeTime(int orderId) {
            this.orderId = orderId;
            this.time = Core.getServerCurrentTimeMillis();
        }

        StartStopModeTime(int orderId, long time) {
            this.orderId = orderId;
            this.time = time;
        }

        boolean checkOrderId(int orderId) {
            return this.orderId == orderId;
        }

        void clear() {
            this.orderId = 0;
            this.time = 0;
        }

        int getDuration(int orderId) {
            if (checkOrderId(orderId))
                return (int)((Core.getServerCurrentTimeMillis() - time)/1000);
            else
                return 0;
        }
    }
}
