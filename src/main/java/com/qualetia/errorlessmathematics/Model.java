/*
 * Holds one ad-network configuration record, which SecondActivity fills with
 * snapshot.getValue(Model.class) and then reads only through the getters. It carries SDK, banner,
 * fullscreen and native identifiers for two networks, plus a flag that chooses between them; any
 * field stays null when the stored record lacks the matching key.
 */
package com.qualetia.errorlessmathematics;

public class Model {
    /**
     * isGAds is text, not a boolean: readers treat only the exact string "true" as choosing the G
     * banner, so null, "TRUE" or any other text chooses the Fb banner.
     */
    String FbbannerID,FbfsID,FbnativeID,FbsdkID,GbannerID,GfsID,GnativeID,GsdkID,isGAds;

    public String getGnativeID() {
        return GnativeID;
    }

    public void setGnativeID(String GnativeID) {
        this.GnativeID = GnativeID;
    }

    public String getGsdkID() {
        return GsdkID;
    }

    public void setGsdkID(String GsdkID) {
        this.GsdkID = GsdkID;
    }

    public String getGbannerID() {
        return GbannerID;
    }

    public void setGbannerID(String GbannerID) {
        this.GbannerID = GbannerID;
    }

    public String getGfsID() {
        return GfsID;
    }

    public void setGfsID(String GfsID) {
        this.GfsID = GfsID;
    }

    public String getFbsdkID() {
        return FbsdkID;
    }

    public void setFbsdkID(String FbsdkID) {
        this.FbsdkID = FbsdkID;
    }

    public String getFbbannerID() {
        return FbbannerID;
    }

    public void setFbbannerID(String FbbannerID) {
        this.FbbannerID = FbbannerID;
    }

    public String getFbfsID() {
        return FbfsID;
    }

    public void setFbfsID(String FbfsID) {
        this.FbfsID = FbfsID;
    }

    public String getFbnativeID() {
        return FbnativeID;
    }

    public void setFbnativeID(String FbnativeID) {
        this.FbnativeID = FbnativeID;
    }

    public String getIsGAds() {
        return isGAds;
    }

    public void setIsGAds(String isGAds) {
        this.isGAds = isGAds;
    }
}
