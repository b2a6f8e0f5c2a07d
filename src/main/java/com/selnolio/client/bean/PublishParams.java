/*
 * Holds the fields of a publish request as strings: user and request ids, province, city and
 * district codes, warehouse and storage details, status, delete flag, timestamps and a token. It
 * has no behavior of its own.
 */
package com.selnolio.client.bean;

public class PublishParams {

    public String userId;
    public String ursName;
    public String ursNum;
    public String ursArea;
    public String ursStatus;
    public String proCode;
    public String cityCode;
    public String distCode;
    public String ursMounth;
    public String ursId;
    public String sustainMounth;
    public String warehouseType;
    public String warehouseHeight;
    public String warehouseMode;
    public String storeGoods;
    public String storeGoodsOther;
    public String storeGoodsDepict;
    public String depict;
    public String warehouseGmp;
    public String warehouseAcyf;
    public String isDelete;
    public String updateTime;
    public String createTime;
    public String token;

}
