package com.jalsadex.umsremote.data;

import java.io.Serializable;

/**
 * 品牌与红外类别的关联, one item of IrBrandRemoteRel. The field names are the JSON keys of the
 * text variant.
 */
public class IrBrandRemoteRelation implements Serializable {

    private String device_type_id;
    private String brand_id;
    private String series_id;

    public IrBrandRemoteRelation() {
    }

    public String getDevice_type_id() {
        return device_type_id;
    }

    public void setDevice_type_id(String device_type_id) {
        this.device_type_id = device_type_id;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }
}
