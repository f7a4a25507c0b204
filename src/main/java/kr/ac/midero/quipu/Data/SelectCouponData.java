/*
 * Carries two coupons side by side, a left one and a right one, as one Serializable object made of
 * private fields with plain getters and setters. The ten-argument constructor fills the image,
 * shop name, description, sold-out flag and server id for both sides. tel, address and quantity
 * are set only through their setters. No setter validates its value or links it to another field,
 * so keeping the fields consistent is up to the caller.
 */
package kr.ac.midero.quipu.Data;

import java.io.Serializable;

public class SelectCouponData implements Serializable {

    /**
     * Fixed at 1L; changing it makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String imageAdress_left;
    
    private String imageAdress_right;
    
    private String nameOfShop_left;
    
    private String nameOfShop_right;
    
    private String tel_left;
    
    private String tel_right;
    
    private String address_left;
    
    private String address_right;

    private String description_left;
    
    private String description_right;
    
    /**
     * The left and right quantities are independent ints that stay 0 until setQuantity_* is
     * called.
     */
    private int quantity_left;
    
    private int quantity_right;
    
    /**
     * Sold-out flags are stored as given and are never derived from the quantity fields, e.g.
     * quantity 0 with wasSoldout false is allowed.
     */
    private boolean wasSoldout_left;
    
    private boolean wasSoldout_right;
    
    private int serverId_left;
    
    private int serverId_right;

    /**
     * Leaves every string null, every int 0 and every flag false.
     */
    public SelectCouponData() {

    }

    
    /**
     * Parameters come in left/right pairs; swapping the two arguments of a pair swaps the sides.
     */
    public SelectCouponData(String _imageAdress_left, String _imageAdress_right,
            String _nameOfShop_left, String _nameOfShop_right, String _description_left,
            String _description_right, boolean _wasSoldout_left, boolean _wasSoldout_right,
            int _serverId_left, int _serverId_right) {
        super();
        // Fields are assigned through the public setters, so a subclass that overrides a setter
        // also intercepts construction.
        this.setImageAdress_left(_imageAdress_left);
        this.setImageAdress_right(_imageAdress_right);
        this.setNameOfShop_left(_nameOfShop_left);
        this.setNameOfShop_right(_nameOfShop_right);
        this.setDescription_left(_description_left);
        this.setDescription_right(_description_right);
        this.setWasSoldout_left(_wasSoldout_left);
        this.setWasSoldout_right(_wasSoldout_right);
        this.setServerId_left(_serverId_left);
        this.setServerId_right(_serverId_right);
       
    }


    public String getImageAdress_left() {
        return imageAdress_left;
    }


    public void setImageAdress_left(String imageAdress_left) {
        this.imageAdress_left = imageAdress_left;
    }


    public String getImageAdress_right() {
        return imageAdress_right;
    }


    public void setImageAdress_right(String imageAdress_right) {
        this.imageAdress_right = imageAdress_right;
    }


    public String getNameOfShop_left() {
        return nameOfShop_left;
    }


    public void setNameOfShop_left(String nameOfShop_left) {
        this.nameOfShop_left = nameOfShop_left;
    }


    public String getNameOfShop_right() {
        return nameOfShop_right;
    }


    public void setNameOfShop_right(String nameOfShop_right) {
        this.nameOfShop_right = nameOfShop_right;
    }


    /**
     * tel and address have no constructor parameter, so they stay null unless set through these
     * setters.
     */
    public String getTel_left() {
        return tel_left;
    }


    public void setTel_left(String tel_left) {
        this.tel_left = tel_left;
    }


    public String getTel_right() {
        return tel_right;
    }


    public void setTel_right(String tel_right) {
        this.tel_right = tel_right;
    }


    public String getAddress_left() {
        return address_left;
    }


    public void setAddress_left(String address_left) {
        this.address_left = address_left;
    }


    public String getAddress_right() {
        return address_right;
    }


    public void setAddress_right(String address_right) {
        this.address_right = address_right;
    }


    public String getDescription_left() {
        return description_left;
    }


    public void setDescription_left(String description_left) {
        this.description_left = description_left;
    }


    public String getDescription_right() {
        return description_right;
    }


    public void setDescription_right(String description_right) {
        this.description_right = description_right;
    }


    public int getQuantity_left() {
        return quantity_left;
    }


    /**
     * No range check: a negative value is stored as is.
     */
    public void setQuantity_left(int quantity_left) {
        this.quantity_left = quantity_left;
    }


    public int getQuantity_right() {
        return quantity_right;
    }


    public void setQuantity_right(int quantity_right) {
        this.quantity_right = quantity_right;
    }


    public boolean getWasSoldout_left() {
        return wasSoldout_left;
    }


    /**
     * Plain store; setting true does not change quantity_left.
     */
    public void setWasSoldout_left(boolean wasSoldout_left) {
        this.wasSoldout_left = wasSoldout_left;
    }


    public boolean getWasSoldout_right() {
        return wasSoldout_right;
    }


    public void setWasSoldout_right(boolean wasSoldout_right) {
        this.wasSoldout_right = wasSoldout_right;
    }


    public int getServerId_left() {
        return serverId_left;
    }


    /**
     * Accepts any int; nothing here checks that the id exists on the server.
     */
    public void setServerId_left(int serverId_left) {
        this.serverId_left = serverId_left;
    }


    public int getServerId_right() {
        return serverId_right;
    }


    public void setServerId_right(int serverId_right) {
        this.serverId_right = serverId_right;
    }

    

}
