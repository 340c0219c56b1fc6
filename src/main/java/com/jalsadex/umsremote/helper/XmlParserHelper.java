/*
 * Reads device-type, brand and brand-to-device relation tables from XML assets with a pull parser
 * and builds lists of model objects from them. A lazily created singleton holds the application
 * context used to open the assets. The per-file parsers share one scheme: an opening element
 * starts a record, child elements fill it through nextText, and the record's closing tag appends
 * it to the list. The no-argument getIrDeviceTypeList chains them, loading types and brands first,
 * then walking IrBrandRemoteRel.xml to attach a separate copy of each related brand to its device
 * type. Each parser returns null on an I/O or XML error and closes its stream in finally.
 */
package com.jalsadex.umsremote.helper;

import android.content.Context;
import android.util.Xml;

import com.jalsadex.umsremote.base.BaseApplication;
import com.jalsadex.umsremote.data.IrBrand;
import com.jalsadex.umsremote.data.IrBrandRemoteRelation;
import com.jalsadex.umsremote.data.IrDeviceType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlParserHelper {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static XmlParserHelper mInstance;
    /**
     * The BaseApplication instance, used only to reach the asset manager.
     */
    private Context mContext;

    private XmlParserHelper(Context context) {
        this.mContext = context;
    }

    public static XmlParserHelper getInstance() {
        if (mInstance == null) {
            mInstance = new XmlParserHelper(BaseApplication.getInstance());
        }
        return mInstance;
    }

    /**
     * Walks the named asset to its end and returns the list created at the START_DOCUMENT event,
     * or null if the asset cannot be opened or parsed.
     */
    public List pull(String assetName) {
        List list = null;
        XmlPullParser parser = Xml.newPullParser();
        InputStream is = null;
        try {
            is = mContext.getResources().getAssets().open(assetName);
            parser.setInput(is, "UTF-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name;
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        list = new ArrayList();
                        break;
                    case XmlPullParser.START_TAG:
                        name = parser.getName();

                        break;
                    case XmlPullParser.END_TAG:
                        if ("type".equals(parser.getName())) {
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
            return list;
        } catch (IOException | XmlPullParserException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 解析红外设备类别资源加入相关子项索引
     */
    public List<IrDeviceType> getIrDeviceTypeList(String xml) {
        // Each name, en_name and id element must sit inside a type element, since it writes into
        // the record begun by the last type tag. The list exists from START_DOCUMENT on, so a file
        // with no type elements gives an empty list.
        List<IrDeviceType> irDeviceTypeList = null;
        XmlPullParser parser = Xml.newPullParser();
        IrDeviceType irDeviceType = null;
        InputStream is = null;
        try {
            is = mContext.getResources().getAssets().open(xml);
            parser.setInput(is, "UTF-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name;
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        irDeviceTypeList = new ArrayList();
                        break;
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        switch (name) {
                            case "type":
                                irDeviceType = new IrDeviceType();//type是ArrayList中的一个子项
                                break;
                            case "name":
                                // nextText returns the element's text and leaves the parser on
                                // that element's END_TAG, which the following next() skips, so
                                // only record-closing tags reach the END_TAG branch.
                                irDeviceType.setName(parser.nextText());
                                break;
                            case "en_name":
                                irDeviceType.setName_english(parser.nextText());
                                break;
                            case "id":
                                // A non-numeric id throws NumberFormatException, which the catch
                                // clause does not cover, so it propagates to the caller.
                                irDeviceType.setId(Integer.valueOf(parser.nextText()));
                                break;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("type".equals(parser.getName()) && irDeviceType != null) {
                            irDeviceTypeList.add(irDeviceType);
                            // Resetting ends the record, so no later element writes into an object
                            // already in the list.
                            irDeviceType = null;
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
        } catch (IOException | XmlPullParserException e) {
            e.printStackTrace();
            // A read or parse failure gives null rather than a partial list, so callers must check
            // for null.
            return null;
        } finally {
            try {
                // Runs on success and failure alike; a failure to close is only printed and does
                // not change the result.
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return irDeviceTypeList;
    }

    /**
     * 解析品牌资源xml，用以加入IrDeviceType的关联品牌
     */
    public List<IrBrand> getIrBrandList(String xml) {
        // Same scheme as the device-type parser, keyed on brand elements; the id is kept as text
        // so it can be compared directly with brand_id values from the relation file.
        List<IrBrand> irBrandList = null;
        XmlPullParser parser = Xml.newPullParser();
        IrBrand irBrand = null;
        InputStream is = null;
        try {
            is = mContext.getResources().getAssets().open(xml);
            parser.setInput(is, "UTF-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name;
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        irBrandList = new ArrayList();
                        break;
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        switch (name) {
                            case "brand":
                                irBrand = new IrBrand();
                                break;
                            case "name":
                                irBrand.setName(parser.nextText());
                                break;
                            case "en_name":
                                irBrand.setName_english(parser.nextText());
                                break;
                            case "id":
                                irBrand.setId(parser.nextText());
                                break;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("brand".equals(parser.getName()) && irBrand != null) {
                            irBrandList.add(irBrand);
                            irBrand = null;
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
        } catch (IOException | XmlPullParserException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return irBrandList;
    }

    /**
     * 把xml文件中的关联关系全部拿到
     */
    public List<IrBrandRemoteRelation> getIrBrandRemoteRelation() {
        // Created before parsing rather than at START_DOCUMENT, so a relation file with no items
        // yields an empty list; errors still return null.
        List<IrBrandRemoteRelation> list = new ArrayList<>();
        XmlPullParser parser = Xml.newPullParser();
        IrBrandRemoteRelation relation = null;
        InputStream is = null;
        try {
            is = mContext.getResources().getAssets().open("IrBrandRemoteRel.xml");
            parser.setInput(is, "UTF-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name;
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        switch (name) {
                            case "item":
                                relation = new IrBrandRemoteRelation();
                                break;
                            case "device_type_id":
                                relation.setDevice_type_id(parser.nextText());
                                break;
                            case "brand_id":
                                relation.setBrand_id(parser.nextText());
                                break;
                            case "remote_id":
                                // The remote_id value is stored as the relation's series id.
                                relation.setSeries_id(parser.nextText());
                                break;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("item".equals(parser.getName()) && relation != null) {
                            list.add(relation);
                            relation = null;
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
        } catch (IOException | XmlPullParserException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 解析关联关系xml，把品牌子项加入对应的红外类型
     */
    public List<IrDeviceType> getIrDeviceTypeList() {
        // Both lists are loaded before the relation file is read; the method then changes the
        // IrDeviceType objects inside irDeviceTypeList and returns that same list.
        List<IrDeviceType> irDeviceTypeList = getIrDeviceTypeList("IrDeviceType.xml");
        List<IrBrand> irBrandList = getIrBrandList("IrBrand.xml");
        XmlPullParser parser = Xml.newPullParser();
        InputStream is = null;
        // Starts empty so getItemIndex returns -1 for an item reached before any brand_id;
        // afterwards it keeps the last brand_id read, even across items.
        String brandId = "";
        IrDeviceType deviceType = null;
        try {
            is = mContext.getResources().getAssets().open("IrBrandRemoteRel.xml");
            parser.setInput(is, "UTF-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name;
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        switch (name) {
                            case "item":
                                // An item start resets neither deviceType nor brandId; each item's
                                // own child elements overwrite them.
                                break;
                            case "device_type_id"://当前存取的红外类型索引
                                // device_type_id is 1-based: id 3 selects irDeviceTypeList entry
                                // 2. This assumes IrDeviceType.xml lists types in id order
                                // starting at 1. An id outside the list leaves the item without a type.
                                int index = Integer.parseInt(parser.nextText()) - 1;
                                deviceType = index >= 0 && index < irDeviceTypeList.size() ? irDeviceTypeList.get(index) : null;
                                if (deviceType != null && deviceType.getIrBrands() == null) {
                                    // Brand lists are created only for types named by at least one
                                    // relation.
                                    deviceType.setIrBrands(new ArrayList<IrBrand>());
                                }
                                break;
                            case "brand_id"://当前存取的品牌索引
                                brandId = parser.nextText();
                                break;
                            case "remote_id"://当前存取的系列索引
                                // The remote_id element is passed over; its value plays no part in
                                // this result.
                                break;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Each item needs a device_type_id. Otherwise deviceType is null on the
                        // first item, or is carried over from the previous one. An item without a
                        // type adds nothing.
                        if ("item".equals(parser.getName()) && deviceType != null) {
                            IrBrand brand;
                            // Looks among the brands already attached to this type, so a brand
                            // repeated for the same type reuses the attached object instead of
                            // copying again.
                            int bIndex = getItemIndex(deviceType.getIrBrands(), brandId);//品牌索引
                            if (bIndex == -1) {
                                // A brand_id that IrBrand.xml does not hold adds nothing.
                                int sourceIndex = getItemIndex(irBrandList, brandId);
                                if (sourceIndex == -1) {
                                    // This break leaves the outer switch, not the loop, so parsing
                                    // goes on with the next event.
                                    break;
                                }
                                // 序列化复制一份品牌，避免不同红外类型共用同一个对象
                                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                new ObjectOutputStream(bos).writeObject(irBrandList.get(sourceIndex));
                                ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
                                brand = (IrBrand) new ObjectInputStream(bis).readObject();
                            } else {
                                brand = deviceType.getIrBrands().get(bIndex);
                            }

                            // If the brand was already attached, rIndex equals bIndex and the same
                            // object is written back; a fresh copy cannot be attached yet, so it
                            // is appended. Example: items (type 1, brand "5"), (type 1, brand
                            // "5"), (type 2, brand "5") leave one brand 5 under type 1 and a
                            // separate copy under type 2.
                            int rIndex = getItemIndex(deviceType.getIrBrands(), brand.getId());
                            if (rIndex == -1) {
                                deviceType.getIrBrands().add(brand);
                            } else {
                                deviceType.getIrBrands().set(rIndex, brand);
                            }

                            // Writes the type back to the slot its 1-based id names, which is the
                            // slot it came from when ids follow list order.
                            irDeviceTypeList.set(deviceType.getId() - 1, deviceType);
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
        } catch (IOException | XmlPullParserException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return irDeviceTypeList;
    }

    //返回列表中id匹配的子项下标，没有则返回-1
    private int getItemIndex(List list, String current_id) {
        // Linear search for the first IrDeviceType whose numeric id, as text, or IrBrand whose id
        // equals current_id; other element types never match. Example: brands with ids "3" and "7"
        // and current_id "7" give 1. current_id must not be null.
        if (list == null) {
            return -1;
        }
        // A blank or whitespace-only id returns -1 without scanning, which covers brandId's empty
        // starting value.
        if (current_id.trim().length() == 0) {
            return -1;
        }
        int index = -1;
        for (Object object : list) {
            if (object instanceof IrDeviceType && ((IrDeviceType) object).getId().toString().equals(current_id)) {
                index = list.indexOf(object);
                break;
            }
            if (object instanceof IrBrand && ((IrBrand) object).getId().equals(current_id)) {
                index = list.indexOf(object);
                break;
            }
        }
        return index;
    }
}
