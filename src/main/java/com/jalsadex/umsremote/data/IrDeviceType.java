package com.jalsadex.umsremote.data;

import java.io.Serializable;
import java.util.List;

/**
 * 红外设备类别, read from the IrDeviceType.xml asset. irBrands stays null until the brand
 * relations are attached.
 */
public class IrDeviceType implements Serializable {
    /*** 类别ID, 1-based and equal to the RemoteHelper type value*/
    private Integer id;
    /*** 类别名字*/
    private String name;
    private String name_english;
    /*** 该类别的品牌*/
    private List<IrBrand> irBrands;

    public IrDeviceType() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName_english(String name_english) {
        this.name_english = name_english;
    }

    public List<IrBrand> getIrBrands() {
        return irBrands;
    }

    public void setIrBrands(List<IrBrand> irBrands) {
        this.irBrands = irBrands;
    }
}
