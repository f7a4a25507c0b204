/*
 * Holds one coupon as the server describes it: shop details, remaining quantity, image location,
 * an active flag, the server's id and a type. Every field is set once in the constructor and only
 * read afterwards.
 */
package kr.ac.midero.quipu.Data;

/**
 * One coupon as the server lists it.
 */
public class ServerDBFormat {

    private String nameOfShop;
    private String tel;
    private String address;
    private String description;
    private int quantity;
    /**
     * A String here, unlike the int image argument that MyCouponData's constructor takes.
     */
    private String imageAddress;
    /**
     * An int flag rather than a boolean, handed back unchanged by getIsActive.
     */
    private int isActive;
    /**
     * The coupon's id on the server, as opposed to a row id in the local store.
     */
    private int serverId;
    private String type;

    public ServerDBFormat(String nameOfShop, String tel, String address, String description,
            int quantity, String imageAddress, int isActive, int serverId, String type) {
        this.nameOfShop = nameOfShop;
        this.tel = tel;
        this.address = address;
        this.description = description;
        this.quantity = quantity;
        this.imageAddress = imageAddress;
        this.isActive = isActive;
        this.serverId = serverId;
        this.type = type;
    }

    public String getNameOfShop() {
        return nameOfShop;
    }

    public String getTel() {
        return tel;
    }

    public String getAddress() {
        return address;
    }

    public String getDescription() {
        return description;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getImageAddress() {
        return imageAddress;
    }

    public int getIsActive() {
        return isActive;
    }

    public int getserverId() {
        return serverId;
    }

    public String getType() {
        return type;
    }
}
