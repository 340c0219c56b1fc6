/*
 * Holds one infrared brand (its id, local name and English name) and works out the index letter
 * used to group brands alphabetically. The English name is read from and written to the JSON key
 * en_name.
 */
package com.jalsadex.umsremote.data;

import com.google.gson.annotations.SerializedName;
import com.jalsadex.intrecommomlib.util.PinyinUtils;

import java.io.Serializable;

/**
 * 红外品牌
 */
public class IrBrand implements Serializable, Cloneable {
    /*** 品牌ID*/
    private String id;
    /*** 品牌名字*/
    private String name;
    @SerializedName("en_name")
    private String name_english;

    public IrBrand(String id, String name, String name_english) {
        this.id = id;
        this.name = name;
        this.name_english = name_english;
    }

    public IrBrand() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_english() {
        return name_english;
    }

    public void setName_english(String name_english) {
        this.name_english = name_english;
    }

    @Override
    public String toString() {
        return "IrBrand{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", name_english='" + name_english + '\'' +
                '}';
    }

    /**
     * Asks PinyinUtils for the first pinyin letter of name and uppercases it, keeping it only if
     * it is a single letter from A to Z; anything else falls to "#". For example, a result of "b"
     * gives "B", and "7" gives "#".
     */
    public String getSortLetters() {
        String pinyin = PinyinUtils.getPinyinFirstLetter(name).toUpperCase();
        if (pinyin.matches("[A-Z]")) {
            return pinyin.toUpperCase();
        }
        return "#";
    }

    @Override
    protected IrBrand clone() throws CloneNotSupportedException {
        return (IrBrand) super.clone();
    }
}
