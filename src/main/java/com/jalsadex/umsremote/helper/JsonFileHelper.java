/*
 * Loads device types from an XML asset, plus brands and brand-to-device-type relations from two
 * JSON text assets, then gives each device type its own copy of every brand a relation links to
 * it. All of this runs once, in the constructor. initList must run before sortOutIrBrandRelation,
 * because the second walks the three lists the first fills. getInstance keeps one shared instance
 * built with the Context from the first call, and later Context arguments are ignored. Callers
 * read the joined result through getIrDeviceTypeList.
 */
package com.jalsadex.umsremote.helper;

import android.content.Context;
import android.util.Xml;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalsadex.umsremote.data.IrBrand;
import com.jalsadex.umsremote.data.IrBrandRemoteRelation;
import com.jalsadex.umsremote.data.IrDeviceType;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class JsonFileHelper {
    /**
     * Created on the first getInstance call and never reset by this class.
     */
    private static JsonFileHelper mInstarnce;
    private List<IrBrand> mIrBrands;
    private List<IrDeviceType> mDeviceTypes;
    /**
     * Parsed from IrBrandRemoteRel.txt and read only while the constructor runs.
     */
    private List<IrBrandRemoteRelation> relationList;
    private Context mContext;

    private JsonFileHelper(Context context) {
        this.mContext = context;
        initList();
        // An IOException or ClassNotFoundException from the copy step stops the relation pass at
        // that relation. Device types handled before it keep their brands; later relations are
        // never applied.
        try {
            sortOutIrBrandRelation();
        }catch (IOException e){
            e.printStackTrace();
        }catch (ClassNotFoundException c){
            c.printStackTrace();
        }

    }

    /**
     * Only the first call builds the instance and parses the assets; every later call returns it
     * unchanged.
     */
    public static JsonFileHelper getInstance(Context context) {
        if (mInstarnce == null) {
            mInstarnce = new JsonFileHelper(context);
        }
        return mInstarnce;
    }

    public List<IrDeviceType> getIrDeviceTypeList() {
        return mDeviceTypes;
    }

    private void initList() {
        // A failed XML parse leaves this null, and getItemIndex then returns -1 for every
        // relation, so no brands are attached.
        mDeviceTypes = getIrDeviceTypeList("IrDeviceType.xml");
        Gson gson = new Gson();
        String irBrandJson = getJsonFromFile("IrBrand.txt");
        // The anonymous TypeToken subclass keeps the element type, so Gson builds IrBrand objects
        // rather than untyped maps.
        Type type_irBrandList = new TypeToken<List<IrBrand>>() {
        }.getType();
        mIrBrands = gson.fromJson(irBrandJson, type_irBrandList);
        String relationJson = getJsonFromFile("IrBrandRemoteRel.txt");
        Type typeBrandRelationList = new TypeToken<List<IrBrandRemoteRelation>>() {
        }.getType();
        relationList = gson.fromJson(relationJson, typeBrandRelationList);
    }

    /**
     * Matches each relation's device type id and brand id against the parsed lists, and skips the
     * relation if either is missing. It appends a serialized copy of the brand to that type's list
     * unless the list already holds that brand id. For example, two relations (type "1", brand
     * "5") add one copy: the second finds "5" at index 0 and adds nothing.
     */
    private void sortOutIrBrandRelation() throws IOException,ClassNotFoundException {
        for (IrBrandRemoteRelation relation : relationList) {
            int index = getItemIndex(mDeviceTypes, relation.getDevice_type_id());
            int brandIndex = getItemIndex(mIrBrands, relation.getBrand_id());
            // A relation to a device type or a brand that the lists do not hold adds nothing.
            if (index == -1 || brandIndex == -1) {
                continue;
            }
            IrDeviceType type = mDeviceTypes.get(index);
            if (type.getId().toString().equals(relation.getDevice_type_id())) {
                List<IrBrand> brands = type.getIrBrands();
               IrBrand oldIrBrand=mIrBrands.get(brandIndex);
                // copy the brand through serialization so each device type holds its own instance
                byte[] irBrandArray;
                ByteArrayOutputStream baos=new ByteArrayOutputStream();
                // writeObject throws NotSerializableException, an IOException, unless IrBrand and
                // every object it holds are Serializable.
                ObjectOutputStream oos=new ObjectOutputStream(baos);
                oos.writeObject(oldIrBrand);
                irBrandArray=baos.toByteArray();
                ByteArrayInputStream bais=new ByteArrayInputStream(irBrandArray);
                ObjectInputStream ois=new ObjectInputStream(bais);
                IrBrand irBrand=(IrBrand)ois.readObject();
                // When the type has no list yet, a new one is made here, and only the setIrBrands
                // call below stores it on the type.
                if (brands == null) {
                    brands = new ArrayList<>();
                    brands.add(irBrand);
                } else {
                    // Duplicates are judged by brand id, so repeated relations do not add the same
                    // brand twice.
                    int indexInBrands = getItemIndex(brands, relation.getBrand_id());
                    if (indexInBrands == -1) {
                        brands.add(irBrand);
                    }
                }
                // indexOf looks the type up with equals. For an existing list, which was already
                // changed in place, setting it again changes nothing.
                mDeviceTypes.get(mDeviceTypes.indexOf(type)).setIrBrands(brands);
            }
        }

    }

    /**
     * Searches a raw list, matching IrDeviceType by the string form of its id and IrBrand by its
     * id string; any other element never matches. The result is datas.indexOf of the match, or -1
     * for a null list or an id that is blank after trimming ("  " gives -1).
     */
    private int getItemIndex(List datas, String id) {
        if (datas == null) {
            return -1;
        }
        if (id.trim().length() == 0) {
            return -1;
        }
        for (Object obj : datas) {
            if (obj instanceof IrDeviceType) {
                // The XML id passes through Integer.valueOf, so "07" is stored as 7 and prints as
                // "7", and a relation id of "07" would not match it.
                if (((IrDeviceType) obj).getId().toString().equals(id)) {
                    return datas.indexOf(obj);
                }
            }
            if (obj instanceof IrBrand) {
                if (((IrBrand) obj).getId().equals(id)) {
                    return datas.indexOf(obj);
                }
            }
        }

        return -1;
    }

    /**
     * Reads a whole asset as UTF-8 and joins its lines with the line breaks dropped. It returns ""
     * when the asset cannot be opened or read.
     */
    private String getJsonFromFile(String filename) {
        String json = "";
        try {
            InputStream is = mContext.getResources().getAssets().open(filename);

            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            String data = "";
            StringBuffer sb = new StringBuffer("");
            while ((data = br.readLine()) != null) {
                sb.append(data);
            }
            json = sb.toString();
            br.close();
            isr.close();
            is.close();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json;


    }

    /**
     * Pull-parses the asset. START_DOCUMENT creates the list, each type start tag begins a new
     * IrDeviceType, its name, en_name and id children fill it, and the type end tag appends it.
     * For example, a type element holding id 3 yields one device type with id 3. It returns null
     * on an IO or XML error.
     */
    private List<IrDeviceType> getIrDeviceTypeList(String filename) {
        XmlPullParser mParser = Xml.newPullParser();
        InputStream is = null;
        List<IrDeviceType> deviceTypes = null;
        IrDeviceType deviceType = null;
        try {
            is = mContext.getResources().getAssets().open(filename);
            mParser.setInput(is, "UTF-8");
            int type = mParser.getEventType();
            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                    case XmlPullParser.START_DOCUMENT:
                        deviceTypes = new ArrayList<>();
                        break;
                    case XmlPullParser.START_TAG:

                        switch (mParser.getName()) {
                            case "type":
                                deviceType = new IrDeviceType();
                                break;
                            case "name":
                                // nextText returns the element text and leaves the parser on its
                                // end tag, so the next() at the loop's end moves past it.
                                deviceType.setName(mParser.nextText());
                                break;
                            case "en_name":
                                deviceType.setName_english(mParser.nextText());
                                break;
                            case "id":
                                deviceType.setId(Integer.valueOf(mParser.nextText()));
                                break;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("type".equals(mParser.getName())) {
                            if (deviceType != null) {
                                deviceTypes.add(deviceType);
                                // Cleared so a later end tag cannot add the same object again.
                                deviceType = null;
                            }
                        }
                        break;

                }
                type = mParser.next();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (is != null) try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return deviceTypes;
    }

    /**
     * Serializes the whole list and reads it back, producing a new list whose elements share no
     * references with src; the list and its elements must be Serializable.
     */
    private <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {

        ByteArrayOutputStream byteOuts = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOuts);
        out.writeObject(src);
        ByteArrayInputStream byteInputStream = new ByteArrayInputStream(byteOuts.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteInputStream);

        @SuppressWarnings("unchecked")
        List<T> dest = (List<T>) in.readObject();


        return dest;
    }




}
