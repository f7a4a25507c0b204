/*
 * Carries one locally stored coupon, read back as its row id, shop name, description and used
 * flag; the values are fixed once built, since there are no setters.
 */
package kr.ac.midero.quipu.Data;

/**
 * One coupon row of the local store (DBHelper's Interior table).
 */
public class MyCouponData {

    private int serialNumber;
    private String nameOfShop;
    private String description;
    /**
     * Stored as the int 0 or 1 that the constructor's used argument carries, not as a boolean.
     */
    private int wasUsed;

    public MyCouponData(int _id, String nameOfShop, String tel, String address,
            String description, int imageAddress, int used) {
        this.serialNumber = _id;
        this.nameOfShop = nameOfShop;
        this.description = description;
        this.wasUsed = used;
    }

    public int getSerialNumber() {
        return serialNumber;
    }

    public String getNameOfShop() {
        return nameOfShop;
    }

    public String getDescription() {
        return description;
    }

    /** @return 1 when the coupon was used, 0 when not */
    public int isWasUsed() {
        return wasUsed;
    }
}
